/*
 * An ImageView that sizes its wrap_content side from the drawable's aspect ratio. Height is
 * derived from the measured width; otherwise width is derived from the measured height.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class AutoSizeImageView extends ImageView {
	/**
	 * Latched true the first time the layout params report wrap_content and never reset. A later
	 * change to a fixed size still uses the ratio.
	 */
	private boolean widthWrapContent;
	private boolean heightWrapContent;

	public AutoSizeImageView(Context context) {
		super(context);
	}
	
	public AutoSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams laypm = getLayoutParams();
		if(laypm.width == ViewGroup.LayoutParams.WRAP_CONTENT){
			widthWrapContent = true;
		}
		if(laypm.height == ViewGroup.LayoutParams.WRAP_CONTENT){
			heightWrapContent = true;
		}
		// Height wins when both sides wrap. For example, a width spec of 300 with no padding and a
		// 200x100 drawable gives ratio 2 and an exact height of 150.
		if(heightWrapContent){
			float ratio = getRatio();
			if(ratio > 0){
				int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
				int h = (int) (w/ratio + getPaddingTop() + getPaddingBottom() + 0.5f);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
			}
		}else if(widthWrapContent){
			float ratio = getRatio();
			if(ratio > 0){
				int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
				// A content height of 100 with ratio 2 gives a width of 200; adding 0.5 before
				// truncating rounds to the nearest pixel.
				int w = (int) (h*ratio + 0.5f);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 返回该 ImageView 中图片的宽高比
	 */
	protected float getRatio() {
		// Stays 0 when there is no drawable or either intrinsic side is zero, and onMeasure then
		// leaves the specs untouched.
		float ratio = 0;
		Drawable d = getDrawable();
		if (d != null) {
			int width = d.getIntrinsicWidth();
			int height = d.getIntrinsicHeight();
			if(width!=0 && height!=0){
				ratio = (float) width / (float) height;
			}
		}
		return ratio;
	}
}
