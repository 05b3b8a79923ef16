/*
 * Hosts plugin dialogs inside one FrameLayout and hides the top modal one when the user touches
 * outside it. Callers pass plugin and fragment pairs to addDialog before the view exists.
 * onViewCreated then gives each pair, in list order, a FrameLayout holder whose id is the entry's
 * layout id, and a DialogPluginTransaction on the child fragment manager. It also shows the pair
 * at once when its entry asks for auto start. Holders are added in list order, so holder position
 * i in the container and mDialogItems index i name the same dialog, and the touch lookup depends
 * on that match.
 */
package com.nd.hy.android.plugin.frame.core.delegate.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.delegate.DialogPluginTransaction;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 弹窗控制器
 * <p/>
 */
public class DialogContainerFragment extends Fragment {

    /**
     * 存放所有弹窗组件的容器
     */
    private FrameLayout mContainer;
    /**
     * 所有弹窗组件
     */
    private List<DialogItem> mDialogItems = new ArrayList<>();

    public static DialogContainerFragment newInstance() {
        Bundle args = new Bundle();
        DialogContainerFragment fragment = new DialogContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated casts this root to FrameLayout, so the layout's root must be a
        // FrameLayout.
        return inflater.inflate(R.layout.plugin_dialog_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = (FrameLayout) view;

        // Only items added before this point get a holder and a transaction.
        for (DialogItem dialogItem : mDialogItems) {
            Plugin plugin = dialogItem.plugin;
            attachToContainer(plugin.getPluginEntry());
            // Fragment事务
            DialogPluginTransaction transaction = new DialogPluginTransaction(getChildFragmentManager(), plugin.getPluginEntry().layout);
            // The plugin keeps this transaction, which targets the holder with the same layout id
            // created just above.
            plugin.setTransaction(transaction);
            // 按需立即自动加载
            if (plugin.getPluginEntry().autoStart) {
                showDialog(plugin, dialogItem.dialogPluginFragment);
            }
        }

        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true only when a modal dialog was hidden, so touches inside the top
                // modal dialog, or with none visible, are left unconsumed.
                ViewGroup container = (ViewGroup) v;
                boolean ret = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("DialogContainer", "ACTION_DOWN | view = " + v.toString());
                        // 查找最上层的 DialogItem
                        DialogItem dialogItem = getTopDialogItem(container);
                        if (null != dialogItem) {
                            // 判断触摸点是否在DialogItem之外
                            if (isOutsideChildView(container, dialogItem, (int) event.getX(), (int) event.getY())) {
                                // 隐藏
                                ret = hideDialogItem(dialogItem);
                                break;
                            }
                        }
                        // 未隐藏时继续执行 ACTION_UP 分支
                    }
                    // Reached by a real ACTION_UP or by fall-through from ACTION_DOWN when nothing
                    // was hidden; either way it only logs and ret stays false.
                    case MotionEvent.ACTION_UP: {
                        Log.d("DialogContainer", "ACTION_UP");
                        break;
                    }
                }
                return ret;
            }
        });
    }

    public void addDialog(Plugin plugin, DialogPluginFragment dialogPluginFragment) {
        mDialogItems.add(new DialogItem(plugin, dialogPluginFragment));
    }

    private void attachToContainer(PluginEntry pluginEntry) {
        FrameLayout pluginLayout = new FrameLayout(getActivity());
        // The holder's id equals the entry's layout id, which is how showDialog's replace call
        // finds this holder.
        pluginLayout.setId(pluginEntry.layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pluginEntry.width, pluginEntry.height, pluginEntry.gravity);
        layoutParams.leftMargin = pluginEntry.left;
        layoutParams.topMargin = pluginEntry.top;
        layoutParams.rightMargin = pluginEntry.right;
        layoutParams.bottomMargin = pluginEntry.bottom;
        // Later holders are added above earlier ones, which is the order getTopDialogItem walks
        // backwards.
        mContainer.addView(pluginLayout, layoutParams);
    }

    private void showDialog(Plugin plugin, Fragment dialogPluginFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace drops any fragment already in the holder and tags the new one with the plugin
        // id; commit is asynchronous, so the fragment appears when pending transactions run.
        transaction.replace(plugin.getPluginEntry().layout, dialogPluginFragment, plugin.getId());
        transaction.commit();
    }

    /**
     * 获取最上层的DialogItem
     *
     * @return DialogItem
     */
    private DialogItem getTopDialogItem(ViewGroup container) {
        // 查找最上层的、modal = true 的 DialogItem
        for (int i = container.getChildCount() - 1; i >= 0; --i) {
            // A holder counts only if its first child exists and is VISIBLE, and a visible
            // non-modal item is skipped. For example, if holder 2 is visible but not modal and
            // holder 1 is visible and modal, list item 1 is returned.
            ViewGroup childContainer = (ViewGroup) container.getChildAt(i);
            if (childContainer.getChildCount() > 0 && childContainer.getChildAt(0).getVisibility() == View.VISIBLE) {
                // 获取位于当前ViewGroup下的DialogItem
                DialogItem dialogItem = mDialogItems.get(i);
                if (dialogItem.plugin.getPluginEntry().modal) {
                    return dialogItem;
                }
            }
        }
        return null;
    }

    /**
     * 判断某点是否在指定ViewGroup中的子View之外
     *
     * @param container  指定ViewGroup
     * @param dialogItem 指定ViewGroup中的子View
     * @param x          某点x
     * @param y          某点y
     * @return true：在子View之外；false：在子View内部
     */
    private boolean isOutsideChildView(ViewGroup container, DialogItem dialogItem, int x, int y) {

        // Starts as outside, so a holder with no child or a hidden first child reports the point
        // as outside. Holder bounds and the touch point are both in the container's coordinates,
        // and the edges are exclusive: with left 100 and right 300, x = 100 is outside and x = 150
        // is inside.
        boolean outside = true;
        // 获取DialogItem所在的容器
        ViewGroup childContainer = (ViewGroup) container.getChildAt(mDialogItems.indexOf(dialogItem));
        if (childContainer.getChildCount() > 0) {
            View child = childContainer.getChildAt(0);
            if (child.getVisibility() == View.VISIBLE) {
                if (x > childContainer.getLeft() && x < childContainer.getRight()
                        && y > childContainer.getTop() && y < childContainer.getBottom()) {
                    outside = false;
                } else {
                    outside = true;
                }
            }
        }
        return outside;
    }

    /**
     * 隐藏指定DialogItem
     */
    private boolean hideDialogItem(DialogItem dialogItem) {
        // 通过Plugin的隐藏接口进行隐藏，这样可以有统一的方式来控制端中的Plugin弹窗和非端中的Plugin弹窗的隐藏方式
        dialogItem.plugin.hide();
        // Always reports the touch as consumed once hide has been requested.
        return true;
    }

    private class DialogItem {
        public Plugin plugin;
        public DialogPluginFragment dialogPluginFragment;

        public DialogItem(Plugin plugin, DialogPluginFragment dialogPluginFragment) {
            this.plugin = plugin;
            this.dialogPluginFragment = dialogPluginFragment;
        }
    }
}
