/*
 * A package whose origin text is prefixed with "online:" and whose order is the reverse of
 * MessagePackage, so the lower (older) ordinal sorts first.
 */
package com.nd.android.coresdk.message.consumer;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public class MessagePackageOnline extends MessagePackage {

    public MessagePackageOnline(String origin) {
        super("online:" + origin);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(@NonNull MessagePackage o) {
        return -super.compareTo(o);
    }
}
