/*
 * Shows toasts: short ones from a resource id or text, and a long toast with a custom layout
 * pinned to the top of the screen.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {
    public ToastUtil() {
    }

    public static void show(Context context, int valId) {
        Toast.makeText(context, valId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Text that StringUtil.isEmpty reports as empty shows no toast at all.
     */
    public static void show(Context context, String content) {
        if (!StringUtil.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the app-wide application context from AppFactory, so it can be called where no Activity
     * or Context is at hand.
     */
    public static void show(int valId) {
        show(AppFactory.instance().getIApfApplication().getApplicationContext(), valId);
    }

    /**
     * Spans the full width at the top of the screen, offset down by the common_toolbar_size
     * dimension in pixels, so the message sits just below a toolbar of that height.
     */
    public static void showSnackBarToast(Activity mContext, String msg) {
        Toast mToast = new Toast(mContext);
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int) mContext.getResources().getDimension(R.dimen.common_toolbar_size));
        mToast.setDuration(Toast.LENGTH_LONG);
        View view = mContext.getLayoutInflater().inflate(R.layout.act_layout_top_snack_bar, null);
        TextView snackBar = (TextView) view.findViewById(R.id.tv_snack_bar);
        snackBar.setText(msg);
        mToast.setView(view);
        mToast.show();
    }
}
