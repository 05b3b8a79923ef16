/*
 * Routes page requests for the note component. getPage turns a cmp URI's page name into a
 * PageWrapper naming the target activity and writes a type key into the URI's parameter map;
 * goPage calls getPage, reads the parameters and launches the matching activity. Both first make
 * sure the parameter map exists, so later reads and puts have a map. receiveEvent answers the one
 * event NoteComponent registers, and the remaining static methods forward note queries straight to
 * the gateway service.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NoteHelper {

    public static final String TAG = "Note";
    //uri
    public static final String URI_START = "cmp://com.nd.sdp.component.ele-note/";
    public static final String PAGE_NAME_MY_NOTE = "my_note";
    public static final String PAGE_NAME_ADD_NOTE = "add_note";
    public static final String PAGE_NAME_EDIT_NOTE = "edit_note";
    public static final String PAGE_VIEW_NOTE_DETAIL = "view_note_detail";
    public static final String PAGE_NAME_MY_NOTE_BOOK = "my_note_book";
    public static final String PAGE_NAME_TEST = "test";

    public static final String CMP_PAGE_MY_NOTE = URI_START + PAGE_NAME_MY_NOTE;
    public static final String CMP_PAGE_VIEW_NOTE = URI_START + PAGE_VIEW_NOTE_DETAIL;

    /**
     * Key that getPage writes and goPage reads back to pick the add, edit or view branch.
     */
    public static final String TYPE = "type";
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EDIT = "edit";
    public static final String TYPE_VIEW = "view";

    public static final String CMP_PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    /**
     * Returns false when an argument is null, when getPage finds no page, or when a branch rejects
     * its parameters; otherwise it launches and returns true. getPage runs twice, the second time
     * only to get the wrapper; both runs put the same type value, so the repeat leaves the map
     * unchanged.
     */
    public static boolean goPage(Context context, PageUri pageUri, ComponentBase componentBase) {

        if (context == null || pageUri == null || getPage(context, pageUri, componentBase) == null) {
            return false;
        }
        makeParamMapNotNull(pageUri);

        PageWrapper pageWrapper = getPage(context, pageUri, componentBase);

        Map<String, String> mapParam = pageUri.getParam();
        String bizUrl = mapParam.get("biz_url");
        String bizData = mapParam.get("biz_data");
        String bizView = mapParam.get("biz_view");
        String noteId = mapParam.get("id");
        String targetId = mapParam.get("target_id");
        String contextId = mapParam.get("context_id");
        String triggerEventNamePrefix = mapParam.get("trigger_event_name_prefix");
        String triggerEventName = mapParam.get("trigger_event_name");
        String targetName = mapParam.get("target_name");
        String noteBookId = mapParam.get("note_book_id");
        String noteBookName = mapParam.get("note_book_name");
        String APIVersion = "";
        String unitId = mapParam.get("unit_id");
        String otherData = mapParam.get("other_data");
        String from = mapParam.get("from");

        //检查APIVersion是否传入
        if (mapParam.containsKey("APIVersion") ){
            APIVersion = mapParam.get("APIVersion");
        }

        if (NoteDetailActivity.class.getName().equals(pageWrapper.getClassName())) {

            NoteVo note = new NoteVo();
            // True for edit and view, where the note carries only ids, and passed on to
            // jumpToNoteDetail; add leaves it false.
            boolean idOnly = false;
            String type = mapParam.get(TYPE);
            // type comes from getPage, which overwrites any type the caller passed, so add_note
            // always lands here and builds an open note from the target and biz fields with no id.
            if (TYPE_ADD.equals(type)) {
                note.setOpen(true);
                note.setTargetId(targetId);
                note.setBizView(bizView);
                note.setBizData(bizData);
                note.setTargetName(targetName);
            } else if (TYPE_EDIT.equals(type)) {
                // Edit takes its id from the id key, while view below reads note_id; an empty or
                // missing id shows a toast and aborts.
                if (TextUtils.isEmpty(noteId)) {
                    ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                    Log.d(TAG, "note id is Empty. ");
                    return false;
                }
                // Edit always sets user id -123, the same value view uses when user_id is missing.
                note.setUserId(-123L);
                note.setId(noteId);
                idOnly = true;
            } else if (TYPE_VIEW.equals(type)) {
                String paramNoteId = mapParam.get("note_id");
                if (TextUtils.isEmpty(paramNoteId)) {
                    ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                    Log.d(TAG, "note id is Empty. ");
                    return false;
                }
                // For example user_id 42 gives 42L, a missing or empty one gives -123, and abc
                // fails to parse and returns false.
                String userId = mapParam.get("user_id");
                if(TextUtils.isEmpty(userId)){
                    note.setUserId(-123L);
                }else{
                    // A non-numeric user_id is reported as a format error and returns false.
                    try {
                        note.setUserId(Long.valueOf(userId));
                    } catch (NumberFormatException e) {
                        ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                        Log.d(TAG, "user_id is not a number. ");
                        return false;
                    }
                }
                note.setId(paramNoteId);
                idOnly = true;
            }

            // Reached for each of the three types once its checks pass; bizUrl, contextId,
            // otherData and triggerEventName pass through as given and may be null.
            CommonUtil.jumpToNoteDetail(context, note, bizUrl, contextId, otherData, triggerEventName, idOnly);
        } else if (MyNoteActivity.class.getName().equals(pageWrapper.getClassName())) {
            //如果为空，设置成为unknown
            if(TextUtils.isEmpty(from)){
                from = "unknown";
            }
            // The fourth argument is always true here; targetId and bizUrl may be null.
            MyNoteActivity.launch(context, targetId, bizUrl, true, from);
        } else if (BookListActivity.class.getName().equals(pageWrapper.getClassName())) {
            // Needs both values; the log names each empty one, so both empty logs "unit_id is
            // Empty. note_book_id is Empty. ".
            if (TextUtils.isEmpty(unitId)|| TextUtils.isEmpty(noteBookId)) {
                ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, (TextUtils.isEmpty(unitId) ? "unit_id is Empty. " : "") + (TextUtils.isEmpty(noteBookId) ? "note_book_id is Empty. " : ""));
                return false;
            }
            BookListActivity.launch(context, unitId, noteBookId, noteBookName, triggerEventNamePrefix , bizUrl);
        } else if (NoteListActivity.class.getName().equals(pageWrapper.getClassName())) {
            // getPage picks this activity when unit_id is missing or empty, so only note_book_id
            // is required here.
            if (TextUtils.isEmpty(noteBookId)) {
                ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, "note_book_id is Empty.");
                return false;
            }
            NoteListActivity.launch(context, noteBookId, noteBookName, triggerEventNamePrefix, bizUrl);
        }

        return true;
    }

    /**
     * Returns null when an argument is null, when the protocol is not exactly cmp
     * (case-sensitive), or when the page name is none of the six known names. For the three
     * note-detail pages it writes type into the URI's own map, a change the caller sees.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {

        if (pageUri == null || context == null || componentBase == null) {
            return null;
        }
        makeParamMapNotNull(pageUri);

        //uri
        String protocol = pageUri.getProtocol();
        String pageName = pageUri.getPageName();

        PageWrapper pageWrapper = null;

        if ("cmp".equals(protocol)) {
            if (PAGE_NAME_MY_NOTE.equals(pageName)) {
                pageWrapper = new PageWrapper(MyNoteActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_ADD_NOTE.equals(pageName)) {
                pageUri.getParam().put(TYPE, TYPE_ADD);
                pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_EDIT_NOTE.equals(pageName)) {
                pageUri.getParam().put(TYPE, TYPE_EDIT);
                pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            } else if (PAGE_VIEW_NOTE_DETAIL.equals(pageName)) {
                pageUri.getParam().put(TYPE, TYPE_VIEW);
                pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_MY_NOTE_BOOK.equals(pageName)) {
                // unit_id u1 opens BookListActivity, while a missing or empty unit_id opens
                // NoteListActivity.
                if (pageUri.getParam() == null || TextUtils.isEmpty(pageUri.getParam().get("unit_id"))) {
                    pageWrapper = new PageWrapper(NoteListActivity.class.getName(), pageUri);
                } else {
                    pageWrapper = new PageWrapper(BookListActivity.class.getName(), pageUri);
                }
            } else if(PAGE_NAME_TEST.equals(pageName)){
                pageWrapper = new PageWrapper(NoteTestActivity.class.getName(), pageUri);
            }
        }

        return pageWrapper;
    }

    /**
     * 如果传入的mapParam为null，做一个默认值
     */
    private static void makeParamMapNotNull(PageUri pageUri) {
        // Only a null map is replaced; an existing map, even an empty one, is kept. The new one is
        // a HashMap, so getPage can put the type key into it.
        if (pageUri != null && pageUri.getParam() == null) {
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("notnull", "notnull");
            pageUri.setParam(mapParam);
        }
    }

    /**
     * Forwards the arguments unchanged to getMyNotes and returns its Observable; a null service
     * throws NullPointerException.
     */
    public static Observable<PageResult<NoteVo>> getObservableMyNotes(NoteDataLayer.GateWayService mGateWayService,
                                                                      String mApiVersion, String mTargetId,
                                                                      int pageIndex, int pageSize) {

        return mGateWayService.getMyNotes(mApiVersion, mTargetId, pageIndex, pageSize);
    }

    public static Observable<PageResult<NoteVo>> getObservableSearchNotes(NoteDataLayer.GateWayService mGateWayService,
                                                                          String mApiVersion, String mTargetId, String keyWord,
                                                                          int orderBy, int pageIndex, int pageSize) {
        return mGateWayService.searchNotes(mApiVersion, mTargetId, keyWord, orderBy, pageIndex, pageSize);
    }

    public static MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        MapScriptable result = null;
        // The match ignores case, so EVENT_REQUEST_NEW_NOTE_CLASS also matches and gets the
        // fragment's class name under class_name; any other event returns null.
        if ("event_request_new_note_class".equalsIgnoreCase(eventName)) {
            result = new MapScriptable<>();
            result.put("class_name", "com.nd.ele.android.note.pages.course.CourseNoteFragment");
        }


        return result;
    }

    /**
     * Another pass-through; orderBy reaches the service unchanged, and the service decides what
     * each value means.
     */
    public static Observable<PageResult<NoteVo>> getNewestOrHottestNotes(NoteDataLayer.GateWayService gateWayService, String apiVersion, String targetId, int orderBy, int pageIndex, int pageSize) {
        return gateWayService.getNewestOrHottestNotes(apiVersion, targetId, orderBy, pageIndex, pageSize);
    }
}
