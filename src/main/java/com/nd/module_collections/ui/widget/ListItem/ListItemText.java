/*
 * Draws a plain-text favorite as a row. setData styles content.text with CommonUtils.changeToSpan
 * using the link number color. A tap starts CollectionsTextDetailActivity for a result, passing
 * the favorite and the position, with request code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文字类型
 */
public class ListItemText extends ListItemBase {

	public TextView tvContent;

	public ListItemText(Context context) {
		super(context);
		// The EmotionManager singleton is initialized in every row's constructor, before any text
		// is bound.
		EmotionManager.getInstance().init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void initView(Context context) {
		LayoutInflater layoutInflater = getLayoutInflater(context);
		layoutInflater.inflate(R.layout.listitem_collections_text, this, true);

		tvContent = (TextView) findViewById(R.id.tv_collections_item_content);

		super.initView(context);
	}

	@Override
	public void setData(Favorite favorite,boolean isVisibleDivider,boolean isShowCheckBox) {
		super.setData(favorite,isVisibleDivider,isShowCheckBox);
		// With no content, the text line keeps whatever an earlier bind put there.
		if (favorite.content == null) {
			return;
		}
		int linkNumColor=getResources().getColor(R.color.collections_link_num_color);
		tvContent.setText(CommonUtils.changeToSpan(getContext(),favorite.content.text,(int)tvContent.getTextSize(),linkNumColor));

	}

	@Override
	public Favorite getData(){
		return mFavorite;
	}

	@Override
	public void setClickListener(Fragment fragment, int position) {
		Favorite favorite = getData();
		// A tap starts the activity directly, and its result comes back to fragment under request
		// code 1000.
		fragment.startActivityForResult(new Intent(getContext(), CollectionsTextDetailActivity.class)
				.putExtra("favorite", favorite)
				.putExtra("position", position),1000);
	}
}
