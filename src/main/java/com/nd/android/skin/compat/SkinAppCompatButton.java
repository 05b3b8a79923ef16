/*
 * Button that adopts the skin's background and text color from the buttonStyle theme style, but
 * only where the layout did not set its own. Each value is read four ways, from host and from
 * skin, each with and without the layout attributes. The skin value is used only when these
 * comparisons show that the layout left that value alone.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.app.factory.zjyx.R;

@Keep
public class SkinAppCompatButton extends AppCompatButton {
    public SkinAppCompatButton(Context hostContext, SkinContext skinContext, AttributeSet attrs) {
        this(hostContext, skinContext, attrs, R.attr.buttonStyle);
    }

    public SkinAppCompatButton(Context hostContext, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(hostContext, attrs, defStyleAttr);
        SkinContext skinST = skinContext.findRes("attr","buttonStyle");
        if (!skinST.isOriginal()) {
            // ta and tc include the layout attributes and tb and td do not; index 1 is read as the
            // background and index 0 as the text color.
            TypedArray ta = hostContext.obtainStyledAttributes(attrs, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            TypedArray tb = hostContext.obtainStyledAttributes(null, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            TypedArray tc = skinST.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonHelper, skinST.convertResourceId(R.attr.buttonStyle), 0);
            TypedArray td = skinST.getTheme().obtainStyledAttributes(null, R.styleable.ButtonHelper, skinST.convertResourceId(R.attr.buttonStyle), 0);
            int bga = ta.getResourceId(1, -1);
            int bgb = tb.getResourceId(1, -1);
            int bgc = tc.getResourceId(1, -1);
            int bgd = td.getResourceId(1, -1);
            // Example: the host gives X both ways and the skin gives Y both ways, with Y not X and
            // not -1, so Y is set. A layout background Z makes bga Z rather than X, and nothing
            // changes.
            if (bga == bgb) {
                if (bga != bgc && bgc == bgd && bgd != -1) {
                    this.setBackgroundDrawable(skinST.getResources().getDrawable(bgc));
                }
            }

            int tca = ta.getResourceId(0, -1);
            int tcb = tb.getResourceId(0, -1);
            int tcc = tc.getResourceId(0, -1);
            int tcd = td.getResourceId(0, -1);
            if (tca == tcb) {
                if (tca != tcc && tcd == tcc && tcc != -1) {
                    this.setTextColor(skinST.getResources().getColor(tcc));
                }
            }

            ta.recycle();
            tb.recycle();
            tc.recycle();
            td.recycle();
        }
    }
}
