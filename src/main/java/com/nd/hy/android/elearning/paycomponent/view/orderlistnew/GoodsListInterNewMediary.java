/*
 * Feeds goods-snapshot rows to RecyclerViewHeaderFooterAdapter. setData swaps in the list that
 * getItemCount and bindLiveData read. getViewHolder inflates one row layout, and
 * populateViewHolder fills it with the image and name. Each row's root gets the caller's click
 * listener and the snapshot as its tag, so the listener can tell which goods was tapped. Every
 * position reports view type 0.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSnapshotVo;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class GoodsListInterNewMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    private List<GoodsSnapshotVo> mGoodsSnapshotVoList;
    private FragmentActivity mActivity;
    /**
     * The listener passed in by the caller; in ElpayResultFragment this is the fragment itself.
     */
    View.OnClickListener mOnClickListener;
    GoodsSnapshotAdapter mGoodsSnapshotAdapter;


    public GoodsListInterNewMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        this.mActivity = activity;
        mOnClickListener = onItemClickListener;
    }

    public void setData(List<GoodsSnapshotVo> goodsSnapshotVoList) {
        // The list is held as given, so the caller must refresh the adapter after setting it.
        this.mGoodsSnapshotVoList = goodsSnapshotVoList;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvImage;
        TextView mTvDes;
        LinearLayout mLlItemRoot;

        public SimpleViewHolder(View v) {
            super(v);
            mIvImage = (ImageView) v.findViewById(R.id.iv_image);
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            mTvDes = (TextView) v.findViewById(R.id.tv_des);
            mLlItemRoot = (LinearLayout) v.findViewById(R.id.ll_item_root);


        }

    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.el_payct_list_item_order_good_result, viewGroup, false);
        return new SimpleViewHolder(v);

    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Other holder types are left unbound.
        if (viewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) viewHolder, position);
        }
    }


    private void bindLiveData(final SimpleViewHolder holder, int position) {

        // The position is used directly as the list index. A null entry returns before anything is
        // bound.
        final GoodsSnapshotVo goodsSnapshotVo = mGoodsSnapshotVoList.get(position);
        if (goodsSnapshotVo == null) {
            return;
        }

        // 加载图片
        Glide.with(mActivity.getApplicationContext())
                .load(FixedEbpUrl.from(goodsSnapshotVo.getPhotoUrl()))
                .placeholder(R.drawable.el_payct_default_2)
                .into(holder.mIvImage);

        holder.mTvName.setText(goodsSnapshotVo.getName());
        // The description is cleared on each bind, so a recycled row never shows old text.
        holder.mTvDes.setText("");
        holder.mLlItemRoot.setOnClickListener(mOnClickListener);
        // The tag is what ElpayResultFragment.onClick casts back to GoodsSnapshotVo for the
        // ll_item_root id.
        holder.mLlItemRoot.setTag(goodsSnapshotVo);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Before setData, or after a null list, no rows exist.
        return mGoodsSnapshotVoList == null ? 0 : mGoodsSnapshotVoList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }


}
