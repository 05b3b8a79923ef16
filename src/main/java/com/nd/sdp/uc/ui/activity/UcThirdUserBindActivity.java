package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;

/**
 * Binds a third-party sign-in that has no UC account yet to an account found by mobile number:
 * the third-party values of the intent (open_id, app_id, source_plat, third_access_token,
 * extra_info) go to the mobile login-or-register page as its "ThirdBundle". The activity result
 * is the page result, RESULT_OK once bound.
 */
public class UcThirdUserBindActivity extends UcLoginOrRegisterByMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBundleExtra("ThirdBundle") == null && getIntent().getExtras() != null) {
            getIntent().putExtra("ThirdBundle", new Bundle(getIntent().getExtras()));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        synchronized (this) {
            setResult(mResultCode, mResultData);
        }
        super.finish();
    }
}
