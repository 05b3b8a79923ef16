package com.nd.sdp.im.customerservice.ui.sys_msg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the customer service's system-message texts: keeps the context and the message given
 * by initParam; the plain text is the text of getContentObservable.
 */
public abstract class BaseSysMsgViewSupplier implements ISysMsgViewSupplierExt {
    protected Context mContext;
    protected SystemMessageImpl mSystemMessage;

    @Override
    public void initParam(Context context, SystemMessageImpl systemMessageImpl) {
        mContext = context;
        mSystemMessage = systemMessageImpl;
    }

    @Override
    public Observable<CharSequence> getContentStringObservable() {
        return getContentObservable().map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> pair) {
                return pair.second;
            }
        });
    }

    /** The name of the user the message names (its uid), the uid itself when no name comes. */
    protected Observable<CharSequence> getUserDisplayName() {
        final String uri = MessageUtils.getUid(mSystemMessage);
        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri).takeLast(1)
                .onErrorReturn(new Func1<Throwable, CharSequence>() {
                    @Override
                    public CharSequence call(Throwable throwable) {
                        return uri;
                    }
                })
                .defaultIfEmpty(uri);
    }
}
