/*
 * Looks up methods and fields by name through reflection and then uses them. The search starts at
 * the object's own class and moves up each superclass, stopping before Object. invokeMethod,
 * setFieldValue and getFieldValue each find the member with the matching lookup, make it
 * accessible and then act on it. Reflection errors are printed and swallowed, so callers get null
 * or an unchanged field instead of an exception.
 */
package com.nd.sdp.android.lottiewrapper.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectionUtils {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the body only references the Hack
     * class.
     */
    public ReflectionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取对象指定方法
     * 获取被obj父类所定义的方法
     */
    public static Method getDeclaredMethod(Object obj,String methodName,Class... parameterTypes){
        Method method = null ;
        // The loop stops before Object, so a member declared only on Object is never found and
        // null is returned. A null obj throws NullPointerException here.
        for(Class<?> clazz = obj.getClass() ; clazz != Object.class ; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredMethod needs the exact parameter types. A subtype, or a boxed type
                // where a primitive is declared, fails here, and the search goes on to the
                // superclass.
                method = clazz.getDeclaredMethod(methodName, parameterTypes) ;
                return method;
            } catch (Exception e) {
                //这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
            }
        }
        return null;
    }

    /**
     * 执行方法
     */
    public static Object invokeMethod(Object obj , String methodName , Class<?>[] parameterTypes , Object[] parameters){
        Object returnObject = null;
        // A null method means no class in the chain declares it. returnObject then stays null, the
        // same result as a void method or a method returning null.
        Method method = getDeclaredMethod(obj,methodName,parameterTypes);
        if(method!=null) {
            try {
                // Needed so private or protected methods found on a superclass can be called.
                method.setAccessible(true);
                returnObject = method.invoke(obj,parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return returnObject;
    }

    /**
     * 获取属性
     */
    public static Field getDeclaredField(Object obj ,String fieldName){
        Field field = null ;
        // The walk is the same as in getDeclaredMethod and the first match wins, so a field in a
        // subclass hides a superclass field with the same name.
        for(Class<?> clazz = obj.getClass() ; clazz != Object.class ; clazz = clazz.getSuperclass()){
            try {
                field = clazz.getDeclaredField(fieldName) ;
                return field;
            } catch (Exception e) {
                //这里甚么都不要做！并且这里的异常必须这样写，不能抛出去，否则就不会继续查找父类。
            }
        }
        return null;
    }

    /**
     * 设置属性值
     */
    public static void setFieldValue(Object obj, String fieldName,Object value){
        Field field = getDeclaredField(obj,fieldName);
        if(field!=null){
            try {
                field.setAccessible(true);
                // A value of the wrong type is printed and dropped, leaving the field unchanged. A
                // field that is not found is skipped without any message.
                field.set(obj, value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取属性值
     */
    public static Object getFieldValue(Object obj ,String fieldName){
        Object returnObject = null;
        Field field = getDeclaredField(obj,fieldName);
        if(field!=null) {
            try {
                field.setAccessible(true);
                returnObject = field.get(obj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnObject;
    }
}
