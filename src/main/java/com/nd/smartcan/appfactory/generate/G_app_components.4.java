package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 自动生成代码内容：components部分
 */
public class G_app_components implements IJsonListCreator {


    /**
     * Writes one component entry into params in place and returns nothing. The keys component,
     * native-android, native-ios and type are replaced if already present, and other keys are left
     * untouched. A null params throws NullPointerException at the first put.
     */
    private void func_35(Map<String, Object> params) {
        // params stays at the bottom of the stack throughout. Each nested map or list is pushed
        // while it is filled and popped right after, so peek() always returns the container being
        // written.
        Stack<Object> stack = new Stack<>();
        // Java evaluates the target peek() before the argument push(...). So each put("key",
        // stack.push(child)) stores the child in the current top, which is params, and only then
        // makes the child the new top for the following puts.
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "elearning-configs");
        // This pop brings params back to the top. Without it, the next put would land inside the
        // component map instead of beside it.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.configs.ConfigsComponent");
        // Each platform map is popped before the next sibling key, so native-ios ends up as a key
        // of params, not of native-android.
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "ElearningConfigManager");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // The type list names the same platform keys this method wrote, in insertion order:
        // native-ios first, then native-android.
        stack.pop();
        // After the last pop the stack holds only params again, so result is the same object as
        // params.
        Map result = (Map)stack.peek();
    }


    /**
     * Same push, fill and pop pattern as func_35. The map and list capacities equal the number of
     * entries each receives, and LinkedHashMap keeps namespace before name when iterated.
     */
    private void func_36(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "audiorecordingview");
        // The native-android entry below keeps the class key with an empty string instead of
        // leaving the key out. The type list tags this component as library as well as
        // native-android.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the weibo component, with one class for each platform and a two-entry type
     * list.
     */
    private void func_37(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "weibo");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.weibo.WeiboComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "MicroBlogComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the thirdloginwechat component, with one class for each platform.
     */
    private void func_38(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "thirdloginwechat");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "UCWechatComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    private void func_39(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "oldorganizationcomponent");
        // Only a native-ios map is written here, and the type list holds just native-ios. params
        // gets no native-android key from this method.
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "OrgTreeForUCSDK");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        ((ArrayList)stack.peek()).add("native-ios");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the local-data-management component, with one class for each platform.
     */
    private void func_40(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "local-data-management");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.sdp.android.download.DownloadComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearning_ELDMComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    private void func_41(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "app-market-biz");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.ele.android.market.AppMarketComponent");
        // Both react entries store npm as a string that carries its own escaped quotes, kept
        // verbatim. build_time is a String under react-android but a Long (1563797169481L) under
        // react-ios, so the same key holds two different value types here.
        stack.pop();
        ((Map)stack.peek()).put("react-android", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("npm", "\"@sdp.nd/app-market\":\"0.1.7\"");
        ((Map)stack.peek()).put("build_time", "1558520061424");
        stack.pop();
        ((Map)stack.peek()).put("react-ios", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("npm", "\"@sdp.nd/app-market\":\"0.1.7\"");
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        // The type list holds three entries (react-android, native-android, react-ios), and its
        // capacity of 3 matches. This method writes no native-ios key.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        ((ArrayList)stack.peek()).add("react-android");
        ((ArrayList)stack.peek()).add("native-android");
        ((ArrayList)stack.peek()).add("react-ios");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    private void func_42(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.im");
        ((Map)stack.peek()).put("name", "im-coresdk");
        // The namespace here ends in .im, unlike the other com.nd.sdp.component entries. Only
        // native-android is written, matched by a one-entry type list.
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.android.coresdk.component.IMCoreComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the exam-center component under the com.nd.elearning namespace.
     */
    private void func_43(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.elearning");
        ((Map)stack.peek()).put("name", "exam-center");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "elearn_assessmentComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the elearning-exam-player component, with one class for each platform.
     */
    private void func_44(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "elearning-exam-player");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearning_EXPComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    private void func_45(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "e101-teach");
        // Only component and an empty type list, created with capacity 0, are written. No platform
        // keys are set, so type stays empty rather than absent.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(0)));
        stack.pop();
        Map result = (Map)stack.peek();
    }


    private void func_46(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ui-universal-popup");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.module_popup.CommonPopupComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "BirthdayWishesComponent");
        // The type list has three entries with library between the two platforms. Consumers see
        // them in insertion order, and the capacity of 3 matches the count.
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the collection component under the com.nd.social namespace.
     */
    private void func_47(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "collection");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "CollectionComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the custom-form component, with one class for each platform.
     */
    private void func_48(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "custom-form");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "custom_form_iOS");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the main_component entry under the com.nd.smartcan.appfactory namespace.
     */
    private void func_49(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
        ((Map)stack.peek()).put("name", "main_component");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.component.MainComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "APFMainComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the ele-pay-component entry, with one class for each platform.
     */
    private void func_50(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-pay-component");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "Elearn_Pay_Component");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }


    /**
     * Fills params with the video-player-sdk component. Its native-android class string is the
     * same one that func_44 writes.
     */
    private void func_51(Map<String, Object> params) {
        Stack<Object> stack = new Stack<>();
        stack.push(params);
        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "video-player-sdk");
        stack.pop();
        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
        ((Map)stack.peek()).put("class", "ELMediaSDKComponent");
        stack.pop();
        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map result = (Map)stack.peek();
    }

}
