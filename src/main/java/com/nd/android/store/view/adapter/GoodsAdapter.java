/*
 * Lays out goods summaries in a RecyclerView in one of two modes held in mode: the value 1 gives a
 * single goods per row, and any other value pairs goods. getRealItemCount turns the goods count
 * into a row count, onCreateRealViewHolder picks the row view by mode, and onBindRealViewHolder
 * maps a row index back to one or two goods. Clicks from either row view go to the one
 * OnGoodsClickListener, if it is set. setMode switches layouts and refreshes every row.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends StoreBaseAdapter<GoodsSummaryInfo, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    // 0: two goods per row, 1: one goods per row
    private int mode = 0;
    private OnGoodsClickListener listener;
    private Context context;

    public GoodsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GoodsAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns mode as the view type, so holders made for one layout are not handed back for the
     * other after setMode.
     */
    @Override
    public int getRealItemViewType(int position) {
        return mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Branches on the current mode rather than viewType; the two agree because
        // getRealItemViewType returns mode.
        if (mode == 1) {
            StoreSingleGoodsItem singleItem = new StoreSingleGoodsItem(context);
            singleItem.setListener(new StoreGoodsItemView.StoreItemViewClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(String goodsId) {
                    // The listener is read at click time, so a listener set after rows were
                    // created still receives their clicks.
                    if (listener != null) {
                        listener.onClick(goodsId);
                    }
                }
            });
            viewHolder = new SingleGoodsViewHolder(singleItem);
        } else {
            StoreGoodsItemView view = new StoreGoodsItemView(context);
            view.setListener(new StoreGoodsItemView.StoreItemViewClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(String goodsId) {
                    if (listener != null) {
                        listener.onClick(goodsId);
                    }
                }
            });
            viewHolder = new GoodsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof GoodsViewHolder) {
            final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            // With an odd goods count the last row has only a left goods. For example, 5 goods
            // give 3 rows, and row 2 binds item 4 with null.
            if (i == getRealItemCount() - 1 && getCount() % 2 != 0) {
                goodsHolder.goodsView.bindItems(getItem(i * 2), null);
            } else {
                // Row i shows goods 2i and 2i+1, so row 1 shows items 2 and 3.
                goodsHolder.goodsView.bindItems(getItem(i * 2), getItem(i * 2 + 1));
            }
        } else if (holder instanceof SingleGoodsViewHolder) {
            final SingleGoodsViewHolder singleHolder = (SingleGoodsViewHolder) holder;
            singleHolder.itemView.setData(getItem(i));
        }
    }

    @Override
    public int getRealItemCount() {
        // Paired mode rounds up: 5 goods give (5+1)/2 = 3 rows, and 4 goods give 2.
        int count = 0;
        if (getCount() == 0) count = 0;
        else if (mode == 1) count = getCount();
        else count = (getCount() + 1) / 2;
        return count;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        StoreGoodsItemView goodsView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsView = (StoreGoodsItemView) itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class SingleGoodsViewHolder extends RecyclerView.ViewHolder {
        StoreSingleGoodsItem itemView;

        public SingleGoodsViewHolder(StoreSingleGoodsItem itemView) {
            super(itemView);
            this.itemView = itemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public void addDataToFooter(List data) {
        if (data != null) {
            // Refreshes everything rather than just the appended range, because in paired mode a
            // new goods can fill the previous last row's empty right slot.
            getData().addAll(data);
            notifyDataSetChanged();
        }
    }

    public interface OnGoodsClickListener {
        void onClick(String goodsId);
    }
}
