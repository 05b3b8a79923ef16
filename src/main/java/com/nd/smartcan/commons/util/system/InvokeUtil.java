/*
 * Calls a method by class name and method name through reflection. Invoke loads the class, makes
 * an instance with its no-argument constructor and runs the first declared method with a matching
 * name. It returns that method's result, or null when any step fails.
 */
package com.nd.smartcan.commons.util.system;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeUtil {
    private static final String TAG = "InvokeUtil";

    public InvokeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 反射调用Java类里面的方法
     *
     * @param ClassName   类的包名+类名，如com.nd.smartcan.commons.util.system.InvokeUtil类
     * @param MethodName  方法名，InvokeUtil类Invoke静态方法的方法名为Invoke
     * @param MethodParam 方法的参数
     * @return 方法的返回值，调用失败时为null
     */
    public static Object Invoke(String ClassName, String MethodName, Object... MethodParam) {
        Object retObject = null;
        try {
            Class<?> theClass = Class.forName(ClassName);
            if (null == theClass) {
                Log.i(TAG, "can not find the class by class name");
                return retObject;
            }
            // An instance is made even when the target method is static, so the class needs an
            // accessible no-argument constructor.
            Object OtherClass = theClass.newInstance();
            if (null == OtherClass) {
                Log.i(TAG, "can not get the class instance");
                return retObject;
            }
            // getDeclaredMethods lists only methods declared by the class itself, so inherited
            // methods are never found.
            Method[] methods = theClass.getDeclaredMethods();
            if (null == methods || methods.length <= 0) {
                Log.i(TAG, "can not find any method in the class");
                return retObject;
            }
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                // Only the name is compared, so with overloads the first match in an array that
                // Java does not order is called; wrong argument counts or types end in the
                // catch-all below.
                if (method.getName().equals(MethodName)) {
                    return method.invoke(OtherClass, MethodParam);
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException：" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException：" + e.getMessage());
        } catch (InstantiationException e) {
            Log.e(TAG, "InstantiationException：" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException：" + e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, "catch an exception: " + ex.getMessage());
        }
        // Reached when no name matches, so null can mean a failure, no match, or a method that
        // returned null or void.
        return retObject;
    }
}
