/*
 * Shows the comment section of an activity detail page: a count, a write-comment button and a list
 * of comment item views, with paging, delete, report and reply. The constructor inflates the
 * layout, injects the presenter, attaches itself to it and registers on EventBus. refresh does
 * nothing until setParam supplies the host Activity and activity data. Requests go through
 * ActCommentsPresenter, whose results come back on the main thread to the handle* callbacks. A
 * reply whose author is not yet known locally waits for a matching User event, and onDestroy
 * detaches the presenter and the EventBus registration.
 */
package com.nd.sdf.activityui.comments.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdf.activityui.constant.ActExtraKey;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.for_rn.ActRnPageUrlUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.wbAtUtils.WbAtView;

/**
 * 活动详情界面中的“评论”模块
 */

public class ActActivityCommentView extends ActBaseViewContainer implements View.OnClickListener, IDeleteCommentListener,
        IReportCommentListener, IActCommentsView, ICallBackListener {
    /**
     * Each tag names one dialog; the same tag must be passed when showing and hiding it, or the
     * wrong dialog stays open.
     */
    private static final String DELETING_DIA_TAG = "deletingComment";
    private static final String DELETE_DIA_TAG = "delete_comment";
    private static final String REPORT_DIA_TAG = "reportComment";

    /**
     * Filled by the Dagger inject call in the constructor; it is null before that call.
     */
    @Inject
    ActCommentsPresenter mCommentPresenter;

    private Activity mActivity;
    private ActivityModule mActivityDetail;
    private TextView mCommentCount;
    private View mWriteComment;
    private LinearLayout mListView;
    private TextView mTvNoData;

    /**
     * May be null; when set, it is told to stop refreshing in dismissLoading.
     */
    private IPullToRefresh mIPullToRefresh;
    /**
     * Holds the item views in the same order they were added to mListView; the last entry supplies
     * the id for the next page.
     */
    private List<ActCommentItemView> itemViews = new ArrayList<>();
    /**
     * The comment waiting for a reply because its author's User was not available locally; it is
     * cleared once the matching User event arrives.
     */
    private CmtIrtComment commentToReply;

    public ActActivityCommentView(Context ctx) {
        this(ctx, null);
    }

    public ActActivityCommentView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setContentView(R.layout.act_activity_comment_list_view);
        // Injection has to come before onViewAttach, since the presenter field is still null until
        // this call.
        Dagger.instance.actCmp().inject(this);

        mCommentPresenter.onViewAttach(this);
        EventBus.getDefault().register(this);
        initComponent();
        initEvent();
    }

    public void setParam(Activity activity , ActivityModule activityModule, IPullToRefresh pull) {
        mActivity = activity;
        mActivityDetail = activityModule;
        this.mIPullToRefresh = pull;
    }

    /**
     * 刷新评论
     */
    public void refresh() {
        // Without setParam there is no activity id, so nothing is loaded.
        if(mActivityDetail != null) {
            doGetCommentList(ActCallStyle.CALL_STYLE_REFRESH, mActivityDetail.getActivityId());
        }
    }

    public void initComponent() {
        mCommentCount = (TextView) findViewById(R.id.act_view_activity_comment_count);
        mWriteComment = findViewById(R.id.iv_act_view_activity_write_comment);
        mListView = (LinearLayout) findViewById(R.id.act_lv_activity_comment_view);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_comment_no_data);
        setHideContentWhenInitLoading(false);
    }

    public void initEvent() {
        mWriteComment.setOnClickListener(this);
    }

    /**
     * 分页加载评论列表
     * @param ca - {@link ActCallStyle}
     * @param activityId 活动id
     */
    public void doGetCommentList(ActCallStyle ca, String activityId) {
        // Offline loads are cancelled with a toast and no spinner, and any pull-to-refresh
        // indicator is stopped.
        if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
            EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
            dismissLoading();
            return;
        }

        // Only the first load shows the loading spinner; refresh and load-more show none here.
        if (ca == ActCallStyle.CALL_STYLE_INIT) {
            showLoading();
        }

        if (ca == ActCallStyle.CALL_STYLE_LOAD_MORE) {
            //加载更多
            long timeLineId = Long.MAX_VALUE;
            if(itemViews != null && !itemViews.isEmpty()) {
                CmtIrtComment comment = itemViews.get(itemViews.size() - 1).getCmtIrtComment();
                if (comment != null) {
                    timeLineId = comment.getCmtId();
                }
            }
            // Pages are 10 comments. isMore true tells handleComments to append instead of
            // replacing.
            mCommentPresenter.getActivityComments(activityId, timeLineId, 10, true);
        } else {
            //首次加载或刷新
            mCommentPresenter.getActivityComments(activityId, Long.MAX_VALUE, 10, false);
        }
    }

    /**
     * 举报评论
     * @param commentID 评论id
     */
    private void reportCommentTask(String commentID) {
        if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
            EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
            return;
        }
        // The progress dialog is hidden again by handleReportComment or handleReportCommentError.
        showDoingDialog(REPORT_DIA_TAG);
        mCommentPresenter.reportComment(commentID);
    }

    /**
     * 更新评论列表中内容
     *
     * @param isRefreshing 表示当前是否有下拉刷新
     * @param moduleList 最新获取到的评论列表
     */
    public void updateCommentListView(boolean isRefreshing, List<CmtIrtComment> moduleList) {
        // A null list is ignored. On refresh, each old item gets onDestroy before the rows are
        // removed, so old and new rows never mix.
        if (mListView != null && moduleList != null) {
            if (isRefreshing) {
                for (ActCommentItemView itemView : itemViews) {
                    itemView.onDestroy();
                }
                itemViews.clear();
                mListView.removeAllViews();
            }

            int size = moduleList.size();
            for (int i = 0; i < size; i++) {
                CmtIrtComment c = moduleList.get(i);
                ActCommentItemView item = new ActCommentItemView(mCtx);
                // The index and size are relative to this batch only. For example, appending 10
                // comments after 20 already shown gives positions 0 to 9 of 10.
                item.fillValue(i, size, c);
                item.setDeleteListener(this);
                item.setReportCommentListener(this);
                mListView.addView(item);
                itemViews.add(item);
            }
            mListView.postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // The write page is opened for a result with this view as the callback; getRequestCode and
        // getActivityContext supply the code and the host.
        if (R.id.iv_act_view_activity_write_comment == v.getId()) {
            // 去写评论
            String url = ActRnPageUrlUtil.getWriteCommentPageUrl(mActivityDetail.getActivityId());
            AppFactory.instance().getIApfPage().goPageForResult(new PageUri(url), this);
        }
    }

    public void onDestroy() {
        // A repeated call skips the loop, because itemViews is set to null below.
        if (itemViews != null) {
            for (ActCommentItemView itemView : itemViews) {
                itemView.onDestroy();
            }

            itemViews.clear();
        }
        // After this the field is null and the presenter is detached, so no later result updates
        // the list; call it only when the view is finished.
        this.itemViews = null;
        mCommentPresenter.onViewDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除评论
     *
     * @param comment 包含评论id的评论实体类
     */
    @Override
    public void onDeleteComment(final CmtIrtComment comment) {
        // A null comment is ignored.
        if (comment == null) {
            return;
        }
        if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
            Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        // Network is checked here and again on confirm, because the connection can drop while the
        // dialog is open.
        onDelete(comment);
    }

    /**
     * Cancel only closes the confirmation. Confirm closes it, rechecks the network, shows a
     * progress dialog and asks the presenter to delete; handleDeleteComment or
     * handleDeleteCommentError hides that dialog.
     */
    public void onDelete(final CmtIrtComment comment ) {
        GeneralDialogFragment.OnNegativeButtonClickListener onNegativeButtonClickListener = new GeneralDialogFragment
                .OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                hideConfirmDialog(DELETE_DIA_TAG);

            }
        };

        GeneralDialogFragment.OnPositiveButtonClickListener onPositiveButtonClick = new GeneralDialogFragment
                .OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                hideConfirmDialog(DELETE_DIA_TAG);

                if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
                    EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
                    return;
                }
                showDoingDialog(DELETING_DIA_TAG);
                mCommentPresenter.deleteComment(comment);
            }
        };
        // The title is empty; only the message and the two buttons are shown.
        showConfirmDialog("", mCtx.getString(R.string.act_str_activity_is_delete_comment), DELETE_DIA_TAG, mCtx
                        .getString(R.string.act_str_common_dialog_tips_cancel), mCtx.getString(R
                        .string.act_str_common_dialog_tips_sure), onNegativeButtonClickListener,
                onPositiveButtonClick);
    }

    /**
     * 举报评论/回复评论
     * @param comment 评论实体类
     */
    @Override
    public void onReportComment(final CmtIrtComment comment) {
        // The array order fixes the which values below: 0 is reply and 1 is report.
        String[] itemsAvatar = new String[]{getResources().getString(R.string
                .act_activity_detail_write_comment_reply), getResources().getString(R.string.act_str_report_comment)};
        //回复或举报评论
        AlertDialog dialog = new AlertDialog.Builder(mCtx)
                .setItems(itemsAvatar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        switch (which) {
                            case 0:
                                //回复
                                User user = ActUserUtil.getUserById(String.valueOf(comment.getUid()));
                                if (user == null) {
                                    commentToReply = comment;
                                } else {
                                    replyComments(user);
                                }
                                dialog1.dismiss();
                                break;
                            case 1:
                                // Reporting uses getId, while paging uses getCmtId.
                                reportCommentTask(String.valueOf(comment.getId()));
                                dialog1.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        dialog.show();
    }

    /**
     * Delivered by EventBus on the main thread. Only a User whose uid matches the waiting
     * comment's author opens the reply, and the field is then cleared so the same reply opens only
     * once.
     */
    public void onEventMainThread(User user) {
        if(user != null && commentToReply != null && user.getUid() == commentToReply.getUid()) {
            replyComments(user);
            commentToReply = null;
        }
    }

    /**
     * Opens the write activity with the activity id and a description prefilled with a mention tag
     * for the user's nickname. The request code is the same one getRequestCode returns.
     */
    private void replyComments(User user) {
        String userName = user.getNickName();
        Intent intent = new Intent();
        intent.setClass(mActivity, ActCommentWriteActivity.class);
        intent.putExtra("activity_id", mActivityDetail.getActivityId());
        intent.putExtra("description", getResources().getString(R.string
                        .act_activity_detail_write_comment_reply_pre,
                WbAtView.getMTagString(userName, user.getUid())));
        mActivity.startActivityForResult(intent, ActExtraKey.RequestCode.REQ_CODE_CALL_WRITE_COMMENT);
    }


    @Override
    public int getRequestCode() {
        return ActExtraKey.RequestCode.REQ_CODE_CALL_WRITE_COMMENT;
    }

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    @Override
    public void handleComments(ActCommentListWrapper commentListWrapper,boolean isMore) {
        dismissLoading();
        // Existing rows are replaced when isMore is false and appended when it is true.
        List<CmtIrtComment> list = commentListWrapper.getList().getItems();
        if (list != null && list.size() > 0) {
            updateCommentListView(!isMore, list);
            mTvNoData.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
        } else if (!isMore) {
            mTvNoData.setVisibility(VISIBLE);
            mListView.setVisibility(GONE);
        }
        // The shown count is the list's getCount value, not the number of rendered rows.
        mCommentCount.setText(String.valueOf(commentListWrapper.getList().getCount()));
    }

    @Override
    public void handleCommentsError(String msg,boolean isMore) {
        dismissLoading();
        // On error, the no-data text appears only if nothing is rendered, so a failed load-more
        // keeps the comments already shown.
        if (mListView.getChildCount() == 0){
            mTvNoData.setVisibility(VISIBLE);
            mListView.setVisibility(GONE);
        }
    }

    @Override
    public void dismissLoading() {
        // Also ends the pull-to-refresh indicator, so every load path stops both indicators
        // together.
        super.dismissLoading();
        if (mIPullToRefresh != null) {
            mIPullToRefresh.onRefreshComplete();
        }
    }

    /**
     * Results of creating a comment are not handled in this view.
     */
    @Override
    public void handleCreateComment(CmtIrtComment cmtIrtComment) {

    }

    @Override
    public void handleCreateCommentError(String msg) {

    }

    @Override
    public void handleDeleteComment(CmtIrtComment comment) {
        // After a delete, the whole list is reloaded from the first page instead of removing the
        // single row.
        hideDoingDialog(DELETING_DIA_TAG);
        refresh();
    }

    @Override
    public void handleDeleteCommentError(String msg) {
        // On failure the progress dialog is closed and the list is left as it was.
        hideDoingDialog(DELETING_DIA_TAG);
    }

    @Override
    public void handleReportComment(CmtIrtReportComment comment) {
        // Closes the report progress dialog and confirms success with a toast.
        hideDoingDialog(REPORT_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_report_comment_success));
    }

    @Override
    public void handleReportCommentError(String msg) {
        hideDoingDialog(REPORT_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_report_comment_failed));
    }

    /**
     * Errors are handled in the specific handle*Error callbacks; this one does nothing.
     */
    @Override
    public void showError(Throwable pThrowable) {

    }

}
