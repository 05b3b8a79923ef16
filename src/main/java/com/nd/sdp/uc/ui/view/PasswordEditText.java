/*
 * Extends ClearEditText with an eye icon at the right edge that switches a single-line field
 * between masked and plain text. The icon's size and gap come from the parent's getWidthClear and
 * getInterval. onSizeChanged fits the icon rect to the view, onDraw paints the bitmap for the
 * current state there, and onTouchEvent toggles the state on a release inside that rect.
 * onSizeChanged must run before the first draw or touch, because the rect starts out null.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：密码输入框组件，自带“显示/隐藏密码”控件
 */
public class PasswordEditText extends ClearEditText
{
	private static final int INVISIBLE = R.drawable.skin_uc_component_phonebingding_icon_password_invisible;
	private static final int VISIBLE = R.drawable.skin_uc_component_phonebingding_icon_password_visible;
	/**
	 * Starts false to match the PasswordTransformationMethod that init sets.
	 */
	private boolean mIsVisible = false;
	private Bitmap mBitmapInvisible;
	private Bitmap mBitmapVisible;
	private Rect mVisibleRect;
	private int mWidth;
	private int mInterval;

	public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public PasswordEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public PasswordEditText(Context context)
	{
		super(context);
		init(context);
		// never runs; keeps a class reference to Hack for the hotfix framework
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	private void init(Context context)
	{
		setSingleLine();
		setTransformationMethod(PasswordTransformationMethod.getInstance());

		mWidth = getWidthClear();
		mInterval = getInterval();
		addRight(mWidth + mInterval);

		mBitmapInvisible = createBitmap(INVISIBLE, context);
		mBitmapVisible = createBitmap(VISIBLE, context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Bitmap bitmap = mIsVisible ? mBitmapVisible : mBitmapInvisible;
		canvas.save();
		// Text is drawn in scrolled coordinates, so shifting by getScrollX keeps the icon pinned
		// to the visible edge when long text scrolls.
		canvas.translate(getScrollX(), 0);
		canvas.drawBitmap(bitmap, null, mVisibleRect, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			// Touch coordinates are relative to the view, like mVisibleRect, so no scroll offset
			// is applied here.
			boolean touchable = mVisibleRect.contains(Math.round(ev.getX()), Math.round(ev.getY()));
			if (touchable)
			{
				mIsVisible = !mIsVisible;
				if (mIsVisible)
				{
					setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		}
		// The event is passed on in every case, so a tap on the icon still reaches EditText's own
		// touch handling.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		int imgWidth = mBitmapVisible.getWidth();
		int imgHeight = mBitmapVisible.getHeight();

		int iconWidth;
		int iconHeight;

		// A wide bitmap is scaled to mWidth and keeps its aspect ratio: a 60x40 image with mWidth
		// 30 gives a scale of 0.5 and a height of 20. Square or tall bitmaps get a square box
		// instead.
		if (imgWidth > imgHeight)
		{
			iconWidth = mWidth;
			float wScale = iconWidth * 1.0f / imgWidth;
			iconHeight = Math.round(imgHeight * wScale);
		}
		else
		{
			iconWidth = iconHeight = getWidthClear();
		}

		// The rect is kept in view coordinates at the visible right edge; onDraw offsets it by the
		// current scroll, so it is only recomputed on size changes.
		int right = getWidth() - mInterval;
		// For example, with view width 500, interval 10 and mWidth 30, right is 490 and left is
		// 460. With view height 100 and iconHeight 20, top is 40 and bottom is 60.
		int left = right - mWidth;
		int top = (getHeight() - iconHeight) / 2;
		int bottom = top + iconHeight;

		mVisibleRect = new Rect(left, top, right, bottom);
	}

}
