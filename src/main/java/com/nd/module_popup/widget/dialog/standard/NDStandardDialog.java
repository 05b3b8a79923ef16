/*
 * A dialog that looks up its head image and content area each time a layout is set, then lets
 * subclasses fill that area. The setters change those views or the two head labels; the content
 * text changes only once a text view has been handed in.
 */
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.util.image.ImageUtils;

/**
 * 标准弹窗：头图、两行标签与内容区。子类可换布局（setContentView）并填充内容区（inflateContentAreaView）
 */
public class NDStandardDialog extends NDAbstractDialog {
    protected ImageView mHeadImageView;
    protected FrameLayout mContentAreaView;

    public NDStandardDialog(Context context) {
        super(context, R.style.common_popup_dialog);
        // This call runs the overridden setContentView, and so inflateContentAreaView, inside the
        // constructor, before a subclass's own fields are initialised. Subclass code there must
        // not rely on those fields.
        setContentView(R.layout.common_popup_dialog_standard);
    }

    /**
     * 设置布局后找出头图与内容区，并让子类填充内容区
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mHeadImageView = (ImageView) findViewById(R.id.dialog_head_image);
        mContentAreaView = (FrameLayout) findViewById(R.id.dialog_content_area);
        // A layout without the content area id skips the filling step, and setContentColor then
        // does nothing.
        if (mContentAreaView != null) {
            inflateContentAreaView(mContentAreaView);
        }
    }

    protected void inflateContentAreaView(FrameLayout contentAreaRootView) {
    }

    /** The text view of the dialog's text (the builder's content), which setContent changes. */
    private TextView mContentTextView;

    /**
     * This setter is package-private, so only code in this package can set the text view. Until it
     * does, setContent has no effect.
     */
    void setContentTextView(TextView textView) {
        mContentTextView = textView;
    }

    public void setContent(CharSequence content) {
        if (mContentTextView != null) {
            mContentTextView.setText(content);
        }
    }

    public void setContentColor(int color) {
        if (mContentAreaView != null) {
            mContentAreaView.setBackgroundColor(color);
        }
    }

    /**
     * 叠加在弹窗上的 Lottie 动画；标准弹窗没有动画层，由子类实现
     */
    public void setOverlayLottieAnim(String anim, boolean loop) {
    }

    public void setHeadImage(String src) {
        if (mHeadImageView != null) {
            ImageUtils.showImage(mHeadImageView, src);
        }
    }

    /**
     * The label setters look up their view on every call and need the current layout to contain
     * that id.
     */
    public void setLabelText1(String text) {
        ((TextView) findViewById(R.id.dialog_head_label1)).setText(text);
    }

    public void setLabel1Color(int color) {
        ((TextView) findViewById(R.id.dialog_head_label1)).setTextColor(color);
    }

    public void setLabelText2(String text) {
        ((TextView) findViewById(R.id.dialog_head_label2)).setText(text);
    }

    public void setLabel2Color(int color) {
        ((TextView) findViewById(R.id.dialog_head_label2)).setTextColor(color);
    }
}
