/*
 * Shows a small input window anchored to the top of the screen that slides down into view and then
 * opens the soft keyboard on its text field. The width-and-height constructor runs init, which
 * loads the layout and prepares the window attributes. onStart then sizes the root layout and
 * looks up the reply panel. show() calls super.show() first because that call runs onStart, which
 * fills mRootLayout before the slide reads it. The send button and cancel only log.
 */
package com.samsung.android.edgelightingeffectunit.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.reflection.ReflectionContainer;

public class ReplyInputDialog extends Dialog {

    private final String TAG= ReplyInputDialog.class.getSimpleName();
    /**
     * Pixel size given to the width-and-height constructor, and left at 0 by the other
     * constructors. mHeight also sets the window's vertical offset and where the slide starts.
     */
    private int mHeight;
    private int mWidth;

    LinearLayout mRootLayout;
    TextView mSendTv;
    AnimatorSet mAnimatorSet;

    public ReplyInputDialog(Context context) {
        super(context);
    }

    public ReplyInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReplyInputDialog(Context context, int width, int height) {
        super(context, R.style.FolderPopupDialog);
        mHeight = height;
        mWidth = width;
        init();
    }

    protected ReplyInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        mRootLayout = findViewById(R.id.reply_layout);

        mSendTv = findViewById(R.id.reply_send_btn);
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, " clicked send");
            }
        });

        Log.i(TAG, " onStart");

        // Gives the root layout exactly the size passed in, so a width of 1080 and a height of 300
        // make it 1080 by 300 pixels whatever the layout file says.
        if (rootLayout.getLayoutParams()!=null) {
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.width = mWidth;
            params.height = mHeight;
            rootLayout.setLayoutParams(params);
        }
    }

    private void init(){
        // The title feature has to be dropped before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.i(TAG, " onCancel");
            }
        });
        setContentView(R.layout.reply_input_layout);
        Window dialogWindow = getWindow();
        // Zero turns off the window's own enter and exit animation, so the slide in
        // changeNotificationWidth is the only motion seen.
        dialogWindow.getAttributes().windowAnimations = 0;

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        dialogWindow.setNavigationBarColor(getContext().getColor(R.color.folder_navigation_bar_color));
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);       // window dim 설정
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // These edits change the window's own attribute object in place before the first show,
        // which is when the dialog adds its window with these attributes.
        WindowManager.LayoutParams lpWindow = dialogWindow.getAttributes();                         // 너비, 높이
        lpWindow.format = PixelFormat.TRANSPARENT;
        ReflectionContainer.getWindowManagerLayoutParam().semAddPrivateFlags(lpWindow, 64);
        lpWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

        lpWindow.height = 350;
        lpWindow.width = mWidth;

        lpWindow.gravity = Gravity.TOP;
        // Places the window below a band of height mHeight under the top margin; for example, a
        // margin of 40 and an mHeight of 300 give y = 40 + 300 + 10 = 350.
        lpWindow.y = getContext().getResources().getDimensionPixelSize(R.dimen.toast_top_margin) + mHeight + 10;
        lpWindow.token = null;
        lpWindow.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.type = 2226;
        lpWindow.setTitle("EdgeLightingInput");
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        super.show();
        showAnimation();
        Log.i(TAG, "show "+ getWindow().getDecorView().getWidth());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showAnimation() {
        changeNotificationWidth();
    }

    public void changeNotificationWidth() {
        Log.i(TAG, " changeNotificationWidth "+ mHeight + " root height : "+mRootLayout.getHeight() );

        if (mRootLayout!=null) {
            // Starts the panel mHeight plus 10 pixels above its place (for example, -310 for a
            // height of 300), then animates translationY back to 0 while alpha goes from its
            // current value to 1.
            mRootLayout.setTranslationY(-(mHeight+10));
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(mRootLayout, "translationY", 0f);
            ObjectAnimator aAnim = ObjectAnimator.ofFloat(mRootLayout, "alpha", 1f);

            mAnimatorSet = new AnimatorSet();
            // The pair waits 150 ms and then runs for 450 ms, so the panel settles 600 ms after
            // show.
            mAnimatorSet.setStartDelay(150);
            mAnimatorSet.setDuration(450);

            mAnimatorSet.playTogether(yAnim,aAnim);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Focus and the keyboard are requested only after the slide has ended, so the
                    // text field is already in place when typing starts.
                    EditText replyView = mRootLayout.findViewById(R.id.reply_edit);
                    replyView.requestFocus();
                    ((InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(replyView, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mAnimatorSet.start();
        }
    }
}
