package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each func_ method adds one app component's description to the map it is given, using nested
 * LinkedHashMaps, ArrayLists and strings whose iteration order follows insertion order.
 */
public class G_app_components implements IJsonListCreator{

    /**
     * Writes "component", "native-android", "native-ios" and "type" straight into parentMap as
     * siblings. No platform entry nests inside "component". parentMap must be non-null and
     * writable: null makes the first put throw NullPointerException. Because put replaces keys,
     * calling this twice on one map leaves a single set of entries, built from new child objects.
     */
    private void func_104(Map<String, Object> parentMap) {

        /************** BEGIN: app component(elearning-businesscourse) **************/
        Stack<Object> stackEbc = new Stack<Object>();
        // parentMap stays at the bottom of the stack. Every child pushed is popped before the next
        // peek, so each peek below returns parentMap.
        stackEbc.push(parentMap);

        Object objEbc = stackEbc.peek();
        Map<String, Object> mapAppCompEbc = (Map<String, Object>) (objEbc);

        // The capacity of 2 is a sizing hint for namespace and name, not a limit. LinkedHashMap
        // keeps namespace before name whenever the map is iterated.
        LinkedHashMap<String, Object> mapComponentEbcParent = new LinkedHashMap<String, Object>(2);
        stackEbc.push(mapComponentEbcParent);
        // The map is stored before it is filled. This works because put keeps the same object, so
        // the namespace and name added next appear under "component".
        mapAppCompEbc.put("component", mapComponentEbcParent);

        // Same object as mapComponentEbcParent, not a copy; the cast only changes the static type.
        Map<String, Object> mapComponentEbc = (Map<String, Object>) (mapComponentEbcParent);
        mapComponentEbc.put("namespace", "com.nd.sdp.component");
        mapComponentEbc.put("name", "elearning-businesscourse");

        // This pop must come before the peek. Without it, peek returns the component map, and the
        // platform entries would land inside "component" instead of parentMap.
        stackEbc.pop();
        // Despite its name, this is parentMap again, so "native-android" ends up beside
        // "component".
        Map<String, Object> mapPlatformEbcParent = (Map<String, Object>) stackEbc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformEbc = new LinkedHashMap<String, Object>(1);
        stackEbc.push(mapNativeAndroidPlatformEbc);
        mapPlatformEbcParent.put("native-android", mapNativeAndroidPlatformEbc);

        // The class name is a plain string; nothing here checks that such a class exists.
        mapNativeAndroidPlatformEbc.put("class", "com.nd.hy.android.lesson.ELessonComponent");

        stackEbc.pop();
        // Reassigned to the same parentMap, so "native-ios" is the third key after "component" and
        // "native-android".
        mapPlatformEbcParent = (Map<String, Object>) stackEbc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformEbc = new LinkedHashMap<String, Object>(1);
        stackEbc.push(mapNativeIosPlatformEbc);
        mapPlatformEbcParent.put("native-ios", mapNativeIosPlatformEbc);

        mapNativeIosPlatformEbc.put("class", "ELearningNewCourseComponent");

        stackEbc.pop();
        // Still parentMap. "type" holds a list rather than a map and is the last key written.
        Map<String, Object> mapEbcParent = (Map<String, Object>) stackEbc.peek();
        ArrayList<Object> mapTypeEbc = new ArrayList<Object>(2);
        stackEbc.push(mapTypeEbc);
        mapEbcParent.put("type", mapTypeEbc);
        // In every method here, this list names each platform key written above, along with any
        // "library" marker.
        mapTypeEbc.add("native-ios");
        mapTypeEbc.add("native-android");

        // Pops the list and then parentMap, leaving the stack empty with one pop per push. One
        // more pop would throw EmptyStackException.
        stackEbc.pop();
        stackEbc.pop();
        /************** END: app component(elearning-businesscourse) **************/
    }

    /**
     * Same stack pattern as func_104, for mypagesdk. It writes one native-android entry and the
     * types library and native-android.
     */
    private void func_105(Map<String, Object> parentMap) {
        /************** BEGIN: app component(mypagesdk) **************/
        Stack<Object> stackMpc = new Stack<Object>();
        stackMpc.push(parentMap);

        Object objMpc = stackMpc.peek();
        Map<String, Object> mapAppCompMpc = (Map<String, Object>) (objMpc);

        LinkedHashMap<String, Object> mapComponentMpcParent = new LinkedHashMap<String, Object>(2);
        stackMpc.push(mapComponentMpcParent);
        mapAppCompMpc.put("component", mapComponentMpcParent);

        Map<String, Object> mapComponentMpc = (Map<String, Object>) (mapComponentMpcParent);
        mapComponentMpc.put("namespace", "com.nd.social");
        mapComponentMpc.put("name", "mypagesdk");

        stackMpc.pop();
        Map<String, Object> mapPlatformMpcParent = (Map<String, Object>) stackMpc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformMpc = new LinkedHashMap<String, Object>(1);
        stackMpc.push(mapNativeAndroidPlatformMpc);
        mapPlatformMpcParent.put("native-android", mapNativeAndroidPlatformMpc);

        mapNativeAndroidPlatformMpc.put("class", "com.nd.android.pagesdk.MypageSdkComponent");

        stackMpc.pop();
        Map<String, Object> mapMpcParent = (Map<String, Object>) stackMpc.peek();
        ArrayList<Object> mapTypeMpc = new ArrayList<Object>(2);
        stackMpc.push(mapTypeMpc);
        mapMpcParent.put("type", mapTypeMpc);
        // "library" has no matching platform map; only native-android is written above.
        mapTypeMpc.add("library");
        mapTypeMpc.add("native-android");

        stackMpc.pop();
        stackMpc.pop();
        /************** END: app component(mypagesdk) **************/
    }

    /**
     * Same stack pattern, for mui-imagecropper. It writes no platform entries, only "component"
     * and "type".
     */
    private void func_106(Map<String, Object> parentMap) {

        /************** BEGIN: app component(mui-imagecropper) **************/
        Stack<Object> stackMic = new Stack<Object>();
        stackMic.push(parentMap);

        Object objMic = stackMic.peek();
        Map<String, Object> mapAppCompMic = (Map<String, Object>) (objMic);

        LinkedHashMap<String, Object> mapComponentMicParent = new LinkedHashMap<String, Object>(2);
        stackMic.push(mapComponentMicParent);
        mapAppCompMic.put("component", mapComponentMicParent);

        Map<String, Object> mapComponentMic = (Map<String, Object>) (mapComponentMicParent);
        mapComponentMic.put("namespace", "com.nd.social");
        mapComponentMic.put("name", "mui-imagecropper");

        stackMic.pop();
        // With no platform maps, the peek after this pop goes straight to writing "type" into
        // parentMap next to "component".
        Map<String, Object> mapMicParent = (Map<String, Object>) stackMic.peek();
        ArrayList<Object> mapTypeMic = new ArrayList<Object>(1);
        stackMic.push(mapTypeMic);
        mapMicParent.put("type", mapTypeMic);
        // Single entry, so "type" becomes ["library"] and the capacity of 1 is exact.
        mapTypeMic.add("library");

        stackMic.pop();
        stackMic.pop();
        /************** END: app component(mui-imagecropper) **************/
    }

    /**
     * Same stack pattern, for text-editor-censor-plugin. It writes one native-android entry and a
     * one-element type list.
     */
    private void func_107(Map<String, Object> parentMap) {

        /************** BEGIN: app component(text-editor-censor-plugin) **************/
        Stack<Object> stackTec = new Stack<Object>();
        stackTec.push(parentMap);

        Object objTec = stackTec.peek();
        Map<String, Object> mapAppCompTec = (Map<String, Object>) (objTec);

        LinkedHashMap<String, Object> mapComponentTecParent = new LinkedHashMap<String, Object>(2);
        stackTec.push(mapComponentTecParent);
        mapAppCompTec.put("component", mapComponentTecParent);

        Map<String, Object> mapComponentTec = (Map<String, Object>) (mapComponentTecParent);
        mapComponentTec.put("namespace", "com.nd.sdp.component");
        mapComponentTec.put("name", "text-editor-censor-plugin");

        stackTec.pop();
        Map<String, Object> mapPlatformTecParent = (Map<String, Object>) stackTec.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformTec = new LinkedHashMap<String, Object>(1);
        stackTec.push(mapNativeAndroidPlatformTec);
        mapPlatformTecParent.put("native-android", mapNativeAndroidPlatformTec);

        mapNativeAndroidPlatformTec.put("class", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");

        stackTec.pop();
        Map<String, Object> mapTecParent = (Map<String, Object>) stackTec.peek();
        ArrayList<Object> mapTypeTec = new ArrayList<Object>(1);
        stackTec.push(mapTypeTec);
        mapTecParent.put("type", mapTypeTec);
        mapTypeTec.add("native-android");

        stackTec.pop();
        stackTec.pop();
        /************** END: app component(text-editor-censor-plugin) **************/
    }

    /**
     * Same stack pattern, for activity. It writes four platform entries, two native and two react,
     * followed by a four-element type list.
     */
    private void func_108(Map<String, Object> parentMap) {

        /************** BEGIN: app component(activity) **************/
        Stack<Object> stackAc = new Stack<Object>();
        stackAc.push(parentMap);

        Object objAc = stackAc.peek();
        Map<String, Object> mapAppCompAc = (Map<String, Object>) (objAc);

        LinkedHashMap<String, Object> mapComponentAcParent = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapComponentAcParent);
        mapAppCompAc.put("component", mapComponentAcParent);

        Map<String, Object> mapComponentAc = (Map<String, Object>) (mapComponentAcParent);
        mapComponentAc.put("namespace", "com.nd.social");
        mapComponentAc.put("name", "activity");

        stackAc.pop();
        Map<String, Object> mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformAc = new LinkedHashMap<String, Object>(1);
        stackAc.push(mapNativeAndroidPlatformAc);
        mapPlatformAcParent.put("native-android", mapNativeAndroidPlatformAc);

        mapNativeAndroidPlatformAc.put("class", "com.nd.sdf.activityui.ActiveComponent");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformAc = new LinkedHashMap<String, Object>(1);
        stackAc.push(mapNativeIosPlatformAc);
        mapPlatformAcParent.put("native-ios", mapNativeIosPlatformAc);

        mapNativeIosPlatformAc.put("class", "ActivityComponent");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        // Capacity 2 covers npm and build_time.
        LinkedHashMap<String, Object> mapReactAndroidPlatformAc = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapReactAndroidPlatformAc);
        mapPlatformAcParent.put("react-android", mapReactAndroidPlatformAc);

        // The npm value is one string with embedded quotes, holding a name:version pair, for
        // example "@sdp.nd/rn-activity":"1.0.3". It is not split or parsed here.
        mapReactAndroidPlatformAc.put("npm", "\"@sdp.nd/rn-activity\":\"1.0.3\"");
        // build_time is stored as a String in this entry.
        mapReactAndroidPlatformAc.put("build_time", "1563788314284");

        stackAc.pop();
        mapPlatformAcParent = (Map<String, Object>) stackAc.peek();

        LinkedHashMap<String, Object> mapReactIosPlatformAc = new LinkedHashMap<String, Object>(2);
        stackAc.push(mapReactIosPlatformAc);
        mapPlatformAcParent.put("react-ios", mapReactIosPlatformAc);

        mapReactIosPlatformAc.put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        // build_time is stored as a Long in this entry, while the react-android entry above holds
        // a String, so code reading build_time meets both types.
        mapReactIosPlatformAc.put("build_time", 1563797169481L);

        stackAc.pop();
        Map<String, Object> mapAcParent = (Map<String, Object>) stackAc.peek();
        // Four entries, one per platform key above. The list order is native-ios, native-android,
        // react-ios, react-android, which is not the order the platform maps were written in.
        ArrayList<Object> mapTypeAc = new ArrayList<Object>(4);
        stackAc.push(mapTypeAc);
        mapAcParent.put("type", mapTypeAc);
        mapTypeAc.add("native-ios");
        mapTypeAc.add("native-android");
        mapTypeAc.add("react-ios");
        mapTypeAc.add("react-android");

        stackAc.pop();
        stackAc.pop();
        /************** END: app component(activity) **************/
    }

    /**
     * Same stack pattern, for mui-videocontroller. It writes one native-android entry and the
     * types library and native-android.
     */
    private void func_109(Map<String, Object> parentMap) {

        /************** BEGIN: app component(mui-videocontroller) **************/
        Stack<Object> stackMvc = new Stack<Object>();
        stackMvc.push(parentMap);

        Object objMvc = stackMvc.peek();
        Map<String, Object> mapAppCompMvc = (Map<String, Object>) (objMvc);

        LinkedHashMap<String, Object> mapComponentMvcParent = new LinkedHashMap<String, Object>(2);
        stackMvc.push(mapComponentMvcParent);
        mapAppCompMvc.put("component", mapComponentMvcParent);

        Map<String, Object> mapComponentMvc = (Map<String, Object>) (mapComponentMvcParent);
        mapComponentMvc.put("namespace", "com.nd.social");
        mapComponentMvc.put("name", "mui-videocontroller");

        stackMvc.pop();
        Map<String, Object> mapPlatformMvcParent = (Map<String, Object>) stackMvc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformMvc = new LinkedHashMap<String, Object>(1);
        stackMvc.push(mapNativeAndroidPlatformMvc);
        mapPlatformMvcParent.put("native-android", mapNativeAndroidPlatformMvc);

        mapNativeAndroidPlatformMvc.put("class", "");

        stackMvc.pop();
        Map<String, Object> mapMvcParent = (Map<String, Object>) stackMvc.peek();
        ArrayList<Object> mapTypeMvc = new ArrayList<Object>(2);
        stackMvc.push(mapTypeMvc);
        mapMvcParent.put("type", mapTypeMvc);
        mapTypeMvc.add("library");
        mapTypeMvc.add("native-android");

        stackMvc.pop();
        stackMvc.pop();
        /************** END: app component(mui-videocontroller) **************/
    }

    /**
     * Same stack pattern, for lottery, with native-android and native-ios class entries.
     */
    private void func_110(Map<String, Object> parentMap) {

        /************** BEGIN: app component(lottery) **************/
        Stack<Object> stackLc = new Stack<Object>();
        stackLc.push(parentMap);

        Object objLc = stackLc.peek();
        Map<String, Object> mapAppCompLc = (Map<String, Object>) (objLc);

        LinkedHashMap<String, Object> mapComponentLcParent = new LinkedHashMap<String, Object>(2);
        stackLc.push(mapComponentLcParent);
        mapAppCompLc.put("component", mapComponentLcParent);

        Map<String, Object> mapComponentLc = (Map<String, Object>) (mapComponentLcParent);
        mapComponentLc.put("namespace", "com.nd.social");
        mapComponentLc.put("name", "lottery");

        stackLc.pop();
        Map<String, Object> mapPlatformLcParent = (Map<String, Object>) stackLc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformLc = new LinkedHashMap<String, Object>(1);
        stackLc.push(mapNativeAndroidPlatformLc);
        mapPlatformLcParent.put("native-android", mapNativeAndroidPlatformLc);

        mapNativeAndroidPlatformLc.put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");

        stackLc.pop();
        mapPlatformLcParent = (Map<String, Object>) stackLc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformLc = new LinkedHashMap<String, Object>(1);
        stackLc.push(mapNativeIosPlatformLc);
        mapPlatformLcParent.put("native-ios", mapNativeIosPlatformLc);

        mapNativeIosPlatformLc.put("class", "LotteryComponent");

        stackLc.pop();
        Map<String, Object> mapLcParent = (Map<String, Object>) stackLc.peek();
        ArrayList<Object> mapTypeLc = new ArrayList<Object>(2);
        stackLc.push(mapTypeLc);
        mapLcParent.put("type", mapTypeLc);
        mapTypeLc.add("native-ios");
        mapTypeLc.add("native-android");

        stackLc.pop();
        stackLc.pop();
        /************** END: app component(lottery) **************/
    }

    /**
     * Same stack pattern, for ele-compulsory-learning-business, with native-android and native-ios
     * class entries.
     */
    private void func_111(Map<String, Object> parentMap) {

        /************** BEGIN: app component(ele-compulsory-learning-business) **************/
        Stack<Object> stackCb = new Stack<Object>();
        stackCb.push(parentMap);

        Object objCb = stackCb.peek();
        Map<String, Object> mapAppCompCb = (Map<String, Object>) (objCb);

        LinkedHashMap<String, Object> mapComponentCbParent = new LinkedHashMap<String, Object>(2);
        stackCb.push(mapComponentCbParent);
        mapAppCompCb.put("component", mapComponentCbParent);

        Map<String, Object> mapComponentCb = (Map<String, Object>) (mapComponentCbParent);
        mapComponentCb.put("namespace", "com.nd.sdp.component");
        mapComponentCb.put("name", "ele-compulsory-learning-business");

        stackCb.pop();
        Map<String, Object> mapPlatformCbParent = (Map<String, Object>) stackCb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformCb = new LinkedHashMap<String, Object>(1);
        stackCb.push(mapNativeAndroidPlatformCb);
        mapPlatformCbParent.put("native-android", mapNativeAndroidPlatformCb);

        mapNativeAndroidPlatformCb.put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");

        stackCb.pop();
        mapPlatformCbParent = (Map<String, Object>) stackCb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformCb = new LinkedHashMap<String, Object>(1);
        stackCb.push(mapNativeIosPlatformCb);
        mapPlatformCbParent.put("native-ios", mapNativeIosPlatformCb);

        mapNativeIosPlatformCb.put("class", "ElearningMyTask_Componment");

        stackCb.pop();
        Map<String, Object> mapCbParent = (Map<String, Object>) stackCb.peek();
        ArrayList<Object> mapTypeCb = new ArrayList<Object>(2);
        stackCb.push(mapTypeCb);
        mapCbParent.put("type", mapTypeCb);
        mapTypeCb.add("native-ios");
        mapTypeCb.add("native-android");

        stackCb.pop();
        stackCb.pop();
        /************** END: app component(ele-compulsory-learning-business) **************/
    }

    /**
     * Same stack pattern, for uc_component under namespace com.nd.sdp, with native-android and
     * native-ios class entries.
     */
    private void func_112(Map<String, Object> parentMap) {

        /************** BEGIN: app component(uc_component) **************/
        Stack<Object> stackUc = new Stack<Object>();
        stackUc.push(parentMap);

        Object objUc = stackUc.peek();
        Map<String, Object> mapAppCompUc = (Map<String, Object>) (objUc);

        LinkedHashMap<String, Object> mapComponentUcParent = new LinkedHashMap<String, Object>(2);
        stackUc.push(mapComponentUcParent);
        mapAppCompUc.put("component", mapComponentUcParent);

        Map<String, Object> mapComponentUc = (Map<String, Object>) (mapComponentUcParent);
        mapComponentUc.put("namespace", "com.nd.sdp");
        mapComponentUc.put("name", "uc_component");

        stackUc.pop();
        Map<String, Object> mapPlatformUcParent = (Map<String, Object>) stackUc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformUc = new LinkedHashMap<String, Object>(1);
        stackUc.push(mapNativeAndroidPlatformUc);
        mapPlatformUcParent.put("native-android", mapNativeAndroidPlatformUc);

        mapNativeAndroidPlatformUc.put("class", "com.nd.sdp.uc.UcComponent");

        stackUc.pop();
        mapPlatformUcParent = (Map<String, Object>) stackUc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformUc = new LinkedHashMap<String, Object>(1);
        stackUc.push(mapNativeIosPlatformUc);
        mapPlatformUcParent.put("native-ios", mapNativeIosPlatformUc);

        mapNativeIosPlatformUc.put("class", "UCComponent");

        stackUc.pop();
        Map<String, Object> mapUcParent = (Map<String, Object>) stackUc.peek();
        ArrayList<Object> mapTypeUc = new ArrayList<Object>(2);
        stackUc.push(mapTypeUc);
        mapUcParent.put("type", mapTypeUc);
        mapTypeUc.add("native-ios");
        mapTypeUc.add("native-android");

        stackUc.pop();
        stackUc.pop();
        /************** END: app component(uc_component) **************/
    }

    /**
     * Same stack pattern, for playingreward, with native-android and native-ios class entries.
     */
    private void func_113(Map<String, Object> parentMap) {

        /************** BEGIN: app component(playingreward) **************/
        Stack<Object> stackPr = new Stack<Object>();
        stackPr.push(parentMap);

        Object objPr = stackPr.peek();
        Map<String, Object> mapAppCompPr = (Map<String, Object>) (objPr);

        LinkedHashMap<String, Object> mapComponentPrParent = new LinkedHashMap<String, Object>(2);
        stackPr.push(mapComponentPrParent);
        mapAppCompPr.put("component", mapComponentPrParent);

        Map<String, Object> mapComponentPr = (Map<String, Object>) (mapComponentPrParent);
        mapComponentPr.put("namespace", "com.nd.social");
        mapComponentPr.put("name", "playingreward");

        stackPr.pop();
        Map<String, Object> mapPlatformPrParent = (Map<String, Object>) stackPr.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformPr = new LinkedHashMap<String, Object>(1);
        stackPr.push(mapNativeAndroidPlatformPr);
        mapPlatformPrParent.put("native-android", mapNativeAndroidPlatformPr);

        mapNativeAndroidPlatformPr.put("class", "com.nd.android.playingreward.RewardComponent");

        stackPr.pop();
        mapPlatformPrParent = (Map<String, Object>) stackPr.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformPr = new LinkedHashMap<String, Object>(1);
        stackPr.push(mapNativeIosPlatformPr);
        mapPlatformPrParent.put("native-ios", mapNativeIosPlatformPr);

        mapNativeIosPlatformPr.put("class", "PlayingRewardComponent");

        stackPr.pop();
        Map<String, Object> mapPrParent = (Map<String, Object>) stackPr.peek();
        ArrayList<Object> mapTypePr = new ArrayList<Object>(2);
        stackPr.push(mapTypePr);
        mapPrParent.put("type", mapTypePr);
        mapTypePr.add("native-ios");
        mapTypePr.add("native-android");

        stackPr.pop();
        stackPr.pop();
        /************** END: app component(playingreward) **************/
    }

    /**
     * Same stack pattern, for remindcomponent, with native-android and native-ios class entries.
     */
    private void func_114(Map<String, Object> parentMap) {
        /************** BEGIN: app component(remindcomponent) **************/
        Stack<Object> stackRc = new Stack<Object>();
        stackRc.push(parentMap);

        Object objRc = stackRc.peek();
        Map<String, Object> mapAppCompRc = (Map<String, Object>) (objRc);

        LinkedHashMap<String, Object> mapComponentRcParent = new LinkedHashMap<String, Object>(2);
        stackRc.push(mapComponentRcParent);
        mapAppCompRc.put("component", mapComponentRcParent);

        Map<String, Object> mapComponentRc = (Map<String, Object>) (mapComponentRcParent);
        mapComponentRc.put("namespace", "com.nd.social");
        mapComponentRc.put("name", "remindcomponent");

        stackRc.pop();
        Map<String, Object> mapPlatformRcParent = (Map<String, Object>) stackRc.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformRc = new LinkedHashMap<String, Object>(1);
        stackRc.push(mapNativeAndroidPlatformRc);
        mapPlatformRcParent.put("native-android", mapNativeAndroidPlatformRc);

        mapNativeAndroidPlatformRc.put("class", "com.nd.android.im.remind.appFactory.RemindComponent");

        stackRc.pop();
        mapPlatformRcParent = (Map<String, Object>) stackRc.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformRc = new LinkedHashMap<String, Object>(1);
        stackRc.push(mapNativeIosPlatformRc);
        mapPlatformRcParent.put("native-ios", mapNativeIosPlatformRc);

        mapNativeIosPlatformRc.put("class", "ReminderComponent");

        stackRc.pop();
        Map<String, Object> mapRcParent = (Map<String, Object>) stackRc.peek();
        ArrayList<Object> mapTypeRc = new ArrayList<Object>(2);
        stackRc.push(mapTypeRc);
        mapRcParent.put("type", mapTypeRc);
        mapTypeRc.add("native-ios");
        mapTypeRc.add("native-android");

        stackRc.pop();
        stackRc.pop();
        /************** END: app component(remindcomponent) **************/
    }

    /**
     * Same stack pattern as the activity component, for rnnews: two native entries, two react
     * entries and four types.
     */
    private void func_115(Map<String, Object> parentMap) {
        /************** BEGIN: app component(rnnews) **************/
        Stack<Object> stackRn = new Stack<Object>();
        stackRn.push(parentMap);

        Object objRn = stackRn.peek();
        Map<String, Object> mapAppCompRn = (Map<String, Object>) (objRn);

        LinkedHashMap<String, Object> mapComponentRnParent = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapComponentRnParent);
        mapAppCompRn.put("component", mapComponentRnParent);

        Map<String, Object> mapComponentRn = (Map<String, Object>) (mapComponentRnParent);
        mapComponentRn.put("namespace", "com.nd.sdp.component");
        mapComponentRn.put("name", "rnnews");

        stackRn.pop();
        Map<String, Object> mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformRn = new LinkedHashMap<String, Object>(1);
        stackRn.push(mapNativeAndroidPlatformRn);
        mapPlatformRnParent.put("native-android", mapNativeAndroidPlatformRn);

        mapNativeAndroidPlatformRn.put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformRn = new LinkedHashMap<String, Object>(1);
        stackRn.push(mapNativeIosPlatformRn);
        mapPlatformRnParent.put("native-ios", mapNativeIosPlatformRn);

        mapNativeIosPlatformRn.put("class", "RNNewsComponent");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapReactAndroidPlatformRn = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapReactAndroidPlatformRn);
        mapPlatformRnParent.put("react-android", mapReactAndroidPlatformRn);

        // One quoted name:version string, the same shape as the activity component's npm value.
        mapReactAndroidPlatformRn.put("npm", "\"@sdp.nd/rn-news\":\"0.1.524\"");
        // Stored as a String, as in the activity component's react-android entry.
        mapReactAndroidPlatformRn.put("build_time", "1563788314284");

        stackRn.pop();
        mapPlatformRnParent = (Map<String, Object>) stackRn.peek();

        LinkedHashMap<String, Object> mapReactIosPlatformRn = new LinkedHashMap<String, Object>(2);
        stackRn.push(mapReactIosPlatformRn);
        mapPlatformRnParent.put("react-ios", mapReactIosPlatformRn);

        mapReactIosPlatformRn.put("npm", "\"@sdp.nd/rn-news\":\"0.1.524\"");
        // Stored as a Long, so this key also has a different type between the two react entries.
        mapReactIosPlatformRn.put("build_time", 1563797169481L);

        stackRn.pop();
        Map<String, Object> mapRnParent = (Map<String, Object>) stackRn.peek();
        // Four entries in the same order as the activity component's type list.
        ArrayList<Object> mapTypeRn = new ArrayList<Object>(4);
        stackRn.push(mapTypeRn);
        mapRnParent.put("type", mapTypeRn);
        mapTypeRn.add("native-ios");
        mapTypeRn.add("native-android");
        mapTypeRn.add("react-ios");
        mapTypeRn.add("react-android");

        stackRn.pop();
        stackRn.pop();
        /************** END: app component(rnnews) **************/
    }

    /**
     * Same stack pattern, for elearning-barrier, with native-android and native-ios class entries.
     */
    private void func_116(Map<String, Object> parentMap) {


        /************** BEGIN: app component(elearning-barrier) **************/
        Stack<Object> stackEb = new Stack<Object>();
        stackEb.push(parentMap);

        Object objEb = stackEb.peek();
        Map<String, Object> mapAppCompEb = (Map<String, Object>) (objEb);

        LinkedHashMap<String, Object> mapComponentEbParent = new LinkedHashMap<String, Object>(2);
        stackEb.push(mapComponentEbParent);
        mapAppCompEb.put("component", mapComponentEbParent);

        Map<String, Object> mapComponentEb = (Map<String, Object>) (mapComponentEbParent);
        mapComponentEb.put("namespace", "com.nd.sdp.component");
        mapComponentEb.put("name", "elearning-barrier");

        stackEb.pop();
        Map<String, Object> mapPlatformEbParent = (Map<String, Object>) stackEb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformEb = new LinkedHashMap<String, Object>(1);
        stackEb.push(mapNativeAndroidPlatformEb);
        mapPlatformEbParent.put("native-android", mapNativeAndroidPlatformEb);

        mapNativeAndroidPlatformEb.put("class", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");

        stackEb.pop();
        mapPlatformEbParent = (Map<String, Object>) stackEb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformEb = new LinkedHashMap<String, Object>(1);
        stackEb.push(mapNativeIosPlatformEb);
        mapPlatformEbParent.put("native-ios", mapNativeIosPlatformEb);

        mapNativeIosPlatformEb.put("class", "ELBR_Component");

        stackEb.pop();
        Map<String, Object> mapEbParent = (Map<String, Object>) stackEb.peek();
        ArrayList<Object> mapTypeEb = new ArrayList<Object>(2);
        stackEb.push(mapTypeEb);
        mapEbParent.put("type", mapTypeEb);
        mapTypeEb.add("native-ios");
        mapTypeEb.add("native-android");

        stackEb.pop();
        stackEb.pop();

        /************** END: app component(elearning-barrier) **************/
    }

    /**
     * Same stack pattern, for qr-code, with native-android and native-ios class entries.
     */
    private void func_117(Map<String, Object> parentMap) {

        /************** BEGIN: app component(qr-code) **************/
        Stack<Object> stackQr = new Stack<Object>();
        stackQr.push(parentMap);

        Object objQr = stackQr.peek();
        Map<String, Object> mapAppCompQr = (Map<String, Object>) (objQr);

        LinkedHashMap<String, Object> mapComponentQrParent = new LinkedHashMap<String, Object>(2);
        stackQr.push(mapComponentQrParent);
        mapAppCompQr.put("component", mapComponentQrParent);

        Map<String, Object> mapComponentQr = (Map<String, Object>) (mapComponentQrParent);
        mapComponentQr.put("namespace", "com.nd.social");
        mapComponentQr.put("name", "qr-code");

        stackQr.pop();
        Map<String, Object> mapPlatformQrParent = (Map<String, Object>) stackQr.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformQr = new LinkedHashMap<String, Object>(1);
        stackQr.push(mapNativeAndroidPlatformQr);
        mapPlatformQrParent.put("native-android", mapNativeAndroidPlatformQr);

        mapNativeAndroidPlatformQr.put("class", "com.nd.qrcode.module.QRCodeComponent");

        stackQr.pop();
        mapPlatformQrParent = (Map<String, Object>) stackQr.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformQr = new LinkedHashMap<String, Object>(1);
        stackQr.push(mapNativeIosPlatformQr);
        mapPlatformQrParent.put("native-ios", mapNativeIosPlatformQr);

        mapNativeIosPlatformQr.put("class", "QRCodeComponent");

        stackQr.pop();
        Map<String, Object> mapQrParent = (Map<String, Object>) stackQr.peek();
        ArrayList<Object> mapTypeQr = new ArrayList<Object>(2);
        stackQr.push(mapTypeQr);
        mapQrParent.put("type", mapTypeQr);
        mapTypeQr.add("native-ios");
        mapTypeQr.add("native-android");

        stackQr.pop();
        stackQr.pop();
        /************** END: app component(qr-code) **************/
    }

    /**
     * Same stack pattern, for ndvote under namespace com.nd.social.component, with native-android
     * and native-ios class entries.
     */
    private void func_118(Map<String, Object> parentMap) {

        /************** BEGIN: app component(ndvote) **************/
        Stack<Object> stackNv = new Stack<Object>();
        stackNv.push(parentMap);

        Object objNv = stackNv.peek();
        Map<String, Object> mapAppCompNv = (Map<String, Object>) (objNv);

        LinkedHashMap<String, Object> mapComponentNvParent = new LinkedHashMap<String, Object>(2);
        stackNv.push(mapComponentNvParent);
        mapAppCompNv.put("component", mapComponentNvParent);

        Map<String, Object> mapComponentNv = (Map<String, Object>) (mapComponentNvParent);
        mapComponentNv.put("namespace", "com.nd.social.component");
        mapComponentNv.put("name", "ndvote");

        stackNv.pop();
        Map<String, Object> mapPlatformNvParent = (Map<String, Object>) stackNv.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformNv = new LinkedHashMap<String, Object>(1);
        stackNv.push(mapNativeAndroidPlatformNv);
        mapPlatformNvParent.put("native-android", mapNativeAndroidPlatformNv);

        mapNativeAndroidPlatformNv.put("class", "com.nd.sdp.android.ndvote.VoteComponent");

        stackNv.pop();
        mapPlatformNvParent = (Map<String, Object>) stackNv.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformNv = new LinkedHashMap<String, Object>(1);
        stackNv.push(mapNativeIosPlatformNv);
        mapPlatformNvParent.put("native-ios", mapNativeIosPlatformNv);

        mapNativeIosPlatformNv.put("class", "NDVoteComponent");

        stackNv.pop();
        Map<String, Object> mapNvParent = (Map<String, Object>) stackNv.peek();
        ArrayList<Object> mapTypeNv = new ArrayList<Object>(2);
        stackNv.push(mapTypeNv);
        mapNvParent.put("type", mapTypeNv);
        mapTypeNv.add("native-ios");
        mapTypeNv.add("native-android");

        stackNv.pop();
        stackNv.pop();
        /************** END: app component(ndvote) **************/
    }

    /**
     * Same stack pattern, for lbs, with native-android and native-ios class entries.
     */
    private void func_119(Map<String, Object> parentMap) {
        /************** BEGIN: app component(lbs) **************/
        Stack<Object> stackLb = new Stack<Object>();
        stackLb.push(parentMap);

        Object objLb = stackLb.peek();
        Map<String, Object> mapAppCompLb = (Map<String, Object>) (objLb);

        LinkedHashMap<String, Object> mapComponentLbParent = new LinkedHashMap<String, Object>(2);
        stackLb.push(mapComponentLbParent);
        mapAppCompLb.put("component", mapComponentLbParent);

        Map<String, Object> mapComponentLb = (Map<String, Object>) (mapComponentLbParent);
        mapComponentLb.put("namespace", "com.nd.social");
        mapComponentLb.put("name", "lbs");

        stackLb.pop();
        Map<String, Object> mapPlatformLbParent = (Map<String, Object>) stackLb.peek();

        LinkedHashMap<String, Object> mapNativeAndroidPlatformLb = new LinkedHashMap<String, Object>(1);
        stackLb.push(mapNativeAndroidPlatformLb);
        mapPlatformLbParent.put("native-android", mapNativeAndroidPlatformLb);

        mapNativeAndroidPlatformLb.put("class", "com.nd.social.lbs.component.LbsCompontent");

        stackLb.pop();
        mapPlatformLbParent = (Map<String, Object>) stackLb.peek();

        LinkedHashMap<String, Object> mapNativeIosPlatformLb = new LinkedHashMap<String, Object>(1);
        stackLb.push(mapNativeIosPlatformLb);
        mapPlatformLbParent.put("native-ios", mapNativeIosPlatformLb);

        mapNativeIosPlatformLb.put("class", "LBSComponent");

        stackLb.pop();
        Map<String, Object> mapLbParent = (Map<String, Object>) stackLb.peek();
        ArrayList<Object> mapTypeLb = new ArrayList<Object>(2);
        stackLb.push(mapTypeLb);
        mapLbParent.put("type", mapTypeLb);
        mapTypeLb.add("native-ios");
        mapTypeLb.add("native-android");

        stackLb.pop();
        // This second pop removes parentMap and empties the stack, just as in every other method
        // here.
        stackLb.pop();
        /************** END: app component(lbs) **************/
    }
}
