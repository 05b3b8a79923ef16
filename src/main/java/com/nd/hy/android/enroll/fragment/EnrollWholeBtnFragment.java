/*
 * Shows the enroll button together with the unit's enroll period and its enrolled/limit count, on
 * top of the base enroll button fragment. It supplies its own layout. Each time the base class
 * hands over a fresh EnrollEntranceInfo, it lets the parent handle the info first and then fills
 * the two extra text views from the same object.
 */
package com.nd.hy.android.enroll.fragment;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.utils.TimeUtil;

/**
 * The enroll button with the unit's enroll period and places, put by the enroll component into a host page's
 * container (event ELENROLL_ADD_ENROLL_WHOLE).
 */
public class EnrollWholeBtnFragment extends EnrollBtnFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_whole_btn;
    }

    @Override
    protected void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        // The parent's refresh runs first; this override only adds the period and count lines
        // after it.
        super.refreshEnrollEntranceInfo(enrollEntranceInfo);
        // Both views must exist in the layout returned by getLayoutId, including in subclasses
        // that swap the layout.
        TextView time = findViewCall(R.id.tv_enroll_time);
        TextView count = findViewCall(R.id.tv_enroll_count);
        // The period line shows only when both dates are present; otherwise it is hidden rather
        // than left with old text.
        if (enrollEntranceInfo.getStart() != null && enrollEntranceInfo.getEnd() != null) {
            time.setVisibility(View.VISIBLE);
            time.setText(getString(R.string.e_enroll_time_info_new, TimeUtil.timeToSimpleStr2(enrollEntranceInfo.getStart()),
                    TimeUtil.timeToSimpleStr2(enrollEntranceInfo.getEnd())));
        } else {
            time.setVisibility(View.GONE);
        }
        StringBuilder amount = new StringBuilder(getString(R.string.e_enroll_amount_enrolled, enrollEntranceInfo.getEnrolledCount()));
        // A limit of zero or below adds no limit part; with 12 enrolled and a limit of 30 the line
        // is the enrolled text, "/", then the limit text.
        if (enrollEntranceInfo.getLimit() > 0) {
            amount.append("/").append(getString(R.string.e_enroll_amount_limit, enrollEntranceInfo.getLimit()));
        }
        count.setText(amount);
    }
}
