// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): the steps of one
// stroke, kept (serializable, for the saved state) and drawn again with the stroke's paint.
package nd.com.handwrite.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ScrawlActionGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    protected final int strokeSize;
    private final ArrayList<ScrawlAction> actions = new ArrayList<ScrawlAction>();

    protected ScrawlActionGroup(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void addAction(ScrawlAction action) {
        actions.add(action);
    }

    /** The paint the stroke is drawn with. */
    protected abstract Paint createPaint();

    public void draw(Canvas canvas) {
        Path path = new Path();
        float[] last = new float[2];
        for (ScrawlAction action : actions) {
            action.apply(path, last);
        }
        canvas.drawPath(path, createPaint());
    }

    protected Paint createStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeSize);
        return paint;
    }
}
