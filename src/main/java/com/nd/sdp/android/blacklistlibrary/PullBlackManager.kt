package com.nd.sdp.android.blacklistlibrary

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.nd.app.factory.zjyx.R
import com.nd.sdp.android.blacklistlibrary.bean.PullBlackResult
import com.nd.sdp.android.common.res.StyleUtils
import com.nd.sdp.cq.commonres.user.UserAdapterHelper
import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.social3.org.UserInfo

import java.lang.ref.WeakReference

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 说明：拉黑 业务管理类
 *
 *
 * 此类中的方法如无特殊说明，主线程与子线程均可以进行调用
 * --------------------------------------------------------------------------------------------------
 * 当两个人处于相互拉黑关系时，出现显示优先级
 * [.checkSinglePersonPullBlackResultAsyn]   被拉黑 > 黑名单 > 正常
 */

object PullBlackManager{

    private val TAG = "BlackListManager"

    /**
     * Callback for the single-user check. continueMethod is invoked in these cases: feature off or
     * no activity found, guest user, query error, no blacklist relation, or a successful unblock
     * from the dialog. When the other user has blocked me, only a toast is shown and
     * continueMethod is never called.
     */
    interface CheckPullBlackResultListener {
        fun continueMethod()
    }

    /**
     * 调用此方法后alertDialog 消失的情况：取消拉黑，刷新页面
     */
    interface RemoveBlackListener {
        //取消拉黑
        fun successRemove()
        //取消拉黑发生意外，给出提示
        fun failRemove()
    }

    /**
     * 校验拉黑结果，只校验拉黑时影响当前功能的逻辑关系，如 A跟B又聊天功能 则为 A是否拉黑B,B是否拉黑A
     *
     * 1.被拉黑 ---->  toast提示
     * 2.主动拉黑 --> 取消拉黑
     * 3.无拉黑关系 --> 继续执行
     * 4.出错 --> 继续执行
     *
     * @param uid 被校验的用户id
     * @param context 为webview上下文或Activity
     * @param checkPullBlackResultListener 后续逻辑
     */
    fun checkSinglePersonPullBlackResultAsyn(uid:Long, context: Context, checkPullBlackResultListener: CheckPullBlackResultListener?) {
        // Resolves the default "blocked" toast text from resources and delegates to the
        // four-argument overload.
        val resString = context.resources.getString(R.string.black_list_error_toast)
        checkSinglePersonPullBlackResultAsyn(uid,resString,context,checkPullBlackResultListener)
    }

    /**
     * 校验拉黑结果，只校验拉黑时影响当前功能的逻辑关系，如 A跟B又聊天功能 则为 A是否拉黑B,B是否拉黑A
     *
     * 1.被拉黑 ---->  toast提示
     * 2.主动拉黑 --> 取消拉黑
     * 3.无拉黑关系 --> 继续执行
     * 4.出错 --> 继续执行
     *
     * @param uid 被校验的用户id
     * @param toast  被拉黑时的提示
     * @param context 为webview上下文或Activity
     * @param checkPullBlackResultListener 后续逻辑
     */
    fun checkSinglePersonPullBlackResultAsyn(uid:Long,toast:String, context: Context, checkPullBlackResultListener: CheckPullBlackResultListener?) {
        // The activity is captured now but held weakly, because the unblock dialog may be opened
        // only after the background query finishes.
        val activityWeakRef = handlerWeakReferenceActivity(context)
        //拉黑功能未打开，只进行后续操作
        if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc") || activityWeakRef == null) {
            checkPullBlackResultListener?.continueMethod()
            return
        }

        //游客模式，只进行后续操作
        if (UCManager.getInstance().isGuest) {
            checkPullBlackResultListener?.continueMethod()
            return
        }

        // When the caller is on the main thread, results are moved back to it; otherwise onNext
        // and onError run on the io scheduler thread, so continueMethod may be called off the UI
        // thread.
        var resultObserver = checkPullBlackAsyn(uid)
        if(isMainThread()){
            resultObserver = resultObserver.observeOn(AndroidSchedulers.mainThread())
        }
        resultObserver.subscribe(object : Subscriber<PullBlackResult>() {
                override fun onCompleted() {
                }

                // Errors are logged and treated as "no relation", so a failing query never blocks
                // the caller's flow.
                override fun onError(e: Throwable) {
                    Logger.e(PullBlackManager::class.java,e.message)
                    checkPullBlackResultListener?.continueMethod()
                }

                override fun onNext(result: PullBlackResult) {
                    // resultCode is 0 or 1 when checkPullBlackAsyn sets it, otherwise it keeps
                    // PullBlackResult's own default. This when has no else branch, so any code
                    // other than 0, 1 or 2 leaves the listener uncalled.
                    when (result.resultCode) {
                        0 -> {
                            //对方拉黑我,弹toast提示
                            Logger.d(PullBlackManager::class.java, "被拉黑")
                            // Blocked by the other user: the flow stops here, and the toast is
                            // posted to the UI handler if this runs off the main thread.
                            toastMsg(toast)
                        }

                        1 -> {
                            //我拉黑对方 则取消拉黑
                            Logger.d(PullBlackManager::class.java, "主动拉黑")
                            // If the weakly held activity has been collected by now, get() returns
                            // null, showBlackListDialog shows nothing, and no listener is called.
                            showBlackListAlert(activityWeakRef.get(), uid, object : RemoveBlackListener {
                                override fun successRemove() {
                                    //继续进行之后的操作
                                    checkPullBlackResultListener?.continueMethod()
                                }

                                // A failed or refused unblock ends the flow here, so
                                // continueMethod is not called.
                                override fun failRemove() {

                                }
                            })
                        }

                        2 -> {
                            Logger.d(PullBlackManager::class.java, "无拉黑互动")
                            checkPullBlackResultListener?.continueMethod()
                        }
                    }
                }
            })
    }

    /**
     * An Activity argument is passed through StyleUtils.contextThemeWrapperToActivity. Any other
     * context, such as a webview's, falls back to AppFactory's current activity. Returns null when
     * neither gives a context.
     */
    private fun handlerWeakReferenceActivity(context: Context?):WeakReference<Context>?{
        var activityContext :Context? = null

        if (context is Activity) {
            activityContext = StyleUtils.contextThemeWrapperToActivity(context)
        } else {
            activityContext = AppFactory.instance().currentActivityContext
        }

        var activityWeakRef:WeakReference<Context>? = null
        if (activityContext != null) {
            activityWeakRef = WeakReference(activityContext)
        }
        return activityWeakRef
    }

    private fun checkPullBlackAsyn(uid:Long): Observable<PullBlackResult> {
        return Observable.create<PullBlackResult> { subscriber ->
            val application = AppFactory.instance().iApfApplication
            val context = application.applicationContext
            val blackResult = PullBlackResult()
            val param = MapScriptable<String, String>()
            param.put("uid", uid.toString())
            // triggerEventSync returns a list of maps. Only the first map is read, and only when
            // it is non-null and non-empty; its "result" entry is cast to Boolean.
            var result = AppFactory.instance().iApfEvent.triggerEventSync(context, "blacklist_event_check_black_list_me", param)
            if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
                // A missing or non-Boolean "result" makes this cast throw inside create, and
                // RxJava delivers that throwable to the subscriber's onError.
                val falg = result[0].get("result") as Boolean
                if (falg) {
                    // 被拉黑
                    blackResult.resultCode = 0
                    subscriber.onNext(blackResult)
                    subscriber.onCompleted()
                    return@create
                }
            }

            //只有在未被拉黑时，调用此接口，展示相互主动拉黑，单方拉黑优先级>无拉黑
            result = AppFactory.instance().iApfEvent.triggerEventSync(context, "blacklist_event_check_black_list", param)
            // This second query runs only when the "blocked me" check did not return true.
            if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
                val falg = result[0].get("result") as Boolean
                if (falg) {
                    // 主动拉黑
                    blackResult.resultCode = 1
                }
            }
            // If neither event returned true, the emitted object keeps its default resultCode,
            // which the caller's when branch 2 is meant to handle.
            subscriber.onNext(blackResult)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 校验群内成员是否存在相互拉黑
     * @param userIds
     * @return 拉黑结果
     */
    fun checkMultiPersonPullBlackResultAsyn(userIds:List<Long>): Observable<Map<String, List<Long>>> {
        //游客模式不检测拉黑
        if (UCManager.getInstance().isGuest) {
            // The guest and feature checks here run when the method is called, not when the
            // Observable is subscribed. This differs from the single-user Observables, which check
            // inside create.
            return Observable.just(HashMap())
        }

        //拉黑功能未打开
        if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
            return Observable.just(HashMap())
        }

        // Both batch events run one after the other on the same io thread, and both use the same
        // comma-joined uid parameter.
        return Observable.create<Map<String, List<Long>>> { subscriber ->
            val resultMap = HashMap<String, List<Long>>()
            //批量检验方法，传入多个生成逗号隔开的list，结果返回list，结果为true，代表拉黑，为false，代表未拉黑
            val param = handlerMultiCheckParam(userIds)

            //我被拉黑的集合,处理被黑人员
            val listOfWhoPullBlackMe = checkPullMeReturnList(param, userIds, "blacklist_event_check_black_list_me_batch")
            //我拉黑的集合
            val listOfMyPullBlack = checkPullMeReturnList(param, userIds, "blacklist_event_check_black_list_batch")

            // Keys are added only for non-empty lists, so consumers must treat a missing key as
            // "nobody". For example, if only user 34 blocked me, the map holds just
            // "blacklist_event_list_me_map_key" -> [34].
            if (listOfWhoPullBlackMe.size > 0) {
                resultMap.put("blacklist_event_list_me_map_key", listOfWhoPullBlackMe)
            }
            if (listOfMyPullBlack.size > 0) {
                resultMap.put("blacklist_black_list_map_key", listOfMyPullBlack)
            }
            subscriber.onNext(resultMap)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())
    }


    //解析黑名单结果
    private fun checkPullMeReturnList(param: MapScriptable<String, String>, userIds: List<Long>, event: String): ArrayList<Long> {
        val pullCheckResultList = ArrayList<Long>()
        // The batch response's first map is treated as user-id-string keys mapped to Boolean
        // values.
        val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, event, param)
        if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
            val map = result[0] as MapScriptable<String, Boolean>
            for (item in userIds) {
                // Ids absent from the response are skipped, and only true values are kept. Output
                // keeps the input order, and an id repeated in userIds is added once per
                // occurrence.
                if (map.get(item.toString()) != null) {
                    val isPullBlack = map.get(item.toString())!!
                    if (isPullBlack) {
                        pullCheckResultList.add(item)
                    }
                }
            }
        }
        return pullCheckResultList
    }

    private fun handlerMultiCheckParam(userIds: List<Long>): MapScriptable<String, String> {
        val stringBuilder = StringBuilder()
        for (item in userIds) {
            stringBuilder.append(item.toString()).append(",")
        }
        val param = MapScriptable<String, String>()
        // Drops the trailing comma: [12, 34, 56] gives "12,34,56", and an empty list gives "" for
        // the "uid" parameter.
        val objArgs = if (stringBuilder.length > 0) stringBuilder.substring(0, stringBuilder.length - 1) else ""
        param.put("uid", objArgs)
        return param
    }

    /**
     * Toast must be shown on the main thread, so off-main calls are posted to AppFactory's
     * uiHandler.
     */
    private fun toastMsg(msgResName:String){
        if(isMainThread()){
            doToastMsg(msgResName)
        }else{
            AppFactory.instance().uiHandler.post { doToastMsg(msgResName) }
        }
    }

    private fun doToastMsg(toast: String){
        // An empty or null-equivalent message shows nothing; this lets callers pass "" to suppress
        // the toast.
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(AppFactory.instance().apfConfig.context, toast, Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * 校验对方是否被我拉黑
     * @param userId
     * @return 验证结果 true 被我拉黑  false 未被我拉黑
     */
    fun checkSomeoneInMyBlackList(userId:Long):Boolean{
        // Unlike the other single-user checks, this runs synchronously on the calling thread, so
        // the event call blocks that thread.
        var isPullBlack = false
        //游客模式不检测
        if (UCManager.getInstance().isGuest) {
            return false
        }
        //拉黑功能未打开
        if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
            return false
        }
        val param = MapScriptable<String, String>()
        param.put("uid", userId.toString())
        val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, "blacklist_event_check_black_list", param)
        if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
            val falg = result[0].get("result") as Boolean
            if (falg) {
                // 被我拉黑
                isPullBlack = true
            }
        }
        return isPullBlack

    }

    /**
     * 校验群内某些人是否被我拉黑
     * @param userIds
     * @return 验证结果 true 被我拉黑  false 未被我拉黑
     */
    fun checkSomePersonInMyBlackList(userIds:List<Long>):HashMap<Long,Boolean>{

        // Synchronous as well; the returned map holds both true and false entries, keyed by user
        // id.
        return handlerMultiCheckReturnMap(userIds, "blacklist_event_check_black_list_batch")

    }


    private fun handlerMultiCheckReturnMap(userIds: List<Long>, event: String):HashMap<Long,Boolean>{
        // Returned empty for guests, a disabled feature, or an empty or unusable response, so an
        // absent key means "unknown" rather than false.
        val checkResultMap = HashMap<Long, Boolean>()
        //游客模式不检测拉黑
        if (UCManager.getInstance().isGuest) {
            return checkResultMap
        }

        //拉黑功能未打开
        if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
            return checkResultMap
        }

        val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, event, handlerMultiCheckParam(userIds))
        if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
            val map = result[0] as MapScriptable<String, Boolean>?
            if (map != null && map.size > 0) {
                for (item in userIds) {
                    // Only ids present in the response are copied, with their Boolean as given.
                    // For example, userIds [1, 2] with response {"1": true} yields {1=true}.
                    if (map.containsKey(item.toString())) {
                        checkResultMap.put(item, map.get(item.toString())!!)
                    }
                }
            }

        }
        return checkResultMap
    }

    /**
     * 校验我是否被对方拉黑
     * @param userId 被校验人的id
     * @return 验证结果 true 被他拉黑  false 未被他拉黑
     */
    fun checkSomeonePullBlackMe(userId:Long): Observable<Boolean> {
        // Guest and feature checks run inside create, so they are evaluated on the io thread at
        // each subscription, and false is emitted in those cases.
        return Observable.create<Boolean> { subscriber ->
            var isPullBlack = false
            //游客模式不检测拉黑
            if (UCManager.getInstance().isGuest) {
                subscriber.onNext(isPullBlack)
                subscriber.onCompleted()
                return@create
            }
            //拉黑功能未打开
            if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
                subscriber.onNext(isPullBlack)
                subscriber.onCompleted()
                return@create
            }
            val param = MapScriptable<String, String>()
            param.put("uid", userId.toString())
            val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, "blacklist_event_check_black_list_me", param)
            if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
                val falg = result[0].get("result") as Boolean
                if (falg) {
                    // 被他拉黑
                    isPullBlack = true
                }
            }
            subscriber.onNext(isPullBlack)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 校验多人是否被拉黑
     * @param userIds 被校验人集合
     * @return 被拉黑的结果 key 用户id   value true or false
     */
    fun checkSomePersonPullBlackMe(userIds:List<Long>): Observable<HashMap<Long, Boolean>> {
        // Wraps the synchronous batch helper so that it runs on the io scheduler and emits one
        // map.
        return Observable.create<HashMap<Long, Boolean>> { subscriber ->
            subscriber.onNext(handlerMultiCheckReturnMap(userIds, "blacklist_event_check_black_list_me_batch"))
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())
    }


    /**
     * 添加某人进入黑名单
     * 1.操作成功
     * 2.操作失败
     * @param uid 对方id
     * @return  true  false
     */
    fun addSomeOneToBlackList(uid:Long):Observable<Boolean>{
        // Emits false for guests, a disabled feature, or a response without a true "result"; true
        // only when the add event reports success.
        return Observable.create<Boolean> { subscriber ->
            var removeSuccess = false
            //游客模式不处理
            if (UCManager.getInstance().isGuest) {
                subscriber.onNext(removeSuccess)
                subscriber.onCompleted()
                return@create
            }
            //拉黑功能未打开
            if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
                subscriber.onNext(removeSuccess)
                subscriber.onCompleted()
                return@create
            }
            val param = MapScriptable<String, String>()
            param.put("uid", uid.toString())
            val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, "blacklist_event_add_black_list", param)
            if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
                val falg = result[0].get("result") as Boolean
                if (falg) {
                    // 拉黑成功
                    removeSuccess = true
                }
            }
            subscriber.onNext(removeSuccess)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())

    }

    /**
     * 移除某人出黑名单
     * @param uid 对方id
     * @return  true 移除成功  false 移除失败
     */
    fun removeSomeoneFromBlackList(uid:Long):Observable<Boolean>{
        // Same contract as adding: emits true only when the remove event's first result map has
        // "result" true.
        return Observable.create<Boolean> { subscriber ->
            var removeSuccess = false
            //游客模式不处理
            if (UCManager.getInstance().isGuest) {
                subscriber.onNext(removeSuccess)
                subscriber.onCompleted()
                return@create
            }
            //拉黑功能未打开
            if (!AppFactory.instance().iApfPage.isValidPageUrl("cmp://com.nd.sdp.blacklist/blacklistvc")) {
                subscriber.onNext(removeSuccess)
                subscriber.onCompleted()
                return@create
            }
            val param = MapScriptable<String, String>()
            param.put("uid", uid.toString())
            val result = AppFactory.instance().iApfEvent.triggerEventSync(AppFactory.instance().apfConfig.context, "blacklist_event_remove_black_list", param)
            if (result != null && result.isNotEmpty() && result[0] != null && !result[0].isEmpty()) {
                val falg = result[0].get("result") as Boolean
                if (falg) {
                    // 移除成功
                    removeSuccess = true
                }
            }
            subscriber.onNext(removeSuccess)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.io())

    }

    /**
     * 展示弹窗提示框
     *
     * @param uid 某人id
     * @param context 上下文
     * @param removeBlackListener 确认后后续处理
     */
    fun showBlackListAlert(context: Context?, uid:Long, removeBlackListener: RemoveBlackListener) {
        // Records whether the caller was on the main thread, so that the removal result is later
        // observed on the main thread only in that case. Off-main calls post the dialog to the UI
        // handler.
        if(isMainThread()){
            showBlackListDialog(context,uid,true,removeBlackListener)
        }else{
            AppFactory.instance().uiHandler.post{
                showBlackListDialog(context,uid,false,removeBlackListener)
            }
        }
    }

    private fun showBlackListDialog(context: Context?, uid:Long, isMainThread:Boolean,removeBlackListener: RemoveBlackListener) {
        // The context is cast to Activity. A null or finishing activity means no dialog is shown
        // and neither listener method is ever called.
        if (context != null && !(context as Activity).isFinishing) {
            val builder = MaterialDialog.Builder(context)
            builder.title(R.string.black_list_remove_from_list_dialog_title)
                    .content("")
                    .positiveText(context.resources.getString(R.string.black_list_remove_from_list_dialog_positive_button))
                    .negativeText(context.resources.getString(R.string.black_list_remove_from_list_dialog_negative_button))
                    .onPositive { dialog, which ->
                        var removeBlack = PullBlackManager.removeSomeoneFromBlackList(uid)
                        // Without this, successRemove and failRemove would run on the io thread
                        // that performs the remove event.
                        if (isMainThread){
                            removeBlack = removeBlack.observeOn(AndroidSchedulers.mainThread())
                        }
                         removeBlack.subscribe(object : Subscriber<Boolean>() {
                                 override fun onCompleted() {
                                 }

                                 // A remove error is reported as failRemove, so the caller's
                                 // follow-up logic is not run.
                                 override fun onError(e: Throwable) {
                                     //防止未取消拉黑成功，继续其他操作,不刷新数据
                                     removeBlackListener.failRemove()
                                 }

                                 override fun onNext(success: Boolean) {
                                     if (success) {
                                         //取消拉黑成功，继续其他操作
                                         removeBlackListener.successRemove()
                                     } else {
                                         removeBlackListener.failRemove()
                                     }
                                 }
                             })
                        // The dialog closes right after the removal is started, before its result
                        // arrives.
                        dialog.dismiss()
                    }

            val materialDialog = builder.build()
            materialDialog.show()
            // The content text is filled in after show(): the user's display name is inserted into
            // the dialog content string through String.format.
            UserAdapterHelper.displayUser(uid, materialDialog.contentView, uid.toString(), object : UserAdapterHelper.DisplayNameListener {
                override fun filter(displayName: String?, userInfo: UserInfo?): String {
                    val string = context.getResources().getString(R.string.black_list_remove_from_list_dialog_content)
                    return String.format(string, displayName)
                }
            })
        }
    }

    /**
     * True when the current thread is the thread of the main Looper; used to choose between direct
     * calls and posting to the UI handler.
     */
    private fun isMainThread():Boolean{
        val mainLooper = Looper.getMainLooper()
        val thread = mainLooper.thread
        val currentThread = Thread.currentThread()
        val result = thread == currentThread
        return result
    }

}
