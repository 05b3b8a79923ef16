package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReactUri {
    static final String TAG = ReactUri.class.getSimpleName();

    /**
     * Argument keys shared with the React containers: the full address, the JS SDK name list, and
     * the component id, which is the PageUri plugin.
     */
    public static final String INTENT_KEY_PROTOCOL_URL = "__APP_FACTORY_PROTOCOL_KEY";
    public static final String INTENT_KEY_JS_SDK_NAME_LIST = "__APP_FACTORY_JS_SDK_NAME_LIST";
    public static final String INTENT_KEY_COMPONENT_ID = "__APP_FACTORY_COMPONENT_ID";

    private URI mUri;

    private PageUri mPageUri;

    public ReactUri(PageUri pageUri) {
        try {
            // If getURI fails, mUri stays null while mPageUri is still kept.
            this.mUri = pageUri.getURI();
        } catch (URISyntaxException e) {
            Logger.e(TAG, "传入的pageUri无法转成URI : " + pageUri);
            this.mUri = null;
        }
        this.mPageUri = pageUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReactUri(String protocolUrl) {
        try {
            // In both failure cases mPageUri stays unset, because new URI throws before the
            // PageUri is built.
            this.mUri = new URI(protocolUrl);
            this.mPageUri = new PageUri(protocolUrl);
        } catch (URISyntaxException e) {
            Logger.e(TAG, "传入的protocolUrl无法转成URI : " + protocolUrl);
            this.mUri = null;
        } catch (NullPointerException e) {
            Logger.e(TAG, "传入的protocolUrl无法转成URI : protocolUrl is null");
            this.mUri = null;
        }
    }

    public String getPageName() {

        String pageName = null;
        if (mUri == null) {
            return pageName;
        }

        String path = mUri.getPath();

        // uri格式: react://[plugin]/[pageName]?param=value
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") == -1) {
            Logger.e(this.getClass(), mUri.toString() + " is a invalid uri");
        } else {
            // For example, path /home/detail has its last slash at index 5, giving detail; a
            // trailing slash, as in /home/, gives an empty name.
            int start = path.lastIndexOf("/");
            if (start != -1) {
                pageName = path.substring((start + 1));
            }
        }

        return pageName;
    }

    public Bundle getBundle(Context context) {
        String componentId = mPageUri.getPlugin();

        Bundle bundle =  new Bundle();
        // mUri is dereferenced here, so this needs a successfully parsed address.
        bundle.putString(INTENT_KEY_PROTOCOL_URL, mUri.toString());
        bundle.putString(INTENT_KEY_COMPONENT_ID, componentId);

        String path = getBundleUri(context);
        // Without a main bundle, the whole Bundle is discarded and null is returned;
        // getReactFragment treats that as an invalid page.
        if (TextUtils.isEmpty(path)) {
            Logger.e(this.getClass(), mUri.toString() + " is invalid");
            bundle = null;
        } else {
            ArrayList<String> uris = new ArrayList<>();
            uris.add(path);
            // bundle_name holds a one-element list with the main bundle path, and is_debug is the
            // inverse of ConfigUtils.isRelease.
            bundle.putStringArrayList("bundle_name", uris);
            bundle.putBoolean("is_debug", !ConfigUtils.isRelease(context) );
            PageParamCreator  pageParamCreator = new PageParamCreator();
            // page_param carries the map built by PageParamCreator for this component and bundle
            // path.
            HashMap<String, Object> ndParam =pageParamCreator.create(componentId,path);
            bundle.putSerializable("page_param", ndParam);
        }
        return bundle;

    }

    /**
     * 根据uri获取component Id,查找main bundle
     * @return main bundle的路径
     */
    public String getBundleUri(Context context) {
        String path;
        if (mUri == null) {
            path = null;
        } else {
            String componentId = mPageUri.getPlugin();
            path = getMainBundlePath(context, componentId);
        }
        return path;
    }

    private static final String DEPENDENCIES_VERSION = "ndDependencies.version";
    public String getDependenciesVersionPath(Context context) {
        String fullName = null;
        if (mUri == null) {
            return fullName;
        }

        String componentId = mPageUri.getPlugin();
        // The version file is looked up in the same main directory as main.bundle, and the path is
        // returned only if that file exists, checked in the same way.
        String mainFolder = getMainDir(context, componentId);
        fullName = mainFolder + File.separator + DEPENDENCIES_VERSION;
        if (!isFileExists(context, fullName)) {
            fullName = null;
        }
        return fullName;
    }

    /**
     * 根据uri获取component Id,查找main目录
     * @return main目录的路径
     */
    public String getMainDir(Context context) {
        String mainDir;
        if (mUri == null) {
            mainDir = null;
        } else {
            String componentId = mPageUri.getPlugin();
            mainDir = getMainDir(context, componentId);
        }
        return mainDir;
    }

    public static String getMainBundlePath(Context context, String componentId) {
        String mainFolder = getMainDir(context, componentId);
        if (TextUtils.isEmpty(mainFolder)) {
            return null;
        }
        String fullName = mainFolder + File.separator + "main.bundle";
        if (!isFileExists(context, fullName)) {
            fullName = null;
        }
        return fullName;
    }

    /**
     * 根据componentId获取对应的Main目录
     */
    public static String getMainDir(Context context, String componentId) {

        String componentPath = null;
        // An empty id or a null context is logged and yields null.
        if (TextUtils.isEmpty(componentId)) {
            Logger.e(ReactUri.class, "componentId: " + componentId + " is invalid");
        } else if (context == null) {
            Logger.e(ReactUri.class, "ReactUri.getMainPath(Context, String), Context param Must be not NULL");
        } else {
            LightComponent component = null;
            String path = "";
            try {
                // Uses the same LightComponent lookup as getContextObjects; an unknown id returns
                // null before any path is built.
                component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
                if (component == null) {
                    return componentPath;
                }

                path = Path.getPath(context, componentId, component.getType(), component.getLocation(), component.getCreateTime());
            } catch (NullPointerException e) {
                Logger.e(TAG, "" + e.getMessage());
            }

            if (component.getLocation() == LightComponent.Location.DATA) {
                componentPath = path + File.separator + "main";
            } else if (component.getLocation() == LightComponent.Location.ASSET) {
                componentPath = "assets://" + path + File.separator + "main";
            } else {
                componentPath = path;
            }
        }

        return componentPath;
    }

    private static boolean isFileExists(Context context, String path) {
        boolean fileExist = false;

        // Asset paths are probed by opening and immediately closing the stream, and an IOException
        // counts as absent.
        if (isAssetFile(path)) {
            String assetPath = path.substring(9);// 9 为 "assets://"的长度
            try {
                context.getAssets().open(assetPath).close();
                fileExist = true;
            } catch (IOException e) {
                fileExist = false;
            }
        } else {
            File file = new File(path);
            fileExist = file.exists();
        }

        return fileExist;
    }

    private static boolean isAssetFile(String path) {
        return path.startsWith("assets:");
    }


    /**
     * A non-static inner class, so create can read mUri, mPageUri and getPageName of the enclosing
     * ReactUri.
     */
    private class PageParamCreator {
        private static final String KEY_MAF_COMPONENT_ID = "_maf_component_id";
        private static final String  KEY_MAF_PAGE_NAME = "_maf_page_name";
        private static final String  KEY_MAF_BUNDLE_URI = "_maf_bundle_uri";
        private static final String  KEY_MAF_PAGE_URI = "_maf_page_uri";
        private static final String  KEY_MAF_PAGE_SEQ = "_maf_page_seq";
        private static final String  KEY_MAF_PAGE_PARAM = "_maf_page_param";

        public PageParamCreator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Builds the page_param map from the component id, page name, bundle path and full
         * address. It adds the page sequence only when that is non-empty, and puts the address's
         * own parameters under _maf_page_param.
         */
        public HashMap<String, Object> create(String compomentId, String bundleUri){

            HashMap<String, Object> ndParam = new HashMap<String, Object>();
            ndParam.put(KEY_MAF_COMPONENT_ID, compomentId);
            ndParam.put(KEY_MAF_PAGE_NAME, getPageName());
            ndParam.put(KEY_MAF_BUNDLE_URI, bundleUri);
            ndParam.put(KEY_MAF_PAGE_URI, mUri.toString());

            // 参数基本填充完毕
            // 添加Page 流水号
            String pageSeq = mPageUri.getPageSeq();
            if(!TextUtils.isEmpty(pageSeq)) {
                ndParam.put(KEY_MAF_PAGE_SEQ,  pageSeq);
            }

            // 添加业务参数
            Map<String, String> pageParam = mPageUri.getParam();
            // An address without parameters still yields an empty map, so the loading-view default
            // below can be added.
            if(pageParam == null) {
                pageParam = new HashMap<>();
            }

            // sdp插件未指定 _maf_show_loadingview 时，默认追加为 "1"
            if(compomentId.matches("^com\\.nd\\.sdp\\.plugin.\\w+")&& pageParam.get("_maf_show_loadingview")== null  ) {
                pageParam.put("_maf_show_loadingview", "1");
            }

            ndParam.put(KEY_MAF_PAGE_PARAM, pageParam);
            return ndParam;
        }
    }
}
