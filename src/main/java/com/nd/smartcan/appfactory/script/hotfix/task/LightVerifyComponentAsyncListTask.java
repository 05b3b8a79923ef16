/*
 * Checks installed components for changed files. Items in ASSET or ONLINE locations pass without
 * checks. For other items, the stored verification records for the component id and type are
 * loaded and the verify files under the component's path are listed. The first listed file with no
 * record of equal name and equal time-and-size MD5 marks the component dirty and writes it back to
 * the factory's component list. The result is true except when the Context is gone.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightVerifyComponentAsyncListTask extends NotifyableAsyncListTask<LightComponent, Boolean> {

    private static final String TAG = LightVerifyComponentAsyncListTask.class.getSimpleName();

    private WeakReference<Context> mWeakReference;


    public LightVerifyComponentAsyncListTask(Context context,
                                             List<LightComponent> componentList) {
        super(componentList);
        mWeakReference = new WeakReference<Context>(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void finish(LightComponent lightComponent, Boolean result) {

    }

    @Override
    public Boolean doInBackground(LightComponent lightComponent) {

        if (lightComponent.getLocation() == LightComponent.Location.ASSET
                || lightComponent.getLocation() == LightComponent.Location.ONLINE) {
            // NO need to verify file
            return true;
        }

        // The DAO filters records by these two keys, the component id and the type.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("componentId", lightComponent.getComponentId());
                put("type", lightComponent.getType());
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        };
        List<LightVerificationInfo> list = LightComponentVerificationDao.getInstance().query(map);

        Context context = mWeakReference.get();
        if (context == null) {
            Logger.w(TAG, "context is null...");
            return false;
        }

        String filePath = Path.getPath(context,
                lightComponent.getComponentId(),
                lightComponent.getType(),
                lightComponent.getLocation(),
                lightComponent.getCreateTime()
        );

        List<String> fileList = Path.searchVerifyFile(filePath);


        // True means no record has matched the current file yet; it is reset to true after each
        // file.
        boolean flag = true;

        for (String f : fileList) {
            for (LightVerificationInfo info : list) {
                // A record matches only when its stored file name equals the exact path string
                // returned by searchVerifyFile.
                if (!info.getFileName().equals(f)) {
                    continue;
                }

                String fileMd5 = SecurityUtils.getFileMd5ByTimeAndSize(f);

                if (fileMd5.equals(info.getMd5())) {
                    flag = false;
                    break;
                }
            }
            // Reached when a file has no record or only records with a different MD5. Either case
            // marks the component dirty.
            if (flag) {
                lightComponent.setDirty(true);
                Log.w("LightUpdateService", lightComponent.getComponentId() + "组件被篡改,更新时间:" + lightComponent.getCreateTime());
                // An existing row is updated and a missing one is added, so the dirty flag is
                // stored either way.
                LightComponent lightComponentTem = LightAppFactory.getInstance().getLightComponentList().queryForId(lightComponent.getId());
                if(lightComponentTem != null)
                    LightAppFactory.getInstance().getLightComponentList().updateWithItem(lightComponent, false);
                else
                    LightAppFactory.getInstance().getLightComponentList().add(lightComponent, false);
                // One changed file is enough, so the remaining files are not checked.
                break;
            }
            flag = true;
        }


        return true;
    }
}
