/*
 * Expands text templates against a data object: {[a.b]} placeholders name paths into the object's
 * JSON form, and FunXxx{arg} calls format dates, keep two decimals or URL-encode their argument.
 * getValue, getValueInteger and getLabel read a template from a map by label and resolve its
 * placeholders with getObjectValue. getLabel then runs getFunReplace and wraps the text in
 * background and foreground color spans. The template helpers find and resolve placeholders
 * through the same-named methods on AnalyUtils. This class's own doAnalysis and getResult resolve
 * a dotted path against an object's JSON form by walking it segment by segment.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyUtils_old {

    public static final String TAG = AnalyUtils.class.getName();
    /**
     * Rebuilds the exact placeholder text from a captured path so String.replace can find it, e.g.
     * String.format(replaceEx, "user.name") gives "{[user.name]}".
     */
    public static final String replaceEx = "{[%s]}";
    /**
     * Captures the text between {[ and ]} without the delimiters, using zero-width lookbehind and
     * lookahead; the lazy (.+?) stops at the first ]}, so "a{[x.y]}b{[z]}" yields x.y and then z.
     */
    public static final String PatternRegEx = "(?<=\\{\\[)(.+?)(?=\\]\\})";

    /**
     * Each FunXxx group is a call name, a regex capturing the argument inside NAME{...} up to the
     * first }, and a format that rebuilds NAME{arg} so the whole call can be replaced by its
     * result.
     */
    public static final String FunUrlEncode = "FunUrlEncode";
    public static final String PatternRegExFunUrlEncode = "(?<=" + FunUrlEncode + "\\{)(.+?)(?=\\})";
    public static final String replaceFunUrlEncode = FunUrlEncode + "{%s}";

    /**
     * The lookbehind needs { right after the name, so FunUrlEncode's pattern does not match
     * FunUrlEncodee{x} even though contains(FunUrlEncode) is true for it; FunToYMD likewise does
     * not match FunToYMDHM{x} or FunToYMDHMS{x}.
     */
    public static final String FunUrlEncode2 = "FunUrlEncodee";
    public static final String PatternRegExFunUrlEncode2 = "(?<=" + FunUrlEncode2 + "\\{)(.+?)(?=\\})";
    public static final String replaceFunUrlEncode2 = FunUrlEncode2 + "{%s}";

    public static final String FunToYMD = "FunToYMD";
    public static final String PatternRegExFunToYMD = "(?<=" + FunToYMD + "\\{)(.+?)(?=\\})";
    public static final String replaceFunToYMDEx = FunToYMD + "{%s}";

    public static final String FunToYMDHM = "FunToYMDHM";
    public static final String PatternRegExFunToYMDHM = "(?<=" + FunToYMDHM + "\\{)(.+?)(?=\\})";
    public static final String replaceFunToYMDHMEx = FunToYMDHM + "{%s}";

    public static final String FunToYMDHMS = "FunToYMDHMS";
    public static final String PatternRegExFunToYMDHMS = "(?<=" + FunToYMDHMS + "\\{)(.+?)(?=\\})";
    public static final String replaceFunToYMDHMSEx = FunToYMDHMS + "{%s}";

    public static final String FunKeepTwo = "FunKeepTwo";
    public static final String PatternRegExFunFunKeepTwo = "(?<=" + FunKeepTwo + "\\{)(.+?)(?=\\})";
    public static final String replaceFunKeepTwo = FunKeepTwo + "{%s}";
    /**
     * Path segment that getResult reads as: parse the previous field's string value as a JSON
     * object and keep walking inside it.
     */
    public static final String STRING_TO_OBJECT = "String_To_Object";

    public AnalyUtils_old() {
        // The print never runs because Boolean.FALSE unboxes to false; the constructor has no
        // other effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each pass feeds its output to the next. Time and two-decimal formatting run before the
     * URL-encode passes, so FunUrlEncode{FunToYMD{t}} first becomes FunUrlEncode{formatted} and
     * the encoder sees the formatted text; in the other order the URL pattern would capture
     * "FunToYMD{t", stopping at the first }.
     */
    public static String getFunReplace(String conent) {
        conent = getTimeYMDHMReplace(conent);
        conent = getTimeYMDReplace(conent);
        conent = getTimeYMDHMSReplace(conent);
        conent = getKeepTwo(conent);
        conent = getUrlEncode(conent);
        conent = getUrlEncode2(conent);
        return conent;
    }

    /**
     * 时间转字符串
     */
    public static String getTimeYMDReplace(String conent) {
        // Blank input, or input without the call name, comes back unchanged; contains is only a
        // quick prefilter, and the regex decides what actually matches.
        if (!StringUtil.isBlank(conent)) {
            if (conent.contains(FunToYMD)) {
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunToYMD);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        temp = TimeUtils.formatToYMD(time);
                        // String.replace swaps every occurrence of the rebuilt FunToYMD{time}
                        // text, so a repeated argument is replaced on its first pass and later
                        // passes find nothing.
                        conent = conent.replace(String.format(replaceFunToYMDEx, time), temp);
                    }
                }
            }
        }
        return conent;
    }

    /**
     * 时间转字符串
     */
    public static String getTimeYMDHMReplace(String conent) {
        if (!StringUtil.isBlank(conent)) {
            if (conent.contains(FunToYMDHM)) {
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunToYMDHM);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        // Same flow as getTimeYMDReplace, with the argument passed to
                        // TimeUtils.formatToYMDHM.
                        temp = TimeUtils.formatToYMDHM(time);
                        conent = conent.replace(String.format(replaceFunToYMDHMEx, time), temp);
                    }
                }
            }
        }
        return conent;
    }

    /**
     * 转Url编码
     */
    public static String getUrlEncode2(String conent) {
        if (!StringUtil.isBlank(conent)) {
            if (conent.contains(FunUrlEncode2)) {
                // Uses the FunUrlEncodee pattern only, so plain FunUrlEncode{...} calls are left
                // for getUrlEncode.
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunUrlEncode2);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        temp = UrlEncodeUtil.encode(time);
                        conent = conent.replace(String.format(replaceFunUrlEncode2, time), temp);
                    }
                }
            }
        }
        return conent;
    }

    /**
     * 转Url编码
     */
	public static String getUrlEncode(String conent){
        if (!StringUtil.isBlank(conent)) {
            if (conent.contains(FunUrlEncode)) {
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunUrlEncode);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        temp = UrlEncodeUtil.encode(time);
                        conent = conent.replace(String.format(replaceFunUrlEncode, time), temp);
                    }
                }
            }
        }
		return conent;
	}
	
	/**
	 * 保留两位小数
	 */
	public static String getKeepTwo(String conent){
		if(!StringUtil.isBlank(conent)){
            if (conent.contains(FunKeepTwo)) {
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunFunKeepTwo);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        // The captured argument goes as text to StringUtil.getFloatString2, and
                        // its result replaces the whole FunKeepTwo{...} call.
                        temp = StringUtil.getFloatString2(time);
                        conent = conent.replace(String.format(replaceFunKeepTwo, time), temp);
                    }
                }
            }
        }
		return conent;
	}

    /**
     * 时间转字符串
     */
    public static String getTimeYMDHMSReplace(String conent) {
        if (!StringUtil.isBlank(conent)) {
            if (conent.contains(FunToYMDHMS)) {
                List<String> listMacher = AnalyUtils.gexMactchers(conent, PatternRegExFunToYMDHMS);
                if (listMacher != null && !listMacher.isEmpty()) {
                    String temp = null;
                    for (String time : listMacher) {
                        // Same flow as getTimeYMDReplace, with the argument passed to
                        // TimeUtils.formatToYMDHMS.
                        temp = TimeUtils.formatToYMDHMS(time);
                        conent = conent.replace(String.format(replaceFunToYMDHMSEx, time), temp);
                    }
                }
            }
        }
        return conent;
    }

    /**
     * Resolves the template stored under label against data, then converts the text with
     * StringUtil.parseStringToIntegerByDouble, passing null as the second argument. FunXxx calls
     * are not expanded here, unlike getLabel. The result is null when the map holds no String
     * under label, and a null map throws NullPointerException at map.get.
     */
    public static Integer getValueInteger(Object data, String label, Map<String, Object> map) {
        Integer str = null;
        Object value = map.get(label);
        if (value != null && value instanceof String) {
            String temp = (String) value;
            temp = getObjectValue(data, temp);
            str= StringUtil.parseStringToIntegerByDouble(temp, null);
        }
        return str;
    }
    /**
     * Same lookup as getValueInteger, but returns the resolved text itself, without FunXxx
     * expansion.
     */
    public static String getValue(Object data, String label, Map<String, Object> map) {
        String str = null;
        Object value = map.get(label);
        if (value != null && value instanceof String) {
            String temp = (String) value;
            str = getObjectValue(data, temp);
        }
        return str;
    }

    /**
     * Reads the text template and its colors from three keys, e.g. label "title" reads "title",
     * "title_bg_color" and "title_color". The color values are templates too and are resolved
     * against the same data.
     */
    public static CharSequence getLabel(Object data, String label, Map<String, Object> map) {
        CharSequence str = null;
        Object value = map.get(label);
        if (value != null && value instanceof String) {
            String temp = (String) value;
            temp = getObjectValue(data, temp);
            temp = getFunReplace(temp);
            str = temp;
            // Blank text gets no spans; str already holds it, possibly null.
            if (!StringUtil.isBlank(temp)) {
                Object bg_color = map.get(label + "_bg_color");
                // Stays empty when the map has no String under the color key; TextStyleUtils adds
                // a span only when StringUtil.isBlank returns false for the value.
                String temp_bg_color = "";
                if (bg_color != null && bg_color instanceof String) {
                    temp_bg_color = (String) bg_color;
                    temp_bg_color = getObjectValue(data, temp_bg_color);
                }

                Object color = map.get(label + "_color");
                String temp_color = "";
                if (color != null && color instanceof String) {
                    temp_color = (String) color;
                    temp_color = getObjectValue(data, temp_color);
                }
                str = TextStyleUtils.getBackgroundColorAndColorfulText(temp, temp_bg_color, temp_color);
            }
        }

        return str;
    }

    public static String getObjectValue(Object data, String analyArg) {
        // Blank templates come back unchanged, and a template with no {[...]} placeholder is
        // returned as it was.
        if (StringUtil.isBlank(analyArg)) {
            return analyArg;
        }
        String result = analyArg;
        // Finds and resolves placeholders through AnalyUtils, not through this class's
        // gexMactchers and doAnalysis.
        List<String> listMacher = AnalyUtils.gexMactchers(analyArg, PatternRegEx);
        if (listMacher != null && !listMacher.isEmpty()) {
            String value = null;
            Map<String, Object> env = new HashMap<String, Object>();
            for (String macher : listMacher) {
                value = AnalyUtils.doAnalysis(data, macher);
                String newMacher = macher;
                // Dots become underscores so the path reads as one identifier, e.g. "Hi
                // {[user.name]}" becomes "Hi user_name" and env maps user_name to the looked-up
                // value.
                if (newMacher.contains(".")) {
                    newMacher = newMacher.replace(".", "_");
                }

                //表达式
                analyArg = analyArg.replace(String.format(replaceEx, macher), newMacher);
                env.put(newMacher, value);
            }
            Object analyArgObject = null;
            if (analyArgObject != null) {
                try {
                    result = analyArgObject.toString();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + analyArg);
                    return null;
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Serializes object with JacksonUtil.obj2json, parses the JSON again with Gson, and resolves
     * the dotted path through getResult. It returns null for a null object, a blank path or a root
     * that is not a JSON object. Any exception thrown on the way is logged at debug level, and the
     * method returns null.
     */
    public static String doAnalysis(Object object, String analysis) {
        String result = null;
        if(object == null){
            return result;
        }
        try {
            String paramString =JacksonUtil.obj2json(object);
            JsonParser jp = new JsonParser();
            JsonElement element = jp.parse(paramString);
            if(StringUtil.isNotBlank(analysis)){
                JsonObject root = element.getAsJsonObject();
                result = getResult(analysis, root, jp);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
        }
        return result;
    }

    /**
     * Every path segment except the last must lead to a JSON object, and the last one must name a
     * primitive, whose string form is returned. A segment that is not an object is read either as
     * a JSON string to parse, when String_To_Object follows it, or as an array indexed by the next
     * segment.
     */
    private static String getResult(String analysis, JsonObject root, JsonParser jp) {
        String result = null;
        JsonPrimitive jsonObject = null;
        String[] anArray = analysis.split("\\.");
        List<String> anList = null;
        if(anArray != null && anArray.length > 0) {
            anList = new ArrayList<>(anArray.length);
            Collections.addAll(anList, anArray);
        }
        if(anList != null) {
            for (int i = 0; i < anList.size(); i++) {
                // Only the last segment is read as a primitive; if it is missing or not a
                // primitive, the swallowed exception leaves jsonObject null and the method returns
                // null.
                if (i == anList.size() - 1) {
                    try {
                        jsonObject = root.getAsJsonPrimitive(anList.get(i));
                    } catch (Exception e1) {
                    }
                } else {
                    try {
                        // Gson's getAsJsonObject casts the member, so a primitive or an array here
                        // throws ClassCastException and lands in the catch; a missing member
                        // yields null instead.
                        JsonObject rootTemp = root.getAsJsonObject(anList.get(i));
                        root = rootTemp;
                    } catch (Exception e) {
                        // Example "a.String_To_Object.b" where a holds "{\"b\":1}": a is a
                        // primitive, so its text is parsed into an object, i++ skips the marker,
                        // and b is then read as "1".
                        if (anList.get(i + 1).equals(STRING_TO_OBJECT)) {
                            JsonPrimitive jsonObjectToObject = root.getAsJsonPrimitive(anList.get(i));
                            root = jp.parse(jsonObjectToObject.getAsString()).getAsJsonObject();
                            i++;
                        } else {
                            // Example "data.items.0.name": items is an array, the next segment 0
                            // is parsed as the index, i++ skips it, and element 0 becomes root
                            // before name is read. A non-numeric next segment throws
                            // NumberFormatException out of this method, and doAnalysis catches it.
                            JsonArray jsonArray = root.getAsJsonArray(anList.get(i));
                            int index = Integer.parseInt(anList.get(i + 1));
                            i++;
                            if (jsonArray != null && jsonArray.size() > index) {
                                root = jsonArray.get(index).getAsJsonObject();
                            } else {
                                // An index past the end stops the walk with jsonObject still null,
                                // so the result is null.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if(jsonObject!=null){
            result = jsonObject.getAsString();
        }
        return result;
    }

    /**
     * @param soap
     * @param rgex
     * @Title: gexMactchers
     * @Description: 获取正则
     */
    public static List<String> gexMactchers(String soap, String rgex) {
        // Compiles rgex on each call and returns group 1 of every match in order, duplicates
        // included. No match gives an empty list, never null. The pattern needs a capturing group;
        // each pattern in this class has one, and because the lookarounds are zero-width, group 1
        // equals the whole match.
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile(rgex);// 匹配的模式
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }


}
