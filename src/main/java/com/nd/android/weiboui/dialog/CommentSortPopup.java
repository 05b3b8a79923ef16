/*
 * Shows a popup that lets the user sort comments by time or by popularity, highlighting the
 * current choice. The constructor inflates the given layout, paints the highlight from the
 * incoming sortType and sequence, and wraps the view in a PopupWindow. show anchors the popup
 * beside a view and dims the activity window to 75%, and any dismissal restores full opacity
 * through the dismiss listener. A tap on the time item flips sequence between "desc" and "asc" and
 * calls onSortByTime. A tap on the hot item calls onSortByHot, and either tap closes the popup.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class CommentSortPopup implements View.OnClickListener {
    private Activity activity;
    private Window window;
    private PopupWindow popupWindow;

    private TextView hotText;
    private TextView timeText;
    private ImageView timeUpArrow;
    private ImageView timeDownArrow;
    private LinearLayout timeItemLayout;
    private LinearLayout hotItemLayout;

    private MicroblogDetailActivity.CommentSortCallback callback;
    /**
     * Holds "desc" or "asc"; highlightTime draws any value other than "desc" as ascending.
     */
    private String sequence = "desc";
    // 1: by time, 0: by hot
    private int sortType = 1;

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss() {
            // Runs on every dismissal, whether from an item tap or from a touch outside, so the
            // dimming set in show is undone.
            setWindowAlpha(1.0f);
        }
    };

    public CommentSortPopup(Activity activity, @LayoutRes int layoutId, int sortType, String sequence,
                            MicroblogDetailActivity.CommentSortCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.sequence = sequence;
        // sortType and sequence are assigned before bindViews because bindViews uses them to pick
        // the initial highlight.
        this.sortType = sortType;
        window = this.activity.getWindow();

        View parent = LayoutInflater.from(this.activity).inflate(layoutId, null);
        bindViews(parent);
        popupWindow = ToastUtils3.createPopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindViews(View parent) {
        timeItemLayout = (LinearLayout) parent.findViewById(R.id.llByTimeItem);
        hotItemLayout = (LinearLayout) parent.findViewById(R.id.llByHotItem);
        hotText = (TextView) parent.findViewById(R.id.tvByHot);
        timeText = (TextView) parent.findViewById(R.id.tvByTime);
        timeUpArrow = (ImageView) parent.findViewById(R.id.ivByTimeUp);
        timeDownArrow = (ImageView) parent.findViewById(R.id.ivByTimeDown);

        hotItemLayout.setOnClickListener(this);
        timeItemLayout.setOnClickListener(this);

        // A sortType other than 1 or 0 leaves both items in the layout's default look.
        if (sortType == 1) {
            highlightTime();
        } else if (sortType == 0) {
            highlightHot();
        }
    }

    public void show(View popupView, int gravity, int popupWidth) {
        int width = activity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_width);
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_pop_margin_left);
        if (popupWindow != null) {
            if (gravity == Gravity.END) {
                // For END the popup is pushed right so that, if it is width pixels wide, its right
                // side ends margin pixels inside the anchor: with popupWidth 300, width 120 and
                // margin 10 the x offset is 170.
                popupWindow.showAsDropDown(popupView, popupWidth - width - margin, margin);
            } else if (gravity == Gravity.START) {
                // For START the offset is negative, e.g. -300 + 10 = -290 pixels from the anchor's
                // left edge.
                popupWindow.showAsDropDown(popupView, -popupWidth + margin, margin);
            }
            setWindowAlpha(0.75f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llByTimeItem) {
            if (callback != null) {
                // The direction flips only when a callback is set; without one the tap just closes
                // the popup.
                if (sequence.equals("desc")) {
                    sequence = "asc";
                } else {
                    sequence = "desc";
                }

                callback.onSortByTime();

                highlightTime();
            }

        } else if (v.getId() == R.id.llByHotItem) {
            if (callback != null) {
                callback.onSortByHot();

                highlightHot();
            }

        }

        popupWindow.dismiss();
    }

    private void highlightTime() {
        hotText.setTextColor(activity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));
        // The down arrow is shown pressed for "desc" and the up arrow for anything else.
        timeText.setTextColor(activity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));
        if (!"desc".equals(sequence)) {
            timeUpArrow.setImageResource(R.drawable.social_commentlike_arrows_up_pressed);
            timeDownArrow.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
        } else {
            timeUpArrow.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
            timeDownArrow.setImageResource(R.drawable.social_commentlike_arrows_down_pressed);
        }
    }

    private void highlightHot() {
        hotText.setTextColor(activity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));
        timeText.setTextColor(activity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));
        timeUpArrow.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
        timeDownArrow.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
    }

    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup, so the content behind
        // it appears faded.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
