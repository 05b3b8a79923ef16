/*
 * Parses one emotion group config XML into an OrderedGroup that carries the file strategy given at
 * construction. It reads the attributes of the first group element, then asks the emotion database
 * for the group's stored order and create time. The static SYSTEM_EMOTION_GROUP_NUM, which the
 * caller sets before parsing, is the base for the order and advances for groups not yet stored.
 * The result is null when no config stream exists or reading fails.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OrderedGroupParser implements IGroupParser {
	
	private IFileStragedy mFileStragedy;
	/**
	 * Shared across all parser instances and callers; parse reads and increments it, so groups
	 * parsed in turn receive consecutive orders and the caller must reset it before each pass.
	 */
	public static int SYSTEM_EMOTION_GROUP_NUM = 3;
	public OrderedGroupParser(IFileStragedy pFileStragedy) {
		mFileStragedy = pFileStragedy;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public OrderedGroup parse(Context pContext, String pDirName, IConfigFileStragedy pFileStragedy) {
		InputStream inputStream = null;
		try {
	        inputStream = pFileStragedy.getConfig();
	        if (inputStream == null) {
				return null;
			}
	        XmlPullParser xrp = Xml.newPullParser();
	        xrp.setInput(inputStream, "UTF-8");
	        OrderedGroup orderedGroup = new OrderedGroup(mFileStragedy);
	        // Walks pull events until the first group start tag; if the document has none, the
	        // group is still returned with only its file strategy set.
	        while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
	            if (XmlPullParser.START_TAG == xrp.getEventType()) {
	                if (xrp.getName().equals("group")) {
	                    String type = xrp.getAttributeValue(null, "type");
	                    
	                    //为了兼容不同语言
	                    String name = xrp.getAttributeValue(null, "name");
	                    // Only the two known names are replaced by localized strings; any other
	                    // non-empty name is cleared to null, and a missing or empty name leaves
	                    // the group name unset.
	                    if (!TextUtils.isEmpty(name)) {
	                        //兼容特殊处理
	                        if(name.equals("默认表情")){
	                            name = pContext.getString(R.string.emotion_system);
	                        }
	                        else if(name.equals("emoji")){
	                            name = pContext.getString(R.string.emotion_emoji);
	                        }
	                        else {
	                            name = null;
	                        }
	                        orderedGroup.setGroupName(name);
	                    }
	                    
	                    orderedGroup.setId(xrp.getAttributeValue(null, "id"));
	                    orderedGroup.setSelectedImg(xrp.getAttributeValue(null, "selected_img"));
	                    orderedGroup.setNormalImg(xrp.getAttributeValue(null, "normal_img"));
	                    orderedGroup.setDirName(pDirName);
	                    orderedGroup.setType(EmotionTypeUtils.strToInt(type));
	                    //缩略图后缀
	                    orderedGroup.setThumbExt(xrp.getAttributeValue(null, "thumb_ext"));
	                    // A missing thumb_ext attribute falls back to png, so thumbnail lookups
	                    // always have an extension.
	                    if (orderedGroup.getThumbExt() == null) {
	                        orderedGroup.setThumbExt("png");
	                    }
	                    
	                    //获取表情组的创建时间与排序
	                    //顺序是插入数据库后的顺序加上系统已有组数
	                    int order = EmotionDbOperator.getInstance().getOrderByGroupId(orderedGroup.getId());
	                    long createTime = EmotionDbOperator.getInstance().getCreateTimeByGroupId(orderedGroup.getId());
	                    orderedGroup.setCreateTime(createTime);
	                    if (createTime <= 0) {
	                    	order = SYSTEM_EMOTION_GROUP_NUM;
	                    	SYSTEM_EMOTION_GROUP_NUM++;
						}else {
							order += SYSTEM_EMOTION_GROUP_NUM;
						}
	                    orderedGroup.setOrder(order);
	                    // Parsing stops at the first group element, so any later group elements in
	                    // the same file are ignored.
	                    break;
	                }
	            }
	           xrp.next();
	        }
	        if (inputStream != null) {
				inputStream.close();
			}
	        return orderedGroup;
	    } catch (IOException e) {
	        ThrowableExtension.printStackTrace(e);
	    } catch (XmlPullParserException e) {
	        ThrowableExtension.printStackTrace(e);
	    } finally {
	        if (inputStream != null) {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                ThrowableExtension.printStackTrace(e);
	            }
	        }
	    }
	    return null;
	}
}
