/*
 * Horizontal hue picker: the top two thirds show a gradient from red back to red, and the bottom
 * third shows the chosen color. Touches pick the color under the finger, and the listener is told
 * only on lift.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通用颜色选择条：从左到右的色相条，点中的位置即所选颜色；下方一条显示当前颜色
 * @see ChatViewColorPanel
 */
public class ChatViewUniversalColor extends View {
	/**
	 * Seven stops make six equal segments; the gradient and colorAt both spread them evenly.
	 */
	private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

	private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ChatViewScrawlContainer.ColorSwitchListener listener;
	private int color = Color.BLACK;

	public ChatViewUniversalColor(Context context) {
		super(context);
	}

	public ChatViewUniversalColor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorSwitchListener listener) {
		this.listener = listener;
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	/** 色相条上 x 处的颜色 */
	int colorAt(float x) {
		int width = getWidth();
		if (width <= 0) {
			return color;
		}
		// Example: width 600 and x 150 give position 1.5, index 1 and fraction 0.5, halfway from
		// yellow to green, which is rgb(127, 255, 0). Any x at or past 600 clamps to the last red.
		float position = Math.max(0, Math.min(1, x / width)) * (HUES.length - 1);
		// Caps the index at 5 so that index + 1 stays inside the array at the right edge.
		int index = Math.min((int) position, HUES.length - 2);
		float fraction = position - index;
		int from = HUES[index];
		int to = HUES[index + 1];
		return Color.rgb(
				(int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilt for each size so the gradient spans the full width.
		huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a height of 90 puts the hue band at 0 to 60 and the color band at 60 to 90.
		int hueBottom = getHeight() * 2 / 3;
		canvas.drawRect(0, 0, getWidth(), hueBottom, huePaint);
		colorPaint.setColor(color);
		canvas.drawRect(0, hueBottom, getWidth(), getHeight(), colorPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				setColor(colorAt(event.getX()));
				return true;
			// Only lifting the finger notifies the listener; down and move just update the
			// preview.
			case MotionEvent.ACTION_UP:
				setColor(colorAt(event.getX()));
				if (listener != null) {
					listener.onColorChanged(color);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
