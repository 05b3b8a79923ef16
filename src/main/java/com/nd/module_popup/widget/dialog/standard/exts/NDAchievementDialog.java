/*
 * Shows a full-screen achievement dialog with a translucent dark backdrop, two header labels, a
 * head image and an optional Lottie overlay animation. setOverlayLottieAnim records the animation
 * source and loop flag, then picks a loader from the source string: a web URL, a zip in assets, or
 * a plain asset. Each loader hands its task to addCompositionListener, which caches URL results
 * and plays a result only while the dialog is showing and the view is idle. show() then replays
 * from that cache or loads again. Detaching from the window cancels a running animation.
 */
package com.nd.module_popup.widget.dialog.standard.exts;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.util.ColorUtil;
import com.nd.module_popup.util.image.ImageUtils;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NDAchievementDialog extends NDStandardDialog {
    /**
     * Used as the log tag for every warning this dialog writes.
     */
    public static final String TAG = "NDAchievementDialog.json";
    /**
     * Source of the overlay animation: a URL, an asset file name or an asset zip name; for URL
     * loads it is also the cache key, and null or empty means no overlay.
     */
    private String mOverlayAnim;
    /**
     * When false the animation plays once, and addAnimatorListener hides the view when it ends.
     */
    private boolean mAnimLoop;
    /**
     * Stays null until setOverlayLottieAnim gets a non-empty source, so show() and
     * onDetachedFromWindow do no animation work before that.
     */
    private LottieAnimationView mAnimationView;

    /**
     * The only asset zip for which the view's image folder is set to images; any other zip name
     * gets no image folder.
     */
    public static final String DEFAULT_ANIM_ASSETS_ACHIEVEMENT_ZIP = "common_popup_achievement_default_lottie.zip";

    public NDAchievementDialog(Context context) {
        super(context);
        // init looks up views, so it must run after the super constructor has the layout in place;
        // otherwise findViewById returns null and setting the click listener throws.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the requested layout id and always installs the achievement layout, so every
        // view looked up in this class comes from it.
        super.setContentView(R.layout.common_popup_dialog_special_achievement);
    }

    public void init() {
        if (getWindow() != null) {
            //充满全屏
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        RelativeLayout mainContainer = (RelativeLayout) findViewById(R.id.main_container);
        // Tapping the root container dismisses the dialog.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void inflateContentAreaView(FrameLayout contentAreaRootView) {
        super.inflateContentAreaView(contentAreaRootView);
        // Eight digits keep their own alpha, so b2 gives a partly transparent dark grey; ColorUtil
        // adds ff only to six-digit values.
        setContentColor(ColorUtil.getColorInHex("b2333333"));
    }

    @Override
    public void setOverlayLottieAnim(String anim, boolean loop) {
        mOverlayAnim = anim;
        mAnimLoop = loop;
        // An empty source loads nothing and leaves mAnimationView as it was.
        if (!TextUtils.isEmpty(mOverlayAnim)) {
            try {
                mAnimationView = findViewById(R.id.lottie_anim_view);
                mAnimationView.loop(mAnimLoop);
                if (!mAnimLoop) {
                    // Only one-shot animations get the visibility listener; looping ones keep
                    // whatever visibility the layout gives them.
                    addAnimatorListener(mAnimationView);
                }
                // Web sources go through fromUrl with the URL as cache key, so they are the only
                // compositions this class puts in the cache; the zip and plain asset paths pass a
                // null key.
                if(mOverlayAnim.startsWith("http://")||mOverlayAnim.startsWith("https://")){
                    addCompositionListener(mAnimationView,LottieCompositionFactory.fromUrl(getContext(), mOverlayAnim),mOverlayAnim);
                }else {
                    if(mOverlayAnim.endsWith(".zip")){
                        //如果是一个压缩包，先从assets获取InputStream，再call fromZipStream加载动画
                        Observable.just(mOverlayAnim).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, ZipInputStream>() {
                                    @Override
                                    public ZipInputStream call(String s) {
                                        try {
                                            // The zip is opened from assets; an IOException is
                                            // rethrown through Exceptions.propagate so it reaches
                                            // the error action below rather than escaping the map
                                            // function.
                                            return new ZipInputStream(getContext().getAssets().open(s));
                                        } catch (IOException e) {
                                            throw Exceptions.propagate(e);
                                        }
                                    }
                                })
                                .subscribe(new Action1<ZipInputStream>() {
                                    @Override
                                    public void call(ZipInputStream zipInputStream) {
                                        //注意：目前约定assets下面的动画压缩包里面的动画图片，都应存放在assets/images下
                                        if(mOverlayAnim.equals(DEFAULT_ANIM_ASSETS_ACHIEVEMENT_ZIP)){
                                            mAnimationView.setImageAssetsFolder("images");;
                                        }
                                        addCompositionListener(mAnimationView,LottieCompositionFactory.fromZipStream(zipInputStream,null));
                                    }
                                },new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Errors from opening the asset end here; they are logged
                                        // and no animation is shown.
                                        Logger.w(TAG, "load lottie zip file from assets failed: "+throwable.getMessage());
                                        throwable.printStackTrace();
                                    }
                                });
                    }else {
                        // Any other source is treated as an asset file name.
                        addCompositionListener(mAnimationView,LottieCompositionFactory.fromAsset(getContext(), mOverlayAnim));
                    }
                }
            } catch (IllegalStateException e) {
                // Logged and swallowed so a failing load never stops the dialog from being set up.
                Logger.w(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the view visible when playback starts and invisible when it ends or is cancelled, so a
     * one-shot overlay disappears once done.
     */
    private void addAnimatorListener(final LottieAnimationView animationView) {
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Overload for sources that are not cached: a null key skips the cache.
     */
    private void addCompositionListener(final LottieAnimationView animationView, LottieTask<LottieComposition> lottieCompositionLottieTask){
        addCompositionListener(animationView,lottieCompositionLottieTask,null);
    }

    /**
     * Results are cached first and then shown only if the dialog is visible and the view is idle;
     * a result that arrives before show() is only cached, or dropped when cacheKey is null, and
     * show() then loads again.
     */
    private void addCompositionListener(final LottieAnimationView animationView, LottieTask<LottieComposition> lottieCompositionLottieTask, final String cacheKey){
        lottieCompositionLottieTask.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                try{
                    putLottieCompositionToCache(result,cacheKey);
                    if (animationView != null && isShowing()) {
                        if (!animationView.isAnimating()) {
                            animationView.setComposition(result);
                            animationView.playAnimation();
                        }
                    }
                }catch (Exception e){
                    Logger.w(TAG, e.getMessage());
                    e.printStackTrace();
                }

            }
        }).addFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // Load failures are only logged; the view keeps its previous state.
                Logger.w(TAG, "Lottie Composition Failded:" + result.getMessage());
                result.printStackTrace();
            }
        });
    }

    @Override
    public void show() {
        // The dialog must already be showing before the checks below, because
        // addCompositionListener plays a result only while isShowing() is true.
        super.show();
        try{
            if (mAnimationView != null) {
                if (!mAnimationView.isAnimating() && !TextUtils.isEmpty(mOverlayAnim)) {
                    // Only URL sources can hit the cache here; asset and zip sources reach the
                    // else branch and are loaded again on every show.
                    if ((getLottieCompositionFromCache(mOverlayAnim) != null)) {
                        mAnimationView.setComposition(getLottieCompositionFromCache(mOverlayAnim));
                        mAnimationView.playAnimation();
                    } else {
                        setOverlayLottieAnim(mOverlayAnim, mAnimLoop);
                    }

                }
            }
        }catch (Exception e){
            Logger.w(TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The lint suppression allows calling the library's restricted composition cache.
     */
    @SuppressLint("RestrictedApi")
    private LottieComposition getLottieCompositionFromCache(String cacheKey){
       // An empty key returns null without touching the cache, so callers need not check it first.
       return TextUtils.isEmpty(cacheKey)?null:LottieCompositionCache.getInstance().get(cacheKey);
    }

    @SuppressLint("RestrictedApi")
    private void putLottieCompositionToCache(LottieComposition composition,String cacheKey){
        if(!TextUtils.isEmpty(cacheKey)){
            LottieCompositionCache.getInstance().put(cacheKey,composition);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimationView != null) {
            // Cancelling a one-shot animation also fires onAnimationCancel, which hides the view.
            if (mAnimationView.isAnimating()) {
                mAnimationView.cancelAnimation();
            }
        }
    }

    @Override
    @UiThread
    public void setHeadImage(String src) {
        // When the inherited head image view is null the call does nothing; otherwise the view is
        // made visible before the image is loaded into it.
        if (mHeadImageView != null) {
            if (mHeadImageView.getVisibility() != View.VISIBLE) {
                mHeadImageView.setVisibility(View.VISIBLE);
            }

            ImageUtils.showImage(mHeadImageView, src);
        }
    }

    @Override
    public void setLabelText1(String text) {
        // Each label setter looks its view up again; the id must exist in the achievement layout,
        // or the lookup gives null and the call throws.
        TextView label1 = (TextView) findViewById(R.id.dialog_head_label1);
        label1.setText(text);
    }

    @Override
    public void setLabel1Color(int color) {
        TextView label1 = (TextView) findViewById(R.id.dialog_head_label1);
        label1.setTextColor(color);
    }

    @Override
    public void setLabelText2(String text) {
        TextView label2 = (TextView) findViewById(R.id.dialog_head_label2);
        label2.setText(text);
    }

    @Override
    public void setLabel2Color(int color) {
        TextView label2 = (TextView) findViewById(R.id.dialog_head_label2);
        label2.setTextColor(color);
    }
}
