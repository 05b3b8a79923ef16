/*
 * Downloads a file stream for a named service, authorizing it with a session UUID appended to the
 * URL. getStream builds the URL from the service's host and the caller's relative downloadUrl.
 * When the URL's host is in the service's download host list, it tries each listed host in turn by
 * substituting it into the URL, stopping at the first stream or at a 404. Failed attempts and an
 * overall outcome are reported through LogUtil, and if no stream was obtained the last recorded
 * IOException is thrown.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Class FileDownLoaderBySession.
 */
public class FileDownLoaderBySession extends BaseFileDownLoader{

    private static final String TAG = FileDownLoaderBySession.class.getSimpleName();
    /**
     * Supplies the session for each call; when null, the URL is requested without a session
     * parameter.
     */
    IGetSession iGetSession = null;
    String serviceName = null;

    /**
     * Status strings passed to LogUtil.sendErrorLog to mark a single attempt or a whole request as
     * failed or succeeded.
     */
    public static final String FAILURE = "failure";
    public static final String SUCCESS = "success";

    /**
     * Creates a new FileDownLoaderBySession instance.
     *
     * @param iGetSession the IGetSession instance
     * @param serviceName the service name
     */
    public FileDownLoaderBySession(IGetSession iGetSession, String serviceName){
        this.iGetSession = iGetSession;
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
        // The service host comes from HostUtils with the ContentBaseUrl global argument, and
        // downloadUrl is appended unchanged. downloadUrl must already hold a query part, because
        // the session below is joined with & rather than ?.
        String locationUrl = HostUtils.getHostByDirect(this.serviceName,GlobalHttpConfig.getArgument("ContentBaseUrl")+"",true)+downloadUrl;
        ContentLengthInputStream contentLengthInputStream = null;
        // Placeholder thrown only if no attempt records its own failure; each caught exception
        // replaces it, so the caller sees the most recent one.
        IOException throwE = new IOException(TAG+" Exception");
        UUID session = null;
        if(iGetSession != null){
            session = iGetSession.getSession();
            if(session!= null && !session.equals("")){
                locationUrl+="&session="+session;
            }
        }
        if(!TextUtils.isEmpty(locationUrl)){

            List<String> hostList = null;
            ArrayList<String> failover_hosts = new ArrayList<String>();
            final String REX_STRING = "&session=";
            String domain = new URL(locationUrl).getHost();
            // A URL carrying a session counts as private, and CsBaseManager returns the host list
            // for that kind of download.
            boolean isPrivate = locationUrl.toLowerCase().contains(REX_STRING);
            hostList = CsBaseManager.getDownloadHostsByServiceName(serviceName, isPrivate);
            // Failover applies only when the URL's own host is one of the listed hosts, because
            // each attempt rewrites the URL by replacing that host text.
            if(hostList != null && !hostList.isEmpty() && hostList.contains(domain)){
                for(String host : hostList){
                    String requset_url = locationUrl;
                    failover_hosts.add(host);
                    try{
                        // String.replace swaps every occurrence of the domain text, not just the
                        // host part. Hosts are tried in list order, so the list sets preference.
                        requset_url = requset_url.replace(domain,host);
                        contentLengthInputStream = getStreamFromNetwork(requset_url,extra,requestPropertyHashMap);
                        break;// get IS success,jump out the for circulation
                    }catch(SelfIOException exception){
                        Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(exception));
                        // A 404 ends the loop at once, so other hosts are not tried for a missing
                        // file, while other codes move on to the next host. Such a failure adds
                        // the host a second time: with hosts [a, b], a failing with 500 and b
                        // succeeding, failover_hosts ends as [a, a, b] and the summary reports 3.
                        if(exception.getResponseCode() != 404){
                            //add the failed host to failover_hosts
                            failover_hosts.add(new URL(requset_url).getHost());
                            //failover设置为0是无效的failover情况
                            LogUtil.sendErrorLog("", requset_url, extra, requestPropertyHashMap, null, 0, null,FAILURE, Log.getStackTraceString(exception),session);
                            throwE = exception;
                        }else{
                            throwE = exception;
                            break;
                        }
                    }catch(IOException ioException){
                        // Plain IOExceptions also move on to the next host; this catch must stay
                        // after the SelfIOException one, which is an IOException subtype.
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(ioException));
                        LogUtil.sendErrorLog("",requset_url,extra,requestPropertyHashMap, null, failover_hosts.size(), null, FAILURE, Log.getStackTraceString(ioException),session);
                        throwE = ioException;
                    }
                }
                //单次请求过程中如果产生过failover，需要在日志中体现本次请求的整体日志
                if(failover_hosts != null && failover_hosts.size() >0){
                    // Reached whenever the host loop ran, since each iteration adds its host
                    // before trying it; the summary logs the original locationUrl with all
                    // attempted hosts.
                    if(contentLengthInputStream != null){
                        try{
                            // Exceptions from logging are swallowed so they cannot replace the
                            // download result or the pending exception.
                            LogUtil.sendErrorLog("", locationUrl, extra, requestPropertyHashMap, null, failover_hosts.size(), failover_hosts, SUCCESS, "",session);
                        }catch(Exception e){

                        }
                    } else {
                        try{
                            LogUtil.sendErrorLog("", locationUrl, extra, requestPropertyHashMap, null, failover_hosts.size(), failover_hosts, FAILURE, "",session);
                        }catch(Exception e){

                        }
                    }

                }
            }else{
                try{
                    // Without a matching host list, a single direct attempt is made, and its
                    // failure is logged with an attempt count of 1.
                    contentLengthInputStream = getStreamFromNetwork(locationUrl,extra,requestPropertyHashMap);
                }catch(SelfIOException exception){
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(exception));
                    LogUtil.sendErrorLog("",locationUrl,extra,requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(exception),session);
                    throwE = exception;
                }catch(IOException ioException){
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(ioException));
                    LogUtil.sendErrorLog("",locationUrl,extra,requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(ioException),session);
                    throwE = ioException;
                }
            }
        }
        // Non-IO exceptions from getStreamFromNetwork are never caught and have already
        // propagated, so only IOException failures reach this throw.
        if(contentLengthInputStream == null){
            throw throwE;
        }
        return contentLengthInputStream;
    }
}
