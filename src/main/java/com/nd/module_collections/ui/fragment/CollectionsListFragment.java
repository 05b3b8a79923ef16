/*
 * Displays the user's favorites in a paged list and lets the user delete, forward or tag one item
 * through a long-press menu, or several items through a checkbox mode with a bottom menu bar.
 * Loading goes from onRefreshData, requestData or onLoadMore through getFavoriteList to the
 * presenter, which answers through addFavoriteList, deleteFavorite, batchDeleteFavorite or
 * getFavoriteListError. The adapter and this fragment share the same mData list, so callbacks
 * change it in place and then notify the adapter. Selections live in mSelectedFavorites (keyed by
 * adapter position) and mLastLongClickPos. Deletions made on other screens reach this list through
 * the CollectionsDataManager singleton in onResume and onRefreshList.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.fragment.baselistfragment.BaseListFragment;
import com.nd.module_collections.ui.presenter.CollectionsListPresenter;
import com.nd.module_collections.ui.presenter.impl.CollectionsListPresenterImpl;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.TagsUtils;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the presenter's view and as its refresh listener, and handles the bottom menu bar's
 * clicks.
 */
public class CollectionsListFragment extends BaseListFragment implements View.OnClickListener, CollectionsListPresenter.View, CollectionsListPresenter.OnRefreshListListener {

    public static final String EXTRA_REFRESH_LIST = "extra_refresh_list";
    /**
     * The adapter receives this same instance in initView, so every add or remove here must be
     * followed by an adapter notify to show on screen.
     */
    private List<Favorite> mData = new ArrayList<>();
    /**
     * Built at field initialisation, with this fragment passed for both the view role and the
     * refresh-listener role.
     */
    private CollectionsListPresenter mPresenter = new CollectionsListPresenterImpl(this, this);
    private View mRlCollectionsMoreMenu;
    /**
     * Keys are adapter positions at the moment of selection. Deletion matches rows by value
     * through indexOf rather than by these keys.
     */
    private HashMap<Integer, Favorite> mSelectedFavorites;
    public CollectionsListAdapter adapter = null;
    private AlertDialog mDlgLongClick;
    private Dialog mDlgDeleteConfirm;
    /**
     * -1 means no long-pressed row; resetSelectedState sets it back to -1.
     */
    private int mLastLongClickPos = -1;
    /**
     * When non-empty, paging queries by these tags instead of fetching the plain list.
     */
    private List<String> mExtraTag;
    private final int REQUEST_COLLECTIONS_TAG = 1001;

    @Override
    public void initView(View view) {
        // Created here, not at declaration, so the click handlers and menus assume initView has
        // already run.
        mSelectedFavorites = new HashMap<Integer, Favorite>();
        adapter = new CollectionsListAdapter(getActivity(), mData);
        adapter.setOnItemLongClickLintener(new CollectionsListAdapter.OnItemLongClickLintener() {
            @Override
            public void onItemLongClick(int position, View v) {
                mLastLongClickPos = position;
                // In checkbox mode a long press unchecks the row instead of opening the menu.
                if (adapter.isShowCheckBox) {
                    mData.get(position).isChecked = false;
                    mSelectedFavorites.remove(position);
                    adapter.notifyItemChanged(position);
                } else {
                    // Outside checkbox mode, any earlier selection is unflagged so the menu acts
                    // on exactly one row. Example: rows 2 and 5 checked, long press on 7 leaves
                    // the map as {7 → row 7}, with rows 2 and 5 no longer flagged.
                    if (mSelectedFavorites != null && !mSelectedFavorites.isEmpty()) {
                        Set<Integer> integers = mSelectedFavorites.keySet();
                        if (integers != null) {
                            Iterator<Integer> iterator = integers.iterator();
                            while (iterator.hasNext()) {
                                Integer pos = iterator.next();
                                Favorite favorite = mSelectedFavorites.get(pos);
                                favorite.isChecked = false;
                            }
                        }
                    }
                    mSelectedFavorites.clear();
                    mData.get(position).isChecked = true;
                    mSelectedFavorites.put(position, mData.get(position));
                    showLongClickMenu();
                }
            }
        });
        adapter.setOnItemClickLintener(new CollectionsListAdapter.OnItemClickLintener() {
            @Override
            public void onItemClick(int position, View view) {
                // Toggles the row's flag and its map entry together, so the map and the isChecked
                // flags stay in agreement; notifyDataSetChanged rebinds every row.
                if (adapter.isShowCheckBox) {
                    if (mData.get(position).isChecked) {
                        mData.get(position).isChecked = false;
                        mSelectedFavorites.remove(position);
                    } else {
                        mData.get(position).isChecked = true;
                        mSelectedFavorites.put(position, mData.get(position));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside checkbox mode the row view handles the click itself, given this
                    // fragment and the position.
                    if (null != view && view instanceof ListItemBase) {
                        ListItemBase itemBase = (ListItemBase) view;
                        itemBase.setClickListener(CollectionsListFragment.this, position);
                    }
                }
            }
        });

        mRlCollectionsMoreMenu = view.findViewById(R.id.rl_collectionslist_menu);
        view.findViewById(R.id.iv_collectionslist_menu_tags).setOnClickListener(this);
        view.findViewById(R.id.iv_collectionslist_menu_delete).setOnClickListener(this);
        view.findViewById(R.id.iv_collectionslist_menu_transmit).setOnClickListener(this);

        // Forwarding is offered only when CommonUtils.isContainsIm reports the messaging module.
        if(CommonUtils.isContainsIm()){
            view.findViewById(R.id.iv_collectionslist_menu_transmit).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.iv_collectionslist_menu_transmit).setVisibility(View.GONE);
        }

        // INVISIBLE keeps the tag button's space in the bar, while the transmit button above uses
        // GONE and gives its space up.
        if(!TagsUtils.tagEnable) {
            view.findViewById(R.id.iv_collectionslist_menu_tags).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        // The first load starts from offset mData.size(), which is 0 for a fresh list.
        requestData();
    }

    @Override
    public RecyclerView.Adapter initAdapter() {
        return adapter;
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.collections_base_rv_fragment;
    }

    @Override
    public void onRefreshData() {
        // Requests the first page from offset 0. mData is not cleared here; addFavoriteList
        // replaces the list when the response arrives.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        setSwipeRefreshing(true);
        getFavoriteList(0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of rows already held. For example, with 20 rows loaded the next
        // request is offset 20, limit 10.
        getFavoriteList(mData.size());
    }


    private void setMoreMenuVisiable(boolean visiable) {
        if (visiable) {
            mRlCollectionsMoreMenu.setVisibility(View.VISIBLE);
        } else {
            mRlCollectionsMoreMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the bar is shown. It clears the selection map but not the rows' isChecked
     * flags, so callers run resetSelectedState first.
     */
    public void refreMoreMenu() {
        if (mRlCollectionsMoreMenu.getVisibility() == View.VISIBLE) {
            if (mSelectedFavorites != null) {
                mSelectedFavorites.clear();
            }
            setMoreMenuVisiable(false);
        }
    }

    public void setExtraTag(List<String> tag) {
        mExtraTag = tag;
    }

    /**
     * Appends from the current size rather than reloading; initData uses it for the first page.
     */
    public void requestData() {
        setSwipeRefreshing(true);
        getFavoriteList(mData.size());
    }

    /**
     * The page size is fixed at 10. A null or empty tag list means an untagged query.
     */
    private void getFavoriteList(int offset) {
        if (null == mExtraTag || mExtraTag.isEmpty()) {
            mPresenter.getFavoriteList(null, offset, 10);
        } else {
            mPresenter.getFavoriteListByTag(mExtraTag, offset, 10);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Builds one forward-info JSON entry per selected favorite in HashMap iteration order, not
        // list order, then leaves selection mode.
        if (R.id.iv_collectionslist_menu_transmit == id) {
            if(mSelectedFavorites.size()<=0){
                ToastUtils.show(v.getContext(),R.string.collections_empty_selected_toast);
            }else{
                JSONArray jsonArray = new JSONArray();
                Iterator<Map.Entry<Integer, Favorite>> iter = mSelectedFavorites.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Favorite> entry = iter.next();
                    Favorite favorite = entry.getValue();
                    jsonArray.put(FavoriteForwardOperator.buildForwardInfoInJson(getActivity(),favorite));
                }
                FavoriteForwardOperator.forwardImsMessage(getActivity(),jsonArray.toString());
                // resetSelectedState clears the map and flags, hideCheckBox leaves checkbox mode,
                // and refreMoreMenu hides the bar.
                resetSelectedState();
                adapter.hideCheckBox();
                refreMoreMenu();
            }
        } else if (R.id.iv_collectionslist_menu_delete == id) {
            // The selection is kept until the confirm dialog closes, because its delete button
            // reads mSelectedFavorites at click time.
            if(mSelectedFavorites.size()<=0){
                ToastUtils.show(v.getContext(),R.string.collections_empty_selected_toast);
            }else{
                showDeleteConfirm();
            }
        } else if (R.id.iv_collectionslist_menu_tags == id) {
            if(mSelectedFavorites.size()<=0){
                ToastUtils.show(v.getContext(),R.string.collections_empty_selected_toast);
            }else{
                // Collects the favorite IDs of all selected rows and opens the tag screen for them
                // in one request.
                Set<Integer> positions = mSelectedFavorites.keySet();
                if (positions != null) {
                    Iterator<Integer> iterator = positions.iterator();
                    List<String> tags = new ArrayList<String>();
                    while (iterator.hasNext()) {
                        Integer pos = iterator.next();
                        Favorite favorite = mSelectedFavorites.get(pos);
                        tags.add(favorite.getFavId());
                    }
                    CollectionsTagActivity.startForResult(getActivity(), tags, REQUEST_COLLECTIONS_TAG);
                    resetSelectedState();
                    adapter.hideCheckBox();
                    refreMoreMenu();
                }
            }
        }
    }

    /**
     * A new dialog is built on each long press. setContentView runs after show(), so the dialog's
     * own layout, installed when it is created, does not replace the custom menu.
     */
    public void showLongClickMenu() {
        mDlgLongClick = new AlertDialog.Builder(getActivity()).create();
        mDlgLongClick.show();
        Window window = mDlgLongClick.getWindow();
        window.setContentView(R.layout.collections_layout_longclick_menu);
        window.findViewById(R.id.tv_longlclick_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog acts on mSelectedFavorites, which the long-press handler has
                // reduced to the pressed row.
                showDeleteConfirm();
                mDlgLongClick.dismiss();
            }
        });
        TextView tvForward = (TextView) window.findViewById(R.id.tv_longclick_forward);
        if(CommonUtils.isContainsIm()){
            tvForward.setVisibility(View.VISIBLE);
            tvForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards only when the position still indexes into mData; the selection is
                    // reset either way.
                    if (mLastLongClickPos >= 0 && mLastLongClickPos < mData.size()) {
                        mPresenter.forward(getActivity(),mData.get(mLastLongClickPos));
                    }
                    resetSelectedState();
                    mDlgLongClick.dismiss();

                }
            });
        }else{
            tvForward.setVisibility(View.GONE);
        }


        // Enters multi-select: the pressed row stays checked in mSelectedFavorites as the first
        // selected item.
        window.findViewById(R.id.tv_longlclick_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDlgLongClick.dismiss();
                setMoreMenuVisiable(true);
                adapter.showCheckBox();
            }
        });
        // Only the visibility changes; the click listener below is still attached.
        if(!TagsUtils.tagEnable) {
            window.findViewById(R.id.tv_longclick_tags).setVisibility(View.GONE);
        }
        window.findViewById(R.id.tv_longclick_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position must still index into mData, which may have shrunk since the long
                // press.
                if (mLastLongClickPos != -1 && mData != null && mLastLongClickPos < mData.size() && mData.get(mLastLongClickPos) != null) {
                    // Hands the row's current tags to the shared data manager before opening the
                    // tag screen for this single favorite ID.
                    CollectionsDataManager.getInstance().setItemTagData(mData.get(mLastLongClickPos).getTags());
                    CollectionsTagActivity.startForResult(getActivity(), mData.get(mLastLongClickPos).getFavId(), REQUEST_COLLECTIONS_TAG);
                    resetSelectedState();
                    mDlgLongClick.dismiss();
                }
            }
        });
        // Closing by back or an outside touch leaves the pressed row checked; the next long press
        // clears it.
        mDlgLongClick.setCancelable(true);
        mDlgLongClick.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    /**
     * Clears the long-press position, the map and every row's isChecked flag, then rebinds. It
     * does not hide the checkboxes or the menu bar.
     */
    private void resetSelectedState() {
        mLastLongClickPos = -1;
        if (mSelectedFavorites != null)
            mSelectedFavorites.clear();
        if (adapter != null) {
            Iterator<Favorite> iterator = mData.iterator();
            while (iterator.hasNext()) {
                iterator.next().isChecked = false;
            }
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }
    }

    public void showDeleteConfirm() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collections_layout_deleteconfirm_dialog, null);
        view.findViewById(R.id.tv_deleteconfirm_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy goes to the presenter, so clearing mSelectedFavorites in the dismiss
                // handler does not empty the map the delete works from.
                HashMap hashMap = new HashMap();
                hashMap.putAll(mSelectedFavorites);
                mPresenter.batchDelete(hashMap);
                mDlgDeleteConfirm.dismiss();

            }
        });
        view.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDlgDeleteConfirm.dismiss();
            }
        });

        // The button listeners above read mDlgDeleteConfirm only when clicked, by which time it is
        // assigned here.
        mDlgDeleteConfirm = new Dialog(getActivity(), R.style.CollectionsCustomDialog);
        mDlgDeleteConfirm.setCancelable(true);
        mDlgDeleteConfirm.show();

        Window dlgWindow = mDlgDeleteConfirm.getWindow();
        dlgWindow.setWindowAnimations(R.style.PopupAnimation);
        WindowManager wm = dlgWindow.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Widens the dialog to the display's pixel width after show() has created its window.
        WindowManager.LayoutParams lp = mDlgDeleteConfirm.getWindow().getAttributes();
        lp.width = display.getWidth();
        mDlgDeleteConfirm.getWindow().setAttributes(lp);
        mDlgDeleteConfirm.setContentView(view);
        // Every dismissal (confirm, cancel or back) leaves selection mode and hides the menu bar.
        mDlgDeleteConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetSelectedState();
                adapter.hideCheckBox();
                refreMoreMenu();
            }
        });
    }

    @Override
    public void loading(boolean loading) {
    }

    @Override
    public void pending(@StringRes int pHint) {
    }

    @Override
    public void errorToast(Throwable throwable) {
        ToastExceptionUtils.toastException(getActivity(), throwable);
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void toast(@StringRes int pStringRes) {
        NDToastManager.showToast(getActivity(), getString(pStringRes));
    }

    @Override
    public void deleteFavorite(Favorite favorite) {
        if (null != favorite) {
            // Looks up the row with Favorite's equals, records it for the search screen, removes
            // it and updates the empty view.
            int i = mData.indexOf(favorite);
            saveNeedDeleteData(mData.get(i));
            mData.remove(i);
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
            refreshActivity();
        }
    }

    @Override
    public void batchDeleteFavorite(HashMap<Integer, Favorite> favoriteHashMap) {
        // Matches each selected favorite by value and skips any no longer in mData. Example:
        // selection {3 → A, 8 → B} with A already removed deletes only B.
        Iterator<Map.Entry<Integer, Favorite>> iter = favoriteHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Favorite> entry = iter.next();
            Favorite favorite = entry.getValue();
            int i = mData.indexOf(favorite);
            if (i < 0) {
                continue;
            }
            saveNeedDeleteData(mData.get(i));
            mData.remove(i);
        }
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
        refreshActivity();
    }


    @Override
    public void addFavoriteList(List<Favorite> favoriteList) {
        // load type 0 is a refresh, which replaces the current list
        if (getLoadType() == 0) {
            mData.clear();
            if (mSelectedFavorites != null) {
                mSelectedFavorites.clear();
            }
        }
        // A null or empty page adds nothing to mData but is still reported to the base class
        // through notifyDataRequestSuccess.
        if (null != favoriteList && favoriteList.size() > 0) {
            mData.addAll(favoriteList);
            adapter.notifyDataSetChanged();
        }
        notifyDataRequestSuccess(favoriteList);
        refreshActivity();
    }

    @Override
    public void getFavoriteListError() {
        notifyDataRequestFailure();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 carries a "position" extra naming the row to drop. Out-of-range or
        // missing positions (-1) are ignored.
        if (1000 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && null != mData && position < mData.size()) {
                    mData.remove(position);
                    adapter.setData(mData);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded guards the getActivity checks, because the fragment may be detached when
        // resumed.
        if(isAdded()){
            // On the list screen, a favorite deleted elsewhere is rechecked through the presenter,
            // and deletions made on the search screen are removed from this list.
            if (getActivity() instanceof CollectionsListActivity) {
                Favorite favorite = CollectionsDataManager.getInstance().getThirdDelFav();
                if (null != favorite) {
                    mPresenter.getFavoriteStatus(favorite);
                }
                List<Favorite> searchDeleteList = CollectionsDataManager.getInstance().getSearchDelData();
                if (null != searchDeleteList && !searchDeleteList.isEmpty()) {
                    onRefreshList(searchDeleteList);
                }
            } else if (getActivity() instanceof CollectionsSearchActivity) {
                Favorite favorite = CollectionsDataManager.getInstance().getSearchThirdDelFav();
                if (null != favorite) {
                    mPresenter.getFavoriteStatus(favorite);
                }
            }
        }
    }

    @Override
    public void onRefreshList(Favorite favorite) {
        // The presenter calls this with a favorite to drop by ID. The pending marker is then
        // cleared so onResume does not request it again.
        if(isAdded()){
            if (getActivity() instanceof CollectionsListActivity) {
                refreshAction(favorite);
                CollectionsDataManager.getInstance().clearThirdDelFav();
            } else if (getActivity() instanceof CollectionsSearchActivity) {
                // On the search screen the removal is also recorded, so the list screen's onResume
                // drops the same favorite.
                refreshAction(favorite);
                CollectionsDataManager.getInstance().clearSearchThirdDelFav();
                CollectionsDataManager.getInstance().setSearchDelData(favorite);
            }
        }
    }

    @Override
    public void onRefreshList() {
        // A full reload through the base class's onRefresh.
        onRefresh();
    }

    public void onRefreshList(List<Favorite> list) {
        // Observable.from emits synchronously on subscribe with no scheduler, so mData is changed
        // on the calling thread and onCompleted rebinds once after all removals.
        Observable.from(list).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {
                adapter.setData(mData);
                adapter.notifyDataSetChanged();
                CollectionsDataManager.getInstance().clearSearchDelList();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Favorite favorite) {
                // Removes every row whose favorite ID equals the emitted one, not just the first
                // match.
                Iterator<Favorite> it = mData.iterator();
                while (it.hasNext()) {
                    Favorite fav = it.next();
                    if (favorite.getFavId().equals(fav.getFavId())) {
                        it.remove();
                    }
                }

            }
        });
    }

    /**
     * Deletions are recorded only when hosted by the search activity, for the list screen to
     * replay on resume.
     */
    public void saveNeedDeleteData(Favorite favorite) {
         if(isAdded() && getActivity() instanceof CollectionsSearchActivity){
            CollectionsDataManager.getInstance().setSearchDelData(favorite);
         }
    }

    public void refreshAction(Favorite favorite) {
        // Removes by favorite ID rather than by equals, so a row loaded separately that has the
        // same ID is still removed; a null argument does nothing.
        if(null != favorite){
            Iterator<Favorite> it = mData.iterator();
            while (it.hasNext()) {
                Favorite fav = it.next();
                if (favorite.getFavId().equals(fav.getFavId())) {
                    it.remove();
                }
            }
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its work when the fragment is destroyed.
            mPresenter.onDestroy();
        }

    }

    /**
     * Shows the activity's empty view when the adapter holds no data; only a CollectionsListActivity
     * host is updated.
     */
    public void refreshActivity() {
        if (adapter != null) {
            CollectionsListActivity activity = null;
            if (getActivity() instanceof CollectionsListActivity)
                activity = (CollectionsListActivity) getActivity();
            // A null data list counts as non-empty and hides the empty view.
            if (adapter.getData()!=null&&adapter.getData().isEmpty()) {
                if (activity != null&&!activity.isFinishing()) {
                    activity.showEmptyView(true);
                }
            } else {
                if (activity != null&&!activity.isFinishing()) {
                    activity.showEmptyView(false);
                }
            }
        }
    }

    @Override
    public void eventRefreshCollectList(Object data) {
        super.eventRefreshCollectList(data);
        // After the base class handles the event, the list reloads from the first page.
        onRefresh();
    }
}
