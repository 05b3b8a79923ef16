/*
 * Shows the IM conversation list in a RecyclerView and acts as the view that
 * RecentContactPresenter drives. onCreateView builds the views and attaches the adapter.
 * onActivityCreated then creates the presenter, registers its IM observer and asks for the
 * conversations. The presenter answers through the IView callbacks: list updates, progress, the
 * connection banner and the unread total. The "more" menu is filled by the presenter through
 * onGetDynAddSubMenu, and the models it passes are kept so that clicks can be routed by id.
 */
package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.menu.more.MenuItemManager;
import com.nd.module_im.viewInterface.menu.more.MenuItemModel;
import com.nd.module_im.viewInterface.navigation.NavType;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * The conversation list (page cmp://com.nd.social.im/chat_list): the IM conversations, latest
 * first, each opening its chat; shown as a tab of the main page or inside RecentContactActivity.
 */
public class RecentContactFragment extends BaseIMFragment implements IRecentContactPresenter.IView {
    /**
     * The view fields stay null until onCreateView runs, so the callbacks that touch views check
     * them first.
     */
    private RecyclerView mRvConversations;
    private View mProgress;
    private TextView mTvEmpty;
    private TextView mTvConnectState;
    private LinearLayoutManager mLayoutManager;
    /**
     * The adapter is created with the fragment, so getSortedList and updateList work before the
     * view exists; its data is the list on screen.
     */
    private final RecentContactAdapter mAdapter = new RecentContactAdapter();
    private IRecentContactPresenter mPresenter;
    /**
     * Null until onGetDynAddSubMenu runs; onOptionsItemSelected matches clicks against these
     * models by id.
     */
    private List<MenuItemModel> mMenuItems;
    /**
     * The unread total last reported by the presenter; it is passed on when scrolling to unread
     * conversations.
     */
    private int mUnreadCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the "more" menu would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_recent_contact_fragment, container, false);
        mRvConversations = (RecyclerView) view.findViewById(R.id.rv_recent_contact);
        mProgress = view.findViewById(R.id.pb_recent_contact);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_recent_contact_empty);
        mTvConnectState = (TextView) view.findViewById(R.id.tv_recent_contact_connect_state);
        mLayoutManager = new LinearLayoutManager(view.getContext());
        mRvConversations.setLayoutManager(mLayoutManager);
        mRvConversations.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after onCreateView, so its first callbacks find the views
        // already built.
        mPresenter = new RecentContactPresenter(this);
        mPresenter.registerImObserver();
        mPresenter.getConversations();
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the fragment is destroyed before onActivityCreated ran.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The "more" entry has a fixed id and is always shown as an action; its items are added by
        // the presenter.
        SubMenu subMenu = menu.addSubMenu(Menu.NONE, R.id.im_chat_menu_more, Menu.NONE, R.string.im_chat_menu_more);
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // If the menu is built before onActivityCreated, the submenu is left without dynamic
        // items.
        if (mPresenter != null) {
            mPresenter.getDynAddSubMenu(subMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first model whose id equals the clicked item's id handles the click and consumes it;
        // unmatched items go to the superclass.
        if (mMenuItems != null) {
            for (MenuItemModel model : mMenuItems) {
                if (model.getId() == item.getItemId()) {
                    model.onClick(getActivity());
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    /** Scrolls on to the next conversation that has unread messages. */
    public void scrollToNextUnread() {
        // Needs onActivityCreated to have run, since mPresenter is used unchecked.
        // LinearLayoutManager reports -1 for both positions when nothing is visible.
        mPresenter.scrollToNextUnreadMsg(mLayoutManager.findFirstVisibleItemPosition(),
                mLayoutManager.findLastVisibleItemPosition(), mUnreadCount);
    }

    @Override
    public List<IRecentConversation> getSortedList() {
        return mAdapter.getData();
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
        if (mTvConnectState == null) {
            return;
        }
        // Connected hides the banner, connecting shows the connecting text, and any other status
        // shows the disconnected text.
        if (imConnectionStatus == IMConnectionStatus.imcsConnected) {
            mTvConnectState.setVisibility(View.GONE);
        } else {
            mTvConnectState.setVisibility(View.VISIBLE);
            mTvConnectState.setText(imConnectionStatus == IMConnectionStatus.imcsConnecting
                    ? R.string.im_chat_connecting : R.string.im_chat_disconnected);
        }
    }

    @Override
    public void setUnReadCount(Integer unReadCount) {
        // A null count becomes 0, so getUnreadCount always has a number to return.
        mUnreadCount = unReadCount == null ? 0 : unReadCount;
    }

    @Override
    public void updateAllList() {
        // Used when the adapter's data changed in place; redraws everything, then updates the
        // empty text.
        mAdapter.notifyDataSetChanged();
        showEmpty();
    }

    @Override
    public void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> result) {
        // The new data is set before the diff is dispatched so that the adapter's counts match the
        // diff's new list; a null diff falls back to a full refresh.
        mAdapter.setData(result.second);
        if (result.first == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            result.first.dispatchUpdatesTo(mAdapter);
        }
        showEmpty();
    }

    private void showEmpty() {
        if (mTvEmpty != null) {
            // The empty text is shown only when the adapter has no rows, e.g. after onForceOffLine
            // clears the data.
            mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        if (mProgress != null) {
            mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onForceOffLine() {
        // On forced offline the list is emptied and redrawn, which also shows the empty text.
        mAdapter.setData(null);
        updateAllList();
    }

    @Override
    public void onGetDynAddSubMenu(List<MenuItemModel> dynamicMenus, SubMenu subMenu) {
        // The list index is used as the menu order, so three models get orders 0, 1 and 2 and keep
        // their list order.
        mMenuItems = dynamicMenus;
        for (int i = 0; i < dynamicMenus.size(); i++) {
            MenuItemModel model = dynamicMenus.get(i);
            subMenu.add(Menu.NONE, model.getId(), i, model.getTitle(getActivity()));
        }
    }

    @Override
    public void scrollToPosition(int idx) {
        // An offset of 0 puts the item at the top edge, whereas smoothScrollToPosition only
        // scrolls until it is visible.
        mLayoutManager.scrollToPositionWithOffset(idx, 0);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mRvConversations.smoothScrollToPosition(position);
    }

    @Override
    public List<MenuItemModel> getTitleMenus() {
        // Returns the menu items registered with MenuItemManager for the conversation list page.
        return MenuItemManager.getInstance().getMenuItems(NavType.RECENTLIST);
    }
}
