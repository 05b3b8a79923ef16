/*
 * Wraps the floating button's three background requests as StarRequest objects run by
 * StarCommandHelper, with results delivered to the caller's StarCallBack. getFloatingBtnParams
 * fetches the button list, and each button's finish-query URL is then passed to queryTaskFinish.
 * getAllRemindAsync reads local reminds from the business object instead of over HTTP. The list
 * URL relies on the global argument bound by URLConstant.setGlobalParam.
 */
package com.nd.sdp.android.floatingbtn.command;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.sdp.android.floatingbtn.FloatingBtnLocalBusiness;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用请求接口
 */
public class FloatingBtnCmd {
    public FloatingBtnCmd() {}
    
    public static void queryTaskFinish(final String strTaskCheckUrl, final int index, StarCallBack<FloatingBtnFinishState> callback) {
        // An empty or null URL returns at once without calling back, so a caller waiting on that
        // index gets no result.
        if (TextUtils.isEmpty(strTaskCheckUrl)) {
            return;
        }
        StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnFinishState>() {
            @Override
            public FloatingBtnFinishState execute() throws Exception {
                // The "{uid}" placeholder is replaced by the signed-in user's id, so
                // "...?uid={uid}" with user 42 becomes "...?uid=42"; no extra parameters are sent.
                FloatingBtnFinishState state = getDao().doGet(
                        strTaskCheckUrl.replace("{uid}", Long.toString(UCManager.getInstance().getCurrentUserId())),
                        null,
                        FloatingBtnFinishState.class
                );
                // The index is not in the response; it is stamped here so the callback can tell
                // which button in the sequence the result belongs to.
                state.setIndex(index);
                return state;
            }
        }, callback);
    }
    
    public static void getFloatingBtnParams(StarCallBack<FloatingBtnSequences> callback) {
        StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnSequences>() {
            @Override
            public FloatingBtnSequences execute() throws Exception {
                Map<String, String> headers = new HashMap<>();
                // Without an application context the AppId and AppVer headers are left out, and
                // only the system and component headers are sent.
                if (AppContextUtils.getContext() != null) {
                    String AppId = AppContextUtils.getContext().getPackageName();
                    headers.put("AppId", AppId);

                    String AppVer;
                    // If the package can't be found, only AppVer is dropped and AppId stays.
                    try {
                        AppVer = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppId, 0).versionName;
                        headers.put("AppVer", AppVer);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                headers.put("SysName", "ANDROID");
                headers.put("SysVer", Build.VERSION.RELEASE);
                headers.put("ComponentId", "com.nd.sdp.android.floating-button-android");
                headers.put("ComponentVer", "0.2.11.7cc0889");

                Map<String, Object> headersParam = new HashMap<>();
                // The headers reach doGet inside the parameter map under the "$headers" key, as a
                // copy of the map built above.
                headersParam.put("$headers", new HashMap<String, String>(headers));
                return getDao().doGet(URLConstant.FLOATING_BTN_LIST_URL, headersParam, FloatingBtnSequences.class);
            }
        }, callback);
    }

    public static void getAllRemindAsync(final FloatingBtnLocalBusiness business, StarCallBack<List<ILocalRemind>> callback) {
        // Uses doCommand rather than doHttpCommand because the reminds come from the local
        // business object.
        StarCommandHelper.doCommand(new StarRequest<List<ILocalRemind>>() {
            @Override
            public List<ILocalRemind> execute() throws Exception {
                return business.getRemindList().getAllRemindsSync();
            }
        }, callback);
    }
}
