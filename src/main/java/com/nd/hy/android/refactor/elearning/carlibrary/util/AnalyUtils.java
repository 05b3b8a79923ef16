/*
 * Turns model objects into display values by running JavaScript for each field through Rhino, then
 * expanding inline formatting macros in the results. getValue, getValueInteger and getLabel look
 * up a script in a map by label. getObjectValue then serializes the object to JSON, and runScript
 * calls the script's GetValue function with that JSON and the app build time. getLabel also passes
 * the text through getFunReplace, which uses gexMactchers to rewrite tokens such as FunToYMD{...}
 * or FunKeepTwo{...}, and colours it with the results of more scripts. doAnalysis is a separate
 * path that walks the object's JSON along a dot-separated path and runs no script.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AnalyUtils {



    /**
     * In a doAnalysis path, this segment means the member before it holds JSON text that must be
     * parsed into an object before the walk continues.
     */
    public static final String STRING_TO_OBJECT = "String_To_Object";
    public static final String TAG = AnalyUtils.class.getName();


    public static final String FunToYMD = "FunToYMD";

    /**
     * This is the token template that pairs with PatternRegEx. The regex captures x from "{[x]}",
     * and formatting x back into this template rebuilds the full token so it can be replaced.
     */
    public static final String replaceEx = "{[%s]}";
    public static final String replaceFunToYMDEx = FunToYMD+"{%s}";

    public static final String PatternRegEx = "(?<=\\{\\[)(.+?)(?=\\]\\})";
    /**
     * The lookbehind needs the macro name directly followed by "{". So this pattern does not match
     * inside "FunToYMDHM{...}" or "FunToYMDHMS{...}". The lazy capture stops at the first "}".
     */
    public static final String PatternRegExFunToYMD = "(?<="+FunToYMD+"\\{)(.+?)(?=\\})";

    public static final String FunUrlEncode="FunUrlEncode";
    public static final String replaceFunUrlEncode = FunUrlEncode+"{%s}";
    public static final String PatternRegExFunUrlEncode = "(?<="+FunUrlEncode+"\\{)(.+?)(?=\\})";


    /**
     * "FunUrlEncodee" contains "FunUrlEncode", so getUrlEncode's contains check also passes on
     * these tokens. Its regex still needs "{" right after the shorter name, so each method
     * rewrites only its own tokens.
     */
    public static final String FunUrlEncode2="FunUrlEncodee";
    public static final String replaceFunUrlEncode2 = FunUrlEncode2+"{%s}";
    public static final String PatternRegExFunUrlEncode2 = "(?<="+FunUrlEncode2+"\\{)(.+?)(?=\\})";


    public static final String FunToYMDHM="FunToYMDHM";
    public static final String replaceFunToYMDHMEx = FunToYMDHM+"{%s}";
    public static final String PatternRegExFunToYMDHM = "(?<="+FunToYMDHM+"\\{)(.+?)(?=\\})";

    public static final String FunToYMDHMS="FunToYMDHMS";
    public static final String replaceFunToYMDHMSEx = FunToYMDHMS+"{%s}";
    public static final String PatternRegExFunToYMDHMS = "(?<="+FunToYMDHMS+"\\{)(.+?)(?=\\})";


    public static final String FunKeepTwo="FunKeepTwo";
    public static final String replaceFunKeepTwo = FunKeepTwo+"{%s}";
    public static final String PatternRegExFunFunKeepTwo = "(?<="+FunKeepTwo+"\\{)(.+?)(?=\\})";

    /**
     * Each step returns its input unchanged when the input is blank or has no token of its kind.
     * For "FunKeepTwo{3.14159}", only getKeepTwo changes the text: it replaces the whole token
     * with StringUtil.getFloatString2("3.14159").
     */
    public static String getFunReplace(String conent){
        String replace=getTimeYMDHMReplace(conent);

        replace=getTimeYMDReplace(replace);


        replace=getTimeYMDHMSReplace(replace);

        replace=getKeepTwo(replace);
        replace=getUrlEncode(replace);
        replace=getUrlEncode2(replace);
        return replace;
    }


    /**
     * All six macro methods follow this pattern: collect each argument with gexMactchers, format
     * it, and replace the rebuilt token. String.replace swaps every occurrence, so when an
     * argument repeats, the later loop passes find nothing left to replace.
     */
    public static String getTimeYMDReplace(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunToYMD)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunToYMD);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= TimeUtils.formatToYMD(time);
                    conent= conent.replace(String.format(replaceFunToYMDEx,time) ,temp);

                    temp="";
                }
            }
        }

        return conent;
    }

    public static String getTimeYMDHMReplace(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunToYMDHM)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunToYMDHM);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= TimeUtils.formatToYMDHM(time);
                    conent= conent.replace(String.format(replaceFunToYMDHMEx,time) ,temp);
                    temp="";
                }
            }
        }

        return conent;
    }

    public static String getUrlEncode2(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunUrlEncode2)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunUrlEncode2);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= UrlEncodeUtil.encode(time);
                    conent= conent.replace(String.format(replaceFunUrlEncode2,time) ,temp);
                    temp="";
                }
            }
        }
        return conent;
    }

    public static String getUrlEncode(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunUrlEncode)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunUrlEncode);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= UrlEncodeUtil.encode(time);
                    conent= conent.replace(String.format(replaceFunUrlEncode,time) ,temp);
                    temp="";
                }
            }
        }
        return conent;
    }

    public static String getKeepTwo(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunKeepTwo)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunFunKeepTwo);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= StringUtil.getFloatString2(time);
                    conent= conent.replace(String.format(replaceFunKeepTwo,time) ,temp);
                    temp="";
                }
            }
        }
        return conent;
    }

    public static String getTimeYMDHMSReplace(String conent){
        if(!StringUtil.isBlank(conent)&&conent.contains(FunToYMDHMS)){
            List<String> listMacher= gexMactchers(conent,PatternRegExFunToYMDHMS);
            if(listMacher!=null&&!listMacher.isEmpty()){
                String temp="";
                for(String time:listMacher){
                    temp= TimeUtils.formatToYMDHMS(time);
                    conent= conent.replace(String.format(replaceFunToYMDHMSEx,time) ,temp);
                    temp="";
                }
            }
        }
        return conent;
    }

    /**
     * 获取Integer
     * @param object
     * @param label
     * @param map
     * @return
     */
    public static Integer getValueInteger(Object object, String label, Map<String, Object> map) {
        // Returns null when the label has no String script or when the script output cannot be
        // parsed. The parse goes through a double, so a result like "3.0" can still yield an
        // Integer.
        Integer rel = null;
        Object jsStr = map.get(label);
        if (jsStr != null && jsStr instanceof String) {
            String temp = getObjectValue(object, (String) jsStr);
            rel= StringUtil.parseStringToIntegerByDouble(temp,null);
        }
        return rel;
    }

    /**
     * 获取String
     * @param object
     * @param label
     * @param map
     * @return
     */
    public static String getValue(Object object, String label, Map<String, Object> map) {
        // Returns null only when the map holds no String script for the label. A script that fails
        // gives "" from runScript.
        String rel = null;
        Object jsStr = map.get(label);
        if (jsStr != null && jsStr instanceof String) {
            String temp = getObjectValue(object, (String) jsStr);
            rel = temp;
        }
        return rel;
    }


    /**
     * 存在背景颜色
     * @param object
     * @param label
     * @param map
     * @return
     */
    public static CharSequence getLabel(Object object, String label,Map<String, Object> map) {
        // A blank result is returned as it is, without styling. Otherwise both colour scripts are
        // optional and default to "".
        CharSequence rel=null;
        Object jsStr = map.get(label);
        if(jsStr != null && jsStr instanceof String){
            String temp=getObjectValue(object, (String) jsStr);
            temp=getFunReplace(temp);
            if(StringUtil.isBlank(temp)){
                rel=temp;
            }else{
                // The colour scripts are found by suffixing the label. For label "title" the keys
                // are "title_bg_color" and "title_color", and each runs against the same object.
                Object jsStrBg=map.get(label+"_bg_color");
                temp=temp+"";
                String bgColor="";
                if(jsStrBg != null && jsStrBg instanceof String){
                    bgColor=getObjectValue(object, (String) jsStrBg);
                }


                Object jsStrColor=map.get(label+"_color");

                String color="";
                if(jsStrColor != null && jsStrColor instanceof String){
                    color=getObjectValue(object, (String) jsStrColor);
                }

                rel=TextStyleUtils.getBackgroundColorAndColorfulText(temp,bgColor,color);
            }
        }
        return rel;
    }


    /**
     * Every script handed to getObjectValue must define a function with this name that takes the
     * object JSON and the build time.
     */
    public static final String JSFunName = "GetValue";

    /**
     * 按点分隔的路径从对象的JSON中取值
     * [任意类][.][任意属性][.][任意属性]，数组用 [属性][.][下标] 表示
     * [任意类]["String_To_Object"][.][任意属性] 支持把String类型的属性转化为Object
     * 例如
     *
     * jsString:document.title.String_To_Object.text
     *
     * @param object 传入对象
     * @param jsString 路径表达式
     * @return 返回对象的某属性值，取不到时返回null
     */
    public static String doAnalysis(Object object, String jsString) {
        // Trace for "document.title.String_To_Object.text" on
        // {"document":{"title":"{\"text\":\"Hi\"}"}}. "document" is descended into. "title" is a
        // string, so the ClassCastException branch parses it and skips the marker. "text", the
        // last segment, gives "Hi".
        String result = null;
        if (object == null) {
            return null;
        }
        try {
            String beanJson = JacksonUtil.obj2json(object);

            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(beanJson);
            if (StringUtil.isNotBlank(jsString)) {
                JsonObject jobject = element.getAsJsonObject();
                JsonPrimitive jsonPrimitive = null;
                String[] params = jsString.split("\\.");
                List<String> paramList = null;
                if (params != null && params.length > 0) {
                    paramList = new ArrayList<>(params.length);
                    Collections.addAll(paramList, params);
                }
                if (paramList != null) {
                    for (int i = 0; i < paramList.size(); i++) {
                        // Only the last segment is read as a primitive. If it is missing or is an
                        // object or array, jsonPrimitive stays null and the method returns null.
                        if (i == paramList.size() - 1) {
                            try {
                                jsonPrimitive = jobject.getAsJsonPrimitive(paramList.get(i));
                            } catch (Exception e) {

                            }
                        } else {

                            try {
                                // Gson throws ClassCastException when the member is a string or an
                                // array. A missing member gives null instead, and the next step's
                                // NullPointerException ends in the outer catch with a null result.
                                jobject = jobject.getAsJsonObject(paramList.get(i));
                            } catch (Exception e) {
                                if (paramList.get(i + 1).equals(STRING_TO_OBJECT)) {//类型为String转Object
                                    JsonPrimitive jsonPrimitiveTemp = jobject.getAsJsonPrimitive(paramList.get(i));
                                    jobject = parser.parse(jsonPrimitiveTemp.getAsString()).getAsJsonObject();
                                    // 下一个含义为String_To_Object直接跳过
                                    i++;
                                } else {
                                    JsonArray jArray = jobject.getAsJsonArray(paramList.get(i));
                                    // For "items.0.name", "items" fails as an object, so "0" is
                                    // read as the index. A non-numeric index throws
                                    // NumberFormatException, which the outer catch turns into
                                    // null.
                                    int arrayIndex = Integer.parseInt(paramList.get(i + 1));
                                    // 下一个含义为数组下标，直接跳过
                                    i++;
                                    // An index past the end returns null. A negative index fails
                                    // inside get and reaches the outer catch.
                                    if (jArray != null && jArray.size() > arrayIndex) {
                                        jobject = jArray.get(arrayIndex).getAsJsonObject();
                                    } else {
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }

                if (jsonPrimitive != null) {
                    result = jsonPrimitive.getAsString();
                }
            }
        } catch (Exception e) {
            // Any failure, including a non-object root, is only logged at debug level, and null is
            // returned.
            Log.d(TAG, "" + e.getMessage());
        }

        return result;
    }



    //公用的正则表达式获取N多参数
    public static List<String> gexMactchers(String soap, String  rgex) {
        // Returns capture group 1 of each match, in order. For "a{[x]}b{[y]}" with PatternRegEx
        // the result is [x, y]. No match gives an empty list, never null.
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    public static String getObjectValue(Object object ,String js) {
        // If serialization fails, the script still runs, with "" as its first argument.
        String data="";
        try {
          data=JacksonUtil.obj2json(object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The build time is the script's second argument, after the JSON.
        final long builtTime=TimeUtils.getAppBuildTime();
         Object[] Objects=new Object[] { data,builtTime};
       return runScript(js,JSFunName,Objects);
    }

    /**
     * A blank script returns "" without entering Rhino. Any exception thrown while evaluating or
     * calling is logged and also turns into "", so callers can't tell failure from an empty
     * result.
     */
    public static synchronized String runScript(String jsString, String fun, Object[] params){
        String string=null;


        if (StringUtil.isBlank(jsString)) {
            Log.e(TAG, "js:null" + jsString);
            return "";
        }else{

            try {
                // Context.enter binds a context to the current thread. The exit in finally must
                // run once for each enter, or the thread keeps the context.
                Context rhino = Context.enter();
                // Level -1 makes Rhino interpret scripts rather than compile them to JVM bytecode,
                // which Android cannot load.
                rhino.setOptimizationLevel(-1);
                // Returning false for every class name keeps scripts from reaching any Java class
                // through the script's Java class access.
                rhino.setClassShutter(new ClassShutter() {
                    @Override
                    public boolean visibleToScripts(String fullClassName) {
                        return false;
                    }
                });
                Scriptable scope = rhino.initStandardObjects();
                // The script runs in a new scope on every call, so it only defines GetValue here,
                // and nothing carries over from one call to the next.
                rhino.evaluateString(scope, jsString, null, 1, null);

                // When the script defines no such function, scope.get returns a not-found marker.
                // The cast then fails, and the catch returns "".
                Function function = (Function) scope.get(fun, scope);
                Object result = function.call(rhino, scope, scope, params);
                // JavaScript strings come back as-is, wrapped objects through their string default
                // value, and undefined or null as "". Numbers and anything else go through
                // toString.
                if (result instanceof String) {
                    string = (String) result;
                } else if (result instanceof NativeJavaObject) {
                    NativeJavaObject o = (NativeJavaObject) result;
                    string = (String) o.getDefaultValue(String.class);
                } else if (result instanceof NativeObject) {
                    NativeObject o = (NativeObject) result;
                    string = (String) o.getDefaultValue(String.class);
                } else if (result instanceof Undefined) {
                    string = "";
                } else if (result == null) {
                    Log.e(TAG, "result null:" + jsString);
                    string = "";
                } else {
                    string = result.toString();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + ":" + jsString);
                string = "";
            }finally {
                try {
                    Context.exit();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + ":" + jsString);
                }

            }
        }

        return string;
    }

    /**
     * Turns a Map, and every Map nested in it, into a NativeObject whose properties are read-only.
     * Any other input returns null.
     */
    public static NativeObject zhunhua(Object params) {
        NativeObject nobj = null;
        if(params instanceof Map){
            Map<String,Object> objectMap=(Map<String,Object>)params;
            nobj=new NativeObject();
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                Object obj = entry.getValue();
                // Only Map values are converted. Lists and other values are stored as they are.
                if(entry.getValue()instanceof Map){
                    obj=zhunhua(entry.getValue());
                }
                nobj.defineProperty(entry.getKey(), obj, NativeObject.READONLY);
            }




        }

        return nobj;
    }

}
