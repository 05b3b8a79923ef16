/*
 * Plugs the learning-card library into the app factory as a component. At startup it runs the
 * helper's template initialisation and subscribes to logout and language-change events. When
 * either event arrives, it clears the helper's per-language init map so that the next
 * initialisation reloads template data. The only page it serves is a test screen.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.refactor.elearning.carlibrary.test.TestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ElCardComponent extends ComponentBase {
    public ElCardComponent() {

    }

    @Override
    public void onInit() {
        // Initialisation has to happen before register, because the helper records this component
        // id and loads templates for the current language.
        LearningCardComponentHelper.onInit(getContext(), getId());
        register(this);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        PageWrapper wrapper = null;
        // Any page name other than "test" leaves the wrapper null, and null is what the caller
        // gets back.
        switch (page.getPageName()) {
            case "test":
                wrapper = new PageWrapper(TestActivity.class.getName(),page);
                break;
            default:
                break;
        }
        return wrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }


    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        String eventName = context.getEventName();
        // Event names are compared case-insensitively. After the reset, the helper's getLAisInit
        // recreates an empty map, so every language reports not-initialised again.
        if("event_app_language_changed".equalsIgnoreCase(eventName)||"uc_on_logout".equalsIgnoreCase(eventName)){
            //当登出或者语言切换后就将初始化的状态置为初始化 null意味着由于切换语言而获取数据
            LearningCardComponentHelper.LAisInit =null;
            Ln.d("receiveEvent event_app_language_changed");
        }
        // The event is still passed to the base class after the reset, so any default handling
        // continues.
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * Both events are routed back to this component's id under the same method names that
     * receiveEvent checks. The logout registration passes one extra true argument that the
     * language registration does not.
     */
    public static void register(ComponentBase componentBase) {
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "uc_on_logout", componentBase.getId(), "uc_on_logout", true);
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "event_app_language_changed", componentBase.getId(), "event_app_language_changed");
    }
}
