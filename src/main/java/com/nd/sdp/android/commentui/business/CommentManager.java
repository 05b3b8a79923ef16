/*
 * Singleton enum that hands out lazily created comment and interaction service objects. When the
 * class is first initialized, its static block registers a config callback with
 * CommentExtendConfig. That callback supplies the current UID from GlobalSetting and an
 * interaction URL read from the app's service configuration. Loading the class therefore needs
 * SdkManager to already hold an application.
 */
package com.nd.sdp.android.commentui.business;

import android.text.TextUtils;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdp.android.commentui.CommentExtendConfig;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.business.server.CommentInteractionServiceExt;
import com.nd.sdp.android.commentui.business.server.CommentServiceExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.datalayer.manager.SdkManager;

/**
 * desc: 组件信息管理类
 *
 */
public enum CommentManager {
    INSTANCE;

    static {
        // In an enum, the constant INSTANCE is built first and this block runs after it, once per
        // class load. Each callback method reads its value on every call, so later changes to the
        // UID or the config are seen.
        CommentExtendConfig.initConfig(SdkManager.sharedManager().getApp ().getApplicationContext (), new ICmtIrtConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            @Override
            public String getCmtIrtUrl() {
                return getServerUrl("interaction_url");
            }
        });
    }

    /**
     * 评论接口封装类
     */
    private CommentServiceExt mCommentServiceExt;

    /**
     * 点赞、浏览、转发
     */
    private CommentInteractionServiceExt mInteractionServiceExt;

    // 私有构造器
    CommentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The synchronized methods lock INSTANCE. Concurrent first calls therefore create exactly one
     * service, and later calls return the same object.
     */
    public synchronized CommentInteractionServiceExt getInteractionService() {
        if (null == mInteractionServiceExt) {
            mInteractionServiceExt = new CommentInteractionServiceExt();
        }

        return mInteractionServiceExt;
    }

    public synchronized CommentServiceExt getCommentServiceExt() {
        if (null == mCommentServiceExt) {
            mCommentServiceExt = new CommentServiceExt();
        }

        return mCommentServiceExt;
    }

    /**
     * 获取配置文件通信服务器地址
     *
     * @param serverKey 关键字
     * @return 服务器地址
     */
    private static String getServerUrl(final String serverKey) {
        // Returns null when the key is empty, when no config manager or service bean exists, or
        // when the bean lacks the property, since null is passed as the default.
        String serverUrl = null;
        if (!TextUtils.isEmpty(serverKey)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (null != configManager) {
                IConfigBean bean = configManager.getServiceBean("com.nd.social.commentsocialcomponent");
                if (null != bean) {
                    serverUrl = bean.getProperty(serverKey, null);
                }
            }
        }
        return serverUrl;
    }
}
