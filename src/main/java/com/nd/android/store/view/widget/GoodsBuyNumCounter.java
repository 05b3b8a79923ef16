/*
 * Quantity picker with a minus button, a read-only number and a plus button that keeps a count
 * within mMin..mMax. Every tap first needs network access. Plus and minus step the count through
 * changeNum, log a statistics event and report the result to the listener, while tapping the
 * number calls onBuyNumClick. There is one count only: getTargetNum returns the shown value, and
 * setMax, setMin and setTargetNum change it without callbacks.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.util.NetworkUtils2;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.ToastUtils2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

public class GoodsBuyNumCounter extends LinearLayout implements View.OnClickListener {
    private OnBuyNumChangeListener mListener;

    private ImageView mReduceIv;
    private ImageView mAddIv;
    private TextView mNumTv;

    private int mMin = 1;
    private int mMax = 1;
    private int mCurrentNum = 1;// 用于当用户修改为不合格数量获取异常时候，displaynum保存上一次的合格数
    private int mToastResId = R.string.store_buy_num_reach_max;
  /**
   * Mirrors setEnabled; while false, updateAddAndReduce disables both buttons whatever the count
   * is.
   */
  private boolean goodsTypeAble = true;

    public GoodsBuyNumCounter(Context context) {
        this(context, null);
    }

    public GoodsBuyNumCounter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBuyNumCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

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
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_goods_buy_num_counter, this);
        mReduceIv = (ImageView) findViewById(R.id.btn_reduce_amount);
        mNumTv = (TextView) findViewById(R.id.tv_buy_amount);
        mAddIv = (ImageView) findViewById(R.id.btn_add_amount);
        initNumTv();
        mReduceIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
    }
  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }
  private void initNumTv() {
        mNumTv.setOnClickListener(this);
    }

    public void setMax(int max) {
        mMax = max;
        if (mCurrentNum >= mMax) {
            mCurrentNum = mMax;
            setNumTv(mCurrentNum);
        }
      // A count left at 0 by the clamp above becomes 1 unless the max itself is 0.
      if (mMax != mCurrentNum && mCurrentNum == 0) {
        mCurrentNum = 1;
        setNumTv(mCurrentNum);
      }
      // With max 0 the number is not clickable, so onBuyNumClick cannot fire.
      if (mMax == 0) {
        mNumTv.setOnClickListener(null);
      } else {
        mNumTv.setOnClickListener(this);
      }
      updateAddAndReduce();
    }

    public void setMin(int min) {
        mMin = min;
        if (mCurrentNum <= mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            setNumTv(mCurrentNum);
        }
        updateAddAndReduce();
    }

    /**
     * No range check and no callback; the text and content description follow the given value.
     */
    public void setTargetNum(int num) {
        mCurrentNum = num;
        updateAddAndReduce();
        setNumTv(mCurrentNum);
    }

    public int getTargetNum() {
        return mCurrentNum;
    }

    public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only updates the count and the views; onClick reports the result afterwards. Example with
     * min 1, max 3 and count 2: +1 gives 3, shows mToastResId and disables plus.
     */
    private void changeNum(int delta) {
        if (mCurrentNum > mMax) {
            mCurrentNum = mMax;
            ToastUtils2.showResource(R.string.store_modify_max_num);
        } else {
            mCurrentNum += delta;
            if (mCurrentNum == mMax) {
                ToastUtils2.showResource(mToastResId);
            }
        }
        if (mCurrentNum > mMax) {
            mCurrentNum = mMax;
        }
        if (mCurrentNum < mMin) {
            mCurrentNum = mMin;
        }
        setNumTv(mCurrentNum);
        updateAddAndReduce();
    }

    private void updateAddAndReduce() {
      if(!goodsTypeAble){
        mAddIv.setEnabled(false);
        mReduceIv.setEnabled(false);
        return;
      }
        // The comparisons use <= and >=, so a count outside the range, for example from
        // setTargetNum, still disables the matching button.
        if (mCurrentNum <= mMin) {
            mReduceIv.setEnabled(false);
        } else {
            mReduceIv.setEnabled(true);
        }
        if (mCurrentNum >= mMax) {
            mAddIv.setEnabled(false);
        } else {
            mAddIv.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the clicked view is matched, so with no network every tap,
        // including a tap on the number, only shows a toast.
        if(!NetworkUtils2.isNetworkAvailable(getContext())){
            ToastUtils2.showResource(R.string.store_network_unavailable);
            return;
        }
        if (v == mReduceIv) {
            //市场app点击N次"-"
            StatisticsManager.getInstance().onEvent(AppFactory.instance().getApplicationContext(), "market-app001004003");
            changeNum(-1);
            // Reported on every press, even when clamping left the count unchanged.
            if (mListener != null) {
                mListener.onBuyNumChange(mCurrentNum);
            }
        } else if (v == mAddIv) {
            //市场app点击N次"+"
            StatisticsManager.getInstance().onEvent(AppFactory.instance().getApplicationContext(), "market-app001004003");
            changeNum(1);
            if (mListener != null) {
                mListener.onBuyNumChange(mCurrentNum);
            }
        } else if (v == mNumTv) {
            if (mListener != null) {
                mListener.onBuyNumClick();
            }
        }
    }

    /**
     * 检测输入的值是否合法 有可能会修改购买的值
     * @return true 表示输入合法， 反之不合法
     */
    public boolean checkNum(){
        // Keeps the count from before clamping, so the listener is told only when checkNum changed
        // it. Example: max 5 and count 7 show mToastResId, set 5, return false and report 5.
        int realNum = mCurrentNum;
        boolean legal = false;
        if (mCurrentNum > mMax) {
            ToastUtils2.showResource(mToastResId);
            mCurrentNum = mMax;
        } else if(mCurrentNum < mMin){
            mCurrentNum = mMin;
            ToastUtils2.showResource(R.string.store_order_count_beyond);
        } else {
            legal = true;
        }
        setNumTv(mCurrentNum);
        updateAddAndReduce();
        if (mListener != null && realNum != mCurrentNum) {
            mListener.onBuyNumChange(mCurrentNum);
        }
        return legal;
    }

  private void setNumTv(int num) {
    // The text comes from mCurrentNum and the content description from num; every caller passes
    // mCurrentNum, so both match. The description puts a hint string before the count for screen
    // readers.
    mNumTv.setText(String.valueOf(mCurrentNum));
    mNumTv.setContentDescription(getResources().getString(R.string.store_buy_num_hint) + num);
  }
    /**
     * onBuyNumChange follows plus and minus presses and checkNum corrections; onBuyNumClick
     * follows taps on the number.
     */
    public interface OnBuyNumChangeListener {
        void onBuyNumChange(int newNum);

        void onBuyNumClick();
    }
}
