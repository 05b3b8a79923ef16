/*
 * Base for actions on numbers tapped in a message. A subclass supplies menu labels and a listener
 * array aligned index by index with them. doNumClick shows a MaterialDialog titled with the
 * number, and choosing an item runs the listener at the same index. getLayout builds a custom row
 * that runs a listener and then dismisses the dialog this instance last showed.
 */
package com.nd.module_im.im.widget.msg_num_click;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;

/**
 * 消息中对特殊数字的点击效果处理类（例如手机号，QQ号）。继承这个类应实现：1.显示的标题；2.点击显示菜单的内容；3，菜单项对应的行为
 */
public abstract class AbstractMsgNumClick implements IMsgNumClick {

    protected String text;
    /**
     * Dialog most recently built by showMenuDialog; getLayout's row dismisses it, so a row should
     * be clicked only while that dialog exists.
     */
    private MaterialDialog dialog;

    public AbstractMsgNumClick(String text) {
        this.text = text;
    }

    public abstract String getTitle(String text);
    public abstract String[] getItems(Context context);
    public abstract View.OnClickListener[] getListners(Context context);

    /**
     * 点击数字（用ClickSpan标记的数字）的行为
     */
    @Override
    public void doNumClick(Context context) {
        // The dialog title is the stored text itself; getTitle is not consulted on this path.
        showMenuDialog(context, text, getItems(context), getListners(context));
    }

    /**
     * 显示并处理点击数字事件对话框
     */
    protected void showMenuDialog(final Context context, final String title, final String[] items, final View.OnClickListener[] listners) {
        // No dialog is shown without items, or when listeners are given but their count differs
        // from the item count. A null listener array still shows the menu, but its items do
        // nothing.
        if(items == null || items.length == 0 || (listners != null && items.length != listners.length)) {
            return;
        }

        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the selected item's index; the bounds and null checks mean a
                        // missing listener makes that item do nothing.
                        if (listners != null && listners.length > which) {
                            View.OnClickListener onClickListener = listners[which];
                            if (onClickListener != null) {
                                onClickListener.onClick(itemView);
                            }
                        }
                    }
                }).build();
        dialog.show();
    }

    /**
     * Builds a full-width row of the dimension's height with centered, resource-styled text.
     * Clicking it runs the listener, if any, and then closes the dialog.
     */
    protected View getLayout(final Context context, String title, final View.OnClickListener listener) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.chat_like_account_item_height));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(context.getResources().getColor(R.color.im_chat_like_account_btn_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.chat_like_account_btn_text_size));
        textView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;

        linearLayout.addView(textView,textParams);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                dialog.dismiss();
            }
        });
        return linearLayout;

    }
}
