/*
 * Shows a SKU price as one or two amounts joined by a plus sign, each with a currency unit label.
 * setPrice, setPriceOrg and setPriceSec all go through setPriceType, which picks the SKU whose
 * first price entry is lowest for the given price type and formats that amount. When that SKU has
 * a second entry, setPriceType formats that one too. setType decides per currency channel whether
 * an amount is an integer with a unit label or a prefix with two decimals. The static getPrice
 * makes the same choice but returns only the first amount as text.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.NumberFormats;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 商品：价格单独控件
 * 
 */
public class PriceView extends LinearLayout{
	private TextView mTvPriceFirst;						//第一个价格
	private TextView mTvPriceSecond;					//第二个价格
	private TextView mTvSumFirst;						//第一个汇率单位
	private TextView mTvSumSecond;						//第二个汇率单位
	private TextView mTvAdd;							//加号
	
	public PriceView(Context context) {
		super(context);
		init(context);
	}
	
	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.store_price_view, this, true);
		mTvPriceFirst = (TextView) this.findViewById(R.id.tv_new_store_commodity_price1);
		mTvPriceSecond = (TextView) this.findViewById(R.id.tv_new_store_commodity_price2);
		mTvSumFirst = (TextView) this.findViewById(R.id.tv_new_store_commodity_grade1);
		mTvSumSecond = (TextView) this.findViewById(R.id.tv_new_store_commodity_grade2);
		mTvAdd = (TextView) this.findViewById(R.id.tv_store_add);
	}
	
	/**
	 * 设置字体颜色
	 * 
	 * @param id 字体颜色的id
	 */
	public void setTextColor(int id){
		// Only the first amount changes color; setTextColorAll recolors all five text views.
		mTvPriceFirst.setTextColor(getContext().getResources().getColor(id));
	}
	
	/**
	 * 设置字体颜色
	 * 
	 * @param id 字体颜色的id
	 */
	public void setTextColorAll(int id){
		mTvPriceFirst.setTextColor(getContext().getResources().getColor(id));
		mTvPriceSecond.setTextColor(getContext().getResources().getColor(id));
		mTvSumFirst.setTextColor(getContext().getResources().getColor(id));
		mTvSumSecond.setTextColor(getContext().getResources().getColor(id));
		mTvAdd.setTextColor(getContext().getResources().getColor(id));
	}
	
	/**
	 * 设置字体大小
	 * 
	 * @param id 字体大小的dimen资源id
	 */
	public void setTextSize(int id){
		// getDimension already returns pixels, so the size is set in px units to avoid a second
		// conversion.
		mTvPriceFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(id));
	}
	
	/**
	 * 清空第一个价格
	 */
	public void reset(){
		mTvPriceFirst.setText("");
	}
	
	/**
	 * 获取Sku的最小价格
	 * 
	 * @param skus sku列表
	 * @return 最小价格，如已经格式化的字符串格式为"￥0.00"
	 */
	public static String getPrice(List<SkuInfo> skus, String type){
		
		double mininum = 0.0;
		int ret = 0;
		int select = -1;					//最低价
		// Returns an empty string when the list is null or empty, or when the first SKU has no
		// prices, even if later SKUs have some.
		if(skus == null || skus.isEmpty()){
			return "";
		}
		if(skus.get(0).getPrice() == null || skus.get(0).getPrice().isEmpty()){
			return "";
		}
		// Only each SKU's first price entry is compared. With first new prices 30, 20 and 25,
		// select ends at index 1 and mininum at 20; because the test is strictly greater, an equal
		// later price keeps the earlier SKU.
		mininum = getPrice(skus, type, 0, 0);
		select = 0;
		for(int i=1;i<skus.size();i++){
			if(skus.get(i).getPrice() == null || skus.get(i).getPrice().isEmpty()){
				continue;
			}
			
			double price = getPrice(skus, type, i, 0);
			if(mininum > price){
				mininum = price;
				select = i;
			}
		}
		
		String text = "";
		// CHANNEL_GOLD, CHANNEL_EMONEY and any unknown currency all give the integer form followed
		// by the wallet unit; only CHANNEL_CASH gives the wallet prefix followed by the
		// two-decimal form.
		switch(skus.get(select).getPrice().get(0).getCurrency()){
		case "CHANNEL_GOLD":
			ret = 0;
			break;
		case "CHANNEL_EMONEY":
			ret = 1;
			break;
		case "CHANNEL_CASH":
			ret = 2;
			break;
		default:
			ret = -1;
			break;
		}
		
		switch(ret){
		case 0:
			text = NumberFormats.formatInteger(mininum) + WalletConfigManager.getInstance().getUnit(skus.get(select).getPrice().get(0).getCurrency());
			break;
		case 1:
			text = NumberFormats.formatInteger(mininum) + WalletConfigManager.getInstance().getUnit(skus.get(select).getPrice().get(0).getCurrency());
			break;
		case 2:
			text = WalletConfigManager.getInstance().getPrefix(skus.get(select).getPrice().get(0).getCurrency()) + NumberFormats.formatTwoDecimals(mininum);
			break;
		default:
			text = NumberFormats.formatInteger(mininum) + WalletConfigManager.getInstance().getUnit(skus.get(select).getPrice().get(0).getCurrency());
			break;
		}
		
		return text;
	}
	
	/**
	 * 按价格类型设置价格
	 * 
	 * @param skus sku数据列表
	 */
	public void setPriceSec(List<SkuInfo> skus, String type){
		//先设置价格
		setPriceType(skus, type);
	}
	
	 /**
     * 设计原价（删格线之前的价格）
     * 
     * @param skus
     */
    public void setPriceOrg(List<SkuInfo> skus){
    	// Original price, read through PriceTypes.OLD; setPrice uses PriceTypes.NEW.
    	setPriceSec(skus, PriceTypes.OLD);
    }
    
    /**
	 * 设置价格
	 * 
	 * @param skus sku数据列表
	 */
	public void setPrice(List<SkuInfo> skus){
		//先设置价格
		 setPriceSec(skus, PriceTypes.NEW);
	}
	
	/**
	 * 设置价格类型（多规格时，注意各个规格价格的类型必须一致）
	 * @param skus sku集合
	 * @param type 传入的值必须是PriceTypes中的定义
	 *              PriceTypes.OLD
	 *              PriceTypes.NEW
     *    必须与规定的值一致
	 */
	private void setPriceType(List<SkuInfo> skus, String type){
		double mininum = 0.0;
		int ret = 0;
		int select = -1;					//最低价
		
		// With no SKUs, or a first SKU without prices, the views keep whatever they showed before.
		if(skus == null || skus.isEmpty()){
			return;
		}
		
		if(skus.get(0).getPrice() == null || skus.get(0).getPrice().isEmpty()){
			return;
		}
		
		mininum = getPrice(skus, type, 0, 0);
		select = 0;
		// Same lowest-first-price search as the static getPrice, skipping SKUs with a null or
		// empty price list.
		for(int i=1;i<skus.size();i++){
			if(null == skus.get(i).getPrice()){
				continue;
			}
			if(skus.get(i).getPrice().isEmpty()){
				continue;
			}
			
			double price = getPrice(skus, type, i, 0);
			if(mininum > price){
				mininum = price;
				select = i;
			}
		}
		
		//最小值选择
		setType(mininum, skus.get(select).getPrice().get(0).getCurrency(), mTvSumFirst, mTvPriceFirst);

		//设置价格二
		if(skus.get(select).getPrice().size() == 1){
			//没有第二价格
			mTvAdd.setVisibility(View.GONE);
			// Exactly one price entry on the chosen SKU hides the plus sign and the second amount;
			// with two or more entries, only the entry at index 1 is shown.
			mTvPriceSecond.setVisibility(View.GONE);
			mTvSumSecond.setVisibility(View.GONE);
		}else{
			//有第二价格
			mTvAdd.setVisibility(View.VISIBLE);
			mTvPriceSecond.setVisibility(View.VISIBLE);
			mTvSumSecond.setVisibility(View.VISIBLE);
			// The second amount comes from the same chosen SKU, not from a separate minimum
			// search; setType then replaces the text set next with its currency-formatted text.
			double price = getPrice(skus, type, select, 1);
			mTvPriceSecond.setText(NumberFormats.formatTwoDecimals(price));
			setType(price, skus.get(select).getPrice().get(1).getCurrency(), mTvSumSecond, mTvPriceSecond);
		}
	}
	
	/**
	 * 获取商品 sku的价格
	 * 
	 * @param skus 要计算的size列表
	 * @param type 传入的值必须是PriceTypes中的定义
	 *              PriceTypes.OLD
	 *              PriceTypes.NEW
     *    必须与规定的值一致
	 * @param skuIndex 在size列表中的索引
	 * @param priceIndex 在price列表中的索引
	 * @return 对应的价格
	 */
	private static double getPrice(List<SkuInfo> skus, String type, int skuIndex, int priceIndex){
		double ret = 0.0;
		
		// type is compared with equals, so it must not be null; any value other than OLD or
		// SECKILL reads the new price.
		if(type.equals(PriceTypes.OLD)){
			//获取老的价格
			ret = skus.get(skuIndex).getPrice().get(priceIndex).getOldPrice();
		}else if(type.equals(PriceTypes.SECKILL)){
			//获取秒杀的价格
			ret = skus.get(skuIndex).getPrice().get(priceIndex).getSeckillPrice();
		}else{
			//获取新的价格
			ret = skus.get(skuIndex).getPrice().get(priceIndex).getNewPrice();
		}
		
		return ret;
	}
	
	/**
	 * 设置金额类型
	 * 
	 * @param price 设置价格
	 * @param type 接口中定义的通道类型
	 * @param statusType 设置类型
	 * @param money 设置的钱数
	 */
	private void setType(double price, String type, TextView statusType, TextView money){
		
		String data = "";
		int ret = -1;					//货币类型
		
		switch(type){
		case "CHANNEL_GOLD":
			ret = 0;
			break;
		case "CHANNEL_EMONEY":
			ret = 1;
			break;
		case "CHANNEL_CASH":
			ret = 2;
			break;
		default:
			ret = -1;
			break;
		}
		
		// Integer currencies show their unit in statusType; CHANNEL_CASH hides statusType and puts
		// the prefix inside the amount text instead, so the unit label never shows for cash.
		switch(ret){
		case 0:							
			data  = NumberFormats.formatInteger(price);
			statusType.setText(WalletConfigManager.getInstance().getUnit(type));
			statusType.setVisibility(View.VISIBLE);
			break;
			
		case 1:							
			data  = NumberFormats.formatInteger(price);
			statusType.setText(WalletConfigManager.getInstance().getUnit(type));
			statusType.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			data = WalletConfigManager.getInstance().getPrefix(type)  + NumberFormats.formatTwoDecimals(price);
			statusType.setVisibility(View.GONE);
			break;
		default:
			data  = NumberFormats.formatInteger(price);
			statusType.setText(WalletConfigManager.getInstance().getUnit(type));
			statusType.setVisibility(View.VISIBLE);
			break;
		}
		money.setText(data);
	}
	
	
	/**
	 * 去除最新价格和原始价格之间的空隙
	 */
	public void disablePriceSpace(){
		// Assumes the first amount sits in a LinearLayout. All margins are set to 0, and on API 17
		// and up the start margin too, since a start margin can override the left one.
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) mTvPriceFirst.getLayoutParams();
		l.setMargins(0, 0, 0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			l.setMarginStart(0);
		}
		mTvPriceFirst.setLayoutParams(l);
	}
	
	/**
	 * 字体横线
	 */
	public void setTvFlag(){
		// Strike-through is added to the paint flags already set, so anti-aliasing is kept.
		mTvPriceFirst.setPaintFlags(mTvPriceFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The remaining four views get the same flag, so the whole price reads as struck through.
		mTvPriceSecond.setPaintFlags(mTvPriceSecond.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  
		mTvSumFirst.setPaintFlags(mTvSumFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  
		mTvSumSecond.setPaintFlags(mTvSumSecond.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		mTvAdd.setPaintFlags(mTvAdd.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
}
