/*
 * Stand-in for the train module's header menu (com.nd.hy.android.e.train.certification.library.view.widget.custom,
 * absent from the sources): a drop-down list of the page's menu entries (voucher, quit, choose courses, share...)
 * below the header; a tap reports the entry's type and closes the menu.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;

import java.util.List;

public class EleEtcHeaderMenuPopupWindow extends PopupWindow {

    public interface PopMenuListener {
        void onClick(int type);
    }

    private final Context mContext;
    private final LinearLayout mList;
    private List<EleEtcHeaderMenuItem> mDataList;

    public EleEtcHeaderMenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(0xFFFFFFFF);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initPop(List<EleEtcHeaderMenuItem> items, final PopMenuListener listener, int selected) {
        mDataList = items;
        mList.removeAllViews();
        for (final EleEtcHeaderMenuItem item : items) {
            TextView entry = new TextView(mContext);
            entry.setText(item.getText());
            entry.setGravity(Gravity.CENTER_VERTICAL);
            entry.setPadding(32, 24, 48, 24);
            entry.setCompoundDrawablePadding(16);
            entry.setCompoundDrawablesWithIntrinsicBounds(item.getDrawableId(), 0, 0, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(item.getType());
                    }
                }
            });
            mList.addView(entry);
        }
    }

    public List<EleEtcHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
