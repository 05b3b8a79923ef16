package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.RequestStatus;
import com.nd.im.friend.ui.util.FriendToaster;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The friend requests received (the request row of the friend list): each with its note, and
 * buttons to accept or refuse it while it waits. Opening the page marks every request read.
 */
public class FriendRequestListActivity extends AppCompatActivity {
    private static final int PAGE_SIZE = 100;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity) {
            activity.startActivity(new Intent(activity, FriendRequestListActivity.class));
        }
    }

    private final List<FriendRequest> mRequests = new ArrayList<>();
    private RequestAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_request_list);
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        ListView listView = (ListView) findViewById(R.id.lv_requests);
        mAdapter = new RequestAdapter();
        listView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        Observable.create(new Observable.OnSubscribe<List<FriendRequest>>() {
            @Override
            public void call(Subscriber<? super List<FriendRequest>> subscriber) {
                try {
                    MyFriendsImpl friends = MyFriendsImpl.getInstance();
                    List<FriendRequest> requests = friends.getFriendRequestsByPage(PAGE_SIZE, 0);
                    friends.markAllFriendRequestRead();
                    subscriber.onNext(requests == null ? new ArrayList<FriendRequest>() : requests);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendRequest>>() {
                    @Override
                    public void call(List<FriendRequest> requests) {
                        mRequests.clear();
                        mRequests.addAll(requests);
                        mAdapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(mRequests.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mTvEmpty.setVisibility(View.VISIBLE);
                        FriendToaster.showToast(FriendRequestListActivity.this, throwable.getMessage());
                    }
                });
    }

    private void answer(final FriendRequest request, final boolean accept) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    MyFriendsImpl friends = MyFriendsImpl.getInstance();
                    subscriber.onNext(accept ? friends.acceptFriend(request.getUri(), request.getFriendGroupId())
                            : friends.rejectFriend(request.getUri()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean done) {
                        load();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        FriendToaster.showToast(FriendRequestListActivity.this, throwable.getMessage());
                    }
                });
    }

    private class RequestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRequests.size();
        }

        @Override
        public FriendRequest getItem(int position) {
            return mRequests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.im_friend_request_item, parent, false);
            final FriendRequest request = getItem(position);
            final TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.setText(request.getUri());
            name.setTag(request.getUri());
            ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, request.getUri())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence displayName) {
                            // the row may show another request by now
                            if (request.getUri().equals(name.getTag()) && displayName != null && displayName.length() > 0) {
                                name.setText(displayName);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // the uid stays shown
                        }
                    });
            ((TextView) view.findViewById(R.id.tv_note)).setText(request.getNote());
            boolean waiting = request.getState() == RequestStatus.ACCEPT;
            Button accept = (Button) view.findViewById(R.id.btn_accept);
            Button refuse = (Button) view.findViewById(R.id.btn_refuse);
            accept.setVisibility(waiting ? View.VISIBLE : View.GONE);
            refuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(request, true);
                }
            });
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(request, false);
                }
            });
            return view;
        }
    }
}
