/*
 * A plain View that draws a horizontal progress bar. The background drawable fills the whole view,
 * and the fill drawable is drawn over it from the left edge to the given percent of the width.
 * Both colors come from resources in init and are replaced by setPercent, which also triggers a
 * redraw.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 *
 * 投票进度视图
 *
 */
public class VoteOptionPercentView extends View {
    private float percent;//进度
    private Drawable src;//进度颜色
    private Drawable bg;//背景颜色
    private Context context;
    public VoteOptionPercentView(Context context) {
        super(context);
        init(context);
    }

    public VoteOptionPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        src = new ColorDrawable(getResources().getColor(R.color.ndvote_vote_precent_src_color));
        bg = new ColorDrawable(getResources().getColor(R.color.ndvote_vote_precent_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bg != null ) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        }

        if (src != null ) {
            // Percent is on a 0–100 scale. For example, 33.3 on a 300px-wide view gives 99.9,
            // which the int cast truncates to 99px.
            src.setBounds(0, 0, (int) (percent * getWidth() / 100), getHeight());
            src.draw(canvas);
        }
    }

    /**
     * 设置颜色
     * @param srcId - 进度的颜色
     * @param bgId - 背景的颜色
     * @param percent 进度百分比
     */
    public void setPercent(int srcId, int bgId, float percent) {
        // The drawables are replaced on every call, then invalidate schedules onDraw with the new
        // values.
        src = context.getResources().getDrawable(srcId);
        bg = context.getResources().getDrawable(bgId);
        this.percent = percent;
        invalidate();
    }
}
