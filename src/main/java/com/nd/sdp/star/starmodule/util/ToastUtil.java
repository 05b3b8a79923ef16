/*
 * Shows toasts through one reused instance with a custom layout, so a new message replaces the
 * text of the shared toast instead of creating another one. Every show overload ends in the
 * CharSequence version. That version fetches or builds the shared toast through createToast and
 * sets text and duration. It then places the toast horizontally centred at the requested vertical
 * gravity, offset by a dp value. The instance is held weakly and is rebuilt from the application
 * context once it has been collected.
 */
package com.nd.sdp.star.starmodule.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *  android自带toast示例 : Toast.makeText(context, "toast text", Toast.LENGTH_SHORT).show();
 *
 *  自带toast的问题:
 *  1.多次toast重复排队显示
 *  使用此类,将复用同一个toast,新消息直接替换旧消息,从而避免排队
 *
 *  2.支持修改toast位置
 *
 * </pre>
 * usage:
 * ToastUtil.show("toast str");
 */
public class ToastUtil extends Toast {

    /**
     * Weak, so the cached toast may be collected between calls and then recreated.
     */
    private static WeakReference<ToastUtil> mToast = null;

    /**
     * Presets of duration, vertical gravity and offset in dp. TOP and BOTTOM sit 64 dp from their
     * edge, and CENTER has no offset.
     */
    public enum Layout {
        TOP(Toast.LENGTH_SHORT, Gravity.TOP, 64),
        CENTER(Toast.LENGTH_SHORT, Gravity.CENTER, 0),
        BOTTOM(Toast.LENGTH_SHORT, Gravity.BOTTOM, 64),

        TOP_LONG(Toast.LENGTH_LONG, Gravity.TOP, 64),
        CENTER_LONG(Toast.LENGTH_LONG, Gravity.CENTER, 0),
        BOTTOM_LONG(Toast.LENGTH_LONG, Gravity.BOTTOM, 64);

        public final int duration;
        public final int gravity;
        public final int yOffset;

        Layout(int duration, int gravity, int yOffset) {
            this.duration = duration;
            this.gravity = gravity;
            this.yOffset = yOffset;
        }

        /**
         * DEFAULT is short at the bottom and LONG is long in the centre; both are aliases of the
         * constants above.
         */
        public static final Layout DEFAULT = BOTTOM;
        public static final Layout LONG = CENTER_LONG;
    }

    /**
     * 用于显示网络错误,或者服务器,网络不可用等消息
     *
     * @param e              异常
     * @param resIdForEmpty 异常信息为空时,显示的信息资源ID
     */
    public static void show(Exception e, int resIdForEmpty) {
        // Falls back to the resource when the message is null or only whitespace.
        String msg = e.getMessage();
        if (msg == null || msg.trim().length() == 0) {
            show(resIdForEmpty);
        } else {
            show(msg);
        }
    }

    /**
     * 显示消息
     *
     * @param resId 被显示的字符资源ID
     */
    public static void show(int resId) {
        show(resId, Layout.DEFAULT);
    }

    /**
     * 显示消息
     *
     * @param text 被显示的字符串
     */
    public static void show(CharSequence text) {
        show(text, Layout.DEFAULT);
    }

    /**
     * 显示消息
     *
     * @param resId  被显示的字符资源ID
     * @param layout 显示位置,时长
     */
    public static void show(int resId, Layout layout) {
        show(resId, layout.duration, layout.gravity, layout.yOffset);
    }

    /**
     * 显示消息
     *
     * @param text   被显示的字符串
     * @param layout 显示位置,时长
     */
    public static void show(CharSequence text, Layout layout) {
        show(text, layout.duration, layout.gravity, layout.yOffset);
    }

    /**
     * 显示消息(通用)
     *
     * @param resId          被显示的字符资源ID
     * @param duration      显示时长{@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     * @param gravity       显示位置{@link Gravity}
     * @param yOffsetDp heightDP
     */
    public static void show(int resId, int duration, int gravity, int yOffsetDp) {

        Context context = AppContextUtils.getContext();
        // Nothing is shown when no application context is available.
        if (context != null) {
            String text = context.getString(resId);
            show(text, duration, gravity, yOffsetDp);
        }
    }

    /**
     * 显示消息(通用)
     *
     * @param text           被显示的字符串
     * @param duration      显示时长{@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     * @param gravity       显示位置{@link Gravity}
     * @param yOffsetDp heightDP
     */
    public static void show(CharSequence text, int duration, int gravity, int yOffsetDp) {
        // Null or empty text is ignored, so a blank message never replaces the text of the shared
        // toast.
        if (text == null || text.length() <= 0) {
            return;
        }

        ToastUtil toast = createToast();
        if (toast == null) {
            return;
        }
        toast.setText(text);
        toast.setDuration(duration);
        if (yOffsetDp != 0) {
            // The offset is given in dp and is converted to pixels against the application
            // context.
            int yOffset = DisplayUtil.dip2px(AppContextUtils.getContext(), yOffsetDp);
            // CENTER_HORIZONTAL is OR'd in, so every preset stays horizontally centred.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0, yOffset);
        } else {
            toast.setGravity(Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
        }
        toast.show();
    }

    private ToastUtil(Context context) {
        super(context);
    }

    /**
     * Set only in createToast from the inflated layout; setText writes here rather than to the
     * default toast view.
     */
    private TextView textView;

    @Override
    public void setText(CharSequence s) {
        // Depends on createToast having set textView. The constructor is private, so instances are
        // built only there.
        textView.setText(s);
    }

    @SuppressLint("ShowToast")
    private static ToastUtil createToast() {

        // Reuses the live instance while it exists; sharing one toast is what lets a new message
        // replace the old one.
        ToastUtil toast = mToast == null ? null : mToast.get();
        if (toast == null) {
            if (AppContextUtils.getContext() != null) {
                toast = new ToastUtil(AppContextUtils.getContext());
                View layout = LayoutInflater.from(AppContextUtils.getContext()).inflate(
                        R.layout.starapp_common_toast, null);
                toast.textView = (TextView) layout.findViewById(R.id.message);
                toast.setView(layout);
                mToast = new WeakReference<>(toast);
            }
        }

        return toast;
    }

}
