/*
 * Opens the reminder detail page for a page URI that carries biz and remindID parameters. goPage
 * looks the reminder up on an IO scheduler, first in the local database and then over HTTP, and
 * wraps the found bean in a BaseRemind. On the main thread it then converts that bean to a
 * RemindSettingBean, sets up a RemindItemBuilder with the rows to show and hands it to
 * ModifyRemindActivity. A lookup that finds nothing ends in onError, which only prints the stack
 * trace, so no page opens. A missing or empty biz or remindID is logged and nothing else happens.
 */
package com.nd.android.im.remindview.page;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.remind.appFactory.page.IComponentPage;
import com.nd.android.im.remind.appFactory.page.impl.BaseComponentPage;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.converter.RemindDataConverter;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.base.BaseRemind;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remindview.activity.remindActivity.ModifyRemindActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@Keep
@Service(IComponentPage.class)
public class ComPageRemindDetail extends BaseComponentPage implements IComponentPage {

    /**
     * Name reported through getPageName for this IComponentPage.
     */
    private static final String Page_Alarm_Detail = "reminderDetail";
    private static final String TAG = "ComPageRemindDetail";

    public ComPageRemindDetail(){

    }

    @Override
    public String getPageName() {
        return Page_Alarm_Detail;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // A null parameter map is ignored without a log; only the else branch below logs an error.
        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            final String biz = params.get("biz");
            final String remindID = params.get("remindID");
            // Both values must be non-empty; biz also becomes the builder's biz code, and that
            // constructor throws on an empty value.
            if (!(TextUtils.isEmpty(biz) || TextUtils.isEmpty(remindID))){
                final String uid = params.get("uid");
                Observable.create(new Observable.OnSubscribe<IRemind>() {
                    @Override
                    public void call(Subscriber<? super IRemind> pSubscriber) {
                        // The local database is checked first; the HTTP service is queried only
                        // when no entity is stored for this id.
                        RemindEntity entity = RemindServiceFactory.getInstance().getRemindDbService().get(remindID);
                        RemindBean remindBean = null;
                        if (entity != null) {
                            remindBean = RemindDataConverter.getFromEntity(entity);
                        } else {
                            try {
                                remindBean = RemindServiceFactory.getInstance().getRemindHttpService().get(remindID);
                            } catch (DaoException pE) {
                                pE.printStackTrace();
                            }
                        }
                        if (remindBean == null){
                            pSubscriber.onError(new Throwable("goPage error:can't find remind :" + remindID));
                            pSubscriber.onCompleted();
                        }else{
                            final RemindBean finalRemindBean = remindBean;
                            // Anonymous BaseRemind over the loaded bean, whose stickWithUCServer
                            // returns false.
                            BaseRemind baseRemind = new BaseRemind((finalRemindBean)) {

                                @Override
                                public boolean stickWithUCServer() {
                                    return false;
                                }
                            };
                            pSubscriber.onNext(baseRemind);
                            pSubscriber.onCompleted();
                        }

                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IRemind>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Every failed lookup ends here; it is only printed, so the user
                                // sees no page and no message.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(IRemind pRemind) {
                                RemindSettingBean settingBean = RemindSettingBean.translateFrom(pRemind);
                                // showContent() with no argument keeps the builder's default limit
                                // of 200 characters and turns on the image row; editable() is not
                                // called here, so the builder's editable flag stays false.
                                RemindItemBuilder builder = new RemindItemBuilder(biz)
                                        .showContent()
                                        .showCreator()
                                        .showRemindTime()
                                        .showRemindCycle()
                                        .showRemindMethod()
                                        .from(settingBean);
                                // The reminder row, with the contact picker, is added only when
                                // isMyCreate() is true for the loaded reminder.
                                if (settingBean.isMyCreate()){
                                    builder.showReminderFromContact();
                                }
                                ModifyRemindActivity.start(context,builder);
                            }
                        });
            }else{
                Log.e(TAG, "goPage error:" + biz + "," + remindID);
            }
        }
    }

}
