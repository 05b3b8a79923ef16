/*
 * Draws a focus-frame bitmap in a fixed square and a brightness bitmap that slides along an
 * optional vertical line to show a value within a range. init reads attributes and dimension
 * resources, builds the paint and frame rectangle, then decodes both bitmaps. setValue turns a
 * value into the brightness bitmap's vertical centre, clamps it and invalidates. onDraw then lays
 * everything out from that stored state, recomputing the line's x from lineDirect on each pass.
 */
package com.nd.sdp.android.common.ndcamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;


/**
 * 对焦框与亮度调节视图
 * 
 */
public class NdFouceAndBrigthView extends View {

	public static final int LINE_DIR_RIGHT = 0; // 画在右边
	public static final int LINE_DIR_LEFT = 1; // 画在左边

	private int mRecDrawable; // 框图片id
	private int mBrightDrawable; // 太阳图片id
	/**
	 * Opaque ARGB colour for the line; an XML lineColor attribute overrides it.
	 */
	private int mLineColor = 0xFFFFB822; // 颜色
	private Bitmap mRecBitmap; // 框图片
	private Bitmap mBrightBitmap; // 太阳图片
	private Paint mPaint;

	private int mRectHeight; // 框宽
	private int mLineHeight; // 长线
	/**
	 * Vertical centre of the brightness bitmap, set by init and setValue and read in onDraw.
	 */
	private int mBitmapY;
	private int mBitmapW;
	private int mBitmapH;
	private int mRecY;
	private float maxValue; // 最大值
	private float minValue; // 最小值
	private float totalValue; // 总范围
	private int startX; // 起始位置
	private int margin; // 框与竖线间距
	private int mLineX; // 竖线位置

	private float curValue; // 当前值
	private boolean showLine = false; // 是否显示竖线
	private int lineDirect = LINE_DIR_RIGHT; // 竖线方向

	public NdFouceAndBrigthView(Context context) {
		super(context);
		init(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NdFouceAndBrigthView(Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NdFouceAndBrigthView(Context context,
			@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Without attributes both drawable ids stay 0, so no bitmap is decoded and only the line
		// can be drawn.
		if (attrs != null) {
			TypedArray tArray = context.obtainStyledAttributes(attrs,
					R.styleable.NdFouceView);
			mLineColor = tArray.getColor(R.styleable.NdFouceView_lineColor,
					mLineColor);
			mRecDrawable = tArray.getResourceId(
					R.styleable.NdFouceView_recdrawable,
					R.drawable.genera_icon_focusing_normal);
			mBrightDrawable = tArray.getResourceId(
					R.styleable.NdFouceView_brightdrawable,
					R.drawable.genera_icon_light_normal);
			tArray.recycle();
		}

		mRectHeight = context.getResources().getDimensionPixelSize(
				R.dimen.nd_fouce_bright_view_height);
		// The line is twice the frame's size and the frame starts half a frame down, so the frame
		// is centred on the line's height; e.g. a 40 px frame gives an 80 px line and a frame
		// spanning y 20 to 60.
		mLineHeight = 2 * mRectHeight;
		mRecY = mRectHeight / 2;
		margin = context.getResources().getDimensionPixelSize(
				R.dimen.nd_fouce_bright_view_margin);
		startX = context.getResources().getDimensionPixelSize(
				R.dimen.nd_fouce_bright_view_start);
		mLineX = startX + mRectHeight + margin;
		// Must follow the dimension reads, since initPaint builds bitmapRect from startX, mRecY
		// and mRectHeight.
		initPaint();

		if (mBrightDrawable != 0) {
			mBrightBitmap = BitmapFactory.decodeResource(this.getResources(),
					mBrightDrawable);
			if (mBrightBitmap != null) {
				mBitmapW = mBrightBitmap.getWidth();
				mBitmapH = mBrightBitmap.getHeight();
				// Starts the brightness bitmap at the middle of the line, the same place a value
				// of 0 maps to.
				mBitmapY = mLineHeight / 2;
			}
		}

		if (mRecDrawable != 0) {
			mRecBitmap = BitmapFactory.decodeResource(this.getResources(),
					mRecDrawable);
		}
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setColor(mLineColor);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setStrokeWidth(2.0f);
		bitmapRect = new Rect(startX, mRecY, startX+mRectHeight, mRecY+mRectHeight);
		lineRect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRecBitmap != null) {
			canvas.drawBitmap(mRecBitmap, null, bitmapRect, null);
		}

		// Any value other than LINE_DIR_RIGHT puts the line on the left, at half of startX minus 5
		// px.
		if (lineDirect == LINE_DIR_RIGHT) {
			mLineX = startX + mRectHeight + margin;
		} else {
			mLineX = startX/2 -5;
		}
		// The brightness bitmap is drawn at its own size, centred on (mLineX, mBitmapY).
		int top = mBitmapY-(mBitmapH/2);
		int left = mLineX - (mBitmapW/2);
		int bottom = top+mBitmapH;
		int right = left + mBitmapW;
		lineRect.set(left, top, right, bottom);
		
		if (showLine) {
			canvas.drawLine(mLineX, 0, mLineX, mLineHeight, mPaint);
		}

		if (mBrightBitmap != null) {
			canvas.drawBitmap(mBrightBitmap, null, lineRect, null);
		}
	}

	private Rect bitmapRect, lineRect;

	/**
	 * 设置当前值，沿用已有的最小值和最大值
	 * 
	 * @param value 当前值
	 * @param show 是否显示竖线
	 */
	public void setValue(float value, boolean show) {
		// The stored range must already be set by setMinValue/setMaxValue or the four-argument
		// overload, since the position divides by their absolute sum.
		this.curValue = value;
		setValue(this.curValue, minValue, maxValue, show);
	}

	/**
	 * set min value
	 * 
	 * @param minValue 最小值
	 */
	public void setMinValue(float minValue) {
		// Takes effect only on the next setValue; nothing is recomputed or redrawn here.
		this.minValue = minValue;
	}

	/**
	 * set max value
	 * 
	 * @param maxValue 最大值
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * set curValue, minvalue, maxValue
	 * 
	 * @param curValue 当前值
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param show 是否显示竖线
	 */
	public void setValue(float curValue, float minValue, float maxValue,
			boolean show) {
		this.curValue = curValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		// Assumes min ≤ 0 ≤ max, so the absolute sum is the span; both branches below reduce to
		// lineHeight × (max − cur) / span, which puts max at the top. E.g. min −2, max 2, an 80 px
		// line: cur 1 gives 20, cur −1 gives 60, cur 0 gives 40.
		totalValue = (Math.abs(this.minValue) + Math.abs(maxValue)); // 总大小

		if (curValue < 0) {
			mBitmapY = (int) ((mLineHeight * (Math.abs(curValue) + maxValue)) / totalValue);
		} else if (curValue == 0) {
			mBitmapY = (mLineHeight / 2);
		} else {
			mBitmapY = (int) ((mLineHeight * (maxValue - Math.abs(curValue))) / totalValue);
		}

		// Keeps the whole bitmap on the line; with an 80 px line and a 24 px bitmap, cur 2 maps to
		// 0 and is raised to 12.
		if (mBitmapY < mBitmapH / 2) {
			mBitmapY = mBitmapH / 2;
		} else if (mBitmapY > mLineHeight - mBitmapH / 2) {
			mBitmapY = mLineHeight - mBitmapH / 2;
		}

		this.showLine = show;
		invalidate();
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
		invalidate();
	}

	public void setLineDirect(int lineDir) {
		// Redraws only when the direction actually changes.
		if (lineDir != lineDirect) {
			lineDirect = lineDir;
			invalidate();
		}
	}
}
