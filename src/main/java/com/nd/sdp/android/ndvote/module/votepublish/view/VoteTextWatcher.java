/*
 * Wraps an EditText so that its text stays within a character limit. beforeTextChanged and
 * onTextChanged save the old and new text. afterTextChanged first passes every change to the
 * optional listener. It then shows a toast when the new text is over the limit and puts back the
 * old text when the change made it longer.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

public class VoteTextWatcher implements TextWatcher {
    private EditText edText;
    private int limit;
    private Toast toast;

    private String befText;
    private CharSequence temp;

    public interface OnTextWatcherListener {

        void afterTextChanged(Editable editable);
    }

    private OnTextWatcherListener mListener;

    public VoteTextWatcher(EditText editText, int limit, OnTextWatcherListener listener) {
        this.edText = editText;
        this.limit = limit;
        mListener = listener;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
        // Saved for afterTextChanged, which needs the length before the edit and may restore this
        // exact text.
        befText = charSequence.toString();

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        temp = charSequence;
    }

    public void afterTextChanged(Editable editable) {
        if (mListener != null) {
            mListener.afterTextChanged(editable);
        }

        // The listener has already been called, so a disabled field or a limit of zero or less
        // still reports changes but is never trimmed.
        if (!edText.isEnabled() || limit <= 0) {
            return;
        }

        int befLength = befText.length();
        int length = temp.length();

        // For example, with a limit of 10, pasting 2 characters into 10 gives length 12 over
        // befLength 10, so the toast shows and the 10-character text comes back; deleting from 15
        // to 14 only shows the toast.
        if (length > limit) {
            onLimit();
            if (befLength < length) {
                // restore the previous text and move the cursor to its end
                edText.setText(befText);
                Editable _editable = edText.getText();
                if (_editable != null) {
                    Spannable spanText = _editable;
                    Selection.setSelection(spanText, _editable.length());
                }
            }
        }
    }

    /**
     * Protected so that a subclass can replace the toast with its own reaction to hitting the
     * limit.
     */
    protected void onLimit(){
        showToast();
    }

    private void showToast() {

        String text = edText.getContext().getResources().getString(
            R.string.ndvote_publish_edit_limit, limit);

        // One Toast is reused and only its text is updated, so repeated hits do not stack up
        // separate toasts.
        if (toast == null) {
            toast = Toast.makeText(edText.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }
}
