/*
 * Holds the string codes for scenes and card templates. The template values must stay equal to the
 * TEMP_CODE constants of the analyzers registered in TempAnalysisDataFactory, because lookup is by
 * exact, case-sensitive string. Temp01 reaches TempEAnalysisData, Temp02 reaches TempDAnalysisData
 * and Temp03 reaches TempAAnalysisData.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 场景和模板常量
 */
public class ScenesAndTempContents {

    /**
     * 场景code，我的学员
     */
    public final static String SCENESCODE_MYSTUDENT = "Scenes01";
    public final static String SCENESCODE_MYSTUDENT_OLD = "Scenes02";

    /**
     * 场景code查询
     */
    public final static String SCENESCODE_SEARCH = "Scenes10";
    /**
     * 场景code栏目
     */
    public final static String SCENESCODE_CHANNEL = "Scenes30";

    /**
     * 模板1，我的学员
     */
    public final static String TEMP_MYSTUDENT = "Temp01";

    /**
     * 模板2，我的考试
     */
    public final static String TEMP_MYSTUDENT_EXAM = "Temp02";

    /**
     * 模板3，我的学员
     */
    public final static String TEMP_MYSTUDENT_OLD = "Temp03";

    /**
     * Channel template codes. TempChanelBAnalysisData lists these same four strings, so the
     * factory sends every one of them to that single parser, which reports the unknown view type.
     */
    public final static String TEMP_CHANEL_TEMPB = "TempB";
    public final static String TEMP_CHANEL_TEMPC = "TempC";
    public final static String TEMP_CHANEL_TEMPD = "TempD";
    public final static String TEMP_CHANEL_TEMPE = "TempE";

    /**
     * 模板10，考试
     */
    public final static String TEMP_SEARCH_EAXM = "Temp10";

    /**
     * 模板11，课程
     */
    public final static String TEMP_SEARCH_11 = "Temp11";

    /**
     * 模板12，问答
     */
    public final static String TEMP_SEARCH_QA = "Temp12";
    /**
     * 模板13，笔记
     */
    public final static String TEMP_SEARCH_NOTE = "Temp13";
    /**
     * 模板14，APP
     */
    public final static String TEMP_SEARCH_APP = "Temp14";

    /**
     * 模板15，课程
     */
    public final static String TEMP_SEARCH_COURSE = "Temp15";


    /**
     * 模板16，讲师
     */
    public final static String TEMP_LECTURER_NEW = "Temp16";

    public ScenesAndTempContents() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
