/*
 * One-method callback contract; implementers define what reloadOnce reloads.
 */
package com.nd.hy.android.sdp.qa.view.control;

public interface RefreshController{
    void reloadOnce();
}
