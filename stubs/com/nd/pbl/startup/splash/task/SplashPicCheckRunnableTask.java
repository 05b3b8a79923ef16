// Stand-in for the startup module's splash picture check (com.nd.pbl.startup.splash.task, not in the repository):
// fetches the splash pictures from the push server (Environment baseHost, GET /v0.1/splash_pics, with the startup
// component's headers) and stores them; a failure keeps the stored ones.
package com.nd.pbl.startup.splash.task;

import android.content.Context;

import com.nd.pbl.startup.base.UrlParam;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashPicCheckRunnableTask implements Runnable {

    private final Context mContext;

    public SplashPicCheckRunnableTask(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        try {
            UrlParam param = UrlParam.getGlobalParam();
            ClientResource resource = new ClientResource(param.get(UrlParam.SERVICE_URL) + "/v0.1/splash_pics");
            for (Map.Entry<?, ?> header : ((Map<?, ?>) param.get("$headers")).entrySet()) {
                resource.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            JSONArray items = new JSONArray(resource.get());
            List<SplashPicInfo> pictures = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                pictures.add(SplashPicInfo.fromJson(items.getJSONObject(i)));
            }
            new SplashPicDb(mContext).replaceAll(pictures);
        } catch (Exception e) {
            Logger.w("SplashPicCheckRunnableTask", "splash pictures not fetched: " + e.getMessage());
        }
    }
}
