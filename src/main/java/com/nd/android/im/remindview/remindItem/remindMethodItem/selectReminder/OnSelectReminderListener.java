package com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * How the form picks the receivers of a reminder (from the contacts, from a group...), and the
 * receivers picked so far.
 */
public interface OnSelectReminderListener extends Serializable {
    void onSelectReminder(Context pContext);

    List<String> getReminders();
}
