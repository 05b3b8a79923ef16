/*
 * Mutable retry settings that NetworkClientOkImpl reads on each IOException. Both fields start at
 * zero, which means one attempt and no wait.
 */
package com.nd.android.smartcan.network.retry;

/**
 * 网络失败（连接错误、超时）时的重试次数与间隔
 */
public class RetryPolicy {

    /**
     * Retries after the first attempt; 2 allows three attempts in total.
     */
    private int mMaxNumRetries;
    private int mRetryWaitTime;

    public int getMaxNumRetries() {
        return mMaxNumRetries;
    }

    public void setMaxNumRetries(int maxNumRetries) {
        mMaxNumRetries = maxNumRetries;
    }

    /**
     * @return 两次尝试之间等待的毫秒数
     */
    public int getRetryWaitTime() {
        return mRetryWaitTime;
    }

    public void setRetryWaitTime(int retryWaitTime) {
        mRetryWaitTime = retryWaitTime;
    }
}
