/*
 * Shows one IFMMemory entry as a tappable row with its icon and label, and forwards a tap to that
 * entry only after write-external-storage permission is granted. Child views are looked up in
 * onFinishInflate, so the row must be inflated from a layout holding FMName, FMLogo and FMLayout
 * before setData or setBackgroud is called. The row is its own click listener, and the entry
 * stored by setData is the one a later tap goes to.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class FMMemoryItemView extends LinearLayout implements View.OnClickListener {
    private TextView mFMNameText;
    private ImageView mFMImageView;
    private IFMMemory mIFMMemory;
    private RelativeLayout mFmLayout;

    public FMMemoryItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FMMemoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can be found only once inflation is done, so calling setData or setBackgroud
        // before this point would hit null fields.
        init(getContext());
    }

    private void init(Context context) {
        mFMNameText = (TextView) findViewById(R.id.FMName);
        mFMImageView = (ImageView) findViewById(R.id.FMLogo);
        mFmLayout = (RelativeLayout) findViewById(R.id.FMLayout);
        setOnClickListener(this);
    }

    /**
     * Fills icon and label first, then keeps the entry for onClick; a null fmMemory throws at the
     * first line and leaves the old entry in place.
     */
    public void setData(IFMMemory fmMemory) {
        mFMImageView.setImageResource(fmMemory.getIcon());
        mFMNameText.setText(fmMemory.getLabel(getContext()));
        mIFMMemory = fmMemory;
    }

    public void setBackgroud(int resId) {
        mFmLayout.setBackgroundResource(resId);
    }

    @Override
    public void onClick(final View view) {
        // The permission request is asynchronous, and the callback gets the result; a denial shows
        // a toast and the entry is not told.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUtils.display(getContext(), R.string.file_explorer_no_permission);
                } else {
                    // A tap before setData leaves no entry, so a granted tap does nothing.
                    if (mIFMMemory != null) {
                        mIFMMemory.onClick(view.getContext());
                    }
                }
            }
        });
    }
}
