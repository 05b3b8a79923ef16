package com.nd.im.friend.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.im.friend.ui.activity.FriendRequestListActivity;
import com.nd.im.friend.ui.adapter.FriendListAdapter;
import com.nd.im.friend.ui.presenter.impl.FriendListPresenterImpl;
import com.nd.im.friend.ui.presenter.impl.FriendContactPresenter;
import com.nd.im.friend.ui.presenter.FriendListPresenter;
import com.nd.im.friend.ui.presenter.FriendContactContract;
import com.nd.im.friend.ui.util.ContactItemGate;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Friend list screen. The friend-request entry and the file-assistant row are added as list header
 * views above the sorted friends.
 */
@Keep
public class FriendsNewFragment extends Fragment implements AdapterView.OnItemClickListener, FriendListPresenter.FriendListView, FriendContactContract.FriendContactView {

	protected View mView;
	protected FriendListPresenter mPresenter;
	private PinnedHeaderListView mListView;
	protected ProgressBar mPb;
	protected FriendListAdapter mAdapter;
	
	private FriendListCallback mFriendListener;
	private TextView mTvEmpty;
	private ImageView mTvUnreadPoint;
	private FriendContactContract mUnreadRequestPresenter;
	/**
	 * Set once the file-assistant row is added. getFriendListSuccess can run again on each reload
	 * and would otherwise add a duplicate row.
	 */
	private boolean mIsAddFileAide= false;
	
	public interface FriendListCallback {
		void onFriendListLoaded(List<Friend> friends);
	}

	public FriendsNewFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new FriendListPresenterImpl(this, this.getResources(), isLisenterFriendChanged());
	}
	
	/**
	 * Subclasses can return false to build the presenter without friend-change listening.
	 */
	protected boolean isLisenterFriendChanged() {
		return true;
	}

	public PinnedHeaderListView getFriendListView() {
		return mListView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater inflate = LayoutInflater.from(getActivity());
		mView = inflate.inflate(R.layout.im_friend_fragment, container, false);

		mListView = (PinnedHeaderListView) mView.findViewById(R.id.friendlist_friend_list_new);
		mListView.setTag("friend_list_view");
		mTvEmpty = (TextView)mView.findViewById(R.id.tvEmpty);
		mPb = (ProgressBar) mView.findViewById(R.id.pb);
		mIsAddFileAide = false;

		View header = inflate.inflate(R.layout.im_friend_pinned_header_listview_side_header, mListView, false);
		mListView.setPinnedHeaderView(header);


		return mView;
	}

	public void addFileAssistantView() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		View fileAssistantView = LayoutInflater.from(activity).inflate(R.layout.im_friend_list_fileaide_item, mListView, false);
		ImageView userItemImgFace = (ImageView) fileAssistantView.findViewById(R.id.user_item_img_face);
		// The same id appears in the chat link below, so both must change together.
		AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, "281474976720003",
				userItemImgFace, true);

		TextView userItemTxName = (TextView) fileAssistantView.findViewById(R.id.user_item_tx_name);
		userItemTxName.setText(R.string.im_friend_file_assistant);

		fileAssistantView.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				AppFactory.instance().getIApfPage().goPage(getActivity(), "cmp://com.nd.social.im/chat?type=3&uid=281474976720003");
			}
		});

		mListView.addHeaderView(fileAssistantView);
	}

	public void addFriendRequestView() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// mTvUnreadPoint is set only after the request row was added, so it doubles as the
		// already-added flag.
		if (mTvUnreadPoint != null) {
			return;
		}

		View fileAssistantView = LayoutInflater.from(activity).inflate(R.layout.im_friend_list_request_item, mListView, false);

		fileAssistantView.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				FriendRequestListActivity.Companion.start(activity);
			}
		});
		mListView.addHeaderView(fileAssistantView);

		mTvUnreadPoint = (ImageView) fileAssistantView.findViewById(R.id.tv_unread_point);
		// The unread count is loaded only once the request row exists, so mTvUnreadPoint is
		// non-null in the unread callbacks.
		mUnreadRequestPresenter = new FriendContactPresenter(this);
		mUnreadRequestPresenter.loadUnreadRequestCount();

	}

	protected FriendListAdapter getFriendListAdapter() {
		return new FriendListAdapter(this.getActivity());
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mAdapter is created here, after the views exist. onDestroyView relies on it being set.
		mAdapter = getFriendListAdapter();
		mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_friend_pinned_header_text));
		mAdapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));

		mListView.setOnItemClickListener(this);
		mPresenter.loadFriendList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPresenter.destroy();
		if (mUnreadRequestPresenter != null) {
			mUnreadRequestPresenter.destroy();
		}
		mAdapter.release();
	}

    @Override
    public void getFriendListSuccess(FriendListPresenter.FriendListResult sortedList) {
		// Results can arrive after the activity is gone or finishing, and they are dropped then.
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		List<Friend> friendList = sortedList.friends;
		// Null and empty lists both show the empty text, and the adapter still receives the list.
		if (friendList == null || friendList.isEmpty()) {
			mTvEmpty.setVisibility(View.VISIBLE);
		} else {
			mTvEmpty.setVisibility(View.GONE);
		}

		if (sortedList.settings != null && sortedList.settings.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST) {
			addFriendRequestView();
		}

		// On the first result the header rows are added before the adapter is first set on the
		// list.
		if (ContactItemGate.isFileAssistantEnabled() && !mIsAddFileAide){
			mIsAddFileAide = true;
			addFileAssistantView();
		}
		
		// The adapter is attached only on the first result. Later results just replace its data.
		if (mListView.getAdapter() == null) {
			mListView.setAdapter(mAdapter);
			mListView.setOnScrollListener(mAdapter);
		}
		mAdapter.setData(friendList);
		
		if (mFriendListener != null) {
			mFriendListener.onFriendListLoaded(friendList);
		}
    }

	@Override
	public void error(Throwable throwable) {
		Toast.makeText(getActivity(), ExceptionUtils.getDisplayMessage(getActivity(), throwable), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void pending(boolean show) {
        mPb.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows whose container view is tagged with a Friend open a chat. Rows without a
		// container are ignored, and other tags are logged.
		if (view == null || view.findViewById(R.id.container) == null) {
			return;
		}
		Object tag = view.findViewById(R.id.container).getTag();
		if (tag != null && tag instanceof Friend) {
		    String url = "cmp://com.nd.social.im/chat?uid="+((Friend) tag).getUserId();
            AppFactory.instance().getIApfPage().goPage(getActivity(), url);
		} else {
			Logger.e("chat", "friend tag set error");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity is told about each loaded list only if it implements
		// FriendListCallback.
		if (activity instanceof FriendListCallback) {
			mFriendListener = (FriendListCallback)activity;
		}
	}

	@NonNull
    public PinnedHeaderListView getListView() {
	    return mListView;
    }

	@Override
	public void onLoadUnreadRequestSucs(int unreadRequests) {
		// Any non-zero count, including a negative one, shows the dot.
		if (unreadRequests == 0) {
			mTvUnreadPoint.setVisibility(View.GONE);
		} else {
			mTvUnreadPoint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadUnreadRequestFail(@NotNull Throwable throwable) {
		// A failed load hides the dot so no stale marker stays visible.
		mTvUnreadPoint.setVisibility(View.GONE);
	}
}
