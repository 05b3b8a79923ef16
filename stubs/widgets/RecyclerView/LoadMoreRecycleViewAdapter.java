/*
 * Stand-in for the maker's widgets library's LoadMoreRecycleViewAdapter: an adapter over the subclass's
 * rows with one footer row below them, saying that more is loading or that the list is complete.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_FINISH = 2;

    protected final Context mLoadMoreContext;
    private int mFooter = FOOTER_NONE;
    private boolean mFinish;

    public LoadMoreRecycleViewAdapter(Context context) {
        mLoadMoreContext = context;
    }

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public abstract VH onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    /** The footer says the list is complete (shown once the loading footer is removed). */
    public void setFinishFooterView() {
        mFinish = true;
    }

    /** Takes the "loading more" footer off (the finish footer stays when set). */
    public void removeDefaultFooterView() {
        mFooter = mFinish ? FOOTER_FINISH : FOOTER_NONE;
    }

    /** Shows the "loading more" footer. */
    public void addDefaultFooterView() {
        mFinish = false;
        mFooter = FOOTER_LOADING;
    }

    /** Releases what the adapter holds when its page closes; the base holds nothing. */
    public void onDestroy() {
    }

    @Override
    public final int getItemCount() {
        return getRealItemCount() + (mFooter == FOOTER_NONE ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        return position >= getRealItemCount() ? TYPE_FOOTER : getRealItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(mFooter == FOOTER_FINISH
                    ? R.string.weibo_list_footer_finish : R.string.weibo_list_footer_loading);
            return;
        }
        onBindRealViewHolder((VH) holder, position);
    }
}
