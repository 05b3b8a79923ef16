/*
 * Provides a compound row that inflates a name label, an editable value field and a delete icon
 * into itself, and shows the icon only while the field holds text. Each constructor runs init,
 * which finds the children and wires two listeners: tapping the icon empties the field, and the
 * text change that follows hides the icon again. Callers fill the label, value and hint through
 * setters and read the typed value back as a String that is never null.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class TextNameValueEditLayout extends LinearLayout {
    TextView mTvName;
    EditText mTvValue;
    ImageView mImageView;

    public TextNameValueEditLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing attachToRoot true makes this LinearLayout the parent of the inflated views, so
        // the findViewById calls below search its own children; they must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale_edit, this, true);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvValue = (EditText) findViewById(R.id.tv_value);
        mImageView = (ImageView) findViewById(R.id.iv_del);
        // Hidden at start because the field begins empty; the text watcher switches it from here
        // on.
        mImageView.setVisibility(GONE);

        mImageView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which hides the
                // icon.
                mTvValue.setText("");
            }
        });
        mTvValue.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the icon, e.g. after one typed character, and empty
                // text hides it; setText through setTvValue also reaches this watcher, so a
                // non-empty value set from code shows the icon too.
                if(s != null && s.length()> 0){
                    mImageView.setVisibility(VISIBLE);
                }else if(s == null || s.length()==0 ){
                    mImageView.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setTvName(String tvName) {
        mTvName.setText(tvName);
    }

    public void setTvValue(final String tvValue) {
        mTvValue.setText(tvValue);
    }

    public void setTvValueHit(String tvValue) {
        mTvValue.setHint(tvValue);
    }

    /**
     * Returns an empty String instead of null when the field has no Editable.
     */
    public String getTvValue(){
        return mTvValue.getText()==null?"":mTvValue.getText().toString();
    }
}
