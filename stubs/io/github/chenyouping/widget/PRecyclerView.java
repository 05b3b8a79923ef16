// Stand-in for the paging RecyclerView library io.github.chenyouping.widget (no registry serves it), written from its
// callers in part social3: a RecyclerView that asks its data source for pages on a worker looper and shows them.
package io.github.chenyouping.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PRecyclerView<VH extends PRecyclerView.PViewHolder, T> extends RecyclerView {

    private final List<T> mData = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IAdapter<VH, T> mAdapter;
    private IDataSource<T> mDataSource;
    private Handler mWorker;
    private boolean mLoading;
    private boolean mHasMore = true;

    public PRecyclerView(Context context) {
        this(context, null);
    }

    public PRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= mData.size() - 1) {
                    load(false);
                }
            }
        });
    }

    /**
     * Binds the adapter and the data source and loads the first page; pages are fetched on the looper's thread.
     */
    public void init(IAdapter<VH, T> adapter, IDataSource<T> dataSource, Looper looper) {
        mAdapter = adapter;
        mDataSource = dataSource;
        mWorker = new Handler(looper);
        setAdapter(new Adapter<VH>() {
            @Override
            public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(VH holder, int position) {
                mAdapter.onBindViewHolder(holder, position, mData.get(position));
            }

            @Override
            public int getItemViewType(int position) {
                return mAdapter.getItemViewType(position);
            }

            @Override
            public long getItemId(int position) {
                return mAdapter.getItemId(position, mData.get(position));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
        load(true);
    }

    /** Reloads from the first page. */
    public void refresh() {
        load(true);
    }

    public void notifyItemRemoved(int index) {
        if (index >= 0 && index < mData.size()) {
            mData.remove(index);
            getAdapter().notifyItemRemoved(index);
        }
    }

    /** A copy of the items shown. */
    public List<T> getDataClone() {
        return new ArrayList<>(mData);
    }

    private void load(final boolean refresh) {
        if (mWorker == null || mLoading || (!refresh && !mHasMore)) {
            return;
        }
        mLoading = true;
        final int offset = refresh ? 0 : mData.size();
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                List<T> page;
                try {
                    page = mDataSource.next(offset, mDataSource.size());
                } catch (PException e) {
                    page = null;
                }
                final List<T> result = page;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoading = false;
                        if (result == null) {
                            return;
                        }
                        if (refresh) {
                            mData.clear();
                        }
                        mData.addAll(result);
                        mHasMore = result.size() >= mDataSource.size();
                        getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /** Gives the items of one page. */
    public interface IDataSource<T> {
        List<T> next(int offset, int size) throws PException;

        /** The page size. */
        int size();
    }

    /** Creates and binds the rows. */
    public interface IAdapter<VH extends PViewHolder, T> {
        VH onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(VH holder, int position, T data);

        int getItemViewType(int position);

        long getItemId(int position, T data);
    }

    public static class PViewHolder extends ViewHolder {
        public PViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** A page that could not be loaded. */
    public static class PException extends Exception {
        public PException(String message) {
            super(message);
        }

        public PException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
