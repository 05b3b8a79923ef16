/*
 * Renders a red-envelope box message as a sender name, remark text, an icon and an optional tap
 * target. setData clears every view, then asks NameCache for the sender's name. Each name
 * delivered sets the sender line, and only then is the message header read; its Language-Parameter
 * JSON supplies the icon id, the remark and the open-page address. When that address points at the
 * red-envelope open page, a tap opens it, or shows a notice if snatching is turned off for this
 * view. mRedPacketSub holds the name lookup so that setData and destroy can cancel it.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_emotion.smiley.sdk.manager.util.JsonUtil;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 消息界面的redpacket消息，默认的消息内容显示布局
 */
public class SmartLiveRedPacketItemView extends LinearLayout {
    private TextView tvRedpacketContent;//红包内容展示TextView
    private TextView tvRedpacketSender;//红包发送者名称展示TextView
    private ImageView ivRedpacketIcon;//红包图片展示View
    private LinearLayout llRedpacket;//红包点击跳转的整个LinearLayout
    private Subscription mRedPacketSub;
    /**
     * Context from the constructor, used by the click listener to open the page or show the
     * notice.
     */
    private Context context;
    /**
     * Set once in the constructor; decides whether tapping the envelope opens it or only shows a
     * notice.
     */
    private boolean snatchRedEnvelope;

    public SmartLiveRedPacketItemView(Context context, boolean snatchRedEnvelope) {
        super(context);
        this.context = context;
        this.snatchRedEnvelope = snatchRedEnvelope;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_redpacket, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);

        tvRedpacketContent = (TextView) findViewById(R.id.tv_redpacket_content);
        ivRedpacketIcon = (ImageView) findViewById(R.id.iv_redpacket_icon);
        tvRedpacketSender = (TextView) findViewById(R.id.tv_redpacket_sender);
        llRedpacket = (LinearLayout) findViewById(R.id.ll_redpacket);

    }

    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr) {
        // Drop the name lookup for the previously bound message so its result cannot fill this row
        // when the view is reused.
        if (RxJavaUtils.isSubscribed(mRedPacketSub)) {
            mRedPacketSub.unsubscribe();
        }
        // All four views are reset first, so a message without header data shows no leftover
        // sender, remark, icon or click action.
        if (null != tvRedpacketSender) {
            tvRedpacketSender.setText("");
        }
        if (null != tvRedpacketContent) {
            tvRedpacketContent.setText("");
        }
        if (null != ivRedpacketIcon) {
            ivRedpacketIcon.setImageDrawable(null);
        }
        if (null != llRedpacket) {
            llRedpacket.setOnClickListener(null);
        }
        if (message instanceof IBoxMessage) {
            // The sender id is the key NameCache resolves, and all later work waits for that name.
            String redPacketUri = message.getSender();
            mRedPacketSub = NameCache.instance.getUserNameObservable(redPacketUri)
                    .map(new Func1<String, CharSequence>() {
                        @Override
                        public CharSequence call(String s) {
                            return s;
                        }
                    })
                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failed name lookup does nothing more, so the sender, remark and icon
                        // stay blank and the row has no click action.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CharSequence s) {
                            if (null != tvRedpacketSender) {
                                tvRedpacketSender.setText(s);
                            }
                            final Map<String, String> paramMap;
                            if (message instanceof IBoxMessage) {

                                if (message instanceof SDPMessageImpl) {
                                    IMMessage imMessage = ((SDPMessageImpl) message).getMessage();
                                    // The header string is turned into a map from header names to
                                    // values by IMSDKMessageUtils.
                                    String headerString = imMessage.getHeaderString();
                                    paramMap = IMSDKMessageUtils.getHeaderMap(headerString);

                                    if (paramMap.containsKey("Language-Parameter")) {
                                        Map map = JsonUtil.parseObj(paramMap.get("Language-Parameter"), HashMap.class);
                                        // Concatenating with "" turns a missing key into the
                                        // string "null" rather than a null reference, so the split
                                        // and setText calls below always receive a String.
                                        String icon = "" + map.get("icon");//红包图片
                                        final String bonus_cmp = "" + map.get("bonus_cmp");//红包跳转地址
                                        String remark = "" + map.get("remark");//红包内容
                                        if (bonus_cmp.split("\\?")[0].equals("cmp://com.nd.social.redenvelope/redenvelope_open_page")) {
                                        //支持拆红包逻辑
                                            if(null != llRedpacket) {
                                                llRedpacket.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The flag is read at click time, but it is fixed
                                                        // when the view is constructed.
                                                        if(snatchRedEnvelope) {
                                                            // bonus_cmp arrives XML-escaped, so an "&amp;" in it
                                                            // must become "&" before the page is opened.
                                                            AppFactory.instance().goPage(context, Utils.unescapeXml(bonus_cmp));
                                                        } else {
                                                            RemindUtils.instance.showMessage(context, R.string.smart_chat_room_no_snatch_red_envelope);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // The remark and icon are shown whether or not the address
                                        // matched.
                                        if (null != tvRedpacketContent) {
                                            tvRedpacketContent.setText(remark);
                                        }
                                        if (null != ivRedpacketIcon) {
                                            displayImage(ivRedpacketIcon, getIconPath(icon));
                                        }
                                    }
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Maps the icon id from the header to a content-service download URL.
     */
    public String getIconPath(String denId) {
        return CsManager.getDownCsUrlByRangeDen(denId);
    }

    /**
     * Loads url with Monet. An empty url is passed as "", and a failed load shows the default
     * red-packet drawable. The listener callbacks are empty.
     */
    public static void displayImage(ImageView iv, String url) {
        Monet.with(iv.getContext())
                .load(StringUtils.isEmpty(url) ? "" : url)
                .listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult result) {
                    }

                    @Override
                    public void onException(LoadException exception) {
                    }

                    @Override
                    public void onProgress(long transfered, long total) {
                    }
                })
                .error(R.drawable.smart_chat_room_red_packet)
                .into(iv);
    }

    /**
     * Cancels the pending name lookup, which also stops the header parsing that would run after
     * it.
     */
    public void destroy() {
        if (mRedPacketSub != null) {
            mRedPacketSub.unsubscribe();
        }
    }
}
