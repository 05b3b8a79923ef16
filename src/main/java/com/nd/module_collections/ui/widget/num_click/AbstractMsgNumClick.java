/*
 * Shows a full-width bottom menu dialog for a tapped number-like text, with a title, three
 * labelled rows and a cancel row. doNumClick asks the subclass for a title built from the text, an
 * array of item labels and a parallel array of listeners, then hands them to showMenuDialog. A row
 * click runs the listener at the same index, if there is one, and then dismisses the dialog. The
 * dialog and the row views live in fields that each showMenuDialog call overwrites. getLayout
 * builds a single clickable row that also dismisses that shared dialog.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 点击底部显示的对话框 ————》弹出对话框中选择信息
 * 
 */
public abstract class AbstractMsgNumClick implements IMsgNumClick {
    /**
     * Context used for inflation, resources and the dialog; text is the raw tapped string that
     * subclasses format and act on.
     */
    protected Context context;
    protected String text;

    public AbstractMsgNumClick(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void doNumClick() {
        // The three subclass hooks run on every click, so labels and listeners are rebuilt each
        // time the menu opens.
        showMenuDialog(context, getTitle(text), getItems(), getListners());
    }

    protected void showMenuDialog(Context context, String title, String[] items, OnClickListener[] listners) {

        // Proceeds only when items is non-empty and listners is null or has one entry per item;
        // for example, three items with two listeners shows no dialog at all.
        if (null != items && 0 != items.length
                && (null == listners || items.length == listners.length)) {

            View view = LayoutInflater.from(context).inflate(
                    R.layout.collections_num_click_pop_bottom_menu, null);
            mTvNotifyTitle = (TextView) view.findViewById(R.id.tv_notify_title);
            mTvCallAndCopy = (TextView) view.findViewById(R.id.tv_call_and_copy);
            mTvCopyAndSearchFriends = (TextView) view.findViewById(R.id.tv_copy_and_search_friends);
            mTvAddContactAndFriend = (TextView) view.findViewById(R.id.tv_add_contact_and_add_friend);
            mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

            mTvNotifyTitle.setText(title);
            mTvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the dialog field when the click happens, and by then the field has
                    // been assigned below.
                    dialog.dismiss();
                }
            });

            // The dialog is shown before its window attributes are read. The width is then set to
            // the full display width so the menu spans the screen, and the inflated view is set as
            // content last.
            dialog = new Dialog(context, R.style.CollectionsCustomDialog);
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            Display display = m.getDefaultDisplay(); // 获取屏幕宽、高用
            LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            lp.width = display.getWidth(); // 设置宽度
            dialog.getWindow().setAttributes(lp);
            dialog.setContentView(view);

            // Rows map to items by index, and rows 0 and 1 always show their labels.
            mTvCallAndCopy.setText(items[0]);
            mTvCopyAndSearchFriends.setText(items[1]);
            // The third row is hidden when its label equals the collections_like_person_add_text
            // string, so a subclass can drop that action by supplying that label; any other label
            // is shown on the row.
            if(items[2].equals(context.getResources().getString(R.string.collections_like_person_add_text))){
                mTvAddContactAndFriend.setVisibility(View.GONE);
            }else{
                mTvAddContactAndFriend.setVisibility(View.VISIBLE);
                mTvAddContactAndFriend.setText(items[2]);
            }


            mTvCallAndCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the inflated menu view, not the tapped row, and the
                    // dialog is dismissed whether or not a listener is set.
                    OnClickListener l = listners[0];
                    if(null != l){
                        l.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
            mTvCopyAndSearchFriends.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickListener l = listners[1];
                    if(null != l){
                        l.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
            mTvAddContactAndFriend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickListener l = listners[2];
                    if(null != l){
                        l.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds one centered text row at the configured item height, sizing the text in pixels from a
     * dimension resource. The row's click handler calls the listener when it is non-null and then
     * dismisses whichever dialog the field holds at that moment.
     */
    protected View getLayout(Context context, String text, final OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams aboutMeLayoutParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.collections_like_account_item_height));
        aboutMeLayoutParams.gravity = Gravity.CENTER;
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView aboutMeText = new TextView(context);
        aboutMeText.setText(text);
        aboutMeText.setTextColor(
                context.getResources().getColor(R.color.collections_like_account_btn_text_color));
        aboutMeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.collections_like_account_btn_text_size));
        aboutMeText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams aboutMeTextLayoutParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        aboutMeTextLayoutParams.gravity = Gravity.CENTER;
        layout.addView(aboutMeText, aboutMeTextLayoutParams);
        layout.setLayoutParams(aboutMeLayoutParams);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClick(view);
                }

                dialog.dismiss();
            }
        });
        return layout;
    }

    /**
     * Returns the dialog title for the tapped text.
     */
    public abstract String getTitle(String text);

    /**
     * Labels for the three rows, in order; the label at index 2 also decides whether the third row
     * is shown.
     */
    public abstract String[] getItems();

    /**
     * Actions in the same order as getItems; a null entry makes its row only close the dialog.
     */
    public abstract OnClickListener[] getListners();

    /**
     * Set by showMenuDialog and used by every row click handler, including the rows built by
     * getLayout.
     */
    private Dialog dialog;
    private TextView mTvNotifyTitle;
    private TextView mTvCancel;
    private TextView mTvCallAndCopy;
    private TextView mTvCopyAndSearchFriends;
    private TextView mTvAddContactAndFriend;
}
