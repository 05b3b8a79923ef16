// Stand-in for the payment module's callback that closes a page's progress dialog.
package com.nd.sdp.android.ndpayment.callback;

public interface ProgressDismisser {
    void dismissProgress();
}
