/*
 * Turns an HTML rich-text chat message, plus an optional translation stored in the message extras,
 * into spannable text with inline image placeholders for a chat list item. setText and
 * setTranslation both go through getRichSpan. It walks the children of the first body element,
 * appending converted text for ordinary tags and a one-character ImageSpan, sized within min/max
 * bounds, for each img. Each image gets an ImageSpanTarget that Monet then loads asynchronously.
 * The targets are kept so cancel can clear unfinished loads when the item is rebound or scrolled
 * away. The View interface supplies the TextViews and receives drawable callbacks for animated
 * images.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.ImageClickSpan;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;
import com.nd.sdp.im.rich_msg_img_target.ImageSpanTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RichItemPresenter {
    /**
     * 富文本消息用到的 ImageSpan 适配器
     */
    private List<ImageSpanTarget> mImageSpanTargets;

    private Context mContext;

    /**
     * 富文本消息的 img 最大高度
     */
    private int mMaxImgHeight;
    /**
     * 富文本消息的 img 最大宽度
     */
    private int mMaxImgWidth;
    /**
     * 富文本消息的 img 最小高度
     */
    private int mMinImgHeight;
    /**
     * 富文本消息的 img 最小宽度
     */
    private int mMinImgWidth;
    /**
     * Colour resource value from the send/receive strategy, refreshed on every setText;
     * getRichSpan resolves it through the skin utilities and setTranslation passes it on
     * unresolved, so setText must run before setTranslation.
     */
    private int mLinkColor;
    /**
     * Local id of the message last parsed; getRichSpan reads it for image click spans and image
     * targets, including those of the translation text.
     */
    private String mLocalMsgId;
    /**
     * Raw HTML last parsed, compared in setText so a rebind with the same content skips re-parsing
     * and reloading images.
     */
    private String mRawMsg;
    /**
     * Chosen once in the constructor from isSend; only its link colour is used here.
     */
    private final ITextStragedy mTextStragedy;
    private View mView;
    /**
     * Image targets of the translation text, cleared by cancel separately from the message
     * targets.
     */
    private List<ImageSpanTarget> mTranslationSpanTargets;

    /**
     * Reads the image size limits in pixels from dimension resources once, so every later layout
     * computation in getRichSpan uses the same bounds.
     */
    public RichItemPresenter(Context context, View view, boolean isSend) {
        mContext = context;
        mView = view;
        mMaxImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_height);
        mMaxImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_width);
        mMinImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_height);
        mMinImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_width);
        if (isSend) {
            mTextStragedy = new TextSendStragedy();
        } else {
            mTextStragedy = new TextReceiveStragedy();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取消掉滚动时没有显示完成的图片 load
     */
    private void cancelImageLoad() {
        // Clearing each target stops its pending load; a null or empty list means no load was
        // started.
        if (mImageSpanTargets != null && !mImageSpanTargets.isEmpty()) {
            for (ImageSpanTarget target : mImageSpanTargets) {
                // 取消异步加载任务
                target.clear();
            }
        }
    }

    /**
     * Same as cancelImageLoad but for the images inside the translation text.
     */
    private void cancelTranslationImageLoad() {
        if (null != mTranslationSpanTargets && !mTranslationSpanTargets.isEmpty()) {
            for (ImageSpanTarget spanTarget : mTranslationSpanTargets) {
                spanTarget.clear();
            }
        }
    }

    /**
     * Rebinds the message text: when the raw HTML differs from the cached copy it cancels pending
     * loads, re-parses, shows the spans and starts one Monet load per image with a placeholder
     * drawable; identical raw HTML leaves the view untouched apart from refreshing the link colour
     * field.
     */
    public void setText(ISDPMessage msg) {
        mLinkColor = mTextStragedy.getLinkColor(mContext);

        // raw 没变的情况下不再做 html 解析处理
        if (!msg.getRawMessage().equals(mRawMsg)) {
            // 取消掉滚动时没有显示完成的图片 load
            cancelImageLoad();

            // The id and raw text must be stored before getRichSpan runs, because it reads
            // mLocalMsgId for the click spans and load targets.
            mLocalMsgId = msg.getLocalMsgID();
            mRawMsg = msg.getRawMessage();
            Pair<SpannableStringBuilder, List<ImageSpanTarget>> targetPair = getRichSpan(mRawMsg, mView.getTextView());
            mView.setMessage(targetPair.first);

            //给 ImageSpan 各个对象赋值
            List<ImageSpanTarget> spanTargets = targetPair.second;
            // With no images the previous target list stays in the field; its loads were already
            // cleared above.
            if (!spanTargets.isEmpty()) {
                mImageSpanTargets = spanTargets;

                // 异步加载图片
                for (ImageSpanTarget target : mImageSpanTargets) {
                    Monet.with(mContext).load(target.getSource()).placeHolder(R.drawable.general_picture_normal).into
                            (target);
                }
            }
        }
    }

    /**
     * Picks the item style from the message extras: a non-empty translation is parsed like the
     * message and shown with style 2, a translating status shows style 3 with empty translation
     * text, and anything else shows only the message with style 1. Unlike setText, the translation
     * is re-parsed on every call.
     */
    public void setTranslation(ISDPMessage sdpMessage) {
        String translation = sdpMessage.getExtraValue("translation");
        if (!StringUtils.isEmpty(translation)) {
            mView.setStyle(2);
            final Pair<SpannableStringBuilder, List<ImageSpanTarget>> targetPair = getRichSpan(translation,
                    mView.getTranslationView());
            mView.setTranslationSpan(targetPair.first, mLinkColor);
            List<ImageSpanTarget> spanTargets = targetPair.second;

            if (!spanTargets.isEmpty()) {

                // 异步加载图片
                mTranslationSpanTargets = spanTargets;
                for (ImageSpanTarget target : mTranslationSpanTargets) {
                    Monet.with(mContext).load(target.getSource()).placeHolder(R.drawable.general_picture_normal).into
                            (target);
                }
            }

        } else {
            String translationStatu = sdpMessage.getExtraValue("translation_statu");

            if ("translating".equals(translationStatu)) {
                mView.setStyle(3);
                mView.setTranslation("");
            } else {
                mView.setStyle(1);
            }

        }
    }


    /**
     * 获取富文本HtmlSpan
     */
    @NonNull
    private Pair<SpannableStringBuilder, List<ImageSpanTarget>> getRichSpan(String rawMsg, TextView textView) {
        // Builds the spannable for rawMsg and the image targets bound to textView; on any
        // exception, including HTML with no element inside the body, it returns an empty builder
        // and an empty list, so callers never receive null.
        List<ImageSpanTarget> spanTargets = new ArrayList<>();
        // 解析 div & check img
        Pair<SpannableStringBuilder, List<ImageSpanTarget>> richSpan;
        try {
            // Carriage-return entities become br tags before parsing; only the children of the
            // first element inside the body are rendered, so text outside that element is dropped.
            Element body = Jsoup.parse(rawMsg.replaceAll("&#x0D;", "<br>")).body().child(0);
            Elements elements = body.children();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int imgIndex = 0;
            for (int i = 0, size = elements.size(); i < size; i++ ) {
                final Element element = elements.get(i);
                // Each img becomes a single space carrying an ImageSpan and a click span; every
                // other element is converted with Html.fromHtml and appended.
                if ("img".equals(element.tagName())) {
                    // img 前面添加换行符，需要确保 “不是第一个元素” && “前面没有换行” 这两种条件同时满足
                    if (i > 0 && !elements.get(i - 1).html().endsWith("<br>")) {
                        builder.append("\n");
                    }

                    //根据文本内容得到文本坐标
                    int start = builder.length();
                    builder.append(" ");
                    int end = start + 1;
                    String src = element.attr("src");

                    // app 实际显示的 heigth & width 可能会和 h5 端的不一致，因为 app 可能会对图片 heigth & width 有一定的限制和保护
                    long pictureSize = 0l;
                    int pictureWidth = 1;
                    int pictureHeight = 1;
                    // 用于计算宽高比例的宽高，非正数时取最小值
                    int ratioWidth = 1;
                    int ratioHeight = 1;
                    int width;
                    int height;
                    String mime = null;

                    // 解析图片文件大小
                    try {
                        // A missing or non-numeric size leaves 0, which is passed on to the
                        // target.
                        pictureSize = Long.parseLong(element.attr("size"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // 获取图片的高度和宽度
                    try {
                        // If a parse fails, values not yet assigned keep their defaults of 1: a
                        // bad width after a good height leaves pictureWidth at 1, both ratio
                        // values at 1 and mime null.
                        pictureHeight = Integer.parseInt(element.attr("height"));
                        pictureWidth = Integer.parseInt(element.attr("width"));
                        if (pictureWidth > 0) {
                            ratioWidth = pictureWidth;
                        } else {
                            ratioWidth = mMinImgWidth;
                        }
                        if (pictureHeight > 0) {
                            ratioHeight = pictureHeight;
                        } else {
                            ratioHeight = mMinImgHeight;
                        }
                        mime = element.attr("mime");
                    } catch (NumberFormatException e) {
                        Logger.w(getClass().getName(), "wrong height");
                    }

                    // 图片的实际大小
                    boolean bigPicture = (float) pictureWidth / pictureHeight > (float) pictureHeight / pictureWidth;
                    if (bigPicture) {
                        width = pictureWidth;
                        if (width == 0 || width > mMaxImgWidth) {
                            width = mMaxImgWidth;
                        }
                        if (width == 0 || width < mMinImgWidth) {
                            width = mMinImgWidth;
                        }
                        height = (int) ((float) width * ((float) ratioHeight / (float) ratioWidth));
                    } else {
                        height = pictureHeight;
                        if (height == 0 || height > mMaxImgHeight) {
                            height = mMaxImgHeight;
                        }
                        if (height == 0 || height < mMinImgHeight) {
                            height = mMinImgHeight;
                        }
                        width = (int) ((float) height * ((float) ratioWidth / (float) ratioHeight));
                    }

                    // 宽高至少为 1
                    if (width == 0) {
                        width = 1;
                    }
                    if (height == 0) {
                        height = 1;
                    }

                    // The placeholder's bounds set the size the ImageSpan reserves in the text.
                    Drawable defaultImage = ContextCompat.getDrawable(mContext, R.drawable.general_picture_normal);
                    defaultImage.setBounds(0, 0, width, height);
                    ImageSpan span = new ImageSpan(defaultImage);

                    builder.setSpan(span, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    // 点击查看大图
                    builder.setSpan(new ImageClickSpan(mView.getTextView(), mLocalMsgId, src, mime, imgIndex++), start,
                            end, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The target carries the span, its character range and the computed size so
                    // the loader can draw into the right span of textView; GifDrawableCallback
                    // routes drawable callbacks to the View.
                    ImageSpanTarget spanTarget = new ImageSpanTarget(span, textView, width, height, src, start, end,
                            mime, mLocalMsgId, (int) pictureSize, new GifDrawableCallback(),
                            TransmitConfig.getServiceName());
                    spanTargets.add(spanTarget);

                    // img 后面添加换行符，需要确保 “不是最后一个元素” && “后面没有换行” 这两种条件同时满足
                    boolean last = i == size - 1;
                    if (!last && !elements.get(i + 1).html().startsWith("<br>")) {
                        builder.append("\n");
                    }
                } else {
                    builder.append(Html.fromHtml(element.html()));
                }
            }

            //设置超链接颜色
            int linkColor = ChatPartialSkinUtils.getColor(mContext, mLinkColor);
            mView.setTextLinkColor(builder, linkColor);
            richSpan = Pair.create(builder, spanTargets);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("RichItemPresenter", e.getMessage());

            // Targets added before the failure are dropped so no images from a half-built text get
            // loaded.
            spanTargets.clear();
            richSpan = Pair.create(new SpannableStringBuilder(), spanTargets);
        }
        return richSpan;
    }

    /**
     * Cancels pending loads for both the message images and the translation images.
     */
    public void cancel() {
        cancelImageLoad();
        cancelTranslationImageLoad();
    }

    /**
     * Implemented by the list item; the presenter reads its TextViews and pushes text, styles,
     * link colours and drawable callbacks into it.
     */
    public interface View {
        CharSequence getMessageText();
        TextView getTextView();
        void invalidateDrawable(Drawable drawable);

        void scheduleDrawable(Drawable drawable, Runnable runnable, long when);
        void unscheduleDrawable(Drawable drawable, Runnable runnable);
        void setMessage(Spanned spanned);
        void setTranslation(String text);

        /**
         * 设置Item显示Style
         *
         * @param style ：
         *              1. 仅显示消息本体
         *              2. 显示翻译成功后的翻译文本
         *              3. 显示翻译中状态
         *
         */
        void setStyle(int style);

        void setTextLinkColor(Spanned text, @ColorInt int linkColor);
        TextView getTranslationView();
        void setTranslationSpan(Spannable message, @ColorRes int linkColor);

    }

    /**
     * Forwards invalidate and scheduling requests from loaded drawables to the View, so animated
     * images can redraw and schedule their next frames inside the TextView.
     */
    private class GifDrawableCallback implements Drawable.Callback {
        private GifDrawableCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            mView.invalidateDrawable(who);
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            mView.scheduleDrawable(who, what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            mView.unscheduleDrawable(who, what);
        }
    }
}
