/*
 * Supplies the attachment-upload settings of the exercise module. The constructor reads session
 * host, session version, service name, remote path and scope from the app configuration.
 * getSession builds the session URL from host and version, fetches a session through SessionDao
 * and caches it. The cache (session string and fetch time) is static, so all instances share it,
 * and a fetch by one serves the others for up to INTERVAL_TIME milliseconds.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.text.TextUtils;

import com.nd.sdp.courseware.exercisemaster.http.SessionDao;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadConfig;
import com.nd.sdp.courseware.exercisemaster.model.Session;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 习题测模块 上传附件配置
 *
 */
public class UploadConfigImpl implements IUploadConfig{

    private static final String TAG = "UploadConfigImpl";
    private static final int DEF_SCOPE = 1;
    /**
     * Time in milliseconds of the last fetch that returned a non-empty session; together with
     * SSession it forms the shared cache.
     */
    private static long lastTime = 0;
    private static String SSession = null;

    private String mSessionHost;
    private String mSessionVersion;
    private String mServiceName;
    private String mRemoteDstPath;
    private String mTag;
    private int mScope;

    private final String SESSION_HOST = "SESSION_HOST";
    private final String SESSION_VERSION = "SESSION_VERSION";
    private final String SERVICE_NAME = "SERVICE_NAME";
    private final String REMOTE_PATH = "REMOTE_PATH";
    private final String SCOPE = "SCOPE";

    private final String URL_GET_SESSION = "/cs/session";
    private final long INTERVAL_TIME = 500;
    private final String CS_UPLOAD_TAG = "exercise_upload_attachment";
    public UploadConfigImpl(){
        initUploadConfig();
    }

    @Override
    public String getSession() {
        long interval = System.currentTimeMillis() - lastTime;
        // Reuse the cached session only while it is non-empty and at most 500 ms old; e.g. fetched
        // at t=1000, a call at t=1400 reuses it and one at t=1600 fetches again.
        if (!TextUtils.isEmpty(SSession) && interval <= INTERVAL_TIME) {
            return SSession;
        }

        String sessionUrl = getSessionUrl();
        if (TextUtils.isEmpty(sessionUrl)) {
            return null;
        }

        LogUtils.d(TAG, "getSession, Url: " + sessionUrl);
        try {
            SessionDao sessionDao = new SessionDao(sessionUrl);
            Session sessionBean = sessionDao.get(null);
            // The cache is overwritten even with an empty value, but lastTime advances only for a
            // non-empty one, so an empty result is never served from the cache.
            SSession = sessionBean.getSession();
            if (!TextUtils.isEmpty(SSession)) {
                lastTime = System.currentTimeMillis();
            }
            return SSession;
        } catch (DaoException e) {
            LogUtils.e(TAG, "getSession, DaoException: " + e.getMessage());
        }

        return null;
    }

    @Override
    public String getRemoteDstPath() {
        return mRemoteDstPath;
    }

    @Override
    public String getServiceName() {
        return mServiceName;
    }

    @Override
    public String getTag() {
        // mTag is not assigned anywhere else in this class, so this always yields CS_UPLOAD_TAG.
        if(TextUtils.isEmpty(mTag)){
            mTag = CS_UPLOAD_TAG;
        }
        return mTag;
    }

    @Override
    public int getScope() {
        return mScope;
    }

    private void initUploadConfig(){
        // Without a config manager every field keeps its default: the strings stay null, so
        // getSessionUrl returns null, and mScope stays 0 rather than DEF_SCOPE.
        if(AppFactory.instance().getConfigManager() != null){
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.courseware.courseware-exercise-master");
            mSessionHost  = bean.getProperty(SESSION_HOST,"");
            mSessionVersion = bean.getProperty(SESSION_VERSION,"");
            mServiceName = bean.getProperty(SERVICE_NAME, "");
            mRemoteDstPath = bean.getProperty(REMOTE_PATH,"");
            mScope = bean.getPropertyInt(SCOPE, DEF_SCOPE);
        }else{
            LogUtils.e("AppFactory IConfigManager is null");
        }
    }

    private String getSessionUrl() {
        // The URL joins host, separator ('/' on Android), version and the session path; e.g. host
        // "h" and version "v1" give "h/v1/cs/session".
        if (TextUtils.isEmpty(mSessionHost) || TextUtils.isEmpty(mSessionVersion)) {
            LogUtils.e("mSessionHost OR mSessionVersion is null");
            return null;
        }

        StringBuffer buffer = new StringBuffer(mSessionHost);
        buffer.append(File.separator);
        buffer.append(mSessionVersion);
        buffer.append(URL_GET_SESSION);

        return buffer.toString();
    }
}
