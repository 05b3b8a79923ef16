/*
 * Collects a phone number together with a region code shown beside it. The constructors inflate
 * the layout that getLayout returns, and subclasses override that method, so any replacement
 * layout must contain the region text, number field and clear button ids looked up here.
 * setRegionCode fills the region label and stores the code that isMobileValid later uses to choose
 * its length rule. Watchers and the region click handler are supplied by the host.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.Locale;

public class InputMobileView extends LinearLayout {
    private static final int PHONE_MIN_LENGTH = 3;
    protected TextView mTvRegion;
    private Context mContext = null;
    private EditText mEtMobile;
    private ImageButton mBtnClear;
    private String mRegionCode;
    private IInputMobileViewListener mInputMobileViewListener;

    public void setNextSubmitListener(IInputMobileViewListener listener) {
        mInputMobileViewListener = listener;
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public InputMobileView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(getLayout(), this, true);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mBtnClear = (ImageButton) findViewById(R.id.btn_clear_mobile);
        mBtnClear.setOnClickListener(listener);
        // 禁止用户输入空格
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourseTemp;
                // Returning the stripped text replaces what was typed or pasted, so "138 0000"
                // goes in as "1380000".
                sourseTemp = source.toString().replace(" ", "");
                return sourseTemp;
            }
        };

        mEtMobile.setFilters(new InputFilter[] { filter });
    }


    protected int getLayout() {
        return R.layout.uc_component_view_input_mobile;
    }


    /**
     * A shared click handler; only the clear button is registered with it, and a click there
     * empties the number field.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_clear_mobile:
                mEtMobile.setText("");
                break;
            default:
                break;
            }
        }
    };

    /**
     * 设置显示Account是手机号码还是email，暂不处理。
     *
     * @param isMainLandNumber
     */
    public void setAccountHint(boolean isMainLandNumber) {
    }

    public String getMobilePhone() {
        return mEtMobile.getText().toString();
    }

    public void setMobilePhone(String strMobile) {
        // Null or empty input is ignored and the field keeps its text; otherwise the field takes
        // focus and the cursor goes after the last character.
        if (!(TextUtils.isEmpty(strMobile)) && mEtMobile != null) {
            mEtMobile.setFocusable(true);
            mEtMobile.requestFocus();
            mEtMobile.setText(strMobile);
            mEtMobile.setSelection(strMobile.length());
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        mEtMobile.addTextChangedListener(textWatcher);
    }

    public void setHint(int resId) {
        // Zero or negative ids are skipped, so the layout's own hint stays.
        if (resId > 0) {
            mEtMobile.setHint(resId);
        }
    }


    public void showClearButton() {
        mBtnClear.setVisibility(VISIBLE);
    }

    public void hideClearButton() {
        mBtnClear.setVisibility(INVISIBLE);
    }

    /**
     * An empty code falls back to +86 with China's name in the device locale, e.g. "China(+86)" in
     * English; otherwise the given name and code are joined, so "Hong Kong" and "+852" give "Hong
     * Kong(+852)".
     */
    public void setRegionCode(String regionCode, String regionDisplayName) {
        String text;
        if (TextUtils.isEmpty(regionCode)) {
            mRegionCode = "+86";
            text = new Locale("", "CN").getDisplayCountry();
        } else {
            mRegionCode = regionCode;
            text = regionDisplayName;
        }
        text += "(" + mRegionCode + ")";
        mTvRegion.setText(text);
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCodeOnClickListener(OnClickListener onClickListener) {
        mTvRegion.setOnClickListener(onClickListener);
    }

    public boolean isMobileValid() {
        // For +86 the number must be exactly 11 characters. Any other code needs at least
        // PHONE_MIN_LENGTH (3) characters, and so does a null code before setRegionCode has run.
        if (TextUtils.equals("+86", mRegionCode)) {
            return mEtMobile.length() == 11;
        } else {
            return mEtMobile.length() >= PHONE_MIN_LENGTH;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passed on to the number field, because disabling the LinearLayout alone does not disable
        // its children.
        super.setEnabled(enabled);
        mEtMobile.setEnabled(enabled);
    }

    public interface IInputMobileViewListener {
        void doNextSubmitAction(String pwd);

        void doExistAccountLogin();
    }
}
