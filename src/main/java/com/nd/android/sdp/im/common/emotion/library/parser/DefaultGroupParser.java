/*
 * Reads an emotion group's XML config stream and builds one OrderedGroup from the attributes of
 * the first <group> element. The config stream comes from the IConfigFileStragedy passed on each
 * call. The IFileStragedy given at construction is handed to every OrderedGroup built. After the
 * id is parsed, the group's creation time is looked up through the EmotionDbOperator singleton.
 * The result is null when no stream is available or when reading or parsing throws.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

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

public class DefaultGroupParser implements IGroupParser {
	
	/**
	 * Only passed into each new OrderedGroup; parse reads its config through the per-call strategy
	 * instead.
	 */
	private IFileStragedy mFileStragedy;

	public DefaultGroupParser(IFileStragedy pFileStragedy) {
		mFileStragedy = pFileStragedy;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public OrderedGroup parse(Context pContext,String pDirName,IConfigFileStragedy pFileStragedy) {
		
		InputStream inputStream = null;
		try {
			inputStream = pFileStragedy.getConfig();
			if(inputStream == null){
				return null;
			}
			XmlPullParser xrp = Xml.newPullParser();
			xrp.setInput(inputStream, "UTF-8");
			OrderedGroup orderedGroup = new OrderedGroup(mFileStragedy);
			// Scans events until the first group start tag; a document with no group element still
			// returns the OrderedGroup, holding only the directory-independent defaults its
			// constructor sets.
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

				if (XmlPullParser.START_TAG == xrp.getEventType()
						&& xrp.getName().equals("group")) { // 如果解析到group标签

					String type = xrp.getAttributeValue(null, "type");
					String name;

					name = xrp.getAttributeValue(null, "name");
					// Only the two known group names are replaced by localized strings; any other
					// non-empty name becomes null, and a missing or empty name leaves the group
					// name unset.
					if (!TextUtils.isEmpty(name)) {
						if (name.equals("默认表情")) {
							name = pContext.getString(R.string.emotion_system);
						} else if (name.equals("emoji")) {
							name = pContext.getString(R.string.emotion_emoji);
						} else {
							name = null;
						}

						orderedGroup.setGroupName(name);
					}

					orderedGroup.setId(xrp.getAttributeValue(null, "id"));
					orderedGroup.setSelectedImg(xrp.getAttributeValue(null, "selected_img"));
					orderedGroup.setNormalImg(xrp.getAttributeValue(null, "normal_img"));
					
					orderedGroup.setDirName(pDirName);
					
					orderedGroup.setType(EmotionTypeUtils.strToInt(type));
					orderedGroup.setThumbExt(xrp.getAttributeValue(null, "thumb_ext"));
					// When the thumb_ext attribute is absent, the extension defaults to "png", so
					// a group with no attribute ends up with thumb extension "png".
					if(null == orderedGroup.getThumbExt()){
						orderedGroup.setThumbExt("png");
					}
					
					// Has to run after setId, because the lookup key is the id just parsed from
					// the element.
					long createTime = EmotionDbOperator.getInstance().getCreateTimeByGroupId(orderedGroup.getId());
					orderedGroup.setCreateTime(createTime);
					
					// Only the first group element is read; any later group elements in the same
					// document are ignored.
					break;
				} 

				xrp.next();
			}
			if (inputStream != null) {
				inputStream.close();
			}

			return orderedGroup;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

}
