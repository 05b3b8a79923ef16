/*
 * Draws a square view with a filled arc shaded by a radial gradient and a smaller white filled arc
 * over it, leaving a coloured rim around a white shape that is open at the bottom. onMeasure sizes
 * the square and rebuilds the gradient and both bounding rectangles. onDraw only reads them, so
 * drawing relies on an earlier measure pass.
 */
package com.nd.sdp.social3.activitypro.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @Description 渐变圆弧加白色圆弧（自定义view）
 *              注意：view测量为正方形，边长取宽高中的较大值
 */

public class RadialCircleView extends View {

    private RectF mRectF;
    private RectF mCircleRectF;
    private Paint progressPaint;
    /**
     * Rebuilt on every measure to match the current side length.
     */
    Shader mRadialGradient = null;


    //白色画笔
    private Paint circlePaint;

    private int defaultSize;


    private float circleWidth;

    public RadialCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = DpOrPxUtils.dip2px(context, 100);
        mRectF = new RectF();
        mCircleRectF = new RectF();
        progressPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paints fill, so each arc draws as the region between the arc and its chord. The
        // sweep from 150° runs clockwise over the top to 30°, and the white arc drawn next spans
        // 130° to 50°, covering all but the gradient's rim.
        canvas.drawArc(mRectF, 150, 240, false, progressPaint);
        canvas.drawArc(mCircleRectF, 130, 280, false, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureSize(defaultSize, heightMeasureSpec);
        int width = measureSize(defaultSize, widthMeasureSpec);
        // Takes the larger side, so a 200x300 result becomes 300x300.
        int min = Math.max(width, height);
        setMeasuredDimension(min, min);

        // If these give 48px and 90px for a 300px side, the gradient centre is (150, 126) with
        // radius 126, the progress rectangle is (24, 0, 276, 252), and the white one is inset 45px
        // on every side.
        int radiaWidth = DpOrPxUtils.dip2px(getContext(), 30);
        int radiaWidth1 = DpOrPxUtils.dip2px(getContext(), 16);

        int colorblue = Color.parseColor("#9ce0fc");
        int color = Color.parseColor("#00ffffff");
        // Null positions spread the three colours evenly, so the inner half of the radius is solid
        // and the outer half fades to transparent.
        mRadialGradient = new RadialGradient(min / 2, (min - radiaWidth1) / 2, (min - radiaWidth1) / 2, new int[]{colorblue, colorblue, color}, null, Shader.TileMode.REPEAT);
        progressPaint.setShader(mRadialGradient);

        // Later measures with AT_MOST or UNSPECIFIED start from this last side instead of 100dp.
        defaultSize = min;
        circleWidth = defaultSize - radiaWidth * 2;
        //进度弧
        mRectF.set(radiaWidth1 / 2, 0, defaultSize - radiaWidth1 / 2, defaultSize - radiaWidth1);
        //白色圆弧
        mCircleRectF.set(radiaWidth / 2, radiaWidth / 2, defaultSize - radiaWidth / 2, defaultSize - radiaWidth / 2);

    }

    private int measureSize(int defaultSize, int measureSpec) {
        // UNSPECIFIED keeps the default, while EXACTLY takes the spec size even when it is
        // smaller.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {//wrap_content：默认大小，但不超过父容器给定的大小
            result = Math.min(result, specSize);
        }
        return result;
    }
}
