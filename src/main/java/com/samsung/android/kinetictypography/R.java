package com.samsung.android.kinetictypography;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int app_name=0x7f090014;
    }
    public static final class layout {
        public static final int slide_switch=0x7f04002a;
        public static final int template_a=0x7f04002c;
    }
    public static final class id {
        public static final int image=0x7f0e004b;
        public static final int intro=0x7f0e009c;
        public static final int kinetic_rot_text1=0x7f0e0099;
        public static final int kinetic_rot_text2=0x7f0e009a;
        public static final int name=0x7f0e009b;
    }
}
