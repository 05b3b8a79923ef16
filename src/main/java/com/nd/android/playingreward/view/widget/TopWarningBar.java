/*
 * Warning strip that slides down from above its own position to show a message and slides back up
 * to hide, fading the message text in and out as it moves. showWarning and hideWarning only post
 * messages to a static main-thread Handler, which calls showBar or hideBar on the bar carried in
 * the message, so the view is always animated on the UI thread whatever thread the caller is on.
 * On Ice Cream Sandwich and later the motion uses ViewPropertyAnimatorCompat with listeners that
 * set visibility and clear themselves; on older releases it uses the XML animations reward_top_in
 * and reward_top_out. The bar starts GONE once its layout is inflated.
 */
package com.nd.android.playingreward.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public final class TopWarningBar extends LinearLayout {
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message codes 0 (show) and 1 (hide) are handled; other codes report false so
            // the Handler treats them as unconsumed.
            boolean done = false;
            switch (msg.what) {
                case 0:
                    ((TopWarningBar) msg.obj).showBar();
                    done = true;
                    break;
                case 1:
                    ((TopWarningBar) msg.obj).hideBar();
                    done = true;
                    break;
                default:
                    break;
            }
            return done;
        }
    });

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    private final Context context;
    private ViewPropertyAnimatorCompat showAnimator = null;
    private ViewPropertyAnimatorCompat hideAnimator = null;

    private TextView messageView;

    public TopWarningBar(Context context) {
        this(context, null);
    }

    public TopWarningBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setClickable(false);
        // Inflates the bar's children into this layout itself; the text view is found later in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.reward_warning_bar, this);
    }


    private void fadeIn(int startDelay, int duration) {
        // Alpha is reset before animating so the text fades the full 0 to 1 range even if it was
        // left partly visible.
        ViewCompat.setAlpha(messageView, 0.0f);
        ViewCompat
                .animate(messageView)
                .alpha(1.0f)
                .setDuration(duration)
                .setStartDelay(startDelay)
                .start();
    }

    private void fadeOut(int startDelay, int duration) {
        ViewCompat.setAlpha(messageView, 1.0f);
        ViewCompat
                .animate(messageView)
                .alpha(0.0f)
                .setDuration(duration)
                .setStartDelay(startDelay)
                .start();
    }

    private void showBar() {
        animateIn();
    }

    private void animateIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Places the bar one full height above its resting position, so translating to 0
            // slides it down into view over 250 ms.
            ViewCompat.setTranslationY(this, -getHeight());
            showAnimator = ViewCompat.animate(this)
                    .translationY(0)
                    .setInterpolator(interpolator)
                    .setDuration(250);
            showAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    TopWarningBar.this.setVisibility(View.VISIBLE);
                    // The text fades in over 180 ms after a 70 ms delay, so it appears while the
                    // bar is still moving.
                    fadeIn(70, 180);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // The listener clears itself and the field at the end so a finished animator
                    // is not kept.
                    if (showAnimator != null) {
                        showAnimator.setListener(null);
                        showAnimator = null;
                    }
                }

            });
            showAnimator.start();
        } else {
            Animation topDownAnimation = AnimationUtils.loadAnimation(context, R.anim.reward_top_in);
            topDownAnimation.setInterpolator(interpolator);
            topDownAnimation.setDuration(250);
            topDownAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    TopWarningBar.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(topDownAnimation);
        }
    }

    private void hideBar() {
        // A bar that is already GONE is not animated out again; showBar has no matching check and
        // always runs the show animation.
        if (getVisibility() != View.GONE) {
            animateOut();
        }
    }

    private void animateOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Moves the bar up by its height while fading the text out in the first 180 ms of the
            // 250 ms slide, then sets it GONE at the end.
            hideAnimator = ViewCompat.animate(this)
                    .translationY(-getHeight())
                    .setInterpolator(interpolator)
                    .setDuration(250);
            hideAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    fadeOut(0, 180);
                }

                @Override
                public void onAnimationEnd(View view) {
                    TopWarningBar.this.setVisibility(View.GONE);
                    if (hideAnimator != null) {
                        hideAnimator.setListener(null);
                        hideAnimator = null;
                    }
                }
            });
            hideAnimator.start();
        } else {
            Animation bottomUpAnimation = AnimationUtils.loadAnimation(context, R.anim.reward_top_out);
            bottomUpAnimation.setInterpolator(interpolator);
            bottomUpAnimation.setDuration(250);
            bottomUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TopWarningBar.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(bottomUpAnimation);
        }
    }

    public void showWarning() {
        // Posts rather than calling showBar directly, so this may be called from any thread and
        // the animation runs on the main looper.
        handler.sendMessage(handler.obtainMessage(0, this));
    }

    public void hideWarning() {
        handler.sendMessage(handler.obtainMessage(1, this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes animator listeners so no visibility change or fade runs after the view leaves
        // the window.
        if (showAnimator != null) {
            showAnimator.setListener(null);
            showAnimator = null;
        }

        if (hideAnimator != null) {
            hideAnimator.setListener(null);
            hideAnimator = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.tv_warning_message);
        // Hidden until showWarning is called.
        setVisibility(View.GONE);
    }

    /**
     * Resolves the string resource through the context and delegates to setText(CharSequence),
     * which needs messageView from onFinishInflate.
     */
    public void setText(int resId){
        setText(context.getText(resId));
    }

    public void setText(CharSequence text){
        messageView.setText(text);
    }

}
