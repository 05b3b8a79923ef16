package com.nd.social3.cshelper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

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

    private CSHelper() {
    }

    /**
     * 按 dentryId 的下载地址；内容服务地址取组件服务配置中的 cs_url
     *
     * @param componentId 组件 id
     * @param size        缩略尺寸，null 表示原图
     */
    public static String getUrlByDentryId(String componentId, String dentryId, CS_IMAGE_SIZE size) {
        String host = DEFAULT_CS_URL;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(componentId);
        if (bean != null) {
            host = bean.getProperty("cs_url", DEFAULT_CS_URL);
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/download?dentryId=" + dentryId + (size == null ? "" : "&size=" + size.getSize());
    }
}
