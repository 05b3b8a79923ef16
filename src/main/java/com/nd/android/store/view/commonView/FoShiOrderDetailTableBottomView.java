/*
 * Shows order form fields as a vertical table. The constructors chain into initView, which
 * inflates the layout and gives its top bar a transparent background. setData then adds one
 * FoShiFormListItem row per field, each filled from that field plus the shared extension map.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.store.view.itemview.FoShiFormListItem;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Map;

public class FoShiOrderDetailTableBottomView extends RelativeLayout {
	private LinearLayout mTableItemContainer;
	private Context mContext;
	
	public FoShiOrderDetailTableBottomView(Context context){
		this(context , null);
	}
	
	public FoShiOrderDetailTableBottomView(Context context , AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public FoShiOrderDetailTableBottomView(Context context , AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(mContext).inflate(R.layout.foshi_detail_table_view, this, true);
		mTableItemContainer = (LinearLayout) findViewById(R.id.ll_foshi_detail_order_info_container);
		LinearLayout topView = (LinearLayout) findViewById(R.id.ll_foshi_detail_table_top_view);
		topView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
	}
	
	/**
	 * Each call appends rows without clearing earlier ones, so calling it twice doubles the table;
	 * an empty list adds nothing, and a null list throws.
	 */
	public void setData(ArrayList<OrderFormField> orderFields, Map<String, Object> infoExts){
		for(int i=0;i<orderFields.size();i++){
			FoShiFormListItem item = new FoShiFormListItem(mContext);
			item.setDataWithValue(orderFields.get(i), infoExts);
			// Only the last row hides its divider, so no line hangs under the table.
			if(i == orderFields.size()-1){
				item.setItemDividerShow(View.GONE);
			}
			mTableItemContainer.addView(item);
		}
	}

}
