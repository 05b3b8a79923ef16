/*
 * Parses an emotion group's XML config into a Group. A pull parser walks the stream once and reads
 * the group element's attributes: id, name, type, tab images and thumb extension. It collects each
 * emotion element's code and file into parallel lists, and the file strategy from the constructor
 * turns each file into a picture path. The stream comes from the config strategy passed to parse
 * and is closed here, and a missing or unreadable config gives null.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;
import com.nd.app.factory.zjyx.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an emotion group's config: the group element's attributes (as the group parsers do) and each of its
 * emotion elements (code = the text written in a message, file = its picture in the group's directory), whose
 * pictures the file strategy locates.
 */
public class DefaultEmotionParser implements IEmotionParser {
    private static final String TAG = "DefaultEmotionParser";

    /**
     * Set as each parsed Group's strategy, and also used to turn each emotion's file into a
     * picture path inside the group's directory.
     */
    private final IFileStragedy mFileStragedy;
    /** A system group's two built-in names are shown in the user's language. */
    private final boolean mIsSystem;

    public DefaultEmotionParser(IFileStragedy pFileStragedy, boolean pIsSystem) {
        mFileStragedy = pFileStragedy;
        mIsSystem = pIsSystem;
    }

    @Override
    public Group parse(Context pContext, String pDirName, IConfigFileStragedy pFileStragedy) {
        InputStream inputStream = null;
        try {
            inputStream = pFileStragedy.getConfig();
            // No config for this directory means no group, so the result is null and no empty
            // Group is made.
            if (inputStream == null) {
                return null;
            }
            XmlPullParser xrp = Xml.newPullParser();
            xrp.setInput(inputStream, "UTF-8");
            Group group = new Group(mFileStragedy);
            group.setDirName(pDirName);
            List<String> codes = new ArrayList<>();
            List<String> pictures = new ArrayList<>();
            // Each pass handles one event and then advances with next(). Only start tags are acted
            // on, so end tags and text are passed over, and attributes are read before the parser
            // moves on.
            while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == xrp.getEventType()) {
                    if ("group".equals(xrp.getName())) {
                        group.setId(xrp.getAttributeValue(null, "id"));
                        group.setGroupName(groupName(pContext, xrp.getAttributeValue(null, "name")));
                        group.setType(EmotionTypeUtils.strToInt(xrp.getAttributeValue(null, "type")));
                        group.setSelectedImg(xrp.getAttributeValue(null, "selected_img"));
                        group.setNormalImg(xrp.getAttributeValue(null, "normal_img"));
                        String thumbExt = xrp.getAttributeValue(null, "thumb_ext");
                        // A group with no thumb_ext gets "png", so a parsed group's thumb
                        // extension is never null.
                        group.setThumbExt(thumbExt == null ? "png" : thumbExt);
                    } else if ("emotion".equals(xrp.getName())) {
                        String code = xrp.getAttributeValue(null, "code");
                        String file = xrp.getAttributeValue(null, "file");
                        // An emotion that lacks its code or its file is dropped whole. This keeps
                        // both lists the same length, so codes[i] matches pictures[i], which
                        // EmotionManager.initData relies on when it indexes the pictures by the
                        // code's position.
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(file)) {
                            codes.add(code);
                            pictures.add(mFileStragedy.getFilePath(pContext, pDirName, file));
                        }
                    }
                }
                xrp.next();
            }
            // A config with no valid emotion elements still yields a Group, with empty arrays
            // rather than null.
            group.setEmotions(codes.toArray(new String[codes.size()]), pictures.toArray(new String[pictures.size()]));
            return group;
        } catch (Exception e) {
            Log.w(TAG, "can not read the emotion group " + pDirName + ": " + e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private String groupName(Context context, String name) {
        // Only for a system group are these two fixed names replaced by localized strings; any
        // other name is kept as written.
        if (mIsSystem && "默认表情".equals(name)) {
            return context.getString(R.string.emotion_system);
        }
        if (mIsSystem && "emoji".equals(name)) {
            return context.getString(R.string.emotion_emoji);
        }
        return name;
    }
}
