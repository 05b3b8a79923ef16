/*
 * Shows who will receive the flowers and an editable count, and sends them when the button is
 * tapped. send() checks the count and uid on the UI thread, disables the button and runs the
 * blocking sendFlower2NoGami call on a new thread. The outcome comes back to the UI thread either
 * through onSent, which closes the page with the amount, or through the DaoException handler,
 * which re-enables the button and shows the server's message. Fields read from the intent in
 * onCreate are only read after that, from both threads.
 */
package com.nd.android.flower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.BackpackServerMsgParser;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.Contants;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The send-flower page (cmp://com.nd.social.flower/sendFlower): sends flowers of the given item type to the user
 * "flower_uid" through the backpack server, with the caller's "flower_extend" (e.g. a reward's award) attached.
 * Sent, it closes with RESULT_OK and the amount sent; a refusal of the server is shown as a toast.
 */
public class FlowerSendActivity extends SocialBaseCompatActivity {
    /**
     * This is the result key the caller reads for the amount sent.
     */
    public static final String EXTRA_SENT_AMOUNT = "flowercount";

    private long mUid;
    private int mItemType;
    private String mExtend;
    private boolean mShowSuccessTip;
    private EditText mCountView;
    private Button mSendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_send_activity);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and send() refuses that, so a page opened
        // without a receiver can never send.
        mUid = intent.getLongExtra("flower_uid", 0);
        mItemType = intent.getIntExtra("item_type", Contants.ITEM_TYPE.ITEM_TYPE_FLOWER);
        mExtend = intent.getStringExtra("flower_extend");
        mShowSuccessTip = intent.getBooleanExtra("showSuccessTip", true);
        String nickName = intent.getStringExtra("flower_nick_name");
        ((TextView) findViewById(R.id.flower_send_receiver)).setText(
                getString(R.string.flower_send_to, TextUtils.isEmpty(nickName) ? String.valueOf(mUid) : nickName));
        mCountView = (EditText) findViewById(R.id.flower_send_count);
        // The starting count is never below 1: a missing extra gives 1, and 0 or a negative value
        // is raised to 1 by Math.max.
        mCountView.setText(String.valueOf(Math.max(1, intent.getIntExtra("flower_count", 1))));
        mSendButton = (Button) findViewById(R.id.flower_send_button);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        final int amount;
        try {
            amount = Integer.parseInt(mCountView.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.display(this, R.string.flower_send_count_invalid);
            return;
        }
        // A parsed count of 0 or less, or no valid receiver, gets the same invalid-count toast and
        // nothing is sent; for example, "-3" parses but stops here.
        if (amount <= 0 || mUid <= 0) {
            ToastUtils.display(this, R.string.flower_send_count_invalid);
            return;
        }
        // The button is disabled before the thread starts so a second tap cannot send again while
        // the request runs; only the failure path enables it again, since success closes the page.
        mSendButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread because the call blocks; the item type and
                    // extension read in onCreate are passed on unchanged.
                    FlowerSendResult result = BackpackManager.getInstance().getFlowerService()
                            .sendFlower2NoGami(mItemType, mUid, amount, null, mExtend);
                    onSent(amount, result);
                } catch (final DaoException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSendButton.setEnabled(true);
                            ToastUtils.display(FlowerSendActivity.this,
                                    BackpackServerMsgParser.parse(FlowerSendActivity.this, e));
                        }
                    });
                }
            }
        }).start();
    }

    private void onSent(final int amount, final FlowerSendResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The server's message is preferred over the stock success text whenever the
                // result carries a non-empty one.
                if (mShowSuccessTip) {
                    ToastUtils.display(FlowerSendActivity.this, result != null && !TextUtils.isEmpty(result.getMessage())
                            ? result.getMessage() : getString(R.string.flower_send_success));
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_SENT_AMOUNT, amount);
                // The amount returned is the one typed and sent, not a count read from the
                // server's result.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
