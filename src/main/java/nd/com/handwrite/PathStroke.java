/*
 * Holds one stroke being drawn. The constructor sets up a round-jointed, round-capped outline
 * paint and starts the path at the pressed point. quadTo and lineTo then extend that path as the
 * touch moves, and draw paints everything added so far.
 */
package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 涂鸦窗口中正在画的一笔：从按下的点开始，沿曲线前进
 * @see PenPath
 * @see EraserPath
 */
public abstract class PathStroke {
	protected final Path path = new Path();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

	protected PathStroke(float x, float y, int size, int color) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(size);
		paint.setColor(color);
		// Without this moveTo the first quadTo or lineTo would start from the origin instead of
		// the pressed point.
		path.moveTo(x, y);
	}

	public void quadTo(float x1, float y1, float x2, float y2) {
		path.quadTo(x1, y1, x2, y2);
	}

	public void lineTo(float x, float y) {
		path.lineTo(x, y);
	}

	public void draw(Canvas canvas) {
		// A null canvas makes draw do nothing.
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
	}
}
