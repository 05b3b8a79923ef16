/*
 * Shows an alert whose message and button labels come from three string extras, and turns the
 * answer into the page result. The positive button sets RESULT_OK; the negative button or
 * cancelling the dialog (for example with Back) sets RESULT_CANCELED. Each path then finishes the
 * activity.
 */
package com.nd.sdp.uc.ui.migrate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nd.sdp.uc.ui.activity.UcResultActivity;

/**
 * Asks whether to migrate: shows the extras "Message", "PositiveButtonText" and
 * "NegativeButtonText"; the page result is RESULT_OK for yes, RESULT_CANCELED otherwise.
 */
public class UcMigrateDialogActivity extends UcResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("Message"))
                .setPositiveButton(getIntent().getStringExtra("PositiveButtonText"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish, so it is in place when the page closes.
                        setPageResult(RESULT_OK, null);
                        finish();
                    }
                })
                .setNegativeButton(getIntent().getStringExtra("NegativeButtonText"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPageResult(RESULT_CANCELED, null);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Without this listener, cancelling would close only the dialog and leave
                        // the activity open with no result set.
                        setPageResult(RESULT_CANCELED, null);
                        finish();
                    }
                })
                .show();
    }
}
