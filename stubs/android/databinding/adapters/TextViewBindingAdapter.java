// Stand-in for the data-binding adapters library's TextViewBindingAdapter (not served by a registry): the text
// and left drawable setters the note bindings call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }

    public static void setDrawableLeft(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    private static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
