/*
 * Shows the user's collected activities as a paged list with pull-to-refresh and delete, all
 * backed by CollectionActViewModel. onCreateView builds everything once, registers the LiveData
 * observers and asks for the first page. Scrolling to the end runs loadMoreActList, pulling down
 * runs refreshingActList, and both end in the view model's loadActList. Pages arrive in
 * bindActList, which appends entities to the shared recyclerDataListLD list and keeps one
 * ListLoadingMore footer row last; failures arrive in bindError. The integer mStates gates paging:
 * only 3 lets another load start, 1 marks a load in flight, and 2 marks the last page.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.annotation.SuppressLint;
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
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.model.CollectionEntity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CollectionActItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.CollectionActViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BasicFragment implements CollectionActItemViewBinder.CollectionItemClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiTypeAdapter mActListAdapter;

    /**
     * Paging state: 0 after refresh, 1 while a load-more runs, 2 when the last page has arrived, 3
     * when another page may be loaded.
     */
    private int mStates;
    /**
     * Single footer instance that is always re-added at the end of the list; its title is changed
     * in place and then refreshed with notifyItemChanged on the last index.
     */
    private ListLoadingMore mLoadingMore;

    private CollectionActViewModel mActViewModel;
    private NDEmptyView mNDEmptyView;
    private View mRootView;

    /**
     * The business context id goes into the arguments under "bizContextId".
     */
    public static CollectionFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);

        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("PrivateResource")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, adapter and observers are created only on the first call; later calls return the
        // cached root view, so the list is not reloaded.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);

            RecyclerView mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nsv_my_list);
            // The scroll listener watches the outer NestedScrollView and calls loadMore, which
            // still does nothing unless mStates is 3.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView){
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_my_list);
            mSwipeRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(() -> refreshingActList());
            mNDEmptyView = (NDEmptyView) mRootView.findViewById(R.id.empty_view_my_list);
            mNDEmptyView.setEmptyPrimaryText(R.string.act_collection_no_data);

            mActViewModel = getFragmentViewModel(CollectionActViewModel.class);

            mActListAdapter = new MultiTypeAdapter();
            CollectionActItemViewBinder itemBinder = new CollectionActItemViewBinder();
            itemBinder.setActBtnClickListener(this);
            mActListAdapter.register(ActivityEntity.class, itemBinder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // The footer starts with the loading text, which bindActList clears once a page
            // arrives.
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            mRecyclerView.setAdapter(mActListAdapter);

            // Observers are registered before the first request so the result of that request is
            // delivered to bindActList or bindError.
            initLiveDataObserver();
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void onDeleteCollection(String actId) {
        deleteCollection(actId);
    }

    @Override
    public void onItemClick(ActivityEntity entity) {
        if (entity.isDeleted()) {
            ToastUtil.show(getActivity(), R.string.act_collection_act_deleted);
        }else {
            // Deleted activities only show a toast; others open the detail screen with request
            // code 1.
            ActivityDetailActivity.startDetailActivityForResult(getActivity(), mBizContextId, entity.getId(), 1);
        }
    }

    /**
     * init true shows the empty view's progress; refresh passes false because the swipe indicator
     * is already spinning. Both the shown list (cleared in place, so the adapter sees it) and
     * allCollectionList are emptied before the request.
     */
    public void loadFirstActList(boolean init) {
        if (init) {
            mNDEmptyView.showProgress();
        }
        if (mActViewModel.recyclerDataListLD.getValue() != null) {
            mActViewModel.recyclerDataListLD.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
        }
        mActViewModel.allCollectionList.clear();
        mActViewModel.loadActList(mBizContextId);
    }

    private void loadMoreActList() {
        // Loads only in state 3, i.e. after a full page or a failed load-more, so a scroll during
        // a running load or after the last page is ignored.
        if (mStates == 3) {
            List<Object> objectList = mActViewModel.recyclerDataListLD.getValue();
            if (objectList != null) {
                mStates = 1;
                mLoadingMore.setTitle(getString(R.string.act_loading));
                // The footer is the last row, so size minus one refreshes it to show the loading
                // text.
                mActListAdapter.notifyItemChanged(objectList.size() - 1);
                mActViewModel.loadActList(mBizContextId);
            }
        }
    }

    private void initLiveDataObserver() {
        if (getActivity() != null) {
            mActViewModel.actListLD.observe(this, o -> bindActList(o));
            mActViewModel.actListResponseLD.observe(this, o -> bindError((BasicViewModel.Response<String>) o));
            mActViewModel.deleteResponseLD.observe(this, o -> bindDeleteResponse((BasicViewModel.Response<String>) o));
            mActViewModel.deleteActIdLD.observe(this, o -> bindDeleteResult(o));
        }
    }

    public void refreshingActList() {
        // Setting 0 blocks load-more until bindActList or bindError sets a new state.
        mStates = 0;
        if (mActViewModel.recyclerDataListLD.getValue() != null) {
            mActViewModel.recyclerDataListLD.getValue().clear();
        }
        loadFirstActList(false);
    }

    private void bindError(BasicViewModel.Response<String> response) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {//请求数据失败
            // A failed load-more goes back to 3 so the next scroll can retry, and the footer text
            // is cleared.
            if (mStates == 1) {
                mStates = 3;
                mLoadingMore.setTitle("");
                List<Object> shownList = mActViewModel.recyclerDataListLD.getValue();
                if (shownList != null && !shownList.isEmpty()) {
                    mActListAdapter.notifyItemChanged(shownList.size() - 1);
                }
            }
            // The empty view is shown only when nothing is displayed, so a failed page keeps the
            // rows already loaded.
            if (mActViewModel.recyclerDataListLD.getValue() == null || mActViewModel.recyclerDataListLD.getValue().isEmpty()) {
                //没有数据，显示空布局
                mNDEmptyView.showEmpty();
            }
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    private void deleteCollection(String actId) {
        // The delete request is sent only after the dialog confirms; its outcome comes back
        // through deleteResponseLD and deleteActIdLD.
        DialogHelper.showDeleteCollectionDialog(getActivity(), () -> {
            mActViewModel.deleteCollection(mBizContextId, actId);
        });
    }

    /**
     * Removes the first shown ActivityEntity with this id and the first CollectionEntity whose
     * source id maps to it through CollectionHelper.getActId. Ids not found leave both lists
     * unchanged.
     */
    public void bindDeleteResult(String actId) {
        List<Object> list = mActViewModel.recyclerDataListLD.getValue();
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof ActivityEntity && ((ActivityEntity) o).getId().equals(actId)) {
                //将删除的收藏entity也从总列表中删除
                for (int j = 0; j < mActViewModel.allCollectionList.size(); j++) {
                    CollectionEntity entity = mActViewModel.allCollectionList.get(j);
                    String activityId = CollectionHelper.getActId(entity.getSourceId());
                    if (activityId.equals(actId)) {
                        mActViewModel.allCollectionList.remove(j);
                        break;
                    }
                }
                list.remove(i);
                mActListAdapter.notifyItemRemoved(i);
                // One remaining row is the footer alone, so the list counts as empty.
                if (list.size() == 1) {
                    mNDEmptyView.showEmpty();
                }
                return;
            }
        }
    }

    private void bindDeleteResponse(BasicViewModel.Response<String> response) {
        if (!response.isSuccess()) {//请求数据失败
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_collection_delete_success);
        }
    }

    private void bindActList(List<ActivityEntity> actList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result shows the empty view only if the adapter has no rows; otherwise the
        // current rows stay.
        if (actList == null) {
            if (mActListAdapter.getItemCount() == 0) {
                //数据为空
                mNDEmptyView.showEmpty();
            }
        } else {
            List<Object> recyclerDataList = null;
            if (mActViewModel.recyclerDataListLD != null) {
                recyclerDataList = mActViewModel.recyclerDataListLD.getValue();
            }
            if (recyclerDataList == null) {
                recyclerDataList = new ArrayList<>();
            }

            // An empty first page stores the empty list in the LiveData so later checks find a
            // non-null list.
            if (actList.isEmpty() && mActListAdapter.getItemCount() == 0) {
                //数据为空
                mNDEmptyView.showEmpty();
                mActViewModel.recyclerDataListLD.setValue(recyclerDataList);
                return;
            } else {
                mNDEmptyView.showContent();
                // The footer is taken out before appending so it ends up last again; since it was
                // last, its index equals the new size, e.g. 21 rows with the footer at 20 leave
                // size 20.
                if (recyclerDataList.contains(mLoadingMore)) {
                    recyclerDataList.remove(mLoadingMore);
                    mActListAdapter.notifyItemRemoved(recyclerDataList.size());
                }
                recyclerDataList.addAll(actList);
                mLoadingMore.setTitle("");
                recyclerDataList.add(mLoadingMore);
            }
            // On first fill the adapter and recyclerDataListLD get the same list object, so later
            // in-place edits to the LiveData value change the adapter's data too.
            if (mActListAdapter.getItemCount() == 0) {
                mActListAdapter.setItems(recyclerDataList);
                mActViewModel.recyclerDataListLD.setValue(recyclerDataList);
                mActListAdapter.notifyDataSetChanged();
            } else {
                mActListAdapter.notifyDataSetChanged();
            }

            // Fewer than 20 entries in the latest page means the last page: 12 entries set state
            // 2, while exactly 20 set state 3 and allow another load.
            if (mActViewModel.perCollectionList.size() < 20) {
                mStates = 2;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(recyclerDataList.size() - 1);
            } else {
                mStates = 3;
            }
        }
    }
}
