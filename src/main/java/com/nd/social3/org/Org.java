/*
 * Resolves the IOrgManager implementation by reflection and keeps it in a static field. It loads
 * the class named by ORG_CLASS_PATH, calls that class's static values() method and asks the first
 * returned object for getIOrgManager(). On a reflective failure it prints the stack trace and
 * returns null, and the next call tries the lookup again because the field is still null.
 */
package com.nd.social3.org;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * OrgDagger 接口实例获取接口
 */
public final class Org {

    private static final String ORG_CLASS_PATH = "com.nd.social3.org.internal.di.OrgDagger";

    private static IOrgManager mIOrgManager;

    private Org() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("JavaDoc")
    public static IOrgManager getIOrgManager() {
        if (null == mIOrgManager) {
            try {
                Class c = Class.forName(ORG_CLASS_PATH);

                Method methodValues = c.getMethod("values");
                Object[] valuesObj = (Object[]) methodValues.invoke(null);

                // Only element zero of the values() result is used.
                Method methodGetCaDaggerInterface = valuesObj[0].getClass().getMethod("getIOrgManager");
                Object caDaggerInterfaceObj = methodGetCaDaggerInterface.invoke(valuesObj[0]);
                mIOrgManager = (IOrgManager) caDaggerInterfaceObj;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
        return mIOrgManager;
    }


}
