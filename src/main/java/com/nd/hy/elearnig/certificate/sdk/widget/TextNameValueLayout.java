/*
 * Provides a read-only row that inflates a name label, a value label and an image into itself and
 * exposes setters for both texts. Every constructor runs init, so the three child references are
 * set before any setter is called. The view never changes the image visibility on its own; callers
 * set it through setImageViewVisibility.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class TextNameValueLayout extends LinearLayout {
    TextView mTvName;
    TextView mTvValue;
    ImageView mImageView;

    public TextNameValueLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TextNameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_textnamevale, this, true);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mImageView = (ImageView) findViewById(R.id.iv_image);
    }

    public void setTvName(String tvName) {
        mTvName.setText(tvName);
    }

    public void setTvValue(final String tvValue) {
        mTvValue.setText(tvValue);
    }

    /**
     * Falls back to an empty String, so callers never receive null.
     */
    public String getTvValue(){
        return mTvValue.getText()==null?"":mTvValue.getText().toString();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, as accepted by View.setVisibility.
     */
    public void setImageViewVisibility(int visibility){
        mImageView.setVisibility(visibility);
    }
}
