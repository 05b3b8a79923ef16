/*
 * Sends named usage events for the note pages to CloudAtlas. Each public static method fires
 * exactly one of the event-name constants, either with no attributes or with a fresh HashMap
 * holding one or two string attributes under the from, content, auth or search keys. The class
 * keeps no state, so calls can come in any order and from anywhere.
 */
package com.nd.ele.android.note.util;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

public class CloudAltasManager {
    public static final String HOMEPAGE_ENTERING_LOAD = "edu_mobilenote_homepage_entering_load";
    public static final String HOMEPAGE_ADDNOTE_CLICK = "edu_mobilenote_homepage_addnote_click";
    public static final String NOTEEDIT_ENTERING_LOAD = "edu_mobilenote_noteedit_entering_load";
    public static final String NOTEEDIT_SAVE_CLICK = "edu_mobilenote_noteedit_save_click";
    public static final String NOTEEDIT_RETURN_CLICK = "edu_mobilenote_noteedit_return_click";
    public static final String HOMEPAGE_GOTOCOURSE_CLICKANDLOAD = "edu_mobilenote_homepage_gotocourse_clickandload";
    public static final String HOMEPAGE_LIKE_CLICK = "edu_mobilenote_homepage_like_click";
    public static final String HOMEPAGE_CANCELLIKE_CLICK = "edu_mobilenote_homepage_cancellike_click";
    public static final String HOMEPAGE_EDITNOTE_CLICK = "edu_mobilenote_homepage_editnote_click";
    public static final String NOTEEDIT_TRYDELETENOTE_CLICK = "edu_mobilenote_noteedit_trydeletenote_click";
    public static final String DELETENOTE_CONFIRM_CLICK = "edu_mobilenote_deletenote_confirm_click";
    public static final String DELETENOTE_CANCEL_CLICK = "edu_mobilenote_deletenote_cancel_click";
    public static final String HOMEPAGE_GOELEARNING_CLICKANDLOAD = "edu_mobilenote_homepage_goelearning_clickandload";
    public static final String HOMEPAGE_ALLNOTES_CLICKANDLOAD = "edu_mobilenote_homepage_allnotes_clickandload"; //跳转到全部笔记
    public static final String ALLNOTES_SEARCH_CLICK = "edu_mobilenote_allnotes_search_click";
    public static final String ALLNOTES_EXCERPT_CLICK = "edu_mobilenote_allnotes_excerpt_click";

    /**
     * Public string values defined alongside the event names; none of the methods here reads them.
     */
    public static final String FROM_ADD_NOTE = "addNote";
    public static final String FROM_EDIT_NOTE = "editNote";

    /**
     * Attribute keys shared by the methods that send a map; homepageEnteringLoad and
     * noteEditEnteringLoad both use KEY_FROM, so both events carry their origin under the same
     * name.
     */
    private static final String KEY_FROM = "from";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_AUTH = "auth";
    private static final  String KEY_SEARCH = "search";

    /**
     * Private so the class is only used through its static methods.
     */
    private CloudAltasManager(){

    }

    /**
     * A new map is built on every call, and the caller's value is stored unchanged; a null from is
     * still put in because HashMap accepts null values.
     */
    public static void homepageEnteringLoad(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_FROM, from);
        CloudAtlas.onEvent(HOMEPAGE_ENTERING_LOAD, map);
    }

    /**
     * Events without attributes use the one-argument onEvent form instead of an empty map.
     */
    public static void homepageAddNoteClick() {
        CloudAtlas.onEvent(HOMEPAGE_ADDNOTE_CLICK);
    }

    public static void noteEditEnteringLoad(String windowFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_FROM, windowFrom);
        CloudAtlas.onEvent(NOTEEDIT_ENTERING_LOAD, map);
    }

    /**
     * Both values travel in one map so they arrive as a single save event; neither is trimmed,
     * shortened or checked here, so the content attribute is as long as the text the caller
     * passes.
     */
    public static void noteEditSaveClick(String content, String auth) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CONTENT, content);
        map.put(KEY_AUTH, auth);
        CloudAtlas.onEvent(NOTEEDIT_SAVE_CLICK, map);
    }


    public static void noteEditReturnClick() {
        CloudAtlas.onEvent(NOTEEDIT_RETURN_CLICK);
    }

    public static void homepageGotocourseClickandload() {
        CloudAtlas.onEvent(HOMEPAGE_GOTOCOURSE_CLICKANDLOAD);
    }
    public static void homepageLikeClick() {
        CloudAtlas.onEvent(HOMEPAGE_LIKE_CLICK);
    }

    public static void homepageCancellikeClick() {
        CloudAtlas.onEvent(HOMEPAGE_CANCELLIKE_CLICK);
    }

    public static void homepageEditNoteClick() {
        CloudAtlas.onEvent(HOMEPAGE_EDITNOTE_CLICK);
    }

    public static void noteEditTryDeleteNoteClick() {
        CloudAtlas.onEvent(NOTEEDIT_TRYDELETENOTE_CLICK);
    }


    public static void deleteNoteConfirmClick() {
        CloudAtlas.onEvent(DELETENOTE_CONFIRM_CLICK);
    }

    public static void deleteNoteCancelClick() {
        CloudAtlas.onEvent(DELETENOTE_CANCEL_CLICK);
    }

    public static void homepageGoElearningClickAndLoad() {
        CloudAtlas.onEvent(HOMEPAGE_GOELEARNING_CLICKANDLOAD);
    }
    public static void homepageAllAotesClickandload() {
        CloudAtlas.onEvent(HOMEPAGE_ALLNOTES_CLICKANDLOAD);
    }

    /**
     * The search text is sent verbatim under the search key, an empty string included.
     */
    public static void allNotesSearchClick(String search) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_SEARCH, search);
        CloudAtlas.onEvent(ALLNOTES_SEARCH_CLICK, map);

    }

    public static void allNotesExcerptClick() {
        CloudAtlas.onEvent(ALLNOTES_EXCERPT_CLICK);
    }
}
