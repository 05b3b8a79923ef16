/*
 * Binds a date form field whose value is an ISO time string, shown through TimeUtil in a shorter
 * form. Tapping the field opens EnrollDateDialogFragment. The chosen time string is stored back
 * into the item and announced with a sticky "event_form_item_change" event. The constructor's
 * context is cast to FragmentActivity when the dialog opens, so it must be one.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class TextDateViewHolder extends ViewHolder {
    private TextView mName;
    private TextView mValue;
    /**
     * Must be a FragmentActivity, because openPick casts it to obtain the support fragment
     * manager.
     */
    private Context mContext;

    public TextDateViewHolder(View itemView, Context context) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        // A disabled view does not fire its click listener from touches, so in show-only mode
        // tapping the field cannot open the picker.
        if(isJustShow) {
            mValue.setEnabled(false);
        }else {
            mValue.setEnabled(true);
        }
        String value = (String) enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();
        mName.setText(enrollFormItem.getName());

        if (value != null) {
            // The stored ISO string is parsed to a Date and then reformatted for display only; the
            // item keeps the ISO form.
            Date date = TimeUtil.isoToDate(value);
            mValue.setText(TimeUtil.timeToSimpleStr(date));
        } else {
            mValue.setText("");
        }
        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            mValue.setHint(tips);
        } else {
            mValue.setHint("");
        }

        // The listener is replaced on each populate, so a tap always targets the item bound most
        // recently.
        mValue.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                openPick(enrollFormItem);
            }
        });


    }


    private void openPick(final EnrollFormItem enrollFormItem) {
        FragmentActivity activity = (FragmentActivity) mContext;
        // The dialog is created through the builder and shown under EnrollDateDialogFragment.TAG
        // in the activity's support fragment manager.
        EnrollDialogUtil.safeShowDialogFragment(activity.getSupportFragmentManager(),
                new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public EnrollDateDialogFragment build() {
                        // The value is read when the dialog is built rather than at bind time, so
                        // the dialog starts from the item's latest value, or null when none is
                        // set.
                        String value = (String) enrollFormItem.getValue();
                        EnrollDateDialogFragment enrollDateDialogFragment = new EnrollDateDialogFragment();
                        enrollDateDialogFragment.setmValue(value);
                        enrollDateDialogFragment.setOnDateChangeListener(new EnrollDateDialogFragment.OnDateChangeListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void OnDateChange(String timeStr) {
                                // The picked string is stored as received; the display format is
                                // applied again the next time populate runs.
                                enrollFormItem.setValue(timeStr);
                                EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                            }
                        });
                        return enrollDateDialogFragment;
                    }
                }, EnrollDateDialogFragment.TAG);
    }
}
