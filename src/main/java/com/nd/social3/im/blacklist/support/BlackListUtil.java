/*
 * Static helpers that ask the app framework through synchronous named events whether the current
 * user has blacklisted a user or has been blacklisted by them, for one user or in batch, and that
 * react to a positive result in the UI. Single checks read a boolean under "result" in the first
 * returned map. Batch checks send the ids joined by commas and use the first returned map itself
 * as an id-to-boolean lookup. isBlack turns a BlackListInfo into a toast or a page navigation.
 */
package com.nd.social3.im.blacklist.support;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BlackListUtil {
    private static final String UID = "uid";
    private static final String PARAM_KEY_RESULT = "result";
    private static final String BLACKLIST_EVENT_CHECK_BLACK = "blacklist_event_check_black_list";
    private static final String BLACKLIST_EVENT_CHECK_BLACK_BATCH = "blacklist_event_check_black_list_batch";
    private static final String BLACKLIST_EVENT_CHECK_BLACK_ME = "blacklist_event_check_black_list_me";
    private static final String BLACKLIST_EVENT_CHECK_BLACK_ME_BATCH = "blacklist_event_check_black_list_me_batch";
    /**
     * The uid is appended as is to form the page address.
     */
    private static final String BLACKLIST_URL = "cmp://com.nd.sdp.blacklist/remove_black_list_dialog?uid=";

    public BlackListUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 黑名单判断：我是否拉黑了对方
     *
     * @param context 上下文
     * @param uid     userId
     * @return 是否拉黑
     */
    public static boolean isBlackHer(Context context, long uid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(UID, uid);
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context, BLACKLIST_EVENT_CHECK_BLACK, param);
        // Returns false when no handler returns a map; otherwise the first map must hold a Boolean
        // under "result", because unboxing a missing value throws a NullPointerException.
        return result != null && result.length > 0 && (boolean) result[0].get(PARAM_KEY_RESULT);
    }

    /**
     * 黑名单判断：我是否拉黑了对方(批量)
     *
     * @param context 上下文
     * @param uids    userId
     * @return 是否拉黑
     */
    public static Map<String, Boolean> isBlackHerBatch(Context context, List<String> uids) {
        // The default is the shared immutable empty map, so callers may only read the result.
        Map<String, Boolean> map = Collections.EMPTY_MAP;
        if (uids != null && !uids.isEmpty()) {
            MapScriptable<String, String> param = new MapScriptable<>();
            // For example, ["1","2","3"] is sent as "1,2,3".
            param.put(UID, toArrayString(uids));
            MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context, BLACKLIST_EVENT_CHECK_BLACK_BATCH, param);
            if (result != null && result.length > 0) {
                // The returned map is used directly, with its values read as Booleans keyed by uid
                // string; other entries are ignored by callers that look up only their own ids.
                map = result[0];
            }
        }
        return map;
    }

    /**
     * 黑名单判断：对方是否拉黑了我
     *
     * @param context 上下文
     * @param uid     userId
     * @return 是否拉黑
     */
    public static boolean isBlackMe(Context context, long uid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(UID, uid);
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context, BLACKLIST_EVENT_CHECK_BLACK_ME, param);
        // Same contract as isBlackHer, but for the opposite direction.
        return result != null && result.length > 0 && (boolean) result[0].get(PARAM_KEY_RESULT);
    }

    /**
     * 黑名单判断：对方是否拉黑了我(批量)
     *
     * @param context 上下文
     * @param uids    userId
     * @return 是否拉黑
     */
    public static Map<String, Boolean> isBlackMeBatch(Context context, List<String> uids) {
        Map<String, Boolean> map = Collections.EMPTY_MAP;
        if (uids != null && !uids.isEmpty()) {
            MapScriptable<String, String> param = new MapScriptable<>();
            param.put(UID, toArrayString(uids));
            MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context, BLACKLIST_EVENT_CHECK_BLACK_ME_BATCH, param);
            if (result != null && result.length > 0) {
                map = result[0];
            }
        }
        return map;
    }

    /**
     * 拼接用分隔符分隔的ID串
     *
     * @param uids uids
     * @return idStr
     */
    public static String toArrayString(List<String> uids) {
        // A null or empty list yields an empty string.
        String idStr = "";
        if (uids != null && !uids.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (Iterator<String> it = uids.iterator(); it.hasNext(); ) {
                String uid = it.next();
                sb.append(uid);
                // The comma goes only between items, so a single id "7" stays "7" and no trailing
                // comma is added.
                if (it.hasNext()) {
                    sb.append(",");
                }
            }
            idStr = sb.toString();
        }
        return idStr;
    }

    /**
     * blackMe takes precedence, so when both flags are true only the toast is shown; either flag
     * returns true, and blackInfo must not be null.
     */
    public static boolean isBlack(Context context, BlackListInfo blackInfo) {
        boolean isBlack = false;
        if (blackInfo.blackMe) {
            isBlack = true;
            Toast.makeText(context, R.string.social3_im_blacklist_black_me, Toast.LENGTH_SHORT).show();
        } else if (blackInfo.blackHer) {
            isBlack = true;
            showMoveBlackListDialog(context, blackInfo.uid);
        }
        return isBlack;
    }

    private static void showMoveBlackListDialog(Context context, String uid) {
        // For uid "42" this opens the removal page with "42" as its uid query value.
        String url = BLACKLIST_URL + uid;
        AppFactory.instance().getIApfPage().goPage(context, url);
    }
}
