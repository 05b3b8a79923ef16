// Stands in for the clock-in module's create/edit page (absent from the sources): edits the name of a clock-in
// through ClockInCreateViewModel and hands the saved clock-in back as the "clock_in" result.
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.viewmodel.ClockInCreateViewModel;

import java.io.Serializable;

public class ClockInCreateActivity extends AppCompatActivity {

    private static final String EXTRA_BIZ_CONTEXT_ID = "bizContextId";
    private static final String EXTRA_CLOCK_ID = "clockId";

    public static void startEditClockIn(String bizContextId, Fragment fragment, String clockId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ClockInCreateActivity.class);
        intent.putExtra(EXTRA_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(EXTRA_CLOCK_ID, clockId);
        fragment.startActivityForResult(intent, requestCode);
    }

    private ClockInCreateViewModel mVm;
    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String bizContextId = getIntent().getStringExtra(EXTRA_BIZ_CONTEXT_ID);
        String clockId = getIntent().getStringExtra(EXTRA_CLOCK_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new EditText(this);
        mName.setHint(R.string.clockin_create_name_hint);
        Button save = new Button(this);
        save.setText(R.string.clockin_create_save);
        root.addView(mName);
        root.addView(save);
        setContentView(root);

        mVm = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ClockInCreateViewModel.class);
        mVm.mNameLiveData.observe(this, name -> {
            if (name != null && !name.equals(mName.getText().toString())) {
                mName.setText(name);
            }
        });
        mVm.mLoadDetailResponse.observe(this, response -> {
            if (response != null && !response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
        mVm.mSaveOrUpdateResponse.observe(this, response -> {
            if (response == null) {
                return;
            }
            if (!response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
                return;
            }
            Object data = response.getData();
            Intent result = new Intent();
            if (data instanceof ClockIn) {
                result.putExtra("clock_in", (Serializable) data);
            }
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        save.setOnClickListener(v -> {
            mVm.mNameLiveData.setValue(mName.getText().toString());
            String error = mVm.validate();
            if (error != null) {
                ToastUtil.show(this, error);
                return;
            }
            mVm.onSubmitOrEdit(bizContextId);
        });

        if (clockId != null && clockId.length() > 0) {
            mVm.loadDetail(bizContextId, clockId);
        }
    }
}
