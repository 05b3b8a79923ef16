// Stand-in for the maker's spell checker (com.nd.sdp.android.check.spell), absent from the sources: marks misspelt
// words of an input box. Rebuilt without a dictionary: checking marks nothing.
package com.nd.sdp.android.check.spell.view;

import android.app.Activity;
import android.widget.EditText;

public final class Speller {
    private final Activity mActivity;

    private Speller(Activity activity) {
        mActivity = activity;
    }

    public static Speller with(Activity activity) {
        return new Speller(activity);
    }

    /** Checks the text of the box as it changes (no words are marked). */
    public void autoCheck(EditText editText) {
    }
}
