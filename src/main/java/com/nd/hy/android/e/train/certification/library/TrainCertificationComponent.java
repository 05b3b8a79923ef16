/*
 * The e-learning train component (com.nd.elearning.train): its
 * init readies the e-learning frame's context (as the module's sibling components do), opens the module's database and points the train service at the component's train2_host (the train gateway);
 * its page etraincert?trainId= is a train's page (EleTrainCertificationTrainIntroActivity). It hands the events of
 * other components on to the train pages: enroll state, buy button and pay info (enroll component), coins used to
 * unlock (coin certificate component), and the requests to switch to the catalog or certificate tab.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.ETrainCertificationComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Map;

/**
 * Registered with the app factory as a component; it holds no fields of its own, so all its work
 * goes through the platform singletons and the event bus.
 */
public class TrainCertificationComponent extends ComponentBase {

    /**
     * Name of the component property that holds the train service's base URL; onInit reads it with
     * an empty default.
     */
    public static final String HOST = "train2_host";

    /**
     * Each event here is registered in afterInit and handled by a branch of receiveEvent; adding
     * an event needs both.
     */
    private static final String[] EVENTS = {CmpConstants.ELENROLL_STATE_CHANGE, CmpConstants.ELENROLL_SHOW_BUY_BTN,
            CmpConstants.ELENROLL_IS_SHOW_PAY_INFO, CmpConstants.EVENT_USE_COIN_CERTIFICATE_SUCCESS,
            CmpConstants.EVENT_SWITCH_TAB_TO_CATALOG, CmpConstants.EVENT_SWITCH_TAB_TO_CTF};

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // Opens the module's DBFlow databases through the generated holder; this has to happen
        // before any of its tables is read.
        FlowManager.init(new FlowConfig.Builder(getContext())
                .addDatabaseHolder(ETrainCertificationComponentGeneratedDatabaseHolder.class).build());
        // If the property is absent, the service is given an empty base URL.
        BaseManager.init(getProperty(HOST, ""));
    }

    @Override
    public void afterInit() {
        for (String event : EVENTS) {
            // The receiver id is this component's id and the method name equals the event name,
            // which is what receiveEvent compares against.
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        // Unmatched events fall through every branch; every case returns null, so senders get no
        // answer map.
        if (CmpConstants.ELENROLL_STATE_CHANGE.equals(event)) {
            EventBus.postEvent("ENROLL_SUCCESS");
        } else if (CmpConstants.ELENROLL_SHOW_BUY_BTN.equals(event)) {
            // Posted as sticky, so a train page that subscribes after the event still gets the
            // last buy-button param.
            EventBus.postEventSticky("ele.train.EVENT_SHOW_CART_MENU", param);
        } else if (CmpConstants.ELENROLL_IS_SHOW_PAY_INFO.equals(event)) {
            EventBus.postEvent("ele.train.EVENT_IS_SHOW_PAY_INFO", param);
        } else if (CmpConstants.EVENT_USE_COIN_CERTIFICATE_SUCCESS.equals(event)) {
            EventBus.postEvent("COIN_UNLOCK_SECCESS");
        } else if (CmpConstants.EVENT_SWITCH_TAB_TO_CATALOG.equals(event)) {
            switchTab(R.string.ele_etc_trin_intro_table_title_course_catalog);
        } else if (CmpConstants.EVENT_SWITCH_TAB_TO_CTF.equals(event)) {
            switchTab(R.string.ele_etc_trin_intro_table_certificate);
        }
        return null;
    }

    /**
     * The tab to show is named by its localized title text, resolved with the component's context;
     * receivers must compare against the same string resource.
     */
    private void switchTab(int titleResId) {
        MapScriptable tab = new MapScriptable();
        tab.put(CmpConstants.TAB_TITLE, getContext().getString(titleResId));
        EventBus.postEvent("EVENT_TRAIN_SWITCH_TAB", tab);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (CmpConstants.PAGE_TRAIN_INFO.equals(pageUri.getPageName())) {
            Map<String, String> param = pageUri.getParam();
            PageWrapper page = new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName(), pageUri);
            // train_id is set even when the URI has no parameters, in which case it is null.
            page.setParam("train_id", param == null ? null : param.get(CmpConstants.TRAIN_ID));
            // train_title is passed only when the URI carries one.
            if (param != null && param.get(CmpConstants.TRAIN_TITLE) != null) {
                page.setParam("train_title", param.get(CmpConstants.TRAIN_TITLE));
            }
            return page;
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            Intent intent = page.getIntent(context);
            // Added on every start, since context may be the application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
