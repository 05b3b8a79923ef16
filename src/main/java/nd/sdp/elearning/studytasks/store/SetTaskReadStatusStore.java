package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;

/**
 * Marks a task read on the task server (the first time the user opens it).
 */
public class SetTaskReadStatusStore extends BaseClientStore {

    public static SetTaskReadStatusStore get() {
        return new SetTaskReadStatusStore();
    }

    public Observable<Void> setReadStatus(String taskId) {
        return getGatewayClientApi().setTaskReadStatus(taskId);
    }
}
