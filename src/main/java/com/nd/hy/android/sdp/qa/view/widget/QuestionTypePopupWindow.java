package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The drop-down of question kinds of the course Q&A home.
 */
public class QuestionTypePopupWindow extends PopupWindow {

    public QuestionTypePopupWindow(Context context) {
        super(context);
    }
}
