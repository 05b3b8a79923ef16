/*
 * Loads the R class of appKey's package, or of the app's package when appKey is blank, takes its
 * nested class named xml, and parses the XML resource named by each of that class's fields. Inside
 * each resource, a presenter start tag stores its id and class attributes in two fields. The
 * matching end tag then resolves that class and records it when it implements IPresenter, so the
 * two handlers share state and rely on tag order. Other tags, and XML resources that hold no
 * presenter element, are only logged.
 */
package com.nd.pad.module.presenter;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析xml格式配置方式，通过扫描R.xml下的资源获取presenter配置
 */
public final class PresenterXmlParser extends AbsPresenterParser {
    String TAG = "PresenterXmlParser";
    private static final String PRESENTER_NODE_NAME = "presenter";
    private static final String PRESENTER_VALUE_ID = "id";
    private static final String PRESENTER_VALUE_CLASS = "class";

    private static final String PATH_ASSETS_PRESENTER = "/com.nd.sdp.courseware.exercise/presenter";

    private String classPath;
    private String id;

    @Override
    public void init(Context context, String appKey) {
        String dstStr;
        if (appKey != null && !appKey.trim().isEmpty()) {
            dstStr = appKey;
        } else {
            dstStr = context.getPackageName();
        }
        Log.d(TAG, "Scan presenter from R.class in package(" + dstStr + ")");
        // For example, appKey com.example gives the class name com.example.R.
        dstStr += ".R";

        try {
            Class<?> classR = Class.forName(dstStr);
            Class[] innerClazzs = classR.getDeclaredClasses();
            if (innerClazzs != null && innerClazzs.length != 0) {
                Class presenterClass = null;
                for (int i = 0; i < innerClazzs.length; i++) {
                    // The first nested class whose simple name is xml is used; without one, the
                    // table stays empty.
                    if ("xml".equals(innerClazzs[i].getSimpleName())) {
                        presenterClass = innerClazzs[i];
                        break;
                    }
                }
                if (presenterClass == null) {
                    Log.d(TAG, "No xml found");
                    return;
                }
                getParseXmlFile(context, presenterClass);

            } else {
                Log.w(TAG, "No inner class of " + dstStr + ", is something wrong?");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Can't find R", e);
        }

    }

    private void getParseXmlFile(Context context, Class classPresenter) {
        //用反射的方式获取R.xml中的所有资源名
        Field[] fields = classPresenter.getFields();
        if (fields != null && fields.length > 0) {

            int iLen = fields.length;
            for (int i = 0; i < iLen; i++) {
                String presenterName = fields[i].getName();
                // Looks first under the Java package of the Context's own class, which can differ
                // from the application package tried next; getIdentifier returns 0 when nothing
                // matches.
                int configId = context.getResources().getIdentifier(presenterName, "xml",
                        context.getClass().getPackage().getName());

                if (configId == 0) {
                    /**
                     * 找不到时改用应用包名查找
                     */
                    configId = context.getResources().getIdentifier(presenterName, "xml",
                            context.getPackageName());
                }

                if (configId == 0) {
                    // Logged once for each R.xml field whose resource cannot be found.
                    Log.e(TAG, "res/xml/config.xml is missing!");
                } else {
                    XmlResourceParser parser = context.getResources().getXml(configId);
                    try {
                        parse(parser);
                    } finally {
                        // Closed even if parsing throws.
                        parser.close();
                    }
                }
            }
        }
    }

    private void parse(XmlPullParser parser) {
        // -1 matches neither tag case, so the first pass only advances to the document's first
        // event.
        int eventType = -1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                handleStartTag(parser);
            } else if (eventType == XmlPullParser.END_TAG) {
                handleEndTag(parser);
            }

            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                Log.e(TAG, "XmlPullParserException", e);
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
            }
        }
    }

    private void handleStartTag(XmlPullParser parser) {
        String strNode = parser.getName();

        if (PRESENTER_NODE_NAME.equals(strNode)) {

            // With a null namespace only unprefixed attributes match; a missing attribute gives
            // null, which makes the end tag skip registration.
            this.id = parser.getAttributeValue(null, PRESENTER_VALUE_ID);
            this.classPath = parser.getAttributeValue(null, PRESENTER_VALUE_CLASS);
            Log.d(TAG, "Found presenter node id = " + id + " class = " + classPath);
        } else {
            Log.d(TAG, "Found unsupported node " + strNode);
        }
    }

    private void handleEndTag(XmlPullParser parser) {
        String strNode = parser.getName();

        if (PRESENTER_NODE_NAME.equals(strNode)) {

            // An empty element such as <presenter id="p1" class="a.B"/> still yields a start and
            // an end event, so p1 is registered here.
            if (id != null && classPath != null) {
                Class c = getClazz(classPath);
                if (c == null) {
                    // Returning skips the reset below, but the next presenter start tag overwrites
                    // both fields anyway.
                    return;
                }

                /**
                 * 类需实现IPresenter接口
                 */
                if (!IPresenter.class.isAssignableFrom(c)) {
                    Log.e(TAG, classPath + " is not an instance of IPresenter");
                    return;
                }
                // A repeated id replaces the earlier class; later elements and later resources
                // win.
                mPresenterIdClassMap.put(id, c);
            }

            id = null;
            classPath = null;
        }
    }
}
