/*
 * Action run against an Android Context; the forwarding and file-sending actions below implement
 * it.
 */
package com.nd.module_im.search_v2.action;

import android.content.Context;

/**
 * 针对Context的动作
 *
 */
public interface ContextAction {
    void execute(Context context);
}
