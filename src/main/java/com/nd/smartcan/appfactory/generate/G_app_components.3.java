package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The unchecked casts below are what this annotation silences. Every object pushed onto a stack is
 * created here as a LinkedHashMap or ArrayList, except the bottom entry, which is the caller's
 * map. Nested maps keep their keys in insertion order. The key order in data itself depends on the
 * map the caller passes.
 */
@SuppressWarnings("unchecked")
public class G_app_components implements IJsonListCreator {

    // Each func_N fills the given map with one component entry ("component", platform sections, "type");
    // the stack tracks the map or list currently being filled.

    private void func_17(Map<String, Object> data) {
        // The caller's map must be non-null and must accept put. A null map fails on the first
        // put, and an unmodifiable one throws. Existing "component", platform or "type" keys in it
        // are replaced, not merged.
        Stack<Object> stk = new Stack<Object>();

        // data stays at the bottom of the stack for the whole method, so every pop returns to it
        // and no peek here ever meets an empty stack.
        stk.push(data);

        Object expressionMap0 = stk.peek();

        // The child map is attached to its parent before it is filled. The parent holds the same
        // reference, so the puts that follow show up inside data. The capacity is only a sizing
        // hint, not a limit.
        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "payment");

        // This pop must come before the next section. Without it the next peek would return the
        // "component" map, and "native-android" would end up nested inside it instead of in data.
        stk.pop();

        Object expressionMap2 = stk.peek();

        // Same pattern as "component": push, attach to data, then fill through peek, then pop.
        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "NDPaymentComponent");

        stk.pop();

        Object expressionList0 = stk.peek();

        // The order of names in "type" is independent of the order of the sections. Here the
        // sections go in android then ios, while the list names ios first.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        // After this pop the stack holds only data again. The nested objects stay reachable only
        // through data once the method returns.
        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * Only an online-h5 section, so "type" has a single entry.
     */
    private void func_18(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "group-space-biz");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("online-h5", stk.peek());

        // The host value is stored as literal text with the ${...} intact. Nothing in this class
        // substitutes the placeholder.
        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("host", "${groupSpaceHost}");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("online-h5");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * Four platform sections, each with a matching "type" entry. The list is sized 4 to hold them.
     */
    private void func_19(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "socialshop");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.android.store.StoreComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "SocialShopComponent");

        stk.pop();

        Object expressionMap6 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap6).put("react-android", stk.peek());

        // npm holds one string with its quotes escaped, a "name":"version" pair as text, not a
        // nested map.
        Object expressionMap7 = stk.peek();

        ((Map<String, Object>) expressionMap7).put("npm", "\"@sdp.nd/rn-socialshop\":\"1.0.0\"");
        ((Map<String, Object>) expressionMap7).put("build_time", "1563788314284");

        stk.pop();

        Object expressionMap8 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap8).put("react-ios", stk.peek());

        // build_time here is a Long, while the react-android section above stores it as a String.
        // Readers of these entries cannot assume a single type for that key.
        Object expressionMap9 = stk.peek();

        ((Map<String, Object>) expressionMap9).put("npm", "\"@sdp.nd/rn-socialshop\":\"1.0.0\"");
        ((Map<String, Object>) expressionMap9).put("build_time", 1563797169481L);

        stk.pop();

        Object expressionList0 = stk.peek();

        // "type" lists the native entries before the react ones, which is not the order in which
        // the sections were added.
        stk.push(new ArrayList<Object>(4));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");
        ((ArrayList<Object>) expressionList1).add("react-ios");
        ((ArrayList<Object>) expressionList1).add("react-android");

        stk.pop();

        Object expressionMap10 = stk.peek();
    }

    /**
     * Same shape as func_17: component, native-android, native-ios, then a two-entry "type".
     */
    private void func_20(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "wallet");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.star.wallet.base.WalletComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "WalletComponent");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * Only a native-ios section is written, and "type" names just that platform.
     */
    private void func_21(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "iappay");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "MUPApplePayKit");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * There are no platform sections. "type" is still written as an empty list, so the key is
     * present even though nothing is in it.
     */
    private void func_22(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "e101-extend");

        stk.pop();

        Object expressionList0 = stk.peek();

        // Capacity 0 is valid for ArrayList. The list grows if anything is added later.
        stk.push(new ArrayList<Object>(0));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        stk.pop();

        Object expressionMap2 = stk.peek();
    }

    private void func_23(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "reportsdk");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.quaviro.maf.QcMafComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "QualityReportSDKComponent");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * "type" names "library" as well as native-android, but only a native-android section is
     * written. A name in "type" does not imply a section of that name.
     */
    private void func_24(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "ui-qrcode");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        stk.pop();

        Object expressionList0 = stk.peek();

        // Sized 2 for the two names, although only one platform section exists.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * Same shape as func_24: one native-android section, with "library" and native-android in
     * "type".
     */
    private void func_25(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "flashchat");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * One native-android section, and "type" holds only that name.
     */
    private void func_26(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "download-manager");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * Same shape as func_17, with a native-android and a native-ios class.
     */
    private void func_27(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "elearning-course");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.hy.android.course.CourseComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ElearnCourse2Component");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * iOS only, like func_21.
     */
    private void func_28(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "wechatshare");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "SocialShareWechatComponent");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

    /**
     * No platform section at all, yet "type" is non-empty. It holds only "library", so a reader
     * cannot expect a section for every listed name.
     */
    private void func_29(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "inputpanel");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(1));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("library");

        stk.pop();

        Object expressionMap2 = stk.peek();
    }

    /**
     * Same shape as func_17: both native sections and both native names in "type".
     */
    private void func_30(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "elearn-enroll");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.hy.android.enroll.EnrollComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ElearnEnroll2Component");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * Same shape as func_17.
     */
    private void func_31(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>) expressionMap1).put("name", "floating-button");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "FloatingButtonComponent");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * No platform sections and an empty "type", like func_22, but under a different namespace.
     */
    private void func_32(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.sdp.app.factory.build");
        ((Map<String, Object>) expressionMap1).put("name", "apf-ci");

        stk.pop();

        Object expressionList0 = stk.peek();

        // Empty list again, so the "type" key exists and no names are in it.
        stk.push(new ArrayList<Object>(0));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        stk.pop();

        Object expressionMap2 = stk.peek();
    }

    /**
     * Same shape as func_17. The namespace differs from the other entries, and the name is reused
     * as given.
     */
    private void func_33(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.hy");
        ((Map<String, Object>) expressionMap1).put("name", "elearning");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-android", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "com.nd.sdp.android.module.mutual.MutualComponent");

        stk.pop();

        Object expressionMap4 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap4).put("native-ios", stk.peek());

        Object expressionMap5 = stk.peek();

        ((Map<String, Object>) expressionMap5).put("class", "ELMUCComplexTab");

        stk.pop();

        Object expressionList0 = stk.peek();

        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("native-android");

        stk.pop();

        Object expressionMap6 = stk.peek();
    }

    /**
     * One native-ios section, while "type" names native-ios and then "library".
     */
    private void func_34(Map<String, Object> data) {
        Stack<Object> stk = new Stack<Object>();

        stk.push(data);

        Object expressionMap0 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));

        ((Map<String, Object>) expressionMap0).put("component", stk.peek());

        Object expressionMap1 = stk.peek();

        ((Map<String, Object>) expressionMap1).put("namespace", "com.nd.social");
        ((Map<String, Object>) expressionMap1).put("name", "mui-load");

        stk.pop();

        Object expressionMap2 = stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));

        ((Map<String, Object>) expressionMap2).put("native-ios", stk.peek());

        Object expressionMap3 = stk.peek();

        ((Map<String, Object>) expressionMap3).put("class", "MUILoadView");

        stk.pop();

        Object expressionList0 = stk.peek();

        // Sized 2 for the two names in "type", not for the single section above.
        stk.push(new ArrayList<Object>(2));

        ((Map<String, Object>) expressionList0).put("type", (ArrayList) stk.peek());

        Object expressionList1 = stk.peek();

        ((ArrayList<Object>) expressionList1).add("native-ios");
        ((ArrayList<Object>) expressionList1).add("library");

        stk.pop();

        Object expressionMap4 = stk.peek();
    }

}
