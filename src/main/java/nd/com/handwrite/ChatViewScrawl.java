/*
 * Touch-driven drawing surface: onTouchEvent turns down, move and up events into a PathStroke for
 * painting and a ScrawlActionGroup of move, midpoint and line actions for replay. Strokes are
 * painted into an offscreen bitmap through its own canvas, and onDraw layers the background color
 * or background bitmap under that bitmap. The action-group list can be read and replaced, and
 * requestRedraw replays it onto the bitmap at the next draw. getBitmapOnSend composes background
 * and strokes into a separate bitmap.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.com.handwrite.action.EraserActionGroup;
import nd.com.handwrite.action.LineToAction;
import nd.com.handwrite.action.MidPointAction;
import nd.com.handwrite.action.MoveToAction;
import nd.com.handwrite.action.PenActionGroup;
import nd.com.handwrite.action.ScrawlActionGroup;

/**
 * 表示一个涂鸦窗口
 * @see PathStroke
 * @see PenPath
 * @see EraserPath
 */
public class ChatViewScrawl extends View {

	/**
	 * While true, onDraw fills only the background color and skips strokes; touches, setBgBitmap
	 * and requestRedraw clear it, and reset and clearAll set it again.
	 */
	private boolean empty = true;
	private Bitmap bgBitmap;
	private boolean redrawPending = false;
	private int eraserMode = 0; // 是否开启橡皮擦 1 打开 0关闭
	private int viewWidth;
	private int viewHeight;
	private int strokeSize = 12;// 当前的笔迹大小
	private int strokeColor = 0xffff0000;// 当前的画笔颜色
	private float lastX, lastY;// 上一个坐标点
	private Bitmap bitmap;// 位图
	private Canvas canvas;// 画布,用来在位图上生成图像
	private ScrawlActionGroup currentGroup;// 当前的涂鸦动作元素
	/**
	 * Replaced wholesale by setScrawActionGroups, so strokes finished afterwards are appended to
	 * the list the caller passed in.
	 */
	private ArrayList<ScrawlActionGroup> actionGroups = new ArrayList<ScrawlActionGroup>();
	// 存放涂鸦动作元素的集合

	public ChatViewScrawl(Context context) {
		super(context);
		initState();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatViewScrawl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public void setScrawActionGroups(final ArrayList<ScrawlActionGroup> actionGroups) {
		this.actionGroups = actionGroups;
	}

	public ArrayList<ScrawlActionGroup> getScrawActionGroups() {
		return actionGroups;
	}

	// 设置当前状态
	private void initState() {
		initSize();
		createBitmaps();
	}

	private void initSize() {// 设置涂鸦窗口的大小
		// Constructors call this before layout, when both sizes are 0, so the bitmap takes the
		// full display size, for example 1080 by 1920 on such a screen.
		if (getWidth() == 0 && getHeight() == 0) {
			DisplayMetrics m = getContext().getResources().getDisplayMetrics();
			viewWidth = m.widthPixels;
			viewHeight = m.heightPixels;
		} else {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	public void refreshBitmaps(){
		createBitmaps();
	}

	private void createBitmaps() {
		PaintFlagsDrawFilter pntFlDf = new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		try {
			bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_4444);
			canvas = new Canvas(bitmap);
			canvas.setDrawFilter(pntFlDf);
		} catch (OutOfMemoryError ex) { // 创建位图失败，处理OOM
			HandWriteUtils.showToast(getContext(),
					R.string.im_chat_hand_write_low_memory);
			Activity context = StyleUtils
					.contextThemeWrapperToActivity(getContext());
			context.finish();
		}
	}

	// ============================================================
	// 初始化或恢复模式
	// ============================================================
	public void reset() {
		empty = true;
		HandWriteUtils.recycleBitmap(bgBitmap);
		bgBitmap = null;
		HandWriteUtils.recycleBitmap(sendBitmap);
		sendBitmap = null;
		createBitmaps();
		postInvalidate();
	}

	// ============================================================
	// 触摸事件处理
	// ============================================================
	private PathStroke currentPath = null;
	private ArrayList<PathStroke> paths = new ArrayList<PathStroke>();

	private void touchDown(float x, float y) {
		lastX = x;
		lastY = y;
		startStroke(x, y);
	}

	/**
	 * eraserMode 0 builds a pen path and pen action group in the current color and size; any other
	 * value builds an eraser pair. Each group opens with a MoveToAction at the touch point.
	 */
	public void startStroke(float x, float y) {
		if (eraserMode == 0) {
			currentPath = new PenPath(x, y, strokeSize, strokeColor);
			currentGroup = new PenActionGroup(strokeColor, strokeSize);
		} else {
			currentPath = new EraserPath(x, y, strokeSize, strokeColor);
			currentGroup = new EraserActionGroup(strokeSize);
		}
		currentGroup.addAction(new MoveToAction(x, y));
	}

	// 在画布上移动笔触，笔触以曲线形式前进
	private void moveStroke(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Moves shorter than 2 pixels on both axes are dropped and lastX/lastY stay put, so small
		// jitter accumulates until it passes the threshold.
		if (dx < 2 && dy < 2) {
			return;
		}
		// The previous point becomes the control point and the midpoint the curve's end, e.g. last
		// (10,10) and new (20,14) give quadTo(10,10,15,12), which rounds corners between touch
		// samples.
		float cx = (lastX + x) / 2;
		float cy = (lastY + y) / 2;
		currentPath.quadTo(lastX, lastY, cx, cy);
		currentGroup.addAction(new MidPointAction(cx, cy));
		lastX = x;
		lastY = y;
	}

	private void endStroke(float x, float y) {
		// Guards against an up event with no stroke in progress; the finished path and group are
		// stored and currentPath is cleared so onDraw stops painting it.
		if (currentPath != null) {
			currentPath.lineTo(x, y);
			paths.add(currentPath);
			currentGroup.addAction(new LineToAction(x, y));
			actionGroups.add(currentGroup);
			currentPath = null;
		}
	}

	// 开始绘制，根据当前坐标位置，绘制图像
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		if (event != null) {
			// Any event marks the view non-empty, and returning true for every non-null event
			// keeps the rest of the gesture's move and up events arriving here.
			empty = false;
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				moveStroke(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				endStroke(x, y);
				invalidate();
				break;
			}
			consumed = true;
		}
		return consumed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (empty) {
			canvas.drawColor(bgColor);
			return;
		}
		// The background bitmap is centred, e.g. a 600 by 400 image in a 1080 by 1600 view is
		// drawn at (240, 600).
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			canvas.drawBitmap(bgBitmap, (getWidth() - bgBitmap.getWidth()) / 2,
					(getHeight() - bgBitmap.getHeight()) / 2, null);
		}
		// Strokes go into the offscreen canvas rather than the screen canvas: either a full replay
		// of the stored groups after requestRedraw or the stroke in progress; then the whole
		// bitmap is drawn over the background.
		if (redrawPending) {
			redrawPending = false;
			for (ScrawlActionGroup item : this.actionGroups) {
				item.draw(this.canvas);
			}
		} else if (currentPath != null) {
			currentPath.draw(this.canvas);
		}
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	private int bgColor = Color.WHITE;// 当前的背景颜色
	private Canvas sendCanvas;// 缓存画布
	private Bitmap sendBitmap;// 缓存图片

	// 生成包含背景和笔迹的待发送图片
	public Bitmap getBitmapOnSend() {
		// Returns null after a toast when allocation runs out of memory; on success the new bitmap
		// is also kept in the sendBitmap field so reset and clearAll can recycle it.
		Bitmap sendBitmap = null;
		try {
			this.sendBitmap = Bitmap.createBitmap(viewWidth, getHeight(),
					Bitmap.Config.ARGB_4444);
			this.sendCanvas = new Canvas(this.sendBitmap);
			this.sendCanvas.drawColor(bgColor);
			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				sendCanvas.drawBitmap(bgBitmap,
						(getWidth() - bgBitmap.getWidth()) / 2,
						(getHeight() - bgBitmap.getHeight()) / 2, null);
			}
			// 绘制笔迹图片
			sendCanvas.drawBitmap(bitmap, 0, 0, null);
			sendBitmap = this.sendBitmap;

		} catch (OutOfMemoryError ex) {
			HandWriteUtils.showToast(getContext(),
					R.string.im_chat_hand_write_low_memory_send);
		}
		return sendBitmap;
	}

	// ============================================================
	// 业务函数
	// ============================================================
	public void setEraserModule(int eraserMode) {
		this.eraserMode = eraserMode;
	}

	public void setCurrentSize(int size) {
		strokeSize = size;
	}

	public void setCurrentColor(int color) {// 画笔颜色
		strokeColor = color;
	}

	public void setBgBitmap(Bitmap bitmap) {// 背景图片
		if (bitmap != null) {
			empty = false;
			bgBitmap = bitmap;
			invalidate();
		}
	}

	public void clearAll() {// 清空当前图像
		HandWriteUtils.recycleBitmap(this.bitmap);
		HandWriteUtils.recycleBitmap(this.bgBitmap);
		HandWriteUtils.recycleBitmap(this.sendBitmap);
		canvas = null;
		sendCanvas = null;
		currentPath = null;
		empty = true;
		paths.clear();
		invalidate();
	}

	public boolean hasContent() {
		return !this.empty;
	}

	public void requestRedraw() {
		this.redrawPending = true;
		this.empty = false;
		invalidate();
	}

}
