/*
 * Resolves user identities and display names for the cloud album UI through the account manager
 * (UCManager) and the organization manager (Org). The lookups block, catch their own exceptions
 * and fall back to an empty string, 0 or null. The Rx wrappers run those lookups through
 * RxUtil.applySchedulers. The displayUserNameRx variants write a result into a TextView only while
 * the view's uid tag still matches the requested uid. queryGroupMemberPermission sends a JSON
 * request through a key-value data provider and parses the first element of the reply array.
 */
package com.nd.module_cloudalbum.ui.util.im;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermission;
import com.nd.module_cloudalbum.sdk.util.JsonUtil;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * IM 工具类
 */

public final class ImUtil {
    /**
     * The class holds only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private ImUtil() {
    }

    private static final String LOG_TAG = "ImUtil";

    /**
     * 显示用户名称
     */
    public static Subscription displayUserNameRx(final User user, final TextView view) {
        // Stays null when user or view is null, so callers must null-check the result before
        // unsubscribing.
        Subscription s = null;
        if (null != user && null != view) {
            final String uid = String.valueOf(user.getUid());
            // The tag records which uid the view currently shows. If a recycled view is rebound
            // from "100" to "200" before the "100" lookup returns, the tag check in showName fails
            // and the stale name is not written.
            view.setTag(R.id.cloudalbum_view_tag_key_uid, uid);
            s = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // getUserDisplayName catches its own failures and returns "", so a failed
                    // lookup arrives here as an empty name rather than through onError.
                    subscriber.onNext(getUserDisplayName(user.getUid()));
                    subscriber.onCompleted();
                }
            })
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The error fallback writes the raw uid, under the same tag match that
                            // showName uses.
                            if (null != view
                                    && (view.getTag(R.id.cloudalbum_view_tag_key_uid) instanceof String)
                                    && !TextUtils.isEmpty((String) view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    && uid.equals(view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    ) {
                                view.setText(uid);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            showName(s);

                        }

                        private void showName(String s) {
                            // The instanceof test also guards the cast to String on the next
                            // condition.
                            if (null != view
                                    && (view.getTag(R.id.cloudalbum_view_tag_key_uid) instanceof String)
                                    && !TextUtils.isEmpty((String) view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    && uid.equals(view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    ) {
                                view.setText(s);
                            }
                        }
                    });
        }
        return s;
    }

    /**
     * 显示用户名称
     */
    public static Subscription displayUserNameRx(final String uid, final TextView view) {
        // Identical to the User overload except that it keys on the uid string, and an empty uid
        // returns null without subscribing.
        Subscription s = null;
        if (!TextUtils.isEmpty(uid) && null != view) {
            view.setTag(R.id.cloudalbum_view_tag_key_uid, uid);
            s = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // A non-numeric uid fails inside getUserDisplayName and comes back as "", so
                    // the onError fallback does not show it.
                    subscriber.onNext(getUserDisplayName(uid));
                    subscriber.onCompleted();
                }
            })
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (null != view
                                    && (view.getTag(R.id.cloudalbum_view_tag_key_uid) instanceof String)
                                    && !TextUtils.isEmpty((String) view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    && uid.equals(view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    ) {
                                view.setText(uid);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            showName(s);

                        }

                        private void showName(String s) {
                            if (null != view
                                    && (view.getTag(R.id.cloudalbum_view_tag_key_uid) instanceof String)
                                    && !TextUtils.isEmpty((String) view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    && uid.equals(view.getTag(R.id.cloudalbum_view_tag_key_uid))
                                    ) {
                                view.setText(s);
                            }
                        }
                    });
        }
        return s;
    }

    /**
     * 获取当前登陆人的id
     */
    public static long getCurrentUid() {
        // Returns 0 when no user is logged in or the lookup throws, so 0 is the value for an
        // unknown user.
        try {
            CurrentUser user = getCurrentUser();
            if (null != user && null != user.getUser()) {
                return user.getUser().getUid();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "getCurrentUid Exception", e);
        }
        return 0;
    }

    /**
     * 获取当前登陆人的id
     */
    public static String getCurrentUidStr() {
        // String counterpart of getCurrentUid: it returns "" in the same cases, which
        // isCurrentUser depends on.
        try {
            CurrentUser user = getCurrentUser();
            if (null != user && null != user.getUser()) {
                return String.valueOf(user.getUser().getUid());
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, e.toString());
        }
        return "";
    }

    /**
     * 获取当前登录的用户
     */
    public static final CurrentUser getCurrentUser() {
        CurrentUser user = null;
        try {
            // Exceptions from UCManager are logged, and the method then returns null.
            user = UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            Log.w(LOG_TAG, "getCurrentUser Exception", e);
        }
        return user;
    }

    @Deprecated
    public static String getDisplayUserName(User user) {
        // Returns null only for a null user; otherwise the uid fallback below means the result is
        // never empty.
        if (null != user) {
            String name = "";
            // When migrated, the name comes from the organization service, preferring the nickname
            // and then the real name; exceptions leave the name empty.
            if (isMigrated()) {
                try {
                    UserInfo mUserInfo = Org.getIOrgManager().getUserInfo(user.getUid());
                    if (mUserInfo != null) {
                        name = mUserInfo.getNickName();
                        if (TextUtils.isEmpty(name)) {
                            name = mUserInfo.getRealName();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                name = user.getNickName();
                if (TextUtils.isEmpty(name)) {
                    Map<String, Object> map = user.getOrgExInfo();
                    if (null != map) {
                        String currSysLang = CommonUtils.getCurrSysLanguage();
                        // The system language picks the key: "zh" or "zh_CN" reads real_name, and
                        // any other language reads real_name_full.
                        if (currSysLang.startsWith("zh")) {
                            if (map.containsKey("real_name")) {
                                name = String.valueOf(map.get("real_name"));
                            }
                        } else {
                            if (map.containsKey("real_name_full")) {
                                name = String.valueOf(map.get("real_name_full"));
                            }
                        }
                    }
                }
            }

            // For example, uid 123 with no nickname or real name yields "123".
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(user.getUid());
            }
            return name;
        }
        return null;
    }

    /**
     * 获取用户名称
     */
    public static Observable<String> getDisplayUserNameByIdRx(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty uid is reported through onError rather than as an empty name.
                if (TextUtils.isEmpty(uid)) {
                    subscriber.onError(new Exception("Empty uid"));
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(getUserDisplayName(uid));
                    subscriber.onCompleted();
                }

            }
        }).compose(RxUtil.applySchedulers());
    }


    /***
     * 获取所在组织nodeid
     */
    public static String getOrgNodeId() throws OrgException, DaoException {
        // 获取指定类型组织
        NodeInfo mRoot = Org.getIOrgManager().getSelectedOrgTypeNode();
        // OrgException and DaoException from the lookup reach the caller, unlike the other helpers
        // here, which catch theirs. The node id is also logged at error level.
        String nodeId = String.valueOf(mRoot.getNodeId());
        android.util.Log.e("CLOUDALBUM", " =============================================== ");
        android.util.Log.e("CLOUDALBUM", " nodeid = " + nodeId);
        android.util.Log.e("CLOUDALBUM", " =============================================== ");
        return nodeId;
    }

    /**
     * 获取用户
     */
    public static User getUserById(String uid) {
        // Returns null for an empty or non-numeric uid, or when the DAO lookup fails.
        if (!TextUtils.isEmpty(uid)) {
            try {
                return UCManager.getInstance().getUserById(Long.parseLong(uid), null);
            } catch (DaoException | NumberFormatException e) {
                Log.w(LOG_TAG, "getUserById Exception", e);
            }
        }
        return null;
    }


    /**
     * Blocking lookup marked for worker threads; it returns "" when the org lookup throws or finds
     * no user info.
     */
    @WorkerThread
    public static String getUserDisplayName(long uid) {
        String name = "";
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
            if (userInfo != null) {
                name = userInfo.getDisplayName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @WorkerThread
    public static String getUserDisplayName(String uid) {
        String name = "";
        try {
            // A parse failure is caught here as well, so both overloads yield "" rather than
            // throwing.
            name = getUserDisplayName(Long.parseLong(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Reads the environment key "sdp-migrated" with a default of "false". parseBoolean is true
     * only for "true" in any letter case, so any other value counts as not migrated.
     */
    static public final boolean isMigrated() {
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment("sdp-migrated", "false"));
    }

    /**
     * Emits the names of the user's NodeItem entries and skips list elements of any other type. No
     * items gives an empty list.
     */
    public static Observable<List<String>> getUserNodeName(final long uid){
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
                    // A null userInfo throws here and is delivered to onError.
                    List nodeItems = userInfo.getNodeItems();
                    List<String> nodeItemsList = new ArrayList<>();
                    if (nodeItems!=null && !nodeItems.isEmpty()){
                        for (Object object : nodeItems){
                            if (object instanceof NodeItem){
                                nodeItemsList.add(((NodeItem) object).getNodeName());
                            }
                        }
                    }

                    subscriber.onNext(nodeItemsList);
                } catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        })
                .compose(RxUtil.<List<String>>applySchedulers());
    }

    /**
     * 判断当前用户是否是该用户
     */
    public static boolean isCurrentUser(String uid) {
        // The comparison ignores case. An empty argument is never treated as the current user,
        // even when no user is logged in and the current uid string is also "".
        return !TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(getCurrentUidStr());
    }

    /**
     * Each subscription normally emits one value: the parsed permission, or null when the provider
     * is missing, the reply is empty or any step throws.
     */
    public static Observable<GroupMemberPermission> queryGroupMemberPermission(final long groupId, final String[] uid) {
        return Observable.create(new Observable.OnSubscribe<GroupMemberPermission>() {
            @Override
            public void call(Subscriber<? super GroupMemberPermission> subscriber) {
                try {
                    IKvDataProvider kv = AppFactory.instance().getDataCenter()
                            .getKvProvider("com.nd.social.im.GetGroupMembersPermissions");
                    if (null != kv) {
                        // {"gid":"10010","uids":["a1","a2"]}
                        JSONObject jsonObject = new JSONObject();
                        // groupId is a long, so the gid is serialized as a JSON number, for
                        // example {"gid":10010,"uids":["a1"]}.
                        jsonObject.put("gid", groupId);
                        JSONArray jsonArray = new JSONArray();
                        // A null or empty uid array still sends an empty "uids" array.
                        if (null != uid && uid.length > 0) {
                            for (String id : uid) {
                                jsonArray.put(id);
                            }
                        }

                        jsonObject.put("uids", jsonArray);
                        String param = jsonObject.toString();
                        String ss = kv.getString(param);
                        // The reply must be a JSON array string. Only element 0 is converted to
                        // GroupMemberPermission, and any parse failure lands in the catch block.
                        JSONArray result = new JSONArray(ss);
                        if (null != result && result.length() > 0) {
                            String content = String.valueOf(result.get(0));
                            GroupMemberPermission permission = (GroupMemberPermission) JsonUtil.fromJson(content, GroupMemberPermission.class);
                            subscriber.onNext(permission);
                            subscriber.onCompleted();
                            // Returning here keeps the trailing null emission from following a
                            // successful result.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .compose(RxUtil.<GroupMemberPermission>applySchedulers());
    }
}
