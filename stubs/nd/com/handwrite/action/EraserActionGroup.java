// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): an eraser stroke,
// clearing what is under it.
package nd.com.handwrite.action;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EraserActionGroup extends ScrawlActionGroup {
    private static final long serialVersionUID = 1L;

    public EraserActionGroup(int strokeSize) {
        super(strokeSize);
    }

    @Override
    protected Paint createPaint() {
        Paint paint = createStrokePaint();
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }
}
