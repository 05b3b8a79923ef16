/*
 * Lists the reasons from the cancel-reasons string array, one tappable row each. Tapping a row
 * returns RESULT_OK with that reason under the key cancel_order_reason. Leaving with back sets no
 * result, so the caller gets RESULT_CANCELED.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 * 选择退款原因：点选一条原因后以 RESULT_OK 返回，原因在 "cancel_order_reason" 中
 */
public class OrderCancelReasonActivity extends SimpleStorePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_cancel_reason_title);
        for (final String reason : getResources().getStringArray(R.array.store_ui_cancel_reasons)) {
            addText(reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("cancel_order_reason", reason);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
