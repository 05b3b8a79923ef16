/*
 * Contract for an adapter that keeps loading data: a threshold can be set, endless loading can be
 * turned on or off, and a listener is told when the threshold is reached.
 */
package com.nd.module_im.im.widget.recyclerview;

/**
 * @Description: 递归加载数据的Adapter的接口
 */
public interface EndlessAdapter {

    int getEndlessThreshold();

    void setEndlessThreshold(int threshold);

    void setEndlessEnabled(boolean endlessEnable);

    void onNext();

    void setOnEndlessListener(OnEndlessListener listener);

    public interface OnEndlessListener{
        void onReachThreshold();
    }
}
