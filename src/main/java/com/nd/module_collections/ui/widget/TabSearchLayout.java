/*
 * Compound header that switches between a row of sort tabs (time and pinyin) with a search icon,
 * and a search box with a cancel button. All clicks go through onClick, which updates the visible
 * views or selection and then notifies the optional Callback. The time tab's icon is chosen from
 * the callback's getCurrentTabState. setSortTabByExtraSort decides which tabs exist, and those
 * flags are kept so that search mode doesn't bring back a hidden tab.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.expose.DictCollectionsConstants;

import rx.functions.Action1;

/**
 * 排序tab栏与搜索框的组合布局，可在两者之间切换
 */
public class TabSearchLayout extends RelativeLayout implements View.OnClickListener, DictCollectionsConstants{

    private View mTabTime;
    private View mTabPinyin;
    private View mSearchLayout;
    private View mFlSearchIcon;
    private TextView mTvSortTime;
    private Button mBtnCancelSearch;
    private boolean mShowTimeTab = true;
    private boolean mShowPinyinTab = true;
    private Callback mCallback;

    public interface Callback {

        void onTimeClick();

        /**
         * 获取当前正排序中的tab
         */
        int getCurrentTabState();

        void onPinyinClick();

        void onSearchModeChange(boolean searchMode);
    }

    public TabSearchLayout(Context context) {
        this(context, null);
    }

    public TabSearchLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TabSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());

        mInflater.inflate(R.layout.collections_dict_layout_search_tab, this);
    }

    /**
     * Looks up the children that init inflated and wires them to onClick; until this runs, all
     * view fields are null and calls such as setSortTabByExtraSort would fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSearchLayout = findViewById(R.id.ll_search_layout);
        mTabTime = findViewById(R.id.fl_time);
        mTabPinyin = findViewById(R.id.fl_pinyin);
        mFlSearchIcon = findViewById(R.id.fl_search_icon);
        mTvSortTime = (TextView) findViewById(R.id.tv_sort_time);

        mBtnCancelSearch = (Button) findViewById(R.id.btn_search_cancel);
        mBtnCancelSearch.setOnClickListener(this);

        mTabTime.setOnClickListener(this);
        mTabPinyin.setOnClickListener(this);
        mFlSearchIcon.setOnClickListener(this);

        View vDel = findViewById(R.id.v_del);
        vDel.setOnClickListener(this);

        mEtKeyword = (EditText) findViewById(R.id.et_keyword);

        vDel = findViewById(R.id.v_del);
        vDel.setOnClickListener(this);

        final View finalVDel = vDel;
        // RxBinding's textChanges emits the current text on subscribe and then each change, so the
        // clear button is hidden from the start while the field is empty.
        RxTextView.textChanges(mEtKeyword).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                finalVDel.setVisibility(TextUtils.isEmpty(charSequence) ? INVISIBLE : VISIBLE);
            }
        });

    }

    private EditText mEtKeyword;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // setTabItemState runs before onTimeClick, so the time icon is picked from the tab state
        // the callback reports before it handles this click.
        if (id == R.id.fl_time) {
            setTabItemState(true);

            if (mCallback != null) {
                mCallback.onTimeClick();
            }
        } else if (id == R.id.fl_pinyin) {
            setTabItemState(false);
            if (mCallback != null) {
                mCallback.onPinyinClick();
            }
        } else if (id == R.id.fl_search_icon) {
            setSearchViewState(true);
            if (mCallback != null) {
                mCallback.onSearchModeChange(true);
            }

            // Focus goes to the keyword field after the callback, once the search layout has been
            // made visible.
            mEtKeyword.requestFocus();

        } else if (id == R.id.btn_search_cancel) {

            setSearchViewState(false);
            if (mCallback != null) {
                mCallback.onSearchModeChange(false);
            }

        } else if (id == R.id.v_del) {
            // Clearing the text also fires the text-change subscription, which hides the clear
            // button again.
            mEtKeyword.setText("");
        }
    }

    /**
     * The time tab wins the initial selection when both are shown; if neither is shown, selection
     * and icon are left as they were.
     */
    public void setSortTabByExtraSort(boolean showTimeTab,
                                      boolean showPinyinTab) {
        mShowTimeTab = showTimeTab;
        mShowPinyinTab = showPinyinTab;

        mTabTime.setVisibility(mShowTimeTab ? VISIBLE : View.GONE);
        mTabPinyin.setVisibility(mShowPinyinTab ? VISIBLE : View.GONE);

        if (mShowTimeTab) {
            initTabState(true);
        } else if (mShowPinyinTab) {
            initTabState(false);
        }
    }

    /**
     * Tabs switched off by setSortTabByExtraSort stay GONE on leaving search mode, and the search
     * icon is always shown opposite to the search layout.
     */
    private void setSearchViewState(boolean searchMode) {
        int visibility = searchMode ? View.VISIBLE : View.GONE;
        int revVisibility = searchMode ? View.GONE : View.VISIBLE;

        if (mShowPinyinTab) {
            mTabPinyin.setVisibility(revVisibility);
        }
        if (mShowTimeTab) {
            mTabTime.setVisibility(revVisibility);
        }

        mFlSearchIcon.setVisibility(revVisibility);

        mSearchLayout.setVisibility(visibility);
    }

    private void setTabItemState(boolean isSortTime) {
        setTabSortTimeState(isSortTime);
        mTabPinyin.setSelected(!isSortTime);
    }

    /**
     * Unlike setTabSortTimeState, this always sets the plain time-sort icon, whichever tab is
     * selected.
     */
    private void initTabState(boolean isSortTime) {
        mTvSortTime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.collections_dict_icon_sort_time, 0);
        mTabTime.setSelected(isSortTime);
        mTabPinyin.setSelected(!isSortTime);
    }

    private void setTabSortTimeState(boolean isSelected) {
        int icon = R.drawable.collections_dict_icon_sort_time_default;
        // Without a callback the state defaults to 102. When the time tab is selected, 101 or 103
        // give the plain time icon and 102 the ascending one; any other value, or an unselected
        // tab, keeps the default icon. E.g. with no callback, tapping the time tab shows the
        // ascending icon.
        int currentTab = 102;

        if (mCallback != null) {
            currentTab = mCallback.getCurrentTabState();
        }

        mTabTime.setSelected(isSelected);
        if (isSelected) {
            if (currentTab == 103
                    || currentTab == 101) {
                icon = R.drawable.collections_dict_icon_sort_time;
            } else if (currentTab == 102) {
                icon = R.drawable.collections_dict_icon_sort_time_asc;
            }
        }
        mTvSortTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public EditText getEtKeyword(){

        return mEtKeyword;
    }

    /**
     * Goes through the normal click path, so it leaves search mode and calls
     * onSearchModeChange(false) just like a real tap.
     */
    public void performCancelSearchBtn(){
        mBtnCancelSearch.performClick();
    }
}
