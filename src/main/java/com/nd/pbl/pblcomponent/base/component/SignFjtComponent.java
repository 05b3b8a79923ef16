/*
 * Handles the doSign action of EVENT_PBL_DO only when SignComponent.isFjt() is true, and it does
 * so by opening the component's sign page instead of posting a sign request.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 签到方式 fjt（sign_type）：动作 doSign 打开签到页（cmp://com.nd.pbl.pblcomponent/sign）
 */
public class SignFjtComponent implements EventReceiver {

    @Override
    public void registerEvent(String componentId) {
        // SignComponent registers event_pblcomponent_do for the component; one registration serves both
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        // The same test as in SignComponent.receiveEvent but with isFjt inverted, so for a given
        // sign type only one of the two handles doSign.
        if (!SettingCmd.EVENT_PBL_DO.equals(eventKey) || data == null || !"doSign".equals(data.get(SettingCmd.KEY_ACTION))
                || !SignComponent.isFjt()) {
            return null;
        }
        AppFactory.instance().goPage(context, "cmp://" + LifeConstant.COMPONENT_NAME + "/sign");
        return new MapScriptable();
    }
}
