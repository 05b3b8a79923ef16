/*
 * RecyclerView adapter that shows one custom header view per ViewFactory, followed by one contact
 * row per SearchItem. Both lists are copied into the adapter's own lists at construction, so later
 * changes to the caller's lists are not shown. Positions below the factory count map to headers,
 * and the rest map to data items offset by that count.
 */
package com.nd.module_im.search_v2.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.module_im.search_v2.model.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter2 extends RecyclerView.Adapter {
    private List<SearchItem> dataItems = new ArrayList<>();
    private List<ViewFactory> viewFactories = new ArrayList<>();

    public ListAdapter2(List<ViewFactory> viewFactories, List<SearchItem> items) {
        if (items != null) {
            dataItems.addAll(items);
        }
        if (viewFactories != null) {
            this.viewFactories.addAll(viewFactories);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detaching a contact row stops its title subscription, so rows that are off screen stop
        // updating.
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).unbind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own negative type: position 0 is -1 and position 2 is -3. These
        // never clash with 0, the type shared by every contact row.
        if (position < viewFactories.size()) {
            return -position - 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0) {
            // Reverses that encoding: type -3 gives factory index 2.
            ViewFactory factory = viewFactories.get(-viewType - 1);
            return new CustomViewHolder(factory.createView(parent));
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_list_item_vertical, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            // With 2 headers, position 2 is data item 0.
            SearchItem item = dataItems.get(position - viewFactories.size());
            ((ContactViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return viewFactories.size() + dataItems.size();
    }
}
