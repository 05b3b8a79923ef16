package com.nd.hy.android.refactor.elearning.template.event;

import android.content.Context;

/**
 * Something a card sends when the user acts on it, with the card's data.
 */
public interface IEvent {

    void send(Context context, Object data);
}
