/*
 * Draws a checkbox only through its background drawable, with one image each for checked,
 * unchecked, partly checked (soncheck) and disabled. The current CheckNodeState is kept in mState
 * and starts as uncheck.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.im.orgtree_ui.bean.CheckNodeState;
import com.nd.app.factory.zjyx.R;

public class CustCheckBox extends View {

    private CheckNodeState mState;

    public CustCheckBox(Context context) {
        super(context);
        this.init();
    }

    public CustCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CustCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init()
    {
        this.mState = CheckNodeState.uncheck;
        this.setBackgroundResource(R.drawable.general_checkbox_icon_normal);
    }

    /**
     * The drawable is swapped before mState is updated. A null state throws NullPointerException
     * at the switch.
     */
    public void setState(CheckNodeState state) {
        switch (state) {
            case check:
                this.setBackgroundResource(R.drawable.general_checkbox_icon_pressed);
                break;

            case uncheck:
                this.setBackgroundResource(R.drawable.general_checkbox_icon_normal);
                break;
            case soncheck:
                this.setBackgroundResource(R.drawable.chat_checkbox_icon_multiple);
                break;
        }
        this.mState = state;
    }

    /**
     * Disabling shows the disabled drawable but leaves mState unchanged. Enabling restores no
     * drawable, so call setState afterwards to show the state again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled)
        {
            this.setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
        }
    }

    public CheckNodeState getState() {
        return mState;
    }
}
