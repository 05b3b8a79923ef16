package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The header of the certificate pages: back on the left, the page title in the middle. The e-learning header of the
 * granule player pages does the work (same views and bindings).
 */
public class SimpleHeader extends com.nd.hy.android.granuleplay.view.widgt.SimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
