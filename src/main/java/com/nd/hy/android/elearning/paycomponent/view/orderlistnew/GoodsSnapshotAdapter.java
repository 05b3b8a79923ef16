/*
 * RecyclerView adapter that shows goods snapshots with an image, a name, an original price and a
 * promotional price. The list comes from the constructor or setmCourseTypeList. onBindViewHolder
 * picks which prices to show and whether to strike through the original price.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSnapshotVo;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class GoodsSnapshotAdapter extends RecyclerView.Adapter<GoodsSnapshotAdapter.ViewHolder> {
    /**
     * Replaced by the parent's context each time a holder is created, so the constructor value is
     * only used until the first row is created.
     */
    private Context mContext;
    /**
     * Null until set; getItemCount then reports 0.
     */
    private List<GoodsSnapshotVo> mGoodsSnapshotVoList;

    public GoodsSnapshotAdapter(Context context, List<GoodsSnapshotVo> goodsSnapshotList) {
        this.mContext = context;
        this.mGoodsSnapshotVoList = goodsSnapshotList;
    }

    public GoodsSnapshotAdapter(Context context) {
        this.mContext = context;
    }

    public void setmCourseTypeList(List<GoodsSnapshotVo> goodsSnapshotList) {
        this.mGoodsSnapshotVoList = goodsSnapshotList;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        TextView mTvName;
        TextView mTvPrice1;
        TextView mTvPrice2;

        public ViewHolder(View view) {
            super(view);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPrice1 = (TextView) view.findViewById(R.id.tv_price1);
            // mTvPrice2 is the view with id tv_price and holds the promotional price.
            mTvPrice2 = (TextView) view.findViewById(R.id.tv_price);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_payct_list_item_order_good, parent, false);
        mContext = parent.getContext();
        ViewHolder holder = new ViewHolder(v);
        return holder;


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Nothing binds when there is no holder or no list.
        if (holder == null || mGoodsSnapshotVoList == null || mGoodsSnapshotVoList.size() == 0) {
            return;
        }
        final GoodsSnapshotVo goodsSnapshotVo = mGoodsSnapshotVoList.get(position);
        if (goodsSnapshotVo == null) {
            return;
        }
        // 加载图片
        Glide.with(mContext.getApplicationContext())
                .load(FixedEbpUrl.from(goodsSnapshotVo.getPhotoUrl()))
                .placeholder(R.drawable.el_payct_default_2)
                .into(holder.mIvImage);

        holder.mTvName.setText(goodsSnapshotVo.getName());
        // This first visibility choice, from singlePromotion, is always overridden by the amount
        // comparison just below.
        holder.mTvPrice2.setVisibility(goodsSnapshotVo.getSinglePromotion()==0?View.GONE:View.VISIBLE);
        holder.mTvPrice1.setText(goodsSnapshotVo.getDisplayAmount() );
        // The amounts decide the layout. Amount 100 with settlement 80 shows the promotion and
        // strikes through the original price. Amount 100 with settlement 100 hides the promotional
        // price.
        if (goodsSnapshotVo.getAmount() == goodsSnapshotVo.getSettlementAmount()) {
            holder.mTvPrice2.setVisibility(View.GONE);
        } else {
            holder.mTvPrice2.setVisibility(View.VISIBLE);
            // The strike flag is OR-ed onto the existing paint flags, so the other text flags
            // stay.
            holder.mTvPrice1.setPaintFlags(holder.mTvPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.mTvPrice2.setText(goodsSnapshotVo.getDisplaySinglePromotionAmount());
        // An amount of 0 hides the original price whatever the branch above chose.
        if (goodsSnapshotVo.getAmount() == 0) {
            holder.mTvPrice1.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mGoodsSnapshotVoList == null ? 0 : mGoodsSnapshotVoList.size();
    }
}
