/*
 * Shows an activity's photos in a pull-to-refresh list, fetches them page by page through the
 * presenter, and uploads newly picked images while showing their progress. The two-argument
 * constructor injects the presenter, inflates the layout, then sets up the adapter, item size and
 * listeners. Pulls and some EventBus messages call doGetActivityImagesTask, and mIsGettingData
 * blocks a second fetch until a handle* callback runs resetGettingImages. Upload progress,
 * success, failure and image clicks arrive as EventBus messages keyed on msg.what and are dropped
 * unless their activity_id matches mActivity_id. A connectivity receiver resubmits rows still in
 * state 274 once a network returns, and destroy releases both registrations.
 */
package com.nd.sdf.activityui.images.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.ActUpdateImageManager;
import com.nd.sdf.activityui.images.INetStateChangeCallback;
import com.nd.sdf.activityui.images.NetStateChangeReceiver;
import com.nd.sdf.activityui.images.adapter.ActActivityImageListAdapter;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActParamGetActImages;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActActivityImageListView extends ActBaseViewContainer implements IActImageView {
    public static final String TAG = "ActivityImageListView";

    /**
     * Message.what code that onEventMainThread routes to clickImage.
     */
    public static final int EVENT_IMAGE_CLICK = 0x010086;

    /**
     * Filled through ActActivityImageListView_MembersInjector by the constructor's Dagger inject
     * call, which must run before onViewAttach uses it.
     */
    @Inject
    ActImagePresenter mImagePresenter;
    private ListView gv_image_list_view;
    private ActActivityImageListAdapter mAdapter;

    private PullToRefreshListView mPullToRefreshGridView;

    private String mActivity_id;
    /**
     * Set just before a presenter request and cleared only in resetGettingImages; manualRefreshing
     * ignores pulls while it is true.
     */
    private boolean mIsGettingData;

    /**
     * Makes repeated connect broadcasts start just one retry pass; only the not-available callback
     * sets it back to false.
     */
    private boolean mIsReTryUploading;

    private ActivityModule mActivityModule;

    /**
     * Losing the network re-arms the retry, and either a Wi-Fi or a mobile connection starts it.
     */
    private final INetStateChangeCallback mINetStateChangeCallback = new INetStateChangeCallback() {
        @Override
        public void netIsNotAvailable() {
            mIsReTryUploading = false;
        }

        @Override
        public void afterWifiConnected() {
            reTryUploadAfterNetConnected();
        }

        @Override
        public void afterMobileConnected() {
            reTryUploadAfterNetConnected();
        }
    };

    private NetStateChangeReceiver mNetStateChangeReceiver;

    /**
     * Host Activity used to register the receiver, read resources and post UI runnables; destroy
     * sets it to null, after which onEventMainThread returns at once.
     */
    private Activity mContext;

    public void setActivityModule(ActivityModule activityModule) {
        this.mActivityModule = activityModule;
    }

    public ActActivityImageListView(Context context) {
        super(context, null);
    }

    /**
     * Order matters: injection precedes onViewAttach, setContentView precedes initView so
     * findViewById finds the layout, and initData needs the list view that initView looks up.
     */
    public ActActivityImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = StyleUtils.contextWrapperToActivity(context);
        Dagger.instance.actCmp().inject(this);
        mImagePresenter.onViewAttach(this);
        setContentView(R.layout.act_activity_image_list_view);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mPullToRefreshGridView = (PullToRefreshListView) findViewById(R.id.gv_image_list_view);
        gv_image_list_view = mPullToRefreshGridView.getRefreshableView();

        // BOTH lets a pull from the top refresh and a pull from the bottom load more; the custom
        // labels are set only for the bottom direction.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setPullLabel(mContext.getString(R.string.act_pull_from_bottom_pull_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setReleaseLabel(mContext.getString(R.string.act_pull_from_bottom_release_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setRefreshingLabel(mContext.getString(R.string.act_pull_from_bottom_refreshing_label), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        if (null == mAdapter) {
            mAdapter = new ActActivityImageListAdapter(mContext);
            gv_image_list_view.setAdapter(mAdapter);
            // Seeds the adapter with a single blank module before any data is fetched.
            mAdapter.addData(true, new ArrayList<ActActivityImageModule>() {
                {
                    add(new ActActivityImageModule());
                }
            });
        }

        int itemMargin = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_12);
        DisplayMetrics metrics;
        metrics = mCtx.getResources().getDisplayMetrics();

        // Three items per row share the width left after four margins; for example a 1080 px
        // screen with a 36 px margin gives (1080 - 144) / 3 = 312 px per item.
        int offsetWidth = itemMargin * 4;
        int itemSize = (metrics.widthPixels - offsetWidth) / 3;
        mAdapter.setItemSize(itemSize, itemMargin);
    }

    private void initEvent() {
        //办注册网络状态监听
        mNetStateChangeReceiver = new NetStateChangeReceiver(mINetStateChangeCallback);
        // Registered on the Activity, so destroy must unregister it through mContext before that
        // field is set to null.
        mContext.registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The check avoids registering twice, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //设置PullToFreshGridViewListener
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mPullToRefreshGridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    final PullToRefreshBase.State state, final PullToRefreshBase.Mode direction) {
                // Only the REFRESHING and MANUAL_REFRESHING states start a fetch, and that fetch
                // runs on the UI thread; other pull states are ignored.
                ActActivityImageListView.this.mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (state) {
                            case REFRESHING:
                            case MANUAL_REFRESHING:
                                manualRefreshing(direction);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void manualRefreshing(Mode direction) {
        // A pull from the start reloads the first page, and any other direction loads more; either
        // is skipped while a fetch is still running.
        if (direction == Mode.PULL_FROM_START) {
            if (!mIsGettingData) {
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_REFRESH, mActivity_id);
            }
        } else {
            if (!mIsGettingData) {
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_LOAD_MORE, mActivity_id);
            }
        }
    }

    /**
     * Flattens the nested images of every row whose uid is not "0" into the list the pager shows,
     * copying each row's uid and activity_id into its images, and finds the clicked image's index
     * in that list. For example, rows holding 2 and 3 images with the match second in the second
     * row give realPosition 3. With no match it shows a toast and opens nothing.
     */
    private void onImageClick(String imageId) {

        int realPosition = -1;
        ArrayList<ActActivityImageModule> uploadedList = new ArrayList<>();
        for (ActActivityImageModule module : mAdapter.getData()) {
            if (!"0".equals(module.getUid())) {
                if (module.getImages() != null) {
                    for (ActActivityImageModule imageModule : module.getImages()) {
                        imageModule.setUid(module.getUid());
                        imageModule.setActivity_id(module.getActivity_id());
                        uploadedList.add(imageModule);
                        // When several images share the id, the last match wins.
                        if (imageModule.getImage_id().equals(imageId)) {
                            realPosition = uploadedList.size() - 1;
                        }
                    }
                }
            }
        }

        if (realPosition == -1) {
            if (getContext() != null) {
                EntToastUtil.show(getContext(), getContext().getString(R.string.act_str_imghasnoupload));
            }
            return;
        }

        Log.d(TAG, "onImageClick : realPosition = " + realPosition);
        Intent intent = new Intent();
        intent.setClass(getContext(), ActActivityImagePageActivity.class);
        Bundle bu = new Bundle();
        bu.putSerializable("ACT_IMAGEMODLE_OBJLIST", uploadedList);
        bu.putParcelable("activity", mActivityModule);
        bu.putInt("POSITION", realPosition);
        intent.putExtras(bu);
        getContext().startActivity(intent);
    }

    /**
     * 网络连接成功之后，重试上传未上传的文件
     */
    private void reTryUploadAfterNetConnected() {
        if (!mIsReTryUploading) {
            mIsReTryUploading = true;

            Log.d("HYK", "reTryUploadAfterNetConnected");

            if (mContext == null || mContext.isFinishing()) {
                return;
            }

            if (mAdapter == null) {
                return;
            }

            List<ActActivityImageModule> files = mAdapter.getData();
            if (files == null || files.isEmpty()) {
                return;
            }

            // 将该活动记录的全部上传的数据清空重新记录
            ActGlobalVariable.getInstance().removeUploadDataByActivityId(mActivity_id);

            String fileName;
            int position;
            //重新上传
            for (int i = files.size() - 1; i >= 0; i--) {
                position = i;
                if (files.get(i).getDataState() == 274) {
                    fileName = files.get(position).getImage_id();

                    ActUpdateImageManager.getInstance().uploadImage(mActivity_id, fileName);
                }
            }
        }
    }

    /**
     * Issues one page request to the presenter with mIsGettingData set. A missing network only
     * shows a toast, and the request is still sent. Only INIT shows the loading view and may store
     * a new mActivity_id; refresh and load-more use whatever id the caller passes.
     */
    public void doGetActivityImagesTask(final ActCallStyle actCallStyle, String activity_id) {

        //系统判断网络
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            EntToastUtil.show(mContext, getResources().getString(R.string.act_str_network_exception));
        }
        if (actCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            setLoadingText(getResources().getString(R.string.act_pull_from_bottom_refreshing_label), "");
            showLoading();
        }

        // An empty id never replaces the stored one.
        if (!TextUtils.isEmpty(activity_id) && actCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            mActivity_id = activity_id;
        }

        int offset = 0;
        if (actCallStyle == ActCallStyle.CALL_STYLE_LOAD_MORE) {
            // Load-more uses the adapter's item count as the offset, less the rows the server does
            // not hold: the uid "0" row of local uploads and the empty row shown before a load.
            offset = mAdapter.getCount();
            // Worked case: 25 adapter rows, one with uid "0" and one with an empty uid, give
            // offset 23; INIT and refresh always start at offset 0.
            for (ActActivityImageModule item : mAdapter.getData()) {
                if (TextUtils.isEmpty(item.getUid()) || "0".equals(item.getUid())) {
                    offset--;
                }
            }
        }

        // The page size comes from the default limit string of a new ActParamGetActImages, parsed
        // on each call; parseInt throws NumberFormatException if it is not numeric.
        int limit = Integer.parseInt(new ActParamGetActImages().limit);
        mIsGettingData = true;
        mImagePresenter.getActivityImages(activity_id, offset, limit, "");
    }

    /**
     * 刷新complete
     */
    private void refreshComplete() {
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.onRefreshComplete();
        }
    }

    /**
     * 上传用户选中的需要上传的图片
     * 1.将上传图片放入到uploadData中
     * 2.为每个图片执行上传
     */
    public void uploadSelectedImage(List<String> fileNames) {

        //判断网络
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            // With no network nothing is queued or shown, and the selection is dropped.
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        if (fileNames == null || fileNames.isEmpty()) {
            return;
        }

        String fileName;
        int position;

        // Each file becomes a row whose image_id is the file name and whose state is 274, which
        // reTryUploadAfterNetConnected later looks for.
        List<ActActivityImageModule> imageList = new ArrayList<>();
        ActActivityImageModule imageModule;
        for (String file : fileNames) {
            imageModule = new ActActivityImageModule();
            imageModule.setImage_id(file);
            imageModule.setDataState(274);
            imageList.add(imageModule);
        }

        mAdapter.addUploadData(imageList);
        // 隐藏没有上传图片的提醒
        setNoDataTipsDisplay(View.GONE);

        //逐个上传
        for (int i = fileNames.size() - 1; i >= 0; i--) {
            position = i;
            fileName = fileNames.get(position);

            // Files are passed to the upload manager from the last to the first, all under the
            // current mActivity_id.
            ActUpdateImageManager.getInstance().uploadImage(mActivity_id, fileName);

        }
    }

    /**
     * 监听上传过程与结果
     *
     * @param msg
     */
    public void onEventMainThread(Message msg) {
        // EventBus calls this method on the main thread because of its name; every Message posted
        // to the default bus reaches it, so the what codes and the activity_id checks below filter
        // them.
        if (msg == null || mContext == null || mContext.isFinishing()) {
            return;
        }

        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        switch (msg.what) {
            case 257:
                uploadProgress(data);
                break;
            case 258:
                uploadSuccess(data);
                break;
            case 259:
                uploadFailed(data);
                break;
            case 260:
                // Reloads the first page of the stored activity.
                doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT, mActivity_id);
                break;
            case EVENT_IMAGE_CLICK:
                clickImage(data);
                break;
        }
    }

    private void uploadFailed(Bundle data) {
        String activity_id = data.getString("activity_id");

        if (TextUtils.isEmpty(activity_id) || !activity_id.equals(mActivity_id)) {
            return;
        }

        // The sender may give its own text under FAILED_MSG; if the key is missing or null, the
        // generic failure string is used.
        final String errorMsg = data.getString("FAILED_MSG", mContext.getString(R.string.act_str_img_upload_fail));

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //提示
                EntToastUtil.show(mContext, errorMsg);
            }
        });
    }

    private void clickImage(Bundle data) {
        String activity_id = data.getString("activity_id");

        if (TextUtils.isEmpty(activity_id) || !activity_id.equals(mActivity_id)) {
            return;
        }

        // 图片ID
        String image_id = data.getString("image_id", "");

        //处理点击事件
        onImageClick(image_id);
    }

    private void uploadProgress(Bundle data) {
        String activity_id = data.getString("activity_id");

        if (TextUtils.isEmpty(activity_id) || !activity_id.equals(mActivity_id)) {
            return;
        }

        final long cur = data.getLong("PROGRESS");
        final long total = data.getLong("TOTAL");
        final String taskId = data.getString("task_id");
        // The task id is turned back into the local file path, and the adapter gets that path
        // rather than the task id.
        final String filePath = ActGlobalVariable.getInstance().getFilePath(activity_id, taskId);

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //刷新上传进度
                mAdapter.refreshProgress(filePath, cur, total);
                gv_image_list_view.requestFocus();
                gv_image_list_view.invalidate();
            }
        });
    }

    private void uploadSuccess(Bundle data) {

        String taskId = data.getString("task_id");
        final String fileNetPath = data.getString("path");
        final ActActivityImageModule imageModule = data.getParcelable("activity");

        // Events for another activity, or without a server path or module, only drop the task
        // record when the module is present, and change nothing on screen.
        if (TextUtils.isEmpty(fileNetPath) || imageModule == null || !mActivity_id.equals(imageModule.getActivity_id())) {
            // 若参数异常，则清空该任务ID
            if (imageModule != null) {
                ActGlobalVariable.getInstance().removeUploadData(imageModule.getActivity_id(), taskId);
            }
            return;
        }

        // The path is read before the task record is removed, since both calls use the same
        // activity and task keys.
        final String filePath = ActGlobalVariable.getInstance().getFilePath(imageModule.getActivity_id(), taskId);
        ActGlobalVariable.getInstance().removeUploadData(imageModule.getActivity_id(), taskId);

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //处理adapter
                if (mAdapter == null) {
                    return;
                }

                EntToastUtil.show(mContext, mContext.getString(R.string.act_str_img_upload_success));
                // The module from the event is set to state 275 and progress 100 before it is
                // passed to the adapter with the local path.
                imageModule.setDataState(275);
                imageModule.setProgress(100);

                //需要将图片更新到对应的列表中
                mAdapter.updateUploadSuccess(imageModule, filePath);
            }
        });
    }

    /**
     * After this the view must not be reused: mContext, the adapter and the presenter are all
     * gone, and doDestroy runs before the adapter reference is cleared.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(mNetStateChangeReceiver);
        mContext = null;
        gv_image_list_view = null;
        mAdapter.doDestroy();
        mAdapter = null;
        mImagePresenter.onViewDetach();
        mImagePresenter = null;
    }

    @Override
    public void handleImages(ActResultGetActImages images) {
        // Ends the busy state and the pull indicator before the list is rebuilt.
        resetGettingImages();
        List<ActActivityImageModule> list = images.getList();
        //添加数据到列表中
        mAdapter.addData(true, list);
        //取出正在上传的照片并添加到列表中
        List<String> fileNames = ActGlobalVariable.getInstance().getUploadList(mActivity_id);
        // Uploads still recorded for this activity are added back as state 274 rows after the new
        // page, so a reload keeps showing files that are still uploading.
        if (fileNames != null && !fileNames.isEmpty()) {
            List<ActActivityImageModule> imageList = new ArrayList<>();
            ActActivityImageModule imageModule;
            for (String file : fileNames) {
                imageModule = new ActActivityImageModule();
                imageModule.setImage_id(file);
                imageModule.setDataState(274);
                imageList.add(imageModule);
            }
            mAdapter.addUploadData(imageList);
        }

        // 隐藏没有上传图片的提醒
        if (mAdapter.getCount() > 0) {
            setNoDataTipsDisplay(View.GONE);
        }
    }

    @Override
    public void handleImagesError(String pMsg) {
        // Errors only reset the busy state and the indicator; the list keeps its current rows.
        resetGettingImages();
    }

    @Override
    public void handleMoreImages(ActResultGetActImages images) {
        resetGettingImages();
        List<ActActivityImageModule> list = images.getList();
        // Passes false where handleImages passes true, and adds no pending uploads.
        mAdapter.addData(false, list);

        // 隐藏没有上传图片的提醒
        if (mAdapter.getCount() > 0) {
            setNoDataTipsDisplay(View.GONE);
        }
    }

    @Override
    public void handleMoreImagesError(String pMsg) {
        resetGettingImages();
    }

    @Override
    public void showError(Throwable pThrowable) {

    }

    /**
     * Shared by every handle* callback: it restores Mode.BOTH, clears mIsGettingData so the next
     * pull can fetch, and hides the loading view shown for INIT.
     */
    private void resetGettingImages() {
        refreshComplete();
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mIsGettingData = false;
        dismissLoading();
    }
}
