/*
 * Turns the text of microblogs and comments into SpannableStrings and stores them on the beans for
 * display. Each item gets a ContentClickListener carrying the optional ViewConfig and a scope
 * built from the item, then WeiboUiUtils.resolveContentText builds the spannable. Microblogs can
 * also format their root (forwarded) microblog according to its status, and comments can format a
 * line describing their source microblog. List methods loop over single-item methods, and the
 * shorter variants pass a null ViewConfig. Every path uses the static WeiboConfig.appContext.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ContentClickListener;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.List;

import utils.LanguageUtils;

/**
 * 供外部使用的,帮助格式化微博文本的类<br/>
 * 格式化是指把微博文本变化为一个SpannableString对象.
 *
 */
public class MicroblogTextFormatter {

	/**
	 * 格式化微博列表的文本内容.<br/>
	 * 注意:processRootTopic为true时也会格式化源微博
	 * @param microList 待格式化的微博列表
	 * @param processRootTopic 是否处理源topic? true 是; false 否.
	 * @param textSizePx 文本大小
	 * @param viewConfig 链接点击的视图配置, 可为null
	 */
	public static void formatMicroblogList(List<MicroblogInfoExt> microList,boolean processRootTopic,int textSizePx,ViewConfig viewConfig) {
		// Null or empty lists are skipped; null elements are skipped inside
		// formatMicroblogContent.
		if (microList != null && !microList.isEmpty()) {
			for (int i = 0, count = microList.size(); i < count; i++) {
				MicroblogInfoExt microblog = microList.get(i);
				formatMicroblogContent(microblog, processRootTopic,textSizePx,viewConfig);
			}
		}
	}
	/**
	 * 格式化微博列表的文本内容.<br/>
	 * 注意:processRootTopic为true时也会格式化源微博
	 * @param microList 待格式化的微博列表
	 * @param processRootTopic 是否处理源topic? true 是; false 否.
	 * @param textSizePx 文本大小
	 */
	public static void formatMicroblogListDefault(List<MicroblogInfoExt> microList,boolean processRootTopic,int textSizePx) {
		formatMicroblogList(microList, processRootTopic, textSizePx, null);
	}


	/**
	 * 格式化微博评论的内容
	 * @param cmtList 微博评论列表
	 * @param processSource 是否处理源微博
	 * @param textSizePx 文本大小
	 */
	public static void formatCommentList(List<MicroblogCommentExt> cmtList,boolean processSource,int textSizePx) {
		formatCommentListContent(cmtList, processSource, textSizePx, null);
	}
	public static void formatCommentListContent(List<MicroblogCommentExt> cmtList,boolean processSource,int textSizePx,ViewConfig viewConfig) {
		if (cmtList != null && !cmtList.isEmpty()) {
			for (int i = 0, count = cmtList.size(); i < count; i++) {
				MicroblogCommentExt cmt = cmtList.get(i);
				formatCommentContent(cmt, processSource,textSizePx,viewConfig);

			}
		}
	}

	/**
	 * 构造微博的scope对象, 如果microInfo为null或scopeType为空,则返回null
	 */
	public static MicroblogScope buildScope(MicroblogInfoExt microInfo) {
		if (microInfo == null) {
			return null;
		}
		// No scope is built when the scope type is null or empty, so the click listener gets null.
		if (TextUtils.isEmpty(microInfo.getScopeType())) {
			return null;
		}
		return microInfo.createMicroblogScope();
	}
	/**
	 * 构造评论的scope对象,如果cmt为null或scopeType为空,则返回null
	 */
	public static MicroblogScope buildCommentScope(MicroblogCommentExt cmt) {
		if (cmt == null) {
			return null;
		}
		if (TextUtils.isEmpty(cmt.getScopeType())) {
			return null;
		}
		// The comment's scope type and scope id are copied into a new MicroblogScope instead of
		// delegating to the bean.
		MicroblogScope scope = new MicroblogScope();
		scope.scopeType = cmt.getScopeType();
		scope.scopeId = cmt.getScopeId();
		return scope;
	}
	/**
	 * 格式化微博文本内容
	 * @param microblogInfo 待格式化的微博对象
	 * @param processRootTopic 是否处理源微博
	 * @param textSizePx 文本大小
	 *
	 */
	public static void formatMicroblog(MicroblogInfoExt microblogInfo, boolean processRootTopic,int textSizePx) {
		formatMicroblogContent(microblogInfo, processRootTopic, textSizePx, null);
	}

	public static void formatMicroblogContent(MicroblogInfoExt microblogInfo,boolean processRootTopic,int textSizePx,ViewConfig viewConfig) {
		if (microblogInfo != null) {
			Context ctx = WeiboConfig.appContext;

			ContentClickListener ccl = new ContentClickListener();
			ccl.setViewConfig(viewConfig);
			ccl.setScope(buildScope(microblogInfo));
			ccl.setMicroblogInfo(microblogInfo);

			// A size of 0 or below falls back to 30 px. The same value is passed as both size
			// arguments of resolveContentText.
			if (textSizePx <= 0) {
				textSizePx = 30;
			}

			// The result replaces any earlier spannable, so calling this again re-formats the
			// content.
			SpannableString ss = WeiboUiUtils.resolveContentText(ctx, MicroblogContentBuilder.buildContent(ctx, microblogInfo,false, false), textSizePx,textSizePx ,ccl);
			microblogInfo.setContentSS(ss);
			if (processRootTopic) {
				String content = MicroblogContentBuilder.buildRootContent(ctx, microblogInfo,false);
				int status = microblogInfo.getRootStatus();
				MicroblogInfoExt rootExt = null;
				// Status 1 reuses the root bean, or a NORMAL placeholder, and gets clickable spans
				// with the root's scope. Status 2 always uses a new AUTHOR_DELETE bean. Status 3
				// reuses the root, or a SYSTEM_SHIELD placeholder. Both of those get plain text
				// with no link handling.
				switch (status) {
					case 1://normal
						rootExt = microblogInfo.getMicroblogRootExt();
						if (rootExt == null) {
							rootExt = new MicroblogInfoExt();
							rootExt.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
						}
						ccl = new ContentClickListener();
						ccl.setViewConfig(viewConfig);
						ccl.setScope(buildScope(rootExt));
						ss = WeiboUiUtils.resolveContentText(ctx, content, textSizePx, textSizePx, ccl);
						rootExt.setContentSS(ss);
						break;
					case 2://作者删除
						rootExt = new MicroblogInfoExt();
						rootExt.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
						ss = new SpannableString(content);
						rootExt.setContentSS(ss);
						break;
					case 3://系统屏蔽
						rootExt = microblogInfo.getMicroblogRootExt();
						if (rootExt == null) {
							rootExt = new MicroblogInfoExt();
							rootExt.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
						}
						ss = new SpannableString(content);
						rootExt.setContentSS(ss);
						break;
					default:
						break;
				}
				// For any other status rootExt is still null, so the microblog's root bean is
				// cleared.
				microblogInfo.setMicroblogRootExt(rootExt);
			}
		}
	}

	/**
	 * 格式化单条评论微博的评论内容
	 * @param microblogComment 待格式化的评论
	 * @param processSource 是否处理源微博
	 * @param textSizePx 内容与源微博文本大小
	 */
	public static void formatComment(MicroblogCommentExt microblogComment, boolean processSource,int textSizePx) {
		formatCommentContent(microblogComment, processSource,textSizePx,null);
	}
	public static void formatCommentContent(MicroblogCommentExt microblogComment,boolean processSource,int textSizePx,ViewConfig viewConfig) {
		if (microblogComment != null) {
			Context ctx = WeiboConfig.appContext;
			ContentClickListener ccl = new ContentClickListener();
			ccl.setViewConfig(viewConfig);
			ccl.setScope(buildCommentScope(microblogComment));
			if (textSizePx <= 0) {
				textSizePx = 30;
			}
			SpannableString ss = WeiboUiUtils.resolveContentText(ctx, microblogComment.getContent(),textSizePx, textSizePx, ccl);
			microblogComment.setContentSS(ss);
			if (processSource) {
				// When the comment has no object id, this empty text is still resolved and stored,
				// so the source spannable is set in every case where processSource is true.
				String sourceContent = "";
				ccl = new ContentClickListener();
				ccl.setViewConfig(viewConfig);
				if (!TextUtils.isEmpty(microblogComment.getObjectId())) {
					MicroblogInfoExt microblogInfo = microblogComment.getMicroblogInfoExt();
					if(microblogInfo != null) {
						ccl.setScope(buildScope(microblogInfo));
						String contentText = MicroblogContentBuilder.buildContent(ctx, microblogInfo, false,false);
						// LanguageUtils.isArabic decides whether the content is wrapped before it
						// goes into the localized template.
						if(LanguageUtils.isArabic()){
							// In Arabic the content is wrapped in a left-to-right embedding and a
							// pop-directional character, so the mixed-direction text is laid out
							// correctly.
							contentText = "\u202A" + contentText + "\u202C";
						}
						String sourceMicroblogContent = ctx.getResources().getString(R.string.weibo_comment_someones_weibo);
						// The template receives the source author's nickname and the built content
						// text, in that order.
						sourceContent = String.format(sourceMicroblogContent, microblogInfo.getUser().getNickname(),contentText);
					} else {
						// The object id is present but no microblog bean is attached, so a "lost"
						// message is shown instead.
						sourceContent = ctx.getResources().getString(R.string.weibo_has_lost);
					}
				} else {
					WeiboLogger.d("MsgCommentListAdapter", "异常情况：reply =" + microblogComment.toString());
				}
				// The source line uses the same text size as the comment body, with a fresh
				// listener that carries the source microblog's scope when that microblog is
				// present.
				ss = WeiboUiUtils.resolveContentText(ctx, sourceContent,textSizePx, textSizePx, ccl);
				microblogComment.setSourceToSS(ss);
			}
		}
	}



}
