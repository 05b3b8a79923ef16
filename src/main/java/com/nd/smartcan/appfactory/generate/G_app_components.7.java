package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills caller-supplied maps with component descriptions, one private method per component named
 * in the header above it. Each method writes onto one node a "component" map with namespace and
 * name, zero or more platform maps, and a "type" list. The nested values are LinkedHashMap and
 * ArrayList, so their iteration order is the order written here.
 */
public class G_app_components implements IJsonListCreator {

    //============
    //  组件：e101-player
    //============
    private void func_87(Map<String, Object> node) {
        // The stack never holds more than two entries: the caller's node at the bottom and the map
        // or list being filled. Each pop removes only that child, so the next peek returns node
        // again. Every key therefore lands directly on node, and none is nested inside another.
        // Dropping a pop would make the next key go inside the child. An extra pop would empty the
        // stack, and the following peek would throw EmptyStackException.
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        // A null node is pushed without complaint, but the put two lines down then throws
        // NullPointerException before anything is written.
        Map<String, Object> componentParent = (Map) stack.peek();
        // The capacity of 2 matches the two entries namespace and name. LinkedHashMap keeps them
        // in that insertion order when the map is iterated.
        stack.push(new LinkedHashMap<>(2));
        // The map is given to node before its entries are added. This relies on node holding this
        // same map object, not a snapshot of it. Because put replaces an existing mapping, running
        // two of these methods on one node leaves only the later component, platform and type
        // values.
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e101-player");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // Nothing is added to this list, so node still gets a "type" key holding an empty list
        // rather than no key. No platform map is written for this component either, so node ends
        // up with only "component" and an empty "type".
        stack.push(new ArrayList<>(0));
        typeParent.put("type", stack.peek());
        ArrayList types = (ArrayList) stack.peek();
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：voicetransform
    //============
    private void func_88(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "voicetransform");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        // The capacity of 1 fits the single "class" entry. Every native platform map written in
        // this class holds only that one key.
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.audio.transform.AudioTranComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "VoiceTransfromComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // The list order native-ios, native-android is the reverse of the order in which the
        // platform keys were written to node above. Readers should not pair list positions with
        // key order.
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：appsetting
    //============
    private void func_89(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.social");
        component.put("name", "appsetting");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.setting.guide.SettingComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "AppSettingComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：mix-gateway-biz
    //============
    private void func_90(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "mix-gateway-biz");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "APIGatewayComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：muicontentfilterpanellibrary
    //============
    private void func_91(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "muicontentfilterpanellibrary");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        // ArrayList capacity equals the number of entries added in each method, so the list never
        // grows past its initial size here.
        ArrayList<Object> types = (ArrayList) stack.peek();
        // "library" has no key of its own on node; only native-android gets a class map. The
        // entries in type therefore do not map one-to-one onto platform keys.
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-channel
    //============
    private void func_92(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-channel");
        stack.pop();
        Map<String, Object> reactAndroidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactAndroidParent.put("react-android", stack.peek());
        Map<String, Object> reactAndroid = (Map) stack.peek();
        // The npm value keeps its own double quotes, so it reads as
        // "@sdp.nd/el-channel-rn":"0.9.37". That is a bare name/version pair with no braces, so it
        // does not parse as a JSON object on its own.
        reactAndroid.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.37\"");
        // Under react-android, build_time is stored as a String, while the react-ios entry below
        // stores a Long. Code that reads this key has to accept both types.
        reactAndroid.put("build_time", "1563788314284");
        stack.pop();
        Map<String, Object> reactIosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactIosParent.put("react-ios", stack.peek());
        Map<String, Object> reactIos = (Map) stack.peek();
        reactIos.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.37\"");
        // This build_time is a Long, unlike the String written under react-android above. Changing
        // either one changes the type a reader of the map receives.
        reactIos.put("build_time", 1563797169481L);
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        // For the react components, the list order matches the order in which react-android and
        // react-ios were written.
        types.add("react-android");
        types.add("react-ios");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：muitiplephoto
    //============
    private void func_93(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "muitiplephoto");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotosBridge");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        // Type entries keep insertion order and are not sorted. Here library sits between the two
        // platforms, while other components put it first or leave it out.
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-certificate
    //============
    private void func_94(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-certificate");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_Certificate_Component");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ui-text-editor
    //============
    private void func_95(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ui-text-editor");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor.TextEditorComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：e-exercise-course
    //============
    private void func_96(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e-exercise-course");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_ExerciseCourse_Component");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：weixinpay
    //============
    private void func_97(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.pbl");
        component.put("name", "weixinpay");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "StartupComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：rbaccmp
    //============
    private void func_98(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "rbaccmp");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.social.rbac.RBACComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "RbacComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ele-rank
    //============
    private void func_99(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ele-rank");
        stack.pop();
        Map<String, Object> reactAndroidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactAndroidParent.put("react-android", stack.peek());
        Map<String, Object> reactAndroid = (Map) stack.peek();
        // This has the same shape as ele-channel: a quoted name/version pair, a String build_time
        // under react-android and a Long under react-ios.
        reactAndroid.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.2.14\"");
        reactAndroid.put("build_time", "1558520061424");
        stack.pop();
        Map<String, Object> reactIosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        reactIosParent.put("react-ios", stack.peek());
        Map<String, Object> reactIos = (Map) stack.peek();
        reactIos.put("npm", "\"@sdp.nd/el-rank-rn\":\"0.2.14\"");
        // This react-ios build_time is the same number as the one in ele-channel, while the
        // react-android values of the two components differ.
        reactIos.put("build_time", 1563797169481L);
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("react-android");
        types.add("react-ios");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：imagepicker
    //============
    private void func_100(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "imagepicker");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotoSelector");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：ui-waterfall-flow
    //============
    private void func_101(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "ui-waterfall-flow");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("library");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：reader
    //============
    private void func_102(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.hy.android");
        component.put("name", "reader");
        stack.pop();
        Map<String, Object> androidParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        androidParent.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        Map<String, Object> iosParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        iosParent.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        typeParent.put("type", stack.peek());
        ArrayList<Object> types = (ArrayList) stack.peek();
        types.add("native-ios");
        types.add("native-android");
        stack.pop();
        Map current = (Map) stack.peek();
    }

    //============
    //  组件：e101-assist
    //============
    private void func_103(Map<String, Object> node) {
        Stack<Object> stack = new Stack<>();
        stack.push(node);
        Map<String, Object> componentParent = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        componentParent.put("component", stack.peek());
        Map<String, Object> component = (Map) stack.peek();
        component.put("namespace", "com.nd.sdp.component");
        component.put("name", "e101-assist");
        stack.pop();
        Map<String, Object> typeParent = (Map) stack.peek();
        // As with e101-player, "type" is present but empty, and no platform key is written, so
        // node holds only "component" and "type".
        stack.push(new ArrayList<>(0));
        typeParent.put("type", stack.peek());
        ArrayList types = (ArrayList) stack.peek();
        stack.pop();
        Map current = (Map) stack.peek();
    }
}
