// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): a pen stroke.
package nd.com.handwrite.action;

import android.graphics.Paint;

public class PenActionGroup extends ScrawlActionGroup {
    private static final long serialVersionUID = 1L;

    private final int color;

    public PenActionGroup(int color, int strokeSize) {
        super(strokeSize);
        this.color = color;
    }

    @Override
    protected Paint createPaint() {
        Paint paint = createStrokePaint();
        paint.setColor(color);
        return paint;
    }
}
