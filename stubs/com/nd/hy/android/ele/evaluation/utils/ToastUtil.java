// Stand-in for the evaluation library's toast helper (com.nd.hy.android.ele.evaluation.utils, absent from the
// sources): shows a short message.
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
