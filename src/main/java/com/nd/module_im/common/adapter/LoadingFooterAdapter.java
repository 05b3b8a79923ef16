/*
 * Wraps another RecyclerView adapter through HeaderRecyclerAdapter and adds a footer that holds a
 * loading indicator, the view with id llPb. That indicator starts hidden, and showLoading and
 * hideLoading switch its visibility through the base class's setFooterViewState.
 */
package com.nd.module_im.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.recycler.HeaderRecyclerAdapter;

public class LoadingFooterAdapter extends HeaderRecyclerAdapter {

    public LoadingFooterAdapter(RecyclerView.Adapter adapter) {
        // Passes the wrapped adapter and the counts 0 and 1 to the base class, then marks llPb at
        // index 0 as GONE, so the footer shows no spinner until showLoading is called.
        super(adapter, 0, 1);
        setFooterViewState(R.id.llPb, 0, View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int itemType) {
        // No header view is ever built here; this depends on the base class never asking for a
        // header.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int itemType) {
        // Inflates against parent with attachToRoot false, so RecyclerView can attach the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_loading_bottom, parent, false);
        view.setVisibility(View.VISIBLE);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder footerHolder, int position) {

    }
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void showLoading(){
        // Uses the same id and index as the constructor; only the visibility differs.
        setFooterViewState(R.id.llPb, 0, View.VISIBLE);
    }

    public void hideLoading(){
        setFooterViewState(R.id.llPb, 0, View.GONE);
    }
}
