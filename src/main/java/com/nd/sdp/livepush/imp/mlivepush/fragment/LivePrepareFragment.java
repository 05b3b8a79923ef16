/*
 * Abstract screen shown before going live. It disables the start button, shows or hides it from
 * the close_begin_live permission check, and lets the user switch camera or pick a banner. A
 * LivePrepareFragmentPresenter, created in onViewCreated from the begin-time and slot arguments,
 * reports back through updatePushType and notifyPushInitSuccess; the latter enables the start
 * button. When the host activity is an IPushMainWorker, it supplies the broadcast whose banner is
 * displayed and receives camera switches and edited broadcasts. Results of launched screens return
 * through onActivityResult, and banner crops go to the subclass hook onBannerSelectedResult.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePrepareFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LivePrepareFragmentPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushPrepareWorker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播间启用界面，提供直播间基础信息设置、翻转摄像头、开始直播功能
 *
 */

public abstract class LivePrepareFragment extends BaseFragment implements View.OnClickListener,
        LivePrepareFragmentContract.View, IPushPrepareWorker {

    /**
     * Argument keys; only ARG_BEGIN_MILLIS (read as a String) and ARG_SLOT_TIME (read as a long)
     * are used in this class, both in onViewCreated.
     */
    protected static final String ARG_BID = "ARG_BID";
    protected static final String ARG_BEGIN_MILLIS = "ARG_BEGIN_MILLIS";
    protected static final String ARG_SLOT_TIME = "ARG_SLOT_TIME";

    //直播间缩略图
    protected ImageView ivEditBanner;
    /**
     * Bound in onViewCreated but not shown or hidden anywhere in this class.
     */
    protected ProgressBar pbUploadBanner;
    //退出按钮
    protected View ivBack;
    protected View ivEditInfo;
    protected View ivSwitchCamera;
    //开始直播
    protected Button btnStartLive;
    /**
     * Request codes matched in onActivityResult; REQUEST_EDIT_BANNER is also passed to the
     * crop-image launch in onClick.
     */
    public static final int REQUEST_EDIT_BROADCAST = 10236;
    public static final int REQUEST_EDIT_BANNER = 10237;
    protected LivePrepareFragmentContract.Presenter presenter = null;
    protected IPushMainWorker iPushMainWorker;

    /**
     * Extra under which an edited Broadcast comes back with a REQUEST_EDIT_BROADCAST result.
     */
    private String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
    /**
     * Set true once the presenter reports that push initialisation succeeded; not read in this
     * class.
     */
    boolean isCanPush = false;
    /**
     * Built lazily on the first view creation and then reused, so a recreated view keeps the same
     * options.
     */
    DisplayImageOptions displayImageOptions;

    public LivePrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_prepare_entertainment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is optional here: if it is not an IPushMainWorker, iPushMainWorker stays null
        // and camera-switch clicks are ignored.
        if (activity instanceof IPushMainWorker) {
            iPushMainWorker = (IPushMainWorker) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivEditBanner = (ImageView) view.findViewById(R.id.iv_edit_banner);
        pbUploadBanner = (ProgressBar) view.findViewById(R.id.pb_upload_banner);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);


        btnStartLive = (Button) view.findViewById(R.id.btn_start_live);
        // The start button stays disabled until notifyPushInitSuccess; its visibility is decided
        // separately by the permission check below.
        setViewEnable(btnStartLive,false);
        btnStartLive.setOnClickListener(this);

        // The permission check runs on the io scheduler and its result is applied on the main
        // thread because it touches the button. Example: an emitted true shows the button; false
        // or any error hides it with INVISIBLE, which keeps its layout space.
        RbacFactory.Instance.check("close_begin_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_begin_live:"+aBoolean);
                        if(aBoolean){
                            btnStartLive.setVisibility(View.VISIBLE);
                        } else {
                            btnStartLive.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_begin_live:"+(throwable!=null?throwable.getMessage():""));
                        btnStartLive.setVisibility(View.INVISIBLE);
                    }
                });

        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera);
        ivSwitchCamera.setOnClickListener(this);
        ivEditInfo = view.findViewById(R.id.iv_edit_info);
        ivEditInfo.setOnClickListener(this);
        ivEditBanner.setOnClickListener(this);

        String beginTime = null;
        long slot = 0;
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle; missing keys leave beginTime null and slot 0.
        if (getArguments().containsKey(ARG_BEGIN_MILLIS)) {
            beginTime = getArguments().getString(ARG_BEGIN_MILLIS);
        }
        if (getArguments().containsKey(ARG_SLOT_TIME)) {
            slot = getArguments().getLong(ARG_SLOT_TIME);
        }

        presenter = new LivePrepareFragmentPresenter(this, beginTime, slot);

        // The presenter answers through updatePushType, which sets the start button label.
        presenter.requestPushType();

        // Loading the banner needs the host's current broadcast, so it is skipped for hosts that
        // are not IPushMainWorker.
        if(act instanceof IPushMainWorker) {
            if (displayImageOptions == null) {
                Drawable placeDrawable = getResources().getDrawable(R.drawable.live_beginning_icon_cover_add);
                // One drawable serves as the loading, empty-URI and failure placeholder;
                // resetViewBeforeLoading(false) keeps the image already shown until the new one
                // arrives.
                displayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(placeDrawable)
                        .showImageForEmptyUri(placeDrawable)
                        .showImageOnFail(placeDrawable)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .resetViewBeforeLoading(false)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }

            ImageLoader.getInstance().displayImage(((IPushMainWorker) act).getBroadcast().getBanner_url(), ivEditBanner, displayImageOptions);
        }
    }


    @Override
    public void onDestroyView() {
        // The presenter is created only in onViewCreated, hence the null check before releasing
        // it.
        if(presenter != null){
            presenter.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the camera switch and the banner are handled here; clicks on the back, info and
        // start views reach this method but do nothing in it.
        if (id == R.id.iv_switch_camera) {
            if (iPushMainWorker != null) {
                iPushMainWorker.iCallMainSwitchCamera();
            }
        } else if (id == R.id.iv_edit_banner) {
            // The crop result comes back through onActivityResult under REQUEST_EDIT_BANNER.
            SmartLiveSDPManager.instance.startCropImage(act, REQUEST_EDIT_BANNER);
        }
    }

    /**
     * Receives the non-null result Intent of a banner crop; called only when the host is an
     * IPushMainWorker.
     */
    protected abstract void onBannerSelectedResult(Intent data);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果直播间信息变化，获取变化信息
        if (data != null) {
            // A null Intent skips all handling, including the super call. An edited broadcast is
            // first handed to the host, then its banner is redisplayed with the shared default
            // options rather than displayImageOptions.
            if (requestCode == REQUEST_EDIT_BROADCAST && data.hasExtra(INTENT_KEY_BROADCAST)) {
                if(act instanceof IPushMainWorker) {
                    Broadcast broadcast = (Broadcast) data.getSerializableExtra(INTENT_KEY_BROADCAST);
                    ((IPushMainWorker) act).synchronizeBroadcast(broadcast);

                    ImageLoader.getInstance().displayImage(broadcast.getBanner_url(), ivEditBanner, SmartLivePushComConfig.getDefaultLiveOptions(ivEditBanner.getContext()));
                }
            }else if (requestCode == REQUEST_EDIT_BANNER && act instanceof IPushMainWorker){
                onBannerSelectedResult(data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean canOperateView() {
        // Views may be touched until the fragment is detached.
        return !isDetached();
    }

    @Override
    public void updatePushType(boolean isLiveDeveloper) {
        // Shows the debug label when the presenter reports a developer push type, otherwise the
        // normal start label.
        btnStartLive.setText(isLiveDeveloper?R.string.sl_push_start_debug:R.string.sl_push_start_live);
    }

    @Override
    public void notifyPushInitSuccess() {
        isCanPush = true;
        setViewEnable(btnStartLive,true);
    }

    /**
     * Null-safe; sets focusable, clickable and enabled together so a disabled view neither takes
     * focus nor receives clicks.
     */
    protected void setViewEnable(View v,boolean isEnable){
        if (v != null) {
            v.setFocusable(isEnable);
            v.setClickable(isEnable);
            v.setEnabled(isEnable);
        }
    }
}
