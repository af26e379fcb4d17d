/*
 * Picks which VIDirector subclass to build by matching substrings of the lowercased vendor product
 * name from a system property. createVIDirector walks an ordered chain and returns null with an
 * error log when nothing matches; supportPunchHoleVI tests the same twelve keys, so it is true
 * exactly when createVIDirector would return a director.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

public class VIDirectorFactory {

    /**
     * Evaluated once at class initialization, so a later change to the property is not seen.
     */
    public static final String VENDOR_NAME = SemSystemProperties.get("ro.product.vendor.name").toLowerCase();

    /**
     * The order matters: "beyond1" also contains "d1" and "beyond2" contains "d2", so moving the
     * Davinch tests above the beyond tests would hand those names the wrong director.
     */
    public static VIDirector createVIDirector(Context context) {
        VIDirector viDirector = null;

        // Substring tests run in this order and the first match wins, so a name holding several
        // keys gets the earliest one.
        if (VENDOR_NAME.contains("beyond0"))
            viDirector = new VIDirectorBeyond0(context);
        else if (VENDOR_NAME.contains("beyond1"))
            viDirector = new VIDirectorBeyond1(context);
        else if (VENDOR_NAME.contains("beyond2"))
            viDirector = new VIDirectorBeyond2(context);
        else if (VENDOR_NAME.contains("beyondx"))
            viDirector = new VIDirectorBeyondX(context);
        else if (VENDOR_NAME.contains("d1"))
            viDirector = new VIDirectorDavinch1(context);
        else if (VENDOR_NAME.contains("d2"))
            viDirector = new VIDirectorDavinch2(context);
        else if (VENDOR_NAME.contains("x1"))
            viDirector = new VIDirectorX1(context);
        else if (VENDOR_NAME.contains("y2"))
            viDirector = new VIDirectorY2(context);
        else if (VENDOR_NAME.contains("z3"))
            viDirector = new VIDirectorZ3(context);
        else if (VENDOR_NAME.contains("bloom"))
            viDirector = new VIDirectorBloom(context);
        else if (VENDOR_NAME.contains("c1"))
            viDirector = new VIDirectorCanvas1(context);
        else if (VENDOR_NAME.contains("c2"))
            viDirector = new VIDirectorCanvas2(context);
        else
            Log.e(VIDirectorFactory.class.getSimpleName() + "_Factory", "There is no VIDirector corresponding to the vendor name : " + VENDOR_NAME);

        // Null when no key matched; callers must check for it.
        return viDirector;
    }

    /**
     * The keys appear in a different order than in the factory chain, but for a yes/no answer only
     * the set of keys matters.
     */
    public static boolean supportPunchHoleVI() {
        return (VENDOR_NAME.contains("beyond0") ||
                VENDOR_NAME.contains("beyond1") ||
                VENDOR_NAME.contains("beyond2") ||
                VENDOR_NAME.contains("beyondx") ||
                VENDOR_NAME.contains("d1") ||
                VENDOR_NAME.contains("d2") ||
                VENDOR_NAME.contains("x1") ||
                VENDOR_NAME.contains("y2") ||
                VENDOR_NAME.contains("z3") ||
                VENDOR_NAME.contains("c1") ||
                VENDOR_NAME.contains("c2") ||
                VENDOR_NAME.contains("bloom"));
    }
}
