/*
 * Supplies the sku rows to a RecyclerViewHeaderFooterAdapter, which calls these methods to build
 * and fill one row type. The data comes from setData and is held by reference. Each bound row
 * carries its PromotionSKU as the view tag and shares the single click listener from the page, so
 * the listener finds the tapped sku through getTag.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.PromotionSKU;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * The skus of a sales promotion page: picture, name, the promotion price and the price struck through; a tap is
 * handed to the page's click listener (the sku on the view's tag).
 */
public class PromotionSKUListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Its application context is used for Glide loads.
     */
    private final FragmentActivity mActivity;
    private final View.OnClickListener mOnClickListener;
    /**
     * Null until setData; getItemCount treats null as an empty list.
     */
    private List<PromotionSKU> mPromotionSKUs;

    public PromotionSKUListIntermediary(FragmentActivity activity, View.OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener = onClickListener;
    }

    /**
     * Stores the list as given without copying it and without refreshing anything, so the caller
     * must notify the adapter.
     */
    public void setData(List<PromotionSKU> promotionSKUs) {
        mPromotionSKUs = promotionSKUs;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        return new SkuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_payct_list_item_promotion_sku, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so the list is non-null here.
        PromotionSKU sku = mPromotionSKUs.get(position);
        SkuViewHolder skuHolder = (SkuViewHolder) holder;
        skuHolder.mTvName.setText(sku.getName());
        skuHolder.mTvPromotionPrice.setText(sku.getDisplayPromotionPrice());
        skuHolder.mTvPrice.setText(sku.getDisplayPrice());
        // The strike-through flag is added with OR on every bind, so a recycled row keeps its
        // other paint flags and gets the flag only once.
        skuHolder.mTvPrice.setPaintFlags(skuHolder.mTvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The placeholder shows while the photo loads.
        Glide.with(mActivity.getApplicationContext()).load(sku.getPhotoUrl())
                .placeholder(R.drawable.el_payct_default_2).into(skuHolder.mIvImage);
        // Tag and listener are reset on every bind, so a recycled row always points at its current
        // sku.
        holder.itemView.setTag(sku);
        holder.itemView.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so no position is bound before setData.
        return mPromotionSKUs == null ? 0 : mPromotionSKUs.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemCount, this does not check for null data.
        return mPromotionSKUs.get(position);
    }

    /**
     * Looks up the four row views once per inflated row.
     */
    static class SkuViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvImage;
        final TextView mTvName;
        final TextView mTvPromotionPrice;
        final TextView mTvPrice;

        SkuViewHolder(View view) {
            super(view);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPromotionPrice = (TextView) view.findViewById(R.id.tv_promotion_price);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
