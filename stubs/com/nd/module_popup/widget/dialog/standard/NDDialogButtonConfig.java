// Stand-in for the popup module's dialog button settings (absent from the sources): a button's text and what its
// click does.
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

public abstract class NDDialogButtonConfig {

    private final int mTextResId;

    private final CharSequence mText;

    public NDDialogButtonConfig(int textResId) {
        mTextResId = textResId;
        mText = null;
    }

    public NDDialogButtonConfig(CharSequence text) {
        mTextResId = 0;
        mText = text;
    }

    /** The button's text when it was given as text, else null (the text is then the resource). */
    public CharSequence getText() {
        return mText;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton btn);
}
