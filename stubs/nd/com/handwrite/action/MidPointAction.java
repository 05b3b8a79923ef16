// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): a curve from the
// previous midpoint to this midpoint of two touch points; its control point is the touch point between them.
package nd.com.handwrite.action;

import android.graphics.Path;

public class MidPointAction extends ScrawlAction {
    private static final long serialVersionUID = 1L;

    public MidPointAction(float x, float y) {
        super(x, y);
    }

    @Override
    public void apply(Path path, float[] last) {
        // last holds the previous touch point (the control point); this midpoint lies halfway to the next one
        path.quadTo(last[0], last[1], x, y);
        last[0] = 2 * x - last[0];
        last[1] = 2 * y - last[1];
    }
}
