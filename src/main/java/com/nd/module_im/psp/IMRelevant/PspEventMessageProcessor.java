/*
 * Registered as a message processor, it passes messages to the database unchanged and, on reading
 * back, drops any whose Content-Type header is event/xml by logging a warning and returning null.
 */
package com.nd.module_im.psp.IMRelevant;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.message.db.IMessageProcessor;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

@Keep
@Service(IMessageProcessor.class)
public class PspEventMessageProcessor implements IMessageProcessor {
    private static final String TAG = "PspEventMessageProcess";

    public PspEventMessageProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public IMMessage beforeSaveToDb(@Nullable IMMessage message) {
        // No filtering on save, so event/xml messages still reach the database and are only
        // filtered when read.
        return message;
    }

    @Nullable
    @Override
    public IMMessage afterReadFromDb(@Nullable IMMessage message) {
        if (message == null) {
            return null;
        }

        // The literal comes first, so a missing header (null) simply fails the match and the
        // message is kept.
        if ("event/xml".equals(message.getHeader("Content-Type"))) {
            Logger.w(TAG, "abandon psp event message");
            return null;
        }

        return message;
    }
}
