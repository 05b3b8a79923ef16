package com.nd.hy.android.refactor.elearning.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one card template and its view holder.
 */
public interface ITempViewBuilder {

    View build(LayoutInflater inflater, ViewGroup parent);

    RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent);
}
