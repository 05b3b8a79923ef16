/*
 * Serves as an RxJava retry predicate: call returns true, asking for another attempt, while the
 * attempt count passed in is below retryTime (default 3), whatever the error is.
 */
package com.nd.sdp.live.host.core.alarm.dao;

import rx.functions.Func2;

public class Retry implements Func2<Integer,Throwable,Boolean> {

    private int retryTime = 3;

    public Retry(){
        this.retryTime = 3;
    }

    public Retry(int retryCounts){
        this.retryTime = retryCounts;
    }

    @Override
    public Boolean call(Integer integer, Throwable throwable) {
        if(integer < retryTime){
            return true;
        }else {
            return false;
        }
    }
}
