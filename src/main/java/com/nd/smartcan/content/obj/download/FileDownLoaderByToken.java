/*
 * Downloads a file stream for a named service, authorizing it with a token, policy and expiry that
 * an IGetToken provider returns for a dentry id or a path. getStream first validates the inputs,
 * the service configuration and the provider's TokenInfo, throwing a plain Exception on any
 * missing piece. It then appends the URL-encoded credentials to the URL and runs host failover:
 * when the URL's host is in the service's download host list, each listed host is tried in order
 * until one yields a stream or returns 404. Failed attempts and the overall outcome are logged
 * with the credentials, and the last IOException is thrown when nothing was obtained.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class FileDownLoaderByToken.
 */
public class FileDownLoaderByToken extends BaseFileDownLoader{
    private static final String TAG = FileDownLoaderByToken.class.getSimpleName();
    /**
     * Optional: when null, no token is requested, every validation below is skipped, and the URL
     * is used without credentials.
     */
    IGetToken iGetToken = null;
    /**
     * Target identifiers passed to the provider; at least one of path and dentryId must be
     * non-null whenever iGetToken is set.
     */
    String path = null;
    String dentryId = null;
    /**
     * Extra parameters handed unchanged to IGetToken.getToken.
     */
    String tokenParams = "";
    String serviceName = null;
    public static final String FAILURE = "failure";
    public static final String SUCCESS = "success";

    /**
     * Creates a new FileDownLoaderByToken instance.
     *
     * @param iGetToken the IGetToken instance
     * @param path the path
     * @param dentryId the dentry id
     * @param tokenParams the token params
     * @param serviceName the service name
     */
    public FileDownLoaderByToken(IGetToken iGetToken,String path,String dentryId, String tokenParams, String serviceName){
        this.iGetToken = iGetToken;
        this.path = path;
        this.dentryId = dentryId;
        this.tokenParams = tokenParams;
        this.serviceName = serviceName;
        // never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* (non-Javadoc)
     * @see com.nd.smartcan.content.obj.download.BaseFileDownLoader#getStream(java.lang.String, java.lang.Object, java.util.Map)
     */
    @Override
    public ContentLengthInputStream getStream(String downloadUrl, Object extra, Map<String, Object> requestPropertyHashMap) throws Exception {
        // downloadUrl is appended to the service host and must already contain a query part,
        // because the credentials are joined with & rather than ?.
        String locationUrl = HostUtils.getHostByDirect(this.serviceName,GlobalHttpConfig.getArgument("ContentBaseUrl")+"",true)+downloadUrl;
        ContentLengthInputStream contentLengthInputStream = null;
        // Placeholder thrown only if no attempt records a failure; each caught exception replaces
        // it.
        IOException throwE = new IOException(TAG+" Exception");
        TokenInfo fileTokenInfo = null;
        if(iGetToken != null){
                   //1、校验参数
                   IGetToken.TokenType tokenType = null;
                   // These checks throw plain Exceptions, which the throws clause passes to the
                   // caller before any network call is made.
                   if(dentryId == null && path == null){
                       throw new Exception("dentryId、path must not be null");
                   }
                    //2、配置请求参数
                    UploadRestDAO uploadRestDAO = new UploadRestDAO();
                    // A service configuration must exist for the service name; a null result
                    // aborts the download before a token is requested.
                    ServiceConfig serviceConfig = uploadRestDAO.getServiceConfig(this.serviceName);
                    if (serviceConfig == null) {
                        throw new Exception("serviceConfig must not be null");
                    }
                    if (dentryId != null) {
                        tokenType = IGetToken.TokenType.DOWNLOAD_ID;
                    }
                    // Checked after dentryId, so when both are set the path type wins. For
                    // example, dentryId "x" with path "/a.jpg" requests a DOWNLOAD_PATH token,
                    // although both values are still passed to the provider.
                    if (path != null) {
                        tokenType = IGetToken.TokenType.DOWNLOAD_PATH;
                    }
                   //3、调用需要重写实现的类获取token、policy、expire_at等信息封装到tokenInfo
                   fileTokenInfo = iGetToken.getToken(tokenType, this.path,this.dentryId,this.tokenParams);
                   if(fileTokenInfo == null){
                       throw new Exception("tokenInfo must not be null");
                   }
                   // An empty string is rejected the same as null, and token, policy and expireAt
                   // must all be present before the URL is extended.
                   if(fileTokenInfo.token == null || fileTokenInfo.token.equals("")){
                       throw new Exception("token must not be null");
                   }
                  if(fileTokenInfo.policy == null || fileTokenInfo.policy.equals("")){
                      throw new Exception("policy must not be null");
                  }
                  if(fileTokenInfo.expireAt == null || fileTokenInfo.expireAt.equals("")){
                      throw new Exception("expire_at must not be null");
                  }
            // Token, policy and expireAt are URL-encoded.
            locationUrl += "&token="+Utils.urlEncode(fileTokenInfo.token)+"&policy="+Utils.urlEncode(fileTokenInfo.policy)+"&expireAt="+ Utils.urlEncode(fileTokenInfo.expireAt);
        }

        if(!TextUtils.isEmpty(locationUrl)){
            List<String> hostList = null;
            ArrayList<String> failover_hosts = new ArrayList<String>();
            final String REX_STRING = "&token=";
            String domain = new URL(locationUrl).getHost();
            // A URL that carries a token counts as private when asking CsBaseManager for hosts, so
            // downloads made without a provider get the other list.
            boolean isPrivate = locationUrl.toLowerCase().contains(REX_STRING);
            hostList = CsBaseManager.getDownloadHostsByServiceName(serviceName, isPrivate);
            // Failover needs the URL's host in the list, because each attempt substitutes a listed
            // host for that host text.
            if(hostList != null && !hostList.isEmpty() && hostList.contains(domain)){
                for(String host : hostList){
                    String requset_url = locationUrl;
                    failover_hosts.add(host);
                    try{
                        // replace swaps every occurrence of the domain text anywhere in the URL.
                        // Hosts are tried in list order.
                        requset_url = requset_url.replace(domain,host);
                        contentLengthInputStream = getStreamFromNetwork(requset_url,extra,requestPropertyHashMap);
                        break;// get IS success,jump out the for circulation
                    }catch(SelfIOException exception){
                        Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(exception));
                        // A 404 stops failover. Other codes go on to the next host after adding
                        // this host again, so hosts [a, b] with a failing 503 and b succeeding
                        // leave failover_hosts as [a, a, b].
                        if(exception.getResponseCode() != 404){
                            //add the failed host to failover_hosts
                            failover_hosts.add(new URL(requset_url).getHost());
                            //failover设置为0是无效的failover情况
                            LogUtil.sendErrorLog("", requset_url, extra, requestPropertyHashMap,  null,0, null, FAILURE, Log.getStackTraceString(exception), fileTokenInfo == null ? null : fileTokenInfo.token, fileTokenInfo == null ? null : fileTokenInfo.policy, fileTokenInfo == null ? null : fileTokenInfo.expireAt);
                            throwE = exception;
                        }else{
                            throwE = exception;
                            break;
                        }
                    }catch(IOException ioException){
                        // This catch must stay after the SelfIOException one, which is an
                        // IOException subtype. Its log reports how many host entries have been
                        // recorded so far.
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(ioException));
                        // The null checks on fileTokenInfo cover downloads made without a token
                        // provider, when no credentials exist.
                        LogUtil.sendErrorLog("",requset_url,extra,requestPropertyHashMap, null, failover_hosts.size(), null, FAILURE, Log.getStackTraceString(ioException),fileTokenInfo == null ? null : fileTokenInfo.token,fileTokenInfo == null ? null : fileTokenInfo.policy,fileTokenInfo == null ? null : fileTokenInfo.expireAt);
                        throwE = ioException;
                    }
                }
                //单次请求过程中如果产生过failover，需要在日志中体现本次请求的整体日志
                if(failover_hosts != null && failover_hosts.size() >0){
                    // Reached whenever the loop ran, since each iteration adds its host first; the
                    // summary carries the original locationUrl and every host tried.
                    if(contentLengthInputStream != null){
                        try{
                            // Any exception raised while sending the summary is dropped, so it
                            // cannot replace the stream or the pending exception.
                            LogUtil.sendErrorLog("", locationUrl, extra, requestPropertyHashMap,  null, failover_hosts.size(), failover_hosts, SUCCESS, "", fileTokenInfo.token, fileTokenInfo.policy, fileTokenInfo.expireAt);
                        }catch(Exception e){

                        }
                    } else {
                        try{
                            LogUtil.sendErrorLog("", locationUrl, extra, requestPropertyHashMap,  null, failover_hosts.size(), failover_hosts, FAILURE, "", fileTokenInfo.token, fileTokenInfo.policy, fileTokenInfo.expireAt);
                        }catch(Exception e){

                        }
                    }

                }
            }else{
                try{
                    // With no matching host list, one direct attempt is made, and its failure is
                    // logged with an attempt count of 1.
                    contentLengthInputStream = getStreamFromNetwork(locationUrl,extra,requestPropertyHashMap);
                }catch(SelfIOException exception){
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(exception));
                    LogUtil.sendErrorLog("",locationUrl,extra,requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(exception),fileTokenInfo == null ? null : fileTokenInfo.token,fileTokenInfo == null ? null : fileTokenInfo.policy,fileTokenInfo == null ? null : fileTokenInfo.expireAt);
                    throwE = exception;
                }catch(IOException ioException){
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(ioException));
                    LogUtil.sendErrorLog("",locationUrl,extra,requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(ioException),fileTokenInfo == null ? null : fileTokenInfo.token,fileTokenInfo == null ? null : fileTokenInfo.policy,fileTokenInfo == null ? null : fileTokenInfo.expireAt);
                    throwE = ioException;
                }
            }
        }
        // Throws the last caught IOException, or the placeholder; validation Exceptions and
        // uncaught non-IO failures have already left the method.
        if(contentLengthInputStream == null){
            throw throwE;
        }
        return contentLengthInputStream;
    }
}
