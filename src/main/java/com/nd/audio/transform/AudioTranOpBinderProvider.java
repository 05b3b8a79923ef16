/*
 * Registers, through the @Service annotation, a provider that hands out audio-to-text binders;
 * each binder(context) call builds a new AudioTranOpBinder tied to that context.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Keep;

import com.nd.sdp.android.plugin.capability.IBinderProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IBinderProvider.class)
public class AudioTranOpBinderProvider implements IBinderProvider {

    public AudioTranOpBinderProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder binder(Context context) {
        return new AudioTranOpBinder(context);
    }
}
