/*
 * Stand-in for the maker's widgets library's RecyclerViewExt: a RecyclerView that tells a listener when its
 * last item comes into view (to load the next page).
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewExt extends RecyclerView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnLastItemVisibleListener mOnLastItemVisibleListener;

    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnLastItemVisibleListener == null || !(getLayoutManager() instanceof LinearLayoutManager)
                        || getAdapter() == null) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                if (dy > 0 && last >= getAdapter().getItemCount() - 1) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }
}
