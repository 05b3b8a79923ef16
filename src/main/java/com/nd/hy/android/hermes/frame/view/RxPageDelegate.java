package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Observable.Transformer;

/**
 * 展示代理： <br>
 * 暂时适用于{@link AbsRxCompatActivity}等页面. <br>
 */
public abstract class RxPageDelegate implements ITransformerProvider {

    /** The Constant LOADER_COUNTER. */
    private final static AtomicInteger LOADER_COUNTER = new AtomicInteger();

    /** The host page. */
    protected Object mHost;

    /** The m callback. */
    protected ICallback<Bundle> mCallback;

    /** The m event receiver. */
    private EventReceiver mEventReceiver;

    /** 是否已经调用Create */
    private boolean m_HasCallCreate = false;

    /**
     * Instantiates a new view delegate.
     *
     * @param host the host page
     * @param callback the callback
     */
    public RxPageDelegate(Object host, ICallback<Bundle> callback) {
        this.mHost = host;
        this.mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取得唯一的LoaderId .<br>
     *
     * @return the int
     */
    public static int generateLoaderId() {
        // Ids start at 1 and are unique within the process; the atomic counter keeps them distinct
        // across threads.
        return LOADER_COUNTER.addAndGet(1);
    }

    /**
     * On create.
     *
     * @param extras the bundle
     * @param savedInstanceState the saved instance state
     */
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Neither argument may be required: a null extras or saved state is simply skipped.
        Bundle data = mergeData(extras, savedInstanceState);
        // Restoring is skipped when both sources are null or empty.
        if (!data.isEmpty()) {
            RestoreUtil.loadState(data, mHost);
        }

        onCreate();
    }

    /**
     * After create.
     *
     * @param savedInstanceState the saved instance state
     */
    public void afterCreate(Bundle savedInstanceState) {
        // Assignment, not comparison: records whether the callback ran now, which keeps the later
        // ready event from firing it a second time.
        if (m_HasCallCreate = AppContextUtil.isReady()) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    /**
     * 注册关注应用上下文已经准备好了的全局事件
     *
     * @param savedInstanceState the saved instance state
     */
    private void registerReadyEvent(final Bundle savedInstanceState) {
        // At most one ready receiver is registered, and only while the callback has not yet run.
        if (!m_HasCallCreate) {
            mEventReceiver = new EventReceiver<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                /*
                 * no-javadoc
                 * @see com.nd.hy.android.commons.bus.EventReceiver#onEvent(java.lang.String, java.lang.Object)
                 */
                @Override
                public void onEvent(String event, Object params) {
                    onApplicationIsReady(savedInstanceState);
                    // The receiver removes itself after the first event, so later ready events are
                    // ignored.
                    EventBus.unregisterReceiver(this);
                }
            };
            // If the page stops before the event arrives, onStop unregisters this receiver and
            // onStart registers it again.
            EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
        }

    }

    /**
     * On application is ready.
     *
     * @param savedInstanceState the saved instance state
     */
    private void onApplicationIsReady(Bundle savedInstanceState) {
        // Guard against a second call if the ready event is delivered more than once.
        if (!m_HasCallCreate) {
            mCallback.callback(savedInstanceState);
            m_HasCallCreate = true;
        }
    }

    /**
     * Merge data.
     *
     * @return the data
     */
    @NonNull
    private Bundle mergeData(Bundle extras, Bundle savedInstanceState) {
        Bundle data = new Bundle();
        if (extras != null) {
            data.putAll(extras);
        }
        if (savedInstanceState != null) {
            // Added after extras, so saved state overwrites extras that share a key.
            data.putAll(savedInstanceState);
        }
        return data;
    }

    /**
     * On create.
     */
    public void onCreate() {

    }

    /**
     * On start.
     */
    public void onStart() {
        // Annotated receivers on the host are active only between onStart and onStop.
        EventBus.registerAnnotatedReceiver(mHost);
        // Registers again the ready receiver that onStop removed, while the callback has not run.
        if (mEventReceiver != null && !m_HasCallCreate) {
            EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
        }
    }

    /**
     * On resume.
     */
    public void onResume() {

    }

    /**
     * On pause.
     */
    public void onPause() {
    }

    /**
     * On stop.
     */
    public void onStop() {
        // Null when the context was already ready at create time and no receiver was made.
        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(mHost);
    }

    /**
     * On destroy.
     */
    public void onDestroy() {
    }

    /**
     * On attach.
     */
    public void onAttach() {
    }

    /**
     * On detach.
     */
    public void onDetach() {

    }

    /**
     * On view created.
     */
    public void onViewCreated() {
    }

    /**
     * On destroy view.
     */
    public void onDestroyView() {

    }

    /**
     * On save.
     *
     * @param outState the out state
     */
    public void onSave(Bundle outState) {
        // Fields saved here are restored by onCreate through RestoreUtil.loadState.
        RestoreUtil.saveState(outState, mHost);
    }

    /**
     * Bind lifecycle. <br>
     *
     * @param source the source
     * @return the observable
     */
    protected abstract <T> Observable bindLifecycle(Observable<T> source);

    public abstract <T> Transformer<T, T> getTransformer();

    private <T> Transformer<T, T> createTransformer(Transformer<T, T> schedulersTransformer) {
        // A null scheduler transformer yields the plain lifecycle transformer; otherwise lifecycle
        // binding is applied first, then scheduling.
        return schedulersTransformer == null ? getTransformer() :
                o -> o.compose(getTransformer())
                        .compose(schedulersTransformer);
    }

    @Override
    public <T> Transformer<T, T> applyIoSchedulers() {
        return createTransformer(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    public <T> Transformer<T, T> applyComputationSchedulers() {
        return createTransformer(SchedulersCompat.applyComputationSchedulers());
    }

    @Override
    public <T> Transformer<T, T> applyTrampolineSchedulers() {
        return createTransformer(SchedulersCompat.applyTrampolineSchedulers());
    }

    @Override
    public <T> Transformer<T, T> applyNewThreadSchedulers() {
        return createTransformer(SchedulersCompat.applyNewSchedulers());
    }
}
