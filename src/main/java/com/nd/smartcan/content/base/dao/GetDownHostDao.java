/*
 * Resolves the content service's Host configuration for an optional service name, fetching it over
 * HTTP and caching it in two layers. getHost and getHostByServiceName first check the "CS_HOSTS"
 * SharedPreferences file under an MD5 key built from the base URL, the service name and, on Wi-Fi,
 * the access point BSSID. They honour an expiry computed from the server's expires value.
 * getHostByServiceName also puts its result into the static LRU_HOST_CACHE, which
 * getHostByServiceNameFromCache reads without blocking and refills on a background executor under
 * a per-key lock. A comma-joined list of stored keys under HOST_KEYS_CACHE_1 lets getHost trim old
 * entries.
 */
package com.nd.smartcan.content.base.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.content.base.bean.Host;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;

public class GetDownHostDao {

    private static final String TAG = GetDownHostDao.class.getSimpleName();
    private static final int CACHE_SIZE = 5242880;
    /**
     * Static and public, so every instance shares it: a host loaded by one DAO is found by any
     * other DAO that builds the same cache key.
     */
    public static LruCache<String, Host> LRU_HOST_CACHE = new LruCache<String, Host>(CACHE_SIZE) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Each entry is charged 10 * 1024 against CACHE_SIZE. 5242880 / 10240 gives room for 512
        // hosts before the least recently used entry is evicted.
        @Override
        protected int sizeOf(String key, Host value) {
            return 10 * 1024;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Host oldValue, Host newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };
    // 什么都没有，即：get( GlobalHttpConfig.getArgument( "ContentBaseUrl" ) + "hosts" )
    private String serviceName = "";
    // -----------[MD5 Functions]-----------
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};
    /**
     * Created in both constructors; every HTTP fetch in get goes through this client.
     */
    private NetworkClient networkClient;

    /**
     * Picks the endpoint for the current serviceName. An empty name uses ContentBaseUrl + "hosts".
     * A name in Utils.serviceNameSet uses ContentGlobalUrl with a serviceName query. Any other
     * name uses ContentBaseUrl with the query. For example, a name "abc" not in the set gives
     * ContentBaseUrl + "hosts?serviceName=abc".
     */
    private String getResourceUri() {
        String uri = "";
        if ( serviceName.equals( "" ) ) {
            uri = GlobalHttpConfig.getArgument( "ContentBaseUrl" ) + "hosts";
        } else if ( Utils.serviceNameSet.contains( serviceName ) ) {
            uri = GlobalHttpConfig.getArgument( "ContentGlobalUrl" ) + "hosts?serviceName=" + serviceName;
        } else {
            uri = GlobalHttpConfig.getArgument( "ContentBaseUrl" ) + "hosts?serviceName=" + serviceName;
        }
        return uri;
    }

    /**
     * Always starts from ContentBaseUrl, whichever endpoint getResourceUri picks. On Wi-Fi it
     * appends "&bssid=", so each access point gets its own entry for the same service. The whole
     * string is MD5-hashed into 32 upper-case hex characters.
     */
    private String getCacheKey() {
        StringBuffer keySb = new StringBuffer();
        keySb.append( GlobalHttpConfig.getArgument( "ContentBaseUrl" ).toString() );
        if ( serviceName.equals( "" ) ) {
            keySb.append( "hosts?" );
        } else {
            keySb.append( "hosts?serviceName=" ).append( serviceName );
        }
        if ( isWifi( AppContextUtils.getContext() ) ) {
            String mBSSID = getBSSID( AppContextUtils.getContext() );
            keySb.append( "&bssid=" ).append( mBSSID );
        }
        String hostKey = encodeByMD5( keySb.toString() );
        return hostKey;
    }


    /**
     * serviceName must be non-null, because getResourceUri and getCacheKey call equals on it.
     */
    public GetDownHostDao( String serviceName ) {
        networkClient = new NetworkClientOkImpl();
        this.serviceName = serviceName;
    }


    /**
     * Leaves serviceName as the empty string, so the plain "hosts" endpoint and key are used.
     */
    public GetDownHostDao() {
        networkClient = new NetworkClientOkImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取对应的服务器地址，优先使用未过期的本地缓存
     *
     * @return 服务器地址，若未获取到，此返回值为null
     */
    public final Host getHost() {
        Logger.i( TAG, "getHost()" );
        Host host = null;
        // On Wi-Fi with no readable BSSID, the method fetches over HTTP and returns without
        // reading or writing the preferences cache.
        if ( isWifi( AppContextUtils.getContext() ) ) {
            String mBSSID = getBSSID( AppContextUtils.getContext() );
            if(mBSSID == null ){
                host = getHostByHttp();
                return host;
            }
        }
        SharedPreferences mSharedPreferences = AppContextUtils.getContext().getSharedPreferences( "CS_HOSTS",
                Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        String hostKey = getCacheKey();
        Logger.i( TAG, "getHost(), hostKey:" + hostKey );
        String mHostStr = mSharedPreferences.getString( hostKey, "" );
        if ( mHostStr != null && !mHostStr.equals( "" ) ) {
            Logger.i( TAG, "getHost(), mHostStr:" + Base64.encode( mHostStr ) + " ,hostKey:" + hostKey );
            try {
                // A parse failure is logged and leaves host null, which sends control to the HTTP
                // fetch below.
                host = ClientResourceUtils.stringToObj( mHostStr, Host.class );
            } catch (ResourceException e) {
                Logger.e( TAG, "解析成host对象异常:" + Log.getStackTraceString( e ) );
            }
            // An expired entry is only ignored here, not removed; the fresh result stored below
            // overwrites the same key.
            if ( host != null && host.getExpire_at() < currentTimeMillis ) {
                Logger.i( TAG, "getHost(), host expire, hostKey:" + hostKey );
                host = null;
            } else {
                Logger.i( TAG, "getHost(), host not expire, hostKey:" + hostKey );
            }
        } else {
            Logger.i( TAG, "getHost(), no cache, hostKey:" + hostKey );
        }
        if ( host == null ) {
            host = getHostByHttp();
            if ( host != null && host.getData() != null ) {
                String hostKeysCache = "HOST_KEYS_CACHE_1";
                try {
                    host.setHost_key( hostKey );
                    // expires is scaled by 1000 into milliseconds and added to now. For example,
                    // expires 3600 fetched at time T gives expire_at T + 3,600,000, one hour
                    // later.
                    host.setExpire_at( host.getData().getExpires() * 1000L + currentTimeMillis );
                    // update_at records the fetch time and is the sort key when old entries are
                    // trimmed below.
                    host.setUpdate_at( currentTimeMillis );
                    // apply writes asynchronously. The same editor is reused for the key-list
                    // writes that follow.
                    editor.putString( hostKey, ClientResourceUtils.turnObjectToJsonParams( host ) ).apply();
                    String mKeySetStr = mSharedPreferences.getString( hostKeysCache, "" );
                    if ( mKeySetStr.equals( "" ) ) {
                        mKeySetStr = hostKey;
                    } else {
                        // This is a substring test on the comma-joined list. Keys are fixed-length
                        // hex digests, so a match means the key is already listed and is not
                        // appended again.
                        if ( !mKeySetStr.contains( hostKey ) ) {
                            mKeySetStr = mKeySetStr + "," + hostKey;
                        }
                    }
                    editor.putString( hostKeysCache, mKeySetStr ).apply();
                    String[] mKeySetArray = mKeySetStr.split( "," );
                    // Building a set removes any duplicate keys produced by the split.
                    Set mKeySet = new CopyOnWriteArraySet<String>( Arrays.asList( mKeySetArray ) );
                    // 缓存条目过多时，删除最早更新的 20 条
                    if ( mKeySet.size() > 100 ) {
                        ArrayList<Host> tmpHostList = new ArrayList();
                        ArrayList<String> delKeyList = new ArrayList();
                        for ( Iterator it = mKeySet.iterator(); it.hasNext(); ) {
                            String indexKey = it.next().toString();
                            String tempHostStr = mSharedPreferences.getString( indexKey, "" );
                            if ( !TextUtils.isEmpty( tempHostStr ) ) {
                                // A ResourceException here reaches the outer catch. That ends
                                // trimming for this call, leaving the key list as written just
                                // above.
                                Host tempHost = ClientResourceUtils.stringToObj( tempHostStr, Host.class );
                                tmpHostList.add( tempHost );
                            } else {
                                delKeyList.add( indexKey );
                            }
                        }
                        for ( int i = 0; i < delKeyList.size(); i++ ) {
                            mKeySet.remove( delKeyList.get( i ).toString() );
                        }
                        if ( !tmpHostList.isEmpty() ) {
                            Collections.sort( tmpHostList, new Comparator<Host>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public int compare( Host arg0, Host arg1 ) {
                                    // Sorts ascending by update_at, so the earliest-updated hosts
                                    // come first.
                                    return Long.valueOf( arg0.getUpdate_at() ).compareTo( Long.valueOf( arg1.getUpdate_at() ) );
                                }

                            } );
                        }
                        // Only indexes 0 to 19 are removed; if fewer than 20 hosts were loaded,
                        // all of them go.
                        for ( int i = 0; i < tmpHostList.size(); i++ ) {
                            if ( i < 20 ) {
                                editor.remove( tmpHostList.get( i ).getHost_key() ).apply();
                                mKeySet.remove( tmpHostList.get( i ).getHost_key() );
                            }
                        }
                        StringBuilder mKeySetSB = new StringBuilder();
                        for ( Iterator it = mKeySet.iterator(); it.hasNext(); ) {
                            mKeySetSB.append( it.next().toString() ).append( "," );
                        }
                        // Removes the trailing comma that the loop leaves after the last key.
                        mKeySetSB.deleteCharAt( mKeySetSB.length() - 1 );
                        editor.putString( hostKeysCache, mKeySetSB.toString() ).apply();
                    }
                } catch (Exception e) {
                    Logger.e( TAG, Log.getStackTraceString( e ) );
                }
            }
        }
        return host;
    }

    /**
     * 获取 Host，并放入内存缓存
     */
    public final Host getHostByServiceName() {
        Host host = null;
        if ( isWifi( AppContextUtils.getContext() ) ) {
            String mBSSID = getBSSID( AppContextUtils.getContext() );
            if(mBSSID == null ){
                Logger.i( TAG, "getHostByServiceName(),mBSSID == null" );
                host = getHostByHttp();
                return host;
            }
        }
        SharedPreferences mSharedPreferences = AppContextUtils.getContext().getSharedPreferences( "CS_HOSTS",
                Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        String hostKey = getCacheKey();
        Logger.i( TAG, "getHostByServiceName(), hostKey:" + hostKey );
        String mHostStr = mSharedPreferences.getString( hostKey, "" );
        if ( mHostStr != null && !mHostStr.equals( "" ) ) {
            Logger.i( TAG, "getHostByServiceName(), mHostStr:" + Base64.encode( mHostStr ) + " , hostKey:" + hostKey );
            try {
                host = ClientResourceUtils.stringToObj( mHostStr, Host.class );
            } catch (ResourceException e) {
                Logger.e( TAG, "解析成host对象异常:" + Log.getStackTraceString( e ) );
            }
            if ( host != null && host.getExpire_at() < currentTimeMillis ) {
                Logger.i( TAG, "getHostByServiceName(), host expire, hostKey:" + hostKey );
                host = null;
            } else {
                Logger.i( TAG, "getHostByServiceName(), host not expire, hostKey:" + hostKey );
            }
        } else {
            Logger.i( TAG, "getHostByServiceName(), no cache, hostKey:" + hostKey );
        }
        // Same cache read and store as getHost, except the key list here is only appended to and
        // never trimmed.
        if ( host == null ) {
            host = getHostByHttp();
            if ( host != null && host.getData() != null ) {
                String hostKeysCache = "HOST_KEYS_CACHE_1";
                try {
                    host.setHost_key( hostKey );
                    host.setExpire_at( host.getData().getExpires() * 1000L + currentTimeMillis );
                    host.setUpdate_at( currentTimeMillis );
                    editor.putString( hostKey, ClientResourceUtils.turnObjectToJsonParams( host ) ).apply();
                    String mKeySetStr = mSharedPreferences.getString( hostKeysCache, "" );
                    if ( mKeySetStr.equals( "" ) ) {
                        mKeySetStr = hostKey;
                    } else {
                        if ( !mKeySetStr.contains( hostKey ) ) {
                            mKeySetStr = mKeySetStr + "," + hostKey;
                        }
                    }
                    editor.putString( hostKeysCache, mKeySetStr ).apply();
                } catch (Exception e) {
                    Logger.e( TAG, Log.getStackTraceString( e ) );
                }
            }
        }
        // The result is stored in memory whether it came from preferences or HTTP. Android's
        // LruCache.put throws NullPointerException for a null value, and the catch logs it. The
        // early Wi-Fi/no-BSSID return above skips this step.
        try {
            if ( null != LRU_HOST_CACHE ) {
                LRU_HOST_CACHE.put( hostKey, host );
            }
        } catch (Exception e) {
            Logger.e( TAG, Log.getStackTraceString( e ) );
        }
        return host;
    }

    /**
     * 从内存缓存中获取Host，缓存中没有时在后台加载
     */
    public final Host getHostByServiceNameFromCache() {
        // Never waits on the network: it returns the in-memory host, or returns null after
        // scheduling a background load.
        String hostKey = getCacheKey();
        Host host = null;
        try {
            if ( null != LRU_HOST_CACHE ) {
                host = LRU_HOST_CACHE.get( hostKey );
                // Evicting an expired entry makes the background task below see a miss and reload
                // it.
                if ( null != host && host.getExpire_at() < System.currentTimeMillis() ) {
                    LRU_HOST_CACHE.remove( hostKey );
                    host = null;
                }
            }
            if ( null == host ) {
                Logger.i( TAG, "getHostByServiceNameFromCache(), LRU_HOST_CACHE no exist, hostKey:" + hostKey );
                // Without a connection, nothing is scheduled and the caller simply gets null.
                if ( isNetworkConnected( AppContextUtils.getContext() ) ) {
                    // The executor is created lazily, so it must be initialised before
                    // taskExecutor is used.
                    GetDownHostExecutor.getInstance().initExecutorsIfNeed();
                    GetDownHostExecutor.getInstance().taskExecutor.execute( new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public void run() {
                            // The per-key lock serialises loads for one key. A task that waited
                            // re-checks the cache after acquiring the lock and skips the fetch if
                            // an earlier task already filled it.
                            final ReentrantLock loadFromUriLock =
                                    GetDownHostExecutor.getInstance().getLockForKey( hostKey );
                            loadFromUriLock.lock();
                            try {
                                if ( null != LRU_HOST_CACHE ) {
                                    Host hostTemp = LRU_HOST_CACHE.get( hostKey );
                                    if ( null == hostTemp ) {
                                        getHostByServiceName();
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions during the load are dropped silently; finally still
                                // releases the lock, so later tasks for the key are not blocked.
                                return;
                            } finally {
                                loadFromUriLock.unlock();
                            }
                        }
                    } );
                }
            }
        } catch (Exception e) {
            Logger.e( TAG, Log.getStackTraceString( e ) );
        }
        return host;
    }

    /**
     * Returns null when the request fails, the body is empty or the JSON cannot be mapped to Host.
     * Each failure is logged rather than thrown.
     */
    private final Host getHostByHttp() {
        Host host = null;
        String str = null;
        try {
            str = get( getResourceUri() );
            Logger.i( TAG, "getHostByHttp(),result:" +
                            Base64.encode( str )
            );
        } catch (PerformException e) {
            Logger.e( TAG, "getHostByHttp()出现异常,url:" +
                            getResourceUri() +
                            ",message:" +
                            e.getMessage()
            );
        }
        if ( !TextUtils.isEmpty( str ) ) {
            try {
                host = Json2Std.getObectMapper().readValue( str, Host.class );
            } catch (IOException e) {
                if ( e != null ) {
                    Log.e( TAG, Log.getStackTraceString( e ) );
                }
            }
        }
        return host;
    }

    /**
     * True only when an active network exists and its type is TYPE_WIFI; no active network gives
     * false.
     */
    private boolean isWifi( Context mContext ) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if ( activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
            return true;
        }
        return false;
    }

    /**
     * A null context or no active network gives false; otherwise the result is the active
     * network's isAvailable.
     */
    public boolean isNetworkConnected( Context context ) {
        if ( context != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService( Context.CONNECTIVITY_SERVICE );
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if ( mNetworkInfo != null ) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Builds a request for url and returns the response body read as a string. PerformException
     * from the client propagates to getHostByHttp.
     */
    private String get( String url ) throws PerformException {
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.resetUrl( url );
        networkRequest.method( 0 );

        HttpResponse response = networkClient.performRequest( networkRequest );

        return ClientResourceUtils.readFromInputStream( response );
    }

    /**
     * Any exception or error while reading Wi-Fi info is swallowed and null is returned. getHost
     * and getHostByServiceName treat null as a reason to bypass the cache.
     */
    private String getBSSID( Context mContext ) {
        String mBSSID = null;
        WifiManager wifiManager;
        WifiInfo wifiInfo;
        try {
            wifiManager = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
            wifiInfo = wifiManager.getConnectionInfo();
            mBSSID = wifiInfo.getBSSID();
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return mBSSID;
    }

    /**
     * 计算 MD5 摘要，返回大写的16进制字串
     */
    private static String encodeByMD5( String originString ) {
        // A null input or a digest failure yields null instead of a hash.
        if ( originString != null ) {
            try {
                //创建具有指定算法名称的信息摘要
                MessageDigest md = MessageDigest.getInstance( "MD5" );
                //使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
                byte[] results = md.digest( originString.getBytes() );
                //将得到的字节数组变成字符串返回
                String resultString = byteArrayToHexString( results );
                return resultString.toUpperCase();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String byteArrayToHexString( byte[] b ) {
        // Appends two characters per byte, so a 16-byte MD5 digest becomes 32 characters.
        StringBuffer resultSb = new StringBuffer();
        for ( int i = 0; i < b.length; i++ ) {
            resultSb.append( byteToHexString( b[i] ) );
        }
        return resultSb.toString();
    }

    /**
     * 将一个字节转化成十六进制形式的字符串
     */
    private static String byteToHexString( byte b ) {
        // Maps a signed byte into 0..255, then splits it into high and low nibbles. For example,
        // byte -1 becomes 255, giving d1 = 15 and d2 = 15, which is "ff".
        int n = b;
        if ( n < 0 ) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
