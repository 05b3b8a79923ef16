/*
 * Binds a phone-number form row with an optional verification-code field. In read-only mode the
 * value sits in a plain TextView; otherwise it sits in an EditText whose watcher copies edits back
 * into the form item. The code button requests a code for the typed number from the enroll
 * gateway, and on success runs a 60-second countdown on the button. Watchers are rebuilt on every
 * bind and compare the row's tag with the bound position. The adapter must therefore tag itemView
 * with an Integer position before any text changes.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MobileViewHolder extends ViewHolder {

    private EditText mValue;
    private TextView mShowValue;
    private EditText mCodeValue;
    private TextView mName;
    private RelativeLayout mRlCode;
    private Button btnCode;
    /**
     * Kept so that the next populate can detach the previous bind's watcher from the EditText.
     */
    private TextWatcher mValueWatcher;
    private TextWatcher mCodeWatcher;

    public MobileViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
        mCodeValue = (EditText) itemView.findViewById(R.id.e_enroll_code_value);
        mRlCode = (RelativeLayout) itemView.findViewById(R.id.rl_code);
        btnCode = (Button) itemView.findViewById(R.id.bt_enroll_code);
        // Set once in the constructor, so the click reads whatever number is currently typed
        // rather than the bound item's value.
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty or whitespace-only input counts as unfilled; otherwise the untrimmed text
                // is sent.
                if (mValue.getText().toString().trim().length() > 0) {
                    // The result is observed on the main thread, so the countdown and the error
                    // toast run on the UI thread. The returned string is ignored, and only a
                    // delivered value starts the countdown.
                    EnrollServiceManager.INSTANCE.getEnrollGateway()
                            .getVerificationCode(new PhoneCode(mValue.getText().toString()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    CountDown();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showSignToast(throwable.getMessage());
                                }
                            });
                } else {
                    ToastUtil.showSignToast(R.string.e_enroll_not_filled_phone);
                }
            }
        });

    }

    /**
     * Disables the button, then emits 61 ticks one second apart starting immediately. Tick n maps
     * to 60 - n, so the label reads 60, 59, …, 0 over about a minute. On completion the button is
     * re-enabled and its label reset.
     */
    private void CountDown() {
        btnCode.setEnabled(false);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onCompleted() {
                        btnCode.setClickable(true);
                        btnCode.setEnabled(true);
                        btnCode.setText(R.string.e_enroll_get_phone_code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        // The count is concatenated with an empty string so it can be passed as a
                        // text argument to the retry string resource.
                        btnCode.setText(AppContextUtil.getString(R.string.e_enroll_get_code_retry, ""
                                + aLong));
                    }
                });
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        TextView showTextView;
        // Exactly one of the two value views is visible; showTextView is whichever one receives
        // the text and hint.
        if (isJustShow) {
            showTextView = mShowValue;
            mShowValue.setVisibility(View.VISIBLE);
            mValue.setVisibility(View.GONE);
        } else {
            showTextView = mValue;
            mShowValue.setVisibility(View.GONE);
            mValue.setVisibility(View.VISIBLE);
        }
        // Cast to String; a null value clears the view.
        String value = (String) enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());
        if (value != null) {
            // This setText runs while the previous bind's watcher is still attached; that
            // watcher's position check keeps the text out of the old item.
            showTextView.setText(value);
        } else {
            showTextView.setText("");
        }

        if (EnrollStringUtil.isEmpty(tips) || isJustShow) {
            showTextView.setHint("");
        } else {
            showTextView.setHint(tips);
        }

        // The previous bind's watcher is removed before a new one is added; the tag check below
        // keeps it from writing to a different item.
        if (mValueWatcher != null) {
            mValue.removeTextChangedListener(mValueWatcher);
        }
        mValueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The tag is unboxed to int, so an untagged row would fail here. Whitespace-only
                // input stores null instead of the text.
                int lastPosition = (int) itemView.getTag();
                if (lastPosition == position) {
                    String value = editable.toString();
                    if (value.trim().length() > 0) {
                        enrollFormItem.setValue(value);
                    } else {
                        enrollFormItem.setValue(null);
                    }
                }
            }
        };
        mValue.addTextChangedListener(mValueWatcher);

        // The code watcher is removed and nulled on every bind, so rows that need no code carry no
        // code watcher.
        if (mCodeWatcher != null) {
            mCodeValue.removeTextChangedListener(mCodeWatcher);
            mCodeWatcher = null;
        }
        // The code area appears only for items that need a code. An empty code is stored as null,
        // decided by EnrollStringUtil.isEmpty rather than the trim check used for the number.
        if (enrollFormItem.isNeedCode()) {
            mRlCode.setVisibility(View.VISIBLE);
            mCodeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = editable.toString();
                        if (EnrollStringUtil.isEmpty(value)) {
                            enrollFormItem.setPhoneCode(null);
                        } else {
                            enrollFormItem.setPhoneCode(value);
                        }
                    }
                }
            };
            mCodeValue.addTextChangedListener(mCodeWatcher);
        } else {
            mRlCode.setVisibility(View.GONE);
        }
    }
}
