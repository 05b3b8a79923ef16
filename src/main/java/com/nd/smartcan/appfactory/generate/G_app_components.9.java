package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 生成app_components.json的数据
 */
public class G_app_components implements IJsonListCreator {

    /**
     * Fills the given map with one component entry: a "component" block (namespace and name), one
     * block per native platform holding its class name, then a "type" list naming the kinds
     * present. The map must be non-null and writable. Existing keys are overwritten, so calling
     * this twice on one map still leaves a single entry.
     */
    private void func_120(Map<String, Object> map){
        // The stack tracks the map currently being filled. Its bottom is always the caller's map.
        // Each nested block is put, pushed, filled and popped, so the root is back on top between
        // blocks.
        Stack<Object> stack = new Stack<>();
        // Only the child blocks are LinkedHashMaps with a known key order. The order of the root
        // keys depends on the map type the caller passes in.
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        // The nested map is read back from the root rather than kept in a local. The following
        // casts to Map hold only while the top of the stack really is a Map.
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "flower");
        // Without this pop the platform blocks below would be written inside "component" instead
        // of at the root.
        stack.pop();

        //Android
        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        // The capacities (2 for namespace and name, 1 for the single class) match the entry
        // counts. They are only sizing hints, so adding a key just grows the map.
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.android.flower.FlowerComponent");
        stack.pop();

        //ios
        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "SendFlowerComponent");
        stack.pop();

        ((Map) stack.peek()).put("type", new ArrayList<>(2));
        // The top is now an ArrayList, so these adds cast to ArrayList. Element order is kept,
        // with native-ios first and native-android second. The pop below returns the root to the
        // top for any further keys.
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_121(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-note");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ENTNoteComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_122(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "nd-gallery-pagerplugin");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_123(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.courseware");
        ((Map)stack.peek()).put("name", "courseware-exercise-weaver");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ExerciseWeaverComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(3));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_124(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.hy");
        ((Map)stack.peek()).put("name", "e-exam");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.ele.exam.ExamComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "elearn_examComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_125(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "mui-segmentedviewcontroller");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("library");
        stack.pop();
    }

    private void func_126(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.edu.component");
        ((Map)stack.peek()).put("name", "el-router");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.edu.router.sdk.EleRouterComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "ELERouterComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_127(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.courseware");
        ((Map)stack.peek()).put("name", "courseware-exercise-master");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "CoursewareExerciseMasterComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(3));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_128(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "ele-my-study");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "Elearn_my_studyComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_129(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "im-h5");
        stack.pop();

        ((Map)stack.peek()).put("widget", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("widget"));
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("widget");
        stack.pop();
    }

    private void func_130(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "imcustomservice");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.sdp.im.customerservice.component.CustomerServiceComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        // The iOS class name is kept as given, independent of the Android class name.
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "AILearningAssistantComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_131(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        ((Map)stack.peek()).put("name", "appfontcomponent");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.appfont.component.FontSizeComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "MUPAppFontComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_132(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social3");
        ((Map)stack.peek()).put("name", "orgs");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-android"));
        ((Map)stack.peek()).put("class", "com.nd.social3.org.internal.OrgComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap<>(1));
        stack.push(((Map)stack.peek()).get("native-ios"));
        ((Map)stack.peek()).put("class", "OrgComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(2));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
    }

    private void func_133(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        ((Map)stack.peek()).put("name", "mui-pullrefreshview");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("library");
        stack.pop();
    }

    private void func_134(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map)stack.peek()).put("component", new LinkedHashMap<>(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("namespace", "com.nd.apf.h5");
        ((Map)stack.peek()).put("name", "widget");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList<>(1));
        stack.push(((Map)stack.peek()).get("type"));
        ((ArrayList)stack.peek()).add("local-h5");
        stack.pop();

        ((Map)stack.peek()).put("local-h5", new LinkedHashMap<>(3));
        stack.push(((Map)stack.peek()).get("local-h5"));
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/mveri/android/product/com.nd.apf.h5/widget/widget/1563797169481/test");
        ((Map)stack.peek()).put("build_time", 1563797169481L);
        ((Map)stack.peek()).put("version", "1563797169481");
        stack.pop();
    }
}
