/*
 * Fills the shared tips dialog with the result of a sign-in or sign-out. When the dialog calls
 * actDialogStyle, this class inflates the success layout into the content area and fills it from
 * the activity model and the sign result given to the constructor. A flag of 1 selects the sign-in
 * texts and hides the duration row. Any other value selects the sign-out texts and shows the time
 * between the activity's sign-in time and the result's creation time. The single remaining button
 * refreshes the detail screen through the callback, then hides the dialog by its tag.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.ActGetGPS;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

public class ActSignSuccessDialogView implements ActTipsDialog.ActDialogInterface {

    private FragmentActivity mFragmentActivity;
    private String mDialogTag;
    private int mFlag;
    private ActTipsDialogClickCallback mCallback;
    private ActivityModule mActivityModule;
    private ActResultSigns mResultSigns;

    /**
     * str_dialog must be the tag the dialog was shown under, because closing finds the dialog by
     * that tag.
     */
    public ActSignSuccessDialogView(FragmentActivity fragmentActivity, String str_dialog, int flag,
                                    ActTipsDialogClickCallback callback,ActivityModule activityModule, ActResultSigns resultSigns) {
        mFragmentActivity = fragmentActivity;
        mDialogTag = str_dialog;
        mFlag = flag;
        mCallback = callback;
        mActivityModule=activityModule;
        mResultSigns=resultSigns;
    }

    @Override
    public void actDialogStyle(LinearLayout mLlContent, TextView mTvLeftButton, TextView mTvRightButton) {
        if (mLlContent != null) {
            LayoutInflater.from(mFragmentActivity).inflate(R.layout.act_dialog_sign_success, mLlContent);
            LinearLayout llSignOutTimestamp = (LinearLayout) mLlContent.findViewById(R.id.act_dialog_ll_out_time);
            TextView tvDateTips = (TextView) mLlContent.findViewById(R.id.act_dialog_tv_sign_date_tip);

            // Only a flag of exactly 1 takes the sign-in branch. Values such as 0 or 2 all get the
            // sign-out texts.
            if(mFlag==1)
            {
                tvDateTips.setText(R.string.act_str_activity_sign_in_title_date);
            }else{
                tvDateTips.setText(R.string.act_str_activity_sign_out_title_date);
            }
            TextView tvContentDate=(TextView)mLlContent.findViewById(R.id.act_dialog_tv_sign_content_date);
            // The result's created_at is formatted with the pattern held in a string resource.
            tvContentDate.setText(ActDateFormatUtil.formatDateTime(
                    mResultSigns.getCreated_at(),mFragmentActivity.getString(R.string.act_str_sign_action_time)));
            // If the activity lacks either coordinate, the whole address row is hidden. Otherwise
            // the row shows the device's current address from ActGetGPS, not a place stored on the
            // activity.
            if(EntStringUtil.isEmpty(mActivityModule.getGeo_lat())
                    ||EntStringUtil.isEmpty(mActivityModule.getGeo_lng()))
            {
                View llSignInAddressItem = mLlContent.findViewById(R.id.address_layout);
                llSignInAddressItem.setVisibility(View.GONE);
            }else{
                //地址判断
                TextView tvAddressTips=(TextView)mLlContent.findViewById(R.id.act_dialog_tv_sign_address_tip);
                if(mFlag==1)
                {
                    tvAddressTips.setText(R.string.act_str_activity_sign_in_title_address);
                }else {
                    tvAddressTips.setText(R.string.act_str_activity_sign_out_title_address);
                }
                //当前定位
                String userLocalAddress = ActGetGPS.getInstance(mFragmentActivity).getAddress();
                TextView tvContentAddress=(TextView)mLlContent.findViewById(R.id.act_dialog_tv_sign_content_address);
                tvContentAddress.setText(userLocalAddress);
            }

            if(mFlag==1)
            {
                llSignOutTimestamp.setVisibility(View.GONE);
            }else{
                //显示
                llSignOutTimestamp.setVisibility(View.VISIBLE);
                // ActCalendarUtil builds the text for the span from the activity's sign_in_at to
                // the sign result's created_at.
                String signOutTime = ActCalendarUtil.calcActivityTime(mFragmentActivity, mActivityModule.getSign_in_at(), mResultSigns.getCreated_at());
                TextView tvContentTime=(TextView)mLlContent.findViewById(R.id.act_dialog_tv_sign_out_content_time);
                tvContentTime.setText(signOutTime);
            }
        }

        // Only the right button is used, and it closes the dialog.
        if (mTvLeftButton != null) {
            mTvLeftButton.setVisibility(View.GONE);
        }
        if (mTvRightButton != null) {
            mTvRightButton.setText(mFragmentActivity.getString(R.string.act_str_closed));
            mTvRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail refresh runs before the dialog is hidden.
                    mCallback.refreshActDetail();
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
    }
}
