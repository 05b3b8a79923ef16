/*
 * Shows one goods entry as an inflated card. setData fills its image, price and name from a
 * GoodsSummaryInfo. A tap anywhere on the card reports the bound goods' id to the listener set
 * with setClickListener. setData keeps the goods object, so the click handler created once in the
 * constructor always reads the most recent binding. The state, favourable and exp views are looked
 * up here but never written.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

public class FoShiGoodsItem extends RelativeLayout {

    private ImageView image;
    private TextView stateView;
    private TextView nameView;
    private PriceView priceView;
    private TextView favourableView;
    private TextView expView;
    private Context context;
    private GoodsSummaryInfo goodsInfo;

    private FoShiItemClickListener clickListener;
    
    public FoShiGoodsItem(Context context) {
    	this(context, null);
        this.context = context;	
    }

    public FoShiGoodsItem(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    	this.context = context;
        
    }

    /**
     * The one- and two-argument constructors both chain here, so inflation and view lookup happen
     * once per instance whichever constructor is used. Each cast needs the layout to hold that id
     * with the matching view type.
     */
    public FoShiGoodsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflate the layout 
        LayoutInflater.from(this.context).inflate(R.layout.foshi_new_list_commodity_item, this, true);
        
        image = (ImageView) findViewById(R.id.iv_new_store_commodity_image);
        stateView = (TextView) findViewById(R.id.tv_new_store_commodity_state);
        nameView = (TextView) findViewById(R.id.tv_new_store_commodity_name);
        priceView = (PriceView) findViewById(R.id.store_goods_list_price);
        favourableView = (TextView) findViewById(R.id.tv_goods_detail_favourable);
        expView = (TextView) findViewById(R.id.tv_store_exp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选中某一件商品
                if (clickListener != null && goodsInfo != null) {
                    // Both checks matter: the listener is optional, and a click can arrive before
                    // setData has bound any goods.
                    clickListener.onItemClick(goodsInfo.getId());
                }
            }
        });
    }
    
    /**
     * A null argument is ignored, which leaves the views and the stored goods from the previous
     * binding in place.
     */
    public void setData( GoodsSummaryInfo goodsInfo ) {
        if (goodsInfo != null) {
        	this.goodsInfo = goodsInfo;
            StoreUtils.loadImage(context, goodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, image, 5);

            priceView.setPrice(goodsInfo.getSku());

            // An empty or null name clears the text the recycled view showed before.
            if (goodsInfo.getName() != null && goodsInfo.getName().length() > 0) {
                nameView.setText(goodsInfo.getName());
            } else {
                nameView.setText("");
            }
        }
    }
    
    public void setClickListener(FoShiItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public interface FoShiItemClickListener {
        public void onItemClick(String goodsId);
    }
}
