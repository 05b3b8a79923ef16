// The study plan player component (com.nd.sdp.component.ele-resources-activity): its init points the player's services at the hosts of the component's properties; its page
// resplay?activityId=ID loads the resource of a study plan's activity and plays it (a custom activity opens
// EleSppCustomActivity), telling the study tasks of the entry (event eltk_entry_activity).
package com.nd.sdp.android.ele.study.plan.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.ele.study.plan.player.service.EleSppUrl;
import com.nd.sdp.android.ele.study.plan.player.service.ServiceManager;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppCustomActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleSppComponent extends ComponentBase {

    public static final String ACTIVITY_HOST = "activity_host";
    public static final String RESPLAY_HOST = "resplay_host";

    @Override
    public void onInit() {
        // Each host is read from the component's properties and falls back to an empty string when
        // absent. ServiceManager is reset only after EleSppUrl has the hosts.
        EleSppUrl.INSTANCE.init(getProperty(ACTIVITY_HOST, ""), getProperty(RESPLAY_HOST, ""));
        ServiceManager.reset();
    }

    @Override
    public void onDestroy() {
    }

    /** The player's page opens once its resource is loaded: goPage does it. */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Other page names, and a missing or empty activityId, are ignored without any message to
        // the user.
        if (EleSppConstants.RES_PLAY.equals(pageUri.getPageName())) {
            String activityId = pageUri.getParamHaveURLDecoder(EleSppConstants.ACTIVITY_ID);
            if (!TextUtils.isEmpty(activityId)) {
                // The application context, not the caller's, is what the callbacks keep after the
                // request returns.
                play(context.getApplicationContext(), activityId);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    private void play(final Context context, final String activityId) {
        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // the toasts and the activity start happen.
        ServiceManager.getResPlayApi().getResPlay(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResPlayVo>() {
                    @Override
                    public void call(ResPlayVo resPlay) {
                        // Only custom resources are played. Any other type gets a not-supported
                        // toast, with no event and no page.
                        if (!resPlay.isCustom()) {
                            Toast.makeText(context, R.string.ele_spp_resource_not_supported, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MapScriptable param = new MapScriptable();
                        param.put(EleSppConstants.KEY_VALUE_COMPONENTID, getId());
                        param.put(EleSppConstants.KEY_VALUE_ACTIVEID, activityId);
                        // The entry event carries this component's id and the activity id, and it
                        // fires before the custom page opens.
                        AppFactory.instance().getIApfEvent().triggerEvent(context,
                                EleSppConstants.ELE_EVENT_TASK_OPEN_RESOURCE, param);
                        EleSppCustomActivity.start(context, resPlay);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure of the request shows a load-failure toast, and the request
                        // is not retried.
                        Toast.makeText(context, R.string.ele_spp_resource_load_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
