package com.nd.android.im.remind.sdk.domainModel;

import android.content.Context;

/**
 * A view provider that names the business's reminder list and new reminders, and says whether
 * the list offers "new reminder".
 */
public interface ITitledViewProvider extends IViewProvider {
    String getRemindListTitle(Context pContext);

    String getRemindTitle(Context pContext);

    boolean showAddMenu();
}
