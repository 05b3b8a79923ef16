// Stand-in for the search widget SDK's section package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个搜索源的搜索结果：头部为搜索源名称，尾部为“查看更多”
 */
public class SearchSection<T> extends Section {

    public interface OnFooterClickListener {
        void onFooterClicked(View v, ISearchProvider provider);
    }

    private final ISearchProvider<T> mProvider;
    private final List<T> mData = new ArrayList<>();
    private final CharSequence mHeader;
    private final CharSequence mFooter;
    private OnFooterClickListener mOnFooterClickListener;

    public SearchSection(ISearchProvider<T> provider, List<T> data, CharSequence header, CharSequence footer) {
        mProvider = provider;
        if (data != null) {
            mData.addAll(data);
        }
        mHeader = header;
        mFooter = footer;
        setHasHeader(!TextUtils.isEmpty(header));
        setHasFooter(!TextUtils.isEmpty(footer));
    }

    public ISearchProvider<T> getProvider() {
        return mProvider;
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(List<T> data) {
        mData.addAll(data);
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mProvider.getItemViewType(mData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return mProvider.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        mProvider.onBindViewHolder(holder, mData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_header_section, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextViewHolder) holder).mText.setText(mHeader);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_footer_section, parent, false));
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((TextViewHolder) holder).mText.setText(mFooter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFooterClickListener != null) {
                    mOnFooterClickListener.onFooterClicked(v, mProvider);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof TextViewHolder)) {
            mProvider.onViewRecycled(holder);
        }
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        TextViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.search_widget_tv_section_text);
        }
    }
}
