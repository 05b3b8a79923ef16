/*
 * Relays events that add @ users to a panel to in-process listeners. Each event carrying an
 * "atUIDs" key becomes a string pair of conversation id and that value. The pair is pushed through
 * a static subject, which getGroupStickAtObs exposes as an Observable.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ReceiveEvent_GroupStickAt extends ReceiveEvent_Base {


    private final static String EVENT_NAME = "handler_add_at_uids_to_panel";
    private final static String METHOD_NAME = "onAtStickUser";
    private final static boolean IS_SYNC = false;
    private final static String KEY_CONV_ID = "convId";
    private final static String KEY_SENDER_ID = "atUIDs";


    /**
     * Because this is static, all instances and subscribers share one stream. A PublishSubject
     * delivers only to current subscribers, so events sent before someone subscribes are not
     * replayed.
     */
    private static PublishSubject<Pair<String, String>> infoPublishSubject = PublishSubject.create();

    public static Observable<Pair<String, String>> getGroupStickAtObs(){
        // asObservable hides the subject, so subscribers can only listen and cannot emit into it.
        return infoPublishSubject.asObservable();
    }


    public ReceiveEvent_GroupStickAt() {
        this(EVENT_NAME, METHOD_NAME, IS_SYNC);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ReceiveEvent_GroupStickAt(String eventName, String disposeMethodName, boolean isSync) {
        super(eventName, disposeMethodName, isSync);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        // Without the "atUIDs" key, nothing is emitted and the event still answers null.
        if (param != null && param.containsKey(KEY_SENDER_ID)){
            Object conversationId = param.get(KEY_CONV_ID);

            Object messageId = param.get(KEY_SENDER_ID);

            // The first element is the "convId" value and the second is the "atUIDs" value. A null
            // becomes "", and anything else goes through String.valueOf.
            Pair<String, String> info = Pair.create((conversationId != null) ? String.valueOf(conversationId) : "",
                    (messageId != null) ? String.valueOf(messageId) : "");

            infoPublishSubject.onNext(info);
        }

        return null;
    }


}
