/*
 * Shows short toasts with a custom layout that holds only a message text, for the subscribe-fail
 * string and two unsubscribe-related strings. Each static helper builds a new toast from the
 * application context, sets a string resource on it and shows it. The constructor inflates the
 * layout and finds tvMessage, which setMessageText needs before it can be used.
 */
package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

public class SubscribeBroadcastNoIconToast extends Toast {

    private static boolean needRefresh = false;
    private TextView tvMessage;

    public SubscribeBroadcastNoIconToast(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the toast view is attached by Toast itself, not by a
        // parent ViewGroup.
        View v = inflater.inflate(R.layout.live_layout_broadcast_subscribe_no_icon_toast, null);
        tvMessage = (TextView) v.findViewById(R.id.tv_message);
        setDuration(Toast.LENGTH_SHORT);
        setView(v);
    }

    public void setMessageText(@StringRes int res) {
        tvMessage.setText(res);
    }

    public static void makeSubscribeFailShow(Context context) {
        // The application context means the toast keeps no reference to a possibly short-lived
        // caller context such as an Activity.
        SubscribeBroadcastNoIconToast currentToast = new SubscribeBroadcastNoIconToast(context.getApplicationContext());
        currentToast.setMessageText(R.string.live_list_toast_subscribe_fail);
        currentToast.show();
    }

    public static void makeSubscribeUnreachShow(Context context,boolean isSubscribe) {
        SubscribeBroadcastNoIconToast currentToast = new SubscribeBroadcastNoIconToast(context.getApplicationContext());
        // The flag only picks which of the two message strings is shown; it changes no state.
        if(isSubscribe) {
            currentToast.setMessageText(R.string.live_list_toast_subscribe_unsubcribe);
        }else {
            currentToast.setMessageText(R.string.live_list_toast_subscribe_unsubcribeed);
        }
        currentToast.show();
    }
}
