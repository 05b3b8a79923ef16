// Stand-in for the startup module's startup popups (com.nd.pbl.startup.pop, not in the repository): when the app
// comes to the front, the popups of the message server (Environment messageService, GET /v0.1/pops: [{id, title,
// content, link}]) not shown before are shown one after another; leaving the app closes the one showing.
package com.nd.pbl.startup.pop;

import android.content.Context;

import com.nd.pbl.startup.base.UrlParam;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class PopHelper {

    private static final PopHelper sInstance = new PopHelper();

    private PopHelper() {
    }

    public static PopHelper getInstance() {
        return sInstance;
    }

    public void onAppStart(boolean isLaunch) {
        final Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        StarCommandHelper.doHttpCommand(new StarRequest<JSONArray>() {
            @Override
            public JSONArray execute() throws Exception {
                UrlParam param = UrlParam.getGlobalParam();
                ClientResource resource = new ClientResource(param.get(UrlParam.MESSAGE_SERVICE_URL) + "/v0.1/pops");
                for (Map.Entry<?, ?> header : ((Map<?, ?>) param.get("$headers")).entrySet()) {
                    resource.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
                return new JSONArray(resource.get());
            }
        }, new StarCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray pops) {
                SharedPreferenceHelper store = SharedPreferenceHelper.getInstance(context);
                for (int i = 0; i < pops.length(); i++) {
                    JSONObject pop = pops.optJSONObject(i);
                    String key = pop == null ? null : "pop_shown_" + pop.optString("id");
                    if (key != null && store.loadKey(key) == null) {
                        store.saveKey(key, "true");
                        EventPopHelper.getInstance().showPop(pop.optString("title", null),
                                pop.optString("content", null), pop.optString("link", null));
                        return;
                    }
                }
            }
        });
    }

    public void onAppStop() {
        EventPopHelper.getInstance().dismiss();
    }
}
