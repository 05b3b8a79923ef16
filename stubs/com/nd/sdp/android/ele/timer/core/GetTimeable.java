// Stand-in for the e-learning timer SDK (com.nd.sdp.android.ele.timer): the source the server clock is read from.
package com.nd.sdp.android.ele.timer.core;

public interface GetTimeable {

    /**
     * @return the server time in milliseconds
     */
    long queryTime();
}
