/*
 * Base dialog for a multi-step picker made of a title, a row of tabs, one shared content view and
 * Cancel/OK buttons. Each tab holds one chosen value as its tag, which is null while nothing is
 * chosen. Selecting a tab asks the subclass, through onUpdateContentView, to refill the content
 * view for that step. Subclasses supply the content view, the option list for each tab and the tab
 * titles, and tabs are added, replaced or trimmed with addTab, updateTab and removeTabsFromIndex.
 * Pressing OK passes each tab's non-null value and its text to every registered listener, then
 * dismisses, which by default also drops listeners and tabs.
 */
package com.nd.sdp.android.ele.addr.picker.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个Picker的dialog
 * 其实就只是tablayout + content view。具体的用法可以更具具体的实现而定
 *
 */
public abstract class AbsPicker<ContentView extends View, DataModel extends IModel> extends AbsDialog implements View.OnClickListener, TabLayout.OnTabSelectedListener ,ICreateTabTitle<DataModel>{
    /* UI */
    private TextView mTvTitle;
    protected TextView mTvOk;
    protected TextView mTvCancel;
    protected TabLayout mTabLayout;
    private RelativeLayout mContentLayout;

    /* Content */
    protected ContentView mContentForTab;

    // 是否再dismiss的时候清理数据
    protected boolean mAutoClear = true;

    /* Colors */
    private int mSelectedColor;
    private int mNormalColor;
    protected String mOkStr;
    protected String mCancelStr;
    /**
     * Listeners notified on OK, kept free of nulls and of duplicates by equals; clear() empties
     * it.
     */
    private final ArrayList<IOnPickListener<DataModel>> mListeners = new ArrayList<>();

    /**
     * Owned copy of the initial values; setInitValues refills it and getInitValues hands out this
     * same list.
     */
    private final List<String> mInitValues = new ArrayList<>();
    /**
     * Optional external title creator consulted before the picker's own ICreateTabTitle methods;
     * null means only the picker's own are used.
     */
    private ICreateTabTitle mUserCreateTabTitleInstance;

    public AbsPicker(@NonNull Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsPicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected AbsPicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Runs from every constructor, so onCreateContentView executes before any subclass field
     * initializer; only subclass fields without initializers keep what it assigns.
     */
    private void initView() {
        setContentView(R.layout.ele_picker_addr_dialog);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mContentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        mTvCancel = (TextView) findViewById(R.id.tvCancel);
        mTvOk = (TextView) findViewById(R.id.tvOk);

        mContentForTab = onCreateContentView();
        // A null content view is allowed and leaves the content area empty.
        if (mContentForTab != null) {
            mContentLayout.addView(mContentForTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Tab selection reaches onUpdateContentView through onTabSelected, so this registration is
        // what drives content refreshes.
        TabLayoutCompat.addOnTabSelectedListener(mTabLayout, this);

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

        int[] wh = AndroidUtil.getScreenDimention(getContext());
        // The root takes the first value returned for the screen dimensions as its width and wraps
        // its height to the content.
        layout.setLayoutParams(new FrameLayout.LayoutParams(wh[0], ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Keeps the dialog title and the layout's own title view in step; null clears the view's text.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
        mTvTitle.setText(title);
    }

    /**
     * Pushes mOkStr onto the OK button; a null or empty string leaves the current label untouched.
     */
    public void updateOkStrView() {
        if (mTvOk != null && !TextUtils.isEmpty(mOkStr)) {
            mTvOk.setText(mOkStr);
        }
    }

    /**
     * Same rule as for OK: a null or empty mCancelStr keeps the existing label.
     */
    public void updateCancelStrView() {
        if (mTvCancel != null && !TextUtils.isEmpty(mCancelStr)) {
            mTvCancel.setText(mCancelStr);
        }
    }
    /**
     * 局部设定初始值
     * @param initValues 初始值列表，一般都是{name,name}这样
     * @return 自身
     */
    public AbsPicker setInitValues(List<String> initValues) {
        // Clears first, so passing null or an empty list removes earlier initial values; otherwise
        // the elements are copied in.
        mInitValues.clear();
        if (initValues != null && initValues.size() > 0) {
            mInitValues.addAll(initValues);
        }
        return this;
    }

    public List<String> getInitValues() {
        return mInitValues;
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice registers it once;
     * null is ignored.
     */
    public final void addOnPickListener(IOnPickListener<DataModel> listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Applies the addOnPickListener rules to each element; a null list adds nothing.
     */
    public final void addOnPickListeners(List<IOnPickListener<DataModel>> listeners) {
        for (int i=0; listeners != null && listeners.size()>i; i++) {
            if (listeners.get(i) != null && !mListeners.contains(listeners.get(i))) {
                mListeners.add(listeners.get(i));
            }
        }
    }

    /**
     * Each selection, including the delayed one scheduled by addTab, refreshes the content for the
     * newly selected position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onUpdateContentView(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Cancel only dismisses. OK builds fresh lists of the tab values in tab order for each
     * listener, skipping tabs whose tag is null, so strs and units can be shorter than the tab
     * count; e.g. three tabs holding A, null and C give units [A, C] and their two texts.
     */
    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            dismiss();
        } else if (v == mTvOk) {
            for (int i = 0; i < mListeners.size() && mListeners.get(i) != null; i++) {
                List<String> strs = new ArrayList<>(mTabLayout.getTabCount());
                List<DataModel> units = new ArrayList<>(mTabLayout.getTabCount());
                for (int j = 0; j < mTabLayout.getTabCount(); j++) {
                    Object tag = mTabLayout.getTabAt(j).getTag();
                    DataModel unit;
                    try {
                        unit = (DataModel) tag;
                    } catch (Exception e) {
                        e.printStackTrace();
                        unit = null;
                    }
                    if (unit != null) {
                        units.add(unit);
                        strs.add(unit.getText());
                    }
                }
                mListeners.get(i).onPickResult(strs, units);
            }
            // Comes after the loop because, with mAutoClear on, dismiss empties both the listener
            // list and the tabs.
            dismiss();
        }
    }

    /**
     * The dialog closes first; then, if mAutoClear is true, listeners and tabs are discarded, so a
     * picker shown again needs its listeners and tabs added anew.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (mAutoClear) {
            clear();
        }
    }

    /**
     * 完成了提交后，需要清理资源
     */
    public void clear() {
        // Unlike resetDataAndUI, this also drops every listener.
        mListeners.clear();
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
    }

    /**
     * 获取第{@code index}个tab对应的data数据
     * @param index tab索引，从0开始
     * @return 若存在，则返回值；否则返回null
     */
    public final DataModel getTabDataAt(int index) {
        DataModel tag = null;
        // Out-of-range positions, negative or at least the tab count, give null, the same as a tab
        // still waiting for a choice.
        if (mTabLayout.getTabCount() > index && index >= 0) {
            try {
                tag = (DataModel) mTabLayout.getTabAt(index).getTag();
            } catch (Exception e) {
                e.printStackTrace();
                tag = null;
            }
        }
        return tag;
    }

    /**
     * Called on each tab selection with the selected position; the subclass redraws the content
     * view for that step.
     */
    public abstract void onUpdateContentView(int tabIndex);
    /**
     * Returns the option list for a tab position or null; getTabTitle passes it to the title
     * creators.
     */
    public abstract List<DataModel> getTabDataListAt(int index);
    /**
     * Called once during construction; a null result leaves the content area empty.
     */
    public abstract ContentView onCreateContentView();

    /**
     * 重置一下数据和UI
     */
    public void resetDataAndUI() {
        // Removes tabs only; listeners stay registered, and subclasses extend this to drop their
        // own data.
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
    }

    public final void addTab(@Nullable DataModel tabData) {
        // The title is computed with the current tab count as index, which is the position the new
        // tab will take; the tab is added unselected and selected later below.
        final TabLayout.Tab tab = mTabLayout.newTab().setText(getTabTitle(mTabLayout.getTabCount(), tabData)).setTag(tabData);
        mTabLayout.addTab(tab, false);

        // 通过反射修改一下TabView的属性
        Class<?> tabClass = tab.getClass();
        Field mView = null;
        try {
            // Reads the tab's private view field by reflection to give each tab a 10 dp right
            // margin; if the field does not exist the margin step is skipped.
            mView = tabClass.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (mView != null) {
            try {
                mView.setAccessible(true);
                View targetView = (View) mView.get(tab);
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                // Only LinearLayout parameters get the margin; other parameter types are left as
                // they are.
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams)lp).rightMargin = ResourceUtils.dpToPx(getContext(), 10);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // 延迟选中
        mTabLayout.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Selection is posted 50 ms ahead instead of done inline, so onTabSelected and the
                // content refresh happen after the caller returns; when several tabs are added at
                // once, their selections run in the order they were added.
                tab.select();
            }
        }, 50);
    }

    /**
     * Title order: the external creator's onCreateTabTitle if one is set, else the picker's own;
     * an empty result falls back to the external default, then the picker's own default. E.g.
     * ListPicker with no external creator returns null here, so the tab reads 请选择.
     */
    protected final String getTabTitle(int tabIndex, DataModel tabData) {
        final List<DataModel> tabDataList = getTabDataListAt(tabIndex);
        final ICreateTabTitle iCreateTabTitle = getICreateTabTitle();

        String text;
        if (iCreateTabTitle != null) {
            text = iCreateTabTitle.onCreateTabTitle(tabIndex, tabData, tabDataList);
        } else {
            text = onCreateTabTitle(tabIndex, tabData, tabDataList);
        }

        if (TextUtils.isEmpty(text)) {
            if (iCreateTabTitle != null) {
                text = iCreateTabTitle.onCreateDefaultTabTitle(tabIndex);
            }
            if (TextUtils.isEmpty(text)) {
                text = onCreateDefaultTabTitle(tabIndex);
            }
        }
        return text;
    }

    /**
     * A position equal to the tab count appends a new tab, and an existing position gets a new
     * title and tag in place. Negative positions, such as -1 when no tab is selected, and
     * positions past the end change nothing.
     */
    public final void updateTab(int tabIndex, @Nullable DataModel dataUnit) {
        if (tabIndex >= 0) {
            if (mTabLayout.getTabCount() == tabIndex) {
                addTab(dataUnit);
            } else {
                TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);
                if (tab != null) {
                    tab.setText(getTabTitle(tabIndex, dataUnit)).setTag(dataUnit);
                }
            }
        }
    }

    /**
     * Keeps the tabs before tabIndex and removes the rest by deleting at that position repeatedly;
     * e.g. four tabs and index 2 remove position 2 twice, leaving two. Zero or negative clears
     * all.
     */
    public final void removeTabsFromIndex(int tabIndex) {
        if (tabIndex <= 0 ) {
            mTabLayout.removeAllTabs();
        } else {
            while (mTabLayout.getTabCount() > tabIndex) {
                mTabLayout.removeTabAt(tabIndex);
            }
        }
    }

    public final int getNormalColor() {
        return mNormalColor;
    }

    public final AbsPicker setNormalColor(int color) {
        mNormalColor = color;
        return this;
    }

    public final int getSelectedColor() {
        return mSelectedColor;
    }

    public final AbsPicker setSelectedColor(int color) {
        mSelectedColor = color;
        return this;
    }

    /**
     * Enables OK only when every tab holds a non-null value; with no tabs nothing is missing, so
     * OK is enabled.
     */
    public void setOkBtnEnabledOrNot() {
        boolean allOk = true;
        for (int i=0; i<mTabLayout.getTabCount(); i++) {
            if (getTabDataAt(i) == null) {
                allOk = false;
                break;
            }
        }

        mTvOk.setEnabled(allOk);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title takes no space.
     */
    public final AbsPicker setTitleVisible(boolean visible) {
        mTvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Nullable
    public final ICreateTabTitle getICreateTabTitle() {
        return mUserCreateTabTitleInstance;
    }

    /**
     * 自定义标签
     */
    public final AbsPicker<ContentView, DataModel> setOnCreateTabTitle(ICreateTabTitle  instance) {
        // Passing the picker itself is ignored and keeps any earlier instance; null removes the
        // external creator, so the picker's own methods are used.
        if (instance != this) {
            mUserCreateTabTitleInstance = instance;
        }
        return this;
    }
}
