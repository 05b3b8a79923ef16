package com.nd.hy.android.lesson.core.views.widget;

/**
 * The course pages' confirm dialog (title, content, left/right or single button and their listener): the note
 * module's confirm dialog.
 */
public class CommonConfirmDlg extends com.nd.ele.android.note.view.CommonConfirmDlg {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
}
