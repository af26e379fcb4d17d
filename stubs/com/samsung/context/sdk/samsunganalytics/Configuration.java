/*
 * Stand-in for the analytics SDK's configuration, which no registry serves: it holds what the app
 * sets.
 */
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String mTrackingId;
    private String mVersion;
    private boolean mAutoDeviceId;

    public Configuration setTrackingId(String trackingId) {
        mTrackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        mVersion = version;
        return this;
    }

    public Configuration enableAutoDeviceId() {
        mAutoDeviceId = true;
        return this;
    }

    @Override
    public String toString() {
        return "trackingId=" + mTrackingId + " version=" + mVersion + " autoDeviceId=" + mAutoDeviceId;
    }
}
