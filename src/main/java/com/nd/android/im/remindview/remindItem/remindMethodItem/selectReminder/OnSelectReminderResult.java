package com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder;

import java.util.List;

/**
 * Takes the receivers (uids) the user picked.
 */
public interface OnSelectReminderResult {
    void onSelectReminderResult(List<String> result);
}
