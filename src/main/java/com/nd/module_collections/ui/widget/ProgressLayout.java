/*
 * Draws a horizontal progress bar as a gradient-filled rectangle that grows from the left edge.
 * setProgress stores a percentage and invalidates, onMeasure records the spec sizes, and onDraw
 * scales the width by that percentage on each draw.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.zjyx.R;

public class ProgressLayout extends View {

	private LinearGradient lg;
	private Paint mPaint;
	private int mProgress;
	private int mViewWidth ,mViewHeight;

	private int currentProgress;
	private int color1,color2;
	
	private Context context;
	
	public ProgressLayout(Context context) {
		super(context);
		this.context = context;
		color1 = getResources().getColor(R.color.collections_bg_color_white);
		color2 = getResources().getColor(R.color.collections_progress_encolor);
		mPaint = new Paint();
	}
	
	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		color1 = getResources().getColor(R.color.collections_bg_color_white);
		color2 = getResources().getColor(R.color.collections_progress_encolor);
		mPaint = new Paint();
	}
	
	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	int getProgress() {
		return mProgress;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		mPaint.setAntiAlias(true);//锯齿处理
		// A negative progress draws nothing, so the view stays blank.
		if (mProgress >= 0) 
		{
			// The gradient runs from color1 at the left to color2 at the bar's current end, so the
			// whole colour range spans only the filled part; e.g. progress 50 on a 300 px wide
			// view ends both the gradient and the rectangle at 150.
			lg = new LinearGradient(0, 0, mProgress * mViewWidth / 100, mViewHeight, color1, color2, Shader.TileMode.CLAMP);
			mPaint.setShader(lg);
			canvas.drawRect(0, 0, mProgress * mViewWidth / 100.0F, mViewHeight, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes come straight from the measure specs before super.onMeasure runs, and onDraw reads
		// them later.
		mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
		mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
