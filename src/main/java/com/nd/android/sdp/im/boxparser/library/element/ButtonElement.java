/*
 * Shows a box button as a centred text view over a solid fill colour, with the theme's
 * selectableItemBackground as its background drawable. The constructor reads the element's inline
 * styles. background-color becomes a fill that draw paints before anything else. A missing text
 * colour falls back to the config's default button colour, and disabled="disabled" disables the
 * view. If parsing throws, the trace is printed and the view keeps the defaults set so far.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import org.jsoup.nodes.Element;

public class ButtonElement extends InfoElement {
    /**
     * Fill painted under the rest of the view in draw. It stays transparent when there is no
     * background-color or when parsing throws.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public ButtonElement(Context context, Element element, Config config) {
        super(context);
        setMinHeight(0);
        setMinimumHeight(0);
        setGravity(Gravity.CENTER);
        try {
            Map<String, String> styles = Utils.getStyles(element);
            String color = styles.get("background-color");
            // The theme's selectableItemBackground becomes the background drawable. The TypedArray
            // is recycled right after the single read.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();


            // setBackground exists only from API 16, so older releases use the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }

            if (!TextUtils.isEmpty(color)) {
                backgroundColor = net.nightwhistler.htmlspanner.css.CSSCompiler.parseCSSColor(color);
            }
            String textColor = styles.get("color");
            // The config default applies only when the element sets no color. A transparent
            // default leaves the text colour that InfoElement set.
            if (TextUtils.isEmpty(textColor)) {
                int defaultButtonColor = config.getDefaultButtonColor();
                if (defaultButtonColor != Color.TRANSPARENT) {
                    setTextColor(defaultButtonColor);
                }
            }

            String disabled = "disabled";
            // Only the exact value "disabled" disables the button; disabled="true", for example,
            // leaves it enabled.
            if (element.hasAttr(disabled) && element.attr(disabled).equals(disabled)) {
                setEnabled(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Raw pixel padding, applied even when style parsing threw.
        setPadding(0, 10, 0, 10);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Filling the whole canvas before super.draw puts the CSS colour beneath the selectable
        // background and the text.
        canvas.drawColor(backgroundColor);
        super.draw(canvas);
    }
}
