/*
 * Shows the user agreement in a dialog that must be answered and records the answer. onCreate
 * calls initData, which loads the agreement details from AgreementManager and builds the linked
 * text, title and button labels. If there are no details the activity closes without a dialog;
 * otherwise showDialog builds and shows it. Agreeing stores true and clears AgreementManager,
 * disagreeing opens the logout page and stores false, and both close the activity.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.adapter.model.agreement.AgreementDetail;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * Description :  用户协议提示Activity
 */

public class UcAgreementDialogActivity extends AppCompatActivity {
    private String title;
    private String positiveButtonText;
    private String negativeButtonText;
    private SpannableStringBuilder agreementText;
    private static final String TAG = "AgreementDialogActivity";
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initData()) {
            finish();
        } else {
            showDialog();
        }

    }

    private void showDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textView = new TextView(this);
        textView.setText(agreementText);
        // Sizes are converted with the display density: 14sp text, 6dp extra line spacing and 16dp
        // padding, e.g. 32 px of padding at density 2.0.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        float lineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        textView.setLineSpacing(lineSpace, 1.0f);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // Without this movement method the links inside agreementText would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //点击链接时不显示高亮背景
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        builder.setView(textView);

        builder.setTitle(title).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferencesConfig.getInstance(getApplicationContext()).setAgreementLastCheckState(true);
                AgreementManager.getInstance().clear();
                finish();
            }
        }).setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The logout page opens only when the uc_component component is registered; the
                // false state is stored either way.
                ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
                if (component != null) {
                    component.goPage(UcAgreementDialogActivity.this, new PageUri("cmp://com.nd.sdp.uc_component/logout"));
                }
                PreferencesConfig.getInstance(getApplicationContext()).setAgreementLastCheckState(false);
                finish();
            }
        });

        mAlertDialog = builder.create();
        // Not cancelable, so back and outside taps do nothing and the user must press one of the
        // two buttons.
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();


    }

    private boolean initData() {
        List<AgreementDetail> agreementDetailList = AgreementManager.getInstance().getAgreementDetailList(getApplicationContext());

        // With no agreement details initData returns false and onCreate finishes the activity.
        if (CollectionUtils.isEmpty(agreementDetailList)) {
            Logger.w(TAG, "AgreementDetailList is empty!");
            return false;
        }

        Resources resources = getResources();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Starts from an empty builder and fills it from the introduction string and the detail
        // list, using the two skin colours passed here.
        agreementText = AgreementManager.getInstance().spanAgreementText(
                getApplicationContext(),
                sb,
                resources.getString(R.string.uc_component_agreement_introduction),
                resources.getColor(R.color.skin_uc_component_front_protocol_text_color),
                null,
                agreementDetailList,
                resources.getColor(R.color.skin_uc_component_protocol_text_color)
        );
        title = resources.getString(R.string.uc_component_registration_agreement);
        positiveButtonText = resources.getString(R.string.uc_component_agree);
        negativeButtonText = resources.getString(R.string.uc_component_disagree);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed only while still showing, so the dialog window is not left attached to a
        // destroyed activity.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

    }
}
