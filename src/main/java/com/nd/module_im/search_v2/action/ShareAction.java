package com.nd.module_im.search_v2.action;

import android.app.Activity;

/**
 * What is done with content shared from another app once the user is signed in.
 */
public interface ShareAction {

    void execute(Activity activity);
}
