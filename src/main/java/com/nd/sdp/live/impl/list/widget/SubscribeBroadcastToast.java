/*
 * Shows short toasts with a custom layout of an icon and a message text for subscribe and
 * cancel-subscribe results. Both static helpers set the static needRefresh flag before showing,
 * and isNeedRefresh reads and clears it. A list screen that polls isNeedRefresh therefore learns
 * once that a subscription changed, however many toasts were shown in between.
 */
package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

public class SubscribeBroadcastToast extends Toast {

    /**
     * Static, so it is shared by every instance and helper call, with no synchronization; it
     * starts false.
     */
    private static boolean needRefresh ;
    private TextView tvMessage;
    private ImageView ivIco;

    public SubscribeBroadcastToast(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.live_layout_broadcast_subscribe_toast, null);
        tvMessage = (TextView) v.findViewById(R.id.tv_message);
        ivIco = (ImageView) v.findViewById(R.id.tv_message_ico);
        setDuration(Toast.LENGTH_SHORT);
        setView(v);
    }

    public void setMessageText(@StringRes int res) {
        tvMessage.setText(res);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; until called, the icon
     * keeps the visibility from the inflated layout.
     */
    public void setMessageIco(int visibility) {
        ivIco.setVisibility(visibility);
    }

    public static void makeSubscribeSuccessShow(Context context) {
        // Set before the toast is built so that the refresh request is recorded even if showing
        // the toast fails.
        needRefresh = true;
        SubscribeBroadcastToast currentToast = new SubscribeBroadcastToast(context.getApplicationContext());
        currentToast.setMessageText(R.string.live_list_toast_make_subscribe);
        currentToast.show();
    }

    public static void makeSubscribeCancelShow(Context context) {
        needRefresh = true;
        SubscribeBroadcastToast currentToast = new SubscribeBroadcastToast(context.getApplicationContext());
        currentToast.setMessageText(R.string.live_list_toast_cancel_subscribe);
        currentToast.show();
    }

    /**
     * Read-and-reset: after two success calls, the first isNeedRefresh returns true and the next
     * returns false until another helper runs.
     */
    public static boolean isNeedRefresh() {
        boolean is = needRefresh;
        needRefresh = false;
        return is;
    }
}
