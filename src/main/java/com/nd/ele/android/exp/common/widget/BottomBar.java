/*
 * Builds a bottom bar that hosts a horizontal RecyclerView menu plus three slots (enroll, left,
 * right), each showing either a hosted Fragment or a fallback tip text. The add*BtnView methods
 * swap a fragment into a slot's inner holder through the caller's FragmentTransaction and make the
 * slot visible, while the hide/show methods toggle only the outer slot container. Menu edits read
 * the adapter's current list, change it, hand it back and notify the adapter; a tap on a row is
 * turned into that row item's id for the listener. A global layout listener recomputes the
 * separator's visibility after each layout pass, so slot changes made through any method show up
 * there.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.adapter.BottomBarMenuAdapter;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends FrameLayout {

    /**
     * Last fragments placed in the left and right slots; they are set only when a fragment is
     * actually attached, so passing null to addLeftBtnView or addRightBtnView leaves the previous
     * value here.
     */
    private Fragment mLeftFragment;
    private Fragment mRightFragment;

    private FrameLayout mFlEnrollContainer;
    private FrameLayout mFlEnrollBtnContainer;
    private FrameLayout mFlLeftContainer;
    private FrameLayout mFlLeftBtnContainer;
    private FrameLayout mFlRightContainer;
    private FrameLayout mFlRightBtnContainer;
    private TextView mTvEnrollTip;
    private TextView mTvLeftTip;
    private TextView mTvRightTip;
    private RecyclerView mRvMenu;
    private View mVSeparator;
    private BottomBarMenuAdapter mAdapter;
    /**
     * May be null, in which case menu taps are ignored.
     */
    private OnMenuItemClickListener mListener;

    public BottomBar(@NonNull Context context) {
        this(context, null);
    }

    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_bottom_bar, this, true);
        mRvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        mVSeparator = findViewById(R.id.v_separator);

        mFlEnrollContainer = (FrameLayout) findViewById(R.id.fl_enroll_container);
        mFlEnrollBtnContainer = (FrameLayout) findViewById(R.id.fl_enroll_btn_container);
        mTvEnrollTip = (TextView) findViewById(R.id.tv_enroll_btn_tip);
        mFlLeftContainer = (FrameLayout) findViewById(R.id.fl_left_container);
        mFlLeftBtnContainer = (FrameLayout) findViewById(R.id.fl_left_btn_container);
        mTvLeftTip = (TextView) findViewById(R.id.tv_left_btn_tip);
        mFlRightContainer = (FrameLayout) findViewById(R.id.fl_right_container);
        mFlRightBtnContainer = (FrameLayout) findViewById(R.id.fl_right_btn_container);
        mTvRightTip = (TextView) findViewById(R.id.tv_right_btn_tip);
        // Horizontal and not reversed: menu items are laid out left to right in list order.
        mRvMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BottomBarMenuAdapter();
        mRvMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold its BottomBarMenuItem, or this cast fails.
                BottomBarMenuItem data = (BottomBarMenuItem) v.getTag();

                if (mListener != null) {
                    mListener.onItemClick(data.getId());
                }
            }
        });

        // Registered once and not removed in this class, so it runs on every layout pass of the
        // view tree while this view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The separator shows only when the left slot, the right slot and the right fragment
                // holder are all visible; a right slot showing just its tip text leaves it hidden.
                if (mFlLeftContainer.getVisibility() == View.VISIBLE && mFlRightContainer.getVisibility() == View.VISIBLE
                        && mFlRightBtnContainer.getVisibility() == View.VISIBLE) {
                    mVSeparator.setVisibility(View.VISIBLE);
                } else {
                    mVSeparator.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 动态添加左边的按钮的view
     *
     * @param fragmentTransaction 事务
     * @param newFragment         页面实体
     */
    public void addLeftBtnView(FragmentTransaction fragmentTransaction, Fragment newFragment) {
        if (mFlLeftBtnContainer == null || mTvLeftTip == null || mFlRightContainer == null) {
            return;
        }
        // Clears any views the holder already had and resets both holder and tip to GONE, so
        // exactly one of them ends up visible after the branch below.
        mFlLeftBtnContainer.removeAllViews();
        mFlLeftBtnContainer.setVisibility(View.GONE);
        mTvLeftTip.setVisibility(View.GONE);
        // Both the fragment and the transaction are needed; if either is null the slot falls back
        // to its tip text, and the outer container is still shown.
        if (newFragment != null && fragmentTransaction != null) {
            this.mLeftFragment = newFragment;
            fragmentTransaction.replace(R.id.fl_left_btn_container, newFragment);
            // commit() schedules the transaction rather than running it, so the fragment's view
            // may not be inside the holder yet when this method returns.
            fragmentTransaction.commit();
            mFlLeftBtnContainer.setVisibility(View.VISIBLE);
        } else {
            mTvLeftTip.setVisibility(View.VISIBLE);
        }
        // Showing the outer slot here overrides an earlier hideLeftBtnView call.
        mFlLeftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏左边的按钮的view
     */
    public void hideLeftBtnView() {
        if (mFlLeftContainer == null) {
            return;
        }
        // Only the outer container changes, so the fragment or tip chosen by addLeftBtnView is
        // kept for the next showLeftBtnView.
        mFlLeftContainer.setVisibility(View.GONE);
    }

    /**
     * 显示左边的按钮的view
     */
    public void showLeftBtnView() {
        if (mFlLeftContainer == null) {
            return;
        }
        mFlLeftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 动态添加右边的按钮的view
     *
     * @param fragmentTransaction 事务
     * @param newFragment         页面实体
     */
    public void addRightBtnView(FragmentTransaction fragmentTransaction, Fragment newFragment) {
        if (mFlRightBtnContainer == null || mTvRightTip == null || mFlRightContainer == null) {
            return;
        }
        // Same sequence as addLeftBtnView; the holder visibility set here is what the separator
        // check reads on the next layout pass.
        mFlRightBtnContainer.removeAllViews();
        mFlRightBtnContainer.setVisibility(View.GONE);
        mTvRightTip.setVisibility(View.GONE);
        if (newFragment != null && fragmentTransaction != null) {
            this.mRightFragment = newFragment;
            fragmentTransaction.replace(R.id.fl_right_btn_container, newFragment);
            fragmentTransaction.commit();
            mFlRightBtnContainer.setVisibility(View.VISIBLE);
        } else {
            mTvRightTip.setVisibility(View.VISIBLE);
        }
        mFlRightContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧的按钮布局
     */
    public void hideRightBtnView() {
        if (mFlRightContainer == null) {
            return;
        }
        mFlRightContainer.setVisibility(View.GONE);
    }

    /**
     * 显示右侧的按钮布局
     */
    public void showRightBtnView() {
        if (mFlRightContainer == null) {
            return;
        }
        mFlRightContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置菜单数据
     *
     * @param data 数据
     */
    public void setMenuData(List<BottomBarMenuItem> data) {
        // The given list is handed to the adapter and the whole menu is redrawn.
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加菜单项到最后
     *
     * @param item 要添加的item
     */
    public void addMenuItem(BottomBarMenuItem item) {
        // -1 lies outside 0..size-1, so the item is appended.
        addMenuItem(-1, item);
    }

    /**
     * 添加菜单项到指定位置
     *
     * @param index index
     * @param item  要添加的item
     */
    public void addMenuItem(int index, BottomBarMenuItem item) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> data = mAdapter.getData();

            if (data == null) {
                data = new ArrayList<>();
            }

            // Ids act as keys: an item whose id is already present is dropped without updating the
            // existing one; refreshMenuItem does the update.
            for (BottomBarMenuItem o : data) {
                if (o.getId() == item.getId()) {
                    return;
                }
            }

            // Example with three items: index 1 inserts before the current second item; index 3,
            // -1 or any other out-of-range value appends.
            if (index >= 0 && index < data.size()) {
                data.add(index, item);
            } else {
                data.add(item);
            }

            // The list is given back to the adapter, which matters when getData returned null and
            // a new list was created above.
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除菜单项
     *
     * @param itemId 菜单项id
     */
    public void removeMenuItem(@IdRes int itemId) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> data = mAdapter.getData();

            if (data == null || data.isEmpty()) {
                return;
            }

            // Linear search for the first item with a matching id; with ids [5, 7, 9] and itemId 7
            // the loop stops at position 1.
            int position = 0;
            while (position < data.size()) {
                BottomBarMenuItem item = data.get(position);

                if (item.getId() == itemId) {
                    break;
                }

                position++;
            }

            // position reaches size only when no id matched (itemId 8 in the example above), so
            // nothing is removed.
            if (position >= data.size()) {
                return;
            }

            // Only the first matching item is removed.
            data.remove(position);
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新菜单项
     *
     * @param item 要刷新的item
     */
    public void refreshMenuItem(BottomBarMenuItem item) {
        if (mAdapter != null) {
            boolean isExist = false;
            List<BottomBarMenuItem> data = mAdapter.getData();

            // If the adapter had no list, a new list is created and given back to it below.
            if (data == null) {
                data = new ArrayList<>();
            }

            // An item with the same id is updated in place, copying only its drawable and text ids
            // from the passed item.
            if (!data.isEmpty()) {
                for (BottomBarMenuItem o : data) {
                    if (o.getId() == item.getId()) {
                        o.setDrawableId(item.getDrawableId());
                        o.setTextId(item.getTextId());
                        isExist = true;
                        break;
                    }
                }
            }

            // An unknown id is appended, so refreshMenuItem also works as an add-at-end.
            if (!isExist) {
                data.add(item);
            }
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回左侧的按钮页面
     *
     * @return fragment
     */
    public Fragment getLeftFragment() {
        return this.mLeftFragment;
    }

    /**
     * 返回右侧的按钮页面
     *
     * @return fragment
     */
    public Fragment getRightFragment() {
        return this.mRightFragment;
    }

    /**
     * 动态添加提交按钮的view
     *
     * @param fragmentTransaction 事务
     * @param newFragment         页面实体
     */
    public void addEnrollBtnView(FragmentTransaction fragmentTransaction, Fragment newFragment) {
        if (mFlEnrollContainer == null) {
            return;
        }
        mTvEnrollTip.setVisibility(View.GONE);
        mFlEnrollBtnContainer.setVisibility(View.GONE);
        if (newFragment != null && fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.fl_enroll_btn_container, newFragment);
            // commitNow runs the transaction synchronously, so the fragment is attached to the
            // holder before this method returns and getEnrollViewChildCount can see its view right
            // away.
            fragmentTransaction.commitNow();
            mFlEnrollBtnContainer.setVisibility(View.VISIBLE);
        } else {
            mTvEnrollTip.setVisibility(View.VISIBLE);
        }
        mFlEnrollContainer.setVisibility(View.VISIBLE);
    }

    public int getEnrollViewChildCount() {
        // Counts views in the inner holder, not the outer slot; 0 if the holder was not found.
        return mFlEnrollBtnContainer != null ? mFlEnrollBtnContainer.getChildCount() : 0;
    }

    /**
     * 隐藏提交按钮布局
     */
    public void hideEnrollBtnView() {
        if (mFlEnrollContainer == null) {
            return;
        }
        mFlEnrollContainer.setVisibility(View.GONE);
    }

    /**
     * 显示提交按钮布局
     */
    public void showEnrollBtnView() {
        if (mFlEnrollContainer == null) {
            return;
        }
        mFlEnrollContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置菜单点击监听器
     *
     * @param listener OnMenuItemClickListener
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the id of the tapped menu item.
     */
    public interface OnMenuItemClickListener {
        /**
         * 当点击item的回调
         *
         * @param id item id
         */
        void onItemClick(int id);
    }
}
