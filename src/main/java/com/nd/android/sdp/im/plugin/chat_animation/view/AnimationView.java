/*
 * Plays chat animations inside one container: petal effects through a PetalController, and Lottie
 * animations loaded from app assets or from downloaded style files. playLottie fetches a style
 * from AnimationRepository, loads its bitmaps on an io thread and hands the result to playStyle on
 * the main thread. A style with a loop file loads a main and a mask composition in parallel and
 * plays only when both arrive. Pending subscriptions and load tasks are held in fields so that a
 * new request, or detaching from the window, can cancel them.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationWrapperView;
import com.airbnb.lottie.LottieComposition;
import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalController;
import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalFactory;
import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalInfo;
import com.nd.android.sdp.im.plugin.chat_animation.model.AnimationRepository;
import com.nd.android.sdp.im.plugin.chat_animation.style.AnimationMessage;
import com.nd.android.sdp.im.plugin.chat_animation.util.BitmapLoader;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 包含播放业务
 */

public class AnimationView extends FrameLayout {
    /**
     * Found in onFinishInflate, so this view must come from inflating its layout before any play
     * method runs.
     */
    LottieAnimationWrapperView animationView;
    private Subscription styleSubscription;
    private Cancellable compositionTask;
    private Cancellable maskTask;
    private Subscription downloadSubscription;
    private PetalController liftController;
    LottieComposition maskComposition;
    /**
     * True while playStyleWithMask waits for both compositions; playLottie and playAnimations
     * return at once while it is set.
     */
    boolean loading = false;

    public AnimationView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initLiftController();
    }

    private void initLiftController() {
        liftController = new PetalController(getContext(), this);
    }

    /**
     * 将最终的对象应用到 lottie 动画上。
     */
    void applyStyleLayers(AnimationMessage style) {
        // Existing layer listeners are cleared first so that listeners from an earlier style do
        // not stay attached.
        animationView.resetOnSpecificLayerClickListener();
        if (!TextUtils.isEmpty(style.getCloseAction())) {
            animationView.addOnSpecificLayerClickListener(
                    new CancelClickListener(this, style.getCloseAction()));
        }
        Map<String, String> events = style.getEvents();
        if (null != events && !events.isEmpty()) {
            for (String layerName : events.keySet()) {
                String url = events.get(layerName);
                // Only layers whose URL the page framework reports as available get a click
                // listener; the other layers stay inert.
                if (AppFactory.instance().getIApfPage().urlAvailable(url)) {
                    animationView.addOnSpecificLayerClickListener(
                            new PageClickListener(this, layerName, url));
                }
            }
        }
    }

    final void stopLiftAnimation() {
        liftController.stop();
    }

    /**
     * 显示花花动画。
     */
    void showPetal(PetalInfo info) {
        // Cancelling first stops any Lottie load or animation and clears loading before the petals
        // start.
        cancelAnimations();
        liftController.show(info);
    }

    public void playLift(String packName) {
        if (!TextUtils.isEmpty(packName)) {
            PetalInfo fromAsset = PetalFactory.create(packName, 1);
            showPetal(fromAsset);
        }
    }

    /**
     * 加载位图。
     */
    Bitmap loadBitmap(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        return BitmapLoader.load(fileName);
    }

    /**
     * 播放 Lottie 动画。
     */
    public void playLottie(String packname, String dentryId) {
        // While a paired load runs, the request is dropped, not queued.
        if (loading) {
            return;
        }
        if (TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(packname)) {
            return;
        }
        // Only the latest request is kept: the previous style subscription is dropped so an older
        // style cannot play after a newer one.
        if (null != downloadSubscription) {
            downloadSubscription.unsubscribe();
        }
        Observable<AnimationMessage> style = AnimationRepository.getInstance().loadStyle(packname, dentryId);
        // 解析成功将图片Map一起返回。
        downloadSubscription = style.observeOn(Schedulers.io()).map(new ImageLoadFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayStyleSubscriber(this));
    }

    /**
     * Scales only when the composition is larger than the screen in some dimension, and uses the
     * larger of the two ratios. A 1080×1920 screen with a 2160×2400 composition gives 0.5 and 0.8,
     * so the scale is 0.8.
     */
    final void setLottieViewScale(LottieComposition composition) {
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        int animationWidth = composition.getBounds().width();
        int animationHeight = composition.getBounds().height();
        if (animationWidth > screenWidth || animationHeight > screenHeight) {
            float widthScale = (float) screenWidth / (float) animationWidth;
            float heightScale = (float) screenHeight / (float) animationHeight;
            float scale = Math.max(widthScale, heightScale);
            animationView.setScale(scale);
        }
    }

    public void playAnimations(List<String> animations) {
        if (loading) {
            return;
        }
        // Replacing the previous lookup means only the latest list of package names is acted on.
        if (null != styleSubscription) {
            styleSubscription.unsubscribe();
        }
        styleSubscription = Observable.create(new PetalLookupOnSubscribe(this, animations)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PetalSubscriber(this));
    }

    private void initViews() {
        // 初始化播放器。
        animationView = (LottieAnimationWrapperView) findViewById(R.id.animation_view);
        // The listener is added once here, so it stays for every composition later set on this
        // player.
        animationView.addAnimatorListener(new RepeatAnimationListener(this));
        animationView.resetOnSpecificLayerClickListener();
    }

    /**
     * Also resets loading, so a paired load that is cancelled does not block later requests.
     */
    final void cancelAnimations() {
        if (null != compositionTask) {
            compositionTask.cancel();
        }
        animationView.cancelAnimation();
        if (null != maskTask) {
            maskTask.cancel();
        }
        loading = false;
    }

    /**
     * 播放 Lottie Asset 的动画
     */
    final void playLottieAsset(String picDir, String json) {
        if (null != compositionTask) {
            compositionTask.cancel();
        }

        animationView.cancelAnimation();
        animationView.setImageAssetsFolder(picDir);

        CompositionLoadedListener listener = new CompositionLoadedListener(this);
        compositionTask = LottieComposition.Factory.fromAssetFileName(getContext(), json, listener);
    }

    /**
     * Returns null when the file is missing or cannot be opened; callers treat null as nothing to
     * play.
     */
    private InputStream openFileStream(String filePath) {
        InputStream jsonStream = null;
        File json = new File(filePath);
        if (json.exists()) {
            try {
                jsonStream = new FileInputStream(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonStream;
    }

    /**
     * 播放样式
     */
    void playStyle(StyleWithBitmaps style) {
        stopLiftAnimation();
        // An empty loop path means a single composition; otherwise the main and mask compositions
        // are loaded together.
        if (TextUtils.isEmpty(style.style.getLoopPath())) {
            playStyleFile(style);
        } else {
            playStyleWithMask(style);
        }
    }

    /**
     * A missing JSON file is skipped without any message, and the loading flag is not set on this
     * path.
     */
    private void playStyleFile(StyleWithBitmaps styleWithBitmaps) {
        InputStream stream = openFileStream(styleWithBitmaps.style.getJsonPath());
        if (null != stream) {
            if (compositionTask != null) {
                compositionTask.cancel();
            }
            compositionTask = LottieComposition.Factory.fromInputStream(stream, new ScaledCompositionListener(this, styleWithBitmaps));
        }
    }

    /**
     * 播放样式
     */
    private void playStyleWithMask(StyleWithBitmaps styleWithBitmaps) {
        InputStream stream = openFileStream(styleWithBitmaps.style.getJsonPath());
        if (null == stream) {
            return;
        }

        InputStream maskStream = openFileStream(styleWithBitmaps.style.getLoopPath());
        // The main stream is already open, so it is closed before giving up.
        if (null == maskStream) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (compositionTask != null) {
            compositionTask.cancel();
        }
        if (maskTask != null) {
            maskTask.cancel();
        }
        // Set before the two async loads start. PlayInfoSubscriber clears it when a composition is
        // null, and cancelAnimations clears it when the loads are cancelled.
        loading = true;

        // BehaviorSubjects keep the composition even if a load finishes before the zip below
        // subscribes.
        BehaviorSubject<LottieComposition> mainCompositeSubject = BehaviorSubject.create();
        BehaviorSubject<LottieComposition> maskCompositeSubject = BehaviorSubject.create();

        compositionTask = LottieComposition.Factory.fromInputStream(stream, new MainCompositionListener(this, mainCompositeSubject));
        maskTask = LottieComposition.Factory.fromInputStream(maskStream, new MaskCompositionListener(this, maskCompositeSubject));

        // first() takes one composition from each subject, so zip emits a single main/mask pair,
        // in that order, once both loads have reported.
        Observable.zip(mainCompositeSubject.first(), maskCompositeSubject.first(), new CompositionPairZipper(this)).subscribe(new PlayInfoSubscriber(this, styleWithBitmaps));
    }


    /**
     * Releases everything this view started: the animation, the pending subscriptions, both load
     * tasks and the petal controller.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationView.cancelAnimation();
        if (null != styleSubscription) {
            styleSubscription.unsubscribe();
        }

        if (null != compositionTask) {
            compositionTask.cancel();
        }

        if (null != downloadSubscription) {
            downloadSubscription.unsubscribe();
        }

        if (null != maskTask) {
            maskTask.cancel();
        }
        if (null != liftController) {
            liftController.release();
        }
    }

    /**
     * Carries a style together with the bitmaps for its main images, which ImageAssetResolver
     * looks up by file name, and the bitmaps for its mask images.
     */
    static class StyleWithBitmaps {
        AnimationMessage style;
        Map<String, Bitmap> bitmaps;
        Map<String, Bitmap> maskBitmaps;

        StyleWithBitmaps() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
