/*
 * Turns an IM chat message into the styled text of a danmaku (a bullet comment). packDanmaku sets
 * the size, colour and priority, asks CustomMessageFactory for the message's custom type, and then
 * builds a SpannableStringBuilder for that type before setting it as the danmaku text. Red-packet
 * and VIP messages add image spans. Their images are fetched through Glide with a blocking get(),
 * and a bundled drawable is used if the fetch fails. Width, text size and line limit are fixed in
 * the constructor, while padding is rewritten on each call.
 */
package com.torsavio.chatroom.core.bidanmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.app.factory.zjyx.R;
import com.nd.module_emotion.smiley.sdk.manager.util.JsonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import utils.DisplayUtil;

public class BiDanmakuCreator {

	private int width;
	private int textSize;
	private int maxLines;
	/**
	 * Holds the padding from the most recent packDanmaku call. Types 0, 1 and 5 set it to 0 and
	 * type 4 sets it to 10. Any other type leaves the previous value in place.
	 */
	private int padding;
	private CustomMessageFactory customMessageFactory;

	public BiDanmakuCreator(Context context) {
		width = ScreenUtils.getScreenWidth(context);
		textSize = ScreenUtils.dip2px(context, 12);
		// The integer division runs before the 0.7 factor. For example, a width of 1080 px and a
		// text size of 36 px give 30 * 0.7 = 21.
		maxLines = (int) (width / textSize * 0.7f);
		padding = 0;
		customMessageFactory = new CustomMessageFactory(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Changes and returns the same danamku object. isMyMessage makes the danmaku live with a gold
	 * border and priority 1, and bgcolor is used only for VIP messages. A type other than 0, 1, 4,
	 * 5 or 6 adds nothing, so the danmaku gets empty text.
	 */
	public BaseDanmaku packDanmaku(Context context, BaseDanmaku danamku, ISDPMessage message, boolean isMyMessage,int bgcolor) {
		
		SpannableStringBuilder builder = new SpannableStringBuilder();
		danamku.textSize = textSize;
		danamku.textColor = Color.WHITE;
		danamku.priority = 0;
		if (isMyMessage) {
			danamku.isLive = true;
			danamku.borderColor = Color.parseColor("#ffcc51");
			danamku.priority = 1;
		} else {
			danamku.isLive = false;
		}

		if (customMessageFactory.getCustomType(message) == 0) {
			padding = 0;
			danamku.padding = padding;
			danamku.textShadowColor = Color.parseColor("#4c4c4c");
			builder.append(customMessageFactory.translate(context, message, 0, false));
		}
		//活动消息，需要特殊显示
		if(customMessageFactory.getCustomType(message) == 1){
			danamku.priority = 1;
			padding = 0;
			danamku.padding = padding;
			builder.append(customMessageFactory.translate(context, message, 0, false));
		}
		//红包消息，需要特殊显示
		if(customMessageFactory.getCustomType(message) == 5){
			danamku.priority = 1;
			padding = 0;
			danamku.padding = padding;
			try {
				// Only an SDPMessageImpl exposes the header map. Any other message gets no
				// red-packet content.
				if(message instanceof SDPMessageImpl){
					IMMessage imMessage = ((SDPMessageImpl) message).getMessage();
					String strHeader = imMessage.getHeaderString();
					Map<String,String> mapHeader = IMSDKMessageUtils.getHeaderMap(strHeader);
					if(mapHeader.containsKey("Language-Parameter")){
						String str = mapHeader.get("Language-Parameter");
						@SuppressWarnings("unchecked")
						Map<Object,Object> map = JsonUtil.parseObj(str,HashMap.class);
						// Concatenating with "" turns a missing key into the literal text "null".
						String map_icon = ""+map.get("icon");
						String map_bonus_cmp = ""+map.get("bonus_cmp");
						String map_remark = ""+map.get("remark");
						// Only the part before '?' is compared with the red-envelope open-page
						// URI, so any query string is allowed. Content is appended only when they
						// match, and the full URI is kept in danamku.tag.
						if(map_bonus_cmp.split("\\?")[0].equals("cmp://com.nd.social.redenvelope/redenvelope_open_page")){
							danamku.tag = map_bonus_cmp;
							String userName = NameCache.instance.getUserNickNameSync(message.getSender());
							SpannableString _userNamer = new SpannableString(userName + ": ");
							_userNamer.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color14)), 0,
									_userNamer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							builder.append(_userNamer);
							// The icon value is resolved to a download URL through CsManager. An
							// empty result means no image span is added.
							String iconUrl = this.getIconPath(map_icon);
							if(!TextUtils.isEmpty(iconUrl)){
								Bitmap bitmap = null;
								RoundedBitmapDrawable mRoundedBitmapDrawable = null;
								try {
									// Downloads the image at its original size and waits for it.
									// If the file is missing or any exception is thrown, the
									// bundled red-packet drawable is used instead.
									File imageFile = Glide.with(context).load(iconUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
									if (imageFile != null && imageFile.exists()) {
										bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
										mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
									} else {
										bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_chat_room_red_packet);
										mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
									}
								} catch (Exception e) {
									bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_chat_room_red_packet);
									mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
								}
								if (bitmap != null && mRoundedBitmapDrawable != null) {
									mRoundedBitmapDrawable.setCircular(false);
									mRoundedBitmapDrawable.setAntiAlias(true);
									mRoundedBitmapDrawable.setCornerRadius(0);
									// These bounds are raw pixels, not dp, so the icon's on-screen
									// size depends on screen density.
									mRoundedBitmapDrawable.setBounds(0, 0, 64, 82);
									// The span draws the image in place of the placeholder text
									// "[icon]".
									SpannableString _head = new SpannableString("[icon]");
									ImageSpan span = new ImageSpan(mRoundedBitmapDrawable);
									_head.setSpan(span, 0, _head.length(), 1);
									builder.append(_head);
								}	
							}
							// The result reads as: coloured name, then the icon, then a space,
							// then the remark in a second colour.
							SpannableString contentr = new SpannableString(map_remark);
							contentr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color13)), 0,
									contentr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							builder.append(" ").append(contentr);
						}
					}
				}
			} catch (Exception e) {
				// If parsing fails part-way, the builder keeps whatever was appended before the
				// exception.
				e.printStackTrace();
			}
		}
		//智能盒子消息，需要特殊显示
		if(customMessageFactory.getCustomType(message) == 6){
			// Box messages append only the body summary. Padding and priority stay as set above,
			// so they keep the values from isMyMessage.
			if (message instanceof IBoxMessage) {
				if (message instanceof SDPMessageImpl) {
					IMessageBody body =((SDPMessageImpl)message).getMessage().getBody();
					if(body instanceof BoxMessageBody){
						String strContent = ((BoxMessageBody) body).getSummary();
						builder.append(strContent);
					}
				}
			}
		}
		//VIP消息，需要特殊显示
		if(customMessageFactory.getCustomType(message) == 4){
			// VIP messages get the caller's background colour, a rounded background with a 15dp
			// corner radius, and 10 px of padding.
			danamku.priority = 1;
			padding = 10;
			danamku.padding = padding;
			danamku.backgroundColor = bgcolor;
			danamku.backgroundRadius = DisplayUtil.dip2px(context,15F);
			long vipLevel = 0;
			String avartar = "";
			try {
				// Reads the VIP level and user ID from the raw message JSON, and builds an 80-size
				// avatar URL from the ID. If this fails, for example because user_id is not
				// numeric, the level stays 0 and the avatar stays empty, so no images are added.
				LiveVipBarrageMsg vpmsg = new JackJsonParser().parseObject(message.getRawMessage(),LiveVipBarrageMsg.class);
				if(vpmsg != null && vpmsg.getMessage() != null){
					vipLevel = vpmsg.getMessage().getVip_level();
					long userid = Long.parseLong(vpmsg.getMessage().getUser_id());
					avartar = UCManager.getInstance().getAvatarWithUid(userid, "",80);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(avartar)){
				Bitmap bitmap = null;
				RoundedBitmapDrawable mRoundedBitmapDrawable = null;
				try {
					// This is the same blocking download as for the red-packet icon, with the
					// default circle avatar as the fallback.
					File imageFile = Glide.with(context).load(avartar).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
					if (imageFile != null && imageFile.exists()) {
						
						bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
						mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
					} else {
						bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_chat_avatar_ic_circle_default);
						mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
					}
				} catch (Exception e) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_chat_avatar_ic_circle_default);
					mRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
				}
				if (bitmap != null && mRoundedBitmapDrawable != null) {
					mRoundedBitmapDrawable.setCircular(true);
					mRoundedBitmapDrawable.setAntiAlias(true);
					// Using the larger side as the corner radius, along with setCircular, gives a
					// round avatar drawn at 16dp square.
					mRoundedBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()));
					mRoundedBitmapDrawable.setBounds(0, 0, DisplayUtil.dip2px(context, 16),DisplayUtil.dip2px(context, 16));
					CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(mRoundedBitmapDrawable);
					SpannableString _head = new SpannableString("[head]");
					_head.setSpan(imageSpan, 0, _head.length(), 1);
					builder.append(" ");
					builder.append(_head);
					builder.append(" ");
				}	
			}
			Drawable mDrawable = null;
			// The long level is turned into an int by way of its string. Levels 1 to 5 choose a
			// tag, and 0 or any other value shows none. A level outside the int range makes
			// Integer.valueOf throw, and that exception is not caught here.
			switch (Integer.valueOf(vipLevel+"")) {
			case 1:
				mDrawable = context.getResources().getDrawable(R.drawable.live_icon_tag_vip1);
				break;
			case 2:
				mDrawable = context.getResources().getDrawable(R.drawable.live_icon_tag_vip2);
				break;
			case 3:
				mDrawable = context.getResources().getDrawable(R.drawable.live_icon_tag_vip3);
				break;
			case 4:
				mDrawable = context.getResources().getDrawable(R.drawable.live_icon_tag_vip4);
				break;
			case 5:
				mDrawable = context.getResources().getDrawable(R.drawable.live_icon_tag_vip5);
				break;
			default:
				break;
			}
			if(mDrawable != null){
				// The tag is 32dp by 16dp, which keeps its 2:1 shape.
				mDrawable.setBounds(0, 0, DisplayUtil.dip2px(context, 32),DisplayUtil.dip2px(context, 16));
				CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(mDrawable);
				SpannableString _head = new SpannableString("[vip]");
				_head.setSpan(imageSpan, 0, _head.length(), 1);
				// The VIP tag is built every time, but it is appended only when
				// VLC_Config.IF_SHOW_VIP is 1.
				if(VLC_Config.IF_SHOW_VIP == 1L){
					builder.append(_head);
					builder.append(" ");
				}
			}
			// The final VIP text reads " [head] [vip] text ". The parts with images are left out
			// when their images are missing.
			builder.append(customMessageFactory.translate(context, message, 0, false));
			builder.append(" ");
		}
		danamku.text = builder;
		return danamku;
	}
	
	/**
	 * Turns a content-service dentry value into its download URL.
	 */
	public String getIconPath(String strDen){
		return CsManager.getDownCsUrlByRangeDen(strDen);
	}

	public int getWidth() {
		return width;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getMaxLines() {
		return maxLines;
	}

	/**
	 * Reflects only the most recent packDanmaku call, not any particular danmaku.
	 */
	public int getPadding() {
		return padding;
	}
}
