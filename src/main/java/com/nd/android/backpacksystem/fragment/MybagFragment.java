/*
 * Shows the user's backpack items in a pull-to-refresh grid, either as an ordinary bag or, in
 * present mode, as a picker for a gift to send to one user. The newInstance overloads pack the
 * options into the arguments bundle, and onCreateView copies them into fields before
 * onActivityCreated builds the adapter, listeners and EventBus subscription. Loading is driven by
 * the base class: fetchData fills the shared BackpackSystemData store through
 * BackpackServiceHelper, and notifyListDataChanged copies that store into the adapter. Item clicks
 * open a send dialog or an action dialog. The visible range is announced for accessibility
 * whenever scrolling stops or the data changes.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.android.backpacksystem.adapter.ItemGridAdapter;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.listener.OnFragmentListener;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.ClickItemActionDialog;
import com.nd.android.backpacksystem.widget.SendItemActionDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MybagFragment extends BasePullToRefreshFragment implements AdapterView.OnItemClickListener {
    /**
     * Key under which this fragment reports itself through OnFragmentListener.onAttach.
     */
    public final static String FRAGMENT_KEY = MybagFragment.class.getSimpleName();
    protected PullToRefreshGridView pullToRefreshGridView;
    protected ItemGridAdapter mAdapter;
    protected View rootView;
    private ClickItemActionDialog mDialog = null;

    private boolean mIsPresentMode = false;
    /**
     * True when the fragment lists expired items. It chooses which list fetchData loads, how the
     * adapter renders it and which analytics event a click sends.
     */
    protected boolean mIsExpired = false;
    private String mAward;
    /**
     * User the gift goes to in present mode, or -1 when none was given.
     */
    private long mPresentToUid = -1;
    private boolean mIsShowSuccessTip;

    /**
     * The listener is kept only in a field, not in the arguments. When it is null,
     * onActivityCreated falls back to the activity if that activity implements OnFragmentListener.
     */
    public static MybagFragment newInstance(OnFragmentListener listener) {
        MybagFragment fragment = newInstance();
        fragment.mOnFragmentListener = listener;
        return fragment;
    }

    private OnFragmentListener mOnFragmentListener;

    /**
     * Defaults to ordinary mode, no recipient (-1), loading on resume and unexpired items.
     */
    public static MybagFragment newInstance() {
        return newInstance(false, -1, true);
    }

    public static MybagFragment newInstance(boolean isPresentFragment, long uid, boolean isShouldLoadData) {
        return newInstance(isPresentFragment, uid, isShouldLoadData, false);
    }

    public static MybagFragment newInstance(boolean isPresentFragment,
                                            long uid,
                                            boolean isShouldLoadData,
                                            boolean isShowValidItem) {
        // Uses an empty award and shows the success tip.
        return newInstance(isPresentFragment, uid, isShouldLoadData, isShowValidItem, "", true);
    }

    /**
     * 构造方法
     *
     * @param isPresentFragment 是否是赠送使用的界面
     * @param uid               要赠送的人 uid
     * @param isShouldLoadData  是否要加载数据
     * @param isLoadExpiredItem 是否加载过期的 items
     * @param showSuccessTip 是否显示成功提示（祝福界面使用）
     * @param award 赠送的奖品（祝福界面使用）
     */
    public static MybagFragment newInstance(boolean isPresentFragment,
                                            long uid,
                                            boolean isShouldLoadData,
                                            boolean isLoadExpiredItem,
                                            String award,
                                            boolean showSuccessTip) {
        MybagFragment fragment = new MybagFragment();

        Bundle bundle = new Bundle();

        // These keys must match the ones onCreateView reads back.
        bundle.putBoolean("isPresentMode", isPresentFragment);
        bundle.putLong("uid", uid);
        bundle.putBoolean("isShouldLoadData", isShouldLoadData);
        bundle.putBoolean("isLoadExpiredData", isLoadExpiredItem);
        bundle.putString("award", award);
        bundle.putBoolean("showSuccessTip", showSuccessTip);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.d("backpack", "MybagFragment onActivityCreated");

        // An explicitly passed listener takes precedence over the activity.
        if (mOnFragmentListener != null) {
            this.mOnFragmentListener.onAttach(FRAGMENT_KEY, this);
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof OnFragmentListener) {
                OnFragmentListener listener = (OnFragmentListener) activity;
                listener.onAttach(FRAGMENT_KEY, this);
            }
        }

        pullToRefreshGridView = (PullToRefreshGridView) rootView.findViewById((R.id.bp_ptr_listview));
        // A non-null adapter means the view is being rebuilt for a surviving instance. The old
        // adapter's observer is removed so the discarded adapter no longer triggers announcements.
        boolean isFirstCreate = mAdapter == null;
        if (!isFirstCreate) {
            mAdapter.unregisterDataSetObserver(mDateSetObserver);
        }
        mAdapter = new ItemGridAdapter(getContext());
        mAdapter.setIsExpired(mIsExpired);

        initPullToRefreshListView(this.getContext(), rootView, pullToRefreshGridView);

        // 初始化 List 数据适配器
        pullToRefreshGridView.setAdapter(mAdapter);
        pullToRefreshGridView.setOnItemClickListener(this);
        mAdapter.registerDataSetObserver(mDateSetObserver);

        pullToRefreshGridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Announces only once the grid comes to rest, not on every scroll frame.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    readCount();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Subscribes once per instance, matching the single unregister in onDestroy, even though
        // this method runs again each time the view is rebuilt.
        if (isFirstCreate) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only announces while the fragment is visible to the user. The 100 ms delay lets the grid lay
     * out the new data before its visible positions are read.
     */
    private DataSetObserver mDateSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (MybagFragment.this.getUserVisibleHint()) {
                pullToRefreshGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readCount();
                    }
                }, 100);
            }
        }
    };

    /**
     * Announces the 1-based first and last visible positions and the total. The last position is
     * clamped to the real item count because cells past the real items can be visible. Example: 5
     * real items with positions 0 to 7 on screen gives 1, 5, 5.
     */
    private void readCount() {
        if (mAdapter != null && mAdapter.getRealCount() > 0) {
            GridView gridView = pullToRefreshGridView.getRefreshableView();
            gridView.announceForAccessibility(getString(R.string.bp_read_grid_view_count,
                    gridView.getFirstVisiblePosition() + 1,
                    gridView.getLastVisiblePosition() + 1 > mAdapter.getRealCount() ? mAdapter.getRealCount() : gridView.getLastVisiblePosition() + 1,
                    mAdapter.getRealCount()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bp_fragment_mybag, container, false);
        Logger.d("backpack", "MybagFragment onCreateView");

        Bundle args = this.getArguments();
        // Fallback values match the defaults used by the newInstance overloads.
        mIsPresentMode = args.getBoolean("isPresentMode", false);
        mPresentToUid = args.getLong("uid", -1L);

        // Inherited flag. When it is true, onResume refreshes every time the fragment resumes.
        mLoadDataAfterInit = args.getBoolean("isShouldLoadData", true);
        mIsExpired = args.getBoolean("isLoadExpiredData", false);
        mAward = args.getString("award");
        mIsShowSuccessTip = args.getBoolean("showSuccessTip", true);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.unregisterDataSetObserver(mDateSetObserver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String events here on the main thread. An opened gift pack triggers a full
     * server refresh after 500 ms, skipped if the fragment has been detached by then. A sent gift
     * only redisplays the already shared list without fetching.
     */
    public void onEventMainThread(String event) {
        if ("event_bp_gift_pack_opened".equals(event)) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        onRefresh(getContext());
                    }
                }
            }, 500);
        } else if ("event_bp_gift_sent".equals(event)) {
            notifyListDataChanged();
        }
    }

    @Override
    protected void notifyListDataChanged() {
        // Reads the shared list that fetchData filled. The adapter therefore shows whatever the
        // store currently holds.
        List<Item> items = BackpackSystemData.INSTANCE.getMyItemList();
        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected TaskResult fetchData(Context context, boolean isLoadMore) {
        Logger.d("backpack", "MybagFragment fetchData");

        BackpackServiceHelper dao = new BackpackServiceHelper();
        // mIsExpired selects whether expired or valid items are requested.
        return dao.loadingMyBagData(context, isLoadMore, mIsExpired);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Clicks on positions at or beyond the real item count are ignored.
        if (position < mAdapter.getRealCount()) {
            Item item = (Item) mAdapter.getItem(position);

            if (mIsPresentMode) {
                ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
                // An unknown item type or a send-button flag of 2 blocks presenting and shows a
                // toast instead.
                if (itemType != null && itemType.getSendButtonShowFlag() != 2) {
                    SendItemActionDialog dialog = new SendItemActionDialog(getContext(), R.style.dlg_my_gift);
                    dialog.setData(mPresentToUid, item.getItemId(), true);
                    dialog.setAward(mAward, mIsShowSuccessTip);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    sendCustomEvent("social_backpack_item_list_send_item", item);
                } else {
                    ToastUtils.display(getContext(), R.string.bp_can_not_support_present);
                }
            } else {
                ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
                // In ordinary mode, an item whose type is not in the store does nothing. The
                // dialog's second argument is false for expired items.
                if (itemType != null) {
                    // Kept in mDialog so the getters below can expose the last opened dialog.
                    mDialog = new ClickItemActionDialog(getContext(), R.style.dlg_my_gift);

                    mDialog.setData(item, !this.mIsExpired);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();

                    // Expired and valid lists report clicks under different analytics event ids.
                    if (mIsExpired) {
                        sendCustomEvent("social_backpack_invalid_item_list_click_item", item);
                    } else {
                        sendCustomEvent("social_backpack_item_list_click_item", item);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mLoadDataAfterInit) {
            onRefresh(this.getContext());
        }
    }

    private void sendCustomEvent(String eventId, Item item) {
        // Sends the item id and item type id as event parameters.
        HashMap hashMap = new HashMap<>();
        hashMap.put("itemId", item.getItemId());
        hashMap.put("itemTypeId", item.getItemTypeId());
        CommUtil.sendCustomEvent(getContext(), eventId, hashMap);
    }

    /**
     * Returns null until an item has been clicked in ordinary mode.
     */
    public ClickItemActionDialog getClickItemActionDialog() {
        return mDialog;
    }

    public Item getClickItemActionDialogItem() {
        return mDialog.getmItem();
    }

}
