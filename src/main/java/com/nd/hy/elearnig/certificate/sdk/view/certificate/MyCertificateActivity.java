package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * The page cmp://com.nd.sdp.component.ele-certificate/my-certificate: the signed-in user's certificates, with its
 * header.
 */
public class MyCertificateActivity extends BaseSingleFragmentActivity<MyCertificateFragment> {
    @Override
    protected MyCertificateFragment onCreateFragment() {
        return MyCertificateFragment.newInstance(true);
    }
}
