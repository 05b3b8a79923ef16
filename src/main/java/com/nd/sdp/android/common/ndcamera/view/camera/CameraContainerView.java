/*
 * Builds a camera screen: a preview area, a head bar supplied by an adapter, a pluggable bottom
 * control view, and overlays for zoom, recording time and hints. It starts with an NdCamera and
 * one CameraListener, which turns captured pictures and videos into CameraPreviewBuilder objects
 * for the CameraResultListener. The head adapter and bottom strategy call back through
 * CameraFunctionListener to resize the preview, report zoom and drive recording state. The
 * returnPreview and isStop flags, set when recording stops, decide whether a finished video is
 * delivered or deleted. The host calls setCameraConfig, may call setBottomStragety, and forwards
 * onResume, onStop and onDestroy.
 */
package com.nd.sdp.android.common.ndcamera.view.camera;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.adapter.AbsView;
import com.nd.sdp.android.common.ndcamera.adapter.AbstractBottomFactory;
import com.nd.sdp.android.common.ndcamera.adapter.BaseHeadAdapter;
import com.nd.sdp.android.common.ndcamera.adapter.DefaultHeadAdapter;
import com.nd.sdp.android.common.ndcamera.camera.CameraException;
import com.nd.sdp.android.common.ndcamera.camera.CameraListener;
import com.nd.sdp.android.common.ndcamera.camera.CameraView;
import com.nd.sdp.android.common.ndcamera.camera.CameraZoomCallback;
import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewBuilder;
import com.nd.sdp.android.common.ndcamera.config.NdCamera;
import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.CameraResultListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;
import com.nd.sdp.android.common.ndcamera.parameter.Gesture;
import com.nd.sdp.android.common.ndcamera.parameter.GestureAction;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;
import com.nd.sdp.android.common.ndcamera.utils.CameraUtils;
import com.nd.sdp.android.common.ndcamera.utils.DisplayUtil;
import com.nd.sdp.android.common.ndcamera.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * CameraContainerView
 * 整个录像的显示和管理View
 */
public class CameraContainerView extends RelativeLayout implements CameraFunctionListener {

    /**
     * Duration in milliseconds of each half of the recording dot's blink, used for both fade in
     * and fade out.
     */
    private final int BREATH_INTERVAL_TIME = 1500;

    private CameraResultListener resultListener;

    /**
     * Copied from the config in setConfigView; the value 2 turns on the timer overlay and blink,
     * and the value 4 keeps the hint image on screen.
     */
    private int functionType;

    /**
     * Set once in getParams: screen width, the preview area left between the head bar, bottom bar
     * and status bar, and the full-screen height.
     */
    private int width, height, fullHeight;

    protected int curAngle = 0;//统一管理各个view旋转的变量

    private CameraView mCameraView;

    private View centerView, otherView;

    private View mCameraBgAnim;  //切换尺寸时的透明动画view

    private View mHeadView, mBottomView;

    private HeadViewContainer headViewContainer;

    private View mCameraBottomView;

    private TextView mTvTime;

    private TextView mTvPinch;

    private ImageView mIvTimeAnim;

    private ImageView mIvHint;

    private AlphaAnimation animationFadeIn, animationFadeOut;

    private AlphaAnimation cameraViewAnima;

    private BaseHeadAdapter headAdapter;

    private ICamera mCamera;

    private Context context;

    private AbstractBottomFactory bottomContextStragety;

    private CameraConfig config;

    /**
     * Last zoom value received, stored before clamping, so changeScreenSize can reapply it.
     */
    private float mValue;

    /**
     * Set false by recordShort, or by stopVideo for a take under one time unit when functionType
     * is 2; onVideoTaken then deletes the file instead of delivering it.
     */
    private boolean returnPreview;

    /**
     * Recorded length from recordEnd, passed to the preview builder as the video time.
     */
    private int mTime;

    /**
     * True only after stopVideo(false, 0), as called from onStop, so a video that arrives
     * afterwards is deleted.
     */
    private boolean isStop;

    private CameraListener cameraListener;

    /**
     * Starts at 0, so the first changeScreenSize call with 1, 2 or 3 always applies its layout.
     */
    private int screenSize;

    private int mOrientation;

    private boolean isFullScreen;

    /**
     * Orientation captured when recording starts, so the delivered video keeps it even if the
     * device turns during recording.
     */
    private int videoOrientation;

    private OnStartVideoListener startVideoListener;

    /**
     * Vertical margin that centres the preview in modes 1 and 2; it is also added to the zoom
     * label's bottom margin.
     */
    private int oneAndOneMargin;

    /**
     * Height of the camera view as set by its layout, restored when leaving full-screen.
     */
    private int defaultCameraHeight;

    /**
     * Views that get the same rotation animation as the bars when the device turns: the focus view
     * and the zoom label.
     */
    private ArrayList<View> list = new ArrayList<>();

    public CameraContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CameraContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraContainerView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Order matters: the screen sizes must be known before layout, and setDefaultInit adds the
     * head container after the other layouts so it draws above them.
     */
    private void initView(Context context) {
        this.context = context;
        getParams();
        headViewContainer = new HeadViewContainer(context);
        initCenterView(context);
        addOtherView();
        setDefaultInit();
        setBackgroundColor(context.getResources().getColor(R.color.nd_camera_color));
        list.add(mCameraView.getFocusView());
        list.add(mTvPinch);
    }

    private void getParams() {
        width = DisplayUtil.getScreenWidth(context);
        // Casts the context to Activity, so this view can only be built with an Activity context;
        // height is what is left for the preview after the bars and the status bar.
        height = DisplayUtil.getScreenHeight((Activity) context) -
                getResources().getDimensionPixelSize(R.dimen.nd_camera_bottom_height) -
                getResources().getDimensionPixelSize(R.dimen.nd_camera_head_height) -
                DisplayUtil.getStatusBarHeight(context);
        fullHeight = DisplayUtil.getScreenHeight((Activity) context) + DisplayUtil.getStatusBarHeight(context);
    }

    private void initCenterView(Context context) {
        centerView = LayoutInflater.from(context).inflate(R.layout.nd_camera_center_view, null);
        mCameraView = (CameraView) centerView.findViewById(R.id.cv_nd_camera_view);
        // Reads the height from the inflated layout before any mode change, so modes 1 and 2 can
        // restore it after full-screen.
        defaultCameraHeight = mCameraView.getLayoutParams().height;
        mHeadView = centerView.findViewById(R.id.nd_camera_head_v);
        mBottomView = centerView.findViewById(R.id.rl_nd_camera_bottom_v);
        mCameraBgAnim = centerView.findViewById(R.id.v_nd_camera_anim);
        // Inflated without a parent and then added as the first child, so later children draw on
        // top of it.
        addView(centerView);
    }

    private void addOtherView() {
        // Inflating with this as root attaches the layout and returns this container, so the finds
        // search the whole view.
        otherView = LayoutInflater.from(context).inflate(R.layout.nd_camera_other, this);
        mTvTime = (TextView) otherView.findViewById(R.id.tv_nd_camera_time);
        mIvTimeAnim = (ImageView) otherView.findViewById(R.id.iv_nd_camera_red);
        mTvPinch = (TextView) otherView.findViewById(R.id.tv_nd_pinch_value);
        mIvHint = (ImageView) otherView.findViewById(R.id.iv_nd_camera_hint);
        mTvPinch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the zoom label resets zoom to 0; as hide is false, the label shows the
                // base value and hides itself after three seconds.
                setPinchValue(true, false, 0);
            }
        });
    }


    private void setDefaultInit() {
        mCamera = new NdCamera();
        headAdapter = new DefaultHeadAdapter(context);
        setHeadAdapter(headAdapter);
        cameraListener = new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                if (resultListener != null) {
                    resultListener.onCameraError(exception);
                }
            }

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                // Swaps 90 and 270 before use; the swapped value drives gesture mapping, rotation
                // and the orientation put on results.
                if (orientation == 270) {
                    orientation = 90;
                } else if (orientation == 90) {
                    orientation = 270;
                }

                // In landscape horizontal scrolling adjusts exposure and vertical scrolling does
                // nothing; portrait does the opposite.
                if (orientation == 90 || orientation == 270) {
                    mCameraView.mapGesture(Gesture.SCROLL_HORIZONTAL, GestureAction.EXPOSURE_CORRECTION);
                    mCameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.NONE);
                } else {
                    mCameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION);
                    mCameraView.mapGesture(Gesture.SCROLL_HORIZONTAL, GestureAction.NONE);
                }
                mOrientation = orientation;
                valueRotateAnim(mOrientation);
            }

            @Override
            public void onPictureTaken(byte[] jpeg) {
                super.onPictureTaken(jpeg);
                CameraPreviewBuilder builder = new CameraPreviewBuilder()
                        .setImage(jpeg)
                        .setPreviewType(3)
                        .setScreenSize(screenSize)
                        .setOrientation(mOrientation);
                if (resultListener != null) {
                    resultListener.onPictureTaken(builder);
                }
            }

            @Override
            public void onStartVideo() {
                super.onStartVideo();
                // Only functionType 2 hides the head bar and shows the blinking timer while
                // recording.
                if (functionType == 2) {
                    headViewContainer.setVisibility(GONE);
                    mTvTime.setVisibility(VISIBLE);
                    mIvTimeAnim.setVisibility(VISIBLE);
                    initAnima();
                }
                if (startVideoListener != null) {
                    // Orientation is captured only when a bottom strategy has supplied a start
                    // listener; otherwise videoOrientation keeps its last value.
                    videoOrientation = mOrientation;
                    startVideoListener.startVideo();
                }
            }

            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
                // Three outcomes: after onStop the file is deleted silently; a null file or a
                // discarded take is deleted and the short-recording tip is shown; otherwise it is
                // delivered.
                if (isStop) {
                    CameraUtils.deleteFile(video);
                } else {
                    if (video == null || !returnPreview) {
                        CameraUtils.deleteFile(video);
                        showRecoderShotTip();
                    } else {
                        // Preview type 1 for functionType 2 and 2 for all others; pictures use
                        // type 3.
                        int type = 2;
                        if (functionType == 2) {
                            type = 1;
                        }
                        CameraPreviewBuilder builder = new CameraPreviewBuilder()
                                .setScreenSize(screenSize)
                                .setFile(video.getPath())
                                .setPreviewType(type)
                                .setVideoTime(mTime)
                                .setOrientation(videoOrientation);
                        if (resultListener != null) {
                            resultListener.onVideoTaken(builder);
                        }
                    }
                }
            }
        };
    }

    /**
     * 设置拍摄Config
     * @param cameraConfig cameraConfig
     */
    public void setCameraConfig(CameraConfig cameraConfig) {
        this.config = cameraConfig;
        // Changes the caller's config object: any functionType other than 1 is forced to screen
        // size 2.
        if (cameraConfig.functionType != 1) {
            cameraConfig.defaultScreenSize = 2;
        }
        if (headAdapter != null) {
            headAdapter.setCameraConfig(cameraConfig);
        }
        changeScreenSize(cameraConfig.defaultScreenSize);
        setConfigView(cameraConfig);
        if (mCamera != null) {
            mCamera.setCameraConfig(config);
        }
        // Reattaches the current camera, which removes the listener and zoom callback before
        // adding them again and passes the config a second time.
        setCamera(mCamera);
    }

    /**
     * 添加右边标题栏View
     * @param view view
     */
    public void addHeadRightView(AbsView view) {
        if (headAdapter != null) {
            headAdapter.addRightView(view);
            setHeadView();
        }
    }

    /**
     * 添加右边标题栏View
     * @param view view
     */
    public void addHeadRightView(int index, AbsView view) {
        if (headAdapter != null) {
            headAdapter.addRightView(index, view);
            setHeadView();
        }
    }

    /**
     * 添加左边标题栏View
     * @param view view
     */
    public void addHeadLeftView(AbsView view) {
        if (headAdapter != null) {
            headAdapter.addLeftView(view);
            setHeadView();
        }
    }

    /**
     * 添加左边标题栏View
     * @param view view
     */
    public void addHeadLeftView(int index, AbsView view) {
        if (headAdapter != null) {
            headAdapter.addLeftView(index, view);
            setHeadView();
        }
    }

    /**
     * 设置头部Adapter
     * @param adapter adapter
     */
    public void setHeadAdapter(BaseHeadAdapter adapter) {
        // The adapter must not be null, since the next step calls it directly; the old adapter is
        // just dropped.
        if (headAdapter != null) {
            headAdapter = null;
        }
        this.headAdapter = adapter;
        headAdapter.setCameraFunctionListener(this);
        setHeadView();
    }

    private void setHeadView(){
        if (headAdapter != null) {
            // Removes the container from this layout before adding it back, so adding it again
            // does not fail because it already has a parent; the left and right views are then put
            // into the container again.
            if (headViewContainer != null && headViewContainer.getChildCount() != 0) {
                removeView(headViewContainer);
            }
            headViewContainer.addView(headAdapter.getLeftView(), headAdapter.getRightView());
            addView(headViewContainer);
        }
    }

    /**
     * 设置Camera
     * @param camera camera
     */
    public void setCamera(ICamera camera) {
        if (camera != null) {
            if (mCamera != null) {
                mCamera.setZoomCallback(null);
                mCamera.removeCameraListener(cameraListener);
                mCamera = null;
            }
            mCamera = camera;
            if (headAdapter != null) {
                headAdapter.setCamera(mCamera);
            }
            if (mCamera != null) {
                mCamera.setCameraView(mCameraView);
            }
            if (config != null) {
                mCamera.setCameraConfig(config);
            }
            initCameraListener();
        }
    }

    private void setConfigView(CameraConfig cameraConfig) {
        functionType = cameraConfig.functionType;
        if (functionType == 4){
            mIvHint.setVisibility(VISIBLE);
        } else {
            mIvHint.setVisibility(GONE);
        }
    }

    /**
     * 设置下面拍摄的DisPlayView
     * @param stragety stragety
     */
    public void setBottomStragety(AbstractBottomFactory stragety) {
        this.bottomContextStragety = stragety;
        // Receives the camera set at this moment; a camera passed to setCamera later is not given
        // to the strategy.
        bottomContextStragety.setCamera(mCamera);
        mCameraBottomView = bottomContextStragety.getView();
        mCameraBottomView.setId(R.id.rl_nd_camera_bottom);
        startVideoListener = bottomContextStragety.getStartVideoListener();
        bottomContextStragety.setCameraFunctionListener(this);
        // Bottom view spans the width at the bottom bar height and is pinned to the bottom, over
        // the layouts added earlier.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.nd_camera_bottom_height));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mCameraBottomView, layoutParams);
    }

    private void valueRotateAnim(int value) {
        int curOri = curAngle;
        curAngle = value;
        // Picks the short way round: 270 to 0 animates to 360 (+90) and 0 to 270 animates to -90,
        // instead of a 270 degree turn. curAngle keeps the unadjusted value.
        if (curOri == 270 && value == 0) {
            value = 360;
        }
        if (curOri == 0 && value == 270) {
            value = -90;
        }
        if (headViewContainer != null) {
            headAdapter.setRotate(curOri, value);
        }
        if (bottomContextStragety != null) {
            bottomContextStragety.setRotate(curOri, value);
        }
        for (int i = 0; i < list.size(); i++) {
            AnimationUtil.startRotateAnim(list.get(i), curOri, value);
        }
    }

    private void initChangeAnima() {
        if (cameraViewAnima == null) {
            // Overlay fades from 0.8 to fully transparent over two seconds to hide the jump when
            // the preview size changes.
            cameraViewAnima = new AlphaAnimation(0.8f, 0f);
            cameraViewAnima.setDuration(2000);
            cameraViewAnima.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mCameraBgAnim.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCameraBgAnim.setVisibility(GONE);
                    mCameraBgAnim.clearAnimation();
                    // Cleared on end so the next size change builds a new animation; a change made
                    // while one is running reuses it.
                    cameraViewAnima = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mCameraBgAnim.setAnimation(cameraViewAnima);
    }

    /**
     * Fade in and fade out start each other when they end, so the red dot blinks until stopVideo
     * sets both fields to null, which breaks the chain.
     */
    private void initAnima() {
        if (animationFadeIn == null) {
            animationFadeIn = new AlphaAnimation(0.1f, 1f);
            animationFadeIn.setDuration(BREATH_INTERVAL_TIME);
            animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animationFadeOut != null) {
                        mIvTimeAnim.startAnimation(animationFadeOut);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (animationFadeOut == null) {
            animationFadeOut = new AlphaAnimation(1f, 0.1f);
            animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animationFadeIn != null) {
                        mIvTimeAnim.startAnimation(animationFadeIn);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (animationFadeOut != null) {
            mIvTimeAnim.setAnimation(animationFadeOut);
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        if (mCamera != null) {
            mCamera.onStart();
            mCamera.resetAutoFoucs();
            // Resets zoom to 0 and hides the zoom label when the view resumes.
            setPinchValue(true, true, 0);
        }
    }

    /**
     * onStop
     */
    public void onStop() {
        if (mCamera != null) {
            if (bottomContextStragety != null) {
                bottomContextStragety.onStop();
            }
            // Marks the state as stopped before the camera stops, so a video that arrives
            // afterwards is deleted and not returned.
            stopVideo(false, 0);
            mCamera.onStop();
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        if (mCamera != null) {
            mCamera.onDestory();
        }
    }

    Runnable hidePinchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTvPinch != null) {
                mTvPinch.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void setPinchValue(boolean isSet, boolean hide, float value) {
        if (mCamera != null) {
            // Stores the raw value; only the displayed value is clamped below.
            mValue = value;
            if (isSet) {
                mCamera.setZoomValue(mValue);
            }
            // Hidden right away only when asked to hide and zoom is 0; any other call shows the
            // label.
            if (hide && value == 0) {
                mTvPinch.setVisibility(View.GONE);
            } else {
                // Display is value times 10 plus 1, clamped at 0.9: 0.35 gives 4.5, 0.95 is
                // clamped and gives 10.0, 0 gives 1.0, before DisplayUtil.subZeroAndDot.
                if (value > 0.9) {
                    value = 0.9f;
                }
                String mPinchValue = DisplayUtil.subZeroAndDot(String.format("%.1f", value * 10 + 1));
                if (mTvPinch != null) {
                    mTvPinch.setVisibility(View.VISIBLE);
                    mTvPinch.setText(mPinchValue + " X");
                    // At zoom 0 the label hides after three seconds; any non-zero value cancels a
                    // pending hide so it stays up.
                    if (value == 0) {
                        mTvPinch.postDelayed(hidePinchRunnable, 3000);
                    } else {
                        mTvPinch.removeCallbacks(hidePinchRunnable);
                    }
                }
            }
        }
    }

    /**
     * 切换View尺寸
     * init 0 不变
     * 1 为1:1
     * 2 3:4
     * 3 全屏
     */
    @Override
    public void changeScreenSize(int init) {
        // Setting the current mode again does nothing, including replaying the fade.
        if (screenSize != init) {
            screenSize = init;
            initChangeAnima();
            // Margins, width and height reset each time, so switching back from full-screen
            // restores bars, margins and height before the case applies its own.
            LayoutParams params = (LayoutParams) mCameraView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            LayoutParams pinchParams = (LayoutParams) mTvPinch.getLayoutParams();
            pinchParams.setMargins(0, DisplayUtil.dp2px(context, 10), 0, DisplayUtil.dp2px(context, 30));
            mHeadView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            params.width = width;
            params.height = defaultCameraHeight;
            switch (init) {
                case 1:
                    // Centres a square: width 1080 and height 1500 give a margin of 210 above and
                    // below, leaving 1080 by 1080.
                    oneAndOneMargin = (height - width) / 2;
                    params.setMargins(0, oneAndOneMargin, 0, oneAndOneMargin);
                    pinchParams.setMargins(0, DisplayUtil.dp2px(context, 10), 0, DisplayUtil.dp2px(context, 30) + oneAndOneMargin);
                    isFullScreen = false;
                    break;
                case 2:
                    isFullScreen = false;
                    // 3:4 preview: width 1080 gives 1440; with height 1500 the margin is 30. If
                    // the screen is shorter the margin goes negative and is not applied to the
                    // preview, but it is still added to the zoom label's margin.
                    int h = width * 4 / 3;
                    oneAndOneMargin = (height - h) / 2;
                    if (oneAndOneMargin > 0) {
                        params.setMargins(0, oneAndOneMargin, 0, oneAndOneMargin);
                    }
                    pinchParams.setMargins(0, DisplayUtil.dp2px(context, 10), 0, DisplayUtil.dp2px(context, 30) + oneAndOneMargin);
                    break;
                case 3:
                    mHeadView.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.GONE);
                    isFullScreen = true;
                    // Only full-screen sets a fixed height. The other modes use the layout's
                    // original height.
                    params.height = fullHeight;
                    break;
                default:
                    break;
            }
            // Assigns the params object read from the camera view to the fade overlay, so both
            // views hold the same instance and the overlay covers the same area.
            mCameraBgAnim.setLayoutParams(params);
            if (bottomContextStragety != null) {
                bottomContextStragety.setChangeFullView(isFullScreen);
            }
            // Reapplies the stored zoom after the layout change; with zoom 0 the label stays
            // hidden.
            setPinchValue(true, true, mValue);
        }
    }

    private void initCameraListener() {
        if (mCamera != null) {

            // Zoom changes from the camera only update the label, since the camera already has the
            // value.
            mCamera.setZoomCallback(new CameraZoomCallback() {
                @Override
                public void setZoomValue(float value) {
                    setPinchValue(false, false, value);
                }
            });
            mCamera.addCameraListener(cameraListener);
        }
    }

    @Override
    public void takePictures() {
        closeRecoderShotTip();
    }

    @Override
    public void recordShort(long time) {
        // A take that was too short is discarded: onVideoTaken will delete it and show the tip.
        returnPreview = false;
        showRecoderShotTip();
        headViewContainer.setVisibility(VISIBLE);
    }

    @Override
    public void recordStart() {
        headViewContainer.setVisibility(GONE);
        closeRecoderShotTip();
    }

    @Override
    public void recordEnd(long time) {
        // stopVideo runs with the time before mTime is stored; onVideoTaken later reads mTime for
        // the result.
        stopVideo(true, time);
        mTime = (int) time;
    }

    @Override
    public void setVideoTime(final long time) {
        // Posted to the label so the text and colour change runs on the UI thread whatever thread
        // calls this; times below 1 get a different colour.
        mTvTime.post(new Runnable() {
            @Override
            public void run() {
                if (time < 1) {
                    mTvTime.setTextColor(context.getResources().getColor(R.color.nd_camera_video_color13));
                } else {
                    mTvTime.setTextColor(context.getResources().getColor(R.color.nd_camera_video_color7));
                }
                mTvTime.setText(TimeUtil.getTimeIncludeHour((int) time));
            }
        });
    }

    private void stopVideo(boolean isEnd, long time) {
        // Default is to deliver the video; only functionType 2 also clears the timer and drops a
        // take under one time unit.
        returnPreview = true;
        headViewContainer.setVisibility(VISIBLE);
        if (functionType == 2) {
            mIvTimeAnim.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            mIvTimeAnim.clearAnimation();
            // Setting these to null stops the blink loop, because each end handler checks for null
            // before starting the other.
            animationFadeIn = null;
            animationFadeOut = null;
            if (isEnd && time < 1) {
                returnPreview = false;
            }
        }
        // isStop is true only for a call with isEnd false and time 0, which onStop makes; any end
        // of a recording clears it.
        if (!isEnd && time == 0){
            isStop = true;
        } else {
            isStop = false;
        }
    }

    public void closeRecoderShotTip() {
        // With functionType 4 the hint never hides; it switches back to the recording text image.
        if (functionType == 4) {
            mIvHint.setImageResource(R.drawable.nd_text_of_recoder);
        } else {
            mIvHint.setVisibility(GONE);
        }
    }

    public void showRecoderShotTip() {
        if (functionType != 4) {
            mIvHint.setVisibility(VISIBLE);
        }
        // The short-take image shows for two seconds, then closeRecoderShotTip hides it or, for
        // functionType 4, puts back the recording text.
        mIvHint.setImageResource(R.drawable.nd_text_of_short_tip);
        mIvHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRecoderShotTip();
            }
        }, 2000);
    }

    /**
     * 配置了CameraConfig之后设置ResultListener，可以接收到图片或视频的数据
     * @param resultListener resultListener
     */
    public void setCameraResultListener(CameraResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
