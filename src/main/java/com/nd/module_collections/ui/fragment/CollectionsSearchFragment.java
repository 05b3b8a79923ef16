/*
 * Searches the user's favorites by keyword plus the types and tags picked in a filter mask, and
 * shows the results in a paged list. Keywords from search() pass through a PublishSubject
 * debounced by 500 ms, and doSearch then clears the list and asks the presenter for the first page
 * of 10. The presenter answers through the View callbacks: addFavoriteList, errorToast and
 * getFavoriteListError. Load-more asks for the next page, using the current item count as the
 * offset. The shown rows are also changed from outside: an activity result can remove a row, and a
 * bus event can rewrite a row's tags.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.fragment.baselistfragment.BaseListFragment;
import com.nd.module_collections.ui.presenter.CollectionsSearchPresenter;
import com.nd.module_collections.ui.presenter.impl.CollectionsSearchPresenterImpl;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.TagsUtils;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.module_collections.ui.widget.searchView.TagWrap;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class CollectionsSearchFragment extends BaseListFragment implements CollectionsSearchPresenter.View {
    private static final String TAG = CollectionsSearchFragment.class.getSimpleName();
    public CollectionsSearchFragment() {
        super();
    }

    /**
     * Keyword stream that search() feeds. The subscription in initView turns only the last value
     * after 500 ms of quiet into a doSearch call.
     */
    private final PublishSubject<String> mSearchString = PublishSubject.create();
    private CollectionsListAdapter mAdapter;
    private ProgressBar mPb;
    /**
     * Backing list shared with the adapter. Its size is the offset of the next page request, so
     * removing rows also moves where load-more resumes.
     */
    private List<Favorite> mData;
    private CollectionsSearchPresenter mPresenter;
    private View mLlEmpty;
    /**
     * Keyword of the last search, reused by onLoadMore so that later pages match the first one.
     */
    private String mKeyword;
    private SearchMaskContent mSearchMaskContent;
    /**
     * Gathers every tag list the presenter reports; addFavoriteAllTag appends to it without
     * removing duplicates.
     */
    private List<String> mAllTagList = new ArrayList<>();

    @Override
    public RecyclerView.Adapter initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new CollectionsListAdapter(getActivity(), mData);
        return mAdapter;
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public void onLoadMore() {
        // The base class has already set the load-more type, so the response is appended. For
        // example, with 20 rows shown this asks for items 20 to 29.
        mPresenter.getFavoriteList(mKeyword, mSearchMaskContent.getTypeList(), getTagList(), mData.size(), 10);
    }

    /**
     * Puts the extra tags from the shared data manager first, then the tags selected in the mask.
     * Either source may be null or empty; if both are, an empty list is sent.
     */
    private List<String> getTagList() {
        List<String> extraTag = CollectionsDataManager.getInstance().getExtraTag();
        List<String> tags = new ArrayList<>();
        if (extraTag != null && !extraTag.isEmpty()) {
            tags.addAll(extraTag);
        }

        if (mSearchMaskContent != null && mSearchMaskContent.getTagList() != null && !mSearchMaskContent.getTagList().isEmpty()) {
            tags.addAll(mSearchMaskContent.getTagList());
        }

        return tags;
    }

    @Override
    public void initData() {
        // The presenter must exist before getFavoriteAllTag is called. mAdapter is already set
        // here because the base class runs initAdapter before initData.
        setSwipeRefreshing(false);
        setOnRefreshEnable(false);
        mPresenter = new CollectionsSearchPresenterImpl(this);
        mPresenter.getFavoriteAllTag();
        mAdapter.setOnItemClickLintener(new CollectionsListAdapter.OnItemClickLintener() {
            @Override
            public void onItemClick(int position, View view) {
                // Click handling is handed to the item view, together with this fragment and the
                // row position; other view types ignore clicks.
                if (view != null && view instanceof ListItemBase) {

                    ListItemBase itemBase = (ListItemBase) view;
                    itemBase.setClickListener(CollectionsSearchFragment.this, position);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mPb = (ProgressBar) view.findViewById(R.id.pb);
        mLlEmpty = view.findViewById(R.id.ll_search_empty);
        mSearchMaskContent = (SearchMaskContent) view.findViewById(R.id.search_mask_content);

        // By default debounce emits on a background scheduler, so values are moved to the main
        // thread before doSearch touches views. An error is only printed, and it ends this
        // subscription in Rx, so later keywords are then ignored.
        mSearchString
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    @Override
                    public void call(String s) {
                        doSearch(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });

        // If both tags and types are disabled, the whole mask is hidden; otherwise only the
        // disabled section is hidden.
        if (!TagsUtils.tagEnable && !TagsUtils.typeEnable) {
            setSearchContentVisiable(false);
        } else if (!TagsUtils.tagEnable) {
            setSearchTagVisable(false);
        } else if (!TagsUtils.typeEnable) {
            setSearchTypeVisiable(false);
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.collections_fragment_search;
    }

    public void doSearch(String keyWord) {
        // Shows the spinner, hides the empty view and the mask so the list is visible, clears the
        // rows, and sets load type 0 (REQUEST_REFRESH) so the response replaces the list. The
        // offset sent is 0 because the list was just cleared.
        mPb.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        setSearchContentVisiable(false);
        mKeyword = keyWord;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        setLoadType(0);
        mPresenter.getFavoriteList(keyWord, mSearchMaskContent.getTypeList(), getTagList(), mData.size(), 10);
    }

    /**
     * Hides the soft keyboard for the given view's window; does nothing if the service or the view
     * is null.
     */
    private void hideInputMethodManage(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void search(String s) {
        // An empty keyword clears the results at once and shows the empty view without going
        // through the debounce. Any other keyword is debounced, so fast typing produces a single
        // request.
        if (TextUtils.isEmpty(s)) {
            mPb.setVisibility(View.GONE);
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mSearchString.onNext(s);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned favorite is handed to the data manager whatever the request and result codes
        // are.
        if (data != null && data.getParcelableExtra("favorite") != null) {
            //加入到共享列表处理
            CollectionsDataManager.getInstance().setSearchDelData((Favorite) data.getParcelableExtra("favorite"));
        }

        // For request 1000 with RESULT_OK, removes the row at the returned position. A missing
        // position (defaults to -1) or one outside the list is ignored.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data == null) {
                return;
            }
            int position = data.getIntExtra("position", -1);
            if (position >= 0
                    && mData != null
                    && position < mData.size()) {
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loading(boolean b) {

    }

    @Override
    public void pending(@StringRes int stringRes) {

    }

    @Override
    public void cleanPending() {

    }

    @Override
    public void toast(@StringRes int stringRes) {
        NDToastManager.showToast(getActivity(), getString(stringRes));
    }

    @Override
    public void errorToast(Throwable t) {
        // Hides the spinner and shows the empty view, but leaves the current rows in place.
        ToastExceptionUtils.toastException(getActivity(), t);
        mPb.setVisibility(View.INVISIBLE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFavoriteList(List<Favorite> data) {
        mPb.setVisibility(View.INVISIBLE);
        // On refresh the page replaces the rows; on load-more it is appended. The base class then
        // sets the load-more state from the raw page, and the empty view appears when no rows are
        // left, for example when the first page has 0 items.
        if (getLoadType() == REQUEST_REFRESH) {
            mData.clear();
        }
        if (data != null && data.size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        notifyDataRequestSuccess(data);
        if (mData == null || mData.isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFavoriteListError() {
        // Only updates the load-more footer; the spinner and empty view are handled by errorToast.
        notifyDataRequestFailure();
    }

    @Override
    public void addFavoriteAllTag(List<String> data) {
        // Tags are stored and shown only when tag filtering is enabled.
        if (data != null && !data.isEmpty() && TagsUtils.tagEnable) {
            mAllTagList.addAll(data);
            mSearchMaskContent.setTagsData(data);
        }
    }

    /**
     * The mask and the result list are shown alternately: making one visible hides the other.
     */
    public void setSearchContentVisiable(boolean b) {
        setViewVisiable(b, mSearchMaskContent);
        setViewVisiable(!b, getRecyclerView());
    }

    public void setSearchTypeVisiable(boolean b) {
        setViewVisiable(b, mSearchMaskContent.getTypeContent());
    }

    public void setSearchTagVisable(boolean b) {
        setViewVisiable(b, mSearchMaskContent.getTagContent());
    }

    /**
     * false means GONE, so the view takes no space; a null view is ignored.
     */
    private void setViewVisiable(boolean b, View view) {
        if (view != null) {
            if (b) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setOnTypeChangedListener(SearchMaskContent.OnTypeChangedListener onTagChangedListener) {
        // A null listener is ignored. mSearchMaskContent must already be set, which happens in
        // initView.
        if (onTagChangedListener != null) {
            mSearchMaskContent.addOnTypeChangedListener(onTagChangedListener);
        }
    }

    public void setOnSearchListener(SearchMaskContent.OnSearchListener onSearchListener) {
        if (onSearchListener != null) {
            mSearchMaskContent.setOnSearchListener(onSearchListener);
        }
    }

    public void changeTag(TagWrap tagWrap) {
        // Does nothing before initView has found the mask.
        if (mSearchMaskContent != null) {
            mSearchMaskContent.changeTypeState(tagWrap);
        }
    }


    public void resetSearchMaskContent() {
        mSearchMaskContent.reset();
    }

    @Override
    public void eventRefreshCollectList(Object data) {
        super.eventRefreshCollectList(data);

        // Expects a MapScriptable payload with a String "favId" and a List "ext_tag". It replaces
        // the tags of the first row with a matching id and redraws only that row; payloads of any
        // other shape change nothing.
        if (null != data && data instanceof MapScriptable) {

            MapScriptable eventData = (MapScriptable) data;

            Object favId = eventData.get("favId");
            Object extTag = eventData.get("ext_tag");
            List<String> tags = null;
            String favIdStr = "";

            if (extTag != null && extTag instanceof List) {
                tags = (List<String>) extTag;
            }

            if (favId != null && favId instanceof String) {
                favIdStr = (String) favId;
            }

            if (null != mData && null != tags && !TextUtils.isEmpty(favIdStr)) {
                for (int i = 0; i < mData.size(); i++) {
                    Favorite collection = mData.get(i);
                    if (favIdStr.equals(collection.getFavId())) {
                        collection.setTags(tags);
                        if (null != mAdapter) {
                            mAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 清空列表
     */
    public void clearList() {
        // Clears only the rows; mKeyword is kept, so a later load-more still uses the old keyword.
        if (mData != null) {
            mData.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
