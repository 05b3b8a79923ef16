package com.nd.android.coresdk.message.db;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * A service (listed through its Provider) that sees each message on its way into and out of the message
 * database; returning null drops the message.
 */
public interface IMessageProcessor {
    IMMessage beforeSaveToDb(IMMessage message);

    IMMessage afterReadFromDb(IMMessage message);
}
