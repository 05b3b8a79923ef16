/*
 * Singleton that sends IM events out two ways: to registered ICommonObserver callbacks and to
 * BehaviorSubjects exposed as read-only Observables. Observers found in manifest metadata and
 * through ServiceLoader at construction form a base set that clear restores, while addIMObserver
 * and removeIMObserver change only the live set. Because the subjects are BehaviorSubjects, a new
 * subscriber at once gets the latest event of that kind. Sent messages reach observers only, since
 * no stream carries them.
 */
package com.nd.android.coresdk.message;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 消息分发
 * 
 */
public enum MessageDispatcher {
    instance;
    MessageDispatcher() {

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

        // Field initialisers run before the constructor body, so both sets already exist here.
        commonObservers.addAll(MetaDataUtils.initFromMetaData("im_common_observer", ICommonObserver.class));
        commonObservers.addAll(ServiceLoaderUtils.getFromServiceLoader(ICommonObserver.class));
        // 加入从元数据和ServiceLoader获取的观察者
        imObservers.addAll(commonObservers);
    }


    /**
     * Each subject replays its latest value to new subscribers; forceOffline only ever carries
     * null because its type is Void.
     */
    private BehaviorSubject<Void> forceOffline = BehaviorSubject.create();
    private BehaviorSubject<Integer> connectionStatus = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgReceived = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgRecalled = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgDeleted = BehaviorSubject.create();
    private BehaviorSubject<String> allMsgDeleted = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgFlagUpdated = BehaviorSubject.create();

    /**
     * Copy-on-write lets the notify loops iterate over a snapshot while observers are added or
     * removed on other threads.
     */
    private final CopyOnWriteArraySet<ICommonObserver> imObservers = new CopyOnWriteArraySet<>();

    /**
     * Written only in the constructor and kept so clear can restore the base observers.
     */
    private final Set<ICommonObserver> commonObservers = new HashSet<>();

    /**
     * Drops observers added at runtime and puts the base set back.
     */
    public void clear() {
        imObservers.clear();
        imObservers.addAll(commonObservers);
    }

    /**
     * IM的观察者
     * @param observer
     */
    public void addIMObserver(ICommonObserver observer) {
        if (null != observer) {
            imObservers.add(observer);
        }
    }

    public void removeIMObserver(ICommonObserver observer) {
        if (null != observer) {
            imObservers.remove(observer);
        }
    }

    public void onIMConnectionStatusChanged(int status) {
        // Observers run on the caller's thread before the stream emits; an exception from one
        // stops the remaining observers and the emission.
        for (ICommonObserver observer : imObservers) {
            observer.onIMConnectionStatusChanged(status);
        }

        connectionStatus.onNext(status);
    }


    public void onMessageReceived(IMessage imMessage) {
        if (imMessage != null) {
            for (ICommonObserver observer : imObservers) {
                observer.onMessageReceived(imMessage);
            }

            msgReceived.onNext(imMessage);
        }
    }

    public void onMessageSend(IMMessage imMessage) {
        if (imMessage != null) {
            for (ICommonObserver observer : imObservers) {
                observer.onMessageSend(imMessage);
            }
        }

    }

    public void onMessageDeleted(IMMessage message, String conversationId) {
        // A null message stands for deleting the whole conversation: observers get null with the
        // conversation id, and allMsgDeleted emits the id in place of msgDeleted.
        for (ICommonObserver observer : imObservers) {
            observer.onMessageDeleted(message, conversationId);
        }
        if (message != null) {
            msgDeleted.onNext(message);
        }else {
            allMsgDeleted.onNext(conversationId);
        }
    }


    public void onForceOffLine() {
        // 在通知观察者之前先强制登出
        UCManager.getInstance().logoutForce();

        for (ICommonObserver observer : imObservers) {
            observer.onForceOffLine();
        }

        forceOffline.onNext(null);
    }

    public void onMessageFlagUpdate(IMMessage message, int oldValue, int newValue, String logTag) {
        if (message != null) {
            // Here the stream emits before the observers run, the reverse of the order used for
            // the other events.
            msgFlagUpdated.onNext(message);

            for (ICommonObserver observer : imObservers) {
                observer.onMessageFlagChanged(message, oldValue, newValue, logTag);
            }
        }
    }

    public void onMessageRecalled(final IMMessage message) {
        // Only recall flags 5 and 2 are dispatched; a message with any other flag is dropped
        // without notice.
        if (message != null&&(message.getRecallFlag() == 5 || message.getRecallFlag() == 2)) {
            msgRecalled.onNext(message);
            for (ICommonObserver observer : imObservers) {
                observer.onMessageRecalled(message);
            }
        }
    }

    public Observable<Integer> getIMConnectionStatus() {
        // asObservable hides the subject, so callers can subscribe but cannot emit; the other
        // getters work the same way.
        return connectionStatus.asObservable();
    }

    public Observable<Void> getForceOffline() {
        return forceOffline.asObservable();
    }

    public Observable<IMessage> getMsgReceived() {
        return msgReceived.asObservable();
    }

    public Observable<IMessage> getMsgRecalled() {
        return msgRecalled.asObservable();
    }

    public Observable<IMessage> getMsgFlagUpdated() {
        return msgFlagUpdated.asObservable();
    }

    public Observable<IMessage> getMsgDeleted() {
        return msgDeleted.asObservable();
    }

    public Observable<String> getAllMsgDeleted() {
        return allMsgDeleted.asObservable();
    }

}
