/*
 * Asks for a per-person number of flowers and checks it against the number of people and flowers
 * the caller passed. An unparsable, zero or negative entry, or a total beyond the flowers held,
 * shows a toast and keeps the page open. Nothing is sent here; the chosen number only goes back to
 * the caller.
 */
package com.nd.android.flower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * Asks how many flowers to give each of "people_amount" people out of the "flower_count" held; closes with
 * RESULT_OK and that number as "valid_send_flower".
 */
public class MulFlowerSendActivity extends SocialBaseCompatActivity {

    private int peopleAmount;
    private int flowerCount;
    private EditText countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_mul_send_activity);
        // Both extras default to 0 when missing: with no flower count every positive amount is
        // refused, while with no people count any positive amount passes, because the product is
        // then 0.
        peopleAmount = getIntent().getIntExtra("people_amount", 0);
        flowerCount = getIntent().getIntExtra("flower_count", 0);
        ((TextView) findViewById(R.id.flower_mul_send_tip)).setText(
                getString(R.string.flower_mul_send_tip, peopleAmount, flowerCount));
        countView = (EditText) findViewById(R.id.flower_mul_send_count);
        Button sendButton = (Button) findViewById(R.id.flower_mul_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        int amount;
        try {
            amount = Integer.parseInt(countView.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Unparsable input becomes 0, so it falls into the same refusal as a zero entry.
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtils2.showToast(this, R.string.flower_send_count_invalid);
            return;
        }
        // The product is computed as a long so a large entry cannot overflow int. For example, 5
        // each for 4 people needs 20, which is refused when only 18 are held.
        if ((long) amount * peopleAmount > flowerCount) {
            ToastUtils2.showToast(this, R.string.flower_not_enough_flower);
            return;
        }
        Intent data = new Intent();
        data.putExtra("valid_send_flower", amount);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
