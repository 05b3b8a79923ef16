/*
 * Abstract fragment base that inflates a layout chosen by the subclass, restores saved fields
 * through RestoreUtil on create, and offers toast and tab-styling helpers. onCreate builds the
 * restore bundle via getBundle, createView fills mRootView, and findViewCall reads from that root,
 * so view lookups only work once the view has been created. The lifecycle overrides add debug
 * logging around the superclass calls.
 */
package com.nd.sdp.android.download.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.activeandroid.util.Log;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment基础类
 */
@SuppressWarnings("deprecation")
public abstract class BaseFragment extends BaseEleFragment {

    /**
     * Set by createView and read by findViewCall; it stays null until the view has been inflated.
     */
    protected View mRootView;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume" , "resume:" + getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // Restoration runs on every create: it reads the saved bundle when there is one, and
        // otherwise a bundle merged from the launch extras and the fragment arguments.
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    /**
     * 获取Bundle参数
     *
     * @param modelSavedInstanceState Bundle变量
     * @return Bundle变量
     */
    private Bundle getBundle(Bundle modelSavedInstanceState) {
        // A non-null saved bundle is returned as is. Otherwise the activity's intent extras go in
        // first and the fragment arguments second, so on a shared key the argument wins: extras
        // {id=1} with arguments {id=2} give id=2. With neither present the result is an empty
        // bundle, not null.
        Bundle bundle = modelSavedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                bundle.putAll(extras);
            }
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
        }
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume" , "onAttach by:" + activity.getClass().getSimpleName());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    /**
     * 查找View
     *
     * @param id ResId
     * @param <T> View
     * @return View
     */
    protected <T> T findViewCall(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned; before createView it returns null.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    /**
     * Resource inflated by createView; every subclass must return a valid layout id.
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showMessage(CharSequence msg, int time) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            // Falls back to the application context when the fragment is detached and
            // getActivity() returns null.
            Context context = getActivity() == null ? AppContextUtil.getContext() : getActivity();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Context context = getActivity() == null ? AppContextUtil.getContext() : getActivity();
            int duration = Toast.LENGTH_SHORT;
            Toast.makeText(context, msg, duration).show();
        }
    }

    /**
     * Returns the app name resource by default; subclasses may override it to give their own title
     * resource.
     */
    public int getSubPageTitle() {
        return R.string.app_name;
    }

    protected void doSkinLoader(TabLayout mTabLayout) {
        // A null tab layout is ignored; an exception while resolving skin colors stops the styling
        // and is logged at debug level instead of being thrown.
        if (mTabLayout != null) {
            try {
                int navColor
                        = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color);
                mTabLayout.setSelectedTabIndicatorColor(navColor);
                // The first color is for unselected tabs and the second for the selected tab.
                mTabLayout.setTabTextColors(
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
    }

}
