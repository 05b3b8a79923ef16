/*
 * Shows lottery winner records as a scrolling marquee of pairs: each list entry is an array whose
 * first two records fill two item views. A Timer thread only posts message codes to the handler,
 * which takes the entry at dataIndex and fills either items 1 and 3 or items 2 and 4. It then
 * swaps layout13 and layout24 with two slide animations. update(List) must set marqueeDataList
 * before the handler or beforeUpdate runs; onDetachedFromWindow and beforeUpdate stop the timer so
 * a later update() can start a fresh one.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.util.DateFormatter;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.LotteryRankHelper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollDoubleLayout extends LinearLayout {
	private Context mContext;
	private LotScrollLayoutItem lot_user1, lot_user2, lot_user3, lot_user4;
	private LinearLayout layout13, layout24;
	private int period = 4 * 1000;// 定义周期
	private int outtime = 500;
	private int intime = 500;
	/**
	 * Tick state, written on the timer thread: 0 only for the first tick (no animation), then it
	 * alternates 1, 2, 1, 2 so the two rows swap on every tick.
	 */
	private int flag = 0;
	private Timer timer = null;
	private TimerTask task;
	private AnimationSet animationSet1;
	private AnimationSet animationSet2;

	public ScrollDoubleLayout(Context context) {
		this(context, null);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Overload taking a boolean, distinct from View.setVisibility(int): true gives VISIBLE and
	 * false gives GONE.
	 */
	public void setVisibility(boolean i) {
		if (i) {
			this.setVisibility(VISIBLE);

		} else {
			this.setVisibility(GONE);
		}
	}

	/**
	 * Read only when update() schedules the timer, so a new period has no effect on a timer that
	 * is already running.
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	public ScrollDoubleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lot_user_doublelayout_item, this);
		layout13 = (LinearLayout) findViewById(R.id.layout1);
		layout24 = (LinearLayout) findViewById(R.id.layout2);
		lot_user1 = (LotScrollLayoutItem) findViewById(R.id.lot_user1);
		lot_user2 = (LotScrollLayoutItem) findViewById(R.id.lot_user2);
		lot_user3 = (LotScrollLayoutItem) findViewById(R.id.lot_user3);
		lot_user4 = (LotScrollLayoutItem) findViewById(R.id.lot_user4);

		init();
	}

	private void init() {
		animationSet1 = new AnimationSet(true);
		animationSet2 = new AnimationSet(true);
		// Moves X from 0 to -1 times the view's own width, sliding a row fully off to the left;
		// fillAfter keeps it at the end position.
		TranslateAnimation translateAnimation1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation1.setDuration(outtime);
		animationSet1.addAnimation(translateAnimation1);
		animationSet1.setFillAfter(true);

		// Starts one full width to the right and ends at the normal position, sliding a row in
		// from the right.
		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation2.setDuration(intime);
		animationSet2.addAnimation(translateAnimation2);
		animationSet2.setFillAfter(true);
	}

	/**
	 * Next entry to show; the handler advances it modulo the list size, e.g. size 3 gives 0, 1, 2,
	 * 0.
	 */
	private int dataIndex = 0;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("ScrollDoubleLayout", "@@ onDetachedFromWindow");
		// The timer and task are cancelled and cleared, so update() can restart scrolling when the
		// view is attached again.
		if (timer != null) {
			timer.cancel();
			timer = null;
			Log.i("ScrollDoubleLayout", "timer canceled");
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public void update(List<LotteryRecord[]> marqueeDataList) {
		this.marqueeDataList = marqueeDataList;
		update();
	}

	/**
	 * Stops the ticks and empties the list. update(List) stores the caller's list reference, so
	 * that same list is cleared; marqueeDataList must already be set.
	 */
	public void beforeUpdate() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		marqueeDataList.clear();
	}

	public void update() {
		if (marqueeDataList == null || marqueeDataList.size() == 0) {
			return;
		}
		// With one entry there is nothing to scroll, so a single message 0 fills the view once and
		// no timer starts.
		if (marqueeDataList.size() == 1) {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			this.setVisibility(true);
			return;
		}
		this.setVisibility(true);
		// A timer is created only when no task exists, so calling update() while scrolling just
		// keeps the view visible; the handler reads new data at dataIndex.
		if (task == null) {
			task = new TimerTask() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					// When the view is not shown the tick is skipped and flag stays put, so the
					// sequence resumes where it stopped.
					if (ScrollDoubleLayout.this.isShown()) {
						if (flag == 0) {
							Message message = new Message();
							message.what = 0;
							handler.sendMessage(message);
							flag = 1;

						} else if (flag == 1) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							flag = 2;
						} else {
							Message message = new Message();
							message.what = 2;
							handler.sendMessage(message);
							flag = 1;
						}
					}
				}
			};
			// Delay 0 makes the first tick immediate; later ticks follow every period
			// milliseconds.
			timer = new Timer();
			timer.schedule(task, 0, period);
		}
	}

	/**
	 * Built with the default constructor, so it is bound to the looper of the thread that creates
	 * the view. UI changes therefore run there and not on the Timer thread.
	 */
	Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the list shrank below dataIndex, showing restarts at 0; an empty list stops here.
			if (dataIndex >= marqueeDataList.size()) {
				dataIndex = 0;
				if (marqueeDataList.isEmpty()) {
					return;
				}
			}
			// A null or empty entry returns without advancing dataIndex, so the same entry is
			// tried again on the next tick.
			if (marqueeDataList.get(dataIndex) == null ||
					marqueeDataList.get(dataIndex).length == 0) {
				return;
			}
			// Elements 0 and 1 are both read, so a non-empty entry needs at least two elements; a
			// null record leaves its items unchanged.
			LotteryRecord lc1 = (marqueeDataList
					.get(dataIndex))[0];
			LotteryRecord lc2 = (marqueeDataList
					.get(dataIndex))[1];
			dataIndex = (dataIndex + 1) % marqueeDataList.size();

			switch (msg.what) {
				// First display: fills items 1 and 3, then shows layout13 and hides layout24 with
				// no animation.
				case 0:
					if (lc1 != null) {
						displayHeadImageView(lc1.getUid(), lot_user1.getPortraitImageView());
						displayUserName(lc1, lot_user1.getNameTextView());

						lot_user1.getPrizeTextView().setText(
								LotteryRankHelper.getRankName(getContext(), lc1.getRank()) + ":  " + lc1.getPrizeName());
						lot_user1.getTimeTextView().setText(DateFormatter.format(lc1.getCreateDate(), "MM-dd"));
						lot_user1.setVisibility(View.VISIBLE);
					}
					if (lc2 != null) {
						lot_user2.setVisibility(View.VISIBLE);
						displayHeadImageView(lc2.getUid(),
								lot_user3.getPortraitImageView());
						displayUserName(lc2,
								lot_user3.getNameTextView());
						lot_user3.getPrizeTextView().setText(
								LotteryRankHelper.getRankName(getContext(), lc2.getRank()) + ":  " + lc2.getPrizeName());
						lot_user3.getTimeTextView().setText(
								DateFormatter.format(lc2.getCreateDate(), "MM-dd"));
					}
					lot_user3.setVisibility(View.VISIBLE);
					lot_user4.setVisibility(View.VISIBLE);

					layout13.setVisibility(View.VISIBLE);
					layout24.setVisibility(View.GONE);
					break;
				// Fills items 2 and 4, then shows layout24. layout13 slides out to the left while
				// layout24 slides in from the right.
				case 1:
					if (lc1 != null) {
						displayHeadImageView(lc1.getUid(),
								lot_user2.getPortraitImageView());
						displayUserName(lc1,
								lot_user2.getNameTextView());

						lot_user2.getPrizeTextView().setText(
								getTitle(lc1));
						lot_user2.getTimeTextView().setText(
								DateFormatter.format(lc1.getCreateDate(), "MM-dd"));
					}
					if (lc2 != null) {
						displayHeadImageView(lc2.getUid(), lot_user4.getPortraitImageView());
						displayUserName(lc2, lot_user4.getNameTextView());
						lot_user4.getPrizeTextView().setText(
								getTitle(lc2));
						lot_user4.getTimeTextView().setText(
								DateFormatter.format(lc2.getCreateDate(), "MM-dd"));
					}

					layout13.setVisibility(View.GONE);
					layout24.setVisibility(View.VISIBLE);
					layout13.startAnimation(animationSet1);
					layout24.startAnimation(animationSet2);
					break;
				// Reverse of case 1: items 1 and 3 are refilled, then layout13 slides back in
				// while layout24 slides out.
				case 2:
					if (lc1 != null) {
						displayHeadImageView(lc1.getUid(), lot_user1.getPortraitImageView());
						displayUserName(lc1, lot_user1.getNameTextView());
						lot_user1.getPrizeTextView().setText(
								getTitle(lc1));
						lot_user1.getTimeTextView().setText(
								DateFormatter.format(lc1.getCreateDate(), "MM-dd"));
					}
					if (lc2 != null) {
						displayHeadImageView(lc2.getUid(), lot_user3.getPortraitImageView());
						displayUserName(lc2, lot_user3.getNameTextView());
						lot_user3.getPrizeTextView().setText(
								getTitle(lc2));
						lot_user3.getTimeTextView().setText(
								DateFormatter.format(lc2.getCreateDate(), "MM-dd"));
					}
					layout13.setVisibility(View.VISIBLE);
					layout24.setVisibility(View.GONE);
					layout13.startAnimation(animationSet2);
					layout24.startAnimation(animationSet1);
					break;
				// Hides the whole view; update() and the timer task only ever send 0, 1 and 2.
				case 3:
					ScrollDoubleLayout.this.setVisibility(false);
					break;
				default:
					break;
			}
		}
	};
	private List<LotteryRecord[]> marqueeDataList;

	/**
	 * Builds "rank name:  prize name" with two spaces, the same text case 0 builds inline.
	 */
	private String getTitle(LotteryRecord lc) {
		return LotteryRankHelper.getRankName(getContext(), lc.getRank()) + ":  " + lc.getPrizeName();
	}

	/**
	 * Loads the portrait for the user id into the given image view through LotteryImageLoader.
	 */
	private void displayHeadImageView(long uid, ImageView lot_user_head) {
		LotteryImageLoader.load(mContext, lot_user_head, uid);
	}

	private void displayUserName(LotteryRecord lotteryRecord, TextView tvUserName) {
		UserAdapterHelper.displayUser(lotteryRecord.getUid(), tvUserName);
	}
}
