/*
 * Starts SDK setup and builds the payment implementation by reflection. init posts an InitTask to
 * the UI thread, which later sets the initialized flag and calls back. createPay loads
 * com.nd.paysdk.core.InnerPay through the application context's class loader and calls its public
 * no-argument constructor.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.utils.ThreadUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class PayBootstrap {

    /**
     * Set only by InitTask.run, so it stays false until the posted task has run.
     */
    static boolean initialized = false;

    static {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化任务
     */
    public static void init(Context context, CallBack callback) {
        ThreadUtils.runOnUiThread(new InitTask(callback));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static IPay createPay(Context context) {
        IPay ipay = null;
        try {
            Context mContext = context.getApplicationContext();
            ClassLoader classLoader = mContext.getClassLoader();
            java.lang.Class<?> payClazz = classLoader.loadClass("com.nd.paysdk.core.InnerPay");
            Constructor<?> constructor = payClazz.getConstructor();

            LogUploader.debug("实例化innerPay实例");
            ipay = (IPay) constructor.newInstance();

        } catch (NullPointerException | ClassNotFoundException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // Any load or construction failure, including a null context, is printed, and
            // createPay returns null, so callers must check for it.
            e.printStackTrace();
        }
        return ipay;
    }
}
