// Stand-in for the scrawl board's stroke model (nd.com.handwrite.action, absent from the sources): one step of a
// stroke, replayed onto a path.
package nd.com.handwrite.action;

import android.graphics.Path;

import java.io.Serializable;

public abstract class ScrawlAction implements Serializable {
    private static final long serialVersionUID = 1L;

    protected final float x;
    protected final float y;

    protected ScrawlAction(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Applies this step to the path; last holds the previous touch point ([0] x, [1] y) and is updated. */
    public abstract void apply(Path path, float[] last);
}
