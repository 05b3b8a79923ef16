package com.nd.sdp.uc.ui.activity;

/**
 * Binds a mobile number to an account that has none: the same steps as changing the number (SMS
 * code to the new number, then the update); the page result is RESULT_OK once it is bound.
 */
public class UcBindMobileActivity extends UcUpdateMobileActivity {
}
