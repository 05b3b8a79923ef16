/*
 * A debug screen for trying a CensorTextEditor by hand. setupViews gives the editor a
 * DefaultCensorActionDelegate with fixed settings, then wires three buttons from the layout. One
 * starts an asynchronous censor check whose listener only logs its callbacks. The other two log
 * getRawContent and getEditData, so both outputs can be compared after a check.
 */
package com.nd.module_texteditor_censor_plugin.debug;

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
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorActionDelegate;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class TextEditorDebugEditorActivity extends CommonBaseCompatActivity {

	private ViewGroup mRootLayout;
	private CensorTextEditor mCensorTextEditor;
	private Button mBtnCheck;
	private Button mBtnRaw;
	private Button mBtnSubmit;

	public TextEditorDebugEditorActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Opens this screen with a plain explicit intent and no extras.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, TextEditorDebugEditorActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide rootLayout, editor, btn_check, btn_raw and btn_submit. A missing
		// id makes findViewById return null, and setupViews fails on the first use of that view.
		setContentView(R.layout.module_texteditor_censor_plugin_activity_test_editor);
		setupViews();
	}

	private void setupViews() {
		mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

		mCensorTextEditor = ((CensorTextEditor) findViewById(R.id.editor));
		// The delegate must be in place before the check button is pressed, or
		// getEditDataWithCensorCheckAsync does nothing.
		mCensorTextEditor.setCensorActionDelegate(new DefaultCensorActionDelegate() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean isAutoShowErrorToast() {
				return true;
			}

			@Override
			public String getErrorToastMessage() {
				return "信息中包含敏感内容，请修改后再发送!";
			}

			@Override
			public String getHighlightTag() {
				// This is the kind of tag setCensorContentWithHighlight builds its pattern from,
				// matching "<HL>...</HL>" ranges in checked text.
				return "HL";
			}

			@Override
			public String getScopeCode() {
				return "im_group_ad";
			}

			@Override
			public int getReplaceStrategy() {
				// 17 is also the value CensorTextEditor.setCensorContent stores. Under it,
				// getRawContent returns the stored raw input instead of the visible text.
				return 17;
			}
		});
		mBtnCheck = ((Button) findViewById(R.id.btn_check));
		mBtnCheck.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Each tap starts a new check, and the listener only logs start, result or
				// failure.
				mCensorTextEditor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCensorStart() {
						Log.i("Robin", "onCensorStart");
					}

					@Override
					public void onCensorResult(CensorResult result) {
						Log.i("Robin", "onCensorResult");
					}

					@Override
					public void onCensorFailure(Throwable throwable) {
						Log.i("Robin", "onCensorFailure");
					}
				});
			}
		});
		mBtnRaw = ((Button) findViewById(R.id.btn_raw));
		mBtnRaw.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				String rawContent = mCensorTextEditor.getRawContent();
				Log.i("Robin", "rawContent-->" + rawContent);
			}
		});
		mBtnSubmit = ((Button) findViewById(R.id.btn_submit));
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// getEditData wraps getRawContent, so this logs the same text as the raw button,
				// as plain characters.
				String  editData = mCensorTextEditor.getEditData().toString();
				Log.i("Robin", "editData-->" + editData);
			}
		});
	}

	private Button createButton(Context context, String name) {
		Button btn;

		btn = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mRootLayout.addView(btn, lp);
		btn.setText(name);

		return btn;
	}
}
