package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that takes the height of its rows when its RecyclerView wraps its content (the reward grid of a task
 * page inside a scrolling page).
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
