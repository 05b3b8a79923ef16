/*
 * Shows toasts with a custom inflated layout. The layout view is cached through a weak reference
 * and reused by later toasts until it is collected, then inflated again. Each call builds a new
 * Toast around that view with the given text, gravity and duration.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

import java.lang.ref.WeakReference;

/**
 * Toast显示信息的工具类
 */
public final class ToastUtil {
    public static final String TAG = "ToastUtil";
    //对应最新的自定义toast的view对象
    private static WeakReference<View> mToastCustomView;

    private ToastUtil() {

    }


    public static void clearSingToast() {
    }

    /**
     * 长时间显示Toast
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void showLongCustomToast(Context context, String msg) {
        // Centered, with the long duration.
        showCustomToast(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 显示自定义的Toast
     *
     * @param context
     * @param msg
     * @param duration Toast.LENGTH_SHORT 或Toast.LENGTH_LONG
     */
    private static void showCustomToast(Context context, String msg, int duration, int gravity) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        Toast toast = initToastLayout(context, msg);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 设置Toast的自定义布局
     *
     * @param context
     * @param msg
     * @return
     */
    @SuppressLint("InflateParams")
    private static Toast initToastLayout(Context context, String msg) {

        View view = null;
        if (mToastCustomView != null) {
            view = mToastCustomView.get();
        }
        if (view == null) {
            // Inflated with the application context and no parent, so the cached view does not
            // hold an Activity.
            LayoutInflater inflate = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflate.inflate(R.layout.act_toast_layout, null);
            mToastCustomView = new WeakReference<>(view);
        }
        // Because the view is shared, setting the text here also changes it in any earlier toast
        // still showing that view.
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(msg);
        //自定义toast
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        return toast;
    }
}
