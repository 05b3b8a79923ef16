package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Fills a root map with descriptors for individual app components. Each private method here
// adds one component entry with its namespace, name, native class names and types.
public class G_app_components implements IJsonListCreator{
    /**
     * Writes the js-build-tool entry into root under "component", "native-android" and "type". Any
     * of these keys already in root are replaced, and other keys in root are left as they were. A
     * null root fails with a NullPointerException at the first put.
     */
    private void addBuildToolComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        // root sits at the bottom of the stack. Each put(key, stack.push(child)) below works
        // because Java evaluates the peek() receiver before the push() argument. The child
        // therefore goes into the current top and then becomes the new top. Doing the push as a
        // separate statement before the put would put the child into itself.
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            ((Map)stack.peek()).put("name", "js-build-tool");

            // Return to root. Without this pop, "native-android" would be nested inside the
            // component map instead of sitting beside it.
            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            // Every child map must be popped before the next key, so each put lands in root. The
            // LinkedHashMap sizes are only starting capacities, not limits.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("native-android");

            // The "type" entries name the block keys written above, here only native-android.
            // ArrayList keeps the order in which they are added.
            stack.pop();
        }

        // Empties the stack. The stack is local, so only the entries written into root outlast the
        // call.
        stack.pop();
    }

    /**
     * Writes only "component" and "type", with no platform block. If the same root was filled by
     * an earlier call, a "native-android" or "native-ios" key left by that call stays in root.
     */
    private void addPhotopickerComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "photopicker");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("library");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * iOS-only entry. Both its "native-ios" block and its type list name only that platform.
     */
    private void addQcBlockComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "qc-block-component");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "QCBlockComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("native-ios");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes both platform blocks. Because root keeps insertion order, its keys come out as
     * component, native-android, native-ios, type. The type list puts native-ios first.
     */
    private void addBackpackComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "backpack");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.backpacksystem.activity.BackpackComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "BackpackComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The type list pairs "library" with "native-android", and only the Android block is written.
     */
    private void addOrgServerAdapterComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.android.org.server.adapter");
            ((Map)stack.peek()).put("name", "orgserveradapter");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.cq.commonres.UserAdapterComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes a "local-h5" block in place of any native block, and the type list names local-h5 to
     * match.
     */
    private void addVotingComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "voting");

            stack.pop();
        }

        ((Map)stack.peek()).put("local-h5", stack.push(new LinkedHashMap(4)));
        {
            ((Map)stack.peek()).put("host", "https://packages.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.social/voting/local-h5/1563797169481/test");
            ((Map)stack.peek()).put("npm", "\"@sdp.nd/voting-h5\":\"3.5.13\"");
            ((Map)stack.peek()).put("build_time", 1563797169481L);
            ((Map)stack.peek()).put("version", "3.5.13");

            // The local-h5 map holds four entries. build_time is stored as a Long. 1563797169481
            // is above int's maximum of 2147483647, so the L suffix is required. The same digits
            // appear as a path segment in "host". "version" equals the version inside the "npm"
            // value. "npm" is one plain string with escaped quotes, "@sdp.nd/voting-h5":"3.5.13",
            // not a nested map.
            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(1)));
        {
            ((ArrayList)stack.peek()).add("local-h5");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes both platform blocks, with different class names for Android and iOS.
     */
    private void addLectureComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "lecture-management2");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "nd.sdp.elearning.lecture.LectureComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "LectureComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The iOS class name differs in form from the Android one and is stored exactly as written.
     */
    private void addPblRankingComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.pbl");
            ((Map)stack.peek()).put("name", "pblrankinglist");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "PBL_RankingList");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The namespace, Android class and iOS class use different spellings of the search name. Each
     * is stored as given.
     */
    private void addEleSearchComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.elsearch");
            ((Map)stack.peek()).put("name", "ele-search");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.ele.android.search.EleSearchComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ElearningSearchComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Both platform blocks are written and both appear in the type list. The Android "class" value
     * is stored as written.
     */
    private void addNetworkMonitorComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "networkmonitorservercomponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "NetworkMonitorServiceComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The type list pairs "library" with "native-android", and only the Android block is written.
     */
    private void addBackpackSdkComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "backpack-sdk");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes both platform blocks. The Android class's package repeats the namespace.
     */
    private void addVideoComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
            ((Map)stack.peek()).put("name", "video");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.android.video.player.VideoPlayerComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ElearnVideoComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The iOS class name is stored with its exact spelling, which differs from the Android one.
     */
    private void addCloudAtlasComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
            ((Map)stack.peek()).put("name", "cloud-atlas-component-bussiness");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "CloudAltasComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes both platform blocks for elearning-h5.
     */
    private void addElearningH5Component(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "elearning-h5");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "ELearningH5Component");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * Writes both platform blocks for im.
     */
    private void addImComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.social");
            ((Map)stack.peek()).put("name", "im");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.module_im.appFactoryComponent.IMComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "IMSComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

    /**
     * The only entry with three type values. The list capacity is 3, and "library" sits between
     * the two platform names in the order added.
     */
    private void addSensitiveWordComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.sensitivewordfilter");
            ((Map)stack.peek()).put("name", "sensitivewordfilter");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "com.nd.android.censorsdk.CensorComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "SensitiveWordComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(3)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("library");
            ((ArrayList)stack.peek()).add("native-android");

            // Popping the type list returns to root. The final pop then empties the stack.
            stack.pop();
        }

        stack.pop();
    }

    /**
     * Both platform blocks are written and both appear in the type list. The Android "class" value
     * is stored as written.
     */
    private void addOrgTreeComponent(Map<String, Object> root) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(root);

        ((Map)stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        {
            ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
            ((Map)stack.peek()).put("name", "im-orgtree-plugin");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-android", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "");

            stack.pop();
        }

        ((Map)stack.peek()).put("native-ios", stack.push(new LinkedHashMap(1)));
        {
            ((Map)stack.peek()).put("class", "OrgTreeComponent");

            stack.pop();
        }

        ((Map)stack.peek()).put("type", stack.push(new ArrayList<String>(2)));
        {
            ((ArrayList)stack.peek()).add("native-ios");
            ((ArrayList)stack.peek()).add("native-android");

            stack.pop();
        }

        stack.pop();
    }

}
