/*
 * Decides whether web content at a given URL may call a JS bridge method, using JsBridgePermission
 * annotations on the bridge class and on the named method. allowAccessMethod checks the class
 * annotation first and stops on denial, then the annotation of the first public method of that
 * name carrying JsMethod. Restricted levels pass only when the URL matches a regular expression in
 * a static allow-list, which is shared by the single lazily created instance and extended by
 * addAccessAllowedList.
 */
package com.nd.smartcan.webview.utils;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsObject;
import com.nd.smartcan.frame.js.annotation.JsBridgePermission;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.outerInterface.IJsAccessControl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 提供权限检测
 * <p>
 * 检测jssdk的权限
 * 
 * <p>
 * 通过检测JsBridgePermission注解中的level 判断是否允许使用
 */
public class JssdkAccessControlManager implements IJsAccessControl {

    private static List<String> mAccessAllowedList = new ArrayList<String>() {
        {
            // http域名
            add("^http:\\/\\/([^\\/?#@\\s]*\\.)?portal\\.example((\\/)+|$|\\?|\\#)"); 
            // https域名
            add("^https:\\/\\/([^\\/?#@\\s]*\\.)?portal\\.example((\\/)+|$|\\?|\\#)"); 
        }
    };
    
    private static JssdkAccessControlManager instance;
    
    public static JssdkAccessControlManager getInstance(){
        if(instance == null){
            instance = new JssdkAccessControlManager();
        }
        return instance;
    }

    private JssdkAccessControlManager() {

    }
    
    /* (non-Javadoc)
     * @see com.nd.smartcan.webview.outerInterface.IJsAccessControl#allowAccessMethod(java.lang.Class, java.lang.String, java.lang.String)
     */
    @Override
    public boolean allowAccessMethod(Class<? extends IJsObject> clazz,
            String methodName, String urlString) {
        boolean flag = true;
        if(TextUtils.isEmpty(urlString)){
            Logger.e(JssdkAccessControlManager.class, "Cannot get current web's url");
            // An empty URL matches none of the default patterns, so any Limited or OnlyAllowed
            // check then fails.
            urlString = "";
        }
        
        // 检测类权限
        JsBridgePermission sdkPerm = clazz.getAnnotation(JsBridgePermission.class);
        flag = checkJsBridgePermission(sdkPerm, urlString);
        if(!flag){
            return flag;
        }
        
        if(TextUtils.isEmpty(methodName)){
            return flag;
        }
        
        // 检测方法权限
        Method[] methods = clazz.getMethods();
        // Overloads without JsMethod are skipped; if no public method of that name carries
        // JsMethod, the class-level result, which is true at this point, is returned.
        for (Method m : methods) {
            if(methodName.equals(m.getName())){
                JsMethod annotationJsMethod = m.getAnnotation(JsMethod.class);
                JsBridgePermission methodPerm = m.getAnnotation(JsBridgePermission.class);
                if (annotationJsMethod != null) {
                    flag = checkJsBridgePermission(methodPerm, urlString);
                    return flag;
                }
            }
        }
        
        return flag;
    }

    public void addAccessAllowedList(List<String> list) {
        if(list != null){
            // Entries are appended without de-duplication, and nothing here removes them because
            // the list is static.
            mAccessAllowedList.addAll(list);
        }
    }

    /**
     * 根据组件、方法对具体的权限进行检测
     * 
     * @param perm
     *            接口上绑定的权限注解
     * @param url
     *            当前web的url
     * @return 是否允许调用当前接口
     */
    private boolean checkJsBridgePermission(JsBridgePermission perm, String url) {
        boolean flag = true;
        // A missing annotation and any level other than Limited or OnlyAllowed both allow the
        // call.
        if (perm == null || perm.level() == JsBridgePermission.JsBridgePermissionLevel.Pass ) {
            return flag;
        } else if(perm.level() == JsBridgePermission.JsBridgePermissionLevel.Limited){
            return isLimitedByRule(url);
        } else if(perm.level() == JsBridgePermission.JsBridgePermissionLevel.OnlyAllowed) {
            return isLimitedByRule(url);
        }
        return flag;
    }

    /**
     * 在默认权限则检测
     * @param url  web的url
     * @return 是否通过默认权限检测
     */
    private boolean isLimitedByRule(String url){
        for(String reg : mAccessAllowedList){
            // Each pattern is compiled again on every check, and the first match ends the loop.
            Pattern p = Pattern.compile(reg);
            if(p.matcher(url).find()){
                return true;
            }
        }
        return false;
    }

}
