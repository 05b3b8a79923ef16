/*
 * Fills a text chat bubble. The constructor picks a send or receive strategy, which supplies the
 * link color. setData gets the display text directly for text messages, or through an observable
 * for other message types, and applies the translation style. mSetTextSub holds the pending text
 * subscription: each setData cancels the previous one so a reused row does not get an older
 * message's text, and close cancels it on teardown.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TextItemPresenter
{
    private TextItemPresenter.View mView;
    /**
     * Chosen once by isSend and never replaced, so a presenter stays bound to one direction of
     * bubble.
     */
    private final ITextStragedy mTextStragedy;
    private int mLinkColor;
    private Subscription mSetTextSub;


    public TextItemPresenter( View view, boolean isSend )
    {
        mView = view;

        if( isSend )
        {
            mTextStragedy = new TextSendStragedy();
        }
        else
        {
            mTextStragedy = new TextReceiveStragedy();
        }
    }

    public void setData( Context context, ISDPMessage sdpMessage )
    {
        // Must come before setTranslation and the subscription, because both pass mLinkColor to
        // the view.
        mLinkColor = mTextStragedy.getLinkColor( context );

        // Cancels an unfinished lookup for the message previously bound to this row.
        if( mSetTextSub != null )
        {
            mSetTextSub.unsubscribe();
        }

        Observable<String> textObservable;
        if( sdpMessage instanceof ITextMessage )
        {
            textObservable = Observable.just(((ITextMessage) sdpMessage).getText());
        }
        else
        {
            textObservable = MessageUtils.getDisplayContentObservableByType(context, sdpMessage);
        }

        setTranslation(sdpMessage);
        mSetTextSub = textObservable.subscribe( new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mSetTextSub = null;
            }

            @Override
            public void onError(Throwable e) {
                mSetTextSub = null;
            }

            @Override
            public void onNext(String msgText) {
                //对聊天内容做特殊处理，有的消息文本中有\r，会导致消息出现两次
                //这里进行替换操作
                msgText = msgText.replace('\r', '\n');
                mView.setMessageText(msgText);
                // The text is wrapped in a span together with the strategy's link color so the
                // view can apply link styling.
                SpannableString spanText = new SpannableString(msgText);
                mView.setTextSpan( spanText, mLinkColor );
            }
        });
    }

    /**
     * Picks a style code: 2 when a translation text exists (the translation is then passed to the
     * view), 3 when "translation_statu" equals "translating", and 1 otherwise. For example, no
     * translation with status "translating" gives style 3.
     */
    protected void setTranslation( ISDPMessage message )
    {
        String translation = message.getExtraValue("translation");
        if (!StringUtils.isEmpty(translation))
        {
            mView.setStyle( 2 );
            SpannableString spanText = new SpannableString(translation);
            mView.setTranslationSpan(spanText, mLinkColor);
        }
        else
        {
            String translationStatu = message.getExtraValue("translation_statu");
            if( "translating".equals( translationStatu ) )
            {
                mView.setStyle( 3 );
            }
            else
            {
                mView.setStyle( 1 );
            }
        }
    }

    /**
     * 重新发送一条消息
     * @param message
     *            要发送的消息
     */
    public void doReSend( ISDPMessage message )
    {
        // The message is sent again through its own conversation. If no conversation is found for
        // its id, nothing happens.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null)
        {
            conversation.sendMessage(message);
        }
    }

    public void close()
    {
        if( mSetTextSub != null )
        {
            mSetTextSub.unsubscribe();
        }
    }

    /**
     * 设置文本
     */
    public interface View
    {
        void setMessageText( String text );
        void setTextSpan( SpannableString text, @ColorRes int linkColor );
        void setTranslation( String translation );
        void setTranslationSpan( Spannable text, @ColorRes int linkColor );
        void setStyle( int style );
    }
}
