/*
 * Starts the "my notes" screen and hosts a NewMyNoteFragment. The launch method packs its four
 * arguments into Intent extras. The @Restore fields use the same keys as those extras, and
 * onCreateFragment hands their values to the fragment's arguments.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

/**
 * @类说明 我的笔记Activity
 */
public class MyNoteActivity extends BaseSingleFragmentActivity<NewMyNoteFragment> {

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("target_id")
    private String mTargetId;

    @Restore("is_show_title_bar")
    private boolean mIshowTitle;

    @Restore("from")
    private String mFrom;

    /**
     * 启动我的笔记
     *
     * @param context    上下文
     * @param targetId   来源标识
     * @param bizUrl     链接
     * @param isShowTitleBar 是否是全屏
     * @param from       来源
     */
    public static void launch(Context context, String targetId, String bizUrl, boolean isShowTitleBar, String from) {
        // A null context makes launch return quietly without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("is_show_title_bar", isShowTitleBar);
        intent.putExtra("from", from);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected NewMyNoteFragment onCreateFragment() {
        // Passes the four restored values to the fragment in the same order that launch received
        // them.
        return NewMyNoteFragment.newInstance(mTargetId, mBizUrl, mIshowTitle, mFrom);
    }

}
