package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a train's poster to the screen's width at the poster's ratio (16:9).
 */
public class PictureAdaptiveUtil {

    private final Context mContext;

    public PictureAdaptiveUtil(Context context) {
        mContext = context;
    }

    public void resizeView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DimensUtils.getWindowWidth(mContext);
        params.height = params.width * 9 / 16;
        view.setLayoutParams(params);
    }
}
