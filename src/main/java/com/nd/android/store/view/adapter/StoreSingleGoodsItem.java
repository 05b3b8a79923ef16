/*
 * Renders one goods entry for a single-column list. setData fills the image, price, name, rebate
 * label and one status badge from a GoodsSummaryInfo. A tap reports the bound goods' id to a
 * StoreGoodsItemView.StoreItemViewClickListener. Every constructor runs init, which inflates the
 * layout, looks up the views, sets the price text size to fontsize14 and installs the click
 * handler. Unlike StoreGoodsItem it has no remind, voucher, off-shelf, bought or seckill-progress
 * views, and during a seckill only the price changes.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * 单列商品条目
 */
public class StoreSingleGoodsItem extends RelativeLayout {
    private ImageView image;
    private PriceView priceView;
    private TextView nameView;
    private TextView favourableView;
    private TextView expView;
    private TextView stateView;

    /**
     * Holds the last goods bound by setData. The click handler reads it at click time, so clicks
     * before any binding are ignored.
     */
    private GoodsSummaryInfo goods;
    private StoreGoodsItemView.StoreItemViewClickListener listener;

    public StoreSingleGoodsItem(Context context) {
        super(context);
        init();
    }

    public StoreSingleGoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreSingleGoodsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        LayoutInflater.from(this.getContext()).inflate(R.layout.store_single_new_list_commodity_item, this, true);

        image = (ImageView) findViewById(R.id.iv_new_store_commodity_image);
        nameView = (TextView) findViewById(R.id.tv_new_store_commodity_name);
        priceView = (PriceView) findViewById(R.id.store_goods_list_price);
        // The size is applied once here and holds for every later setData.
        priceView.setTextSize(R.dimen.fontsize14);
        favourableView = (TextView) findViewById(R.id.tv_goods_detail_favourable);
        expView = (TextView) findViewById(R.id.tv_store_exp);
        stateView = (TextView) findViewById(R.id.tv_new_store_commodity_state);
        setupClickListener();
    }

    private void setupClickListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选中某一个商品
                if (listener != null && goods != null) {
                    listener.onItemClick(goods.getId());
                }
            }
        });
    }

    public void setListener(StoreGoodsItemView.StoreItemViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored and the previous binding stays. Otherwise each view is rewritten,
     * so a reused item keeps nothing from earlier goods.
     */
    public void setData(GoodsSummaryInfo goods) {
        if (goods != null) {
            this.goods = goods;
            StoreUtils.loadImage(this.getContext(), goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, image);

            // During a seckill window priceView shows the seckill price through setPriceSec; there
            // is no separate original-price view here.
            if(PriceTypes.isInSeckill(goods.getSeckillStartTime(), goods.getSeckillEndTime(), goods.getIsSeckill())){
                priceView.setPriceSec(goods.getSku(), PriceTypes.SECKILL);
            }else{
                priceView.setPrice(goods.getSku());
            }

            if (goods.getName() != null && goods.getName().length() > 0) {
                nameView.setText(goods.getName());
            } else {
                nameView.setText("");
            }
            
            // The VIP discount label is always hidden in this item, whatever getVipDiscount holds.
            favourableView.setVisibility(View.GONE);

            // 商品 EXP 与 Gold 可能为 null
            if ((!TextUtils.isEmpty(goods.getRebateType()) && (goods.getRebateAmount() != 0))) {
                // A non-empty type with a non-zero amount shows the label. "exp" is formatted as
                // experience and any other type as gold, both after the store_plus prefix.
                expView.setVisibility(View.VISIBLE);
                if ("exp".equals(goods.getRebateType())) {
                    expView.setText(getContext().getString(R.string.store_plus)
                            + StoreUtils.formatExp(getContext(), goods.getRebateAmount()));
                } else {
                    expView.setText(getContext().getString(R.string.store_plus)
                            + StoreUtils.formatGold(getContext(), goods.getRebateAmount()));
                }
            } else {
                expView.setVisibility(View.GONE);
            }


            // Badge priority is sold out, then VIP-only, then purchase limit, using the _s
            // background drawables of this single-column item.
            if (isSoldOut(goods.getSku())) {
                stateView.setText(R.string.store_detail_sold_out);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background02_s);
                stateView.setVisibility(View.VISIBLE);
            } else if (isVipOnly(goods.getIsVipOnly())){
                stateView.setText(R.string.store_status_vip_only_in_list);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background01_s);
                stateView.setVisibility(View.VISIBLE);
            } else if (hasBuyLimit(goods.getSaleStrategy().getPattern())){
                stateView.setText(R.string.store_buy_limit);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background01_s);
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 是否 SKU 都是0库存
     *
     * @param skuInfoList
     * @return
     */
    private boolean isSoldOut(List<SkuInfo> skuInfoList) {
        // A null or empty SKU list counts as sold out, because the flag starts true and only a SKU
        // with positive inventory clears it.
        boolean isSoldOut = true;
        if (skuInfoList != null && skuInfoList.size() != 0) {
            for (SkuInfo skuInfo : skuInfoList) {
                if (skuInfo.getInventory() > 0) {
                    isSoldOut = false;
                    break;
                }
            }
        }
        return isSoldOut;
    }

    /**
     * 判断是否 VIP Only
     * @param isVipOnly
     * @return
     */
    private boolean isVipOnly(int isVipOnly) {
        switch (isVipOnly) {
            case 1:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * 判断商品是否有购买限制
     * @param pattern
     * @return
     */
    private boolean hasBuyLimit(int pattern){
        // Only DEFAULT_PATTERN (0) means no limit; every other pattern shows the limit badge.
        switch(pattern){
            case DEFAULT_PATTERN:
                return false;
            default:
                return true;
                
        }
    }
    private static final int DEFAULT_PATTERN = 0;

}
