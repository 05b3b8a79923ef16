/*
 * Picks how to handle a target uri. A uri containing "com.nd.social.news" gets the news behaviour,
 * any other non-empty uri gets the default one, and an empty or null uri gets no action. Each
 * action answers whether the target can be preloaded, whether it needs login and whether its
 * component is available.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.WeiboSquareCategoryUtil;

/**
 * 根据 targetUri 返回对应的处理方式
 *
 */
public class TargetActionFactory {

    /**
     * TargetAction 工厂方法，根据 targetUri 返回对应的处理方式
     */
    public static TargetAction createAction(String targetUri) {
        // Null is returned for empty input, so callers must handle a missing action.
        TargetAction action = null;
        if (!TextUtils.isEmpty(targetUri)) {
            if (targetUri.contains("com.nd.social.news")) {
                action = new NewsTargetAction();
            } else {
                action = new DefaultTargetAction();
            }
        }

        return action;
    }

    /**
     * 定义不同 targetUri 的处理方式
     */
    public interface TargetAction {

        boolean isPreloadable();

        boolean isRegistered(String targetUri);

        boolean isLoginRequired();
    }

    /**
     * 默认的处理方式
     */
    public static class DefaultTargetAction implements TargetAction {

        @Override
        public boolean isPreloadable() {
            return false;
        }

        @Override
        public boolean isLoginRequired() {
            return false;
        }

        @Override
        public boolean isRegistered(String targetUri) {
            // The result depends only on whether the component key taken from the uri is
            // available.
            return WeiboSquareCategoryUtil.isCmpAvailable(WeiboSquareCategoryUtil.getCmpKey(targetUri));
        }
    }

    /**
     * 新闻资讯的处理方式
     */
    public static class NewsTargetAction implements TargetAction {

        @Override
        public boolean isPreloadable() {
            return true;
        }

        @Override
        public boolean isLoginRequired() {
            return true;
        }

        @Override
        public boolean isRegistered(String targetUri) {
            return isRegisteredComponent(WeiboSquareCategoryUtil.getCmpKey(targetUri));
        }

        /**
         * For the key "com.nd.social.news", an unavailable component falls back to checking
         * "com.nd.sdp.component.rnnews", so either component counts as registered.
         */
        public boolean isRegisteredComponent(String cmpKey) {
            boolean isRegister = WeiboSquareCategoryUtil.isCmpAvailable(cmpKey);
            if (!isRegister
                    && "com.nd.social.news".equals(cmpKey)) {
                isRegister = WeiboSquareCategoryUtil.isCmpAvailable("com.nd.sdp.component.rnnews");
            }
            return isRegister;
        }
    }
}
