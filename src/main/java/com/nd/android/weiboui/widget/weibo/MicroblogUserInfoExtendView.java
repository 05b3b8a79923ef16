/*
 * Builds its children in code and sets no text or pictures itself: a square avatar at the left,
 * then a column taking the rest of the width with a one-line name above a row of three small
 * one-line texts (time, source, circle). Callers fill the public final fields directly after
 * construction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The author row at the top of a microblog card: the author's picture and name, and below the name the time,
 * the source and the circle the microblog was posted in.
 */
public class MicroblogUserInfoExtendView extends LinearLayout {

    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView sourceView;
    public final TextView circleView;

    public MicroblogUserInfoExtendView(Context context) {
        // Passes null attributes so both constructors build the same children.
        this(context, null);
    }

    public MicroblogUserInfoExtendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same small margin separates the avatar from the column and each minor text from the
        // one before it.
        int margin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        int avatarSize = getResources().getDimensionPixelOffset(R.dimen.weibo_avatar_size);

        avatarView = new ImageView(context);
        avatarView.setId(R.id.ivAvatar);
        avatarView.setContentDescription(getResources().getString(R.string.weibo_avatar));
        addView(avatarView, new LayoutParams(avatarSize, avatarSize));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the column whatever width is left after the fixed-size
        // avatar, so the one-line texts are held within the row.
        LayoutParams columnLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        columnLp.leftMargin = margin;
        addView(column, columnLp);

        nameView = new TextView(context);
        nameView.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        nameView.setSingleLine();
        column.addView(nameView);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        column.addView(row);
        // Time gets no left margin and source and circle each get one, so with a margin of 8
        // pixels the three texts sit 8 pixels apart.
        timeView = minorText(context, row, 0);
        sourceView = minorText(context, row, margin);
        circleView = minorText(context, row, margin);
    }

    /**
     * Creates one minor text, adds it to the row and returns it so the constructor can keep it in
     * a final field.
     */
    private TextView minorText(Context context, LinearLayout row, int leftMargin) {
        TextView view = new TextView(context);
        view.setTextColor(getResources().getColor(R.color.weibo_list_item_minor_text_color));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.weibo_minor_text_size));
        view.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = leftMargin;
        row.addView(view, lp);
        return view;
    }
}
