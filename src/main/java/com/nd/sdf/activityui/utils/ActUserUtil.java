/*
 * Resolves user ids to display names for adapters and views. setUserFromCache reads the local user
 * cache on an RxJava io thread, applies the result to the adapter on the main thread, then sends
 * the ids still lacking a nickname to GetUserFromNetTask. That task looks them up through the
 * guest user utility when nobody is logged in, or through the organisation manager via
 * getNameViaUC otherwise, and updates the adapter again. Adapters are held through WeakReference
 * at each async step, so a discarded adapter is skipped rather than updated. getUserById reports
 * its result as an EventBus post, not a return value.
 */
package com.nd.sdf.activityui.utils;

import android.os.AsyncTask;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.participant.adapter.ActUserBaseAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户信息获取工具
 *
 */
public class ActUserUtil {

    private static final String TAG = "ActUserUtil";

    public ActUserUtil() {

    }

    /**
     * 为话题参与者赋值
     *  @param adapter ActActivityPartakeAdapter
     *
     */
    public static void setUserFromCache(final ActActivityPartakeAdapter adapter) {
        if (adapter != null) {
            List<ActActivityUserModule> data = adapter.getData();
            if (data != null && !data.isEmpty()) {
                long[] uids = new long[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    ActActivityUserModule m = data.get(i);
                    try {
                        // A uid that does not parse is logged and leaves its slot at 0, which is
                        // still included in the lookup.
                        uids[i] = Long.parseLong(m.getUid());
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
                setUserFromCache(uids, adapter);
            }
        }
    }

    private static void setUserFromCache(final long[] uids, final ActUserBaseAdapter adapter) {

        // Only a weak reference reaches the async callbacks, so a pending lookup does not keep the
        // adapter alive.
        final WeakReference<ActUserBaseAdapter> weakAdapter = new WeakReference<>(adapter);
        Observable.create(new Observable.OnSubscribe<Map<Long, User>>() {
            @Override
            public void call(Subscriber<? super Map<Long, User>> subscriber) {
                // The cache read runs on the io scheduler; the callback below runs on the main
                // thread, where touching the adapter is allowed.
                Map<Long, User> map = getUserList(uids);
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<Long, User>>() {
            @Override
            public void call(Map<Long, User> userMap) {
                // Collects ids with no cached user or an empty nickname. Example: uids [5, 7],
                // where only 5 is cached with a name, gives lIds [7].
                List<Long> lIds = new ArrayList<>();
                for (long uid : uids) {
                    User u = userMap.get(uid);
                    if (u == null || TextUtils.isEmpty(u.getNickName())) {
                        lIds.add(uid);
                    }
                }

                ActUserBaseAdapter adapter = weakAdapter.get();
                if (adapter != null) {
                    // The cached names are shown first; the network task then fills in only the
                    // missing ones, with a second notifyDataSetChanged.
                    adapter.updateUserNickName(userMap);
                    adapter.notifyDataSetChanged();
                    if (!lIds.isEmpty()) {
                        getUserFromNet(lIds, adapter);
                    }
                }
            }
        });
    }


    /**
     * 更新
     *
     * @param textView
     * @param user
     * @param uid
     */
    public static void updateUser(TextView textView, User user, long uid) {
        // With no user the raw uid is shown, and the same happens when the nickname is empty, so
        // the view never ends up blank.
        if (user == null) {
            String uidText = uid + "";
            textView.setText(uidText);
        } else {
            String name = user.getNickName();
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(uid);
            }
            textView.setText(name);
        }
    }

    private static void getUserFromNet(final List<Long> ids, final ActUserBaseAdapter adapter) {

        // A null or empty list starts no task.
        if (ids != null && !ids.isEmpty()) {
            GetUserFromNetTask task = new GetUserFromNetTask(ids, adapter);
            task.execute();
        }
    }

    /**
     * Builds a uid-to-User map from the cache; empty or null input, or an empty cache result,
     * gives an empty map, never null.
     */
    private static Map<Long, User> getUserList(long[] uids) {
        Map<Long, User> data = new HashMap<>();

        if (uids != null && uids.length > 0) {
            List<User> userList = User.getUserInfoDetailCacheList(uids);
            if (userList != null && !userList.isEmpty()) {
                for (User user : userList) {
                    data.put(user.getUid(), user);
                }
            }
        }
        return data;
    }

    /**
     * The AsyncTask's Integer parameters are unused; the ids come in through the constructor.
     */
    private static class GetUserFromNetTask extends AsyncTask<Integer, Integer, Map<Long, User>> {

        private List<Long> ids;
        private WeakReference<ActUserBaseAdapter> weakAdapter;

        GetUserFromNetTask(List<Long> ids, ActUserBaseAdapter adapter) {
            this.ids = ids;
            this.weakAdapter = new WeakReference<>(adapter);
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... integers) {
            // A null id list returns null, which onPostExecute treats the same as an empty result.
            Map<Long, User> map = null;
            if (ids == null) {
                return map;
            }
            map = new HashMap<>();

            if (!isLogin()) {
                try {
                    // Guest path: names come from the guest utility in one batch call. An empty
                    // result ends the task with nothing to apply.
                    Map<Long, String> nameMap = ActGuestUserUtil.getInstance().getUsersName(ids);
                    if (nameMap == null || nameMap.isEmpty()) {
                        return map;
                    }
                    for (int i = 0; i < ids.size(); i++) {
                        User user = new User();
                        long uId = ids.get(i);
                        user.setUid(uId);
                        // An id missing from nameMap still gets a User, but its nickname is null.
                        user.setNickName(nameMap.get(uId));
                        map.put(uId, user);
                    }

                } catch (DaoException e) {
                    // On DaoException the map built so far, possibly empty, is returned.
                    Log.e(TAG, e.getMessage(), e);
                }

            } else {
                for (int i = 0; i < ids.size(); i++) {
                    long uId = ids.get(i);
                    User user = new User();
                    user.setUid(uId);
                    // Logged-in path: one organisation lookup per id. getNameViaUC never returns
                    // an empty name, so each id gets at least its number as text.
                    user.setNickName(ActUserUtil.getNameViaUC(uId));
                    map.put(uId, user);
                }
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<Long, User> longUserMap) {
            super.onPostExecute(longUserMap);
            // Results are applied only when non-empty and only while the adapter has not been
            // collected.
            if (longUserMap != null && !longUserMap.isEmpty()) {
                ActUserBaseAdapter adapter = weakAdapter.get();
                if (adapter != null) {
                    adapter.updateUserNickName(longUserMap);
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * 通过ID 获取用户名称
     */

    public static User getUserById(final String userId) {
        // Only an all-digit id starts the lookup thread; anything else does nothing. The method
        // returns null in every case, and the found User is posted on the default EventBus.
        if (!TextUtils.isEmpty(userId) && userId.matches("\\d+")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long uid = Long.parseLong(userId);
                        String nickName;
                        if (!isLogin()) {
                            nickName = ActGuestUserUtil.getInstance().getUserName(uid);
                        } else {
                            nickName = ActUserUtil.getNameViaUC(uid);
                        }
                        User user = new User();
                        user.setUid(uid);
                        user.setNickName(nickName);
                        EventBus.getDefault().post(user);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }).start();
        }
        return null;
    }

    public static String getNameViaUC(long uid) {
        UserInfo userInfo = null;
        IOrgManager iOrgManager = Org.getIOrgManager();
        try {
            // Lookup failures are logged and leave userInfo null, which the fallbacks below
            // handle.
            userInfo = iOrgManager.getUserInfo(0, uid);
        } catch (OrgException e) {
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        // Fallback order: nickname, then real name, then the uid as text.
        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userInfo.getRealName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = String.valueOf(uid);
                }
            }
        }
        // Also covers a null userInfo, so the result is never empty.
        if(TextUtils.isEmpty(nickName)) {
            nickName = String.valueOf(uid);
        }

        return nickName;
    }

    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * 判断是否登陆
     *
     * @return true 登陆
     */
    public static boolean isLogin() {
        // Any non-guest session counts as logged in.
        return !UCManager.getInstance().isGuest();
    }

    /**
     * @return 以组织架构为标准的组织名称
     */
    @WorkerThread
    public static String getUserOrgName() throws Exception {
        // Guests, and sessions with no selected node, get an empty name.
        String orgName = "";
        if (isLogin()) {
            NodeInfo selectedOrgTypeNode = Org.getIOrgManager().getSelectedOrgTypeNode();
            if (selectedOrgTypeNode != null) {
                orgName = selectedOrgTypeNode.getNodeName();
            }
        }
        return orgName;
    }

    /**
     * 获取选择部门的链接
     *
     * @param title
     * @param selNodeIds
     * @param separator
     * @return 选择部门的链接
     */
    public static String getOrgLimitUri(String title, ArrayList<String> selNodeIds, String separator) {
        StringBuilder sb = new StringBuilder("cmp://com.nd.social.im/orgnode_choose_multi?");
        sb.append("title=")
                .append(title)
                .append("&selNodeIds=");
        // With null or empty ids, the URI ends with an empty selNodeIds= value.
        if (selNodeIds != null && !selNodeIds.isEmpty()) {
            for (String nodeId : selNodeIds) {
                sb.append(nodeId)
                        .append(separator);
            }
        }
        // When node ids were appended, exactly one trailing character is dropped, meant to be the
        // last separator. This only removes a whole separator when the separator is one character long.
        if (selNodeIds != null && !selNodeIds.isEmpty()) {
            return sb.toString().substring(0, sb.length() - 1);
        }
        return sb.toString();
    }
}
