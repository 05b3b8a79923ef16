/*
 * Lays out one row of two StoreGoodsItem cards, left and right, which bindItems fills together.
 * Taps on either card are forwarded to one StoreItemViewClickListener. That listener is read at
 * click time, so setListener may be called before or after binding.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 商品View
 * 注：用来布局 Goods Item
 * 用处：实现商城首页一行两列排列
 */
public class StoreGoodsItemView extends LinearLayout {

    private Context context;
    private StoreGoodsItem leftItem;
    private StoreGoodsItem rightItem;

    private StoreItemViewClickListener listener;
    
    public StoreGoodsItemView(Context context) {
        super(context);
        this.context = context;

        // Inflate the layout 
        View view = LayoutInflater.from(this.context).inflate(R.layout.store_new_list_commodity_item_view, this, true);
        leftItem = (StoreGoodsItem) view.findViewById(R.id.commodity_left_item);
        rightItem = (StoreGoodsItem) view.findViewById(R.id.commodity_right_item);
    }

    /**
     * 将左右 Item 绑定数据
     *
     * @param leftGoods
     * @param rightGoods
     */
    public void bindItems(GoodsSummaryInfo leftGoods, GoodsSummaryInfo rightGoods) {
        leftItem.setData(leftGoods);

        // A new forwarding listener is set on every bind. It needs no goods of its own, since each
        // card passes the id it has bound.
        leftItem.setListener(new StoreGoodsItem.StoreItemClickListener() {
            @Override
            public void onItemClick(String goodsId) {
                if (listener != null) {
                    listener.onItemClick(goodsId);
                }
            }
        });

        // A null right goods hides the card with INVISIBLE, which keeps its space in the layout.
        // Its earlier data and listener are left unchanged.
        if (rightGoods == null) {
            rightItem.setVisibility(View.INVISIBLE);
        } else {
            rightItem.setVisibility(View.VISIBLE);
            rightItem.setData(rightGoods);

            rightItem.setListener(new StoreGoodsItem.StoreItemClickListener() {
                @Override
                public void onItemClick(String goodsId) {
                    if (listener != null) {
                        listener.onItemClick(goodsId);
                    }
                }
            });
        }
    }

    public void setListener(StoreItemViewClickListener listener) {
        this.listener = listener;
    }

    public interface StoreItemViewClickListener {
        public void onItemClick(String goodsId);
    }
}
