/*
 * Connects app-factory badge events and badge queries to a TabBudgeController created in onInit.
 * Before onInit runs, events return null, queries return a new BadgetStatus, and register and
 * unregister calls are ignored. A send-badge event is accepted only when its component_name
 * matches this component and it has a badge_id; the refresh event only notifies the listeners
 * again.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 角标：component_on_send_badge（本组件的功能红点 badge_id、badge_message、badge_operator）
 * 与 component_on_refresh_badge（重新通知各页面）
 */
public class BadgeComponent implements EventReceiver {

    private TabBudgeController mBudgeController;

    public void onInit() {
        // The controller's constructor also makes it what TabBudgeController.instance() returns.
        mBudgeController = new TabBudgeController(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    public TabBudgeController getBudgeController() {
        return mBudgeController;
    }

    @Override
    public void registerEvent(String componentId) {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        AppFactory.instance().registerEvent(context, LifeConstant.COMPONENT_ON_SEND_BADGE, componentId,
                LifeConstant.COMPONENT_ON_SEND_BADGE);
        AppFactory.instance().registerEvent(context, LifeConstant.EVENT_COMPONENT_ON_REFRESH_BADGE, componentId,
                LifeConstant.EVENT_COMPONENT_ON_REFRESH_BADGE);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        // Without a controller no event is handled.
        if (mBudgeController == null) {
            return null;
        }
        if (LifeConstant.COMPONENT_ON_SEND_BADGE.equals(eventKey)) {
            // Badges sent for other components, or sent without an id, are ignored and answered
            // with null.
            if (data == null || !LifeConstant.COMPONENT_NAME.equals(data.get("component_name"))
                    || data.get("badge_id") == null) {
                return null;
            }
            // badge_id of any type is turned into text, but badge_message and badge_operator must
            // be strings or null, or the cast throws.
            mBudgeController.setBadge(String.valueOf(data.get("badge_id")), (String) data.get("badge_message"),
                    (String) data.get("badge_operator"));
            return new MapScriptable();
        }
        if (LifeConstant.EVENT_COMPONENT_ON_REFRESH_BADGE.equals(eventKey)) {
            // Refresh sends the current status to every registered listener without changing any
            // dot.
            mBudgeController.notifyChange();
            return new MapScriptable();
        }
        return null;
    }

    public BadgetStatus queryBadget(String uri) {
        // uri is ignored, so every page sees the same tab status.
        return mBudgeController == null ? new BadgetStatus() : mBudgeController.getStatus();
    }

    public void registerBadgetChange(String uri, IBadgetChangeListener listener) {
        if (mBudgeController != null) {
            mBudgeController.register(uri, listener);
        }
    }

    public void unRegisterBadgetChange(String uri, IBadgetChangeListener listener) {
        if (mBudgeController != null) {
            mBudgeController.unRegister(uri, listener);
        }
    }
}
