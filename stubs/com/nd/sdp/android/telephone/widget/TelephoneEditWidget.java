/*
 * Stand-in for the telephone input library's widget (com.nd.sdp.android.telephone.widget): a titled phone number
 * field (required mark, hint, length limit), the number's operator / location beside it, a contact pick from the
 * address book, and the numbers used before (kept with their location).
 */
package com.nd.sdp.android.telephone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.telephone.fragment.TelephoneEditFragment;

public class TelephoneEditWidget extends LinearLayout {

    /** Asked for the operator / location of the number (11 digits typed, or the field left). */
    public interface ReadIdentifyAttribution {
        void read(String editContent);
    }

    private static final String HISTORY = "telephone_edit_history";

    private final Builder mBuilder;
    private final EditText mPhone;
    private final TextView mOperator;
    private String mPhoneNumUserNow;

    TelephoneEditWidget(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        boolean mustFill = Boolean.TRUE.equals(builder.mMustFill);
        title.setText((builder.mTitleContent == null ? context.getString(R.string.telephone_edit_title) : builder.mTitleContent)
                + (mustFill ? " *" : ""));
        addView(title);
        mPhone = new EditText(context);
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mPhone.setHint(builder.mContentHint == null ? context.getString(R.string.telephone_edit_hint) : builder.mContentHint);
        if (builder.mMaxTextLength != null) {
            mPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.mMaxTextLength)});
        }
        addView(mPhone);
        mOperator = new TextView(context);
        mOperator.setVisibility(GONE);
        addView(mOperator);
        if (Boolean.TRUE.equals(builder.mMatchAddressBook) && context instanceof Activity) {
            Button pick = new Button(context);
            pick.setText(R.string.telephone_edit_pick_contact);
            pick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI), mBuilder.mRequestCode);
                }
            });
            addView(pick);
        }
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mBuilder.mTextListener != null) {
                    mBuilder.mTextListener.textChangeListener(s.toString());
                }
                if (s.length() == 11) {
                    readAttribution();
                } else {
                    getMobileUserAndLocation("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mBuilder.mTextListener != null) {
                    mBuilder.mTextListener.focusChangeListener(getPhoneContent(), hasFocus);
                }
                if (!hasFocus && !TextUtils.isEmpty(getPhoneContent())) {
                    readAttribution();
                }
            }
        });
    }

    private void readAttribution() {
        if (Boolean.TRUE.equals(mBuilder.mNeedAttribution) && mBuilder.mReadIdentifyAttribution != null) {
            mBuilder.mReadIdentifyAttribution.read(getPhoneContent());
        }
    }

    public String getPhoneContent() {
        return mPhone.getText().toString();
    }

    /** The contact's name of the number picked from the address book, or null. */
    public String getPhoneNumUserNow() {
        return mPhoneNumUserNow;
    }

    /** Shows the number's operator / location in brackets; empty hides it. */
    public void getMobileUserAndLocation(String location) {
        setOperatorText(TextUtils.isEmpty(location) ? "" : "(" + location + ")");
    }

    public void setOperatorText(String text) {
        mOperator.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        mOperator.setText(text);
    }

    public int getReqeustCode() {
        return mBuilder.mRequestCode;
    }

    /** Keeps the number with its location for the next time. */
    public void saveNumAsHistory(String phoneLocation) {
        String number = getPhoneContent().trim();
        if (!number.isEmpty()) {
            getContext().getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit()
                    .putString(number, phoneLocation == null ? "" : phoneLocation).apply();
        }
    }

    /** The contact picked from the address book (the answer of the pick with getReqeustCode): its number and name. */
    public void setPhoneContent(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContext().getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                mPhoneNumUserNow = cursor.getString(1);
                mPhone.setText(cursor.getString(0).replaceAll("[^0-9+]", ""));
            }
        } finally {
            cursor.close();
        }
    }

    public static class Builder {
        Boolean mMustFill;
        String mContentHint;
        String mTitleContent;
        Integer mMaxTextLength;
        int mRequestCode;
        ReadIdentifyAttribution mReadIdentifyAttribution;
        Boolean mNeedAttribution;
        Boolean mMatchAddressBook;
        TelephoneEditFragment.TextListener mTextListener;

        public Builder setMustFill(Boolean mustFill) {
            mMustFill = mustFill;
            return this;
        }

        public Builder setContentHint(String contentHint) {
            mContentHint = contentHint;
            return this;
        }

        public Builder setTitleContent(String titleContent) {
            mTitleContent = titleContent;
            return this;
        }

        public Builder setMaxTextLength(Integer maxTextLength) {
            mMaxTextLength = maxTextLength;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Builder setReadIdentifyAttribution(ReadIdentifyAttribution readIdentifyAttribution) {
            mReadIdentifyAttribution = readIdentifyAttribution;
            return this;
        }

        public Builder setNeedAttribution(Boolean needAttribution) {
            mNeedAttribution = needAttribution;
            return this;
        }

        public Builder setMatchAddressBook(Boolean matchAddressBook) {
            mMatchAddressBook = matchAddressBook;
            return this;
        }

        public Builder setTextListener(TelephoneEditFragment.TextListener textListener) {
            mTextListener = textListener;
            return this;
        }

        public TelephoneEditWidget createWidgetView(Context context) {
            return new TelephoneEditWidget(context, this);
        }

        public TelephoneEditFragment createWidgetFragment() {
            return TelephoneEditFragment.newInstance(this);
        }
    }
}
