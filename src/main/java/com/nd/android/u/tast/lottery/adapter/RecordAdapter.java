/*
 * Shows a user's lottery records in a list with two row layouts: records that still need a prize
 * pick show two prize choices, and the others show prize name, date, delivery status and an
 * address or message. Tapping a mailed prize choice or a deliverable row first stores the record
 * id in selectedId and then leaves the list, and the host later passes that id back to
 * updateRecordAddress, setDeliveryAddress or applyChosenPrize. Choosing a prize that needs no
 * address runs a ClaimPrizeTask, whose result is copied into the record in place. Edits change
 * records in the shared list and then call notifyDataSetChanged.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.activity.LotteryRecordActivity;
import com.nd.android.u.tast.lottery.activity.LotteryResultActivity;
import com.nd.android.u.tast.lottery.common.task.BaseClaimTask;
import com.nd.android.u.tast.lottery.util.CommandRunner;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 抽奖历史用户记录列表Adapter
 * @see LotteryRecordActivity
 */

public class RecordAdapter extends BaseAdapter {

	private Activity activity;
	public List<LotteryRecord> records;
	/** 最近点击、待后续处理的记录id */
	private long selectedId;

	public RecordAdapter(Activity activity, List<LotteryRecord> records) {
		this.activity = activity;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	public LotteryRecord getRecord(int position) {
		return records.get(position);
	}

	@Override
	public Object getItem(int i) {
		return getRecord(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		LotteryRecord record = getRecord(position);
		// The layout is chosen per record, so a recycled view may come from the other layout; each
		// builder checks the holder type in the tag before reusing it.
		if (record.needPickPrize()) {
			return getPickPrizeView(record, convertView);
		} else {
			return getNormalView(record, convertView);
		}
	}

	private View getPickPrizeView(LotteryRecord record, View convertView) {
		PickPrizeViewHolder holder;
		// A recycled row built by getNormalView carries a RecordViewHolder tag, so it is inflated
		// anew instead of being cast.
		if (convertView == null || !(convertView.getTag() instanceof PickPrizeViewHolder)) {
			convertView = View.inflate(activity, R.layout.lot_my_record_list_pick_prize_item, null);
			holder = new PickPrizeViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.lot_tv_time);
			holder.prizeImage1 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize1);
			holder.prizeImage2 = (ImageView) convertView.findViewById(R.id.lot_iv_option_prize2);
			convertView.setTag(holder);
		} else {
			holder = (PickPrizeViewHolder) convertView.getTag();
		}

		holder.timeView.setText(formatDate(record.getCreateDate()));
		// At least two optional prizes are needed; only the first two get images and click
		// handlers, and with fewer the images and their listeners are left as they were.
		if (record.getOptionalPrizes() != null && record.getOptionalPrizes().size() > 1) {
			Prize prize1 = record.getOptionalPrizes().get(0);
			holder.prizeImage1.setOnClickListener(new PrizeClickListener(record, prize1));
			LotteryImageLoader.display(activity, holder.prizeImage1, prize1.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);
			Prize prize2 = record.getOptionalPrizes().get(1);
			holder.prizeImage2.setOnClickListener(new PrizeClickListener(record, prize2));
			LotteryImageLoader.display(activity, holder.prizeImage2, prize2.getImageId(), CsManager.CS_FILE_SIZE.SIZE_160);
		}
		return convertView;
	}

	private View getNormalView(final LotteryRecord record, View convertView) {
		RecordViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof RecordViewHolder)) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.lot_my_record_list_item, null);
			holder = new RecordViewHolder();
			holder.giftImage = (ImageView) convertView.findViewById(R.id.giftimg);
			holder.giftName = (TextView) convertView.findViewById(R.id.giftname);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.descriptText = (TextView) convertView.findViewById(R.id.giftdescript);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_gif_status);
			holder.moreImage = (ImageView) convertView.findViewById(R.id.iv_gif_more);
			holder.changePickText = (TextView) convertView.findViewById(R.id.tv_change_pick);
			// The listener is attached once per inflated view and reads the record from the
			// button's tag, which updateChangePickButton refreshes on every bind, so a reused row
			// acts on its current record.
			holder.changePickText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LotteryRecord value = (LotteryRecord) v.getTag();
					LotteryResult result = toLotteryResult(value);
					// Reopens the result screen with a LotteryResult built from the record,
					// passing request code 201.
					LotteryResultActivity.start(activity, 201, result, false, true);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		holder.giftName.setText(record.getPrizeName());
		holder.timeText.setText(formatDate(record.getCreateDate()));
		updateStatus(record, holder.statusText);
		updateContent(record, holder.descriptText);
		updateChangePickButton(record, holder.changePickText);

		// Only status 1 rows with delivery info are clickable; every other row clears its
		// listener, so a recycled view does not keep the click of an earlier record.
		if (record.getDeliveryInfo() != null && record.getStatus() == 1) {
			holder.moreImage.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The record id must be stored before selectAddress runs, since the returned
					// address is matched back to a record by this id.
					selectedId = record.getId();
					CommandRunner.selectAddress(activity);
				}

			});
		} else {
			holder.moreImage.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(null);
		}
		LotteryImageLoader.display(activity, holder.giftImage, record.getImageId());
		return convertView;
	}

	public long getSelectedId() {
		return selectedId;
	}

	/**
	 * For status 1 the text depends on whether delivery info exists; statuses 2 and 3 share one
	 * background; any other value hides the label but keeps its space.
	 */
	private void updateStatus(LotteryRecord record, TextView txtStatus) {
		txtStatus.setVisibility(View.VISIBLE);
		if (record.getStatus() == 1) {
			txtStatus.setText(record.getDeliveryInfo() == null ? R.string.lot_prise_uncomfirm : R.string.lot_prise_unsend);
			txtStatus.setBackgroundResource(R.drawable.lot_gif_status_unsend);
		} else if (record.getStatus() == 2) {
			txtStatus.setText(R.string.lot_prise_comfirm);
			txtStatus.setBackgroundResource(R.drawable.lot_gif_status_send_out);
		} else if (record.getStatus() == 3) {
			txtStatus.setText(R.string.lot_prise_sended);
			txtStatus.setBackgroundResource(R.drawable.lot_gif_status_send_out);
		} else {
			txtStatus.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Status 1 shows a waiting line plus the full address when an address exists, otherwise the
	 * claim message, or a default text when that is empty. Status 2 or 3 clears the text first,
	 * then shows express company:number and the address when an address exists. Other statuses
	 * leave the text unchanged.
	 */
	private void updateContent(LotteryRecord record, TextView txtContent) {
		if (record.getStatus() == 1) {
			StringBuffer message = new StringBuffer();
			if (record.getDeliveryInfo() != null && record.getDeliveryInfo().getAddressInfo() != null) {

				message.append(activity.getString(R.string.lot_prise_wait_send));
				message.append("\n");
				message.append(record.getDeliveryInfo().getAddressInfo().getFullAddress());
			} else if (TextUtils.isEmpty(record.getClaimMessage())) {
				message.append(activity.getString(R.string.lot_waiting_for_send));
			} else {
				message.append(record.getClaimMessage());
			}
			txtContent.setText(message.toString());

		} else if (record.getStatus() == 3 || record.getStatus() == 2) {
			txtContent.setText("");
			if (record.getDeliveryInfo() != null && record.getDeliveryInfo().getAddressInfo() != null) {
				StringBuffer message = new StringBuffer();

				message.append(record.getDeliveryInfo().getExpressComp()).append(":").append(record.getDeliveryInfo().getExpressNum()).append("\n")
						.append(record.getDeliveryInfo().getAddressInfo().getFullAddress());

				txtContent.setText(message.toString());
			}
		}

	}

	private void updateChangePickButton(LotteryRecord record, TextView tvChangePick) {
		// The button appears only for type 1, status 1, post-enabled records; the record is put in
		// the tag for the click listener set in getNormalView.
		if (record.getType() == 1 && record.getStatus() == 1 && record.isPostEnable()) {
			tvChangePick.setVisibility(View.VISIBLE);
			tvChangePick.setTag(record);
		} else {
			tvChangePick.setVisibility(View.GONE);
		}
	}

	static final class RecordViewHolder {
		ImageView giftImage;
		TextView giftName;
		TextView timeText;
		TextView descriptText;
		TextView statusText;
		ImageView moreImage;
		TextView changePickText;
	}

	/**
	 * Copies the fields the result screen uses; the record's claim message becomes the result's
	 * comment.
	 */
	public static LotteryResult toLotteryResult(LotteryRecord record) {
		LotteryResult result = new LotteryResult();
		result.setPrizeId(record.getPrizeId());
		result.setType(record.getType());
		result.setPrizeName(record.getPrizeName());
		result.setRank(record.getRank());
		result.setImageId(record.getImageId());
		result.setPostEnable(record.isPostEnable());
		result.setId(record.getId());
		result.setComment(record.getClaimMessage());
		return result;
	}

	/**
	 * Matches by id and stops at the first match. A record without delivery info is left unchanged
	 * and not redrawn, so this cannot attach a first address; setDeliveryAddress creates the
	 * DeliveryInfo instead.
	 */
	public void updateRecordAddress(long id, AddressInfo address) {
		for (LotteryRecord lotteryRecord : records) {
			if (lotteryRecord.getId() == id) {
				if (lotteryRecord.getDeliveryInfo() != null) {
					lotteryRecord.getDeliveryInfo().setAddressInfo(address);
					notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Finds the record with choosedPrize's id, takes delivery info from choosedPrize and the prize
	 * fields from returnPrize, and clears the optional prizes. Type 1 sets status 1 and any other
	 * type sets status 2. A blank claim message keeps the old one. An id that is not in the list
	 * changes nothing and shows no toast.
	 */
	public void applyChosenPrize(LotteryRecord choosedPrize, Prize returnPrize, boolean isChooseMailing) {
		for (LotteryRecord record : records) {
			if (record.getId() == choosedPrize.getId()) {
				record.setDeliveryInfo(choosedPrize.getDeliveryInfo());
				record.setPrizeId(returnPrize.getPrizeId());
				record.setType(returnPrize.getType());
				record.setImageId(returnPrize.getImageId());
				record.setComment(returnPrize.getComment());
				if (!TextUtils.isEmpty(returnPrize.getClaimMessage())) {
					record.setClaimMessage(returnPrize.getClaimMessage());
				}
				record.setPrizeName(returnPrize.getPrizeName());
				record.setSelectDesc(returnPrize.getSelectDesc());
				record.setOptionalPrizes(null);
				record.setPostEnable(returnPrize.isPostEnable());
				if (returnPrize.getType() == 1) {
					record.setStatus(1);
				} else {
					record.setStatus(2);
				}
				notifyDataSetChanged();

				showPrizeToast(this.activity, returnPrize.getType(), returnPrize.getPrizeName(), choosedPrize.getClaimMessage(), isChooseMailing);
				break;
			}
		}
	}

	/**
	 * Replaces any existing delivery info with a new object that holds only the address. A null
	 * address sets the delivery info to null, which updateStatus and getNormalView treat as
	 * unconfirmed and not clickable.
	 */
	public void setDeliveryAddress(long id, AddressInfo address) {
		for (LotteryRecord record : records) {
			if (record.getId() == id) {
				DeliveryInfo info = null;
				if (address != null) {
					info = new DeliveryInfo();
					info.setAddressInfo(address);
				}
				record.setDeliveryInfo(info);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * A null list adds nothing but still redraws; rows are appended in order after the current
	 * records.
	 */
	public void appendRecords(List<LotteryRecord> rows) {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				final LotteryRecord ra = rows.get(i);
				records.add(ra);
			}
		}
		notifyDataSetChanged();
	}

	private class PrizeClickListener implements View.OnClickListener {

		private LotteryRecord record;
		private Prize prize;

		public PrizeClickListener(LotteryRecord record, Prize prize) {
			this.record = record;
			this.prize = prize;
		}

		@Override
		public void onClick(View v) {
			// Logs the click with the chosen prize id before acting on it.
			HashMap params = new HashMap();
			params.put("prizeId", prize.getPrizeId());
			CommandRunner.trackEvent(activity, "social_lottery_history_claim_prize", params);
			if (prize.isPostEnable() && prize.getType() == 1) {// 需要收货地址的自选奖品
				// Stores the record id for when LotteryRecordActivity returns; that screen is
				// started with request code 200.
				selectedId = record.getId();
				LotteryRecordActivity.start(activity, 200, record, prize);

			} else {
				// Prizes that need no address are claimed straight away through the background
				// task.
				new ClaimPrizeTask(activity, record, prize).execute();
			}
		}

	}

	private class ClaimPrizeTask extends BaseClaimTask {
		private LotteryRecord lotteryRecord;

		@Override
		protected void onPostExecute(Object o) {
			onPrizeResult((Prize) o);
		}

		public ClaimPrizeTask(Context context, LotteryRecord lotteryRecord, Prize prize) {
			// The claim is identified by the record's turn id, record id and category id, plus the
			// chosen prize.
			super(context, prize, lotteryRecord.getTurnId(), lotteryRecord.getId(), lotteryRecord.getCateId());
			this.lotteryRecord = lotteryRecord;
		}

		@Override
		protected void onPrizeResult(Prize prize) {
			// The base handling runs first; a null prize then shows the task's errorMessage,
			// otherwise the toast is shown and the record is updated in place before the redraw.
			super.onPrizeResult(prize);
			if (prize != null) {
				showPrizeToast(activity, prize.getType(), prize.getPrizeName(), prize.getClaimMessage(), false);
				copyPrizeToRecord(lotteryRecord, prize);
				notifyDataSetChanged();
			} else {
				ToastUtil2.show(context, errorMessage);
			}
		}

		/**
		 * Same field copy as applyChosenPrize, except that the claim message is always overwritten
		 * and the delivery info is left untouched.
		 */
		private void copyPrizeToRecord(LotteryRecord choosedPrize, Prize returnPrize) {
			choosedPrize.setPrizeId(returnPrize.getPrizeId());
			choosedPrize.setType(returnPrize.getType());
			choosedPrize.setImageId(returnPrize.getImageId());
			choosedPrize.setComment(returnPrize.getComment());
			choosedPrize.setClaimMessage(returnPrize.getClaimMessage());
			choosedPrize.setPrizeName(returnPrize.getPrizeName());
			choosedPrize.setSelectDesc(returnPrize.getSelectDesc());
			choosedPrize.setOptionalPrizes(null);
			choosedPrize.setPostEnable(returnPrize.isPostEnable());
			//得奖记录 status： 1待用户确认 2用户已确认 3商家已发货
			if (returnPrize.getType() == 1) {
				choosedPrize.setStatus(1);
			} else {
				choosedPrize.setStatus(2);
			}
		}

	}

	/**
	 * Type 1 uses the fixed mailing-confirm text when a mailing prize was chosen, otherwise the
	 * server message, otherwise a default. Types 2 and 4 prefer the server message, otherwise a
	 * success text with the prize name. Any other type leaves the text empty, so no toast is
	 * shown.
	 */
	private static void showPrizeToast(Context context, int returnPrizeType, String prizeName, String serverConfigMsg,
			boolean isChooseMailingPrize) {
		String toast = "";
		switch (returnPrizeType) {
			case 1:
				if (isChooseMailingPrize) {
					toast = context.getString(R.string.lot_prizes_mailing_confirm_toast);
				} else if (!TextUtils.isEmpty(serverConfigMsg)) {
					toast = serverConfigMsg;
				} else {
					toast = context.getString(R.string.lot_get_prise_tip_info);
				}
				break;
			case 2:
			case 4:
				//优先使用服务器返回的文案
				if (!TextUtils.isEmpty(serverConfigMsg)) {
					toast = serverConfigMsg;
				} else {
					toast = context.getString(R.string.lot_receive_succ, prizeName);
				}
				break;
		}
		if (!TextUtils.isEmpty(toast)) {
			ToastUtil2.show(context, toast);
		}
	}

	static final class PickPrizeViewHolder {
		private ImageView prizeImage1;
		private ImageView prizeImage2;
		private TextView timeView;
	}

	/**
	 * Shows only a two-digit month, a dash and a two-digit day, using the default time zone, so
	 * the year is dropped.
	 */
	private String formatDate(long date) {
		Calendar now = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 0, 0, 0);
		tomorrow.add(Calendar.DATE, 1);
		String DATE_PATTERN = "MM-dd";
		String result = "err date";
		try {

			DateFormat df = new SimpleDateFormat(DATE_PATTERN);
			result = df.format(new Date(date));
		} catch (NumberFormatException e) {
			Logger.e(RecordAdapter.class, e.getMessage());
		}
		return result;

	}
}
