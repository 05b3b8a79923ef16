// Stand-in for the popup module's standard dialog builder (absent from the sources): a standard dialog with a text
// and a row of buttons in its content area.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.ArrayList;
import java.util.List;

public class NDStandardDialogBuilder {

    private final Context mContext;
    private CharSequence mContent;
    private final List<NDDialogButtonConfig> mButtons = new ArrayList<>();
    private CharSequence mTitle;
    private View mContentAreaView;
    private boolean mCancelable = true;

    public NDStandardDialogBuilder(Context context) {
        mContext = context;
    }

    public NDStandardDialogBuilder content(CharSequence content) {
        mContent = content;
        return this;
    }

    public NDStandardDialogBuilder titleRes(int titleResId) {
        mTitle = mContext.getText(titleResId);
        return this;
    }

    public NDStandardDialogBuilder contentRes(int contentResId) {
        mContent = mContext.getText(contentResId);
        return this;
    }

    /** A view of the caller's shown in the content area instead of the text. */
    public NDStandardDialogBuilder contentAreaView(View view) {
        mContentAreaView = view;
        return this;
    }

    public NDStandardDialogBuilder cancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        mButtons.add(button);
        return this;
    }

    /** Builds the dialog and shows it. */
    public NDStandardDialog show() {
        NDStandardDialog dialog = build();
        dialog.show();
        return dialog;
    }

    public NDStandardDialog build() {
        final NDStandardDialog dialog = new NDStandardDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        if (mContentAreaView != null) {
            root.addView(mContentAreaView);
        } else {
            TextView content = new TextView(mContext);
            content.setText(mContent);
            content.setPadding(padding, padding, padding, padding);
            root.addView(content);
            dialog.setContentTextView(content);
        }
        dialog.setCancelable(mCancelable);
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (final NDDialogButtonConfig config : mButtons) {
            final NDDialogButton button = new NDDialogButton(mContext);
            if (config.getText() != null) {
                button.setText(config.getText());
            } else {
                button.setText(config.getTextResId());
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.onDialogButtonClick(dialog, button);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        FrameLayout area = (FrameLayout) dialog.findViewById(com.nd.app.factory.zjyx.R.id.dialog_content_area);
        if (area != null) {
            area.addView(root);
        } else {
            dialog.setContentView(root);
        }
        return dialog;
    }
}
