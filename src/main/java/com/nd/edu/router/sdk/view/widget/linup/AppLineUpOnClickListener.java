package com.nd.edu.router.sdk.view.widget.linup;

/**
 * Told when the user closes the queue notice.
 */
public interface AppLineUpOnClickListener {

    void complete();
}
