/*
 * App-factory component for the question-and-answer feature: it sets up configuration lazily,
 * exposes its pages through routing URIs and answers a fragment-lookup event. onInit stores the
 * config id and registers the ready() observable, which later runs init() once on an io thread to
 * initialize the configuration. onDestroy clears the init flag, so the next ready() runs it again.
 * goPage maps each page name to a screen; qa_list, create_question and qacenter also set or clear
 * the shared cloudAtlasContext in EleQaConfig. Login success is relayed as a sticky bus event.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SdkComponent extends ComponentBase {
    /**
     * Guards init() so the configuration is set up once per component lifetime; onDestroy resets
     * it.
     */
    public static boolean sHasInit = false;
    /**
     * Set in onInit and read by init(), so onInit must run before ready() is subscribed.
     */
    static String mConfigId = "";

    @Override
    public void onInit() {
        mConfigId = getComponentConfigBean().getConfigId();
        QaAppHelper.INSTANCE.create(getContext());
        // Only the observable is registered here; nothing is initialized until it is subscribed,
        // and then init() runs off the main thread.
        LazyInitManager.putReadyObservable("eqa", ready());

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers getQaMainFragment of this component as the handler for the
        // ele_qa_get_qa_main_fragment event, so callers of that event get the fragment class name.
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "ele_qa_get_qa_main_fragment", "com.nd.sdp.component.ele-qa", "getQaMainFragment", true);

    }

    /**
     * method : createQuestion
     *
     * @param param {
     *              "target_id":"",
     *              "target_name":"",
     *              "custom_type":"",
     *              "keyword":"",
     *              "attach_pictures":"",
     *              "custom_id":"" //自定义参数
     *              }
     */
    /*
    图片的传值格式约束为：
    [{"resource_id":"...","resource_path":"..."},....]
    */
    @SuppressWarnings({"unused", "MismatchedQueryAndUpdateOfCollection"})
    public void createQuestion(Map<String, String> param) {
        String targetId = param.get("target_id");
        String targetName = param.get("target_name");
        String customType = param.get("custom_type");
        String keyworld = param.get("keyword");
        String attchJson = param.get("attach_pictures");
        String customId = param.get("custom_id");
        // custom_id, context_id, biz_view and biz_param are passed on as given, while target_name,
        // keyword, biz_url and attach_pictures are percent-decoded below, so callers encode only
        // those four.
        String contextId = param.get("context_id");
        String bizView = param.get("biz_view");
        String bizParam = param.get("biz_param");
        String bizUrl = param.get("biz_url");
        String from = param.get("from");


        if (!TextUtils.isEmpty(targetName)) {
            targetName = Uri.decode(targetName);
        }

        if (!TextUtils.isEmpty(keyworld)) {
            keyworld = Uri.decode(keyworld);
        }

        if (!TextUtils.isEmpty(bizUrl)) {
            bizUrl = Uri.decode(bizUrl);
        }

        if (TextUtils.isEmpty(from)) {
            from = "unknown";
        }

        List<AttachImageUrl> list = null;
        // A missing, empty or unparsable attachment list leaves list null, and a parse error is
        // only printed, so the question screen still launches without pictures.
        if (!TextUtils.isEmpty(attchJson)) {
            attchJson = Uri.decode(attchJson);

            ObjectMapper mapper = new ObjectMapper();
            try {
                list = mapper.readValue(attchJson, new TypeReference<List<AttachImageUrl>>() {
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The context is set only when both parts exist; otherwise it is cleared so a stale one is
        // not reused.
        if (!TextUtils.isEmpty(customType) && !TextUtils.isEmpty(targetId)) {
            // For custom_type homework and target_id abc, the context becomes homework:abc.
            EleQaConfig.getInstance().cloudAtlasContext = customType + ":" + targetId;
        } else {
            EleQaConfig.getInstance().cloudAtlasContext = null;
        }

        CreateQuestionVo vo = new CreateQuestionVo(targetId, targetName, customId, customType, contextId, bizUrl, bizParam, bizView, list, keyworld);
        CreateAskQuestionActivity.launch(getContext(), vo, from);

    }

    /**
     * Being synchronized together with the flag makes concurrent ready() subscriptions perform the
     * setup once; both configurations take the environment from the app factory's config manager.
     */
    public synchronized static void init() {

        if (!sHasInit) {

            EleQaConfig.getInstance()
                    .init(AppFactory.instance().getConfigManager().getEnvironment(), mConfigId);

            ElearningConfigs.init(AppFactory.instance().getConfigManager().getEnvironment());

            sHasInit = true;
        }
    }

    public MapScriptable getQaMainFragment(final Context context, MapScriptable param) {
        // Context and param are ignored; the caller receives only the fully qualified class name
        // of QaMainFragment under the key className.
        MapScriptable<String, String> mapScriptable = new MapScriptable<String, String>();
        mapScriptable.put("className", QaMainFragment.class.getName());
        return mapScriptable;
    }

    public static Observable<Boolean> ready() {

        // defer postpones init() until subscription, so every subscriber goes through the flag
        // check; the work runs on the io scheduler and true is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void onDestroy() {
        // Clearing the flag lets the next ready() subscription initialize the configuration again.
        sHasInit = false;
        QaAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String page = pageUri.getPageName();
        // Page names are compared exactly; an unrecognized name matches no branch and opens
        // nothing.
        if (page.equals("main")) {
            Intent intent = new Intent(context, MainActivity.class);
            // A context that is not an activity cannot start an activity in an existing task, so a
            // new task is requested.
            if (ContextUtil.getActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (page.equals("qa_list")) {
            //答疑列表
            /*
            参数：
            target_id : 上课id
            course_name：上课Name
            */
            Map<String, String> param = pageUri.getParam();
            Bundle bundle = new Bundle();
            // course_name is URL-decoded, but target_id is read raw and stored as custom_id.
            bundle.putString("course_name", pageUri.getParamHaveURLDecoder("course_name"));
            bundle.putString("custom_id", param.get("target_id"));
            ContainerActivity.start(context, MenuFragmentTag.QaFragment, bundle);
            // Uses the configured custom type, not one from the URI; without it the context is
            // cleared so a stale one is not reused.
            // no module sets a config here: then the questions are stamped with no custom type
            if (EleQaConfig.getInstance().getConfig() != null
                    && !TextUtils.isEmpty(EleQaConfig.getInstance().getConfig().getCustomType())) {
                EleQaConfig.getInstance().cloudAtlasContext = EleQaConfig.getInstance().getConfig().getCustomType() + ":" + param.get("target_id");
            } else {
                EleQaConfig.getInstance().cloudAtlasContext = null;
            }

        } else if (page.equals("create_question")) {
            //提问页面
        /*
            参数：
            target_id : 上课id
            target_name：上课Name
            custom_type: 自定义类型
            keyword: 关键字
            attach_pictures: 附件图片
            custom_id:  自定义id
        */
            createQuestion(pageUri.getParam());
        } else if (page.equals("qacenter")) {
            // from defaults to unknown only when the whole parameter map is null; a map without a
            // from entry passes null.
            String from;
            if (pageUri.getParam() != null) {
                from = pageUri.getParam().get("from");
            } else {
                from = "unknown";
            }

            MineQaActivity.start(context, from);
            // Opening the question center clears any context left behind by qa_list or
            // create_question.
            EleQaConfig.getInstance().cloudAtlasContext = null;

        } else if (page.equals("question_detail")) {
            // question_id is passed on as given; a missing entry launches the detail screen with
            // null.
            String question_id = pageUri.getParam().get("question_id");
            QuestionDetailActivity.launch(context, question_id);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String page = uri.getPageName();

        PageWrapper pageWrapper = null;

        // Only main has a page wrapper; every other page name returns null.
        if (page.equals("main")) {
            pageWrapper = new PageWrapper(MainActivity.class.getName());
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String s, MapScriptable mapScriptable) {
        switch (smcContext.getEventName()) {
            case "uc_on_login_success": {
                // Posted as sticky, so subscribers that register after login still receive the
                // refresh request.
                EventBus.postEventSticky("ele_qa_login_success_and_refresh_data");
            }
            break;
            default:
                break;
        }

        // Every event, handled or not, is still passed to the base class, and its result is
        // returned.
        return super.receiveEvent(smcContext, s, mapScriptable);
    }
}
