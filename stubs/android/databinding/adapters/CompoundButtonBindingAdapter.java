// Stand-in for the data-binding adapters library's CompoundButtonBindingAdapter (not served by a registry): the
// checked setter the note detail binding calls.
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
