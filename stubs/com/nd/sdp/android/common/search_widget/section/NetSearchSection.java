// Stand-in for the search widget SDK's section package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络搜索入口：一项“在网络中搜索 关键字”，点击后交给监听者用这些网络搜索源搜索
 */
public class NetSearchSection extends Section {

    public interface OnNetSearchItemClickListener {
        void onNetSearchClicked(View v, List<String> sourceCodes);
    }

    private final List<String> mSourceCodes;
    private final List<String> mSourceNames;
    private final String mKeyword;
    private final int mHeaderLayoutId;
    private OnNetSearchItemClickListener mListener;

    public NetSearchSection(List<String> sourceCodes, List<String> sourceNames, String keyword, int headerLayoutId) {
        mSourceCodes = new ArrayList<>(sourceCodes);
        mSourceNames = new ArrayList<>(sourceNames);
        mKeyword = keyword;
        mHeaderLayoutId = headerLayoutId;
        setHasHeader(true);
    }

    public void setOnNetSearchItemClickListener(OnNetSearchItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchSection.TextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_item_net_search, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchSection.TextViewHolder textHolder = (SearchSection.TextViewHolder) holder;
        textHolder.mText.setText(holder.itemView.getContext().getString(
                R.string.search_widget_net_search_item, mKeyword, TextUtils.join("、", mSourceNames)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNetSearchClicked(v, mSourceCodes);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new SearchSection.TextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mHeaderLayoutId, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((SearchSection.TextViewHolder) holder).mText.setText(R.string.search_widget_net_search);
    }
}
