/*
 * Loads the whole user directory on the network scheduler, one page of 200 at a time, and sends
 * the combined list to the callback on the main thread. Only one load can run at a time, and
 * showLoading and hideLoading surround it. A failure is shown as a display message, or as a fixed
 * text when no message is available. cancel stops a running load and lets the next loadUsers call
 * start a new one.
 */
package com.nd.module_im.friend.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.friend.contract.UserListContract;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/***
 * 全员列表页面
 */
public class UserListPresenter implements UserListContract {

    private UserListCallback view;
    private Context context;

    /***
     * 
     * @param view 回调函数
     */
    public UserListPresenter(Context context, UserListCallback view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
    }

    /**
     * Non-null while a load is running; loadUsers checks this field to refuse a second concurrent
     * load.
     */
    private Subscription loadSubscription;
    
    @Override
    public void cancel() {
        // Nulling the field, along with unsubscribing, lets a later loadUsers call start again.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }
    
    /**
     * 分页（每页200条）获取全部用户
     */
    private List<IUser> fetchAllUsers() throws Exception {
        // Network availability is read once and passed to every page request, so a change during
        // the loop is not seen.
        boolean isNetAvaiable = NetWorkUtils.isNetworkAvaiable(context);
        List<IUser> userList = new ArrayList<IUser>();
        int num = 200;
        int start = 0;
        
        List<IUser> users = null;
        
        do {
            // The offset is page times page size: the third call, with start at 2, asks for users
            // 400 to 599.
            users = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getAllUser( num * start, num, isNetAvaiable);
            // Paging stops at the first null or empty page: with 450 users, the calls at 0, 200
            // and 400 return 200, 200 and 50, the call at 600 returns none, and 450 users come
            // back.
            if (users == null || users.size() == 0 ) { 
                break;
            }
            
            userList.addAll(users);
            start++;
        } while(true);

        return userList;
    }

    /**
     * 载入全部用户
     */
    @Override
    public void loadUsers() {
        // Calls made while a load is running are ignored, and the running load delivers its own
        // result.
        if (loadSubscription == null) {
            view.showLoading();
            
            loadSubscription = Observable.create(new Observable.OnSubscribe<List<IUser>>() {
                @Override
                public void call(Subscriber<? super List<IUser>> subscriber) {
                    try {
                        subscriber.onNext(fetchAllUsers());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                            onUsers((List<IUser>)object);
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the field when the load ends lets loadUsers start a fresh
                            // load next time.
                            loadSubscription = null;
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadSubscription = null;
                            view.hideLoading();
                            String err = ExceptionUtils.getDisplayMessage(context, e);
                            // When ExceptionUtils gives no usable message, a fixed error text is
                            // sent instead.
                            if (TextUtils.isEmpty(err)) {
                                err = "getUserFaild!";
                            }
                            view.onError(err);
                        }
                        
                        public void onUsers(List<IUser> userList) {
                            view.onUsersLoaded(userList);
                        }
                    });
        }
    }
}
