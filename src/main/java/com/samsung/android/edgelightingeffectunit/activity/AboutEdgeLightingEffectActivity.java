/*
 * Shows an About screen only to callers whose signing certificates share at least one signature
 * with this app; other callers finish at once, as does a launch with no calling package. After the
 * layout is set, a delayed post starts a carousel. In it, showNext binds the current Developer
 * entry to the template view and plays its animation, and each finished animation schedules the
 * next entry three seconds later. The carousel starts at a random entry. The screen also shows the
 * app version name and an underlined link that opens the raw license text in a full-screen dialog.
 */
package com.samsung.android.edgelightingeffectunit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.kinetictypography.AnimationPreset;
import com.samsung.android.kinetictypography.DefaultListener;
import com.samsung.android.kinetictypography.DefaultTemplateListener;
import com.samsung.android.kinetictypography.TemplateA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AboutEdgeLightingEffectActivity extends Activity {

    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isSame = false;
        String callingPkgName = this.getCallingPackage();
        // getCallingPackage returns null unless the activity was started for a result, so plain
        // launches end here.
        if (TextUtils.isEmpty(callingPkgName)) {
            finish();
            return;
        }
        // Only callers signed with the same key as this app are accepted
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(callingPkgName, PackageManager.GET_SIGNATURES);

            PackageInfo appPackageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            // One matching pair between the app's signatures and the caller's is enough to set
            // isSame.
            for (Signature appSignature : appPackageInfo.signatures) {
                for (Signature packageSignature : pi.signatures) {
                    if (appSignature.equals(packageSignature)) {
                        isSame = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown caller package leaves isSame false, so the check below finishes the
            // activity.
            e.printStackTrace();
        }
        if (!isSame) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        setContentView(R.layout.about_main_layout);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Random start index in the range from 0 to values().length minus 1, which is 0 to 4 for
        // the five entries.
        index = new Random().nextInt(Developer.values().length);

        // The first showNext runs 500 ms after the layout has been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, 500);

        TextView licenseTextView = (TextView) findViewById(R.id.open_source_license);
        licenseTextView.setPaintFlags(licenseTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        licenseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseDialog();
            }
        });

        TextView versionTextView = (TextView) findViewById(R.id.about_app_version);
        versionTextView.setText("V " + getMyPackageVersionName());
    }

    public void showNext() {
        // Once the activity is finishing, the chain of delayed posts stops here, so the views of a
        // closing window are not rebound.
        if (!isFinishing()) {
            Developer developer = Developer.values()[index];
            // Advances with wrap-around: with five entries, index 4 becomes 0, so after the random
            // start the entries repeat in enum order.
            index = ++index % Developer.values().length;
            // Each constant owns its own CustomTemplate, but all of them bind to the same
            // template_a view, using that entry's photo, name and description resources.
            developer.template.setViews(findViewById(R.id.template_a), developer.photoId, developer.nameId, developer.descriptionId);
            // The finish callback keeps the carousel going, because each play ends by posting the
            // next showNext 3000 ms later.
            developer.template.setFinishListener(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNext();
                        }
                    }, 3000);
                }
            });
            developer.template.play();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    private String getMyPackageVersionName() {
        String appVersion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    private void showLicenseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String file = readFile();
        // Shrinks the whole license text to 0.8 times the dialog's normal message size.
        RelativeSizeSpan smallRelative = new RelativeSizeSpan(0.8f);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(file);
        spannableStringBuilder.setSpan(smallRelative, 0, file.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog alertDialog = builder
                .setMessage(spannableStringBuilder)
                .setCancelable(true)
                .create();
        // Sets the dialog window to match its parent in both directions before it is shown.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Copies the raw license resource into memory one byte at a time and decodes it as MS949. It
     * returns null if reading throws, and the stream is closed in the finally block.
     */
    private String readFile() {
        InputStream inputStream = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String data = null;

        try {
            if (inputStream != null) {
                int c = inputStream.read();
                while (c != -1) {
                    outputStream.write(c);
                    c = inputStream.read();
                }
                data = new String(outputStream.toByteArray(), "MS949");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * The five carousel entries. Each pairs a drawable and two string resources with its own
     * template instance, and the order of values() is the order in which showNext cycles.
     */
    enum Developer {
        DEVELOPER1(R.drawable.developer1, R.string.developer_title_1, R.string.developer_desc_1, new CustomTemplate()),
        DEVELOPER2(R.drawable.developer2, R.string.developer_title_2, R.string.developer_desc_2, new CustomTemplate()),
        DEVELOPER3(R.drawable.developer3, R.string.developer_title_3, R.string.developer_desc_3, new CustomTemplate()),
        DEVELOPER4(R.drawable.developer4, R.string.developer_title_4, R.string.developer_desc_4, new CustomTemplate()),
        DEVELOPER5(R.drawable.developer5, R.string.developer_title_5, R.string.developer_desc_5, new CustomTemplate());

        int photoId;
        int nameId;
        int descriptionId;
        TemplateA template;

        Developer(int photoId, int nameId, int descriptionId, TemplateA template) {
            this.photoId = photoId;
            this.nameId = nameId;
            this.descriptionId = descriptionId;
            this.template = template;
        }
    }

    /**
     * Template whose three views start invisible. It registers one entrance animation per view
     * (move to the right, scale in, fade and scale), each reporting to the shared
     * DefaultTemplateListener.
     */
    static class CustomTemplate extends TemplateA {
        DefaultTemplateListener listener = new DefaultTemplateListener(this);

        @Override
        public void init() {
            super.init();

            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.INVISIBLE);

            addAnimation(new Runnable() {
                @Override
                public void run() {
                    AnimationPreset.In.moveToRight(view1, listener);
                }
            });
            addAnimation(new Runnable() {
                @Override
                public void run() {
                    AnimationPreset.In.scaleIn(view2, listener);
                }
            });
            addAnimation(new Runnable() {
                @Override
                public void run() {
                    AnimationPreset.In.fadeAndScale(view3, listener);
                }
            });
        }
    }

    /**
     * Plays a scale-in animation on the clicked view; its public single-View signature matches
     * what an XML onClick attribute requires.
     */
    public void favoriteClicked(View v) {
        AnimationPreset.In.scaleIn(v, new DefaultListener());
    }
}
