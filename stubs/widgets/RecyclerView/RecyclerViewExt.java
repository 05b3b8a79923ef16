/*
 * Stand-in for the maker's widgets library's RecyclerViewExt: a RecyclerView that tells a listener when its
 * last item comes into view (to load the next page), and one when its first item comes back into view while
 * scrolling up (to load earlier pages).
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

    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnFirstItemVisibleListener mOnFirstItemVisibleListener;

    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                if (mOnFirstItemVisibleListener != null && dy < 0 && first == 0) {
                    mOnFirstItemVisibleListener.onFirstItemVisible();
                }
                if (mOnLastItemVisibleListener == null) {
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

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        mOnFirstItemVisibleListener = listener;
    }
}
