/*
 * Base class for reward request commands. Subclasses put the request in run. The final execute
 * method calls run and turns any failure into a RewardException, so callbacks always get a
 * localized message.
 */
package com.nd.android.playingreward.command;

import android.content.Context;

import com.nd.android.playingreward.exception.RewardException;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

public abstract class RewardCommand<T> extends RequestCommand<T> {

    private Context context;

    public RewardCommand(Context context) {
        super();
        this.context = context;
    }

    public abstract T run() throws DaoException;

    @Override
    public final T execute() throws Exception {
        try {
            return run();
        } catch (Exception e) {
            // An exception that is already a RewardException passes through unchanged. Any other
            // exception becomes the cause of a new RewardException.
            throw RewardException.parse(context, e);
        }
    }
}
