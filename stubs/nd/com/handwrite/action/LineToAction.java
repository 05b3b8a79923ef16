// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): the stroke ends here.
package nd.com.handwrite.action;

import android.graphics.Path;

public class LineToAction extends ScrawlAction {
    private static final long serialVersionUID = 1L;

    public LineToAction(float x, float y) {
        super(x, y);
    }

    @Override
    public void apply(Path path, float[] last) {
        path.lineTo(x, y);
        last[0] = x;
        last[1] = y;
    }
}
