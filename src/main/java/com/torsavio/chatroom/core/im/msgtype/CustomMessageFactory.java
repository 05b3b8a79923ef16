/*
 * Turns chat-room messages into display text and sorts them by type. translate shows plain text
 * with emoticons. For custom messages it reads the JSON "cmd" field and builds one of four
 * results: a reward line with an icon, an HTML-styled new-reward line, a VIP barrage line led by
 * the sender's name, or a network-trouble notice. getCustomType maps the same commands to int
 * codes and tells red packets apart from other box messages by a header. getVipBarrageSender
 * extracts only the barrage sender id. Each method parses the raw JSON again. An IOException while
 * parsing is printed, and the method falls through to its empty or UNKNOWN result.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.torsavio.chatroom.core.im.bean.LiveNewRewardMsg;
import com.torsavio.chatroom.core.im.bean.LiveRewardMsg;
import com.torsavio.chatroom.core.im.bean.LiveRewardMsgBody;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_emotion.smiley.sdk.manager.util.JsonUtil;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * Description : 定制化消息统一转换工厂
 */

public class CustomMessageFactory {
    /**
     * These are the codes returned by getCustomType. TEXT through VIP_BARRAGE come from the
     * message class or the JSON command, and REDPACKET and BOX come from a box message header.
     * UNKNOWN covers null and unrecognised messages.
     */
    public static final int TEXT = 0;
    public static final int REWARD = 1;
    public static final int NETWORK = 2;
    public static final int NEW_REWARD = 3;
    public static final int VIP_BARRAGE = 4;
    public static final int REDPACKET = 5;
    public static final int BOX = 6;
    public static final int UNKNOWN = -1;
    /**
     * One parser is reused by every call to map raw JSON onto the bean classes.
     */
    private JackJsonParser jackJsonParser = new JackJsonParser();
    /**
     * This is 16dp converted to pixels. It is used as the square size of icons and emoticons
     * whenever a caller passes an iconSize of 0.
     */
    private int normalIconSize;

    public CustomMessageFactory(Context context) {
        normalIconSize = ScreenUtils.dip2px(context, 16);
    }

    /**
     * Returns an empty string when the message is neither text nor custom, or when its command is
     * not recognised. loadSimple only affects the two reward branches: true shows the raw sender
     * id instead of running the blocking nickname lookup. The barrage branch always looks up the
     * nickname.
     */
    public CharSequence translate(Context context, ISDPMessage message, final int iconSize, boolean loadSimple) {
        int textSize = iconSize;
        if (iconSize == 0) {
            textSize = normalIconSize;
        }
        CharSequence messageContent = "";
        if (message instanceof ITextMessage) {
            String text = ((ITextMessage) message).getText();
            if (!TextUtils.isEmpty(text)) {
                // Line breaks are replaced with the NUL character rather than deleted, so the text
                // stays on one line and keeps its length.
                text = text.replace('\r', (char) 0).replace('\n', (char) 0);
                // Emoticon codes are decoded with textSize as both the image width and height.
                messageContent = EmotionManager.getInstance().decode(text, textSize, textSize);
            }
        } else if (message instanceof ICustomMessage) {
            try {
                // The map is only used to read "cmd". Each branch then parses the same raw JSON
                // again into its own bean class.
                Map map = JsonUtils.json2map(message.getRawMessage());
                if (map != null) {
                    if (map.containsKey("cmd")) {
                        String command = map.get("cmd").toString();
                        if ("REWARD".equals(command)) {
                            LiveRewardMsg liveRewardMsg = jackJsonParser.parseObject(message.getRawMessage(), LiveRewardMsg.class);
                            String nameSync = "";
                            // The nickname lookup is synchronous. If it throws, nameSync stays ""
                            // and the line starts with no name.
                            if (!loadSimple) {
                                try {
                                    nameSync = NameCache.instance.getUserNickNameSync(liveRewardMsg.getMessage().getSender());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                nameSync = liveRewardMsg.getMessage().getSender();
                            }
                            String namePart = String.format(context.getResources().getString(R.string.smart_chat_room_reward_gift_send), nameSync);
                            String amountPart = "";
                            Drawable drawable;
                            // Only a type equal to the GIFT value gets the gift text and icon.
                            // Every other type, including a null type, is shown as a coin reward
                            // with the gold icon.
                            if (LiveRewardMsgBody.RewardType.GIFT.getValue().equals(liveRewardMsg.getMessage().getType())) {
                                amountPart = String.format(context.getResources().getString(R.string.smart_chat_room_reward_gift_tail), liveRewardMsg.getMessage().getAmount());
                                drawable = context.getResources().getDrawable(R.drawable.smart_chat_room_reward_icon_gift_s);
                            } else {
                                amountPart = String.format(context.getResources().getString(R.string.smart_chat_room_reward_ndcoin_tail), liveRewardMsg.getMessage().getAmount());
                                drawable = context.getResources().getDrawable(R.drawable.smart_chat_room_reward_icon_gold_s);
                            }
                            // The two trailing spaces let the last one be covered by the icon. For
                            // example, namePart of length 8 and amountPart of length 5 give a
                            // length of 15. The colour span then covers indices 8 to 15, meaning
                            // the amount and both spaces, and the image span covers index 14 only.
                            messageContent = new SpannableString(namePart + amountPart + "  ");
                            ((SpannableString) messageContent).setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color13)), namePart.length(), messageContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // An ImageSpan draws only within its drawable's bounds, so the icon is
                            // sized to a textSize square, matching the emoticon size.
                            drawable.setBounds(0, 0, textSize, textSize);
                            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                            ((SpannableString) messageContent).setSpan(imageSpan, messageContent.length() - 1, messageContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else if (LiveNewRewardControlBody.CMD.equals(command)) {
                            LiveNewRewardMsg liveRewardMsg = jackJsonParser.parseObject(message.getRawMessage(), LiveNewRewardMsg.class);
                            String nameSync = "";
                            if (!loadSimple) {
                                try {
                                    nameSync = NameCache.instance.getUserNickNameSync(liveRewardMsg.getMessage().getSender());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                nameSync = liveRewardMsg.getMessage().getSender();
                            }
                            // The HTML puts the name in one coloured font tag. It then adds the
                            // "sent" text, and opens a second coloured tag holding the quantity,
                            // the measure-word string and the item name. If building it throws,
                            // execution continues and the method returns the empty messageContent.
                            try {
                                // 用户提供的文字需转义后再拼入HTML
                                StringBuffer buffer = new StringBuffer();
                                // String.valueOf turns a null name into the literal text "null"
                                // before it is escaped.
                                buffer.append("<font color='#ffc003'>" + TextUtils.htmlEncode(String.valueOf(nameSync)) + "</font>");
                                buffer.append("  ");

                                buffer.append(context.getResources().getString(R.string.smart_chat_room_reward_gift_sended));
                                buffer.append(" ");
                                buffer.append("<font color='#ffc003'>" + liveRewardMsg.getMessage().getQuantity());

                                buffer.append(context.getResources().getString(R.string.smart_chat_room_reward_gift_sended_a));
                                buffer.append(TextUtils.htmlEncode(String.valueOf(liveRewardMsg.getMessage().getItem().getItem_name())) + "</font>");
                                // Returns the styled Spanned immediately instead of going through
                                // messageContent.
                                return Html.fromHtml(buffer.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("LIVE_VIP_BARRAGE".equals(command)) {
                            LiveVipBarrageMsg liveVipBarrage = jackJsonParser.parseObject(message.getRawMessage(), LiveVipBarrageMsg.class);
                            if (liveVipBarrage != null && liveVipBarrage.getMessage() != null) {
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                // The raw user id is the fallback. If the nickname lookup throws,
                                // the id is shown without the message format applied.
                                String name = liveVipBarrage.getMessage().getUser_id();
                                try {
                                    name = NameCache.instance.getUserNickNameSync(liveVipBarrage.getMessage().getUser_id());
                                    // Wraps the nickname in the item-message pattern, and the
                                    // barrage text is appended after it.
                                    name = String.format(context.getString(R.string.smart_chat_room_item_message), name);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                spannableStringBuilder.append(name);
                                // A barrage with no msg shows only the sender part.
                                if (liveVipBarrage.getMessage().getMsg() != null) {
                                    String text = liveVipBarrage.getMessage().getMsg();
                                    text = text.replace('\r', (char) 0).replace('\n', (char) 0);
                                    spannableStringBuilder.append(EmotionManager.getInstance().decode(text, textSize, textSize));
                                }
                                messageContent = spannableStringBuilder;
                            }
                        } else if ("LIVE_ANCHOR_NETWORK_STATUS".equals(command)) {
                            // Every network-status command shows the same fixed text. No other
                            // JSON field is read.
                            messageContent = context.getResources().getString(R.string.smart_chat_room_zhubo_network_trouble);
                        }


                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return messageContent;
    }

    /**
     * Order matters here. Text and known custom commands return first, and the box-message header
     * check is reached only when nothing above matched, including custom messages with an unknown
     * command.
     */
    public int getCustomType(ISDPMessage message) {
        if (message == null) {
            //不支持
            return UNKNOWN;
        } else if (message instanceof ITextMessage) {
            return TEXT;
        } else if (message instanceof ICustomMessage) {
            // Empty raw content skips JSON parsing and falls through to the box check, and from
            // there to UNKNOWN.
            if (!TextUtils.isEmpty(message.getRawMessage())) {
                try {
                    Map map = JsonUtils.json2map(message.getRawMessage());
                    if (map != null && map.containsKey("cmd")) {
                        String command = map.get("cmd").toString();
                        if ("REWARD".equals(command)) {
                            return REWARD;
                        } else if (LiveNewRewardControlBody.CMD.equals(command)) {
                            return NEW_REWARD;
                        } else if ("LIVE_VIP_BARRAGE".equals(command)) {
                            return VIP_BARRAGE;
                        } else if ("LIVE_ANCHOR_NETWORK_STATUS".equals(command)) {
                            return NETWORK;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Only SDPMessageImpl box messages are inspected, because the header string is read from
        // their wrapped IMMessage. Without a "Language-Parameter" header the result is UNKNOWN.
        if (message != null && message instanceof IBoxMessage) {
            if (message instanceof SDPMessageImpl) {

                IMMessage imMessage = ((SDPMessageImpl) message).getMessage();
                String header = imMessage.getHeaderString();
                Map<String, String> map = IMSDKMessageUtils.getHeaderMap(header);
                if(map.containsKey("Language-Parameter")){
                    Map langParam = JsonUtil.parseObj(map.get("Language-Parameter"), HashMap.class);
                    // Concatenating with "" turns a missing bonus_cmp into the text "null", which
                    // does not contain the page path, so the message is classed as BOX. It is
                    // REDPACKET only when that path appears.
                    return ((langParam.get("bonus_cmp") + "").contains("com.nd.social.redenvelope/redenvelope_open_page") ? REDPACKET : BOX);
                }
            }
        }
        return UNKNOWN;
    }


    /**
     * Returns the barrage sender id for LIVE_VIP_BARRAGE messages and "" for every other message.
     * If the JSON has no user_id, the getter returns null, so the result can be null.
     */
    public String getVipBarrageSender(ISDPMessage message) {
        if (message == null) {
            //不支持
            return "";
        } else if (message instanceof ICustomMessage) {
            if (!TextUtils.isEmpty(message.getRawMessage())) {
                try {
                    Map map = JsonUtils.json2map(message.getRawMessage());
                    if (map != null && map.containsKey("cmd")) {
                        String command = map.get("cmd").toString();
                        if ("LIVE_VIP_BARRAGE".equals(command)) {
                            LiveVipBarrageMsg liveVipBarrage = jackJsonParser.parseObject(message.getRawMessage(), LiveVipBarrageMsg.class);
                            if (liveVipBarrage != null && liveVipBarrage.getMessage() != null) {
                                return liveVipBarrage.getMessage().getUser_id();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return "";
    }
}
