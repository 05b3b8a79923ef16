/*
 * Shows the user's draft notes in a paged list with pull-to-refresh, and lets each draft be edited
 * or deleted. The view model loads pages by offset. Its response LiveData triggers bindDraftList,
 * which appends each page to one list that the view model and the adapter share. That list always
 * ends with a loading-more placeholder. Scrolling to the bottom asks for the next page only while
 * mRecyclerViewStatus is 3, and a page size of 20 decides whether more pages may follow. Edits
 * come back through onActivityResult and deletes through a LiveData observer, and both change the
 * shared list in place via notifyChangedCof.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.DraftItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.MyDraftViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的草稿页面
 *
 */
public class MyDraftFragment extends BasicFragment implements DraftItemViewBinder.DraftItemClickListener {

    /**
     * Passed to ActPublishActivity.startEditDraft and matched again in onActivityResult, so the
     * edit screen's result is routed back here.
     */
    public final static int REQUEST_CODE_EDIT_NOTE = 1;
    /**
     * The same tag is used to show and to dismiss the delete loading dialog, so the dismiss call
     * finds that dialog.
     */
    private static final String SUBMIT_DIALOG_TAG = "SUBMIT_DIALOG_TAG";

    private SwipeRefreshLayout mRefreshLayout;
    private NDEmptyView mNDEmptyView;
    private MultiTypeAdapter mActListAdapter;
    private MyDraftViewModel mViewModel;
    private ListLoadingMore mLoadingMore;
    private View mRootView;
    /**
     * Starts at 0 until the first response arrives. Only the value 3 lets loadMoreActList run, and
     * it is set to 1 while a page request is in flight so repeated scroll events do not send
     * duplicate requests.
     */
    private int mRecyclerViewStatus;// 1 初始或加载中 2列表加载完毕没有更多数据  3列表加载成功，还有更多数据


    /**
     * Stores the id in the fragment arguments under the key "bizContextId".
     */
    public static MyDraftFragment newInstance(String bizContextId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        MyDraftFragment fragment = new MyDraftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("PrivateResource")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once. Later calls return the cached root, so
        // observers are not registered twice and the first load is not repeated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_my_draft, container, false);
            mViewModel = getFragmentViewModel(MyDraftViewModel.class);
            RecyclerView mRecyclerView = mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            mRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            mRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(getActivity(), R.color.color3));
            mRefreshLayout.setOnRefreshListener(() -> refreshData());
            NestedScrollView mNestedScrollView = mRootView.findViewById(R.id.nsv_my_list);
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();

                }
            });


            mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);
            // On failure the status is set to 3 so the next scroll to the bottom retries. The
            // empty view appears only when the adapter has no rows, so drafts already loaded stay
            // visible.
            mViewModel.mLoadDraftResponseLiveData.observe(this, response -> {
                if (!response.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    mRecyclerViewStatus = 3;
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        ToastUtil.show(getActivity(), response.getMessage());
                    }
                    if (mActListAdapter.getItemCount() == 0) {
                        showEmpty();
                    }
                } else {
                    // On success the page is read from mDraftListLiveData, not from the response
                    // object.
                    bindDraftList(mViewModel.mDraftListLiveData.getValue());
                }
            });
            mActListAdapter = new MultiTypeAdapter();
            DraftItemViewBinder binder = new DraftItemViewBinder();
            binder.setActBtnClickListener(this);
            mActListAdapter.register(Note.class, binder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // One placeholder object is reused as the last row. Its title shows the loading text
            // during load-more and is blank otherwise.
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            mRecyclerView.setAdapter(mActListAdapter);

            loadFirstActList();
        }

        return mRootView;
    }

    /**
     * Progress is shown only while the view model holds no list yet, as on first open. Offset 0
     * requests the first page.
     */
    public void loadFirstActList() {
        if (null == mViewModel.mRecyclerListLiveData.getValue()) {
            showProgress();
        }
        mViewModel.loadMyDraftList(mBizContextId, 0);
    }


    /**
     * Clears, in place, the list the adapter also holds, so the rows vanish at once before the
     * first page reloads. mRecyclerViewStatus is left unchanged here.
     */
    public void refreshData() {
        if (null != mViewModel.mRecyclerListLiveData.getValue()) {
            mViewModel.mRecyclerListLiveData.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
        }
        mViewModel.loadMyDraftList(mBizContextId, 0);
    }

    /**
     * The offset is the list size minus the trailing placeholder. For example, 20 drafts plus the
     * placeholder make 21 entries, giving offset 20. The last row, the placeholder, is redrawn
     * with the loading title first.
     */
    private void loadMoreActList() {
        if (mRecyclerViewStatus == 3) {
            List<Object> objectList = mViewModel.mRecyclerListLiveData.getValue();
            if (null != objectList) {
                mRecyclerViewStatus = 1;
                mLoadingMore.setTitle(getString(R.string.act_loading));
                mActListAdapter.notifyItemChanged(objectList.size() - 1);

                mViewModel.loadMyDraftList(mBizContextId, objectList.size() - 1);
            }

        }

    }

    /**
     * Looks up the row by id among ActivityEntity entries (Note values are passed in here). Mode
     * "delete" removes the row and any other mode replaces it. The loop stops at the first match,
     * and an id with no match changes nothing.
     */
    private void notifyChangedCof(ActivityEntity entity, String mode) {
        if (null == mViewModel || null == mViewModel.mRecyclerListLiveData) {
            return;
        }
        List<Object> list = mViewModel.mRecyclerListLiveData.getValue();

        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                if (o instanceof ActivityEntity) {
                    if (((ActivityEntity) o).getId().equals(entity.getId())) {
                        if ("delete".equals(mode)) {
                            list.remove(i);
                            mActListAdapter.notifyItemRemoved(i);
                            // A single remaining entry means only the placeholder is left, so no
                            // drafts remain.
                            if (list.size() == 1) {//加载更多进度条
                                showEmpty();
                            }
                        } else {
                            list.set(i, entity);
                            mActListAdapter.notifyItemChanged(i);
                        }


                        return;
                    }
                }

            }
        }
    }


    /**
     * Merges one loaded page into the shared list and decides whether more pages can be requested.
     */
    private void bindDraftList(List<Note> actList) {
        mRefreshLayout.setRefreshing(false);
        if (null == actList) {
            if (0 == mActListAdapter.getItemCount()) {
                showEmpty();
            }
            return;
        }

        // The view model's list is reused so that pages accumulate. A new list is made only when
        // none is held yet.
        List<Object> recyclerDataList = null;
        if (null != mViewModel.mRecyclerListLiveData) {
            recyclerDataList = mViewModel.mRecyclerListLiveData.getValue();
        }

        if (null == recyclerDataList) {
            recyclerDataList = new ArrayList<Object>();
        }

        // An empty page with an empty adapter stores an empty list, so loadFirstActList will not
        // show progress later, and then shows the empty view. An empty page while rows exist falls
        // through, re-adds the placeholder and ends with status 2.
        if (actList.isEmpty() && 0 == mActListAdapter.getItemCount()) {
            mViewModel.mRecyclerListLiveData.setValue(recyclerDataList);
            showEmpty();
            return;
        }
        showContent();


        // The placeholder is removed before appending so it stays last. The notified index equals
        // its former position because the size has just shrunk by one.
        if (recyclerDataList.contains(mLoadingMore)) {
            recyclerDataList.remove(mLoadingMore);
            mActListAdapter.notifyItemRemoved(recyclerDataList.size());
        }
        recyclerDataList.addAll(actList);
        mLoadingMore.setTitle("");
        recyclerDataList.add(mLoadingMore);

        // An empty adapter means this is the first bind, or a bind after a refresh cleared the
        // list. The adapter and the LiveData get the same list object, so later in-place edits
        // reach both.
        if (0 == mActListAdapter.getItemCount()) {
            mActListAdapter.setItems(recyclerDataList);
            mViewModel.mRecyclerListLiveData.setValue(recyclerDataList);
            mActListAdapter.notifyDataSetChanged();
        } else {
            mActListAdapter.notifyDataSetChanged();
        }

        // Fewer than 20 items marks the last page. A page of 7 sets status 2, while a page of 20
        // sets status 3. On the last page the placeholder is redrawn with a blank title.
        if (actList.size() < 20) {//列表加载完毕没有更多数据
            mRecyclerViewStatus = 2;
            mLoadingMore.setTitle("");
            mActListAdapter.notifyItemChanged(recyclerDataList.size() - 1);
        } else {//列表加载完成，还有更多数据
            mRecyclerViewStatus = 3;
        }
    }

    @SuppressLint("PrivateResource")
    private void showEmpty() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        mNDEmptyView.showEmpty();
    }

    @SuppressLint("PrivateResource")
    private void showProgress() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        mNDEmptyView.showProgress();
    }

    @SuppressLint("PrivateResource")
    private void showContent() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color10));
        mNDEmptyView.showContent();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the edit screen are handled. A "note_result" extra of
        // "update" replaces the row with the returned note, and "delete" removes it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_NOTE) {
                Note note = (Note) data.getSerializableExtra("note");
                String noteResult = data.getStringExtra("note_result");
                if ("update".equals(noteResult)) {
                    if (null != note) {
                        notifyChangedCof(note,"update");
                    }
                } else if ("delete".equals(noteResult)) {
                    notifyChangedCof(note,"delete");
                }
            }
        }
    }

    /**
     * The loading dialog is dismissed first so it closes on failure as well. On success the
     * response data is the deleted Note, which is then removed from the list.
     */
    private Observer<BasicViewModel.Response> mDeleteNodeObserver = response -> {
        DialogHelper.dismissLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG);

        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            Note note = (Note) response.getData();
            notifyChangedCof(note, "delete");
        }
    };

    /**
     * Null notes are ignored, and the deleteDraft permission is required; without it a toast is
     * shown. After the user confirms in the dialog, a loading dialog appears and the same observer
     * instance is attached to this fragment before the delete request is sent.
     */
    private void doDeleteNote(final Note note) {
        if (note != null) {
            if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteDraft")) {
                DialogHelper.showDeleteDraftDialog(getActivity(), () -> {
                    DialogHelper.showLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG, getString(R.string.act_draft_delete_progress_message), false);
                    mViewModel.mDeleteDraftResponseLiveData.observe(this, mDeleteNodeObserver);
                    mViewModel.deleteNote(mBizContextId, note);
                });
            } else {
                ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
            }
        }
    }

    @Override
    public void onDeleteDraft(Note note) {
        this.doDeleteNote(note);
    }

    @Override
    public void onEditDraft(Note note) {
        // Requires the editDraft permission. A note with sourceFlag 0 opens the publish screen in
        // edit mode using the request code, so the result returns to onActivityResult. Any other
        // flag shows a cannot-edit toast.
        if (note != null) {
            if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.editDraft")) {
                if (note.getSourceFlag() == 0) {
                    ActPublishActivity.startEditDraft(this, mBizContextId, note.getId(), REQUEST_CODE_EDIT_NOTE);
                } else {
                    ToastUtil.show(getActivity(), R.string.act_cannot_edit_in_app);
                }
            } else {
                ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
            }

        }
    }
}
