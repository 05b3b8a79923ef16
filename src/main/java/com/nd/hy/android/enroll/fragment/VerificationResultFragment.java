/*
 * Shows the outcome of checking an enroll voucher and closes its screen when the user taps done. A
 * caller builds it through newInstance, which puts one VerificationResult into the fragment's
 * arguments. afterCreate reads the result back, shows the string resource that the enum value
 * carries and wires the done view to finish the hosting activity.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;

/**
 * The result of a voucher's verification: verified, no right to verify, verified before, timed out, or failed.
 */
public class VerificationResultFragment extends BaseEnrollFragment {

    /**
     * The one argument key, written by newInstance and read by afterCreate; both must use the same
     * key or the result never arrives.
     */
    private static final String KEY_RESULT = "result";

    /** The outcomes of a verification, each with its text. */
    public enum VerificationResult {
        SUCCESS(R.string.e_enroll_verify_success),
        NO_PERMISSION(R.string.e_enroll_verify_no_permission),
        REPEATED_VERIFICATION(R.string.e_enroll_verify_repeated),
        TIME_OUT(R.string.e_enroll_verify_time_out),
        INFOMATION_LOSS(R.string.e_enroll_verify_full),
        INVALID_ENROLL_VOUCHER(R.string.e_enroll_verify_invalid),
        OTHER_ERROR(R.string.e_enroll_verify_error);

        /**
         * String resource id shown for this outcome, fixed per constant.
         */
        private final int mTextId;

        VerificationResult(int textId) {
            mTextId = textId;
        }

        public int getTextId() {
            return mTextId;
        }
    }

    /**
     * Enums are Serializable, so the value goes into the bundle as is and comes back when the
     * fragment is recreated from its arguments.
     */
    public static VerificationResultFragment newInstance(VerificationResult result) {
        VerificationResultFragment fragment = new VerificationResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_RESULT, result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_verification_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getArguments() is only set by newInstance, so a fragment made any other way has no
        // arguments to read here.
        VerificationResult result = (VerificationResult) getArguments().getSerializable(KEY_RESULT);
        TextView text = findViewCall(R.id.tv_verify_result);
        // A missing result falls back to OTHER_ERROR, so the text view always gets one of the
        // enum's texts.
        text.setText((result == null ? VerificationResult.OTHER_ERROR : result).getTextId());
        View done = findViewCall(R.id.tv_verify_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
