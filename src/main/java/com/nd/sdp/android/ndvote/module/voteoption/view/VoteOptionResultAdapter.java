/*
 * Renders one result row per vote option: an optional round icon fetched by dentry id, the option
 * text, the vote count with its percentage, and a percentage bar. The parent adapter calls
 * getVoteView with a recycled or null row and reads the shared mVoteInfo, and the ViewHolder kept
 * in the row tag avoids repeated view lookups.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.view.CircleImageView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

public class VoteOptionResultAdapter extends VoteOptionBaseAdapter {

	public VoteOptionResultAdapter(Context context, LinearLayout container) {
		super(context, container);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected View getVoteView(int position, View convertView, final VoteItem item) {
		// A null convertView means a fresh row is inflated and its views are cached in a holder.
		// Otherwise the holder is taken back from the tag set on the first bind.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ndvote_vote_option_result_list_item, null);
			holder.iconImg  = (CircleImageView) convertView.findViewById(R.id.item_result_image);
			holder.voteText = (TextView) convertView.findViewById(R.id.item_result_text);
			holder.percentText = (TextView) convertView.findViewById(R.id.item_result_percent_text);
			holder.percentView = (VoteOptionPercentView) convertView.findViewById(R.id.item_result_percent_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The id is copied into a final local so the click listener below can capture it.
		final String dentryId = item.getDentryId();
		if(!TextUtils.isEmpty(item.getDentryId())){
			holder.iconImg.setVisibility(View.VISIBLE);
			// The icon is shown only when the item has a dentry id, loaded at the 80 size, and
			// tapping it opens the photo viewer. Without an id the icon is set to GONE so a
			// recycled row does not show a previous item's image.
			displayCircleIcon(holder.iconImg, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_80);
			holder.iconImg.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					try {
						// Any exception from opening the viewer is caught and dropped, so a tap
						// never propagates an error out of onClick.
						openPhotoView(dentryId, null);
					} catch (Exception e) {
					}
				}
			});
		}else {
			holder.iconImg.setVisibility(View.GONE);
		}
		holder.voteText.setText(item.getItemText()); 
		VoteResult result = mVoteInfo.getResult();
		// Counts and bars are only written when the vote info carries a result with a per-item
		// map. The map is keyed by item id and holds vote counts.
		if (result != null && result.getItemsRes() != null) {
			Map<Long, Long> resMap = result.getItemsRes();
			int voteResult = resMap.get(item.getItemId()).intValue();
			float percent = computePercent(voteResult);
			// For example, 3 votes at 37.5 percent displays as "3  ( 37.5% )".
			holder.percentText.setText(voteResult + "  ( " +  percent + "% )");
 			// Items the result marks as voted get the orange bar drawables and all others get
 			// blue.
 			if (result.isVoted(item.getItemId())) {
				holder.percentView.setPercent(R.drawable.ndvote_vote_result_ratio_orange,
						R.drawable.ndvote_vote_result_normal_orange, percent);
			} else {
				holder.percentView.setPercent(R.drawable.ndvote_vote_result_ratio_blue, 
						R.drawable.ndvote_vote_result_normal_blue, percent);
			}
		
		}
		return convertView;
	}
	
	private static class ViewHolder {
		public CircleImageView iconImg;
		public TextView voteText;
		public TextView percentText;
		public VoteOptionPercentView percentView;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	
}
