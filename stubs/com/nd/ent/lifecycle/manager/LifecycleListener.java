// Stand-in for the ent lifecycle SDK (package not in the first commit), written from its callers.
package com.nd.ent.lifecycle.manager;

/**
 * 随所在界面的 onStart、onStop、onDestroy 被调用
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
