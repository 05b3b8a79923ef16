/*
 * Stands in for the course study frame's catalog row holder (com.nd.hy.android.lesson.core.views.content, absent
 * from the sources): binds its views once, then shows one catalog row at a time.
 */
package com.nd.hy.android.lesson.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.core.views.common.CatalogListItem;

public abstract class BaseStudyViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View root) {
        super(root);
        onBindView(root);
    }

    public abstract void onBindView(View root);

    public abstract void onPopulateView(int position, CatalogListItem<T> item);

    /** The row the holder showed when its view leaves the window; none by default. */
    public CatalogListItem<T> onViewDetachedFromWindow() {
        return null;
    }
}
