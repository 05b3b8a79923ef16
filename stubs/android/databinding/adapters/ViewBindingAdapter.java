// Stand-in for the data-binding adapters library's ViewBindingAdapter (not served by a registry): the padding and
// click setters the note bindings call.
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    public static void setPaddingLeft(View view, float paddingLeft) {
        view.setPadding(pixelsToDimensionPixelSize(paddingLeft), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float paddingTop) {
        view.setPadding(view.getPaddingLeft(), pixelsToDimensionPixelSize(paddingTop), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        } else if (pixels > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
