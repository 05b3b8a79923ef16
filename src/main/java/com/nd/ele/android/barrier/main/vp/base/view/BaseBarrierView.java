package com.nd.ele.android.barrier.main.vp.base.view;

/**
 * A barrier page as its presenter sees it.
 */
public interface BaseBarrierView {
}
