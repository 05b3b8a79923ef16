/*
 * Shows one comment's text and, when the microblog asks for translations and translation is
 * available, replaces that text with a translation. bindContent builds the display text from the
 * comment content, decoding emotions and applying rich spans. If a cached translation matches the
 * current target language it is shown; otherwise the original is shown and the translate manager
 * is asked, with this view as the callback. onParsed caches the first returned string on the
 * comment and displays it. setMicroblogCommentExt and setMicroblogInfo must be called before
 * bindContent, because it reads both fields without null checks.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.weiboui.DisplayUtil2;
import com.nd.android.weiboui.RichTextUtils;
import com.nd.android.weiboui.StringListCallback;
import com.nd.android.weiboui.TranslateManager;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.TranslationFactory;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;

public class BarrageTranslateTextView extends AppCompatTextView implements StringListCallback {
    private MicroblogCommentExt comment;
    private MicroblogInfoExt microblogInfo;
    /**
     * Notified only when a translation arrives from the manager, not when one is shown from the
     * cache.
     */
    private TranslateCallback translateCallback;

    public void setMicroblogCommentExt(MicroblogCommentExt microblogCommentExt) {
        comment = microblogCommentExt;
    }

    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    public void setTranslateCallback(TranslateCallback translateCallback) {
        this.translateCallback = translateCallback;
    }

    @Override
    public void onParsed(String destination, List<CharSequence> tranStrs) {
        // A null or empty result leaves the original text showing and caches nothing.
        if (tranStrs == null || tranStrs.isEmpty()) {
            return;
        }
        // bindContent sends a one-element list, so only index 0 is read. The destination is stored
        // so that getTranCache can reject a cache made for another target language.
        MicroblogTranInfo info = new MicroblogTranInfo();
        info.destination = destination;
        info.tran = tranStrs.get(0);
        comment.setMicroblogTranInfo(info);
        setTranslatedText(tranStrs.get(0), false);
    }

    private void setTranslatedText(CharSequence charSequence, boolean fromCache) {
        // Returns early when the text is already identical, so a repeated bind or duplicate result
        // neither calls setText nor fires the callback again.
        if (charSequence == null || getText().toString().equals(charSequence.toString()))
            return;
        setText(charSequence);
        // Cache hits pass fromCache=true, so the listener hears only about freshly translated
        // text.
        if (translateCallback != null && !fromCache) {
            translateCallback.onTranslationShown();
        }
    }

    public void bindContent(TranslateManager weiboTranslateManager) {
        // The comment id, stored as the view's tag, is also the key sent with the translate
        // request.
        String key = String.valueOf(comment.getCmtId());
        setTag(R.id.weibo_translate_tag_id, key);
        String conntent = comment.getContent();
        String onlyAtContent = ContentUtils.getOnlyAtContent(conntent);
        // Emotions are decoded from the at-only text at 9 dp converted with the screen density,
        // e.g. 27 px at density 3.0. Rich spans are then applied using the raw content.
        SpannableString ss = WeiboUiUtils.decodeEmotionText(onlyAtContent, (int) (DisplayUtil2.getDensity(AppFactory.instance().getApplicationContext()) * 9.0F));
        ss = RichTextUtils.applyRichSpans(conntent, ss);
        if (microblogInfo.isShowTran() && WeiboUiUtils.isTranslationAvailable()) {
            CharSequence tranCache = getTranCache();
            if (!TextUtils.isEmpty(tranCache)) {
                setTranslatedText(tranCache, true);
            } else {
                // The original is shown first so the row is not blank while the request is
                // pending.
                setText(ss);
                List<CharSequence> data = new ArrayList<>();
                data.add(ss);
                weiboTranslateManager.translate(data, key, this);
            }
        } else {
            setText(ss);
        }
    }

    /**
     * Returns an empty string when nothing is cached or the cache targets a language other than
     * the current translation destination; bindContent then requests a fresh translation.
     */
    private CharSequence getTranCache() {
        MicroblogTranInfo tranInfo = comment.getMicroblogTranInfo();
        if (tranInfo == null) {
            return "";
        }
        String destination = TranslationFactory.create().getDestination();
        return !destination.equals(tranInfo.destination) ? "" : tranInfo.tran;
    }

    public BarrageTranslateTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageTranslateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lets a host re-measure when translated text replaces the original.
     */
    public interface TranslateCallback {
        void onTranslationShown();
    }
}
