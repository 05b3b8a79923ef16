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

    public NDStandardDialogBuilder(Context context) {
        mContext = context;
    }

    public NDStandardDialogBuilder content(CharSequence content) {
        mContent = content;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        mButtons.add(button);
        return this;
    }

    public NDStandardDialog build() {
        final NDStandardDialog dialog = new NDStandardDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(mContext);
        content.setText(mContent);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (final NDDialogButtonConfig config : mButtons) {
            final NDDialogButton button = new NDDialogButton(mContext);
            button.setText(config.getTextResId());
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
