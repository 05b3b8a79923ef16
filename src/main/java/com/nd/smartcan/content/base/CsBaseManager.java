/*
 * Keeps the content service's api, upload and download base addresses bound in GlobalHttpConfig
 * under three keys. initialize registers a network listener once and starts a lookup right away.
 * Whenever the network is reported available, a GetDownHostDao lookup runs on the network
 * executor, and the first address of each kind, normalized by toPreHost, is bound. When the
 * network is down or the lookup fails, the fallback addresses last stored by setContentBaseUrl and
 * setDownloadBaseUrl are bound instead. The ByServiceName methods do their own lookup on each
 * call, and onDestroy removes the registration and empties the dao's host cache.
 */
package com.nd.smartcan.content.base;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.DataHosts;
import com.nd.smartcan.content.base.bean.DownloadHost;
import com.nd.smartcan.content.base.bean.Host;
import com.nd.smartcan.content.base.dao.GetDownHostDao;
import com.nd.smartcan.content.base.event.IUploadCsLog;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.ArrayList;
import java.util.List;

public final class CsBaseManager {

        /****************************
         * content base class
         */
        public static final String CONTENT_BASEURL_KEY = "ContentBaseUrl";
        public static final String CONTENT_BASEURL_REPLACE = "${" + CONTENT_BASEURL_KEY + "}";
        public static final String CONTENT_GLOBAL_KEY = "ContentGlobalUrl";
        /****************************
         * upload
         */
        public static final String UPLOAD_BASEURL_KEY = "ContentUploadBaseUrl";
        public static final String UPLOAD_BASEURL_REPLACE = "${" + UPLOAD_BASEURL_KEY + "}";
        /****************************
         * download
         */
        public static final String DOWNLOAD_BASEURL_KEY = "ContentDownBaseUrl";
        public static final String DOWNLOAD_BASEURL_REPLACE = "${" + DOWNLOAD_BASEURL_KEY + "}";

        private static final String TAG = CsBaseManager.class.getSimpleName();

        /**
         * Holds the host set from the most recent lookup that returned one and is read by
         * getDownloadHost. It stays null until then, and a later lookup with no host data leaves
         * it unchanged.
         */
        private static DataHosts mDataHosts;
        /**
         * Non-null while registered: initialize does nothing while it is set, and onDestroy clears
         * it so that initialize can register again.
         */
        private static NetWorkMonitor.INetWorkStatusChangeListener listener;

        /**
         * Fallback addresses, already passed through toPreHost by setContentBaseUrl and
         * setDownloadBaseUrl, that are bound whenever the network is down or a lookup fails.
         */
        private static String FIRST_CONTENT_HOST = "";
        private static String FIRST_DOWNLOAD_HOST = "";
        private static boolean isSSL = false;

        /**
         * client version
         */
        public static final String CS_HOST_VERSION = "v0.1";

        private CsBaseManager() {
                //do nothing
        }

        /**
         * 初始化，首次调用时获取HOST地址并注册网络变化监听
         *
         * @param uploadCsLog 客户端log上传接口
         */
        public static void initialize(final IUploadCsLog uploadCsLog) {
                if (listener == null) {
                        // Starts a lookup at once rather than waiting for the first network event;
                        // the work runs on the executor, so the bindings may change after
                        // initialize returns.
                        dealNetChange(true);

                        listener = new NetWorkMonitor.INetWorkStatusChangeListener() {
                                @Override
                                public void onNetWorkChange(final boolean bool) {
                                        // An error in one network event is logged here instead of
                                        // being thrown out of the callback.
                                        try {
                                                // 添加log，打印当前网络状态。
                                                LogHandler.w(TAG, "触发网络变化 当前网络是" + bool);
                                                dealNetChange(bool);
                                        } catch (Exception e) {
                                                Logger.w(TAG, "网络变化处理异常 " + e.getMessage());
                                        }

                                }
                        };
                        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);
                }
        }

        private static void dealNetChange(final boolean bool) {
                // 当网络可用时，从接口中获取upload和download的HOST地址，并绑定
                if (bool) {
                        // The lookup is a network call, so it runs on the shared network executor
                        // and the caller never waits for it.
                        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                        try {
                                                //网络可用时，尝试重新获与HOST
                                                GetDownHostDao host = new GetDownHostDao();
                                                Host hosts = host.getHost();
                                                // If the response has data but no hosts object,
                                                // nothing is rebound and the earlier bindings stay.
                                                if (hosts != null && hosts.getData() != null) {
                                                        if ((hosts.getData().getHosts() != null)) {
                                                                mDataHosts = hosts.getData().getHosts();
                                                                //原始地址
                                                                List<String>apis = mDataHosts.getApi();
                                                                // Only the first address of each list is bound. A
                                                                // null list, or a null download object below, throws
                                                                // here, and the catch then binds the fallbacks.
                                                                if (!apis.isEmpty()){
                                                                        GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(apis.get(0).toString()));
                                                                }
                                                                //上传地址
                                                                List<String> uploads = mDataHosts.getUpload();
                                                                if (!uploads.isEmpty() ){
                                                                        GlobalHttpConfig.bindArgument(UPLOAD_BASEURL_KEY, toPreHost(uploads.get(0).toString()));
                                                                }
                                                                //下载地址
                                                                DownloadHost download = mDataHosts.getDownload();
                                                                // Only the private download list is bound; the
                                                                // public list is reachable only through
                                                                // getDownloadHost(false).
                                                                if (download.getPrivate() != null && !download.getPrivate().isEmpty()) {
                                                                        GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, toPreHost(download.getPrivate().get(0)));
                                                                }
                                                        }
                                                } else {
                                                        // 返回hosts 为空的情况
                                                        LogHandler.e(TAG, "HOST获取异常，绑定原始下载地址：" + FIRST_DOWNLOAD_HOST);
                                                        // Only the download and content keys fall back; the
                                                        // upload key keeps its last bound value, as in the
                                                        // two fallback paths further down.
                                                        GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
                                                        LogHandler.e(TAG, "HOST获取异常，绑定原始上传地址：" + FIRST_CONTENT_HOST);
                                                        GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
                                                }
                                        } catch (Exception ex) {
                                                String classMethodName = "initialize()";
                                                LogHandler.e(TAG, classMethodName + " 注册网络监听变化 exception" + ex.toString());
                                                // 捕获异常 执行兜底操作
                                                LogHandler.e(TAG, classMethodName + " 注册网络监听变化异常，绑定原始下载地址：" + FIRST_DOWNLOAD_HOST);
                                                // Any exception in the lookup, including one thrown
                                                // inside GetDownHostDao, ends here with the same
                                                // fallback as the no-host case.
                                                GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
                                                LogHandler.e(TAG, classMethodName + " 注册网络监听变化异常，绑定原始上传地址：" + FIRST_CONTENT_HOST);
                                                GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
                                        }
                                }
                        });
                }
                // 网络不可用
                else {
                        // 网络不可用的时候绑定原始地址
                        LogHandler.e(TAG, "网络监听返回网络不可用，绑定原始下载地址：" + FIRST_DOWNLOAD_HOST);
                        // These bindings happen at once on the calling thread, unlike the
                        // available case, which binds later on the executor.
                        GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
                        LogHandler.e(TAG, "网络监听返回网络不可用，绑定原始上传地址：" + FIRST_CONTENT_HOST);
                        GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
                }
        }

        /**
         * 直接返回内存中缓存的host地址 不用进行网络请求
         *
         * @param isPrivate 是否查私有地址 true:是 false:获取全局公有地址
         * @return 下载的host参数下载节点,如果host接口数据还没有返回或者接口异常则返回为空<br/>
         * 列表第一个元素为域名信息
         */
        public static List<String> getDownloadHost(boolean isPrivate) {
                // Reads only the cached lookup result, so it returns null, not an empty list,
                // until a lookup has supplied download hosts.
                if (mDataHosts != null && mDataHosts.getDownload() != null) {
                        return isPrivate ? mDataHosts.getDownload().getPrivate() :
                                mDataHosts.getDownload().getPublic();
                }
                return null;
        }

        /**
         * 根据服务名去获取服务的下载地址 该方法需在子线程执行 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @param isPrivate   是否查私有地址 true:是 false:获取全局公有地址
         * @return List<String> 如果host接口数据还没有返回或者接口异常则返回空列表
         */
        public static List<String> getDownloadHostsByServiceName(String serviceName, boolean isPrivate) {
                // Each call builds a new dao and does a lookup for serviceName, so it blocks. A
                // missing level anywhere in the response gives an empty list.
                GetDownHostDao host = new GetDownHostDao(serviceName);
                Host hosts = host.getHostByServiceName();

                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null
                        && hosts.getData().getHosts().getDownload() != null) {
                        return isPrivate ? hosts.getData().getHosts().getDownload()
                                .getPrivate()
                                : hosts.getData().getHosts().getDownload().getPublic();
                } else {
                        // A new list on each call, so a caller can change it without affecting
                        // later calls.
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的上传地址 该方法需在子线程执行 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @return List<String> 如果host接口数据还没有返回或者接口异常则返回空列表
         */
        public static List<String> getUploadHostsByServiceName(String serviceName) {
                GetDownHostDao host = new GetDownHostDao(serviceName);

                Host hosts = host.getHostByServiceName();

                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null) {
                        return hosts.getData().getHosts().getUpload();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的api地址 该方法需在子线程执行 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @return List<String> 如果host接口数据还没有返回或者接口异常则返回空列表
         */
        public static List<String> getApiHostsByServiceName(String serviceName) {
                GetDownHostDao host = new GetDownHostDao(serviceName);

                Host hosts = host.getHostByServiceName();
                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null) {
                        return hosts.getData().getHosts().getApi();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的api地址（含 sso 权限控制） 该方法需在子线程执行 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @return List<String> 如果host接口数据还没有返回或者接口异常则返回空列表
         */
        public static List<String> getProtectionApiHostsByServiceName(String serviceName) {
                GetDownHostDao host = new GetDownHostDao(serviceName);

                Host hosts = host.getHostByServiceName();
                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null) {
                        return hosts.getData().getHosts().getProtectionApi();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的下载地址（含 sso 权限控制） 该方法需在子线程执行 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @return List<String> 如果host接口数据还没有返回或者接口异常则返回空列表
         */
        public static List<String> getProtectionDownloadHostsByServiceName(String serviceName) {
                GetDownHostDao host = new GetDownHostDao(serviceName);

                Host hosts = host.getHostByServiceName();

                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null) {
                        return hosts.getData().getHosts().getProtectionDownload();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的Api地址 内存中缓存地址 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @return List<String> 如果没有缓存数据则返回空列表
         */
        public static List<String> getApiHostsByServiceNameFromCache(String serviceName) {
                // Applies the same null checks as the network variant, but to the dao's cached
                // result for serviceName.
                GetDownHostDao host = new GetDownHostDao(serviceName);
                Host hosts = host.getHostByServiceNameFromCache();
                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null) {

                        return hosts.getData().getHosts().getApi();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 根据服务名去获取服务的下载地址 内存中缓存地址 <br/>
         * 列表第一个元素为域名信息
         *
         * @param serviceName 服务名
         * @param isPrivate   是否查私有地址 true:是 false:获取全局公有地址
         * @return List<String> 如果没有缓存数据则返回空列表
         */
        public static List<String> getDownloadHostsByServiceNameFromCache(String serviceName, boolean isPrivate) {
                GetDownHostDao host = new GetDownHostDao(serviceName);
                Host hosts = host.getHostByServiceNameFromCache();

                if (hosts != null && hosts.getData() != null && hosts.getData().getHosts() != null
                        && hosts.getData().getHosts().getDownload() != null) {

                        return isPrivate ? hosts.getData().getHosts().getDownload()
                                .getPrivate()
                                : hosts.getData().getHosts().getDownload().getPublic();
                } else {
                        return new ArrayList<>();
                }
        }

        /**
         * 内容服务SDK手动绑定服务节点地址 设置一个
         * <如果要绑定多个参数时 可以通过 GlobalHttpConfig.bindArgument(key, value) 进行绑定>
         *
         * @param baseUrl 服务节点地址
         * @return 是否绑定成功
         */
        public static boolean setContentBaseUrl(String baseUrl) {
                // Null, empty or all-blank input is rejected before isSSL changes, so a bad call
                // leaves the previous scheme choice in place.
                if (baseUrl == null) {
                        return false;
                }
                baseUrl = baseUrl.trim();
                if (TextUtils.isEmpty(baseUrl)) {
                        return false;
                }
                if (baseUrl.contains("https://")) {
                        isSSL = true;
                } else {
                        isSSL = false;
                }
                try {
                        // The same normalized address becomes the content base, the upload base
                        // and the content fallback. If a bind throws, false is returned and
                        // FIRST_CONTENT_HOST keeps its old value, although isSSL has already
                        // changed.
                        GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(baseUrl));
                        GlobalHttpConfig.bindArgument(UPLOAD_BASEURL_KEY, toPreHost(baseUrl));
                        FIRST_CONTENT_HOST = toPreHost(baseUrl);
                        Logger.i(TAG, "绑定内容服务SDK基本地址 " + toPreHost(baseUrl));
                        return true;
                } catch (Exception ex) {
                        Logger.e(TAG, "setContentBaseUrl error " + ex.getMessage());
                }
                return false;
        }

        /**
         * 绑定原始下载地址
         *
         * @param baseUrl 下载域名
         * @return 绑定结果
         */
        public static boolean setDownloadBaseUrl(String baseUrl) {
                if (baseUrl == null) {
                        return false;
                }
                baseUrl = baseUrl.trim();
                if (TextUtils.isEmpty(baseUrl)) {
                        return false;
                }
                try {
                        // Does not touch isSSL, so a bare host here gets the scheme chosen by the
                        // latest setContentBaseUrl call, or http if there was none.
                        GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, toPreHost(baseUrl));
                        FIRST_DOWNLOAD_HOST = toPreHost(baseUrl);
                        Logger.i(TAG, "绑定原始下载地址：" + toPreHost(baseUrl));
                        return true;
                } catch (Exception ex) {
                        Logger.e(TAG, "setDownloadBaseUrl error：" + ex.getMessage());
                }
                return false;
        }

        /**
         * 处理域名  在其前面添加http or https，末尾添加版本路径
         */
        static public String toPreHost(String host) {
                if(!TextUtils.isEmpty(host)) {
                        if (!host.startsWith("http")) {
                                if(isSSL) {
                                        host = "https://" + host;
                                }else{
                                        host = "http://" + host;
                                }
                        }
                        if (!host.endsWith("/" + CS_HOST_VERSION + "/")) {
                                host += (host.endsWith("/") ? "" : "/") + CS_HOST_VERSION + "/";
                        }
                }
                return host;
        }

        /**
         * 释放监听
         */
        public static void onDestroy() {
                // Only the listener and the dao's LRU host cache are cleared; the bindings,
                // mDataHosts and the fallback addresses keep their values.
                if (listener != null) {
                        NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
                        listener = null;
                }
                if(GetDownHostDao.LRU_HOST_CACHE != null) {
                        GetDownHostDao.LRU_HOST_CACHE.evictAll();
                }
        }
}
