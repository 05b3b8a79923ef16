/*
 * Opens the live-info editor after a permission check. goPage reads the bid parameter and asks
 * RbacFactory whether "close_edit_live" is granted. On the main thread, it then either starts
 * EditLiveInfoActivity with that bid or shows the no-access message. The check is asynchronous, so
 * goPage returns before either outcome.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.imp.liveinfo.ui.EditLiveInfoActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 编辑直播信息
 */
public final class CompPage_LiveEdit extends CompPage_Base {
    private static final String PAGE_NAME = "live_push_editinfo";
    private static final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_editinfo";
    /**
     * Query parameter whose value is passed to the editor activity.
     */
    private static final String PAGE_PARAM_BID = "bid";

    public CompPage_LiveEdit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    // 页面转换跳转
    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        if (pageUri == null) return;
        String bid = null;
        if (pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_BID)) {
            bid = pageUri.getParam().get(PAGE_PARAM_BID);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank bid ends the
        // call with no message.
        if (TextUtils.isEmpty(bid)) return;

        // A final copy is needed because the anonymous subscriber below captures it.
        final String finalBid = bid;
        // The check is subscribed on the io scheduler to keep it off the calling thread. It is
        // observed on the main thread because both outcomes start an activity or show a message.
        RbacFactory.Instance.check("close_edit_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            EditLiveInfoActivity.startThisActivity(context, finalBid);
                        } else {
                            RemindUtils.instance.showMessage(context, R.string.live_push_common_no_access);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failed check is handled like a refusal and shows the same no-access
                        // message. Passing this action also keeps RxJava from raising
                        // OnErrorNotImplementedException.
                        RemindUtils.instance.showMessage(context, R.string.live_push_common_no_access);
                    }
                });
    }

    // 获取页面
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper named by this class's fully qualified name.
        return new PageWrapper(getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener mCallBackListener) {

    }
}
