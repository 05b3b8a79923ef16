/*
 * Sends analytics events for note actions through AppFactory.triggerEvent under the event name
 * ele_data_collect_event. Each public method picks a fixed event version and event code and calls
 * one of two private builders. triggerBuryPoint sends the base fields only. triggerBuryWithAttr
 * also attaches a string map of extra fields. Both fill a MapScriptable with the component id,
 * event version, component entity and event code before firing it.
 */
package com.nd.ele.android.note.util;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class BuryPointUtils {
    /**
     * Event name every event here is sent under; the specific action travels in event_code_id.
     */
    private static final String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
    private static final String COMPONENT_ID = "component_id";
    private static final String EVENT_VERSION = "event_version";
    private static final String COMPONENT_ENTITY = "component_entity";
    private static final String EVENT_CODE_ID = "event_code_id";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String TAG = "BuryPointUtils";
    private static final String NOTE_BURY_POINT = "note-bury-point";

    public BuryPointUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Logs when a version or code is null and still goes on to build and send the event with that
     * null value.
     */
    private static void triggerBuryPoint(Context context, String eventVersion,
                                        String eventCodeId) {
        if (eventVersion == null || eventCodeId == null) {
            Ln.e("eventVersion or eventCodeId is null");
        }
        final MapScriptable mapScriptable = new MapScriptable();
        // Fixed component id, the same id AppFacCfgUtil uses for its config lookups.
        mapScriptable.put(COMPONENT_ID, "com.nd.sdp.component.ele-note");
        mapScriptable.put(EVENT_VERSION, eventVersion);
        mapScriptable.put(COMPONENT_ENTITY, NOTE_BURY_POINT);
        mapScriptable.put(EVENT_CODE_ID,eventCodeId);
        AppFactory.instance().triggerEvent(context, ELE_DATA_COLLECT_EVENT,
                mapScriptable);

    }

    /**
     *
     * @param context
     * @param eventVersion
     * @param eventCodeId
     * @param map 埋点数据
     */
    private static void triggerBuryWithAttr(Context context, String eventVersion,
                                            String eventCodeId, Map<String, String> map) {
        if (eventVersion == null || eventCodeId == null) {
            Ln.e("eventVersion or eventCodeId is null");
        }
        final MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(COMPONENT_ID, "com.nd.sdp.component.ele-note");
        mapScriptable.put(EVENT_VERSION, eventVersion);
        mapScriptable.put(COMPONENT_ENTITY, NOTE_BURY_POINT);
        mapScriptable.put(EVENT_CODE_ID,eventCodeId);
        mapScriptable.put(OPERATE_PARAM_MAP,map);
        AppFactory.instance().triggerEvent(context, ELE_DATA_COLLECT_EVENT,
                mapScriptable);

    }

    /**
     * Records where the note screen was opened from, passing mFrom under the key from.
     */
    public static void myNote(Context context,String mFrom){
        Map<String, String> map = new HashMap<>();
        map.put("from",mFrom);
        triggerBuryWithAttr(context,"1","note_app_001",map);
    }
    public static void addNote(Context context){
        triggerBuryPoint(context,"1","note_app001001");
    }
    /**
     * Shares its event code with openEditNote; the two differ only by from=addNote versus
     * from=editNote.
     */
    public static void openAddNote(Context context){

        Map<String, String> map = new HashMap<>();
        map.put("from","addNote");
        triggerBuryWithAttr(context,"1","note_app001001001",map);
    }
    public static void openEditNote(Context context){

        Map<String, String> map = new HashMap<>();
        map.put("from","editNote");
        triggerBuryWithAttr(context,"1","note_app001001001",map);
    }
    /**
     * Sends the note content and the auth value as extra attributes alongside the save event.
     */
    public static void saveNote(Context context,String content,String auth){
        Map<String, String> map = new HashMap<>();
        map.put("content",content);
        map.put("auth",auth);
        triggerBuryWithAttr(context,"1","note_app001001002",map);
    }
    public static void cancelSaveNote(Context context){
        triggerBuryPoint(context,"1","note_app001001003");
    }
    /**
     * Praise and cancel-praise are separate codes, so each outcome is counted on its own.
     */
    public static void praiseSuccess(Context context){
        triggerBuryPoint(context,"1","note_app001002002001");
    }
    public static void cancelPraiseSuccess(Context context){
        triggerBuryPoint(context,"1","note_app001002002002");
    }
    public static void changeNote(Context context){
        triggerBuryPoint(context,"1","note_app001002003");
    }
    public static void deleteClick(Context context){
        triggerBuryPoint(context,"1","note_app001002004");
    }
    /**
     * Deleting produces up to three events: deleteClick, then deleteNoteSuccess or
     * cancelDeleteNote.
     */
    public static void deleteNoteSuccess(Context context){
        triggerBuryPoint(context,"1","note_app001002004001");
    }
    public static void cancelDeleteNote(Context context){
        triggerBuryPoint(context,"1","note_app001002004002");
    }
    public static void goToStudy(Context context){
        triggerBuryPoint(context,"1","note_app001002005");
    }
    public static void allNote(Context context){
        triggerBuryPoint(context,"1","note_app002");
    }
    public static void excerptSuccess(Context context){
        triggerBuryPoint(context,"1","note_app002001004");
    }
}
