/*
 * Shows dictionary favorites for a source, tag list or catalog in a pull-to-refresh list. Loading,
 * paging, searching and deleting go through a CollectionsDictPresenterImp, which reports back
 * through this fragment's View callbacks. The integer in currentSort picks the GetFavoritesOrder
 * for each fetch, and with 101 it also shows the IndexBar, whose letter picks jump the list. When
 * hosted by CollectionsCatalogFavoritesActivity, the fragment takes its initial sort and search
 * mode from it and passes it toolbar state and move requests. Edit and search modes, switched from
 * outside, turn off pull-to-refresh and swipe actions while they are on.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.sdk.model.request.GetFavoritesOrder;
import com.nd.module_collections.ui.activity.catalog.CollectionsCatalogFavoritesActivity;
import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;
import com.nd.module_collections.ui.adapter.CollectionsDictWrapper;
import com.nd.module_collections.ui.expose.DictCollectionsPage;
import com.nd.module_collections.ui.presenter.dict.CollectionsDictPresenter;
import com.nd.module_collections.ui.presenter.dict.CollectionsDictPresenterImp;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.widget.CatalogDeleteDialog;
import com.nd.module_collections.ui.widget.dict.IndexBar;
import com.nd.module_collections.ui.widget.dict.TitleItemDecoration;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 词典Fragment
 */
public class CollectionsDictFragment extends CommonBaseFragment
        implements
        IndexBar.OnIndexChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        CollectionsDictPresenter.View,
        DictCollectionsPage,
        View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate; a key is missing when
     * newInstance was given an empty or null value.
     */
    protected static final String KEY_CATALOG_ID = "key_catalog_id";
    private static final String KEY_SOURCE = "key_source";
    private static final String KEY_TAGS = "key_tags";

    /**
     * Sort code: 101 fetches by score ascending then newest, 102 by creation time descending, 103
     * by creation time ascending; with any other value getFavoriteList fetches nothing. The host
     * activity can replace the 102 default in onCreate.
     */
    private int currentSort = 102; // 当前排序方式

    /**
     * Stays null when no catalog id was passed; showDeleteDialog then deletes a single favorite
     * without a catalog.
     */
    String mCatalogId = null; // 目录id
    String mSource = null;
    private CollectionsDictWrapper mChineseAdapter;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mLlEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmptyNote;
    private IndexBar mIndexBar;
    private TextView mTvIndicator;
    private static final String TAG_DELETE_DIALOG = "DELETE_DIALOG";

    private CollectionsDictPresenter mPresenter;

    /**
     * Kept so that cleanPending can dismiss the dialog that pending opened and drop the reference.
     */
    private MaterialDialog mPendingDialog;

    private LinearLayout mBottomAction;
    private View mFlMove;
    private View mFlDelte;
    /**
     * Kept in a field because toggleSearchMode removes it from the RecyclerView and later adds it
     * back.
     */
    private TitleItemDecoration itemDecoration;

    public CollectionsDictFragment() {
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CollectionsDictFragment newInstance(String source, String[] tags) {
        return newInstance(source, tags, null);
    }

    /**
     * Empty source or catalog id and null tags are left out of the bundle, so onCreate keeps its
     * defaults: null fields and an empty tag list.
     */
    public static CollectionsDictFragment newInstance(String source, String[] tags, String catalogId) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(source)) {
            args.putString(KEY_SOURCE, source);
        }
        if (tags != null) {
            args.putStringArray(KEY_TAGS, tags);
        }
        if (!TextUtils.isEmpty(catalogId)) {
            args.putString(KEY_CATALOG_ID, catalogId);
        }
        CollectionsDictFragment fragment = new CollectionsDictFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty, so a missing key, or a null array stored under it, ends up as an empty tag
        // list.
        String[] mTags = new String[0];
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_SOURCE)) {
                mSource = getArguments().getString(KEY_SOURCE);
            }
            if (getArguments().containsKey(KEY_CATALOG_ID)) {
                mCatalogId = getArguments().getString(KEY_CATALOG_ID);
            }
            if (getArguments().containsKey(KEY_TAGS)) {
                mTags = getArguments().getStringArray(KEY_TAGS);
            }
        }

        List<String> tags = new ArrayList<>();
        if (mTags != null && mTags.length > 0) {
            // Arrays.asList returns a fixed-size list backed by the argument array.
            tags = Arrays.asList(mTags);
        }

        mPresenter = new CollectionsDictPresenterImp(this, mSource, mCatalogId, tags);

        // Read before onCreateView, so the adapter and decoration created there start in the
        // host's sort.
        if (getActivity() instanceof CollectionsCatalogFavoritesActivity) {
            currentSort = ((CollectionsCatalogFavoritesActivity) getActivity()).getInitSortType();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collections_fragment_dict, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.collections_dict_theme_primary_color));
        mRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.collections_srlayout_offset));
        mRefreshLayout.setOnRefreshListener(this);
        mIndexBar = (IndexBar) view.findViewById(R.id.ib_indicator);
        mTvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_dict_empty);
        mIvEmpty = (ImageView) view.findViewById(R.id.iv_collections_dict_img);
        mTvEmptyNote = (TextView) view.findViewById(R.id.tv_collections_dict_note);
        mChineseAdapter = new CollectionsDictWrapper();
        // Sort and source are set before the first fetch in onRefresh, so the first rows are bound
        // for them.
        mChineseAdapter.setSortType(currentSort);
        mChineseAdapter.setSource(mSource);
        mLayoutManager = new LinearLayoutManager(container.getContext());
        itemDecoration = new TitleItemDecoration(container.getContext(), currentSort);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mChineseAdapter);
        //默认加载第一页数据
        onRefresh();
        mIndexBar.setOnIndexChangedListener(this);
        // Long clicks are consumed with no action.
        mChineseAdapter.setLongClickListener(new CollectionsDictAdapter.OnItemLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        // Row taps open the favorite through the presenter, a change in checked rows enables or
        // disables the bottom buttons, a row's delete control asks for confirmation of that one
        // favorite, and a tap on the pinyin view plays its spelling audio.
        mChineseAdapter.setItemClickListener(new CollectionsDictAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(int position, View v, Favorite favorite) {
                Context context = v.getContext();
                mPresenter.goPage(context, favorite);
            }

            @Override
            public void onItemCheck(boolean moveDelEnable) {// checked改变了
                setBottomActionState(moveDelEnable);
            }

            @Override
            public void onCommonDeleteClick(int mPosition, View v, Favorite favorite) {
                CollectionsDictFragment.this.showDeleteDialog(favorite);
            }

            @Override
            public void onCustomClick(int position, View v) {
                // 点击拼音
                if (v.getId() == R.id.tv_pinyin) {
                    Favorite favorite = mChineseAdapter.getFavoriteItem(position);
                    DictionaryHelper.playSpellAudio(getActivity(), favorite);
                }
            }
        });
        // The bottom bar becomes visible only through toggleEditMode(true).
        mBottomAction = (LinearLayout) view.findViewById(R.id.ll_bottom_action);
        mFlMove = mBottomAction.findViewById(R.id.fl_move);
        mFlMove.setOnClickListener(this);
        mFlDelte = mBottomAction.findViewById(R.id.fl_del);
        mFlDelte.setOnClickListener(this);

        addUpRefresh();
        return view;
    }

    /**
     * 分页
     */
    private void addUpRefresh() {
        // onScrolled records the last visible position, and when scrolling stops on the final
        // adapter item the next page is requested. Example: with 20 items and position 19 visible,
        // 19 + 1 == 20 triggers loadMoreFavoriteList; at 18 nothing happens. The >= 0 check
        // excludes the -1 reported when nothing is visible, which with an empty adapter would
        // otherwise give -1 + 1 == 0 and trigger loading.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mChineseAdapter.getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= 0 && lastVisibleItemPosition + 1 == totalItemCount) {
                    mPresenter.loadMoreFavoriteList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * A null favorite means a batch delete of the rows checked in edit mode.
     */
    private void showDeleteDialog(final Favorite favorite) {
        CatalogDeleteDialog dialog = new CatalogDeleteDialog();
        dialog.setCancelable(true);
        dialog.setMessage(R.string.collections_dict_favorites_delete_dialog_title);
        dialog.setOnDeleteClickListener(new CatalogDeleteDialog.OnDeleteClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDelete() {
                // Batch delete always goes through the catalog form, even when mCatalogId is null.
                // A single favorite uses the plain delete without a catalog, and otherwise is
                // wrapped in a one-item list for the catalog form.
                if (favorite == null) {
                    if (mChineseAdapter != null) {
                        mPresenter.delete(mCatalogId, mChineseAdapter.getSelectedList());
                    }
                } else {
                    if (TextUtils.isEmpty(mCatalogId)) {
                        mPresenter.delete(favorite);
                    } else {
                        mPresenter.delete(mCatalogId, Collections.singletonList(favorite));
                    }
                }
            }
        });
        // The tag lets the fragment manager find this dialog again.
        dialog.show(getFragmentManager(), TAG_DELETE_DIALOG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_del) {// 删除
            showDeleteDialog(null);
        } else if (id == R.id.fl_move) {// 转移
            Activity activity = getActivity();
            // Moving needs the catalog activity, which receives the ids of the checked rows for
            // its move dialog; elsewhere the button does nothing.
            if (activity != null && activity instanceof CollectionsCatalogFavoritesActivity) {
                if (mChineseAdapter != null) {
                    ((CollectionsCatalogFavoritesActivity) activity).launchMoveDialog(mChineseAdapter.getSelectedIdList());
                }
            }
        }
    }

    /**
     * Ignores a repeat of the current sort. Otherwise it scrolls to the top and refetches in the
     * new order without showing the refresh spinner. The adapter, decoration and index bar switch
     * to the new sort only when setFavorites delivers the results. An unknown code is stored but
     * fetches nothing.
     */
    @Override
    public void changeBySort(int sortType) {
        if (currentSort != sortType) {
            currentSort = sortType;
            mRecyclerView.scrollToPosition(0);

            if (101 == currentSort) { // 生词
                mPresenter.getFavoriteList(GetFavoritesOrder.SCORE_ASC_AND_CREATE_TIME_DESC);
            } else if (102 == currentSort) {// 最新
                mPresenter.getFavoriteList(GetFavoritesOrder.CREATE_TIME_DESC);
            } else if (103 == currentSort) {// 最早
                mPresenter.getFavoriteList(GetFavoritesOrder.CREATE_TIME_ASC);
            }
        }
    }

    @Override
    public int getCurrentSortType() {
        return currentSort;
    }

    @Override
    public void reload() {
        this.onRefresh();
    }

    @Override
    public void onIndexChanged(String index, boolean showIndicator) {
        // While the bar is touched, the list jumps to the first item for the letter as found by
        // the presenter, where -1 means no such item.
        if (showIndicator) {
            int position = mPresenter.getIndexPosition(index);
            if (position != -1) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
        mTvIndicator.setText(index);
        // A hide posted by an earlier release is cancelled first, so it cannot hide the bubble
        // during a new touch.
        mTvIndicator.removeCallbacks(mHideRunnable);
        if (showIndicator) {
            mTvIndicator.setVisibility(View.VISIBLE);
        } else {
            // On release the bubble stays for 500 ms before mHideRunnable hides it.
            mTvIndicator.postDelayed(mHideRunnable, 500);
        }
    }

    private Runnable mHideRunnable = new Runnable() {// 延时隐藏
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
                mTvIndicator.setVisibility(View.GONE);
        }
    };

    /**
     * The pending hide is removed so it cannot run after the fragment is gone, and the presenter
     * is then released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTvIndicator != null) {
            mTvIndicator.removeCallbacks(mHideRunnable);
        }
        mPresenter.onDestroy();
    }

    /**
     * Shared by pull-to-refresh, the first load in onCreateView and reload: it starts the spinner,
     * then fetches in the current sort.
     */
    @Override
    public void onRefresh() {
        loading(true);
        getFavoriteList();
    }

    private void getFavoriteList() {
        switch (currentSort) {
            case 101: // 生词
                mPresenter.getFavoriteList(GetFavoritesOrder.SCORE_ASC_AND_CREATE_TIME_DESC);
                break;
            case 102: // 最新
                mPresenter.getFavoriteList(GetFavoritesOrder.CREATE_TIME_DESC);
                break;
            case 103: // 最早
                mPresenter.getFavoriteList(GetFavoritesOrder.CREATE_TIME_ASC);
                break;
            default:
                break;
        }
    }

    @Override
    public void loading(boolean loading) {
        if (!loading && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(loading);
        } else {
            mRefreshLayout.setRefreshing(loading);
        }
    }

    /**
     * Builds a new indeterminate progress dialog on each call; cleanPending dismisses it.
     */
    @Override
    public void pending(@StringRes int hint) {
        mPendingDialog = new MaterialDialog.Builder(getActivity())
                .content(hint)
                .progress(true, 0)
                .build();
        mPendingDialog.show();
    }

    @Override
    public void loadMore(boolean loadState) {
        mChineseAdapter.changeLoadingState(loadState);
    }

    @Override
    public void cleanPending() {
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
            mPendingDialog = null;
        }
    }

    @Override
    public void toast(@StringRes int stringRes) {
        NDToastManager.showToast(getActivity(), getString(stringRes));
    }

    /**
     * Unlike showErrorToast, it also swaps the list for the network-unavailable page.
     */
    @Override
    public void errorToast(Throwable throwable) {
        ToastExceptionUtils.toastException(getActivity(), throwable);
        showErrorPage();
    }

    @Override
    public void showErrorToast(Throwable e) {
        ToastExceptionUtils.toastException(getActivity(), e);
    }

    /**
     * Receives the list left after a delete. The index data is rebuilt only in sort 101, the only
     * sort that shows the bar; the decoration gets the same list so section titles match the rows.
     */
    @Override
    public void deleteFavorite(List<Favorite> favorites) {
        mChineseAdapter.setList(favorites);
        mChineseAdapter.notifyDataSetChanged();
        if (currentSort == 101) {
            mIndexBar.setIndexData(favorites);
        }
        itemDecoration.setList(favorites);
        showFavorites(favorites);
        EventBus.postEvent("EVENT_CATALOG_CONTENT_DATA_CHANGED");
    }

    /**
     * After the list is replaced, the checked state is cleared through onMoveDeleteSuccess.
     */
    @Override
    public void onDeleteSuccess(List<Favorite> favorites) {
        deleteFavorite(favorites);
        onMoveDeleteSuccess();
    }

    /**
     * Search results replace only the adapter rows; the decoration, index bar and empty-state view
     * are left unchanged.
     */
    @Override
    public void setSearchFavorites(List<Favorite> favorites) {
        mChineseAdapter.setList(favorites);
        mChineseAdapter.setSortType(currentSort);
        mChineseAdapter.notifyDataSetChanged();
    }

    /**
     * Sort and list are given to the adapter and the decoration together, so titles match rows.
     * The index data is rebuilt even in sorts where the bar stays hidden.
     */
    @Override
    public void setFavorites(List<Favorite> favorites) {
        mChineseAdapter.setList(favorites);
        mChineseAdapter.setSortType(currentSort);
        itemDecoration.setSortType(currentSort);
        itemDecoration.setList(favorites);
        mIndexBar.setIndexData(favorites);
        showFavorites(favorites);
        mChineseAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleToolbarState(boolean show) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof CollectionsCatalogFavoritesActivity) {
            ((CollectionsCatalogFavoritesActivity) activity).handleTSLayoutEditMenuState(show);
        }
    }

    /**
     * An empty list shows the empty-state view and hides the list and index bar. Otherwise the bar
     * shows only for sort 101 outside search mode; with codes other than 101–103 its visibility is
     * left as it was.
     */
    private void showFavorites(List<Favorite> favorites) {
        if (favorites.isEmpty()) {
            mIvEmpty.setImageResource(R.drawable.collections_dict_empty);
            mTvEmptyNote.setText(R.string.collections_dict_empty_note);
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mIndexBar.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            boolean isSearchMode = getSearchMode();
            // 搜索模式与最新最早不需要展示字母
            if (isSearchMode || currentSort == 102 || currentSort == 103) {
                mIndexBar.setVisibility(View.GONE);
            } else if (currentSort == 101) { // 生词
                mIndexBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false when the host is not the catalog activity.
     */
    private boolean getSearchMode() {
        boolean isSearchMode = false;
        Activity activity = getActivity();
        if (activity != null && activity instanceof CollectionsCatalogFavoritesActivity) {
            isSearchMode = ((CollectionsCatalogFavoritesActivity) activity).getSearchMode();
        }
        return isSearchMode;
    }

    /**
     * 网络不可用
     */
    private void showErrorPage() {
        // Reuses the empty-state views with the no-network image and text.
        mIvEmpty.setImageResource(R.drawable.collections_dict_nonetwork);
        mTvEmptyNote.setText(R.string.collections_dict_network_unavailable);
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mIndexBar.setVisibility(View.GONE);
    }

    /**
     * Entering edit mode turns off swipe actions and pull-to-refresh and shows the bottom bar. The
     * buttons' enabled state comes from the adapter's current selection. Leaving edit mode
     * reverses each of these.
     */
    @Override
    public void toggleEditMode(boolean edit) {
        boolean moveDelEnable = false;
        if (mChineseAdapter != null) {
            mChineseAdapter.toggleEditMode(edit);
            moveDelEnable = mChineseAdapter.isDeleteForwardEnable();
            mChineseAdapter.toggleSwipeMode(!edit);
        }
        if (mBottomAction != null) {
            mBottomAction.setVisibility(edit ? View.VISIBLE : View.GONE);
            setBottomActionState(moveDelEnable);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(!edit);
        }
    }

    /**
     * After the adapter's clear, both bottom buttons stay disabled until onItemCheck enables them
     * again.
     */
    public void onMoveDeleteSuccess() {
        // 转移、删除成功后
        if (mChineseAdapter != null) {
            mChineseAdapter.clear();
            setBottomActionState(false);
        }
    }

    @Override
    public boolean isAdapterEmpty() {
        // Before onCreateView creates the adapter, this reports empty.
        return mChineseAdapter == null || mChineseAdapter.isEmpty();
    }

    private void setBottomActionState(boolean enable) {
        if (mFlMove != null) {
            mFlMove.setEnabled(enable);
        }
        if (mFlDelte != null) {
            mFlDelte.setEnabled(enable);
        }
    }

    /**
     * Search mode removes the section decoration, hides the index bar, binds the edit text to the
     * presenter's search and shows the keyboard. Leaving it frees the search subscription,
     * restores the data shown before the search, empties the text and hides the keyboard. Refresh
     * and swipe stay off while searching. editText is dereferenced when leaving, so it must be
     * non-null then.
     */
    @Override
    public void toggleSearchMode(boolean search, EditText editText) {
        if (mRecyclerView != null && itemDecoration != null) {
            if (search) {
                mRecyclerView.removeItemDecoration(itemDecoration);
            } else {
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            // 手动滚动回顶部
            if (mChineseAdapter.getItemCount() > 0) {// 非空
                mRecyclerView.scrollToPosition(0);
            }
        }
        if (mIndexBar != null) {
            int visibility = search ? View.GONE : View.VISIBLE;
            // Example: leaving search in sort 101 shows the bar; leaving it in sort 102 or 103
            // keeps it hidden.
            if (search || currentSort != 101) {
                visibility = View.GONE;
            }
            mIndexBar.setVisibility(visibility);
        }
        if (search) {
            mPresenter.bindSearch(editText);
            CommonUtils.showSoftInput(getActivity(), editText);
        } else {
            mPresenter.freeSearchSubscriber();
            mPresenter.disableSearchModeRestoreData();
            editText.setText("");
            CommonUtils.hideSoftInput(getActivity(), editText);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(!search);
        }
        if (mChineseAdapter != null) {
            mChineseAdapter.toggleSwipeMode(!search);
        }
    }

}
