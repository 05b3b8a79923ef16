/*
 * Holds pattern constants for placeholder expressions in template text and converts loosely typed
 * card data into a UnitVo by a Jackson JSON round trip. Each marker comes as a trio: a regex
 * capturing the text inside it, a format string rebuilding the whole marker from that text, and
 * the bare marker name.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import com.nd.hy.android.refactor.elearning.carlibrary.util.JacksonUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ObjectUtils {
    public static final String TAG = ObjectUtils.class.getName();
    public static final String STRING_TO_OBJECT = "String_To_Object";
    /**
     * Lookbehind and lookahead keep the delimiters out of the match, and the lazy group stops at
     * the first closing pair: in "a{[name]}b" the match is "name", and String.format(replaceEx,
     * "name") rebuilds "{[name]}".
     */
    public static final String PatternRegEx = "(?<=\\{\\[)(.+?)(?=\\]\\})";
    public static final String replaceEx = "{[%s]}";
    public static final String JSFunName = "GetValue";
    public static final String PatternRegExFunToYMDHMS = "(?<=FunToYMDHMS\\{)(.+?)(?=\\})";
    public static final String replaceFunToYMDHMSEx = "FunToYMDHMS{%s}";
    public static final String FunToYMDHMS = "FunToYMDHMS";

    /**
     * The lookbehind needs a brace right after the name, so this does not match inside
     * "FunToYMDHMS{...}"; likewise FunToYMD and FunUrlEncode skip their longer namesakes.
     */
    public static final String PatternRegExFunToYMDHM = "(?<=FunToYMDHM\\{)(.+?)(?=\\})";;
    public static final String replaceFunToYMDHMEx = "FunToYMDHM{%s}";
    public static final String FunToYMDHM = "FunToYMDHM";

    public static final String PatternRegExFunToYMD = "(?<=FunToYMD\\{)(.+?)(?=\\})";
    public static final String replaceFunToYMDEx = "FunToYMD{%s}";
    public static final String FunToYMD = "FunToYMD";

    public static final String PatternRegExFunUrlEncode = "(?<=FunUrlEncode\\{)(.+?)(?=\\})";
    public static final String replaceFunUrlEncode = "FunUrlEncode{%s}";
    public static final String FunUrlEncode = "FunUrlEncode";

    public static final String PatternRegExFunUrlEncode2 = "(?<=FunUrlEncodee\\{)(.+?)(?=\\})";
    public static final String replaceFunUrlEncode2 = "FunUrlEncodee{%s}";
    public static final String FunUrlEncode2 = "FunUrlEncodee";


    public static final String PatternRegExFunKeepTwo = "(?<=FunKeepTwo\\{)(.+?)(?=\\})";;
    public static final String replaceFunKeepTwo = "FunKeepTwo{%s}";
    public static final String FunKeepTwo = "FunKeepTwo";

    public ObjectUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null input gives null; a failed conversion prints the stack trace and also returns null, so
     * callers check for null either way.
     */
    public static UnitVo ObjectToUnitVo(Object object) {
        if (object == null) {
            return null;
        }
        UnitVo uitvo = null;
        try {
            String objectJson = JacksonUtil.obj2json(object);
            uitvo = JacksonUtil.json2pojo(objectJson,UnitVo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uitvo;
    }

}
