/*
 * Builds a waiting dialog for a queued flash-sale order and, from its constructor, starts a
 * one-second RepeatingTimer that polls the order status in the background. A status of 0 keeps the
 * polling going. Any other status calls onOrderFailed, a query exception calls onError, and either
 * outcome stops the timer. The cancel button and dismissal stop the timer and call onCancel.
 * setListener must be called right after construction, because every path uses the listener
 * without a null check.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.RepeatingTimer;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.app.factory.zjyx.R;

import pl.droidsonroids.gif.GifImageView;

public class LineUpDialog extends MaterialDialog.Builder {

	private Context context;
	private GifImageView lineUpImage;
	private RepeatingTimer countDownTimer;
	private LineUpListener listener;
	private long activityId;
	private long productId;

	public void setListener(LineUpListener listener) {
		this.listener = listener;

	}

	public interface LineUpListener {

		void onCancel();

		void onOrderFailed(int status, String orderId, String log);

		void onError(Exception e);
	}

	public LineUpDialog(@NonNull Context context, long activityId, long productId) {
		super(context);
		this.context = context;
		this.activityId = activityId;
		this.productId = productId;
		// Inflates the layout into the builder's customView without a scroll wrapper, so the image
		// view can be looked up immediately.
		customView(R.layout.store_goods_buy_line_up_dialog_cotent, false);
		lineUpImage = (GifImageView) customView.findViewById(R.id.gim_line_up);
		initView();
	}

	private void initView() {
		lineUpImage.setImageResource(R.drawable.social_mall_prediction_waiting);
		positiveText(context.getResources().getString(R.string.store_wait_to_buy_cacel));
		onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				dialog.dismiss();
				countDownTimer.stop();
				listener.onCancel();
			}
		});

		dismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				countDownTimer.stop();
				listener.onCancel();
			}
		});

		// Each tick sends one query, and ticker.run is called only on status 0, so polling
		// continues only while the order is still queued.
		countDownTimer = new RepeatingTimer(1000) {

			@Override
			public void scheduleNext(final Ticker ticker) {
				// The context passed to the constructor must be an Activity, or this cast fails.
				querySeckillOrder2(activityId, productId, new ResultCallback<SeckillOrderReturn>((Activity) context) {

					@Override
					public void onSuccess(final SeckillOrderReturn sor) {

						// 0是说排上队了，> 0 为失败
						if (sor.getStatus() != 0) {

							listener.onOrderFailed(sor.getStatus(),
									sor.getOrderId(),
									sor.getSeckillOrderReturnResponse());
							countDownTimer.stop();
						} else {

							ticker.run();
						}
					}

					@Override
					public void onFail(Exception e) {
						countDownTimer.stop();
						listener.onError(e);
					}
				});

			}
		};

		countDownTimer.start();
	}

	/**
	 * 在后台查询秒杀订单状态
	 */
	private void querySeckillOrder2(final long activityId, final long productId,
			ResultCallback<SeckillOrderReturn> callback) {
		StoreUtils.runInBackground(new BackgroundTask() {
			@Override
			public Object execute() throws Exception {
				return querySeckill();
			}

			public SeckillOrderReturn querySeckill() throws Exception {
				return ServiceFactory.INSTANCE.getSecondKillService().querySeckillOrder(activityId, productId);
			}
		}, callback);
	}
}
