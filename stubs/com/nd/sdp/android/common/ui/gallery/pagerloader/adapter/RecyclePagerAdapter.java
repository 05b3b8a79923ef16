// Stand-in for the page adapter of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources: one page per gallery data, made by the binder the Loader registered for the data's type (a single tap
// on a page goes to the Loader's gesture options); the holders of pages that leave the pager are recycled and bound
// again to later pages of the same binder.
package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecyclePagerAdapter extends PagerAdapter {

    /** The view of one gallery page. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        /** Called while the pager scrolls away from this page. */
        public void onScroll() {
        }

        /** The view the gallery's opening and closing transition follows. */
        public View getTrackView() {
            return itemView;
        }
    }

    private final List<GalleryData> mDatas = new ArrayList<GalleryData>();
    private final Loader mLoader;
    private final Map<GalleryViewBinder, LinkedList<Object>> mRecycled = new HashMap<GalleryViewBinder, LinkedList<Object>>();
    private final Map<Integer, ViewHolder> mShown = new HashMap<Integer, ViewHolder>();

    /**
     * @param loader the binders of the data types and the gesture options
     * @param datas  the pages
     */
    public RecyclePagerAdapter(Loader loader, List<? extends GalleryData> datas) {
        mLoader = loader;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /** The pages; changes show after notifyDataSetChanged(). */
    public List<GalleryData> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final GalleryData data = mDatas.get(position);
        GalleryViewBinder binder = mLoader.getBinder(data);
        if (binder == null) {
            throw new IllegalStateException("No gallery binder registered for " + data.getClass().getName());
        }
        LinkedList<Object> pool = mRecycled.get(binder);
        Object holder = pool == null || pool.isEmpty() ? binder.onCreateViewHolder(container) : pool.removeFirst();
        View itemView = ((ViewHolder) holder).itemView;
        container.addView(itemView);
        mShown.put(position, (ViewHolder) holder);
        binder.onBindViewHolder(holder, data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoader.onSingleTap(view, data, mDatas.indexOf(data));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return mLoader.getPlugin() != null && mLoader.getPlugin().onLongClick(view, data);
            }
        });
        return new Page(holder, binder, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Page page = (Page) object;
        container.removeView(((ViewHolder) page.holder).itemView);
        if (mShown.get(position) == page.holder) {
            mShown.remove(position);
        }
        page.binder.onRecycleViewHolder(page.holder);
        LinkedList<Object> pool = mRecycled.get(page.binder);
        if (pool == null) {
            pool = new LinkedList<Object>();
            mRecycled.put(page.binder, pool);
        }
        pool.add(page.holder);
    }

    /** The holder of the page at the position while the pager shows it, else null. */
    public ViewHolder getViewHolder(int position) {
        return mShown.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) ((Page) object).holder).itemView == view;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mDatas.indexOf(((Page) object).data);
        return index < 0 ? POSITION_NONE : index;
    }

    private static class Page {
        final Object holder;
        final GalleryViewBinder binder;
        final GalleryData data;

        Page(Object holder, GalleryViewBinder binder, GalleryData data) {
            this.holder = holder;
            this.binder = binder;
            this.data = data;
        }
    }
}
