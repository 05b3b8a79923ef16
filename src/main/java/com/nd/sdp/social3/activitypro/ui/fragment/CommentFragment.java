/*
 * Shows the paged comment list of an activity detail page and lets the user create, reply to,
 * praise, delete and report comments. A new activity entity from ActivityDetailViewModel triggers
 * refresh(), which clears the list and calls load(). load() asks CommentViewModel for a page, and
 * each page arrives through its list LiveData into bindMoreComment(), which inserts the rows ahead
 * of a loading-more footer. Scrolling the NestedScrollView calls load() again, and
 * mRecyclerViewStates gates it so only one query runs at a time. Comments written on the create
 * screen come back through onActivityResult and are put at the top, while praise and delete
 * results come back through response LiveData and update just the affected row.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.CommentCreateActivity;
import com.nd.sdp.social3.activitypro.ui.activity.CommentReportActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CommentViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BasicFragment {
    /**
     * Sent when no target comment is given, so the create screen opens for a new comment.
     */
    public static final int REQUEST_CODE_CREATE_COMMENT = 0x1;
    /**
     * goCreateOrReplyComment passes this code when replying to an existing comment.
     * onActivityResult handles both codes the same way.
     */
    public static final int REQUEST_CODE_REPORT_COMMENT = 0x2;

    /**
     * Kept across calls so the layout is inflated and wired only once per fragment instance. Later
     * onCreateView calls return the same view.
     */
    private View mRootView;
    private TextView mCommentTotal;

    private CommentViewModel mCommentVm;
    private ActivityDetailViewModel mActivityDetailVm;

    private LinearLayout mEmptyView;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    /**
     * Footer row that bindMoreComment keeps as the last adapter item. Its title changes to the
     * no-more-data text once a short page arrives.
     */
    private ListLoadingMore mLoadingMore;
    private ProgressDialog mLoadingProgress;
    /**
     * 3 means a load may start, 1 means a query is in flight, and 2 means the last page was short
     * so no more loads happen. load() only queries from 3.
     */
    private int mRecyclerViewStates;

    /**
     * The id is stored under the key "bizContextId". mBizContextId, which this class reads
     * everywhere, is inherited from BasicFragment.
     */
    public static CommentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps the observers and menu entries below from being registered a second
        // time when the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_comment, container, false);

            //VM
            mCommentVm = getViewModel(CommentViewModel.class);
            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);

            //UI
            mEmptyView = (LinearLayout) mRootView.findViewById(R.id.empty_view);
            mCommentTotal = (TextView) mRootView.findViewById(R.id.comment_total);

            //RecyclerView
            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.scrollview);
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view_comment);

            // Goes through the publish-permission check in goCreateComment before opening the
            // editor.
            mRootView.findViewById(R.id.comment_create).setOnClickListener((v) -> goCreateComment());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            // The listener is handed the RecyclerView and calls loadMore() while scrolling. load()
            // ignores those calls unless the state is 3, so scroll events during a running query
            // do not start duplicate requests.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    CommentFragment.this.load();
                }
            });

            // Each call adds its menu entry to the view model only if the user holds that RBAC
            // permission. The view model's title lists therefore hold just the actions allowed,
            // and they are filled before any dialog can open.
            addReplyMenu();
            addDeleteMenu();
            addReportMenu();

            mAdapter = new MultiTypeAdapter();
            CommentViewBinder commentBinder = new CommentViewBinder(mBizContextId);
            // Tapping a row opens the action menu, the praise control toggles praise, and the
            // reply control opens the editor for that comment.
            commentBinder.setOnItemClickListener((comment -> showMenuDialog(comment)));
            commentBinder.setOnPraiseClickListener((view, comment) -> doPraise(view, comment));
            commentBinder.setOnReplyClickListener((view, comment) -> goCreateOrReplyComment(comment));

            mAdapter.register(CommentViewModel.Comment.class, commentBinder);
            mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());

            // The adapter starts with only the footer, so its item count is 1 before any comment
            // arrives. refresh() later clears it to 0.
            mLoadingMore = new ListLoadingMore("");
            List<Object> list = new ArrayList<>();
            list.add(mLoadingMore);
            mAdapter.setItems(list);
            mRecyclerView.setAdapter(mAdapter);

            //查询
            mCommentVm.mQueryCommentResponseLiveData.observe(getActivity(), mQueryCommentObserver);

            // Each emitted page is appended at the bottom, since addTop is false.
            mCommentVm.mCommentListLiveData.observe(getActivity(), (list2) -> bindMoreComment(list2, false));

            mCommentVm.mCommentTotalLiveData.observe(getActivity(), (total) -> bindCommentTotal(total));

            mCommentVm.mNameListLiveData.observe(getActivity(), (list3) -> bindNames(list3));

            // Every new entity value restarts the list from the first page.
            mActivityDetailVm.mActivityEntity.observe(getActivity(), (entity -> {
                refresh();
            }));

            // Shows a total of zero until the view model emits the real count.
            mCommentTotal.setText(getString(R.string.act_comment_total, 0));
        }

        return mRootView;
    }

    public void refresh() {
        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();

        // With no activity loaded there is nothing to query, so only the empty view is shown.
        if (entity == null) {
            showEmpty();
        } else {
            mRootView.findViewById(R.id.comment_create).setVisibility(View.VISIBLE);
            mCommentTotal.setVisibility(View.VISIBLE);

            // Resets the state to 3 so the load() below is allowed to run even after a short last
            // page set it to 2.
            mRecyclerViewStates = 3;

            mCommentVm.mRefresh = true;

            if (mAdapter != null) {
                // Clears the adapter's list in place, footer included, without notifying it. The
                // next page then sees an item count of 0 and switches to the content view.
                List<?> oldList = mAdapter.getItems();
                oldList.clear();
            }

            List<CommentViewModel.Comment> list = mCommentVm.mCommentListLiveData.getValue();

            if (list != null) {
                list.clear();
            }

            load();
        }

    }

    /**
     * Needs both a loaded entity and state 3. It sets the state to 1 before querying, so later
     * scroll callbacks are ignored until a response moves it back to 3 or to 2.
     */
    private void load() {
        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        if (entity != null && mRecyclerViewStates == 3) {
            mRecyclerViewStates = 1;

            mCommentVm.query(mBizContextId, entity.getId());
        }
    }


    private void bindCommentTotal(Integer total) {
        // A null total is skipped and the text keeps its previous value.
        if (total != null) {
            String totalValue = getString(R.string.act_comment_total, total);
            mCommentTotal.setText(totalValue);
        }
    }

    private void bindNames(List<CommentViewModel.Comment> list) {
        if (mAdapter != null) {
            List<?> oldList = mAdapter.getItems();

            // Counts back from the footer. For example, with 12 comments plus the footer (13
            // items) and 10 names, the range starts at 13 - 10 - 1 = 2 and covers the ten rows
            // just above the footer.
            mAdapter.notifyItemRangeChanged(oldList.size() - list.size() - 1, list.size());
        }
    }

    /**
     * Worked case: 10 comments plus the footer make 11 items. A page of 10 drops the footer,
     * copies the 10 old rows, starts at 10, appends the new rows and puts the footer at 20, and
     * the state goes to 3. A page of 4 instead sets state 2 and relabels the footer.
     */
    private void bindMoreComment(List<CommentViewModel.Comment> list, boolean addTop) {
        int oldCount = mAdapter.getItemCount();
        int size = list != null ? list.size() : 0;

        // An empty page shows the empty view only when the adapter holds nothing at all. The state
        // is left as it is.
        if (size == 0) {
            if (oldCount == 0) {
                showEmpty();
            }
        } else {
            if (oldCount == 0) {
                showContent();
            }

            List<Object> newList = new ArrayList<>();

            List<?> oldList = mAdapter.getItems();
            // The footer is taken out here and added back last, so new rows always sit before it.
            oldList.remove(mLoadingMore);

            if (oldList.size() > 0) {
                newList.addAll(oldList);
            }

            int positionStart = 0;

            if (addTop) {
                newList.addAll(0, list);
            } else {
                positionStart = newList.size();
                newList.addAll(list);
            }

            newList.add(mLoadingMore);
            mAdapter.setItems(newList);

            // New rows are reported as an insertion: at 0 for a prepended comment, which shifts
            // every existing row, and before the footer for an appended page.
            mAdapter.notifyItemRangeInserted(positionStart, size);

            // fewer than a full page means there is nothing more to load
            if (!addTop && size < 10) {
                mRecyclerViewStates = 2;
                mLoadingMore.setTitle(getString(R.string.act_no_more_data));
                mAdapter.notifyItemChanged(newList.size() - 1);
            } else if (!addTop) {
                mRecyclerViewStates = 3;
            }
        }
    }

    /**
     * Guests are sent to login first. The user's own comment gets the "my" menu (reply or delete)
     * and anyone else's gets the "other" menu (reply or report). An empty title list means no
     * dialog opens.
     */
    private void showMenuDialog(CmtIrtComment comment) {
        if (comment == null)
            return;

        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
            return;
        }

        if (mCommentVm.uid == comment.getUid()) {
            if (mCommentVm.mMyMenuTitles == null || mCommentVm.mMyMenuTitles.isEmpty())
                return;

            DialogHelper.createCommentMenuDialog(getActivity(), mCommentVm.mMyMenuTitles, (item) -> {
                // The tapped index is checked against the list again when the dialog fires. The
                // choice is matched by its localized title, so the order of the titles does not
                // matter.
                if (mCommentVm.mMyMenuTitles == null || item >= mCommentVm.mMyMenuTitles.size()) {
                    return;
                }

                String title = mCommentVm.mMyMenuTitles.get(item);
                if (getString(R.string.act_comment_menu_reply).equals(title)) {
                    goCreateOrReplyComment(comment);
                } else if (getString(R.string.act_comment_menu_delete).equals(title)) {
                    doDeleteComment(comment);
                }
            }).show();
        } else {
            if (mCommentVm.mOtherMenuTitles == null || mCommentVm.mOtherMenuTitles.isEmpty())
                return;

            DialogHelper.createCommentOtherMenuDialog(getActivity(), mCommentVm.mOtherMenuTitles, (item) -> {
                if (mCommentVm.mOtherMenuTitles == null || item >= mCommentVm.mOtherMenuTitles.size()) {
                    return;
                }

                String title = mCommentVm.mOtherMenuTitles.get(item);
                if (getString(R.string.act_comment_menu_reply).equals(title)) {
                    goCreateOrReplyComment(comment);
                } else if (getString(R.string.act_comment_menu_report).equals(title)) {
                    goReportComment(comment);
                }
            }).show();
        }
    }

    private void addReplyMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.replyComment")) {
            mCommentVm.addReplyMenu();
        }
    }

    private void addReportMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.reportComment")) {
            mCommentVm.addReportMenu();
        }
    }

    private void addDeleteMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteComment")) {
            mCommentVm.addDeleteMenu();
        }
    }

    /**
     * The progress dialog shown here is dismissed by mDeleteCommentObserver. The observer is
     * registered with the fragment as owner before the request is sent.
     */
    private void doDeleteComment(CmtIrtComment comment) {
        if (comment == null)
            return;

        showLoading();

        mCommentVm.mDeleteCommentResponseLiveData.observe(this, mDeleteCommentObserver);
        mCommentVm.delete(mBizContextId, comment);
    }

    private void doPraise(View view, CmtIrtComment comment) {
        if (view == null || comment == null)
            return;

        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
            return;
        }

        // The control's selected state stands for "already praised". If it is selected the praise
        // is cancelled, otherwise a praise is sent.
        boolean selected = view.isSelected();
        if (selected) {
            mCommentVm.mPraiseCancelResponseLiveData.observe(getActivity(), mPraiseCancelObserver);
            mCommentVm.praiseCancel(mBizContextId, comment);
        } else {
            mCommentVm.mPraiseResponseLiveData.observe(getActivity(), mPraiseObserver);
            mCommentVm.praise(mBizContextId, comment);
        }
    }

    /**
     * Finds the row by the id of the comment inside the returned action, then flips its counter's
     * praised flag and redraws only that row. A null action or a comment not found in the list is
     * ignored.
     */
    private void refreshPraiseData(CmtIrtInterAction action, boolean praise) {
        List<?> items = mAdapter.getItems();

        if (action == null || action.getComment() == null)
            return;

        int position = findCommentPosition(items, action.getComment().getId());
        if (position < 0 || position >= items.size()) {
            return;
        }

        CommentViewModel.Comment cc = (CommentViewModel.Comment) items.get(position);
        cc.counter.setPraised(praise);

        mAdapter.notifyItemChanged(position);
    }

    /**
     * Guests go to login, and without a loaded entity nothing happens. A null comment starts a new
     * comment with code 1, otherwise a reply with code 2.
     */
    private void goCreateOrReplyComment(CmtIrtComment comment) {
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
            return;
        }

        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        if (entity == null)
            return;

        int requestCode = (comment == null) ? REQUEST_CODE_CREATE_COMMENT : REQUEST_CODE_REPORT_COMMENT;
        CommentCreateActivity.start(this, mBizContextId, entity, comment, requestCode);
    }

    private void goReportComment(CmtIrtComment comment) {
        if (comment == null)
            return;

        CommentReportActivity.start(getActivity(), mBizContextId, comment);
    }

    /**
     * Users without the publish permission get a toast instead of the editor.
     */
    private void goCreateComment() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishComment")) {
            goCreateOrReplyComment(null);
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    /**
     * The new comment gets a fresh counter that carries only its id. It is prepended with addTop
     * true, so the paging state is left unchanged, and then the shown total goes up by one.
     */
    private void pushComment(CmtIrtComment comment) {
        if (comment == null)
            return;

        List<CommentViewModel.Comment> list = new ArrayList<>();

        CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
        counter.setId(comment.getId());

        list.add(new CommentViewModel.Comment(comment, counter));
        bindMoreComment(list, true);

        increaseCommentTotal();
    }

    private void increaseCommentTotal() {
        Integer commentTotal = mCommentVm.mCommentTotalLiveData.getValue();

        if (commentTotal == null) {
            // A missing total is treated as 0, so it becomes 1. setValue then redraws the label
            // through bindCommentTotal.
            commentTotal = 1;
        } else {
            commentTotal++;
        }

        mCommentVm.mCommentTotalLiveData.setValue(commentTotal);
    }

    private void decreaseCommentTotal() {
        Integer commentTotal = mCommentVm.mCommentTotalLiveData.getValue();

        // Never goes below zero. A null total stays null, and bindCommentTotal ignores null.
        if (commentTotal != null && commentTotal > 0) {
            commentTotal--;
        }

        mCommentVm.mCommentTotalLiveData.setValue(commentTotal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes carry the new comment as a serializable "comment" extra. Cancelled
        // results, or results with no data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == REQUEST_CODE_REPORT_COMMENT || requestCode == REQUEST_CODE_CREATE_COMMENT)) {
            CmtIrtComment comment = (CmtIrtComment) data.getSerializableExtra("comment");
            pushComment(comment);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        // Any earlier dialog is closed first, so at most one progress dialog tracked by this field
        // is showing.
        dismissLoading();

        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(R.string.act_dialog_message)
                .build(getActivity());
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    private Observer<BasicViewModel.Response> mQueryCommentObserver = response -> {
        if (response == null)
            return;

        if (!response.isSuccess()) {
            if (!StringUtil.isEmpty(response.getMessage())) {
                ToastUtil.show(getActivity(), response.getMessage());
            }

            // Moving back to 3 lets the next scroll try the query again.
            mRecyclerViewStates = 3;

            // A count of 1 means only the loading-more footer is in the adapter, and 0 means
            // refresh() cleared it, so no comment is showing.
            if (mAdapter.getItemCount() <= 1) {
                showEmpty();
            }
        }
    };

    private Observer<BasicViewModel.Response> mDeleteCommentObserver = response -> {
        dismissLoading();
        if (response == null)
            return;

        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            // The row is matched by comment id and removed from the adapter's list in place. The
            // total is decreased even when no matching row is found.
            CmtIrtComment comment = (CmtIrtComment) response.getData();
            List<?> list = mAdapter.getItems();

            int position = findCommentPosition(list, comment);
            if (position >= 0) {
                list.remove(position);

                mAdapter.notifyItemRemoved(position);
            }

            decreaseCommentTotal();
        }
    };

    private Observer<BasicViewModel.Response> mPraiseObserver = new Observer<BasicViewModel.Response>() {
        @Override
        public void onChanged(@Nullable BasicViewModel.Response response) {
            dismissLoading();

            // Failures are dropped silently, and the row keeps its old praise state.
            if (response != null && response.isSuccess()) {
                CmtIrtInterAction action = (CmtIrtInterAction) response.getData();
                refreshPraiseData(action, true);
            }
        }
    };


    private Observer<BasicViewModel.Response> mPraiseCancelObserver = new Observer<BasicViewModel.Response>() {
        @Override
        public void onChanged(@Nullable BasicViewModel.Response response) {
            dismissLoading();

            if (response != null && response.isSuccess()) {
                CmtIrtInterAction action = (CmtIrtInterAction) response.getData();
                refreshPraiseData(action, false);
            }
        }
    };

    /**
     * The returned index counts footer and other rows as well, so it matches adapter positions. It
     * returns -1 when nothing matches or the list is empty.
     */
    private int findCommentPosition(List<?> list, String commentId) {
        if (list == null || list.size() == 0)
            return -1;

        int index = 0;
        for (Object object : list) {
            if (object instanceof CommentViewModel.Comment) {
                CommentViewModel.Comment cc = (CommentViewModel.Comment) object;
                if (cc.comment != null && cc.comment.getId().equals(commentId)) {
                    return index;
                }
            }

            index++;
        }

        return -1;
    }

    /**
     * Same search as above, keyed by the id of the given comment, and a null comment gives -1.
     */
    private int findCommentPosition(List<?> list, CmtIrtComment comment) {
        if (list == null || list.size() == 0 || comment == null)
            return -1;

        int index = 0;
        for (Object object : list) {
            if (object instanceof CommentViewModel.Comment) {
                CommentViewModel.Comment cc = (CommentViewModel.Comment) object;
                if (cc.comment != null && cc.comment.getId().equals(comment.getId())) {
                    return index;
                }
            }

            index++;
        }

        return -1;
    }

    /**
     * Takes the position from findCommentPosition and returns that item cast to the row type, or
     * null if that slot is not a comment row.
     */
    private CommentViewModel.Comment findComment(List<?> list, CmtIrtComment comment) {
        int position = findCommentPosition(list, comment);
        Object object = list.get(position);

        return (object instanceof CommentViewModel.Comment) ? (CommentViewModel.Comment) object : null;
    }

}
