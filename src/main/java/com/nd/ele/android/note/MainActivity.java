/*
 * Shows the main layout and, on creation, checks whether the app is laid out right-to-left.
 */
package com.nd.ele.android.note;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isRTL();

    }

    /**
     * True only on API 17 or later, when the app's manifest flag allows RTL and the default
     * locale's layout direction is RTL; older versions get false.
     */
    public boolean isRTL() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int flags = this.getApplicationInfo().flags;
            return (flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL
                    && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }
}
