// Stand-in for the emotion library's edit text (com.nd.android.sdp.im.common.emotion.library.view), absent from the
// sources: an edit text that shows the emotion codes typed or inserted as their pictures.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

public class EmotionAppcompatEditText extends AppCompatEditText {

    public EmotionAppcompatEditText(Context context) {
        super(context);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts an emotion code at the cursor (over the selection) and shows it as its picture.
     */
    public void insertEmotion(String code) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), code);
        int size = (int) getTextSize();
        EmotionManager.getInstance().decode(editable, size, size);
    }
}
