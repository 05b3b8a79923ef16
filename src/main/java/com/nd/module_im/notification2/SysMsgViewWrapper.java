/*
 * Adapts an ISysMsgViewSupplierExt to SysMsgViewProvider by forwarding both content observables to
 * the supplier. It offers no item presenter, so getItemPresenter returns null and callers must
 * handle that.
 */
package com.nd.module_im.notification2;

import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class SysMsgViewWrapper implements SysMsgViewProvider {

    private ISysMsgViewSupplierExt supplier;

    public SysMsgViewWrapper(ISysMsgViewSupplierExt supplier) {
        this.supplier = supplier;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentPairObservable() {
        // The pair observable comes from the supplier's getContentObservable, whose name differs
        // from the interface method.
        return supplier.getContentObservable();
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return supplier.getContentStringObservable();
    }

    @Override
    public SysMsgItemDelegate getItemPresenter() {
        return null;
    }
}
