/*
 * Lazily obtains the account manager by calling a static no-argument getInstance method, located
 * by reflection, on a class named only as a string. The result is cached in a volatile field under
 * double-checked locking. Any reflection failure is printed and yields null.
 */
package com.nd.uc.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Uc {

    private Uc() {
    }

    private static final String UC_FACTORY_CLASS_PATH = "com.nd.uc.authentication.UCAuthenticationManager";

    private static volatile UCAccountManager mUcAccountManager;

    /**
     * 用于获取账户相关的管理实例
     * 
     * @return UCAccountManager
     */
    public static UCAccountManager getAccountManager() {
        // If reflection returned null, the field stays null and the next call retries the lookup.
        if (mUcAccountManager == null) {
            synchronized (Uc.class) {
                if (mUcAccountManager == null) {
                    // Throws ClassCastException if the returned object is not a UCAccountManager.
                    mUcAccountManager = (UCAccountManager) getObject(UC_FACTORY_CLASS_PATH, "getInstance");
                }
            }
        }
        return mUcAccountManager;
    }

    /**
     * 通过反射调用静态方法获取实例对象
     * 
     * @param classPath 类路径
     * @param methodName 方法名称
     * @return Object 方法返回的对象，失败时为null
     */
    private static Object getObject(String classPath, String methodName) {
        Class cls;
        Object result = null;
        try {
            cls = Class.forName(classPath);
            Method getInstance = cls.getMethod(methodName);
            // Method.invoke ignores its receiver argument for a static method, so the Method
            // object passed here is not used as a target.
            result = getInstance.invoke(getInstance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }
}
