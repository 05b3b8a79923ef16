/*
 * Builds the on-disk and URL-style locations of light components: H5 (type 0) and React (type 1)
 * apps that are either bundled in assets or stored under the app's files directory.
 * getComponentPath resolves the per-component folder, getPath adds the createTime version
 * subfolder for DATA components, and getLightAppFolder prefixes that with an assets or file
 * scheme. Other helpers give the shared public folder, a per-component private data folder that is
 * created on demand, and a recursive search for files that pass VerifyFilenameFilter.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Path {
    public static final String DEFAULT_REACT_BUNDLE_FILE_NAME = "main.bundle";
    public static final String BUSINESS_BUNDLE_FOLDER = "main";
    public static final String REACT_APP_DIRECTORY = "app_factory/react_app";
    public static final String H5_APP_DIRECTORY = "app_factory/h5_app";
    public static final String PUBLIC_DIRECTORY = "app_factory/public";
    public static final String ASSET_PREFIX = "file:///android_asset";
    public static final String NORMAL_ASSET_PREFIX = "assets://";
    public static final String SDCARD_PREFIX = "file:///";
    public static final String JSSDK_DEPENDENCIES_FILE_NAME = "dependencies.json";

    public Path() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getLightAppFolder(Context context, String componentId,
        int type, LightComponent.Location cahceLocation, long createTime) {
        // 首先，得到版本文件夹的路径
        String versionFolderPath = getPath(context, componentId, type,
            cahceLocation, createTime);
        if (versionFolderPath != null) {
            if (cahceLocation == LightComponent.Location.ASSET) {
                return NORMAL_ASSET_PREFIX + versionFolderPath;
            } else if (cahceLocation == LightComponent.Location.DATA) {
                return SDCARD_PREFIX + versionFolderPath;
            }
        }
        return null;
    }

    /**
     * 得到组件的上级目录, 即版本号的上一级目录.
     * <p>
     * 参考 getPath.
     */
    public static String getComponentPath(Context context,
        @NonNull LightComponent lightComponent) {
        return getComponentPath(context, lightComponent.getComponentId(),
            lightComponent.getType(), lightComponent.getLocation());
    }

    /**
     * ASSET paths are relative to the assets root, and DATA paths are absolute under
     * context.getFilesDir(). Neither includes a version folder. For example, type 1 DATA "abc"
     * gives "<filesDir>/app_factory/react_app/abc".
     */
    public static String getComponentPath(Context context, String componentId,
        int type, LightComponent.Location location) {
        String basePath = context.getFilesDir().getPath();
        String path;

        // Only these four combinations have a local folder.
        if (type == 0 && location == LightComponent.Location.ASSET) {
            path = H5_APP_DIRECTORY + File.separator + componentId;
        } else if (type == 0 && location == LightComponent.Location.DATA) {
            path = basePath + File.separator + H5_APP_DIRECTORY + File.separator +
                componentId;
        } else if (type == 1 && location == LightComponent.Location.ASSET) {
            path = REACT_APP_DIRECTORY + File.separator + componentId;
        } else if (type == 1 && location == LightComponent.Location.DATA) {
            path = basePath + File.separator + REACT_APP_DIRECTORY + File.separator +
                componentId;
        } else {
            // Other combinations, e.g. LightComponent.Location.ONLINE, have no local path.
            path = null;
        }
        return path;
    }

    /**
     * 这次版本号，组件的实际路径（内置在assets包目录 或 外置在SD卡目录）
     * <p>
     * 注意： 它不是Parent Directory !
     */
    public static String getPath(Context context, String componentId, int type,
        LightComponent.Location cacheLocation, long createTime) {
        String path = getComponentPath(context, componentId, type,
            cacheLocation);
        // Only DATA components keep one folder per version, named by createTime. For example,
        // createTime 1500 turns ".../react_app/abc" into ".../react_app/abc/1500". Asset
        // components have a single bundled copy, so they get no version folder.
        if (path != null && cacheLocation == LightComponent.Location.DATA) {
            path += File.separator + String.valueOf(createTime);
        }
        // 如果是Asset目录，则直接返回。
        return path;
    }

    /**
     * 得到模块“实际存放”路径（这里不一定是模块路径），返回的路径：1. assets 包目录 或者 2.SD卡目录
     * <p>
     * 由上面两个函数的参数我们可以得到以下结论：<br>
     * - componentID + createTime + type 确定了“页面+业务”包的数据。<br>
     * - componentID 确定了该项目，组件的“业务”数据。<br>
     */
    public static String getPath(Context context,
        @NonNull LightComponent lightComponent) {
        // The @NonNull annotation is only a hint, so a null component is still handled here by
        // returning null.
        if (lightComponent != null) {
            String path = getComponentPath(context, lightComponent);
            // Same rule as the overload that takes explicit arguments: DATA components add the
            // createTime folder, and ASSET components keep the component folder as it is.
            if (path != null && lightComponent.getLocation() == LightComponent.Location.DATA) {
                path += File.separator + String.valueOf(lightComponent.getCreateTime());
            }
            return path;
        } else {
            return null;
        }
    }

    /**
     * 组件依赖的 jssdk 清单文件（jssdk 名称 -> 版本）；asset 组件为 assets 内的相对路径，在线组件没有，返回 null
     */
    public static String getJssdkDependenciesFilePath(Context context, @NonNull LightComponent lightComponent) {
        String path = getPath(context, lightComponent);
        // Returns the manifest path inside the same folder that getPath resolves. For example,
        // ".../abc/1500" becomes ".../abc/1500/dependencies.json".
        return path == null ? null : path + File.separator + JSSDK_DEPENDENCIES_FILE_NAME;
    }

    /**
     * 得到Public路径
     */
    public static String getPublicPath(Context context) {
        // The public folder is always under the files directory, whatever the component's
        // location.
        String basePath = context.getFilesDir().getPath();
        String publicAppPath = basePath + File.separator + PUBLIC_DIRECTORY;
        return publicAppPath;
    }

    /**
     * 得到“业务数据”路径。 因为业务数据路径应该在SD卡，而不是在assert包里，所以没有NORMAL_ASSET_PREFIX 或者SDCARD_PREFIX 的字样
     */
    public static String getPrivateDataPath(Context context, @NonNull LightComponent lightComponent) {
        if (lightComponent != null) {
            // DATA is forced here, so even asset-bundled components get their writable folder
            // under the files directory. The folder has no createTime segment, so its data is
            // shared by every version of the component.
            String componentPath = getComponentPath(context,
                lightComponent.getComponentId(), lightComponent.getType(),
                LightComponent.Location.DATA);
            // XXX: Should we use a constant to replace magic string?
            File privateDataFile = new File(componentPath, "data");
            // The folder and any missing parents are created on the first request, and later calls
            // just return the existing path.
            if (!privateDataFile.exists()) {
                privateDataFile.mkdirs();
            }
            return privateDataFile.getPath();
        } else {
            return null;
        }
    }

    /**
     * 进一步方便获取得到“业务数据”路径。
     */
    public static String getPrivateDataPath(Context context, String componentId, int type) {
        // Looks the component up in the LightAppFactory registry by id and type. If the lookup
        // yields null, the overload below returns null.
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
        return getPrivateDataPath(context, lightComponent);
    }

    /**
     * 要验证文件的检索
     */
    public static List<String> searchVerifyFile(String filePath) {
        // A null or empty filePath returns this empty list without touching the filesystem.
        List<String> files = new ArrayList<String>();
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            // A missing path also fails isDirectory, so it throws here too.
            if (!f.isDirectory()) {
                throw new IllegalArgumentException("Not a directory: " + filePath);
            }

            // The filter is applied at every level, so a subdirectory is only searched when its
            // own name passes the filter.
            String[] sc = f.list(new VerifyFilenameFilter());

            // The search is depth-first. Each result is a full path built from filePath, and
            // entries come in the order File.list returns them.
            for (String fileName : sc) {
                String fName = filePath + File.separator + fileName;
                File ff = new File(fName);
                if (ff.isFile()) {
                    files.add(fName);
                } else {
                    List<String> res = searchVerifyFile(fName);
                    files.addAll(res);
                }
            }

        }

        return files;
    }
}
