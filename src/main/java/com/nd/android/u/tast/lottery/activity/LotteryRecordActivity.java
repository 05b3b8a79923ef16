/*
 * Shows a lottery win that was already drawn and lets the user claim it, either directly or by
 * mail with an address. A caller opens it through start with a record and a prize. initData copies
 * the prize's details into the record, displays it and sets up the claim views inherited from
 * LotteryResultActivity. Both claim paths block the screen with the progress dialog and run
 * pickPrize2 through CommandRunner. On success they return the record, the prize and a mailing
 * flag as the result and finish. The lotteryRecord and prize fields are shared by every step and
 * must be set before any claim runs.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.command.CommandCallback2;
import com.nd.android.u.tast.lottery.command.NetworkException;
import com.nd.android.u.tast.lottery.util.CommandRunner;
import com.nd.android.u.tast.lottery.util.DaoExceptionHandler;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 中奖记录领取
 */
public class LotteryRecordActivity extends LotteryResultActivity {
	/**
	 * Read from the intent in initData, then changed by fillRecordFromPrize and, after a mailing
	 * claim, by attaching a DeliveryInfo before it is returned.
	 */
	protected LotteryRecord lotteryRecord;
	private Prize prize;
	private LoadDataProgressDialog loadingDialog;

	public LotteryRecordActivity() {
		// Boolean.FALSE unboxes to false, so the body never runs; it only keeps a reference to
		// Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The extra keys must match the ones initData reads, and the result reaches the caller under
	 * requestCode.
	 */
	public static void start(Activity context, int requestCode, LotteryRecord record, Prize prize) {
		Intent intent = new Intent(context, LotteryRecordActivity.class);
		intent.putExtra(".KEY_LOTTERY_RECORD", record);
		intent.putExtra(".KEY_LOTTERY_PRIZE", prize);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void initData() {
		// The layout and views are set up before the extras are read, so showPrize and
		// updateClaimViews have views to fill.
		setContentView(R.layout.lot_result_activity);
		initViews();

		lotteryRecord = (LotteryRecord) getIntent().getSerializableExtra(".KEY_LOTTERY_RECORD");
		prize = (Prize) getIntent().getSerializableExtra(".KEY_LOTTERY_PRIZE");
		// Both extras are required; if either one is missing, the screen logs the error, shows a
		// toast and closes.
		if (lotteryRecord != null && prize != null) {
			fillRecordFromPrize(lotteryRecord, prize);
			showPrize(lotteryRecord);
			updateClaimViews();
		} else {
			String msg = "param is error";
			Logger.e(LotteryRecordActivity.class.getSimpleName(), msg);ToastUtil2.showToast(this, msg);
			finish();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Created once here and shared by both claim paths, which lock it before a request and
		// unlock it in every callback.
		loadingDialog = new LoadDataProgressDialog(this);
		claimButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				loadingDialog.lockLoadData_Block("");	// 抢到奖

				CommandRunner.run(new RequestCommand<Boolean>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public Boolean execute() throws Exception {
						// An exception from pickPrize2 goes to onError; otherwise true is returned
						// and onSuccess finishes the screen.
						pickPrize2();
						return true;
					}
				}, new CommandCallback2<Boolean>(LotteryRecordActivity.this) {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						loadingDialog.unLockLoadData_Block();
						if (result) {
							// false tells the caller under "isChooseMailing" that no address was
							// given.
							returnResult(false);
							finish();
						}
					}

					@Override
					public void onError(Exception ex) {
						loadingDialog.unLockLoadData_Block();
						// Only NetworkException and DaoException produce a message for the user;
						// any other exception is only logged.
						if (ex instanceof NetworkException) {
							ToastUtil2.showErrorToast(LotteryRecordActivity.this, ex.getMessage());
						} else if (ex instanceof DaoException) {
							DaoExceptionHandler exceptionHandler = new DaoExceptionHandler((DaoException) ex);
							exceptionHandler.handle(LotteryRecordActivity.this);
						}
						Logger.e(LotteryRecordActivity.class, ex.getMessage());
					}
				});
			}
		});
	}

	protected void showPrize(LotteryRecord record) {
		if (record != null) {
			showPrizeInfo(lotteryRecord.getRank(), lotteryRecord.getImageId(), lotteryRecord.getPrizeName());
		}
	}

	/**
	 * 
	 * @return 支持快递
	 */
	@Override
	protected boolean isMailingAvailable () {
		// The type comes from the prize through fillRecordFromPrize, so mailing is offered only
		// when the prize allows post and its type is 1.
		return prize.isPostEnable() && lotteryRecord.getType() == 1;	// 支持快递
	}


	/**
	 * 
	 * @param isChooseMailing
	 *            是否是邮寄
	 */
	private void returnResult(boolean isChooseMailing) {
		Intent intent = new Intent();
		// The caller must read these exact keys, "lottertRecord" included.
		intent.putExtra("lottertRecord", lotteryRecord);
		intent.putExtra("prize", prize);
		intent.putExtra("isChooseMailing", isChooseMailing);
		setResult(RESULT_OK, intent);
	}


	/**
	 * Overwrites the record's prize fields with the prize's values. A claim message is replaced
	 * only by a non-empty one, so a record message "A" stays "A" when the prize message is "".
	 * Optional prizes are always cleared.
	 */
	private void fillRecordFromPrize(LotteryRecord record, Prize prize) {
		record.setPrizeId(prize.getPrizeId());
		record.setType(prize.getType());
		record.setImageId(prize.getImageId());
		record.setComment(prize.getComment());
		if ( !TextUtils.isEmpty(prize.getClaimMessage())) {
			record.setClaimMessage(prize.getClaimMessage());
		}
		record.setPrizeName(prize.getPrizeName());
		record.setSelectDesc(prize.getSelectDesc());
		record.setOptionalPrizes(null);
	}

	// region mailing
	@Override
	protected MaterialDialog.SingleButtonCallback createAddressCallback (final AddressInfo addressInfo) {
		return new MaterialDialog.SingleButtonCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				loadingDialog.lockLoadData_Block("");	// 抢到奖

				CommandRunner.run(new RequestCommand<Boolean>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public Boolean execute() throws Exception {
						pickPrizeAndDeliver();
						return true;
					}

					private Boolean pickPrizeAndDeliver() throws Exception {
						// The prize is picked first, so if picking fails no address is submitted.
						// The address is sent for the record's id.
						pickPrize2();
						submitDeliveryAddress(addressInfo, lotteryRecord.getId());

						// The DeliveryInfo is attached to the local record only after both calls
						// succeed, so the returned record carries the chosen address.
						DeliveryInfo deliveryInfo = new DeliveryInfo();
						deliveryInfo.setAddressInfo(addressInfo);
						lotteryRecord.setDeliveryInfo(deliveryInfo);
						return true;
					}
				}, new CommandCallback2<Boolean>(LotteryRecordActivity.this) {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						loadingDialog.unLockLoadData_Block();
						if (result) {
							returnResult(true);
							finish();
						}
					}

					@Override
					public void onError(Exception ex) {
						loadingDialog.unLockLoadData_Block();
						if (ex instanceof NetworkException) {
							ToastUtil2.showErrorToast(LotteryRecordActivity.this, ex.getMessage());
						} else if (ex instanceof DaoException) {
							DaoExceptionHandler exceptionHandler = new DaoExceptionHandler((DaoException) ex);
							exceptionHandler.handle(LotteryRecordActivity.this);
						}
						Logger.e(LotteryRecordActivity.class, ex.getMessage());
					}
				});
			}
		};
	}
	// endregion

	private void pickPrize2 () throws DaoException {
		// The prize id was copied from the prize in fillRecordFromPrize. A DaoException thrown
		// here reaches the claim callbacks' onError.
		LotteryManager.INSTANCE.getJackpotService().pickPrize(
				lotteryRecord.getTurnId(), lotteryRecord.getId(), lotteryRecord.getCateId(), lotteryRecord.getPrizeId());
	}
}
