/*
 * Fallback row for a favorite with no dedicated row. It always shows the fixed unsupported-type
 * tip, whatever the favorite contains, and a tap only writes an info log.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

public class ListItemUnknown extends ListItemBase {

	public TextView tvContent;

	public ListItemUnknown(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initView(Context context) {
		LayoutInflater layoutInflater = getLayoutInflater(context);
		layoutInflater.inflate(R.layout.listitem_collections_unknown, this, true);

		tvContent = (TextView) findViewById(R.id.tv_collections_item_content);

		super.initView(context);
	}

	@Override
	public void setData(Favorite favorite,boolean isVisibleDivider,boolean isShowCheckBox) {
		super.setData(favorite,isVisibleDivider,isShowCheckBox);
		// The tip is set without reading favorite.content, so a favorite with null content still
		// gets the tip.
		tvContent.setText(R.string.collections_content_type_unknown_tip);
	}

	@Override
	public Favorite getData(){
		return mFavorite;
	}

	@Override
	public void setClickListener(Fragment fragment, int position) {
		// 不支持的type，不设置点击跳转详情
		Log.i("ListItemUnknown", "setClickListener(ListItemUnknown.java): 不支持的类型，不设置点击跳转详情事件");
	}
}
