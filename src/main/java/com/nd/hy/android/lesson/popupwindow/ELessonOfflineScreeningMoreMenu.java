/*
 * Popup menu holding a single quit entry inflated from a layout. Tapping the entry closes the
 * popup first and then notifies the listener registered through setOnQuitClickListener. The popup
 * wraps its content, takes focus and closes on outside touches.
 */
package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ELessonOfflineScreeningMoreMenu extends PopupWindow {
    private OnQuitClickListener mListener;

    public ELessonOfflineScreeningMoreMenu(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.e_lesson_pw_offline_screening_more, null);
        TextView tvQuit = (TextView) contentView.findViewById(R.id.tv_quit);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Taps for which isFastClick returns true are ignored completely: the popup stays
                // open and no callback runs.
                if (FastClickUtils.isFastClick()) {
                    return;
                }

                // The popup is dismissed before the listener is called, so it is already closing
                // when the listener reacts, for example by leaving the screen.
                dismiss();

                // The listener is optional; without one, a tap only closes the popup.
                if (mListener != null) {
                    mListener.onQuitClick();
                }

            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background drawable gives the popup a non-null background, which older
        // Android PopupWindow versions need before outside touches or the back key can dismiss it.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnQuitClickListener(OnQuitClickListener l) {
        mListener = l;
    }

    public interface OnQuitClickListener {
        void onQuitClick();
    }
}
