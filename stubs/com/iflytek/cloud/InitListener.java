// Stand-in for the iFlytek speech SDK (MSC, not served by any registry): told when a recognizer is set up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
