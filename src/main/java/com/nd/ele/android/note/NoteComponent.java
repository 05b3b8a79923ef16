/*
 * Plugs the note feature into the app factory framework. onInit loads the shared config and
 * registers ready() under the component's id, and ready() runs init on an io thread and emits true
 * on the main thread. Page requests go to NoteHelper, with getPage first handing the context to
 * AppContextUtil. afterInit registers the one event that receiveEvent answers through NoteHelper
 * before falling back to the base class.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class NoteComponent extends ComponentBase {
    @Override
    public final void onInit() {

        ElearningConfigs.init(this);

        LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-note", ready());

    }

    @Override
    public void onDestroy() {

    }

    public static Observable<Boolean> ready() {
        // defer postpones init until someone subscribes, so calling ready() in onInit does no work
        // by itself; each new subscription calls init again.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * synchronized makes calls from separate subscriptions run one at a time; the getInstance
     * result is discarded, so the call matters only for what getInstance itself does.
     */
    public static synchronized void init() {
        Log.i("NoteComponent", "note version : [8.9.3-rc1]");
        AppFacCfgUtil.getInstance();

    }

    @Override
    public final void goPage(Context context, PageUri pageUri) {

        NoteHelper.goPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        //这个component只有返回值，没有启动Activity for result 的操作
    }

    @Override
    public final PageWrapper getPage(Context context, PageUri pageUri) {
        AppContextUtil.init(context);
        return  NoteHelper.getPage(context, pageUri, this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), "event_request_new_note_class", this.getId(), "event_request_new_note_class", true);

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventId, MapScriptable mapScriptable ) {
        MapScriptable result = NoteHelper.receiveEvent(context, eventId, mapScriptable);
        // NoteHelper returns null for any event it does not know, which hands that event to the
        // base class.
        if (result == null){
            result = super.receiveEvent(context, eventId, mapScriptable);
        }

        return result;
    }
}
