/*
 * Keeps a counter label in step with an EditText: as the field's TextWatcher, it reformats the tip
 * on each change from the field's length and the stored maximum, then passes the full text to an
 * optional ChangeListener. setMaxSize updates the maximum shown in the tip and installs a length
 * filter on the field.
 */
package com.nd.sdf.activityui.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 文本框字数改变后，更新提示框内容的监听器
 */
public class EditViewTextWatch implements TextWatcher {

    private EditText mEditText;
    private TextView mTxtContentTip;
    /**
     * Shown in the tip until setMaxSize is called, but no input filter enforces this default.
     */
    private int mMaxSize = 140;
    private String mTipFormat = "";

    public EditViewTextWatch(EditText editText, TextView tipTextView) {
        mEditText = editText;
        mTxtContentTip = tipTextView;
    }

    public void setTipFormat(String tipFormat) {
        mTipFormat = tipFormat;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        // setFilters replaces any filters already on the field, and a size of zero or less leaves
        // the field unfiltered while the tip still shows that size.
        setEditMaxSiz(maxSize);
    }

    private void setEditMaxSiz(int size) {
        if(size > 0){
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sInstruction = mEditText.getText().toString();
        int number = sInstruction.length();
        String s_final_number = String.format(mTipFormat, number, mMaxSize);
        mTxtContentTip.setText(s_final_number);
        if (mChangeListener != null) {
            mChangeListener.onTextChanged(mEditText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private ChangeListener mChangeListener;

    public void setChangeListener(ChangeListener lis) {
        mChangeListener = lis;
    }

    public interface ChangeListener {
        void onTextChanged(String content);
    }
}
