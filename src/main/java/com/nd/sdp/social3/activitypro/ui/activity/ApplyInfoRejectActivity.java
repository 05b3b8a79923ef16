/*
 * Rejects one or more registrations with a reason chosen from two radio buttons. The reason type,
 * 1 or 2, and the label of the chosen button are put into the view model before rejectApplyInfo is
 * called. On success the page closes with RESULT_OK and no data. On failure it shows the message
 * and unlocks the submit button.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoRejectViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 退回报名：选择理由（表单有误 / 不符合条件，理由类型 1 / 2）后退回所选报名
 */
public class ApplyInfoRejectActivity extends BasicActivity {

    @SuppressWarnings("unchecked")
    public static void start(String bizContextId, String applyId, List<ApplyInfo> applyInfoList, int requestCode,
                             Activity activity) {
        Intent intent = new Intent(activity, ApplyInfoRejectActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra("apply_id", applyId);
        // Copied into an ArrayList, which is Serializable, because an arbitrary List cannot be
        // stored as an extra. A one-item list from Collections.singletonList works the same way.
        intent.putExtra("apply_info_list", new ArrayList<>(applyInfoList));
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_info_reject);
        new ActToolBar(this).setTitle(R.string.act_apply_info_reject_title).setNavigationOnClickListener(v -> finish());
        ApplyInfoRejectViewModel viewModel = getViewModel(ApplyInfoRejectViewModel.class);
        viewModel.mApplyId = getIntent().getStringExtra("apply_id");
        // Unchecked cast back to the list stored by start(). It is null if the page was opened
        // without that extra.
        viewModel.mApplyInfoList = (ArrayList<ApplyInfo>) getIntent().getSerializableExtra("apply_info_list");
        RadioGroup reasons = (RadioGroup) findViewById(R.id.rg_reject_reason);
        RadioButton reasonForm = (RadioButton) findViewById(R.id.rb_reject_reason_bug);
        RadioButton reasonCondition = (RadioButton) findViewById(R.id.rb_reject_reason_error);
        // The labels are set from string resources here. The text sent as the reason is read from
        // these buttons, so it follows the app's language.
        reasonForm.setText(R.string.act_apply_info_reject_reason_bug);
        reasonCondition.setText(R.string.act_apply_info_reject_reason_error);
        Button submit = (Button) findViewById(R.id.btn_reject_submit);
        submit.setOnClickListener(v -> {
            // Only the condition button counts as reason 2. Any other state, including no
            // selection (id -1), falls back to the form reason.
            RadioButton checked = reasons.getCheckedRadioButtonId() == R.id.rb_reject_reason_error
                    ? reasonCondition : reasonForm;
            // Type 1 is the form reason and type 2 is the condition reason.
            viewModel.refuseTypeLiveData.setValue(checked == reasonForm ? 1 : 2);
            viewModel.selectedReason.setValue(checked.getText().toString());
            // Disabled while the request runs. The response observer enables it again, whatever
            // the outcome.
            submit.setEnabled(false);
            viewModel.rejectApplyInfo(mBizContextId);
        });
        viewModel.rejectResponseLD.observe(this, response -> {
            submit.setEnabled(true);
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                // No data is returned. Callers learn only that the reject succeeded.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }
}
