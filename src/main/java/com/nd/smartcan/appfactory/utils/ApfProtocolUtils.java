/*
 * Builds protocol objects from configuration maps by reflection. getProtocolList walks each entry
 * of a map keyed by protocol ID. It reads the inner "class" value and the optional "constructor"
 * value and hands them to getProtocol. getProtocol loads the class and uses one of three
 * constructors: one taking the config from AppFactory.instance().getApfConfig(), one taking the
 * supplied Context, or the no-argument one. Entries that fail any step are logged and left out, so
 * the returned map holds only the IDs whose instances were created.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ApfProtocolUtils {
    private static final String TAG = "ApfProtocolUtils";
    //应用协议的构造函数参数为AppFactoryConfig类型
    private static final String CONSTUCTOR_APF_CONFIG = "AppFactoryConfig";
    //应用协议的构造函数参数为全局上下文类型
    private static final String CONSTUCTOR_APP_CONTEXT ="ApplicationContext";
    /**
     * Selects the no-argument constructor; it is also the value used when the "constructor" key is
     * absent.
     */
    private static final String CONSTUCTOR_EMPTY ="";

    public ApfProtocolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据协议参数信息解析出对应的协议实例
     *
     * @param protocolInfoMap HashMap<协议ID， 协议参数信息（constructor, class）>  constructor为构造函数参数类型，取值为"AppFactoryConfig"、"ApplicationContext"或空, class为协议名含package的完整路径
     * @param applicationContext Android程序全局环境，个别协议需要用到。可以传null
     * @return key 协议ID  value 协议实例；protocolInfoMap为null时返回null
     */
    public static Map<String, IResourceProtocol> getProtocolList(Map<String, Map<String, String>> protocolInfoMap, Context applicationContext) {
        // Created before the null check, but a null input still returns null rather than this
        // empty map, so callers must tell the two apart.
        Map<String, IResourceProtocol> protocolList = new HashMap<>();

        if (protocolInfoMap == null) {
            Log.e(TAG,"getProtocolList: map is null");
            return null;
        }

        Set<Map.Entry<String, Map<String, String>>> sets = protocolInfoMap.entrySet();
        Iterator<Map.Entry<String, Map<String, String>>> iterator = sets.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = iterator.next();

            // 协议参数检查
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "getProtocolList: map is null");
                continue;
            }

            Map<String, String> info = protocolInfoMap.get(key);
            if (info == null) {
                Logger.e(TAG, "getProtocolList: info is null");
                continue;
            }

            String className = info.get("class");
            if (TextUtils.isEmpty(className)) {
                Logger.e(TAG, "getProtocolList: className is null");
                continue;
            }

            // Trimming makes " ApplicationContext " match the constant, and a value of only spaces
            // trims to "" and so picks the no-argument constructor.
            String constructor = CONSTUCTOR_EMPTY;
            if (info.containsKey("constructor")) {
                constructor = info.get("constructor").trim();
            }

            // 通过Java反射技术初始化协议实例
            IResourceProtocol protocol = getProtocol(className, constructor, applicationContext);
            // Example: {"p1": {"class": "a.b.Foo", "constructor": "ApplicationContext"}} with a
            // null applicationContext makes getProtocol return null, so "p1" is logged as failed
            // and is missing from the result.
            if (protocol != null) {
                Logger.i(TAG, "getProtocolList: 协议初始化成功：" + key);
                protocolList.put(key, protocol);
            } else {
                Logger.e(TAG, "getProtocolList: 协议初始化失败：" + key);
            }
        }
        return protocolList;
    }

    /**
     * 通过反射获取协议实例
     *
     * @param className 类名
     * @param constructor 协议类构造函数参数的类型
     * @param applicationContext Android程序全局环境，个别协议需要用到
     * @return 协议实例，失败时为null
     */
    public static IResourceProtocol getProtocol(String className, String constructor, Context applicationContext)
    {
        // Stays null on every failure path, so null is the only signal of failure that
        // getProtocolList sees.
        IResourceProtocol protocol = null;
        try {
            //拿到Class
            Class<?> classType = Class.forName(className);
            if (classType == null) {
                Logger.e(TAG, "getProtocolList: className is null");
                return protocol;
            }
            // 反射创建实例
            if (CONSTUCTOR_APF_CONFIG.equals(constructor)) {
                Constructor<?> declaredConstructor = classType.getConstructor(AppFactoryConfig.class);
                if (declaredConstructor == null) {
                    Logger.e(TAG, "getProtocolList: Constructor is null");
                    return protocol;
                }
                // The cast throws ClassCastException if the class does not implement
                // IResourceProtocol; that exception is not among those caught below and reaches
                // the caller.
                protocol = (IResourceProtocol) declaredConstructor.newInstance(AppFactory.instance().getApfConfig());
            } else if (CONSTUCTOR_APP_CONTEXT.equals(constructor)) {
                // Checked before reflection, so a Context constructor is never invoked with null.
                if (applicationContext == null) {
                    Logger.e(TAG, "getProtocolList: context is null");
                    return protocol;
                }
                Constructor<?> declaredConstructor = classType.getConstructor(Context.class);
                if (declaredConstructor == null) {
                    Logger.e(TAG, "getProtocolList: Constructor is null");
                    return protocol;
                }
                protocol = (IResourceProtocol) declaredConstructor.newInstance(applicationContext);
            } else if(CONSTUCTOR_EMPTY.equals(constructor)){
                // Class.newInstance needs an accessible no-argument constructor; otherwise
                // IllegalAccessException or InstantiationException is caught below and null is
                // returned.
                protocol = (IResourceProtocol) classType.newInstance();
            }else {
                Logger.e(TAG, "this protocol can not be instanced:"+className);
               return protocol;
            }
        }catch (ClassNotFoundException e) {
            Logger.e(TAG, "getProtocolByKey catch a ClassNotFoundException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "getProtocolByKey catch an IllegalAccessException: " + e.getMessage());
        } catch (InstantiationException e) {
            Logger.e(TAG, "getProtocolByKey catch an InstantiationException: " + e.getMessage());
        }  catch (java.lang.NoSuchMethodException e) {
            Logger.e(TAG, "getProtocolByKey catch a NoSuchMethodException: " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e(TAG, "getProtocolByKey catch an InvocationTargetException: " + e.getMessage());
        }
        return protocol;
    }
}
