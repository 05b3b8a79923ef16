/*
 * Renders the bottom part of an order detail: a picture, a front container with customer, name and
 * address lines and the death year, month and day, and a back container whose visibility callers
 * switch. Every constructor ends in the three-argument one, which sets mContext before initView
 * inflates the layout and looks up each view. On screens whose density is exactly 3.5, initView
 * also replaces several layout params. Each setter ignores empty input and keeps the old text; the
 * second-line setters also make their view visible, and nothing here hides them again.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.util.DensityUtils2;
import com.nd.android.store.util.TimeUtils2;
import com.nd.app.factory.zjyx.R;

public class FoshiOrderDetailBottomView extends RelativeLayout{
	private ImageView ivBottomPic;
	
	private RelativeLayout rlDetailInfoPositiveContainer; // 正面详个人详细信息
	private RelativeLayout rlDetailInfoBackContainer; // 下单成功（订单详情页）背面详情信息
	
	/** 位于正面 **/
	private TextView tvCustomer1;
	private TextView tvCustomer2; 
	private TextView tvName1; 
	private TextView tvName2; 
	private TextView tvAddress1; 
	private TextView tvAddress2;
	
	/** 逝者信息 **/
	private TextView tvYear1;
	private TextView tvYear2;
	private TextView tvMonth1;
	private TextView tvMonth2;
	private TextView tvDay1;
	private TextView tvDay2;
	private Context mContext;
	public FoshiOrderDetailBottomView(Context context) {
		this(context, null);
		mContext = context;
	}
	
	public FoshiOrderDetailBottomView(Context context, AttributeSet attrs){
		this(context , attrs, 0);
		mContext = context;
	}
	
	/**
	 * Every constructor reaches this one, and it sets mContext before initView because initView
	 * inflates the layout through it.
	 */
	public FoshiOrderDetailBottomView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(mContext).inflate(R.layout.foshi_order_detail_bottom_view, this, true);
		ivBottomPic = (ImageView) findViewById(R.id.iv_foshi_detail_order_bottom_pic);
		
		rlDetailInfoPositiveContainer = (RelativeLayout) findViewById(R.id.rl_foshi_detail_order_bottom_positive_container);
		rlDetailInfoBackContainer = (RelativeLayout) findViewById(R.id.rl_foshi_detail_order_bottom_back_container);
		
		tvCustomer1 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_yangshang1);
		tvCustomer2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_yangshang2); 
		tvName1 = (TextView) findViewById( R.id.tv_foshi_detail_order_bottom_name1);
		tvName2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_name2); 
		tvAddress1 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_address1);
		tvAddress2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_address2);
		
		tvYear1 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_year1);
		tvYear2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_year2);
		tvMonth1 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_month1);
		tvMonth2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_month2);
		tvDay1 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_day1);
		tvDay2 = (TextView) findViewById(R.id.tv_foshi_detail_order_bottom_dead_day2);
		
		// The block below runs only when density equals 3.5 exactly: abs(3.5 - 3.5) is 0 and 0 <=
		// 0 holds, while a density of 3.0 gives 0.5 and skips it, keeping the layout file's
		// positions.
		float density = getResources().getDisplayMetrics().density;
		if(Math.abs(3.5-density)<=0){
			// First customer line: fixed 20dp wide, 83dp from the left and 290dp from the top of
			// this view.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils2.dipToPx(getContext(), 20), LayoutParams.WRAP_CONTENT);
			params.leftMargin = DensityUtils2.dipToPx(getContext(), 83);
			params.topMargin = DensityUtils2.dipToPx(getContext(), 290);
			tvCustomer1.setLayoutParams(params);
			
			// Second customer line has the same width and left margin as the first.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils2.dipToPx(getContext(), 20), LayoutParams.WRAP_CONTENT);
			params2.leftMargin = DensityUtils2.dipToPx(getContext(), 83);
			params2.topMargin = DensityUtils2.dipToPx(getContext(), 9);
			// Anchors below the first customer line in this view,
			// with the top margin as the gap between the two lines.
			params2.addRule(RelativeLayout.BELOW, R.id.tv_foshi_detail_order_bottom_yangshang1);
			tvCustomer2.setLayoutParams(params2);
			
			// Death year block: 95dp tall, centered horizontally, 135dp from the top.
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , DensityUtils2.dipToPx(getContext(), 95));
			params3.topMargin =  DensityUtils2.dipToPx(getContext(), 135);
			params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LinearLayout lyDeathYear = (LinearLayout) findViewById(R.id.ll_foshi_detail_order_bottom_dead_year);
			lyDeathYear.setLayoutParams(params3);
			
			// The month block sits 68dp below the year block and the day block 68dp below the
			// month; both are 70dp tall and centered, so moving the year block moves them too.
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , DensityUtils2.dipToPx(getContext(), 70));
			params4.topMargin =  DensityUtils2.dipToPx(getContext(), 68);
			params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params4.addRule(RelativeLayout.BELOW, R.id.ll_foshi_detail_order_bottom_dead_year);
			LinearLayout lyDeathMonth = (LinearLayout) findViewById(R.id.ll_foshi_detail_order_bottom_dead_month);
			lyDeathMonth.setLayoutParams(params4);
			
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , DensityUtils2.dipToPx(getContext(), 70));
			params5.topMargin =  DensityUtils2.dipToPx(getContext(), 68);
			params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params5.addRule(RelativeLayout.BELOW, R.id.ll_foshi_detail_order_bottom_dead_month);
			LinearLayout lydeathDays = (LinearLayout) findViewById(R.id.ll_foshi_detail_order_bottom_dead_day);
			lydeathDays.setLayoutParams(params5);
		}
		
		
		
	}
	
	/**
	 * Takes a View visibility value such as View.VISIBLE or View.GONE and applies it to the front
	 * container.
	 */
	public void setPositiveDetailInfoShow(int show){
		rlDetailInfoPositiveContainer.setVisibility(show);
	}
	
	/**
	 * Returns the front container itself, so callers can change it beyond what the setters here
	 * offer.
	 */
	public RelativeLayout getPositiveBgContainer(){
		return rlDetailInfoPositiveContainer;
	}
	
	public RelativeLayout getBackBgContainer(){
		return rlDetailInfoBackContainer;
	}
	
	public void setBackDetailInfoShow(int show){
		rlDetailInfoBackContainer.setVisibility(show);
	}
	
	public ImageView getBottomImage(){
		return ivBottomPic;
	}
	
	/**
	 * Null or empty text is ignored, so the layout's text stays.
	 */
	public void setCustomer1(String text){
		if(!TextUtils.isEmpty(text)){
			tvCustomer1.setText(text);
		}
	}

	/**
	 * Only non-empty text makes the second line visible; an empty call leaves its visibility
	 * unchanged.
	 */
	public void setCustomer2(String text){
		if(!TextUtils.isEmpty(text)){
			tvCustomer2.setVisibility(View.VISIBLE);
			tvCustomer2.setText(text);
		}
	}
	
	public void setName1(String text){
		if(!TextUtils.isEmpty(text)){
			tvName1.setText(text);
		}
	}
	
	public void setName2(String text){
		if(!TextUtils.isEmpty(text)){
			tvName2.setVisibility(View.VISIBLE);
			tvName2.setText(text);
		}
	}
	
	public void setAddress1(String text){
		if(!TextUtils.isEmpty(text)){
			tvAddress1.setText(text);
		}
	}
	
	public void setAddress2(String text){
		if(!TextUtils.isEmpty(text)){
			tvAddress2.setVisibility(View.VISIBLE);
			tvAddress2.setText(text);
		}
	}
	
	/**
	 * A year of 0 is treated as unset and skipped; otherwise TimeUtils2.numberToChinese turns it
	 * into display text, and an empty result is skipped too.
	 */
	public void setDeathYear1(int year){
		if(year != 0){
			String display = TimeUtils2.numberToChinese(year, 0);
			if(!TextUtils.isEmpty(display)){
				tvYear1.setText(display);
			}
		}
    }
	
	/**
	 * Works like setDeathYear1, but also shows the second year line once there is text to put in
	 * it.
	 */
	public void setDeathYear2(int year){
		if(year != 0){
			String display = TimeUtils2.numberToChinese(year, 0);
			if(!TextUtils.isEmpty(display)){
				tvYear2.setVisibility(View.VISIBLE);
				tvYear2.setText(display);
			}
		}
    }
	
	/**
	 * Same rules as the year setters, with a different second argument to numberToChinese for
	 * months.
	 */
	public void setDeathMonth1(int month){
		if(month != 0){
			String display = TimeUtils2.numberToChinese(month, 1);
			if(!TextUtils.isEmpty(display)){
				tvMonth1.setText(display);
			}
		}
    }
	
	public void setDeathMonth2(int month){
		if(month != 0){
			String display = TimeUtils2.numberToChinese(month, 1);
			if(!TextUtils.isEmpty(display)){
				tvMonth2.setVisibility(View.VISIBLE);
				tvMonth2.setText(display);
			}
		}
    }
	
	/**
	 * Same rules for days, again with its own second argument to numberToChinese.
	 */
	public void setDeathDay1(int day){
		if(day != 0){
			String display = TimeUtils2.numberToChinese(day, 2);
			if(!TextUtils.isEmpty(display)){
				tvDay1.setText(display);
			}
		}
    }
	
	public void setDeathDay2(int day){
		if(day != 0){
			String display = TimeUtils2.numberToChinese(day, 2);
			if(!TextUtils.isEmpty(display)){
				tvDay2.setVisibility(View.VISIBLE);
				tvDay2.setText(display);
			}
		}
    }
	

}
