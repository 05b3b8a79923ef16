/*
 * Static helpers that open the soft keyboard for an EditText after a 100 ms delay posted on the
 * view, one of them also moving the cursor to the start of the text.
 */
package com.nd.richeditor.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CommonUtils {

    private CommonUtils() {
    }

    public static void showSoftInput(final Context activity, final EditText editText){
        // The keyboard request runs on the view's UI thread 100 ms later, not during this call.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }


    public static void showSoftInputSelectionStart(final Context activity, final EditText editText){
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // The cursor is placed at index 0 after the keyboard request.
                editText.setSelection(0);
            }
        }, 100);
    }
}
