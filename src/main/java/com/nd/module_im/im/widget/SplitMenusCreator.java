/*
 * Registered as an IChatListLongClickMenusCreator service. It offers one SplitMenu for a message
 * only when the message's file can be had locally. isSupportSplit asks MessageFileUtils to
 * download the file if absent and waits for the first result. It then requires a true flag and a
 * file that exists.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenusCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

@Keep
@Service(IChatListLongClickMenusCreator.class)
public final class SplitMenusCreator implements IChatListLongClickMenusCreator {

    public SplitMenusCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IChatListLongClickMenu> createMenus(@NonNull Context context, @NonNull ISDPMessage message) {
        // Returns a fixed-size list holding one new menu, or the immutable empty list.
        return isSupportSplit(context, message) ? Arrays.asList(new IChatListLongClickMenu[] {new SplitMenu()})
                : Collections.emptyList();
    }

    private boolean isSupportSplit(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, File>> observable = MessageFileUtils.downloadFileIfAbsent(context, message);
        // Blocks the calling thread until the observable emits. It throws if the observable errors
        // or completes without emitting.
        Pair<Boolean, File> pair = observable.toBlocking().first();
        if (pair == null || !pair.first || pair.second == null) {
            return false;
        }
        return pair.second.exists();
    }

}
