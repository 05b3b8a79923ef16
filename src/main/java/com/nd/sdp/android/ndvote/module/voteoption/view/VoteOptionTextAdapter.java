/*
 * Builds the rows for text-type vote options, each a check box plus the option text. Row clicks
 * hand the item to clickCheck in the parent adapter, which shares checkList. Each bind first syncs
 * that list with the item's own check flag and then draws the box from the list. The check box
 * style follows the vote's multi-select flag, and the divider on the final row follows
 * isShowLastItemDivider.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文字类型投票选项适配器
 *
 */
public class VoteOptionTextAdapter extends VoteOptionBaseAdapter { 
	
    public VoteOptionTextAdapter(Context context, LinearLayout container) {
    	super(context, container);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
	
	@Override
	protected View getVoteView(int position, View convertView, final VoteItem item) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ndvote_vote_option_text_list_item, null);
            holder.checkLayout = convertView.findViewById(R.id.check_layout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            holder.divider  = convertView.findViewById(R.id.item_diviter);
			convertView.setTag(holder);
			// The listener is attached only when the row is inflated, so it captures the item
			// bound at that moment.
			convertView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					clickCheck(item);
				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // With 5 items the row at position 4 is the last one, and its divider is hidden only when
        // last-item dividers are turned off. Every other row sets the divider visible again.
        if (position == getCount() - 1 && !isShowLastItemDivider) {
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
		// Keeps checkList in step with the item's flag. Checked items are added once, since the
		// contains test prevents duplicates, and unchecked items are removed.
		if (item.isCheck() && !checkList.contains(item)) {
			checkList.add(item);
		} else if (!item.isCheck() && checkList.contains(item)) {
			checkList.remove(item);
		}
		// Single-select votes use the radio-button drawable and multi-select votes use the
		// checkbox drawable.
		if (!mVoteInfo.isMutilSelect()) {
			holder.checkBox.setBackgroundResource(R.drawable.ndvote_general_radiobutton_icon_selector);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.ndvote_general_checkbox_icon_selector);
		}
		// The checked state comes from checkList, which now matches item.isCheck after the sync
		// above.
		holder.checkBox.setChecked(checkList.contains(item));
		holder.itemText.setText(item.getItemText());
		return convertView;
	}
	
	private static class ViewHolder {
		public CheckBox checkBox;
		public TextView itemText;
		public View checkLayout;
        public View divider;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
