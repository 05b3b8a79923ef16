/*
 * Declares how the input view for one join-condition parameter is created, and supplies InputView,
 * the shared view that the creators build. InputView stacks a label over an EditText. The input
 * type decides whether the field stays and what isValid demands.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * Builds the input view of one parameter of a join condition (a question, a password...).
 */
public interface ParamViewCreator {

    /**
     * The creators return the view already bound, calling bind(param, data) before handing it
     * back.
     */
    ParamBaseView createView(Context context, IParam param, Object data);

    /**
     * A label with, unless the parameter is only a tip, a text field that must not be empty.
     */
    class InputView extends ParamBaseView {
        private final int mInputType;
        private final int mLabelResId;
        private TextView mLabel;
        private EditText mInput;

        public InputView(@NonNull Context context, int labelResId, int inputType) {
            super(context);
            mLabelResId = labelResId;
            mInputType = inputType;
            // mLabel and mInput are used without being created in this constructor, so they come
            // from initViews running inside super(context).
            mLabel.setText(labelResId);
            if (inputType == InputType.TYPE_NULL) {
                // TYPE_NULL marks a tip-only parameter: the field is removed and isValid always
                // passes.
                removeView(mInput);
            } else {
                mInput.setInputType(inputType);
                // The label text also serves as the field's hint.
                mInput.setHint(labelResId);
            }
        }

        @Override
        protected void initViews() {
            setOrientation(VERTICAL);
            mLabel = new TextView(context);
            mInput = new EditText(context);
            addView(mLabel);
            addView(mInput);
        }

        @Override
        protected void updateViews() {
            mLabel.setText(mLabelResId);
        }

        @Override
        public boolean isValid() {
            // Input that is only whitespace counts as empty: "  " is invalid, while " a " is
            // valid.
            return mInputType == InputType.TYPE_NULL || !TextUtils.isEmpty(mInput.getText().toString().trim());
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // The field is switched with the container, because disabling a ViewGroup does not
            // disable its children.
            mInput.setEnabled(enabled);
        }
    }
}
