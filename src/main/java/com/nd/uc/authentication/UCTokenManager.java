/*
 * A thin facade over UCAuthenticationManager for token refresh, MAC authorization and server-time
 * update, each passing the manager's current login result. It also offers two ways to trade a UC
 * access token for a new LoginResult by POSTing to the token's clone endpoint. The no-argument
 * variant takes the access token from the current user and computes the MAC through
 * getAuthorization. The other variant takes a ready JSON string holding mac, nonce and
 * access_token and builds the Authorization header by hand with no-auth options. Both variants
 * send mac, nonce, method, URI and host as body fields.
 */
package com.nd.uc.authentication;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.utils.UCUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UCTokenManager <br/>
 */
public final class UCTokenManager {

    private static final String TAG = "UCTokenManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UCTokenManager sInstance;

    protected boolean useSdpToken = false;

    private UCTokenManager() {

    }

    public static UCTokenManager getInstance() {
        if (sInstance == null)
        {
            synchronized (UCTokenManager.class)
            {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null)
                {
                    sInstance = new UCTokenManager();
                }
            }
        }

        return sInstance;
    }

    public void refreshToken() throws ResourceException {
        UCAuthenticationManager.getInstance().refreshToken(
                UCAuthenticationManager.getInstance().getCurrentLoginResult());
    }

    public String getAuthorization(String host, String uri, String strHttpMethod, List<Header> listHeader) {
        return UCAuthenticationManager.getInstance().getAuthorization(host, uri, strHttpMethod, listHeader,
                UCAuthenticationManager.getInstance().getCurrentLoginResult());
    }

    public void updateServerTime() throws ResourceException {
        UCAuthenticationManager.getInstance().updateServerTime(
                UCAuthenticationManager.getInstance().getCurrentLoginResult());
    }

    /**
     * 注册无效的Token消息监听
     *
     * @param invalidTokenListener 无效的Token消息监听
     */
    public void registerInvalidTokenListener(OnInvalidTokenListener invalidTokenListener) {
        UCAuthenticationManager.getInstance().registerInvalidTokenListener(invalidTokenListener);
    }

    public void setUseSdpToken(boolean isTenantToken) {
        this.useSdpToken = isTenantToken;
    }

    public void copyToken() throws ResourceException {
        // nothing todo
    }

    // 是否共享token
    public boolean hadShareToken() {
        return false;
    }

    /**
     * UCToken换取MAFToken
     *
     * @return LoginResult
     * @throws ResourceException 异常时
     */
    protected LoginResult copyTokenFormUc() throws ResourceException {

        Logger.w(TAG, "copyTokenFormUC start");

        // Stays null, and is returned as null, when there is no current user, no MAC token, an
        // empty authorization string or malformed JSON; ResourceException is rethrown instead.
        LoginResult loginResult = null;
        CurrentUser currentUser = UCAuthenticationManager.getInstance().getCurrentUser();

        if ((currentUser != null) && (currentUser.getMacToken() != null)) {

            String accessToken = currentUser.getMacToken().getAccessToken();

            final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL +
                    UcUri.API_MODEL_TOKEN +
                    "/" +
                    accessToken +
                    "/actions/clone";

            ClientResource cr = new ClientResource(urlFormat);
            // The uc-coll header is added before the delegate is created, so the header list
            // passed to getAuthorization includes it.
            String ucColl = UCUtil.getUcColl(AppContextUtils.getContext());
            cr.addHeader("uc-coll", ucColl);

            IExtendedRequestDelegate pDelegate = new RequestDelegateImpl(cr, 1);

            // The MAC is computed for this resource's own host, URI, method and headers, so it
            // matches the request that is then sent.
            String strMACAuthorization = getAuthorization(
                    pDelegate.getHost(),
                    pDelegate.getURI(),
                    UCUtil.methodToString(pDelegate.getMethod()),
                    pDelegate.getHeaders());
            // 构造json字符串
            try {
                if (!TextUtils.isEmpty(strMACAuthorization)) {

                    JSONObject jsonObject = new JSONObject(strMACAuthorization);
                    // getString throws JSONException if mac or nonce is missing; that is caught
                    // below, and null is returned.
                    String mac = jsonObject.getString("mac");
                    String nonce = jsonObject.getString("nonce");

                    cr.addField("mac", mac);
                    cr.addField("nonce", nonce);
                    // The method is fixed to "POST" because the request is sent with cr.post.
                    cr.addField("http_method", "POST");
                    cr.addField("request_uri", pDelegate.getURI());
                    cr.addField("host", pDelegate.getHost());
                    loginResult = cr.post(LoginResult.class);
                    Logger.w(TAG, "copyTokenFormUC end");
                }
            } catch (ResourceException e) {
                Logger.w(TAG, "copyTokenFormUC error:" + e.getMessage());
                throw e;
            } catch (JSONException e) {
                Logger.w(TAG, "copyTokenFormUC:" + e.getMessage());
            }
        }
        return loginResult;
    }

    /**
     * UCToken换取MAFToken
     *
     * @param strMACAuthorization Mac 授权信息
     * @return LoginResult
     * @throws ResourceException 异常时
     */
    protected LoginResult copyTokenFormUc(@NonNull String strMACAuthorization) throws ResourceException, JSONException {

        Logger.w(TAG, "copyTokenFormUC start");

        try {
            JSONObject jsonObject = new JSONObject(strMACAuthorization);
            String mac = jsonObject.getString("mac");
            String nonce = jsonObject.getString("nonce");
            String accessToken = jsonObject.getString("access_token");

            final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL +
                    UcUri.API_MODEL_TOKEN +
                    "/" +
                    accessToken +
                    "/actions/clone";

            ClientResource cr = new ClientResource(urlFormat);
            UCUtil.addUcColl(cr);
            // The options from getNoAuthOption are set, and the Authorization header below is
            // built from the given fields instead.
            cr.setOptions(UCUtil.getNoAuthOption());

            // With access token "t", nonce "n" and mac "m", this builds the value ` MAC
            // id="t",nonce="n",mac="m"`, with a leading space.
            StringBuilder stringBuilder = new StringBuilder(" MAC id=\"");
            stringBuilder.append(accessToken);
            stringBuilder.append("\",nonce=\"");
            stringBuilder.append(nonce);
            stringBuilder.append("\",mac=\"");
            stringBuilder.append(mac);
            stringBuilder.append("\"");
            cr.addHeader("Authorization", stringBuilder.toString());
            // The delegate is used only to read the request URI and host for the body fields.
            IRequestDelegate pDelegate = new RequestDelegateImpl(cr, 1);

            cr.addField("mac", mac);
            cr.addField("nonce", nonce);
            cr.addField("http_method", "POST");
            cr.addField("request_uri", pDelegate.getURI());
            cr.addField("host", pDelegate.getHost());
            LoginResult loginResult = cr.post(LoginResult.class);
            Logger.w(TAG, "copyTokenFormUC end");
            return loginResult;
        } catch (ResourceException e) {
            Logger.w(TAG, "copyTokenFormUC error:" + e.getMessage());
            throw e;
        } catch (JSONException e) {
            Logger.w(TAG, "copyTokenFormUC:" + e.getMessage());
            throw e;
        }
    }
}
