/*
 * Lists users for a prize: each row shows the creation time text as given, and the name and avatar
 * are loaded by the user's uid through UserAdapterHelper and LotteryImageLoader. clear empties the
 * list and addUsers extends it, and each then redraws.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖用户列表Adapter
 */

public class UserListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts as an empty list so that a null constructor argument still gives a working, empty
	 * adapter; a non-null argument is used directly, so clear and addUsers change the caller's
	 * list.
	 */
	private List<LotUserData> users = new ArrayList<LotUserData>();

	public UserListAdapter(Context context, List<LotUserData> prize) {
		this.context = context;
		if (prize != null) {
			users = prize;
		}
	}

	public void clear() {
		users.clear();
		notifyDataSetChanged();
	}

	public void addUsers(List<LotUserData> usrs) {
		// usrs must not be null, since addAll throws on a null collection.
		users.addAll(usrs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	public LotUserData getUser(int position) {
		return users.get(position);
	}

	@Override
	public Object getItem(int i) {
		return getUser(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		UserViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_list_item, null);
			holder = new UserViewHolder();
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.lot_user_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.lot_user_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.lot_user_time);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		LotUserData user = getUser(position);
		// The name view's tag holds the user's id, while the displayed name is loaded from the uid
		// below.
		holder.nameText.setTag(user.getId());
		holder.timeText.setText(user.getCreate_dt());

		UserAdapterHelper.displayUser(user.getUid(), holder.nameText);
		LotteryImageLoader.display(context, holder.avatarImage, user.getUid());
		return convertView;
	}

	static final class UserViewHolder {
		ImageView avatarImage;

		TextView nameText;

		TextView timeText;
	}

}
