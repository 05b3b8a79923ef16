/*
 * Row that shows the reminder text read-only or, when editable, as an edit box with a typed-length
 * counter. The order of calls matters: setMax sets the length filter and counter, and setData then
 * loads and decodes the bean's content into both the edit box and the read-only text. setEditable
 * switches which of the two is visible. bindParam writes the edited text back to the bean, and
 * isChanged compares that text with the bean's content.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;

import java.util.Locale;

/**
 * 内容输入 的item
 * max 最多输入字符数
 */
public class RemindSettingItem_Content extends RelativeLayout implements IRemindSettingItem, IChangable {
    private int mMax;
    private EditText mEditText;
    private TextView mHint;
    private TextView mTvContent;
    private RemindSettingBean mData;


    public RemindSettingItem_Content(Context context) {
        super(context);
        initView();
    }

    public RemindSettingItem_Content(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindSettingItem_Content(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts in read-only mode, with the editor and counter hidden and the plain text shown.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_limit_edit, this, true);
        mEditText = (EditText) findViewById(R.id.etContent);
        mHint = (TextView) findViewById(R.id.tvLimitHint);
        mHint.setVisibility(GONE);
        mEditText.setVisibility(GONE);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mTvContent.setVisibility(VISIBLE);
    }

    public void setMax(int pMax){
        mMax = pMax;
        // The filter caps typing at mMax characters, and the watcher refreshes the counter on
        // every change; for example, 12 characters typed with a limit of 200 show "12 / 200".
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMax)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence pCharSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence pCharSequence, int i, int i1, int i2) {
                String hint = String.format(Locale.getDefault(),
                        "%d / %d",
                        pCharSequence.length(), mMax);
                mHint.setText(hint);

            }

            @Override
            public void afterTextChanged(Editable pEditable) {
            }
        });
    }

    public String getContent() {
        return mEditText.getText().toString();
    }

    @Override
    public boolean bindParam() {
        boolean bind;
        String content = mEditText.getText().toString();
        // Empty text shows a toast and returns false without touching the bean, which stops the
        // group's bindParam.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(getContext(), R.string.im_remind_toast_no_content);

            bind = false;
        } else {
            mData.setContent(content);
            bind = true;
        }

        return bind;
    }


    @Override
    public void setData(@NonNull RemindSettingBean pData) {
        mData = pData;
        // Emotion images are sized to the editor's current text size in pixels.
        int emojiSize = (int) mEditText.getTextSize();

        CharSequence content = pData.getContent();
        if(!TextUtils.isEmpty(content)){
            content = EmotionManager.getInstance().decode(content,emojiSize, emojiSize);
        }

        mEditText.setText(content);
        if (content != null){
            //光标位置不超过输入上限
            int length = content.length();
            // Keeps the cursor within the limit: 250 characters of content with mMax at 200 puts
            // it at 200. If setMax has not run, mMax is 0 and the cursor goes to the start.
            if (length > mMax){
                length = mMax;
            }
            mEditText.setSelection(length);
        }
        mTvContent.setText(content);
    }

    @Override
    public boolean isChanged() {
        String content = mEditText.getText().toString();
        String mOriContent = mData.getContent();
        // Null and empty count as the same: an original of null with an empty editor is not a
        // change, while two different non-empty texts are.
        return !content.equals(mOriContent) && (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(mOriContent));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setEditable(boolean pEditable) {
        mEditText.setEnabled(pEditable);
        if (!pEditable){
            mEditText.setVisibility(GONE);
            mHint.setVisibility(GONE);
            mTvContent.setVisibility(VISIBLE);
        }else{
            mEditText.setVisibility(VISIBLE);
            // Focuses the editor when switching to edit mode.
            mEditText.requestFocus();
            mHint.setVisibility(VISIBLE);
            mTvContent.setVisibility(GONE);
        }
    }


}
