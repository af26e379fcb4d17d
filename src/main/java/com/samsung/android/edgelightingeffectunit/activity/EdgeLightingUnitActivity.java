/*
 * Trampoline activity that accepts only callers sharing a signing certificate with this app, then
 * decides where to send the user and finishes in every path. On the newer platform levels covered
 * by the check, it only shows a toast asking for an app update. Otherwise it opens the edge
 * lighting style activity of EDGE_SCREEN_PACKAGE_NAME when that package is new enough, or starts
 * the store app with that package name as its GUID extra.
 */
package com.samsung.android.edgelightingeffectunit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefBuildVersion;

public class EdgeLightingUnitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null unless the activity was started for a result, so plain launches are refused.
        String callingPkgName = this.getCallingPackage();
        if (TextUtils.isEmpty(callingPkgName)) {
            finish();
            return;
        }
        // Only callers signed with the same key as this app are accepted
        boolean isSame = false;
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(callingPkgName, PackageManager.GET_SIGNATURES);

            PackageInfo appPackageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

            // A single matching pair between the app's signatures and the caller's is enough.
            for (Signature appSignature : appPackageInfo.signatures) {
                for (Signature packageSignature : pi.signatures) {
                    if (appSignature.equals(packageSignature)) {
                        isSame = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable caller keeps isSame false, and the activity finishes below.
            e.printStackTrace();
        }
        if (!isSame) {
            finish();
            return;
        }

        checkVersionAndStartActivity();
    }

    private void checkVersionAndStartActivity() {
        // At or above this platform level, a toast asks the user to update the app, and nothing
        // else is opened.
        if (RefBuildVersion.get().SEM_PLATFORM_INT >= 120000) {
            Toast.makeText(this, getString(R.string.update_app_request_msg), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A missing package yields -1, which is never above the threshold, so it also takes the
        // store branch.
        if (getPackageVersionCode(Constants.EDGE_SCREEN_PACKAGE_NAME) > Constants.SUPPORT_EDGE_SCREEN_VERSION) {
            try {
                ComponentName componentName = new ComponentName(Constants.EDGE_SCREEN_PACKAGE_NAME,
                        Constants.EDGE_LIGHTING_CLASS_NAME);

                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            jumpToSamsungApps(this, Constants.EDGE_SCREEN_PACKAGE_NAME);
        }
        finish();
    }

    /**
     * Returns the installed package's versionCode, or -1 when the package is not found.
     */
    public int getPackageVersionCode(String packageName) {
        PackageInfo pi;

        try {
            pi = this.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        return pi.versionCode;
    }

    /**
     * Static so any context can call it. FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to
     * start the intent, and a missing store app is only logged.
     */
    public static void jumpToSamsungApps(Context context, String appId) {
        Intent intent = new Intent();
        intent.setClassName(Constants.SAMSUNG_APPS_PACKAGE_NAME,
                Constants.SAMSUNG_APPS_CLASS_NAME);
        intent.putExtra("directcall", true);
        intent.putExtra("CallerType", 1);
        intent.putExtra("GUID", appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
