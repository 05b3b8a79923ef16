/*
 * Renders one goods card for the store home list and reports taps by goods id. setData is the
 * single entry point: it resets the optional seckill and remind views, then decides each badge and
 * label from the GoodsSummaryInfo fields. These include the seckill window, VIP discount, stock,
 * VIP-only flag, purchase pattern, off-shelf time, rebate, voucher pack and bought status. During
 * a seckill, bindSeckillProgress may fetch remaining stock through a callback; the result is
 * cached on the goods object and drawn only while this view still holds that goods.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.NumberFormats;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.store.view.widget.SeckillProgressBar;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * 商品列表 商城首页
 *
 */
public class StoreGoodsItem extends RelativeLayout {

    private ImageView image;
    private TextView stateView;
    private TextView remindSaleView;
    private TextView nameView;
    private PriceView priceView;
    private PriceView originPriceView;
    private TextView favourableView;
    private TextView expView;
    private TextView voucherView;
    private TextView offShelfView;
    private TextView buyFlagView;

    private Context context;
    /**
     * Holds the last goods bound by setData. The click handler reads it at click time, and the
     * seckill callback compares against it by identity.
     */
    private GoodsSummaryInfo goods;

    private StoreItemClickListener listener;
    
    private ImageView secKillTipView;
    private SeckillProgressBar seckillProgress;
    
    public StoreGoodsItem(Context context) {
        this(context, null);
    }
    

    public StoreGoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflate the layout 
        LayoutInflater.from(this.context).inflate(R.layout.store_new_list_commodity_item, this, true);
        
        image = (ImageView) findViewById(R.id.iv_new_store_commodity_image);
        stateView = (TextView) findViewById(R.id.tv_new_store_commodity_state);
        remindSaleView = (TextView) findViewById(R.id.tv_remind_sale_tip);
        nameView = (TextView) findViewById(R.id.tv_new_store_commodity_name);
        priceView = (PriceView) findViewById(R.id.store_goods_list_price);
        originPriceView = (PriceView)findViewById(R.id.store_goods_list_origin_price);
        favourableView = (TextView) findViewById(R.id.tv_goods_detail_favourable);
        expView = (TextView) findViewById(R.id.tv_store_exp);
        voucherView = (TextView) findViewById(R.id.tv_store_voucher_tag);
        offShelfView = (TextView) findViewById(R.id.tv_new_store_offShelfTime);
        buyFlagView = (TextView) findViewById(R.id.tv_goods_buy_flag);
        secKillTipView = (ImageView)findViewById(R.id.iv_second_kill_tip);
        
        seckillProgress = (SeckillProgressBar)findViewById(R.id.iv_second_kill_progress_bar);
        setupClickListener();
    }

    private void setupClickListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选中某一件商品
                if (listener != null && goods != null) {
                    listener.onItemClick(goods.getId());
                }
            }
        });
    }

    public void setListener(StoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every view whose visibility depends on the goods is either set on both branches below or
     * reset first in hideOptionalViews, because one card is reused for different goods. A null
     * argument changes nothing.
     */
    public void setData(final GoodsSummaryInfo goods) {
        if (goods != null) {
            hideOptionalViews();    // 隐藏可选字段
            // The remind tip needs both the remind flag equal to 1 and a shelf time later than
            // StoreUtils.currentTime.
            if (goods.getIsRemindSale() == 1 && goods.getShelfTime() > StoreUtils.currentTime()) {
                remindSaleView.setVisibility(VISIBLE);
            }
             //秒杀价格
            if(PriceTypes.isInSeckill(goods.getSeckillStartTime(), goods.getSeckillEndTime(), goods.getIsSeckill())){
                // During a seckill the original price moves to originPriceView and priceView shows
                // the seckill price, and the VIP discount label is hidden. Outside a seckill the
                // original-price view is hidden and priceView shows the normal SKU price.
                secKillTipView.setVisibility(VISIBLE);
                bindSeckillProgress(goods);
                updateSecKillPrice(goods);
                favourableView.setVisibility(GONE);
            }else{
                // 绑定 VIP 优惠折扣信息
                if (goods.getVipDiscount() > 0) {
                    // The discount is formatted as an integer by NumberFormats.formatInteger and
                    // substituted into the store_vip_discount_formater string.
                    favourableView.setVisibility(VISIBLE);
                    String formatVipDiscountTxt = String.format(getContext().getString(R.string.store_vip_discount_formater), NumberFormats.formatInteger(goods.getVipDiscount()));
                    favourableView.setText(formatVipDiscountTxt);
                } else {
                    favourableView.setVisibility(View.GONE);
                }
                originPriceView.setVisibility(GONE);
                priceView.setPrice(goods.getSku());
            }
            
        	// When the seckill callback runs, it compares its goods with this field. A later
        	// setData with other goods therefore makes a pending result skip this view.
        	this.goods = goods;
            
            StoreUtils.loadImage(context, goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, image);

            // 库存为0 APP显示: 售罄
            if (isSoldOut(goods.getSku())) {
                // Only one status badge shows. Sold out wins, and VIP-only and then purchase limit
                // are tested only when the goods is not sold out. Sold out uses background02,
                // while the other two share background01.
                stateView.setText(R.string.store_detail_sold_out);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background02);
                stateView.setVisibility(View.VISIBLE);
            } else if (isVipOnly(goods.getIsVipOnly())){
                stateView.setText(R.string.store_status_vip_only_in_list);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background01);
                stateView.setVisibility(View.VISIBLE);
            } else if (hasBuyLimit(goods.getSaleStrategy().getPattern())){
                stateView.setText(R.string.store_buy_limit);
                stateView.setBackgroundResource(R.drawable.social_mall_icon_background01);
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }
            
            // 即将下架时显示下架提示
            if (isOffShelfSoon(goods)) {
            	// This is checked independently of the status badge, so one card can show both.
            	offShelfView.setText(R.string.store_goods_item_offShelf);
            	offShelfView.setBackgroundResource(R.drawable.social_mall_icon_background03); 
            	offShelfView.setVisibility(View.VISIBLE);
            } else {
            	offShelfView.setVisibility(View.GONE);
            }

            if (goods.getName() != null && goods.getName().length() > 0) {
                nameView.setText(goods.getName());
            } else {
                nameView.setText("");
            }
            
            // 商品 EXP 与 Gold 可能为 null
            if ((!TextUtils.isEmpty(goods.getRebateType()) && (goods.getRebateAmount() != 0))) {
                // The rebate label needs a non-empty type and a non-zero amount. The type "exp" is
                // formatted as experience and any other non-empty type as gold, both after the
                // store_plus prefix.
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
            
            // 显示代金券标签
            if(goods.getTicketPackId() > 0) {
            	// The voucher tag shows only when the pack id is positive and
            	// BackpackSystemData.INSTANCE returns an item type with a non-empty title for it.
            	// That title is substituted into store_voucher_name.
            	ItemType ticket = BackpackSystemData.INSTANCE.getItemType(goods.getTicketPackId());
            	
            	if(ticket != null && !TextUtils.isEmpty(ticket.getTitle())) {
                    voucherView.setVisibility(View.VISIBLE);
                    voucherView.setText(getResources().getString(R.string.store_voucher_name, ticket.getTitle()));
            	} else {
            		voucherView.setVisibility(View.GONE);
            	}	
            } else {
            	voucherView.setVisibility(View.GONE);
            }
            
            
           // Only status 1 shows the bought flag; any other value hides it.
           if(goods.getUserBoughtStatus() == 1){
              buyFlagView.setVisibility(VISIBLE);
           }else{
        	   buyFlagView.setVisibility(GONE);
           }
            
        }
    }
    
    /**
     * Resets the views that setData only ever turns on, so a reused card does not carry them over
     * from earlier goods.
     */
    private void hideOptionalViews() {
        remindSaleView.setVisibility(GONE);
        secKillTipView.setVisibility(GONE);
        seckillProgress.setVisibility(GONE);
    }
    
    /**
     * 更换秒杀价格
     * @param goods
     */
    private void updateSecKillPrice(GoodsSummaryInfo goods){
        
        // The same SKU list feeds both views: setPriceOrg gives the original price, and
        // setPriceSec with PriceTypes.SECKILL gives the seckill price.
        originPriceView.setPriceOrg(goods.getSku());
        originPriceView.setVisibility(VISIBLE);
        
        priceView.setPriceSec(goods.getSku(), PriceTypes.SECKILL);
        
        originPriceView.setTextSize(R.dimen.fontsize6);
        originPriceView.setTextColorAll(R.color.store_arg_dialog_can_buy);
        originPriceView.setTvFlag();

    }
    
    /**
     * 绑定秒杀进度条
     * @param goods
     */
    private void bindSeckillProgress(final GoodsSummaryInfo goods){
        // The progress bar appears only when isSeckillProgress is 1; otherwise it stays hidden
        // from hideOptionalViews.
        if(goods.getIsSeckillProgress() == 1){
            
            seckillProgress.setVisibility(VISIBLE);
            
            SeckillGoodsLeft seckillGoodsLeft  = goods.getSeckillGoodsLeft();
            if( seckillGoodsLeft != null){
                // 已有秒杀剩余信息时不再请求
                float progress = computeProgress(seckillGoodsLeft);
                seckillProgress.setProgress(progress, seckillGoodsLeft);
            }else{
                // The fetched result is cached on the goods object, so rebinding the same goods
                // skips the request. The callback updates this view only if it is still bound to
                // the same goods.
                PriceTypes.loadSeckillLeft(goods.getId(), new ResultCallback<SeckillGoodsLeft>(StyleUtils.contextWrapperToActivity(context)) {
                    @Override
                    public void onSuccess(SeckillGoodsLeft seckillGoodsLeft) {
                        goods.setSeckillGoodsLeft(seckillGoodsLeft);
                        if (StoreGoodsItem.this.goods != goods) {
                            return;
                        }
                        float progress = computeProgress(seckillGoodsLeft);
                        seckillProgress.setProgress(progress, seckillGoodsLeft);
                    }
                    @Override
                    public void onFail(Exception ex) {
                        // A failed fetch only logs. The bar stays visible with whatever progress
                        // it last had.
                        Log.e("StoreGoodsItem", String.valueOf(ex.getMessage()));
                    }
                });
            }
        }
    }
    
    /**
     * 计算秒杀的进度 
     * @param seckillGoodsLeft
     * @return 总量不大于0时返回100
     */
    private float computeProgress(SeckillGoodsLeft seckillGoodsLeft){
        // Progress is the sold share of total stock as a percentage, sales divided by sales plus
        // inventory, computed in float. For example, inventory 30 and salevolume 10 give 10 / 40 *
        // 100 = 25.
        float progress;
        float fenmu =  seckillGoodsLeft.getInventory() + seckillGoodsLeft.getSalevolume();
        float molecular =  seckillGoodsLeft.getSalevolume();
        if (fenmu <= 0) {
            progress = 100;
        } else {
            progress = molecular /fenmu * 100;
        }
        return progress;
    }

    /**
     * 判断是否售罄, 所有 SKU 库存都不大于0.
     *
     * @param skuInfoList
     * @return
     */
    private boolean isSoldOut(List<SkuInfo> skuInfoList) {
        // The flag starts true, so a null or empty SKU list counts as sold out; any SKU with
        // positive inventory clears it.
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
     * 商品是否即将下架(只有已上架的商品才显示下架)
     * @param goodsInfo
     * @return
     */
    private boolean isOffShelfSoon(GoodsSummaryInfo goodsInfo) {
    	// Only goods with non-zero status qualify. The time left until getOffShelfTime is compared
    	// with OFF_SHELF_TIME, so an off-shelf time already past gives a negative difference and
    	// also counts as soon.
    	boolean flag = false;
    	// 已上架商品
    	if (goodsInfo.getStatus() != 0) {
    		long currentTime = StoreUtils.currentTime();
			if ( (goodsInfo.getOffShelfTime() - currentTime) < OFF_SHELF_TIME) {
    			flag = true;
    		}else{
    			flag = false;
    		}
    	}
    	return flag;
    }
    

    /**
     * 判断是否 VIP Only
     *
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
     *
     * @param pattern
     * @return
     */
    private boolean hasBuyLimit(int pattern){
        // Any pattern other than DEFAULT_PATTERN (0) counts as a purchase limit.
        switch(pattern){
            case DEFAULT_PATTERN:
                return false;
            default:
                return true;
                
        }
    }
    
    private static final int DEFAULT_PATTERN = 0;
    /**
     * Three days in milliseconds is 259,200,000. This fits in an int, so the int multiplication
     * does not overflow before widening to long.
     */
    private static final long OFF_SHELF_TIME = 3 * 24 * 60 * 60 * 1000;		// 3天
    
    public interface StoreItemClickListener {
        public void onItemClick(String goodsId);
    }
}
