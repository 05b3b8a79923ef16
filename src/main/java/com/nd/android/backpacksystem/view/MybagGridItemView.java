/*
 * Renders one cell of a backpack grid: a shelf backdrop made of left, center and right images,
 * plus an item's icon, name, count and expiry text. The caller creates the view, then calls
 * setData for a filled cell or emptyItem for a blank one. The two states swap the same set of
 * views: filled cells hide the center shelf image and show the content, and blank cells do the
 * reverse. setData stores the item, which formatDelTime later reads, so formatDelTime must only
 * run after setData. setData also appends a spoken summary to a buffer the caller owns, for screen
 * readers.
 */
package com.nd.android.backpacksystem.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.BackpackImageLoader;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.zjyx.R;

import java.text.SimpleDateFormat;

/**
 * 背包的九宫格子项目
 */
public class MybagGridItemView extends RelativeLayout{
    private ImageView shelfLeft;
    private ImageView shelfCenter;
    private ImageView shelfRight;
    /**
     * 礼物图片成员
     */
    private ImageView giftImage;
    /**
     * 礼物白色图片形状
     */
    private ImageView shelfWhite;
    /**
     * 礼物名称
     */
    private TextView giftNameView;
    /**
     * 礼物数量
     */
    private TextView giftTotalView;
    /**
     * 礼物过期时间
     */
    private TextView validTimeView;
    /**
     * Used for string lookups and by the image loader.
     */
    private Context context;
    /**
     * The last item passed to setData; formatDelTime reads its expiry flag.
     */
    private Item item;
    
    public MybagGridItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
    
    private void initViews(){
    	// Attaches the inflated layout to this view (attachToRoot is true), so the findViewById
    	// calls below search its children.
    	LayoutInflater.from(context).inflate(R.layout.bp_mybag_grid_item, this,true);
    	//礼物背景左竖条
    	shelfLeft = (ImageView) findViewById(R.id.ivShelfLeft);
		//礼物背景中间白色形状
		shelfCenter = (ImageView) findViewById(R.id.ivShelfCenter);
		//礼物背景右竖条
		shelfRight = (ImageView) findViewById(R.id.ivShelfRight);
		//礼物图片
		giftImage = (ImageView) findViewById(R.id.ivGiftImage);
		//礼物白色图片形状
		shelfWhite = (ImageView) findViewById(R.id.ivShelfWhite);
		//礼物名称
		giftNameView = (TextView) findViewById(R.id.tvGiftName);
		//礼物数量
		giftTotalView = (TextView) findViewById(R.id.tvGiftTotal);
		//礼物过期时间
		validTimeView = (TextView) findViewById(R.id.tvValidTime);
    }
    
    /**
     * Sets visibility for a filled cell; setData calls it before the expiry branch, so that branch
     * can still hide the expiry text afterwards.
     */
    private void showContentViews() {
		shelfWhite.setVisibility(View.VISIBLE);
		giftImage.setVisibility(View.VISIBLE);
		giftNameView.setVisibility(View.VISIBLE);
		giftTotalView.setVisibility(View.VISIBLE);
		validTimeView.setVisibility(View.VISIBLE);
		shelfCenter.setVisibility(View.GONE);
	}
    
    /**
     * 没有数据
     */
    public void emptyItem(int left, int right) {
		// The shelf backgrounds change only when both ids are nonzero, otherwise the previous
		// backgrounds stay; setData instead applies each side on its own.
		if(left != 0 && right != 0){
			shelfLeft.setBackgroundResource(left);
			shelfRight.setBackgroundResource(right);
		}
		shelfWhite.setVisibility(View.INVISIBLE);
		giftImage.setVisibility(View.INVISIBLE);
		giftNameView.setVisibility(View.INVISIBLE);
		giftTotalView.setVisibility(View.INVISIBLE);
		validTimeView.setVisibility(View.INVISIBLE);
		shelfCenter.setVisibility(View.VISIBLE);
	}
    
    /**
     * 格式化礼物过期时间
     * @param delTime 毫秒计的时间戳
     * @param nowDate 格式化时间的样式
     */
    public String formatDelTime(long delTime, String nowDate){
    	String szDate = "";
		// Decides from the stored item, not from delTime: a zero flag gives the unlimited text
		// whatever delTime is. Example: with the pattern "yyyy-MM-dd" and expiry enabled, the
		// result is the "to" prefix followed by the formatted date, with the long read as epoch
		// milliseconds.
		if (item.getExpireEnable() == 0){
			szDate = context.getString(R.string.bp_time_unlimited_object);
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(nowDate);
			szDate = context.getString(R.string.bp_to) + simpleDateFormat.format(delTime);
		}
		return szDate;
    }

    /**
     * 判断礼物是否小于24小时
     * @param delTime 毫秒计的时间戳
     * @param nowDate 毫秒计的时间戳
     */
	public boolean isWithIn24Hours(long delTime,long nowDate){
    	boolean isTrue = false;
		// A delTime of zero means no expiry and gives false. The window is 86,400,000 ms: one hour
		// after nowDate gives 3,600,000 and true, two days after gives false, and a time already
		// past gives a negative difference and also true.
		if(delTime != 0){
			if(delTime - nowDate < 3600 * 1000 * 24){
				isTrue = true;
			}
		}
		return isTrue;
    }
    
    /**
	 * 设置项目数据
	 */
	public void setData(int left, int right, Item item, String nowDate, StringBuffer foucsAnnounce) {
		this.item = item;
		// If the type is not found, the method ends with no view changes, so the cell keeps
		// whatever it showed before.
		ItemType itemType = BackpackSystemData.INSTANCE.getItemType(this.item.getItemTypeId());
		if (itemType != null) {
			shelfWhite.setVisibility(View.VISIBLE);
			shelfCenter.setVisibility(View.GONE);
			giftNameView.setVisibility(View.VISIBLE);
			//礼物图片
			String giftImagePath = itemType.getIconPath();
			// The default icon is set first, so it stays when the path is empty or while the
			// remote image loads; showContentViews later makes the image visible either way.
			giftImage.setImageResource(R.drawable.bp_icon_gift_normal);
			if (!TextUtils.isEmpty(giftImagePath)) {
				giftImage.setVisibility(View.VISIBLE);
				BackpackImageLoader.loadByDentryId(context, giftImage, itemType.getIconPath());
			}
			//礼物数量判断
			if (this.item.getAmount() > 0) {
				giftTotalView.setVisibility(View.VISIBLE);
				//当礼物个数大于999显示为最大
				if (this.item.getAmount() > 999) {
					giftTotalView.setText(R.string.bp_max_value);
				} else {
					giftTotalView.setText(String.valueOf(this.item.getAmount()));
				}
				// 显示礼品内容
				showContentViews();

				// 名称
				String itemName = itemType.getTitle();
				if (!TextUtils.isEmpty(itemName)) {
					giftNameView.setText(itemName);
				} else {
					giftNameView.setText("");
				}
				// 读屏文本
				foucsAnnounce.append(giftNameView.getText());
				foucsAnnounce.append(getResources().getString(R.string.bp_have_count));
				foucsAnnounce.append(giftTotalView.getText());
				
				// 过期时间
				if (item.getExpireEnable() == 0) {
					validTimeView.setVisibility(View.INVISIBLE);
					//设置无限期为黑色
					giftNameView.setTextColor(Color.BLACK);
				} else {
					String szDate = formatDelTime(item.getExpireTime(), nowDate);
					if (!TextUtils.isEmpty(szDate)) {
						validTimeView.setVisibility(View.VISIBLE);
						validTimeView.setText(szDate);
						foucsAnnounce.append(",");
						foucsAnnounce.append(validTimeView.getText());
						foucsAnnounce.append(getResources().getString(R.string.bp_expired));
					} else {
						validTimeView.setText("");
						validTimeView.setVisibility(View.INVISIBLE);
					}
					
					// Uses the real clock, not nowDate, which in this method is only the date
					// pattern.
					if (isWithIn24Hours(item.getExpireTime(), System.currentTimeMillis())) {
						//小于24小时，名称改为红色，背景改为 bg_limit_time_less_than_24h
						giftNameView.setTextColor(Color.RED);
						validTimeView.setBackgroundResource(R.drawable.bp_bg_limit_time_less_than_24h);
					} else {
						//大于24小时,名称为黑色，背景改为 bg_limit_time_greater_than_24h
						giftNameView.setTextColor(Color.BLACK);
						validTimeView.setBackgroundResource(R.drawable.bp_bg_limit_time_greater_than_24h);
					}
				}
				
				// Each side is applied on its own; zero leaves that side's background unchanged.
				if(left != 0){
					shelfLeft.setBackgroundResource(left);
				}
				if(right != 0){
					shelfRight.setBackgroundResource(right);
				}
			} else {
				// 数量为0时显示为空
				emptyItem(left, right);
			}
		}
	}
}
