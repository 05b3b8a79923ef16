/*
 * Decides whether sharing is offered, and for a given activity builds a script map with its title,
 * details, poster id and a detail-page link, then fires the share-menu event through the app
 * factory. The availability check only tests whether a lazily loaded component is registered.
 * doShare runs its work on an RxJava 1 io thread and emits no values, so the caller gets no result
 * or error back.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 分享Helper
 */
public class ShareHelper {
    /**
     * 是否显示分享功能
     */
    public static boolean isShareMenuShow(){
        return isShareComponentRegistered();
    }

    /**
     * 是否注册分享组件
     */
    private static boolean isShareComponentRegistered() {
        // Returns true when the app factory resolves a lazy component for this id; otherwise the
        // share menu is hidden.
        return AppFactory.instance().getLazyComponentBase("com.nd.social.socialShare") != null;
    }


    /**
     * 分享
     */
    public static void doShare(final Context context, ActivityEntity entity) {
        // A null entity makes the call a no-op.
        if (entity != null) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    MapScriptable<String, Object> extras = new MapScriptable();
                    extras.put("shareTitle", entity.getName());
                    extras.put("shareContent", entity.getDetails());
                    extras.put("shareImgDentryId", entity.getPoster());

                    String shareUrl = ComponentHostManager.getManager().getResourceUri();
                    // The link is the host resource URI with the hash route appended; for example,
                    // base "R" and id "42" give "R#/m_detail/42".
                    StringBuilder sb = new StringBuilder(shareUrl);
                    sb.append("#/m_detail/").append(entity.getId());
                    extras.put("shareJumpWebURL", sb.toString());
                    AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", extras);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
