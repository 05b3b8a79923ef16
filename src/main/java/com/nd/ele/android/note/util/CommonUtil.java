/*
 * Helpers shared by the note screens. They cover date formatting, HTML number coloring,
 * page-result counting, blank-note detection, and navigation to list or detail screens behind a
 * login check. They also show dialogs without duplicates and fire AppFactory events for view
 * analytics and edit results. needLogin both answers and acts: when no real user is signed in it
 * opens the login page before returning true. jumpToNoteDetail relies on this to stop guests.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前时间
     *
     * @return yyyy-MM-dd HH:mm String.
     */
    public static String getCurrentDateTimeStr() {
        // A new SimpleDateFormat is built on each call, so the method can be called from any
        // thread without sharing a formatter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 时间解析
     *
     * @param dateTimeStr 时间戳
     * @return 格式化后的时间字符串
     */
    public static String parseDate(String dateTimeStr) {
        try {
            // Expects input with milliseconds and a numeric zone offset such as +0800 after the Z
            // field; the output keeps only year, month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = sdf.parse(dateTimeStr);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            dateTimeStr = sdf1.format(date);
        } catch (Exception e) {
            // On any failure, including unparseable input, the original string is returned
            // unchanged.
            Ln.e(e.getMessage());
        }
        return dateTimeStr;
    }

    /**
     * 时间解析
     *
     * @param dateTimeStr 时间戳
     * @return 格式化后的时间字符串
     */
    public static String parseDate2(String dateTimeStr) {
        try {
            // Same parsing as parseDate, but the output keeps hours and minutes, matching
            // getCurrentDateTimeStr's format.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = sdf.parse(dateTimeStr);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTimeStr = sdf1.format(date);
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return dateTimeStr;
    }

    /**
     * get blue number
     *
     * @param data 要显示的数字
     * @return 带蓝色 font 标签的 HTML 字符串，context 为空时为纯数字
     */
    public static String getBlueNumber(Context context, int data) {
        if (context == null) {
            return String.valueOf(data);
        }
        // Colors are ARGB ints; for a color 0xFF3399FF, "%X" gives "FF3399FF" and substring(2)
        // drops the alpha byte to leave "3399FF".
        int blueColor = context.getResources().getColor(R.color.color14);
        String format = String.format("%X", blueColor).substring(2);
        String formatStringStart = "<font color=\"#%s\">";
        String formatStringEnd = "</font>";
        // The number is concatenated before formatting, so for data 5 the template is <font
        // color="#%s">5</font> and String.format fills only the color.
        String formatString = formatStringStart + data + formatStringEnd;
        return String.format(formatString, format);
    }

    /**
     * 获取PageResult有效个数
     *
     * @param data
     * @return
     */
    public static int getPageResultLength(PageResult data) {
        // Returns 0 for a null result or null item list, so callers can compare it to a page size
        // without null checks.
        return data != null && data.getItems() != null ? data.getItems().size() : 0;
    }

    public static void jumpToListActivity(Context context, NoteBookVo noteBookVo, String triggerEventNamePrefix, String bizUrl) {
        if (context == null || noteBookVo == null) {
            return;
        }

        // Notebooks with children open the notebook list; leaf notebooks open their note list
        // directly.
        if (noteBookVo.getHasChild()) {
            BookListActivity.launch(context, noteBookVo, triggerEventNamePrefix, bizUrl);
        } else {
            NoteListActivity.launch(context, noteBookVo, triggerEventNamePrefix, bizUrl);
        }
    }

    /**
     * 判断是否为空白笔记
     *
     * @param notice
     * @return
     */
    public static boolean isBlankNote(String notice) {
        // Null, empty and whitespace-only text all count as blank, because replaceBlank returns ""
        // in those cases.
        String resultStr = replaceBlank(notice);
        return TextUtils.isEmpty(resultStr);
    }

    /**
     * 去掉字符串里的所有空格，回车和换行符
     *
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s covers spaces, tabs and line breaks; for " a\tb\n" the result is "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 定义一个接口来实现Android的DialogFragment实例化，解决不易重影的问题
     *
     * @param <T> 必须为DialogFragment类型
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 辅助类，安全的弹出Dialog或DialogFragment,并且防止和减小界面重影问题
     *
     * @param fm      fragmentManager
     * @param builder
     * @param tag     tag的作用可以看来Dialog这么多年都无法解决的那个重影的问题
     * @param <T>     你自己定义的DialogFragment类
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // Looks up any dialog already registered under this tag, so repeated calls reuse or
        // replace it instead of stacking copies.
        T dialog = (T) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            return;
        }
        // A dialog that is added but not visible is dismissed and replaced by a fresh one, so it
        // is not added twice.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, tag);
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost of the transaction being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 笔记点击跳转
     *
     * @param context
     * @param note
     * @param bizUrl
     * @param contextId
     * @param otherData
     * @param triggerEventName
     * @param onlyContainsNoteId
     */
    public static void jumpToNoteDetail(Context context, NoteVo note, String bizUrl, String contextId, String otherData, String triggerEventName, boolean onlyContainsNoteId) {
        // needLogin opens the login page as a side effect, so a guest is sent there instead of to
        // the detail screen.
        if (context == null || needLogin(context)){
            return;
        }
        NoteDetailActivity.launch(context, note, bizUrl, contextId, otherData, triggerEventName, onlyContainsNoteId);
    }

    public static void toastNetError(Context context){
        if(context != null){
            ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_network_error));
        }
    }

    /**
     * 组件分页没有更多
     * @param context
     * @param parent
     * @return
     */
    public static View getNoMoreView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the caller is responsible for adding the view to a list footer
        // or parent.
        View view = inflater.inflate(R.layout.include_ele_note_list_tail_no_more_text, parent, false);
        return view;
    }

    public static boolean needLogin(Context context) {
        // Falls back to the application context so the login page can still be opened.
        if(context == null){
            context = AppContextUtils.getContext();
        }
        boolean needGoLogin = false;
        // Any one of these means no usable user: guest mode, not logged in, no current user or
        // user object, or a uid of 0 or less.
        if (UCManager.getInstance().isGuest() || !UCManagerUtil.isUserLogin() || UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUser().getUser() == null || UCManager.getInstance().getCurrentUser().getUser().getUid() <= 0) {
            needGoLogin = true;
            if (context != null) {
                // open_guest_mode=false is passed so the login page does not offer guest mode.
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
        }
        return needGoLogin;
    }

    /**
     * 视图埋点
     * @param context
     * @param eventName
     * @param viewGroup
     * @param bizData
     * @param otherData
     * @param isCourseTabNoteList
     */
    public static void triggerBizViewEvent(Context context, String eventName, View viewGroup, String bizData, String otherData, boolean isCourseTabNoteList) {
        // The view itself is passed in the event map together with the string data, so the
        // receiver can work on the actual view.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("view_group", viewGroup);
        mapScriptable.put("biz_data", bizData);
        mapScriptable.put("other_data", otherData);
        // page_param is always sent as an explicit null.
        mapScriptable.put("page_param", null);
        mapScriptable.put("is_course_tab_note_list", isCourseTabNoteList);
        AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
    }

    /**
     * 笔记编辑回调
     * @param context
     * @param eventName
     * @param content
     * @param id
     * @param otherData
     */
    public static void triggerNoteEditResultEvent(Context context, String eventName, String content, String id, String otherData){
        // An empty event name means the caller registered no callback, so nothing is sent.
        if(!TextUtils.isEmpty(eventName)){
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("content", content);
            mapScriptable.put("id", id);
            mapScriptable.put("other_data", otherData);
            AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
        }
    }
}
