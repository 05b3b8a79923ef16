/*
 * Editable quantity picker built from a minus button, a number field and a plus button that keeps
 * a count within mMin..mMax. Button taps go through changeNum. Typed text is clamped by the
 * TextWatcher that setListener attaches. Keyboard close, focus loss and the Done action commit the
 * value. Two counts are kept: mCurrentNum is the working value shown in the field, and realNum is
 * the last committed value. handleNumChange copies one into the other and notifies the listener
 * only when they differ, while setMax, setMin and setTargetNum update both without a callback.
 */
package com.nd.android.store.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.util.DialogUtils2;
import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.ToastUtils2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public class BuyNumCounter extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, TextView.OnEditorActionListener,
		KeyboardHelper.SoftKeyboardListener {

	private OnBuyNumChangeListener mListener;

	private ImageView mReduceIv;
	private ImageView mAddIv;
	private EditText mNumTv;

	private int mMin = 1;
	private int mMax = 1;
	private int mCurrentNum = 1;// 用于当用户修改为不合格数量获取异常时候，displaynum保存上一次的合格数
	private int realNum = 1;// 真正输入的值
	private int mToastResId = R.string.store_buy_num_reach_max;

	/**
	 * Mirrors setEnabled; while false, updateAddAndReduce keeps both buttons disabled whatever the
	 * count is.
	 */
	private boolean goodsTypeAble = true;

	public BuyNumCounter(Context context) {
		this(context, null);
	}

	public BuyNumCounter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BuyNumCounter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Non-positive ids are ignored, so the default reach-max message stays in place.
	 */
	public void setHintResWhileMax(int hint) {
		if (hint > 0) {
			mToastResId = hint;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		goodsTypeAble = enabled;
		mReduceIv.setEnabled(enabled);
		mAddIv.setEnabled(enabled);
		mNumTv.setEnabled(enabled);
	}

	private void initViews() {
		// 增加布局
		LayoutInflater.from(getContext()).inflate(
				R.layout.store_layout_buy_num_counter, this);
		mReduceIv = (ImageView) findViewById(R.id.btn_reduce_amount);
		mNumTv = (EditText) findViewById(R.id.tv_buy_amount);
		mAddIv = (ImageView) findViewById(R.id.btn_add_amount);

		mNumTv.setOnClickListener(this);
		mReduceIv.setOnClickListener(this);
		mAddIv.setOnClickListener(this);
		mNumTv.setOnEditorActionListener(this);
		mNumTv.setOnFocusChangeListener(this);
	}

	/**
	 * TextView keeps one editor-action listener, so a non-null listener here replaces this class,
	 * and Done no longer hides the keyboard or commits through onEditorAction.
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		if (listener != null) {
			mNumTv.setOnEditorActionListener(listener);
		}
	}

	public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Typed input reaches mCurrentNum only after this is called; without it only the buttons and
	 * the setters change the count.
	 */
	public void setListener(){
		mNumTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that does not parse, for example a value beyond int range, leaves num at
				// mMin.
				int num = mMin;
				if (!TextUtils.isEmpty(s)) {
					try {
						num = Integer.valueOf(s.toString());
					} catch (NumberFormatException e) {
						Logger.e(BuyNumCounter.class, e.getMessage());
					}
					// The setters store mCurrentNum before calling setText, so the watcher run
					// they trigger ends here without a toast.
					if (num == mCurrentNum) {
						return;
					}
					// Example with max 5: typing 9 shows mToastResId, rewrites the field to 5 with
					// the cursor at the end and stores 5; the rewrite re-enters the watcher once
					// and finds 5 in range.
					if (num > mMax){
						num = mMax;
						ToastUtils2.showResource(mToastResId);
						mNumTv.setText(num + "");
						mNumTv.setSelection((num + "").length());
					} else if (num < mMin) {
						num = mMin;
						ToastUtils2.showResource(R.string.store_order_count_beyond);
						mNumTv.setText(num + "");
						mNumTv.setSelection((num + "").length());
					}
					mCurrentNum = num;
					updateAddAndReduce();
				} else {
					// An emptied field counts as 1, not mMin, and the buttons are not refreshed;
					// onSoftKeyboardClosed later writes the 1 back into the field.
					num = 1;
				}
				// Typing only moves the working count; realNum and the listener catch up when
				// handleNumChange runs.
				mCurrentNum = num;
			}
		});
		mNumTv.setOnClickListener(this);
	}

	public void setMax(int max) {
		mMax = max;
		// A max below the current count clamps the count and rewrites the field; a count left at 0
		// becomes 1 unless the max is also 0.
		if (mCurrentNum >= mMax) {
			mCurrentNum = mMax;
			mNumTv.setText(String.valueOf(mCurrentNum));
		}
		if (mMax != mCurrentNum && mCurrentNum == 0){
			mCurrentNum = 1;
			mNumTv.setText(String.valueOf(mCurrentNum));
		}
		updateAddAndReduce();
		// Syncing realNum here means a clamp caused by a new max is never reported to the
		// listener.
		realNum = mCurrentNum;
	}

	public void setMin(int min) {
		mMin = min;
		// Reduce is disabled directly, then updateAddAndReduce recomputes both buttons from the
		// new count.
		if (mCurrentNum <= mMin) {
			mCurrentNum = mMin;
			mReduceIv.setEnabled(false);
			mNumTv.setText(String.valueOf(mCurrentNum));
		}
		updateAddAndReduce();
		realNum = mCurrentNum;
	}

	public int getMin(){
		return mMin;
	}
	public int getMax(){
		return mMax;
	}

	/**
	 * No range check and no callback: the value becomes both the working and the committed count
	 * and is shown as given.
	 */
	public void setTargetNum(int num) {
		realNum = num;
		mCurrentNum = num;
		updateAddAndReduce();
		String numString = String.valueOf(mCurrentNum);
		mNumTv.setText(numString);
		mNumTv.setSelection(numString.length());
	}

	public int getTargetNum() {
		return realNum;
	}

	/**
	 * A count already above max, for example after setTargetNum, snaps to max with a different
	 * toast instead of stepping. Example with min 1, max 3 and count 2: +1 gives 3, shows
	 * mToastResId, disables plus, and handleNumChange then reports 3.
	 */
	private void changeNum(int delta) {
		if(mCurrentNum > mMax){
			mCurrentNum = mMax;
			ToastUtils2.showResource(R.string.store_modify_max_num);
		} else {
			mCurrentNum += delta;
			if(mCurrentNum == mMax){
				ToastUtils2.showResource(mToastResId);
			}
		}
		if (mCurrentNum > mMax) {
			mCurrentNum = mMax;
		}
		if (mCurrentNum < mMin) {
			mCurrentNum = mMin;
		}
		String numString = String.valueOf(mCurrentNum);
		mNumTv.setText(numString);
		mNumTv.setSelection(numString.length());
		updateAddAndReduce();
		handleNumChange();
	}

	/**
	 * A button is disabled only when the count equals its bound exactly, so this relies on the
	 * count having been clamped first.
	 */
	private void updateAddAndReduce() {
		if(!goodsTypeAble){
			mAddIv.setEnabled(false);
			mReduceIv.setEnabled(false);
			return;
		}
		if (mCurrentNum == mMin) {
			mReduceIv.setEnabled(false);
		} else {
			mReduceIv.setEnabled(true);
		}
		if (mCurrentNum == mMax) {
			mAddIv.setEnabled(false);
		} else {
			mAddIv.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mReduceIv) {
			changeNum(-1);
		} else if (v == mAddIv) {
			changeNum(1);
		}
	}

	/**
	 * 检测输入的值是否合法 有可能会修改购买的值
	 * @return true 表示输入合法， 反之不合法
	 */
	public boolean checkNum(){
		// Range checks run only when nothing is pending. If realNum and mCurrentNum differ, the
		// method returns false without clamping, but it still rewrites the field and commits the
		// pending value. Example: realNum 2 and a typed 4 within range give false and a callback
		// with 4.
		boolean legal = false;
		if(realNum == mCurrentNum){
			if (mCurrentNum > mMax) {
				ToastUtils2.showResource(R.string.store_order_count_beyond);
				mCurrentNum = mMax;
			} else if(mCurrentNum < mMin){
				mCurrentNum = mMin;
				ToastUtils2.showResource(R.string.store_order_count_beyond);
			} else {
				legal = true;
			}
		}
        mNumTv.setText(String.valueOf(mCurrentNum));
        mNumTv.setSelection(mNumTv.getText().toString().length());
		updateAddAndReduce();
		handleNumChange();
		return legal;
	}
	public EditText getmNumTv(){
		return mNumTv;
	}

	@Override
	public void onSoftKeyboardOpened(int keyboardHeight) {

	}

	@Override
	public void onSoftKeyboardClosed() {
		// Focus loss also routes here; an empty field is filled with 1 before committing, matching
		// how the watcher treats empty text.
		if (TextUtils.isEmpty(mNumTv.getText().toString())) {
			mCurrentNum = 1;
			mNumTv.setText(mCurrentNum + "");
			mNumTv.setSelection(mNumTv.getText().toString().length());
		}
		handleNumChange();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE:
				// The keyboard is hidden through AppFactory's current activity context, cast to
				// Activity. true is returned for every action id, so each action is consumed even
				// when nothing is done.
				DialogUtils2.hideKeyboard(
						(Activity) AppFactory.instance().getCurrentActivityContext());
				handleNumChange();
				break;
		}
		return true;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			onSoftKeyboardClosed();
		}
	}


	/**
	 * The only path that notifies the listener; it fires only when the working count differs from
	 * the committed one, so repeated commits of the same value stay silent.
	 */
	private void handleNumChange() {
		if (realNum != mCurrentNum) {
			realNum = mCurrentNum;
			if (mListener != null) {
				mListener.onBuyNumChange(realNum);
			}
		}
	}

	public interface OnBuyNumChangeListener {
		public void onBuyNumChange(int newNum);
	}

}
