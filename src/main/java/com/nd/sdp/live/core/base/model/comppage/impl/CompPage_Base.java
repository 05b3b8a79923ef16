package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.core.base.model.comppage.ICompPage;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the live component's pages: a page with a right code (close_*) opens only when the
 * user's rights do not switch that feature off.
 */
public abstract class CompPage_Base implements ICompPage {

    /** The right that can switch the page off, null when none does. */
    public String getRbacCode() {
        return null;
    }

    @Override
    public void goPage(final Context context, final PageUri param) {
        String rbacCode = getRbacCode();
        if (rbacCode == null) {
            executeGoPage(context, param);
            return;
        }
        RbacFactory.Instance.check(rbacCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allowed) {
                        if (Boolean.TRUE.equals(allowed)) {
                            executeGoPage(context, param);
                        } else {
                            AppDebugUtils.logw(getClass().getSimpleName(), "page closed by right " + getRbacCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppDebugUtils.loges(getClass().getSimpleName(), throwable);
                    }
                });
    }

    /** Opens the page. */
    protected abstract void executeGoPage(Context context, PageUri param);
}
