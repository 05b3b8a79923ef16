/*
 * Swaps in its own layout and shows the region as a zero-padded four-digit code instead of a name
 * and code.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.Locale;

public class InputMobileViewPro extends InputMobileView {
    public InputMobileViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMobileViewPro(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.uc_component_view_input_mobile_pro;
    }

    @Override
    public void setRegionCode(String regionCode, String regionDisplayName) {
        // super still stores the code and only the label text is replaced here: 86 becomes
        // "+0086", and an empty code uses 86.
        super.setRegionCode(regionCode, regionDisplayName);

        int regionCodeInt = 86;
        if (!TextUtils.isEmpty(regionCode)) {
            regionCodeInt = StringUtils.parseStringToInt(regionCode.replaceFirst("/+", ""), regionCodeInt);
        }
        String displayName = String.format(Locale.ENGLISH, "+%04d", regionCodeInt);
        mTvRegion.setText(displayName);
    }
}
