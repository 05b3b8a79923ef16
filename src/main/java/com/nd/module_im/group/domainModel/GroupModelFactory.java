/*
 * Singleton factory that resolves a group id to an IGroupModel. The built-in tag-based provider is
 * tried first, then each provider from the annotation service loader in load order, and the first
 * non-null model wins. If none matches but the group exists locally, a NormalGroupModel is the
 * default. getModelObservable wraps the same lookup for Rx callers.
 */
package com.nd.module_im.group.domainModel;

import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;

public class GroupModelFactory {
    private static final GroupModelFactory INSTANCE = new GroupModelFactory();

    public static GroupModelFactory getInstance() {
        return INSTANCE;
    }

    private GroupModelFactory() {

    }

    public IGroupModel getModel2(long gid) {
        IGroupModelProvider internalProvider = new DefaultGroupModelProvider();
        IGroupModel model = internalProvider.getModel(gid);
        if (model != null) {
            return model;
        }
        for (IGroupModelProvider provider : AnnotationServiceLoader.load(IGroupModelProvider.class)) {
            model = provider.getModel(gid);
            if (model != null) {
                return model;
            }
        }

        // This point is reached for groups whose tag no provider recognizes; a group missing from
        // the local cache yields null instead of a model.
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group == null) {
            Log.e("GroupModelFactory", "get model do not found group:" + gid);
            return null;
        }
        return new NormalGroupModel(group);
    }

    /**
     * The lookup runs on whichever scheduler the caller subscribes on. A null result is emitted as
     * onNext(null), and any exception thrown by the lookup becomes onError.
     */
    public  Observable<IGroupModel> getModelObservable(long gid){
        return Observable.create(new Observable.OnSubscribe<IGroupModel>() {
            @Override
            public void call(Subscriber<? super IGroupModel> subscriber) {
                try {
                    IGroupModel model = getModel2(gid);
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
