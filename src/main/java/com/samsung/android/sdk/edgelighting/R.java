package com.samsung.android.sdk.edgelighting;

public final class R {
}
