/*
 * Builds explicit Intents that open the group file-collection screens, putting the group ID under
 * GROUP_ID and, depending on the method, a target directory ID, a parent-directory flag, a list of
 * selected entity IDs or a current directory ID. Methods that take a plain Context add
 * FLAG_ACTIVITY_NEW_TASK when that context is not an Activity. Methods that take an Activity start
 * from it directly. The three- and four-argument main-screen overloads first check the network and
 * show a toast instead of navigating when it is unavailable. Receiving screens must read the
 * extras with the same keys and types used here.
 */
package com.nd.anroid.im.groupshare.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.android.im.filecollection.ui.move.activity.BaseMoveActivity;
import com.nd.android.im.filecollection.ui.upload.activity.BaseUploadCommonActivity;
import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 页面跳转工具类
 */
public class JumpUtils {

    /**
     * 跳转至主页面传递的组ID
     */
    public static final String GROUP_ID = "GROUP_ID";
    /**
     * 选择要移动到的文件夹ID 或者 上传文件到哪个文件夹
     */
    public static final String SELECT_DIR_ID = "SELECT_DIR_ID";
    /**
     * 移动操作时的选择要移动到的文件夹是否为父文件夹
     */
    public static final String IS_CHECK_PARENT_DIR = "IS_CHECK_PARENT_DIR";

    public JumpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到集合主页的activity
     * @param context 上下文
     * @param gid 组ID
     */
    public static void jumpToMainActivity(Context context,long gid){
        // This overload does not check the network, unlike the overloads that also take a
        // directory ID.
        Intent intent = new Intent(context, GSCollectionActivity.class);
        //如果不是Activity,需要设置FLAG
        if (!(context instanceof Activity)) {
            // Android rejects starting an activity from an Application or Service context unless
            // the Intent asks for a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUP_ID,gid);
        context.startActivity(intent);
    }

    /**
     * 跳转到集合主页的activity,指定进入页面的目录id
     * @param context 上下文
     * @param gid 组ID
     * @param directoryId 进入页面的目录ID
     */
    public static void jumpToMainActivity(Context context,long gid,long directoryId){
        if (!NetWorkUiUtils.isNetWorkAvailable(context)) {
            // When offline, only the toast is shown and no Intent is sent, so the caller cannot
            // tell whether navigation happened.
            ToastUiUtils.toast(context, R.string.cscollection_tips_network_unavailable);
        }else{
            Intent intent = new Intent(context, GSCollectionActivity.class);
            //如果不是Activity,需要设置FLAG
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(GROUP_ID,gid);
            // The ID is stored as a long, so the receiver must read it with getLongExtra under
            // SELECT_DIR_ID.
            intent.putExtra(SELECT_DIR_ID,directoryId);
            context.startActivity(intent);
        }
    }
    /**
     * 跳转到集合主页的activity,指定进入页面的目录id
     * @param context 上下文
     * @param gid 组ID
     * @param directoryId 进入页面的目录ID
     * @param isCheckParentDir 选择的目录是否为父目录
     */
    public static void jumpToMainActivity(Context context,long gid,long directoryId,boolean isCheckParentDir){
        if (!NetWorkUiUtils.isNetWorkAvailable(context)) {
            ToastUiUtils.toast(context, R.string.cscollection_tips_network_unavailable);
        }else{
            Intent intent = new Intent(context, GSCollectionActivity.class);
            //如果不是Activity,需要设置FLAG
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(GROUP_ID,gid);
            intent.putExtra(SELECT_DIR_ID,directoryId);
            // The flag tells the main screen whether the chosen directory is the parent directory
            // during a move.
            intent.putExtra(IS_CHECK_PARENT_DIR,isCheckParentDir);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转至指定类的activity
     * @param context 上下文
     * @param cls 目标类
     * @param gid 组ID
     */
    public static void jumpWithGroupId(Context context, Class<? extends Activity>cls,long gid){
        // cls can be any Activity subclass, and only the group ID travels with it.
        Intent intent = new Intent(context, cls);
        //如果不是Activity,需要设置FLAG
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUP_ID,gid);
        context.startActivity(intent);
    }
    /**
     * 跳转至指定类的activity
     * @param activity 上下文
     * @param cls 目标类
     * @param gid 组ID
     * @param requestCode 请求码
     */
    public static void jumpWithGroupIdForResult(Activity activity, Class<? extends Activity>cls, long gid, int requestCode){
        // No NEW_TASK flag is added because the source is an Activity, and starting a new task
        // would stop the result from coming back to it.
        Intent intent = new Intent(activity, cls);
        intent.putExtra(GROUP_ID,gid);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * 跳转至移动实体的页面
     * @param activity 源页面
     * @param cls 目标类
     * @param groupId 组ID
     * @param idList 选择的实体ID
     * @param currentDirId 当前目录ID
     * @param requestCode 请求码
     */
    public static void jumpToMoveActivity(Activity activity, Class<? extends BaseMoveActivity>cls, long groupId, List<Long> idList, long currentDirId, int requestCode){
        Intent intent = new Intent(activity, cls);
        intent.putExtra(GROUP_ID, groupId);
        // The cast compiles for any List, but it succeeds only if the caller's List implementation
        // is Serializable, for example an ArrayList. Otherwise a ClassCastException is thrown.
        intent.putExtra("ENTITY_ID_LIST", (Serializable) idList);
        // These extra keys are literal strings rather than class constants, so the move screen
        // must use exactly "ENTITY_ID_LIST" and "SOURCE_DIR_ID".
        intent.putExtra("SOURCE_DIR_ID", currentDirId);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 跳转至上传的页面
     * @param activity 源页面
     * @param cls 目标类
     * @param groupId 组ID
     * @param dirId 目录ID
     */
    public static void jumpToUploadActivity(Activity activity, Class<? extends BaseUploadCommonActivity> cls, long groupId, long dirId){
        Intent intent = new Intent(activity, cls);
        intent.putExtra(GROUP_ID, groupId);
        // The upload screen reads the folder from "CURRENT_DIR_ID", not SELECT_DIR_ID. It is
        // started without a request code, so no result comes back.
        intent.putExtra("CURRENT_DIR_ID", dirId);
        activity.startActivity(intent);
    }

}
