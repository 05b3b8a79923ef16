/*
 * Shows a comment's or a microblog's text together with a translation panel. Every constructor
 * calls initView, which inflates the layout, finds the views and gives the translation text the
 * ProTextView movement method. As a StringListCallback, onParsed receives translation results. It
 * caches the first string with its target language on the comment if one is set, otherwise on the
 * microblog, and then makes the panel visible with that text.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.weiboui.StringListCallback;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.List;

public class CommentContentTranslateView extends LinearLayout implements StringListCallback {

    public ProTextView content;
    public ProTextView contentTranslate;
    private MicroblogCommentExt commentExt;
    private MicroblogInfoExt infoExt;
    public LinearLayout contentTranslateLayout;

    public CommentContentTranslateView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommentContentTranslateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentContentTranslateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_item_comment_translate, this);
        content = (ProTextView) findViewById(R.id.content);
        contentTranslate = (ProTextView) findViewById(R.id.contentTranslate);
        contentTranslateLayout = (LinearLayout) findViewById(R.id.ll_content_translate);
        // Only the translation text gets this movement method here; content keeps what the layout
        // gives it.
        contentTranslate.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());
    }

    public void setMicroblogCommentExt(MicroblogCommentExt microblogCommentExt) {
        commentExt = microblogCommentExt;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
        infoExt = microblogInfoExt;
    }
    @Override
    public void onParsed(String destination, List<CharSequence> tranStrs) {
        // A null or empty result leaves the panel unchanged.
        if (tranStrs == null || tranStrs.isEmpty()) {
            return;
        }
        MicroblogTranInfo info = new MicroblogTranInfo();
        info.destination = destination;
        info.tran = tranStrs.get(0);
        // The comment takes precedence when both are set. If neither is set, the translation is
        // still shown but not cached.
        if (commentExt != null) {
            commentExt.setMicroblogTranInfo(info);
        } else if (infoExt != null) {
            // Microblog translations are held as a list; a fresh one-element list holding the new
            // result is passed to the setter.
            List<MicroblogTranInfo> infos = new ArrayList<>();
            infos.add(info);
            infoExt.setMicroblogTranInfos(infos);
        }
        showTranslatedText(tranStrs.get(0));
    }

    private void showTranslatedText(CharSequence tranStr) {
        // Nothing in this class hides the panel again, so a reused view keeps it visible until a
        // caller changes contentTranslateLayout.
        contentTranslateLayout.setVisibility(VISIBLE);
        contentTranslate.setText(tranStr);
    }


    private CharSequence getTranCache() {
        MicroblogTranInfo tranInfo = null;
        if (commentExt != null) {
            tranInfo = commentExt.getMicroblogTranInfo();
        } else if (infoExt != null) {
            List<MicroblogTranInfo> infos = infoExt.getMicroblogTranInfos();
            if (infos == null || infos.isEmpty()) {
                return "";
            }
            tranInfo = infos.get(0);
        }
        if (tranInfo == null) {
            return "";
        }
        String destination = TranslationFactory.create().getDestination();
        return !destination.equals(tranInfo.destination) ? "" : tranInfo.tran;
    }
}
