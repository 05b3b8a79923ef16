/*
 * Lets an upper layer decide the final touch dispatch result, given the result the engine view's
 * own dispatch produced.
 */
package com.nd.smartcan.webview.outerInterface;

import android.view.MotionEvent;

/**
 * 内核 WebView 分发触摸事件时回调，由上层决定最终结果
 */
public interface IDispatchTouchEventCB {

    boolean dispatchTouchEvent(MotionEvent ev, boolean superResult);
}
