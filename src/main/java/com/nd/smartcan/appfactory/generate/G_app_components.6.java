package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds one private builder per component. Each builder writes straight into the map it is given
 * and returns nothing, so its only result is that map. Each builder also makes its own stack, so
 * calls share no state.
 */
public class G_app_components implements IJsonListCreator {

    // Each method fills one component entry into the given map; the stack tracks the object currently being filled.
    private void func_69(Map<String, Object> jsonMap){
        // A null jsonMap fails with a NullPointerException at the first put. Keys already in
        // jsonMap, such as component or type, are replaced, not merged, so calling a second
        // builder on the same map overwrites the first entry.
        Stack<Object> sStack = new Stack<>();
        // The caller's map must be at the bottom of the stack. In each put below, peek() picks the
        // receiver before push() runs in the argument, so the new child is stored in the current
        // top and only then becomes the top itself. If push ran first, the child map would be
        // stored inside itself.
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "groupshareplug-in");
        // Every push needs exactly one pop before the next top-level put. Without this pop,
        // native-android would be written into the component map instead of jsonMap.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
        // The LinkedHashMap keeps insertion order, so namespace stays ahead of name when these
        // nested maps are walked. The capacity hints of 2 and 1 match the number of keys put in
        // each map.
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "GroupShareComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        // After this pop only jsonMap is left on the stack. This entry therefore adds four
        // top-level keys, in order: component, native-android, native-ios, type.
        sStack.pop();

        Map map = (Map) sStack.peek();

    }

    private void func_70(Map<String, Object> jsonMap){

        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "timepicker");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        // Entries built only for Android write an empty class string and no native-ios key. Their
        // type list starts with library, then native-android.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_71(Map<String, Object> jsonMap){

        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "qcapplanuchsdkbiz");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        // Here the Android class is empty but the iOS class is set. The type list still names both
        // native platforms, so type does not follow from which class strings are non-empty.
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "QCAppLanuchSDKComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }


    private void func_72(Map<String, Object> jsonMap){

        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "catalogservice");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "CACCatalogComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_73(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "demo-rn");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "RNCommonComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_74(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.social");
        ((Map)sStack.peek()).put("name", "socialShare");
        // Namespaces differ between entries; this one and rewardcenter use com.nd.social, so
        // namespace cannot be treated as fixed across builders.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.android.socialshare.config.ShareComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "SocialShareComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_75(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "ele-qa");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.hy.android.sdp.qa.SdkComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "Elearn_QAComponment");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_76(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "ui-emotion-panel");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_77(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "e101-exam");
        // This entry writes no platform maps, and type is an empty list of capacity 0. jsonMap
        // therefore gets only the component and type keys.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(0)));
        ArrayList list = (ArrayList) sStack.peek();
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_78(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "bannerlayout");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_79(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "aggregationsearchcomponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "AggregateSearchComponent");
        // This type list holds three tags, so it is sized 3. Its order, native-ios then library
        // then native-android, is kept as added.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_80(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.social");
        ((Map)sStack.peek()).put("name", "rewardcenter");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "PrivilegeSDK");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_81(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.pbl");
        ((Map)sStack.peek()).put("name", "pblcomponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "pbl_component");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_82(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component.common");
        ((Map)sStack.peek()).put("name", "nd-avatarloader");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_83(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "e101-collection");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.ele.collection.EleCollectionComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "elearn_collectionComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_84(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.library");
        ((Map)sStack.peek()).put("name", "cscom");
        // Two other entries do not use com.nd.sdp.component: this one uses com.nd.sdp.library, and
        // nd-avatarloader uses com.nd.sdp.component.common.
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.cs.CsComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "CSComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(2)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_85(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "countryselect");
        sStack.pop();

        ((Map)sStack.peek()).put("native-android", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "com.nd.sdp.android.countryselect.CountrySelectComponent");
        sStack.pop();

        ((Map)sStack.peek()).put("native-ios", sStack.push(new LinkedHashMap(1)));
        ((Map)sStack.peek()).put("class", "MUICountrySelect");
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(3)));
        ((ArrayList)sStack.peek()).add("native-ios");
        ((ArrayList)sStack.peek()).add("library");
        ((ArrayList)sStack.peek()).add("native-android");
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

    private void func_86(Map<String, Object> jsonMap){
        Stack<Object> sStack = new Stack<>();
        sStack.push(jsonMap);

        ((Map)sStack.peek()).put("component", sStack.push(new LinkedHashMap(2)));
        ((Map)sStack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)sStack.peek()).put("name", "apm-suite");
        // Same shape as the e101-exam entry: a component map and an empty type list, with no
        // native-android or native-ios key.
        sStack.pop();

        ((Map)sStack.peek()).put("type", sStack.push(new ArrayList(0)));
        ArrayList list = (ArrayList) sStack.peek();
        sStack.pop();

        Map map = (Map) sStack.peek();
    }

}
