/*
 * Registers the study-tasks module with the app framework, runs its one-time setup, routes its
 * pages and reacts to framework events. onInit stores the component, subscribes to the entry and
 * leave events and starts ready(), which runs init on a background thread. init hands the stored
 * component to ElStudyTasksHelper once. afterInit then finishes the helper setup and reads the
 * isUCSync property, which later gates the user sync in loginEvent. Incoming entry and leave
 * events are repacked as string maps and reposted on the EventBus.
 */
package nd.sdp.elearning.studytasks;

import android.content.Context;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;

import nd.sdp.elearning.studytasks.request.eoms.EomsService;
import nd.sdp.elearning.studytasks.view.tasknew.NewTaskDetailActivity;
import nd.sdp.elearning.studytasks.view.tasknew.TaskMainActivity;
import nd.sdp.elearning.studytasks.view.test.ElTaskComponentTestActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 学习任务Component
 */
public class ElStudyTasksComponent extends ComponentBase {

    public static final String LAZY_KEY = "ElTaskcomponent";
    /**
     * Component handed to ElStudyTasksHelper by init and afterInit; it must be set before init
     * runs.
     */
    private static ComponentBase sComponent;
    private static final String PAGE_TEST = "test";
    private static final String PAGE_MAIN = "tasklist";
    private static final String PAGE_TASK_DETAIL = "taskdetail";
    /**
     * Guards init so the helper setup runs at most once; it is read and written only inside the
     * synchronized init.
     */
    private static boolean sHasInit;

    /**
     * 初始化公共资源
     *
     * @param component 传入组件公共参数
     */
    public synchronized static void setComponentBase(ComponentBase component) {
        sComponent = component;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcctx, String action, MapScriptable params) {
       // Both known actions become a string-to-string map posted on the EventBus under the
       // action's own name. Other actions post nothing, and every action goes on to the base
       // handling.
       HashMap<String, String> hashMap = new HashMap<>();
        if ("eltk_entry_activity".equals(action)) {
            hashMap.put("component_id", (String) params.get("component_id"));
            hashMap.put("activity_id", (String) params.get("activity_id"));
            EventBus.postEvent("eltk_entry_activity", hashMap);
        } else if ("eltk_leave_activity".equals(action)) {
            hashMap.put("begin_time",(String) params.get("begin_time"));
            hashMap.put("resType",(String) params.get("resType"));
            // is_collocate must arrive as a boolean and is sent as "1" for true and "0" for false.
            hashMap.put("is_collocate",((boolean)params.get("is_collocate"))?"1":"0");
            EventBus.postEvent("eltk_leave_activity", hashMap);
        }
        return super.receiveEvent(smcctx, action, params);
    }

    /**
     * 初始化
     */
    public synchronized static void init() {
        if (!sHasInit) {
            sHasInit = true;
            ElStudyTasksHelper.onInit(sComponent);
        }
    }


    /**
     * 记住调用该方法进行初始化
     *
     * @param component 主程序传来的组件
     */
    public static void initLazy(ComponentBase component) {
        setComponentBase(component);
        // Subscribing right away starts init in the background; the same observable is also stored
        // under LAZY_KEY so other code can wait for readiness.
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable(LAZY_KEY, ready);
        ready.subscribe();
    }


    /**
     * 当应用进程被杀后 重新启动 首先判断 Componnet组件是否准备好
     *
     * @return 真返回
     */
    public static Observable<Boolean> ready() {
        // defer postpones init until subscription. Each subscriber therefore triggers init on an
        // io thread and receives true on the main thread, and after the first run sHasInit makes
        // init do nothing.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在主程序启动的时候调用此方法
     */
    @Override
    public void onInit() {
        setComponentBase(this);
        // Routes the two framework events to this component, where receiveEvent reposts them.
        AppFactory.instance().registerEvent(getContext(), "eltk_entry_activity", getId(), "eltk_entry_activity");
        AppFactory.instance().registerEvent(getContext(), "eltk_leave_activity", getId(), "eltk_leave_activity");
        Observable<Boolean> ready = ready();
        // The stored observable comes from a second ready() call, distinct from the one subscribed
        // below; subscribing to it calls init again, which sHasInit turns into no work.
        LazyInitManager.putReadyObservable(LAZY_KEY, ready());
        ready.subscribe();
    }

    /**
     * 在onInit 之后执行
     */
    @Override
    public void afterInit() {
        super.afterInit();

        ElStudyTasksHelper.afterInit(sComponent);

        // The isUCSync property defaults to false, which leaves loginEvent inactive.
        ElStudyTasksProperty.setIsUcSync(getPropertyBool("isUCSync", false));
    }

    /**
     * 组件销毁
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 跳页面
     *
     * @param context 上下文
     * @param page    page所属
     */
    @Override
    public void goPage(Context context, PageUri page) {
        // Any unknown page name opens the test activity, as in getPage.
        switch (page.getPageName()) {
            case PAGE_MAIN://学习任务
                TaskMainActivity.startActivity(context, true);
                break;
            case PAGE_TEST://测试界面
                context.startActivity(new Intent(context, ElTaskComponentTestActivity.class));
                break;
            case PAGE_TASK_DETAIL://执行任务详情页面
                String taskId = page.getParamHaveURLDecoder("taskId");
                NewTaskDetailActivity.startActivity(context, taskId);
                break;
            default:
                context.startActivity(new Intent(context, ElTaskComponentTestActivity.class));
                break;
        }
    }

    /**
     * 改变组件路由
     *
     * @param context 上下文
     * @param page    page
     * @return 页面包装类
     */
    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        switch (page.getPageName()) {
            case PAGE_MAIN://学习任务
                return new PageWrapper(TaskMainActivity.class.getName());
            case PAGE_TEST://测试界面
                return new PageWrapper(ElTaskComponentTestActivity.class.getName());
            case PAGE_TASK_DETAIL://执行任务详情页面
                // The activity reads the task id from the extra task_id, as goPage passes it.
                PageWrapper detail = new PageWrapper(NewTaskDetailActivity.class.getName());
                detail.setParam("task_id", page.getParamHaveURLDecoder("taskId"));
                return detail;
            default:
                return new PageWrapper(ElTaskComponentTestActivity.class.getName());
        }
    }

    /**
     * onActivityResult
     *
     * @param page             页面
     * @param callBackListener 回调
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    /**
     * @param map 登录事件参数
     */
    @Override
    public void loginEvent(MapScriptable map) {
        if (ElStudyTasksProperty.isIsUcSync()) {
            // The user id is read and syncUser is awaited on an io thread. The sticky
            // ELE_TASK_AFTER_SYNC event is posted on the main thread only after success; the error
            // handler is empty, so a failed sync posts nothing.
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    return Observable.just(UCManagerUtil.getUserId());
                }
            })
                    .flatMap(new Func1<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(String s) {
                            EomsService.getApi().syncUser(s).toBlocking().first();
                            return Observable.just(true);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            EventBus.postEventSticky("ELE_TASK_AFTER_SYNC");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

    }
}
