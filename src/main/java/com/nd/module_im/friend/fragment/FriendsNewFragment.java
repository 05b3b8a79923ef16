/*
 * Shows the user's friends in a pinned-header list and opens a chat when a row is tapped. The
 * presenter from onCreate loads friends and reports back through getFriendListSuccess, error and
 * pending. Views come from onCreateView; the adapter comes from getFriendListAdapter in
 * onActivityCreated, which then calls reload. The adapter is attached to the list on the first
 * successful load, and a file assistant header may be added then; onDestroyView releases the
 * presenter and adapter.
 */
package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.adapter.FriendListAdapter;
import com.nd.module_im.friend.contract.FriendListContract;
import com.nd.module_im.friend.presenter.FriendListPresenter;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 好友列表
 */
@Keep
public class FriendsNewFragment extends Fragment implements AdapterView.OnItemClickListener, FriendListContract.FriendListCallback {

    private FriendsHost mCallback;
    private PinnedHeaderListView mListView;
    protected View mView;
    protected FriendListContract mPresenter;
    protected ProgressBar mPb;
    private FriendListListener mFriendListener;
    private TextView mTvEmpty;
    protected FriendListAdapter mAdapter;
    /**
     * Set once the file assistant header is added to the current list view, so repeated loads add
     * it only once; onCreateView resets it because a new list view has no header.
     */
    private boolean mIsAddFileAide = false;

    public FriendsNewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLisenterFriendChanged is read here, before any view exists, so overrides must not
        // depend on view state.
        mPresenter = new FriendListPresenter(this, getResources(), isLisenterFriendChanged());
    }

    /**
     * 是否监听好友变化
     */
    protected boolean isLisenterFriendChanged() {
        // Subclasses return false to build the presenter without friend-change listening.
        return true;
    }

    public PinnedHeaderListView getFriendListView() {
        return mListView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater themedInflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
        mView = themedInflater.inflate(R.layout.im_chat_fragment_friends_new, container, false);
        mListView = (PinnedHeaderListView) mView.findViewById(R.id.friendlist_friend_list_new);
        mTvEmpty = (TextView) mView.findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) mView.findViewById(R.id.pb);
        mIsAddFileAide = false;

        //添加标题
        View pinnedHeadView = themedInflater.inflate(R.layout.im_chat_pinned_header_listview_side_header, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeadView);
        return mView;
    }

    public void addFileAssistantView() {
        final Activity activity = getActivity();
        // Skips the header when the fragment is detached or its activity is closing, since
        // inflating and starting a chat both need a live activity.
        if (activity != null && !activity.isFinishing()) {
            View headerView = LayoutInflater.from(activity).inflate(R.layout.im_chat_friendlist_fileaide_item,
                    mListView, false);
            ImageView avatarIV = (ImageView) headerView.findViewById(R.id.user_item_img_face);
            AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, "281474976720003", avatarIV, true);
            TextView nameTV = (TextView) headerView.findViewById(R.id.user_item_tx_name);
            nameTV.setText(R.string.im_chat_file_assistant);
            // Shared by the inner item layout and the whole header row, so a tap anywhere on the
            // row opens the file assistant chat, which uses the same fixed id as the avatar above.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // Re-reads the activity at click time instead of using the one from header
                        // creation, so a tap after detach or while finishing does nothing.
                        activity.startActivity(ActivityUtil.getChatIntent(activity, "281474976720003",
                                null, null, ChatFragment_FileAssistant.class));
                    }
                }
            };
            headerView.findViewById(R.id.ll_fileaide_item).setOnClickListener(onClickListener);
            headerView.setOnClickListener(onClickListener);
            mListView.addHeaderView(headerView);
        }
    }

    /**
     * 获取adapter，可以被重写
     */
    protected FriendListAdapter getFriendListAdapter() {
        return new FriendListAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after onCreateView, so overrides can use a live activity; the list does not
        // get this adapter until the first successful load.
        mAdapter = getFriendListAdapter();
        mAdapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        mAdapter.setBackgroundColor(getResources().getColor(R.color.common_window_background));

        mListView.setOnItemClickListener(this);
        mPresenter.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.release();
        mAdapter.release();

    }

    /**
     * 获取好友列表成功
     */
    @Override
    public void getFriendListSuccess(List<Friend> friendList) {
        Activity activity = getActivity();
        // Results that arrive after the activity has gone are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The empty text shows for both a null and an empty list, and the list is still passed to
        // the adapter below.
        if (friendList == null || friendList.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
        // Added at most once per view; on the first load this runs before setAdapter, the order
        // ListView expects for header views on older platform versions.
        if (CompPage_ChatList.isFileAideVisible() && !mIsAddFileAide) {
            mIsAddFileAide = true;
            addFileAssistantView();
        }
        // Attached lazily on the first result, with the adapter also acting as scroll listener;
        // later loads only replace its data.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
            mListView.setOnScrollListener(mAdapter);
        }
        mAdapter.setFriends(friendList);
        if (null != mFriendListener) {
            // The host is told on every successful load, with the same list the adapter got, which
            // may be null or empty.
            mFriendListener.onFriendListLoaded(friendList);
        }
    }

    @Override
    public void error(Throwable e) {
        Toast.makeText(getActivity(), ExceptionUtils.getDisplayMessage(getActivity(), e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pending(boolean isPending) {
        mPb.setVisibility(isPending ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EventAspect.triggerEvent("IM_fren_search", "列表选择");
        // Rows without a container child are ignored; the Friend for a row is read from that
        // child's tag.
        if (view == null || view.findViewById(R.id.container) == null) {
            return;
        }
        Object tag = view.findViewById(R.id.container).getTag();
        if (null != tag && tag instanceof Friend) {
            ActivityUtil.goChatActivity(getActivity(), ((Friend) tag).getUserId(), ((Friend) tag).getConvId(), "", false);
        } else {
            Logger.e("chat", "friend tag set error");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FriendsHost or attaching fails with
        // IllegalArgumentException; it must also implement FriendListListener, because the next
        // cast is unchecked and would throw ClassCastException.
        if (!(activity instanceof FriendsHost)) {
            throw new IllegalArgumentException();
        }
        mCallback = (FriendsHost) activity;
        mFriendListener = (FriendListListener) activity;//此时Activity是已经attach的状态
    }

    /**
     * 初始化搜索框
     */
    public void initSearchView(MenuItem searchItem, SearchView searchView) {

    }

    @NonNull
    public PinnedHeaderListView getListView() {
        return mListView;
    }

    /**
     * Marker interface with no methods; its only role here is the attach-time type check on the
     * host activity.
     */
    public interface FriendsHost {

    }

    public interface FriendListListener {
        /**
         * Called after each successful load while the activity is alive, with the list given to
         * the adapter.
         */
        void onFriendListLoaded(List<Friend> friends);
    }
}
