/*
 * Shares an activity in two steps: it finds a web host for the business context, then builds a
 * share payload with an in-app cmp link and a web link and fires it as an app event. doShare feeds
 * getWebHost's single host into postShare through flatMap, runs the chain on the io scheduler and
 * handles the result on the main thread. A successful share changes no LiveData. Only a failure,
 * including a missing web host, is posted to mGetWebUrlResponse.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class SharedViewModel extends BasicViewModel {

    private static final String TAG = "SharedViewModel";

    /**
     * Written only when sharing fails, with the Response that instance(throwable) builds from the
     * error.
     */
    public MutableLiveData<Response> mGetWebUrlResponse = new MutableLiveData<>();

    public SharedViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The chain has nothing to report on success, so the success consumer is empty. Any error from
     * either step ends in the error consumer, including the DaoException thrown by getWebHost.
     * observeOn(mainThread) is needed there because LiveData.setValue must run on the main thread.
     */
    public void doShare(final Context context, final String bizContextId, final ActivityEntity entity){
        getWebHost(bizContextId)
                .flatMap(new Function<String, Flowable<Boolean>>() {
                    @Override
                    public Flowable<Boolean> apply(String webHost) {
                        return postShare(context, bizContextId, entity, webHost);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // do nothing
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "Share fail.");
                        mGetWebUrlResponse.setValue(instance(throwable));
                    }
                });
    }

    /**
     * Emits true once, after the share event has fired and the entity has been recorded, then
     * completes. With an empty webHost it completes without a value, so nothing is shared and no
     * error is reported.
     */
    private Flowable<Boolean> postShare(final Context context,
                                        final String bizContextId,
                                        final ActivityEntity entity,
                                        final String webHost){

        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                if(!StringUtil.isEmpty(webHost)){
                    String sdpBizType = CommonHelper.getSdpBizType(bizContextId);
                    if(sdpBizType == null){
                        sdpBizType = "";
                    }
                    // Example: id "42" and biz type "abc" give activityId=42&sdp-biz-type=abc. A
                    // null id or null biz type becomes an empty query value.
                    String CMP_URL = "cmp://com.nd.social.activitypro/activityDetail?activityId={activityId}&sdp-biz-type={sdp-biz-type}"
                            .replace("{activityId}", entity.getId() == null ? "" : entity.getId())
                            .replace("{sdp-biz-type}", sdpBizType);
                    MapScriptable<String, Object> map = new MapScriptable<>();
                    map.put("shareTitle", entity.getName());
                    map.put("shareContent", entity.getName());
                    map.put("shareImgDentryId", entity.getPoster());
                    map.put("shareJumpCmpURL", CMP_URL);
                    // A host H gives H/portal/m/activity2/H5Detail?activity_id=42 for id 42.
                    String shareUrl = webHost + "/portal/m/activity2/H5Detail?activity_id=" + entity.getId();
                    StringBuilder sb = new StringBuilder(shareUrl);
                    map.put("shareJumpWebURL", sb.toString());
                    // This runs on the io scheduler thread, because doShare subscribes there.
                    // ShareReportManager then keeps the entity under bizContextId.
                    AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", map);
                    ShareReportManager.get().setActivityEntity(bizContextId, entity);
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.ERROR);

    }

    /**
     * Resolves the host in up to three steps and never emits an empty one. It throws instead, so
     * the failure reaches doShare's error consumer.
     */
    private Flowable<String> getWebHost(final String bizId){
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                String webHost = "";
                // Outside production the activity2 config for bizId is tried first. Any exception
                // from that lookup is printed and swallowed, so the code falls through to the
                // general web URL.
                if (CommonHelper.isNotProductionEnv()) {
                    try {
                        ActCenterConfig actCenterConfig = RepositoryManager.getRepository()
                                .getConfigureBizRepository()
                                .getActCenterConfig(bizId, "activity2");
                        if (actCenterConfig != null) {
                            webHost = actCenterConfig.getWebUrl();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // TextUtils.isEmpty treats null as empty, so a null config URL also falls back.
                // Exceptions from this call are not caught and go to onError.
                if (TextUtils.isEmpty(webHost)) {
                    webHost = RepositoryManager.getRepository().getConfigureBizRepository().getWebUrl(bizId);
                }

                // The thrown DaoException has code 1000 and carries error code
                // ACTIVITY/WEB_URL_NULL with a localized message. Throwing inside Flowable.create
                // delivers it downstream as onError.
                if (StringUtils.isEmpty(webHost)) {
                    Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                    DaoException exception = new DaoException(1000, "");
                    ExtraErrorInfo extraErrorInfo = new ExtraErrorInfo(
                            "ACTIVITY/WEB_URL_NULL"
                            , context.getString(R.string.act_error_web_url_null)
                            , null, null, null, null);
                    exception.setExtraErrorInfo(extraErrorInfo);
                    throw exception;
                }

                emitter.onNext(webHost);
                emitter.onComplete();
            }
        }, BackpressureStrategy.ERROR);
    }
}
