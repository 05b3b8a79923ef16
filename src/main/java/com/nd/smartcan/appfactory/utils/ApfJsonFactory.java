/*
 * Loads configuration JSON that is built into generated classes. A path is mapped to a class name,
 * the class is created by reflection, and its creator interface builds a Map or a List. A blank
 * path, a missing class or a class of the wrong creator type gives null.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

/**
 * 配置文件路径 -> 构建时由该文件生成的 generate.G_* 类：去掉开头的 "/" 与 ".json"、去掉 "-"、
 * "/" 换成 "_"，如 /zh-CN/pages/pages.json -> G_zhCN_pages_pages。每次调用都新建内容。
 */
public class ApfJsonFactory implements IJsonFactory {
    private static final String TAG = "ApfJsonFactory";
    private static final String PACKAGE = "com.nd.smartcan.appfactory.generate.";

    public ApfJsonFactory() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static String getClassName(String path) {
        String name = path.trim();
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.endsWith(".json")) {
            name = name.substring(0, name.length() - ".json".length());
        }
        // Only one leading slash and one trailing .json are removed; any other dots stay in the
        // name and act as package separators for Class.forName.
        return PACKAGE + "G_" + name.replace("-", "").replace("/", "_");
    }

    private Object newCreator(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        String className = getClassName(path);
        try {
            // A missing class is an expected case, logged at debug level; other reflection
            // failures, such as no public no-arg constructor, are logged as warnings.
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "no generated config for " + path);
        } catch (Exception e) {
            Logger.w(TAG, "can't create " + className + ": " + e);
        }
        return null;
    }

    @Override
    public Map<String, Object> getMapByPath(String path) {
        Object creator = newCreator(path);
        return creator instanceof IJsonMapCreator ? ((IJsonMapCreator) creator).createMap() : null;
    }

    @Override
    public List<Object> getListByPath(String path) {
        Object creator = newCreator(path);
        return creator instanceof IJsonListCreator ? ((IJsonListCreator) creator).createList() : null;
    }
}
