/*
 * Debug screen for the censoring text editor. It inflates a layout holding the editor and three
 * buttons. Each button reads the editor content in one way and logs the outcome under the "Tracer"
 * tag: an asynchronous censor check, the raw content, and the edit data as text.
 */
package com.nd.module_texteditor.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class TextEditorDebugEditorActivity extends CommonBaseCompatActivity {

    private ViewGroup mRootLayout;

    private CensorTextEditor mCensorTextEditor;
    private Button mBtnCheck;
    private Button mBtnRaw;
    private Button mBtnSubmit;

    /**
     * Starts this screen with an intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TextEditorDebugEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_texteditor_activity_test_editor);
        setupViews();
    }

    /**
     * Looks up the views declared in the layout, so the layout must contain rootLayout, editor,
     * btn_check, btn_raw and btn_submit with matching types, or the casts and listener calls fail.
     */
    private void setupViews () {
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        mCensorTextEditor = (CensorTextEditor) findViewById(R.id.editor);

        mBtnCheck = (Button) findViewById(R.id.btn_check);
        mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs asynchronously and reports through the listener. The callbacks
                // only log which stage was reached and ignore both the result and the error.
                mCensorTextEditor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                    @Override
                    public void onCensorStart() {
                        Log.i("Tracer", "onCensorStart");
                    }

                    @Override
                    public void onCensorResult(CensorResult result) {
                        Log.i("Tracer", "onCensorResult");
                    }

                    @Override
                    public void onCensorFailure(Throwable e) {
                        Log.i("Tracer", "onCensorFailure");
                    }
                });
            }
        });

        mBtnRaw = (Button) findViewById(R.id.btn_raw);
        mBtnRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs getRawContent, which is read directly without a censor check.
                String rawContent = mCensorTextEditor.getRawContent();
                Log.i("Tracer", "rawContent-->" + rawContent);
            }
        });

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEditData is converted with toString before logging, so whatever type it
                // returns is shown in its text form.
                String editData = mCensorTextEditor.getEditData().toString();
                Log.i("Tracer", "editData-->" + editData);
            }
        });
    }

    private Button createButton (Context context, String title) {
        Button btn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }
}
