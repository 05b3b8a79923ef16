package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a view that another component names by class (a View with a (Context) constructor), e.g.
 * a chat top tip whose look the component decides; nothing when the class cannot be made.
 */
public class CustomView extends FrameLayout {
    /** What a custom view shows: the class of its view and the data handed to it. */
    public interface ICustomView {
        String getViewClass();

        String getData();
    }

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the view shown by the one {@code data} names. */
    public void setData(ICustomView data) {
        removeAllViews();
        if (data == null || data.getViewClass() == null) {
            return;
        }
        try {
            Object view = Class.forName(data.getViewClass()).getConstructor(Context.class).newInstance(getContext());
            if (view instanceof View) {
                addView((View) view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
