// The e-learning my-study component (com.nd.sdp.component.ele-my-study): its init builds the module's services graph at the hosts of the component's properties.
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenter4SPlanActivity;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenter4SPlanFragment;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenterActivity;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.EleMyStudyComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class EleMyStudyComponent extends ComponentBase {

    /**
     * These are property keys, not hosts; onInit looks each one up with getProperty, and a key
     * missing from the component's config gives an empty string.
     */
    public static final String GATEWAY_HOST = "emylearn_host";
    public static final String SERVICE_HOST = "emylearnservice_host";
    public static final String TASK_HOST = "task_host";
    public static final String LIVE_GATEWAY_HOST = "emylearn_live_gateway_host";

    /** The study center: the user's tasks, courses, registrations and the module tiles. */
    public static final String PAGE_MINE = "mine";
    /** The studies of one study plan: {@code study_plan?context_id=ID}. */
    public static final String PAGE_STUDY_PLAN = "study_plan";
    /**
     * contextIdOf reads this query key, but both page paths pass its value on under the name
     * "CONTEXT_ID".
     */
    public static final String PARAM_CONTEXT_ID = "context_id";
    /** Asked (sync) by the study-plan page for its fragment: param contextId, answer "el_study_center_fragment". */
    public static final String EVENT_GET_STUDY_CENTER_FRAGMENT = "EVENT_GET_STUDY_CENTER_FRAGMENT";

    @Override
    public void onInit() {
        // Registers the module's tables with DBFlow through its database holder; this happens
        // before the data component and stores are set up below.
        FlowManager.init(new FlowConfig.Builder(getContext())
                .addDatabaseHolder(EleMyStudyComponentGeneratedDatabaseHolder.class).build());
        // Builds the shared data component from a new UcClient and the four hosts; an absent host
        // property arrives as "" rather than null.
        EleMyStudyManagerComponent.Instance.init(new EleMyStudyDataComponent(new UcClient(),
                getProperty(GATEWAY_HOST, ""), getProperty(SERVICE_HOST, ""),
                getProperty(TASK_HOST, ""), getProperty(LIVE_GATEWAY_HOST, "")));
        BaseMyStudyStore.reset();
        // the study plan draws its units as learning cards: the card library loads its templates
        LearningCard.init(getContext(), getId());
        // The event name is passed both as the event and as the method name, so receiveEvent sees
        // the same string in methodName.
        AppFactory.instance().registerEvent(getContext(), EVENT_GET_STUDY_CENTER_FRAGMENT, getId(),
                EVENT_GET_STUDY_CENTER_FRAGMENT, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        if (EVENT_GET_STUDY_CENTER_FRAGMENT.equals(methodName)) {
            // A missing param map or a missing contextId key gives null; any other value becomes
            // text through String.valueOf, so the number 42 becomes "42".
            String contextId = param == null || param.get("contextId") == null ? null : String.valueOf(param.get("contextId"));
            MapScriptable<String, Object> result = new MapScriptable<>();
            // The fragment instance itself is returned, inside the result map under
            // "el_study_center_fragment".
            result.put("el_study_center_fragment", EleStudyCenter4SPlanFragment.newInstance(contextId));
            return result;
        }
        // Any other method name is left to ComponentBase.
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper naming the activity class rather than starting it; a page name other
        // than mine or study_plan gives null.
        if (PAGE_MINE.equals(pageUri.getPageName())) {
            return new PageWrapper(EleStudyCenterActivity.class.getName(), pageUri);
        }
        if (PAGE_STUDY_PLAN.equals(pageUri.getPageName())) {
            PageWrapper page = new PageWrapper(EleStudyCenter4SPlanActivity.class.getName(), pageUri);
            // The id travels as the param "CONTEXT_ID", the same key goPage uses for its intent
            // extra; it is null when the uri has no context_id.
            page.setParam("CONTEXT_ID", contextIdOf(pageUri));
            return page;
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_MINE.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, EleStudyCenterActivity.class);
            // Starting an activity from a context that is not an activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (PAGE_STUDY_PLAN.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, EleStudyCenter4SPlanActivity.class);
            // For study_plan?context_id=ID the extra CONTEXT_ID holds "ID"; without the parameter
            // it holds null.
            intent.putExtra("CONTEXT_ID", contextIdOf(pageUri));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static String contextIdOf(PageUri pageUri) {
        // Null when the uri carries no parameter map; otherwise whatever the map holds for
        // context_id, which may itself be null.
        return pageUri.getParam() == null ? null : pageUri.getParam().get(PARAM_CONTEXT_ID);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
