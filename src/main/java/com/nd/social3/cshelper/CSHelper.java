/*
 * Static entry points for the content service: they build download URLs for a dentry and start
 * uploads and downloads through CSClient. For transfers, the caller's IHelperGetProperty gives the
 * component id, which CSHelperManager maps to the configured service name. IHelperGetAuthInfo
 * gives the scope, the tokens and an optional session, wrapped into the IGetToken and IGetSession
 * callbacks CSClient expects.
 */
package com.nd.social3.cshelper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.internal.CSHelperManager;
import com.nd.social3.cshelper.internal.CSHelperUtil;

import java.io.File;
import java.util.UUID;

/**
 * 内容服务（CS）文件的地址
 */
public final class CSHelper {

    /** 未配置 cs_url 时的内容服务地址 */
    private static final String DEFAULT_CS_URL = "https://cs.portal.example/v0.1";

    /**
     * 图片缩略尺寸（px）
     */
    public enum CS_IMAGE_SIZE {
        /**
         * Each constant carries its pixel edge, which is sent as the size value of download URLs
         * and transfers.
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640),
        SIZE_960(960);

        private final int mSize;

        CS_IMAGE_SIZE(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    /**
     * Not instantiable; every member is static.
     */
    private CSHelper() {
    }

    /**
     * 按 dentryId 的下载地址；内容服务地址取组件服务配置中的 cs_url
     *
     * @param componentId 组件 id
     * @param size        缩略尺寸，null 表示原图
     */
    public static String getUrlByDentryId(String componentId, String dentryId, CS_IMAGE_SIZE size) {
        // Starts from the built-in address and keeps it when the config manager or the component's
        // service bean is missing.
        String host = DEFAULT_CS_URL;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(componentId);
        if (bean != null) {
            // A bean without cs_url still yields the built-in address.
            host = bean.getProperty("cs_url", DEFAULT_CS_URL);
        }
        // Strips one trailing slash, so that joining "/download" does not produce a double slash;
        // only that one slash is removed.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // With SIZE_240 the result ends in "/download?dentryId=<id>&size=240"; with a null size,
        // no size parameter is added. dentryId is appended without URL encoding.
        return host + "/download?dentryId=" + dentryId + (size == null ? "" : "&size=" + size.getSize());
    }

    /** Uploads a local file to the business's content service under its own name; returns the task id. */
    public static String uploadFileByToken(String localPath, IUploadProcessListener listener,
                                           IHelperGetAuthInfo authInfo, IHelperGetProperty property) {
        // Uses the local file's last path segment as the remote name.
        return uploadFileByToken(localPath, new File(localPath).getName(), listener, authInfo, property);
    }

    /** Uploads a local file to the business's content service as remoteFileName; returns the task id. */
    public static String uploadFileByToken(String localPath, String remoteFileName, IUploadProcessListener listener,
                                           IHelperGetAuthInfo authInfo, IHelperGetProperty property) {
        // The service name is empty when the component has no config or no cs_service_name
        // setting.
        String serviceName = CSHelperManager.instance().getServiceName(property.getCmpId());
        IGetToken getToken = CSHelperUtil.initGetToken(authInfo, property);
        // The remote path is "/<serviceName>/<remoteFileName>"; for example, service "clockin" and
        // "a.png" give "/clockin/a.png".
        return CSClient.upload(serviceName, localPath, "/" + serviceName + "/" + remoteFileName, null,
                authInfo.getScope(), listener, getToken, session(authInfo));
    }

    /** Downloads a dentry of the business's content service (a picture at the given size) into localPath. */
    public static String downloadFileById(String dentryId, String localPath, CS_IMAGE_SIZE size,
                                          IDownLoadProcessListener listener, IHelperGetAuthInfo authInfo,
                                          IHelperGetProperty property) {
        String serviceName = CSHelperManager.instance().getServiceName(property.getCmpId());
        IGetToken getToken = CSHelperUtil.initGetToken(authInfo, property);
        // UUID.fromString throws IllegalArgumentException for a dentryId that is not in UUID form;
        // a null size is passed as 0.
        return CSClient.downloadById(serviceName, UUID.fromString(dentryId), localPath, null,
                size == null ? 0 : size.getSize(), listener, getToken, session(authInfo));
    }

    private static IGetSession session(IHelperGetAuthInfo authInfo) {
        // The session is read each time CSClient asks for it, not when the transfer starts.
        return () -> {
            String session = authInfo.getSession();
            // Null or empty means no session; any other value must parse as a UUID, or fromString
            // throws.
            return session == null || session.isEmpty() ? null : UUID.fromString(session);
        };
    }
}
