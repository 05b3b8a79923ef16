/*
 * Hosts a CertificateDetailFragment in a single-fragment activity; start opens it and passes the
 * certificate id and an inner-jump flag as intent extras.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

public class CertificateDetailActivity extends BaseSingleFragmentActivity<CertificateDetailFragment> {
    @Override
    protected CertificateDetailFragment onCreateFragment() {
        return CertificateDetailFragment.newInstance();
    }

    public static void start(Context context,String certificateId,boolean isInnerJump) {
        Intent intent = new Intent(context, CertificateDetailActivity.class);

        Bundle bundle = new Bundle();
        // The id and the flag are stored under the keys "certificate_id" and "isInnerJump".
        bundle.putSerializable("certificate_id", certificateId);
        bundle.putSerializable("isInnerJump", isInnerJump);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
