package com.nd.sdp.uc.ui.migrate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.ui.activity.UcBaseActivity;

/**
 * Tells the user that the WeChat account moves to a mobile account and leads on to the SMS login
 * of the migration. The result of this page is reported by the migration pages that follow (OK
 * once the account has moved); leaving here with Back reports 0.
 */
public class UcMigrateAnnouncementActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvMessage = new TextView(this);
        tvMessage.setText(R.string.uc_component_migrate_valid_mobile);
        root.addView(tvMessage);
        Button btnNext = new Button(this);
        btnNext.setText(R.string.uc_component_migrate_yes);
        root.addView(btnNext);
        setContentView(root);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UcMigrateAnnouncementActivity.this, UcMigrateSmsLoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PageManager.getInstance().onActivityResult(UcMigrateAnnouncementActivity.class.getName(), 0, null);
    }
}
