/*
 * Backs a list of prize tiles: getView inflates or reuses a row, then fills in a PrizeItem's name,
 * a bracketed winner count and its image. The row whose position equals selectedPosition gets the
 * selected background. When CommandRunner.isReverseOrder reports true, row positions are read from
 * the end of the list, but the selection check still uses the raw row position.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.tast.lottery.dataStructure.PrizeItem;
import com.nd.android.u.tast.lottery.util.CommandRunner;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 奖品列表Adapter
 */

public class PrizeGiftAdapter extends BaseAdapter {

	private Context context;

	public List<PrizeItem> prizes;

	/**
	 * Row position drawn with the selected background; it starts at the first row.
	 */
	private int selectedPosition = 0;

	public PrizeGiftAdapter(Context context, List<PrizeItem> prize) {
		this.context = context;
		this.prizes = prize;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	public PrizeItem getPrize(int position) {
		return prizes.get(position);
	}

	@Override
	public Object getItem(int i) {
		return getPrize(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws all rows so the previously selected row and the new one swap backgrounds.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		GiftViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; the holder is stored as the
		// view tag so reuse skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_giftscroll_list_item,
					null);
			holder = new GiftViewHolder();
			holder.giftImage = (ImageView) convertView.findViewById(R.id.img_gift);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_giftname);
			holder.winnersText = (TextView) convertView.findViewById(R.id.tv_winnersnum);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		PrizeItem prize;
		// Reverse order maps row 0 to the last prize; with 5 prizes, row 1 shows index 5 - 1 - 1 =
		// 3.
		if (CommandRunner.isReverseOrder(context)) {
			prize = getPrize(prizes.size() - position - 1);
		} else {
			prize = getPrize(position);
		}

		holder.nameText.setText((prize.name));
		// Counts above 99 show a fixed string resource in brackets instead of the number, so 150
		// shows the string while 42 shows (42).
		if (prize.winnerCount > 99) {
			holder.winnersText.setText("(" + context.getString(R.string.lot_record_more_than_99) + ")");
		} else {
			holder.winnersText.setText("(" + prize.winnerCount + ")");
		}

		LotteryImageLoader.display(context, holder.giftImage, prize.imageId);
		if (selectedPosition == position) {
			holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check_select);
		} else {
			holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check);
		}

		return convertView;
	}

	static final class GiftViewHolder {
		ImageView giftImage;

		TextView nameText;

		TextView winnersText;
	}

}
