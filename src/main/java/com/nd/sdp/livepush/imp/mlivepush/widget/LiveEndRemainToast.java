package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

/**
 * Tells the anchor that the live's time ends in ten minutes.
 */
public class LiveEndRemainToast {

    private final Context mContext;

    public LiveEndRemainToast(Context context) {
        mContext = context;
    }

    public void show() {
        Toast.makeText(mContext.getApplicationContext(), R.string.sl_push_live_end_remain_ten_minutes, Toast.LENGTH_LONG).show();
    }
}
