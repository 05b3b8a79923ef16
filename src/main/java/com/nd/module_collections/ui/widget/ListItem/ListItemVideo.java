/*
 * Draws a video favorite as a row. The cover URL is built from content.capture.image by CsUrlUtils
 * with 480, and CommonUtils formats the size and the duration for display. A tap starts
 * CollectionsVideoDetailActivity for a result, passing the favorite and the position, with request
 * code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频类型
 */
public class ListItemVideo extends ListItemBase {
	
	public ImageView mIvVedioCover;

	public TextView mTvVideoTime;

	public TextView mTvVideoSize;
	
	public ListItemVideo(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initView(Context context) {
		LayoutInflater layoutInflater = getLayoutInflater(context);
		layoutInflater.inflate(R.layout.listitem_collections_video, this, true);
		mIvVedioCover = (ImageView) findViewById(R.id.iv_collections_video_cover);
		mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);
		mTvVideoSize = (TextView) findViewById(R.id.tv_video_size);
		super.initView(context);
	}

	@Override
	public void setData(Favorite favorite,boolean isVisibleDivider,boolean isShowCheckBox) {
		super.setData(favorite,isVisibleDivider,isShowCheckBox);
		// With no capture, cover, size and duration are cleared, so a reused row shows no
		// previous values.
		if (favorite.content == null || favorite.content.capture == null) {
			mIvVedioCover.setImageDrawable(null);
			mTvVideoSize.setText("");
			mTvVideoTime.setText("");
			return;
		}
		// The capture image is always treated as an id, with no http prefix check as in the link
		// row.
		String thumbUri = CsUrlUtils.getImageNormalUrl(favorite.content.capture.image, 480);

		ImageUtils.showImage(mIvVedioCover, thumbUri);
		// Concatenating with "" turns whatever getSize and getDisplayDura return into the shown
		// string.
		mTvVideoSize.setText(""+ CommonUtils.getSize(favorite.content.size));
		mTvVideoTime.setText(""+CommonUtils.getDisplayDura(favorite.content.dura));
	}

	@Override
	public void setClickListener(Fragment fragment, int position) {
		// Starts the detail activity at once, and its result comes back to fragment under request
		// code 1000.
		Favorite favorite = getData();
		fragment.startActivityForResult(new Intent(getContext(), CollectionsVideoDetailActivity.class)
				.putExtra("favorite", favorite)
				.putExtra("position", position),1000);
	}
}
