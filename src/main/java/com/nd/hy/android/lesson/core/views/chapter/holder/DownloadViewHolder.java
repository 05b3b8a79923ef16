/*
 * Renders one resource row of a download-selection list, showing a title, a type icon with length
 * text, a checkbox and the resource's download state. bindData takes the node's resource, stores
 * it as the root view's tag and the node text as the title, then bindRes fills the views.
 * onCheckedChanged and onClick read that tag back later, so they act on the resource bound most
 * recently. Checkbox eligibility and checked state come from the IOnResCheckedBridge given through
 * setBridge, and download progress comes from ResourceStatusProvider.INSTANCE. Tapping the row
 * toggles an enabled checkbox; when the checkbox is disabled, the tap pauses or restarts the
 * resource's download task through DownloadManager.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.hy.android.lesson.core.views.chapter.IOnResCheckedBridge;
import com.nd.hy.android.lesson.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.lesson.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.lesson.core.views.widget.CircleProgressBar;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 描述:课程目录模版
 */
public class DownloadViewHolder extends AbsViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Inflates the row without attaching it to parent, because the list attaches the view itself.
     */
    public static DownloadViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new DownloadViewHolder(mInflater.inflate(R.layout.ele_lesson_list_item_study_dl_res, parent, false));
    }

    View mRootView;
    CheckBox         mCbCheckbox;
    ImageView        mIvResLock;
    TextView         mTvResTitle;
    TextView         mTvResTypeInfo;
    TextView         mTvResDlSize;
    CircleProgressBar mCpbProgressBar;
    ImageView        mIvStatus;
    ImageView        mIvStatusPause;
    /**
     * Title for the row. bindData resets it to null on each bind and sets it only when the node
     * carries a resource.
     */
    String           mLessonAndResName;
    /**
     * With no bridge, getCheckBoxEnabled returns false, so every checkbox stays disabled and no
     * check changes are reported.
     */
    IOnResCheckedBridge mIOnResCheckedBridge;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mCbCheckbox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
        mIvResLock = (ImageView) itemView.findViewById(R.id.iv_lock);
        mTvResTitle = (TextView) itemView.findViewById(R.id.tv_res_title);
        mTvResTypeInfo = (TextView) itemView.findViewById(R.id.tv_res_type_info);
        mTvResDlSize = (TextView) itemView.findViewById(R.id.tv_res_dl_size);
        mCpbProgressBar = (CircleProgressBar) itemView.findViewById(R.id.cpb_progressBar);
        mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        mIvStatusPause = (ImageView) itemView.findViewById(R.id.iv_status_pause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only types 0 and 1 can get an enabled checkbox and download info; every other type gets a
     * disabled checkbox with all download views hidden. resIdPlayNow is not read here. The title
     * comes from mLessonAndResName, so bindData must run first.
     */
    public void bindRes(PlatformResourceVo resVo, PlatformResourceVo resIdPlayNow) {
        mTvResTitle.setText(mLessonAndResName);
        int resType = resVo.getType();
        switch (resType) {
            case 0: // 视频
            case 1: // 文档
                // 不用管是否能缓存,是否缓存过,都要做的
                mIvResLock.setVisibility(View.GONE);
                // When this is true the bridge is non-null, because getCheckBoxEnabled returns
                // false without a bridge; that makes the bridge call on the next line reachable
                // only with a bridge present.
                boolean enabled = getCheckBoxEnabled(resVo);
                if (enabled) {
                    mCbCheckbox.setChecked(mIOnResCheckedBridge.isResourceChecked(resVo));
                    mCbCheckbox.setOnCheckedChangeListener(this);
                    mCbCheckbox.setButtonDrawable(R.drawable.ele_lesson_cb_list_item_selector);
                    mCbCheckbox.setEnabled(true);
                } else {
                    // The listener is removed so a disabled row reports nothing if its checked
                    // state changes elsewhere.
                    mCbCheckbox.setOnCheckedChangeListener(null);
                    mCbCheckbox.setButtonDrawable(R.drawable.ele_lesson_ic_checkbox_unable);
                    mCbCheckbox.setEnabled(false);
                }

                // A null status means no download is known for this resource, so the size, ring
                // and status icons are all hidden.
                ResDownloadStatus resDownloadStatus = getResDownloadStatus(resVo.getTypeStr(), resVo.getResourceId());
                if (resDownloadStatus == null) {
                    hideDownloadInfo();
                } else { // 进度条状态已同步
                    if (resDownloadStatus.getFileSize() > 0) {
                        // The downloaded amount is derived from the percentage. For example,
                        // fileSize 2,000,000 with progress 25 gives 2,000,000 * 25 / 100 =
                        // 500,000, shown as the formatted 500,000 followed by " / " and the
                        // formatted total.
                        mTvResDlSize.setText(ChapterUtil.formatSize2Str(resDownloadStatus.getFileSize() * resDownloadStatus.getProgress() / 100F) + " / " + ChapterUtil.formatSize2Str(resDownloadStatus.getFileSize()));
                        mTvResDlSize.setVisibility(View.VISIBLE);
                    } else {
                        mTvResDlSize.setVisibility(View.GONE);
                    }

                    // Paused, preparing, downloading and completed tasks show the circular
                    // progress; the other statuses use the single status icon instead.
                    if (resDownloadStatus.getStatus().isPause() || resDownloadStatus.getStatus().isPreparing() || resDownloadStatus.getStatus().isDownloading() || resDownloadStatus.getStatus().isCompleted()) {
                        if (resDownloadStatus.getStatus().isCompleted()) {
                        }
                        mCpbProgressBar.setVisibility(View.VISIBLE);

                        // The pause badge appears only for a paused task below 100; a paused task
                        // at 100 shows just the full ring.
                        mIvStatusPause.setVisibility(resDownloadStatus.getStatus().isPause() && resDownloadStatus.getProgress() != 100 ? View.VISIBLE : View.GONE);
                        mIvStatus.setVisibility(View.GONE);
                        mCpbProgressBar.setProgress(resDownloadStatus.getProgress());

                    } else {
                        // Of the remaining statuses, only waiting and error get an icon; any other
                        // status shows nothing.
                        mCpbProgressBar.setVisibility(View.GONE);
                        mIvStatusPause.setVisibility(View.GONE);
                        // 还没完成不用显示缓存完成
                        if (resDownloadStatus.getStatus().isWaiting()) {// 排队中
                            mIvStatus.setVisibility(View.VISIBLE);
                            mIvStatus.setBackgroundResource(R.drawable.ele_lesson_ic_dl_page_res_waiting);
                        } else if (resDownloadStatus.getStatus().isError()) { // 失败
                            mIvStatus.setVisibility(View.VISIBLE);
                            mIvStatus.setBackgroundResource(R.drawable.ele_lesson_ic_dl_page_res_wrong);
                        } else { // 未开启
                            mIvStatus.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 3: // web
            case 5: // scorm
            case 9: // 自动阅卷
            case 10: // 人工阅卷
            case 17: // 直播
            case 20:
                Log.w("DownloadPolicy", "ResourceType is null");
                mCbCheckbox.setOnCheckedChangeListener(null);
                mCbCheckbox.setButtonDrawable(R.drawable.ele_lesson_ic_checkbox_unable);
                mCbCheckbox.setEnabled(false);
                hideDownloadInfo();
                break;

            default:
                Log.w("DownloadPolicy", "ResourceType is null");
                mCbCheckbox.setOnCheckedChangeListener(null);
                mCbCheckbox.setButtonDrawable(R.drawable.ele_lesson_ic_checkbox_unable);
                mCbCheckbox.setEnabled(false);
                hideDownloadInfo();
                break;
        }

        // Video is the fallback icon, so type 20 and unknown types keep it because the switch
        // below does not change it.
        int res_icon = R.drawable.ele_lesson_ic_res_type_video;
        Map exData = resVo.getExData();
        int liveStatus = -1;
        if (exData != null && exData.containsKey("live_status")) {
            // The value must be an Integer. Another type throws ClassCastException, and a null
            // value throws when it is unboxed.
            liveStatus = (Integer) exData.get("live_status");
        }
        switch (resType) {
            case 0: // 视频
                res_icon =  R.drawable.ele_lesson_ic_res_type_video;
                break;
            case 1: // 文档
                res_icon =  R.drawable.ele_lesson_ic_res_type_doc;
                break;
            case 3: // web
                res_icon =  R.drawable.ele_lesson_ic_res_type_web;
                break;
            case 5: // scorm
                res_icon =  R.drawable.ele_lesson_ic_res_type_scorm;
                break;
            case 9: // 自动阅卷
            case 10: // 手动阅卷
                res_icon =  R.drawable.ele_lesson_ic_res_type_exercise;
                break;
            case 17:
                // Only live status 0, 1 or 6 gets the live icon. Any other value, including -1
                // when the key is absent, gets the not-provided icon.
                if (liveStatus == 0 ||
                        liveStatus == 1 ||
                        liveStatus == 6) {
                    res_icon = R.drawable.ele_lesson_ic_res_live;
                } else {
                    res_icon = R.drawable.ele_lesson_ic_res_not_provide;
                }
                break;
            case 20:
            default:
                break;
        }
        // On API 17 and up with a right-to-left layout, the icon goes on the right side of the
        // text; otherwise it goes on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, res_icon, 0);
        } else {
            mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(res_icon, 0, 0, 0);
        }
        mTvResTypeInfo.setText(ChapterUtil.formatLength(mTvResTypeInfo.getContext(), resVo));
        // The row listener is set again on every bind, so rows with a disabled checkbox also
        // receive taps.
        mRootView.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mTvResTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
    }

    @Override
    public void bindData(TreeNode treeNode, PlatformResourceVo resIdPlayNow, PlatformCourseInfo kmInfo) {
        PlatformResourceVo res = null;
        mLessonAndResName = null;
        if (treeNode != null) {
            res = treeNode.getResInfo();
        }
        mRootView.setTag(res);
        if (res == null) {
            return;
        }
        mLessonAndResName = treeNode.getText();

        bindRes(res, resIdPlayNow);
    }

    public void setBridge(IOnResCheckedBridge bridge) {
        mIOnResCheckedBridge = bridge;
    }

    /**
     * Returns false when no bridge is set; otherwise the bridge decides.
     */
    boolean getCheckBoxEnabled(PlatformResourceVo platformResource) {
        return mIOnResCheckedBridge == null ? false : mIOnResCheckedBridge.isCheckBoxEnabled(platformResource);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { // cb_checkbox
        if (mIOnResCheckedBridge != null) {
            PlatformResourceVo res = (PlatformResourceVo) mRootView.getTag();
            mIOnResCheckedBridge.onCheckedChanged(res, isChecked);
        }
    }

    void hideDownloadInfo() {
        mCpbProgressBar.setVisibility(View.GONE);
        mIvStatusPause.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvResDlSize.setVisibility(View.GONE);
    }

    /**
     * Looks up the download status by the resource's type string and resource id; null means there
     * is no known download.
     */
    ResDownloadStatus getResDownloadStatus(String type, String uuid) {
        return ResourceStatusProvider.INSTANCE.getDownloadStatus(type, uuid);
    }

    @Override
    public void onClick(View v) {
        if (mCbCheckbox.isEnabled()) {
            mCbCheckbox.setChecked(!mCbCheckbox.isChecked());
        } else {
            // The tag is null after a bind with no resource, so the tap does nothing then.
            if(mRootView.getTag() == null || !(mRootView.getTag() instanceof PlatformResourceVo)) {
                return;
            }
            PlatformResourceVo item = (PlatformResourceVo) mRootView.getTag();
            ResDownloadStatus resDownloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(item.getTypeStr(), item.getResourceId());
            if (resDownloadStatus == null) {
            } else { // 进度条状态已同步
                // The task id is looked up by the same type string and resource id as the status.
                long taskId = ResourceStatusProvider.INSTANCE.getDownloadTaskId(item.getTypeStr(), item.getResourceId());
                DownloadStatus downloadStatus = resDownloadStatus.getStatus();

                if (downloadStatus.isWaiting() || downloadStatus.isPreparing() || downloadStatus.isDownloading()) { // 排队中 准备中 下载中
                    DownloadManager.getInstance().pause(taskId);
                } else if (downloadStatus.isPause() || downloadStatus.isError()) { // 任务暂停 错误
                    DownloadManager.getInstance().start(taskId);
                } else if (downloadStatus.isCompleted()) {

                }
            }
        }
    }
}
