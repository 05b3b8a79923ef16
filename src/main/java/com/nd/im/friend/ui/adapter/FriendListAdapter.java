package com.nd.im.friend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.sdk.friend.Friend;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Rows of the friend list: the remark name of each friend, else the name the contact cache gives
 * his user id. Each row's container holds its Friend as tag (the list's click reads it). The
 * first letter of the row at the top of the list goes to the pinned header, in the header's
 * colours.
 */
public class FriendListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private final Context mContext;
    private final List<Friend> mFriends = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private int mPinnedHeaderTextColor;
    private int mPinnedHeaderBackgroundColor;

    public FriendListAdapter(Context context) {
        mContext = context;
    }

    public void setPinnedHeaderTextColor(int color) {
        mPinnedHeaderTextColor = color;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        mPinnedHeaderBackgroundColor = color;
    }

    public void setData(List<Friend> friends) {
        mFriends.clear();
        if (friends != null) {
            mFriends.addAll(friends);
        }
        notifyDataSetChanged();
    }

    public void release() {
        mSubscriptions.clear();
    }

    @Override
    public int getCount() {
        return mFriends.size();
    }

    @Override
    public Friend getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_friend_list_item, parent, false);
        }
        final Friend friend = getItem(position);
        View container = view.findViewById(R.id.container);
        container.setTag(friend);
        final TextView name = (TextView) view.findViewById(R.id.user_item_tx_name);
        name.setTag(friend.getUserId());
        Object previous = name.getTag(R.id.user_item_tx_name);
        if (previous instanceof Subscription) {
            mSubscriptions.remove((Subscription) previous);
        }
        name.setTag(R.id.user_item_tx_name, null);
        if (!TextUtils.isEmpty(friend.getRemarkName())) {
            name.setText(friend.getRemarkName());
        } else {
            name.setText(friend.getUserId());
            Subscription subscription = ContactCacheManager.getInstance()
                    .getDisplayName(ContactCacheType.USER, friend.getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence displayName) {
                            // the row may show another friend by now
                            if (friend.getUserId().equals(name.getTag()) && !TextUtils.isEmpty(displayName)) {
                                name.setText(displayName);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // the user id stays shown
                        }
                    });
            mSubscriptions.add(subscription);
            name.setTag(R.id.user_item_tx_name, subscription);
        }
        return view;
    }

    /**
     * The letter of the section the given row is in: the first letter of its spelling, "#" for
     * a name that does not start with a letter.
     */
    public String getSection(int position) {
        String key = mFriends.get(position).getFullSequencer();
        if (TextUtils.isEmpty(key) || !Character.isLetter(key.charAt(0))) {
            return "#";
        }
        return key.substring(0, 1).toUpperCase();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!(view instanceof android.widget.ListView)) {
            return;
        }
        int position = firstVisibleItem - ((android.widget.ListView) view).getHeaderViewsCount();
        View header = view.getRootView().findViewById(R.id.tv_pinned_header);
        if (!(header instanceof TextView)) {
            return;
        }
        if (position < 0 || position >= mFriends.size()) {
            header.setVisibility(View.GONE);
            return;
        }
        TextView headerText = (TextView) header;
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(getSection(position));
        headerText.setTextColor(mPinnedHeaderTextColor);
        headerText.setBackgroundColor(mPinnedHeaderBackgroundColor);
    }
}
