package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private method writes one component description into the map it is given. That is a
 * "component" entry holding namespace and name, one entry per platform section, and a "type" list
 * naming sections. The nested values are LinkedHashMap and ArrayList, so keys and list items keep
 * the order they were added in. Every write is a put, so calling a method on a map that already
 * holds these keys replaces the old values. A null map fails with NullPointerException at the
 * first put.
 */
public class G_app_components implements IJsonListCreator {
    /**
     * Builds the "model-app" entry, whose only section is "local-h5" holding host, npm, build_time
     * and version.
     */
    private void func_52(Map<String, Object> map) {
        // The target map stays at the bottom of the stack. Each nested map or list is pushed,
        // filled through peek, then popped, so after every pop the next peek is the target map
        // again.
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        // The child is attached to the parent before it is filled. The parent holds the same
        // reference, so the puts that follow are visible through the parent.
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "model-app");
        // This pop is what makes the next peek return the target map. Without it the "local-h5"
        // section would land inside the component map instead of beside it.
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));
        map3.put("local-h5", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // The number in this path repeats the build_time value below; keep the two in step if
        // either changes.
        map4.put("host", "https://cs.content.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.sdp.component/model-app/local-h5/1563797169481/test");
        // Stored as one string holding an escaped quoted pair, not as a nested map. Its version
        // text repeats the "version" value below.
        map4.put("npm", "\"@sdp.nd/model-h5\":\"1.57.10\"");
        // The L suffix is required. 1563797169481 is above Integer.MAX_VALUE (2147483647), so the
        // literal would not compile as an int. The value is stored boxed as Long.
        map4.put("build_time", 1563797169481L);
        map4.put("version", "1.57.10");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        // Raw ArrayList sized for the single section name; readers get untyped elements back.
        stack.push(new ArrayList(1));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        // Matches the key under which the section map was put above, so the type list and the
        // section keys agree.
        arrayList.add("local-h5");
        stack.pop();
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Builds "monet-glide" with a native-android section only.
     */
    private void func_53(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "monet-glide");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Builds "commentsocialcomponent" with native-android and native-ios sections.
     */
    private void func_54(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "commentsocialcomponent");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        // Section maps are sized 1 because each holds only a "class" key.
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.commentui.CommentComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "SocialCommentComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        // Capacity 2 matches the two section names added below.
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        // The list puts native-ios first, while the map receives native-android first; the list
        // order and the key order are kept separately.
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "ele-resources-activity" with native-android and native-ios sections, listed in the
     * same order as the other two-platform entries.
     */
    private void func_55(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-resources-activity");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "ELEResourcesAcivityComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "messageadetectionplugin" with native-android and native-ios sections.
     */
    private void func_56(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "messageadetectionplugin");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "messageAnimationComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "cmtirt-sdk". Its type list names "library", which gets no section map of its own
     * here; only native-android does.
     */
    private void func_57(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "cmtirt-sdk");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        // Sized 2 for "library" plus "native-android", not for the number of section maps.
        stack.push(new ArrayList(2));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Builds "elearning-share" with native-android and native-ios sections.
     */
    private void func_58(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-share");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.hy.android.share.ShareComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "elearn_interactComponment");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "mui-audio". It has three type names but only two section maps, since "library" has
     * no section.
     */
    private void func_59(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-audio");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "MUIAudioView");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        // Capacity 3 matches the three names added below.
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        // "library" sits between the two platform names; the list keeps this order as written.
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "userinfo-view-single-app" with two platform sections and a three-name type list that
     * includes "library".
     */
    private void func_60(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "userinfo-view-single-app");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "UserViewGroupComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "common_skin_component" with native-android and native-ios sections. The namespace
     * here is "com.nd.sdp", shorter than the "com.nd.sdp.component" used by most other entries.
     */
    private void func_61(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "common_skin_component");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.common.res.CommonResComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "CommonSkinComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "el-load-lib" with a native-android section and a type list of "library" and
     * "native-android".
     */
    private void func_62(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "el-load-lib");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map6 = (Map) stack.peek();
    }
    /**
     * Builds "jssdk" under namespace "com.nd.sdp.appfactory", with native-android and native-ios
     * sections.
     */
    private void func_63(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.appfactory");
        map2.put("name", "jssdk");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "APFJavascriptSDKComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "train" under namespace "com.nd.elearning", with native-android and native-ios
     * sections.
     */
    private void func_64(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.elearning");
        map2.put("name", "train");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "elearn_traincertComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "thirdlogincom" under namespace "com.nd.sdp", with native-android and native-ios
     * sections.
     */
    private void func_65(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "thirdlogincom");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "OpenIDLoginComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "cloudalbum" under namespace "com.nd.social", with native-android and native-ios
     * sections.
     */
    private void func_66(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "cloudalbum");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.module_cloudalbum.CloudalbumComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "CloudPhotoAlbumComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(2));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "address-manage". The native-android and native-ios sections are listed with
     * "library" between them in the type list.
     */
    private void func_67(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "address-manage");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("native-android", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        map4.put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map5.put("native-ios", stack.peek());

        Map<String, Object> map6 = (Map) stack.peek();
        map6.put("class", "AddressManageComponent");
        stack.pop();

        Map<String, Object> map7 = (Map) stack.peek();
        stack.push(new ArrayList(3));
        map7.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        arrayList.add("native-ios");
        arrayList.add("library");
        arrayList.add("native-android");
        stack.pop();
        Map<String, Object> map8 = (Map) stack.peek();
    }
    /**
     * Builds "h5-social-biz", whose only section is "widget" and which holds no class name.
     */
    private void func_68(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        Map<String, Object> map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map1.put("component", stack.peek());

        Map<String, Object> map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "h5-social-biz");
        stack.pop();

        Map<String, Object> map3 = (Map) stack.peek();
        // Capacity 1 because the widget section carries just build_time.
        stack.push(new LinkedHashMap<String, Object>(1));
        map3.put("widget", stack.peek());

        Map<String, Object> map4 = (Map) stack.peek();
        // Same value and Long boxing as the build_time in the "model-app" entry. The L suffix is
        // needed because the number exceeds the int range.
        map4.put("build_time", 1563797169481L);
        stack.pop();

        Map<String, Object> map5 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        map5.put("type", stack.peek());

        ArrayList arrayList = (ArrayList) stack.peek();
        // The only type name, matching the single "widget" section key put above.
        arrayList.add("widget");
        stack.pop();
        Map<String, Object> map6 = (Map) stack.peek();
    }
}
