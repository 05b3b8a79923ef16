/*
 * Backs the IM friend list: setFriends replaces the held friends and refreshes, and getView binds
 * each row, showing the remark name or else the user id while the contact cache fetches that id's
 * display name. Each fetch is an RxJava subscription kept both in a shared CompositeSubscription
 * and on the name view. A recycled row therefore cancels its old fetch, and release cancels all of
 * them. Subclasses swap the row layout through getItemLayout and bind extra views through
 * bindExtra, which runs after the name on every bind.
 */
package com.nd.module_im.friend.adapter;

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

import java.util.ArrayList;
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Rows of the IM friend list: the remark name of each friend, else the name the contact cache
 * gives his user id. Each row's container holds its Friend as tag (the list's click reads it).
 */
public class FriendListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    protected final Context mContext;
    /**
     * The adapter's own copy of the friends, filled by setFriends, so later changes to the
     * caller's list don't reach it.
     */
    private final List<Friend> mFriends = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    protected int mHeaderTextColor;
    protected int mBackgroundColor;

    public FriendListAdapter(Context context) {
        mContext = context;
    }

    public void setHeaderTextColor(int color) {
        mHeaderTextColor = color;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setFriends(List<Friend> friends) {
        mFriends.clear();
        // A null list just empties the adapter.
        if (friends != null) {
            mFriends.addAll(friends);
        }
        notifyDataSetChanged();
    }

    public void release() {
        // Unsubscribes every pending name lookup; call it when the list goes away so that no
        // callback sets text on a dead view.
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
            view = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        }
        final Friend friend = getItem(position);
        view.findViewById(R.id.container).setTag(friend);
        final TextView name = (TextView) view.findViewById(R.id.user_item_tx_name);
        final String userId = friend.getUserId();
        String remarkName = friend.getRemarkName();
        // The plain tag holds the id this row now shows; a late lookup result is compared against
        // it.
        name.setTag(userId);
        // The keyed tag holds the row's pending lookup from a previous bind, and removing that
        // lookup from the composite also unsubscribes it. For example, a row recycled from friend
        // A to friend B drops A's lookup before B's starts.
        Object previous = name.getTag(R.id.user_item_tx_name);
        if (previous instanceof Subscription) {
            mSubscriptions.remove((Subscription) previous);
        }
        name.setTag(R.id.user_item_tx_name, null);
        if (!TextUtils.isEmpty(remarkName)) {
            name.setText(remarkName);
        } else {
            // The id is shown at once and is replaced only when a non-empty display name arrives.
            name.setText(userId);
            Subscription subscription = ContactCacheManager.getInstance()
                    .getDisplayName(ContactCacheType.USER, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence displayName) {
                            // the row may show another friend by now
                            if (userId != null && userId.equals(name.getTag()) && !TextUtils.isEmpty(displayName)) {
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
        bindExtra(view, friend);
        return view;
    }

    protected int getItemLayout() {
        return R.layout.im_friend_list_item;
    }

    /**
     * Lets a subclass bind the views its own row layout adds.
     */
    protected void bindExtra(View view, Friend friend) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
