/*
 * Sets up a single-fragment screen. One of two methods installs a content view holding a
 * container, then addFragmentToContentView places a fragment into the view with id
 * ele_vw_container. A container method must run before the add, because the transaction targets
 * that id.
 */
package com.nd.hy.android.lesson.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;

public class FragmentUtil {

    private FragmentUtil() {

    }

    /**
     * 生成默认Fragment容器
     *
     * @param activity
     */
    public static void generateContainerForToolbarActivity(Activity activity) {
        // Inflating with a null parent ignores the layout_ attributes on the layout's root view.
        // setContentView then sizes the view to fill the window.
        View root = activity.getLayoutInflater().inflate(R.layout.e_lesson_activity_single_fragment, null, false);
        activity.setContentView(root);
    }

    /**
     * 生成默认Fragment容器
     *
     * @param activity
     */
    public static void generateContainerForActivity(Activity activity) {
        FrameLayout fl = new FrameLayout(activity);
        fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // This fixed id is the container that addFragmentToContentView adds fragments to.
        fl.setId(R.id.ele_vw_container);
        activity.setContentView(fl);
    }

    /**
     * 添加Fragment，如果没有则添加，否则显示
     *
     * @param fragmentActivity
     * @param fragment
     * @param tag
     */
    public static void addFragmentToContentView(FragmentActivity fragmentActivity, Fragment fragment, String tag) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment that is already added is only shown, not added a second time. commit is
        // asynchronous and throws if it is called after the activity has saved its state.
        if (!fragment.isAdded()) {
            ft.add(R.id.ele_vw_container, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }
}
