/*
 * Exposes scanning, decoding, detection, QR generation and dynamic short-code operations to the
 * app framework. afterInit reads the component config, stores the component id, optionally
 * initialises RBAC checks and registers seven event names, each paired with the name of one of the
 * public methods below. Decoded content goes through handleScanResultWithRBAC, which may first
 * resolve a dynamic code through DynamicResolver and then fires one of two processcontent events.
 * The dynamic-code methods ask DynamicCodeService for a code, turn it into a link, append the app
 * id where allowed, render it as a bitmap and report any failure as an error_code/error_message
 * map. goPageForResult opens the capture screen for a result.
 */
package com.nd.qrcode.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.sdp.im.qr.core.QRCodeLibHelper;
import com.nd.qrcode.bean.dynamic.DynamicCodeResult;
import com.nd.qrcode.bean.dynamic.DynamicUrlResult;
import com.nd.qrcode.dynamic.DynamicCodeUtil;
import com.nd.qrcode.debug.TestMainActivity;
import com.nd.qrcode.service.AppRegistry;
import com.nd.qrcode.service.DynamicCodeService;
import com.nd.qrcode.resolve.ScanResultCallback;
import com.nd.qrcode.resolve.impl.DynamicResolver;
import com.nd.qrcode.rbac.RbacHelper;
import com.nd.qrcode.rbac.ScanCallback;
import com.nd.qrcode.util.ImageUtil2;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码组件
 */
public class QRCodeComponent extends ComponentBase {

    private static final String TAG = "QRCodeComponent";
    public static final String QRCODE_COMPONENT_ID = "com.nd.social.qr-code";

    //组件配置文件配置项变量定义
    private static final String PROPERTY_KEY_OPENAPPLICATION = "qrcode_open";
    /**
     * Read in afterInit with a default of false, so RBAC checking stays off unless the config
     * turns it on.
     */
    private static final String PROPERTY_RBAC_SUPPORT_ENABLE = "rbac_support_enable";

    public static final String QRCODE_IS_START_FOR_RESULT = "qrcodeIsStartForResult";

    /** 事件定义 */
    public static final String EVENT_QRCODE_CLICK_DECODE = "qrcode_decode";
    public static final String EVENT_QRCODE_CLICK_SCAN = "qrcode_scan"; //启动扫码
    public static final String EVENT_QRCODE_CLICK_ENCODE = "qrcode_encode"; //生成二维码
    public static final String EVENT_QRCODE_CLICK_DETECT = "qrcode_detect";
    /**
     * Outgoing events fired by sendQRcodeProcessEvent; the with-identification one is used
     * whenever the identification is non-empty.
     */
    public static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
    public static final String EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION = "qrcode_processcontent_withidentification";
    public static final String EVENT_QRCODE_DYNAMICS_RESET = "qrcode_dynamics_reset";
    public static final String EVENT_QRCODE_DYNAMICS_CODE = "qrcode_dynamics_code";
    public static final String EVENT_QRCODE_DYNAMICS_URL_RESTORE = "qrcode_dynamics_url_restore";

    /**
     * Each value matches the name of a public method in this class and is paired with an event
     * name in registerComponentEvents.
     */
    private static final String QRCODE_DETECT_IMAGE = "qrcodeDetectImage";
    private static final String QRCODE_DECODE_IMAGE = "qrcodeDecodeImage";
    private static final String QRCODE_START_SCAN = "qrcodeStartScan";
    private static final String QRCODE_ENCODE_CONTENT = "qrcodeEncodeContent";
    public static final String QRCODE_DYNAMICS_RESET = "qrcodeDynamicsReset";
    public static final String QRCODE_DYNAMICS_CODE = "qrcodeDynamicsCode";
    public static final String QRCODE_DYNAMICS_URL_RESTORE = "qrcodeDynamicsUrlRestore";

    public static final String PARAMS_KEY_IMAGE = "image";
    private static final String PARAMS_KEY_CONTENT = "content";
    private static final String PARAMS_KEY_APPID = "appid";
    public static final String PARAMS_KEY_IMGSIZE = "size";
    private static final String PARAMS_KEY_FRONT_COLOR = "frontColor";
    private static final String PARAMS_KEY_BACKGROUND_COLOR = "backgroundColor";
    private static final String PARAMS_KEY_ISQRCODE = "isQrcode";
    private static final String PARAMS_KEY_RESULT = "result";
    public static final String PARAMS_KEY_IDENTIFICATION = "identification";

    // 二维码动态码返回值字段
    public static final String PARAMS_KEY_CODE = "code";
    // 二维码动态码过期时间返回值字段
    public static final String PARAMS_KEY_EXPIRE_TIME = "expire_time";
    // 二维码动态码短码解析的URL返回字段
    public static final String PARAMS_KEY_URL = "url";

    /**
     * Error keys filled by getDynamicsFailureMap and by the dynamic-resolve failure path in
     * handleScanResultWithRBAC.
     */
    private static final String PARAMS_KEY_ERROR_CODE = "error_code";
    private static final String PARAMS_KEY_ERROR_MESSAGE = "error_message";
    public static final String PARAMS_KEY_IS_DYNAMIC_CODE = "is_dynamic_code";
    public static final String PARAMS_KEY_SHOULDHANDLERESULT = "shouldHandleResult";
    /**
     * Page names: goPageForResult compares "scan" exactly, while getPage compares "test" ignoring
     * case.
     */
    private static final String PAGE_CAPTURE_ACTIVITY = "scan";
    private static final String PAGE_COMPONENT_TEST = "test";
    public static final String PARAMS_KEY_SCAN_MSG = "scanMsg"; //自定义扫描提示消息
    public static final String PARAMS_KEY_SCAN_TIP = "scanTip"; //自定义扫描提示
    public static final String CODE_MODE = "codeMode";			 //码类型
    /**
     * Values returned by getCodeMode and passed to CaptureActivity.getScanIntent as the code mode.
     */
    public static final int CODE_MODE_ONLY_QRCODE = 17;                     //二维码模式
    public static final int CODE_MODE_ONLY_BARCODE = 18;                    //条形码模式
    public static final int CODE_MODE_QRCODE_OR_BARCODE = 19;          //二维码条形码模式
    /**
     * 组件成功返回的变量1代表成功;
     */
    public static final int QRCODE_RESULT_CODE_SUCCESS = 1;

    public QRCodeComponent() {
        super();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // Start time for the load-time log written at the end of this method.
        long beginMills0 = System.currentTimeMillis();
        Log.i("CompLoad","二维码 组件 afterInit :: START-->" + beginMills0);

        Context context = this.getContext();
        String componentId = this.getId();

        // When there is no config bean, neither setter runs, so AppRegistry and RbacHelper keep
        // whatever state they already had.
        IConfigBean configBean = this.getComponentConfigBean();
        if (null != configBean) {
            // Defaults to true, so the open-application flag is on unless the config sets
            // qrcode_open to false.
            boolean isOpenApplication = configBean.getPropertyBool(PROPERTY_KEY_OPENAPPLICATION, true);
            AppRegistry.setOpenApplication(isOpenApplication);
            Log.d(TAG, "Got opening application property is --> " + isOpenApplication);

            boolean isSupport = configBean.getPropertyBool(PROPERTY_RBAC_SUPPORT_ENABLE, false);
            RbacHelper.setSupportEnable(isSupport);
        }

        // The component id is stored before RBAC initialisation and event registration, so
        // anything they trigger can already read it.
        ComponentIdHolder.setComponentId(componentId);
        // Checks the flag that may have just been set above; RBAC is initialised only when support
        // is enabled.
        if(RbacHelper.isSupportEnable()){
            RbacHelper.initialize();
        }

        registerComponentEvents(context, componentId);

        long beginMills1 = System.currentTimeMillis();
        Log.i("CompLoad", "二维码 组件 afterInit :: END :: 耗时-->" + (beginMills1 - beginMills0));
    }

    /**
     * 将二维码的组件方法名称注册到框架中
     * @param context 当前上下文
     * @param componentId 组件id
     */
    private void registerComponentEvents(Context context, String componentId) {
        // Lazy mode is on when either lazy_init or lazy_init_android is true in the bean read
        // through the global config manager.
        boolean lazy_init_android = false;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(null!=configManager) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if(null!=configBean && (configBean.getPropertyBool("lazy_init", false) || configBean.getPropertyBool("lazy_init_android", false))) {
                lazy_init_android = true;
            }
        }
        Log.i("CompLoad", "二维码 组件 :: 是否开启延迟加载-->" + lazy_init_android);
        // In lazy mode no events are registered here at all.
        if(!lazy_init_android) {
            // Each call binds a public event name to this component id and to the name of the
            // method that handles it.
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_SCAN, componentId, QRCODE_START_SCAN, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_DECODE, componentId, QRCODE_DECODE_IMAGE, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_ENCODE, componentId, QRCODE_ENCODE_CONTENT, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_DETECT, componentId, QRCODE_DETECT_IMAGE, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_DYNAMICS_CODE, componentId, QRCODE_DYNAMICS_CODE, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_DYNAMICS_RESET, componentId, QRCODE_DYNAMICS_RESET, true);
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_DYNAMICS_URL_RESTORE, componentId, QRCODE_DYNAMICS_URL_RESTORE, true);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 扫码:打开扫码页面
     * @param context 当前上下文
     * @param args 包含shouldHandleResult、identification、scanMsg、scanTip等参数
     * @return null
     */
    public MapScriptable qrcodeStartScan(Context context, MapScriptable args) {
        // Defaults: results are handled and there is no identification or custom prompt text.
        Log.i(TAG, "qrcodeStartScan");
        // 解析出参数及默认参数
        boolean shouldHandleResult = true;
        String identification = null;
        String pScanMsg = null;
        String pScanTip = null;
        if (null != args) {
            if (args.containsKey(PARAMS_KEY_SHOULDHANDLERESULT)) {
                Object obj = args.get(PARAMS_KEY_SHOULDHANDLERESULT);
                // The value must be a Boolean; the cast rejects any other type.
                shouldHandleResult = (Boolean) obj;
            }
            if (args.containsKey(PARAMS_KEY_IDENTIFICATION)) {
                Object obj = args.get(PARAMS_KEY_IDENTIFICATION);
                // String.valueOf turns any value into text, so a present key holding null becomes
                // "null", which counts as a non-empty identification later.
                identification = String.valueOf(obj);
            }
            //自定义扫描提示消息
            if (args.containsKey(PARAMS_KEY_SCAN_MSG)) {
                Object obj = args.get(PARAMS_KEY_SCAN_MSG);
                // A scanMsg or scanTip that is not a String is ignored and the default prompt is
                // kept.
                if(obj instanceof String){
                    pScanMsg = (String) obj;
                }
            }
            //自定义扫描提示
            if (args.containsKey(PARAMS_KEY_SCAN_TIP)) {
                Object obj = args.get(PARAMS_KEY_SCAN_TIP);
                if(obj instanceof String){
                    pScanTip = (String) obj;
                }
            }
        }

        Log.i(TAG, "qrcodeStartScan shouldHandleResult = " + shouldHandleResult);
        // The scan result comes back through the capture screen, not through this method's return
        // value.
        CaptureActivity.launch(context, shouldHandleResult, identification, pScanMsg, pScanTip);
        return null;
    }

    /**
     * 生成二维码
     * @param args{content：待生成二维码的内容;appid：内容是否需要加上appid，默认false；
     *              size:二维码尺寸；frontColor:二维码颜色；backgroundColor：二维码背景颜色}
     * @return MapScriptable{result：是否成功生成二维码; image：二维码图片}
     */
    public MapScriptable qrcodeEncodeContent(MapScriptable args) {
        Log.i(TAG, "qrcodeEncodeContent");

        // The content key is required; its value is turned into text with toString.
        String content = args.get(PARAMS_KEY_CONTENT).toString();

        boolean appid = false;
        if (args.containsKey(PARAMS_KEY_APPID)) {
            Object obj = args.get(PARAMS_KEY_APPID);
            appid = (Boolean) obj;
        }

        // The app id is appended only when all three hold: the content parses as a valid page URL,
        // the app id is non-empty, and the caller passed appid=true.
        PageUri uri = new PageUri(content);
        StringBuilder builder = new StringBuilder(content);
        String appID = ImageUtil2.getAppId();
        if (AppFactory.instance().isValidPageUrl(uri) && !TextUtils.isEmpty(appID) && appid) {
            appendAppid(builder, uri, appID);
        }
        // Colours default to black on white. Only String values are parsed, using
        // Color.parseColor, which accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException on text it does not recognise.
        int frontColor = Color.BLACK;
        int backgroundColor = Color.WHITE;
        if (args.containsKey(PARAMS_KEY_FRONT_COLOR)) {
            Object obj = args.get(PARAMS_KEY_FRONT_COLOR);
            if (obj instanceof String) {
                frontColor = Color.parseColor(String.valueOf(obj));
            }
        }
        if (args.containsKey(PARAMS_KEY_BACKGROUND_COLOR)) {
            Object obj = args.get(PARAMS_KEY_BACKGROUND_COLOR);
            if (obj instanceof String) {
                backgroundColor = Color.parseColor(String.valueOf(obj));
            }
        }
        Bitmap bitmap;
        if(args.containsKey(PARAMS_KEY_IMGSIZE)) {
            // Unboxing the size requires an Integer value.
            int imgSize = (int) args.get(PARAMS_KEY_IMGSIZE);
            bitmap = QRCodeLibHelper.createQRCode(builder.toString(),imgSize, frontColor, backgroundColor);
        } else {
            bitmap = QRCodeLibHelper.createQRCode(builder.toString(), frontColor, backgroundColor);
        }
        MapScriptable result = new MapScriptable();
        // On failure result is false and image holds null, so callers should check result before
        // using image.
        result.put(PARAMS_KEY_RESULT, bitmap != null);
        result.put(PARAMS_KEY_IMAGE, bitmap);
        return result;
    }

    /**
     * 识别二维码图片
     * @param args {image:Bitmap类型, 代表二维码图片;shouldHandleResult:boolean代表是否需要处理识别结果;
     *             identification:标识}
     * @return 空的MapScriptable
     */
    public MapScriptable qrcodeDecodeImage(Context context, MapScriptable args) {
        Log.i(TAG, "qrcodeDecodeImage");
        // When the image key is missing, bitmap stays null and is still passed to decodeBitmap.
        Bitmap bitmap = null;
        if (args.containsKey(PARAMS_KEY_IMAGE)) {
            bitmap = (Bitmap) args.get(PARAMS_KEY_IMAGE);
        }
        boolean shouldHandleResult = true;
        if(args.containsKey(PARAMS_KEY_SHOULDHANDLERESULT)) {
            // Unboxing requires a Boolean value under shouldHandleResult.
            shouldHandleResult = (boolean) args.get(PARAMS_KEY_SHOULDHANDLERESULT);
        }
        String identification = null;
        if(args.containsKey(PARAMS_KEY_IDENTIFICATION)) {
            Object obj = args.get(PARAMS_KEY_IDENTIFICATION);
            identification = String.valueOf(obj);
        }

        String resultStr = QRCodeLibHelper.decodeBitmap(bitmap);
        Log.i(TAG, "qrcodeDecodeImage :: resultStr-->" + resultStr);

        //处理扫描结果
        MapScriptable resultMap = new MapScriptable();
        // Handled path: an error receiver is attached to the host activity, then ScanManager
        // dispatches the content with isScan false; an RBAC check error is passed to
        // RbacHelper.onCheckError with the component context.
        if(shouldHandleResult) {
            Activity activity = ImageUtil2.getActivity(context);
            if(null!=activity) {
                registerErrorEventReceiver(activity);
            }
            ScanManager.getInstance().dispatchScan(context, resultStr, false, identification, false, new ScanCallback() {
                @Override
                public void before() {}

                @Override
                public void onNext() {}

                @Override
                public void onError() {
                    RbacHelper.onCheckError(QRCodeComponent.this.getContext());
                }
            });
        } else {
            // Unhandled path skips ScanManager, the error receiver and the RBAC check, but still
            // fires a processcontent event.
            handleScanResultWithoutRBAC(context, resultStr, false, identification);
        }

        return resultMap;
    }

    /**
     * Holds at most one error receiver; registering a new one first unregisters the previous one.
     */
    private EventReceiver<Throwable> mErrorReceiver;

    private void registerErrorEventReceiver(final Activity activity) {
        if(null==activity) {
            return;
        }
        // Unregisters the earlier receiver so that one dynamic-code failure does not raise a
        // dialog for each earlier decode call.
        if(null!=mErrorReceiver) {
            EventBus.unregisterReceiver(mErrorReceiver);
            mErrorReceiver = null;
        }
        EventReceiver<Throwable> receiver = new EventReceiver<Throwable>() {
            @Override
            public void onEvent(String s, Throwable throwable) {
                handleFailure(s, throwable);
            }

            // Maps the event type to a message: a dynamics failure uses the exception message,
            // which may be null or empty, and an illegal app id uses a localised prompt.
            private void handleFailure(String eventType, Throwable throwable) {
                String errorMsg = "";
                if(eventType.equals("EVENT_DYNAMICS_CODE_FAILURE")) {
                    //二维码动态码获取失败
                    if(null!=throwable) {
                        errorMsg = throwable.getMessage();
                    }
                } else if(eventType.equals("EVENT_DYNAMICS_CODE_ILLEGAL_APPID")) {
                    //合法性校验appID拒绝接入
                    errorMsg = activity.getString(R.string.qrcode_please_scan_the_qrcode_through_dedicated_client);
                }
                // No dialog is shown when the message is empty, for example when the failure event
                // carried a null throwable.
                if(null==activity || TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                NDStandardDialog dialog = CaptureActivity.getDecodeQrcodeErrorDialog(activity, errorMsg, false);
                // Dismissing the dialog unregisters this receiver, so after the user closes it
                // later failure events no longer reach this activity.
                dialog.setOnDismissListener(new ReceiverUnregisterListener(this));
                dialog.show();
            }
        };
        // Subscribes only to the two dynamic-code event types that handleFailure understands.
        EventBus.registerReceiver(receiver,
                "EVENT_DYNAMICS_CODE_FAILURE",
                "EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
        mErrorReceiver = receiver;
    }

    /**
     * A static nested class, so the dismiss listener keeps only the receiver and not the
     * component.
     */
    static class ReceiverUnregisterListener implements DialogInterface.OnDismissListener {

        private EventReceiver<Throwable> receiver;

        public ReceiverUnregisterListener(@NonNull EventReceiver<Throwable> receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Guards against a null receiver, although the constructor declares it non-null.
            if(null!=receiver) {
                EventBus.unregisterReceiver(receiver);
            }
        }
    }

    //qrcode_processcontent_withidentification
    //qrcode_processcontent
    private static void sendQRcodeProcessEvent(Context context, MapScriptable dataMap,String identification){
        // Both branches send only when AppFactory reports it is initialised; otherwise the event
        // is dropped without notice.
        AppFactory fac = AppFactory.instance();
        if (TextUtils.isEmpty(identification)) {
            if(fac.isInited()) {
                fac.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT, dataMap);
            }
        }
        else {
            if(dataMap!=null){
                // Writes the identification into the caller's map, so the same map object carries
                // it to the event listeners.
                dataMap.put(PARAMS_KEY_IDENTIFICATION,identification);
            }
            if(fac.isInited()) {
                fac.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION, dataMap);
            }
        }
    }

    /**
     * 处理关于动态码的逻辑
     * @param context 当前上下文
     * @param content 识别出的内容
     * @param isScan 是否为扫码得到的内容
     * @param identification 标识
     * @param shouldHandleResult 是否需要权限校验
     * @param callback 校验回调
     */
    public static void handleScanResultWithRBAC(final Context context,
                                                final String content,
                                                final boolean isScan,
                                                final @Nullable String identification,
                                                final boolean shouldHandleResult,
                                                ScanCallback callback) {
        // result is true exactly when content is non-empty; isScan tells listeners whether the
        // content came from the camera or from a decoded image.
        final MapScriptable dataMap = new MapScriptable();
        dataMap.put(PARAMS_KEY_RESULT, !TextUtils.isEmpty(content));
        dataMap.put(PARAMS_KEY_ISSCAN, isScan);
        // The Runnable holds the real work; the flag passed to RbacHelper.checkAndRun is true only
        // when shouldHandleResult is true and RbacHelper.needCheck(content) is true.
        RbacHelper.checkAndRun(new Runnable() {
            @Override
            public void run() {
                // For a dynamic code the event is sent from the resolver listener, not from this
                // branch, and content holds the resolved text instead of the scanned code.
                if (DynamicCodeUtil.isDynamicCode(content)) {
                    dataMap.put(PARAMS_KEY_IS_DYNAMIC_CODE, true);
                    final DynamicResolver dynamicResolver = new DynamicResolver(new ScanResultCallback.DynamicCodeListener() {
                        @Override
                        public void onSuccess(Context resolvedContext, String resolvedContent) {
                            // Success uses the context the resolver hands back rather than the one
                            // passed into this method.
                            dataMap.put(PARAMS_KEY_CONTENT, resolvedContent);
                            sendQRcodeProcessEvent(resolvedContext, dataMap, identification);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // Failure marks result false and, when the ResourceException carries
                            // extra info, adds its code and message; the content key is never set
                            // on this path.
                            dataMap.put(PARAMS_KEY_RESULT, false);
                            if (error instanceof ResourceException) {
                                ResourceException exception = (ResourceException) error;
                                ExtraErrorInfo errorInfo = exception.getExtraErrorInfo();
                                if (errorInfo != null) {
                                    dataMap.put(PARAMS_KEY_ERROR_CODE, errorInfo.getCode());
                                    dataMap.put(PARAMS_KEY_ERROR_MESSAGE, errorInfo.getMessage());
                                }
                            }
                            // 二维码动态码解析失败时，也发送处理事件
                            sendQRcodeProcessEvent(context, dataMap, identification);
                        }
                    });
                    dynamicResolver.resolve(context, content);
                } else {
                    // A non-dynamic code is forwarded as-is, with is_dynamic_code false.
                    dataMap.put(PARAMS_KEY_CONTENT, content);
                    dataMap.put(PARAMS_KEY_IS_DYNAMIC_CODE, false);
                    sendQRcodeProcessEvent(context, dataMap, identification);
                }
            }
        }, shouldHandleResult && RbacHelper.needCheck(content), callback);
    }


    /**
     * Passes shouldHandleResult false, so the flag given to checkAndRun is false, and passes no
     * callback.
     */
    public static void handleScanResultWithoutRBAC(final Context context,
                                                   final String content,
                                                   final boolean isScan,
                                                   @Nullable final String identification) {
        handleScanResultWithRBAC(context,content,isScan,identification,false, null);
    }

    /**
     * 判断传入的二维码图片是不是二维码（算法检测）
     * @return {isQrcode: true:是二维码，false:不是二维码}
     */
    public MapScriptable qrcodeDetectImage(MapScriptable args) {
        Log.i(TAG, "qrcodeDetectImage");
        // The image value must be a Bitmap; when the key is missing, null is passed to detect.
        Bitmap bitmap = (Bitmap) args.get(PARAMS_KEY_IMAGE);
        boolean isQrcode = QRCodeLibHelper.detect(bitmap);
        MapScriptable params = new MapScriptable();
        params.put(PARAMS_KEY_ISQRCODE, isQrcode);
        return params;
    }

    /**
     * 获取二维码动态码
     * @param args {size:二维码尺寸}
     * @return {code:二维码动态码，image:二维码图片}，失败时包含error_code, error_message
     */
    public MapScriptable qrcodeDynamicsCode(MapScriptable args) {
        Log.i(TAG, "qrcodeDynamicsCode");

        // Null args give the NULL_PARAMS failure map at once, without calling the service.
        if(null==args) {
            return getDynamicsFailureMap("IMQR/NULL_PARAMS", "par cannot be null");
        }

        MapScriptable resultMap = null;
        try {
            // The whole args map is passed to the service, which may throw ResourceException.
            DynamicCodeResult codeResult = DynamicCodeService.getDynamicCode(args);

            // A missing result or an empty code is reported as JSON_CONVERT_ERR.
            if(null==codeResult ||
                    TextUtils.isEmpty(codeResult.getCode())) {
                resultMap = getDynamicsFailureMap("IMQR/JSON_CONVERT_ERR", "Json convert to Dynamics entity err or dynamics get code is null");
            } else {
                // The link is the fixed prefix followed by the code, e.g. code "abc" gives the
                // prefix plus "abc". If that parses as a valid page URL with no parameters,
                // "?com_nd_appId=" and the id are added. Unlike qrcodeEncodeContent, no caller
                // flag is needed here.
                String qrcodeContent = "http://im.example/s/dynamic/" + codeResult.getCode();
                PageUri uri = new PageUri(qrcodeContent);
                StringBuilder builder = new StringBuilder(qrcodeContent);
                String appID = ImageUtil2.getAppId();
                if (AppFactory.instance().isValidPageUrl(uri) && !TextUtils.isEmpty(appID)) {
                    appendAppid(builder, uri, appID);
                }

                //-->生成二维码
                Bitmap codeBitmap;
                if (args.containsKey(PARAMS_KEY_IMGSIZE)) {
                    int imgSize = (int) args.get(PARAMS_KEY_IMGSIZE);
                    // Only the size is passed; the colours are left to QRCodeLibHelper.
                    codeBitmap = QRCodeLibHelper.createQRCode(builder.toString(), imgSize);
                } else {
                    codeBitmap = QRCodeLibHelper.createQRCode(builder.toString());
                }

                // A null bitmap becomes CREATE_QRCODE_FAILURE. A success map carries only code and
                // image, and a failure map carries only the error keys.
                if (null == codeBitmap) {
                    resultMap = getDynamicsFailureMap("IMQR/CREATE_QRCODE_FAILURE", "Create QR-code bitmap failure!");
                } else {
                    resultMap = new MapScriptable();
                    resultMap.put(PARAMS_KEY_CODE, codeResult.getCode());
                    resultMap.put(PARAMS_KEY_IMAGE, codeBitmap);
                }
            }
        } catch (ResourceException e) {
            // A server error with extra info passes its own code and message through; otherwise
            // RESOURCE_ERR carries the exception message. Exceptions of any other type are not
            // caught here.
            e.printStackTrace();
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            if(null!=extraErrorInfo) {
                resultMap = getDynamicsFailureMap(extraErrorInfo.getCode(), extraErrorInfo.getMessage());
            } else {
                resultMap = getDynamicsFailureMap("IMQR/RESOURCE_ERR", e.getMessage());
            }
        }
        return resultMap;
    }

    /**
     * 重置二维码动态码
     * @param args {code:二维码动态码;url:短码解析后的URL;size:二维码尺寸}
     * @return {code:二维码动态码，image:二维码图片}，失败时包含error_code, error_message
     */
    public MapScriptable qrcodeDynamicsReset(@NonNull MapScriptable args) {
        Log.i(TAG, "qrcodeDynamicsReset");

        if(null==args) {
            return getDynamicsFailureMap("IMQR/NULL_PARAMS", "par cannot be null");
        }

        //优先级从高到低｛url, code｝
        Object urlObj = args.get(PARAMS_KEY_URL);
        Map<String, String> params = new HashMap<>();
        if(null!= urlObj && !TextUtils.isEmpty(urlObj.toString())) {
            params.put(PARAMS_KEY_URL, urlObj.toString());
        } else {
            Object codeObj = args.get(PARAMS_KEY_CODE);
            String code = null == codeObj ? null : codeObj.toString();
            if(TextUtils.isEmpty(code)) {
                // Both url and code are empty, so the service is never called.
                return getDynamicsFailureMap("IMQR/NULL_PARAMS", "At least one of code and url is not empty");
            } else {
                params.put(PARAMS_KEY_CODE, code);
            }
        }
        MapScriptable resultMap = null;
        try {
            // After the reset, the rest follows qrcodeDynamicsCode, with the image size still read
            // from the caller's args.
            DynamicCodeResult dynamicCodeResult = DynamicCodeService.resetDynamicCode(params);

            if(null==dynamicCodeResult ||
                    TextUtils.isEmpty(dynamicCodeResult.getCode())) {
                resultMap = getDynamicsFailureMap("IMQR/JSON_CONVERT_ERR", "Json convert to Dynamics entity err or dynamics get code is null");
            } else {
                // Builds the same link form as qrcodeDynamicsCode, using the new code returned by
                // the reset.
                String qrcodeContent = "http://im.example/s/dynamic/" + dynamicCodeResult.getCode();
                StringBuilder builder = new StringBuilder(qrcodeContent);
                PageUri uri = new PageUri(qrcodeContent);
                String appID = ImageUtil2.getAppId();
                if (AppFactory.instance().isValidPageUrl(uri) && !TextUtils.isEmpty(appID)) {
                    appendAppid(builder, uri, appID);
                }

                //-->生成二维码
                Bitmap codeBitmap;
                if (args.containsKey(PARAMS_KEY_IMGSIZE)) {
                    int imgSize = (int) args.get(PARAMS_KEY_IMGSIZE);
                    codeBitmap = QRCodeLibHelper.createQRCode(builder.toString(), imgSize);
                } else {
                    codeBitmap = QRCodeLibHelper.createQRCode(builder.toString());
                }

                if (null == codeBitmap) {
                    resultMap = getDynamicsFailureMap("IMQR/CREATE_QRCODE_FAILURE", "Create QR-code bitmap failure!");
                } else {
                    resultMap = new MapScriptable();
                    resultMap.put(PARAMS_KEY_CODE, dynamicCodeResult.getCode());
                    resultMap.put(PARAMS_KEY_IMAGE, codeBitmap);
                }
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            if(null!=extraErrorInfo) {
                resultMap = getDynamicsFailureMap(extraErrorInfo.getCode(), extraErrorInfo.getMessage());
            } else {
                resultMap = getDynamicsFailureMap("IMQR/RESOURCE_ERR", e.getMessage());
            }
        }
        return resultMap;
    }

    /**
     * Builds the error-only map shared by the dynamic-code methods; callers can tell failure from
     * success by the presence of error_code.
     */
    @NonNull
    private static MapScriptable getDynamicsFailureMap(String errCode, String errMsg) {
        MapScriptable resultMap = new MapScriptable();
        resultMap.put(PARAMS_KEY_ERROR_CODE, errCode);
        resultMap.put(PARAMS_KEY_ERROR_MESSAGE, errMsg);
        return resultMap;
    }

    /**
     * 处理短码还原
     * @param args {url:动态码的url}
     * @return {url:长链接}
     */
    public MapScriptable qrcodeDynamicsUrlRestore(@NonNull MapScriptable args) {
        // A missing or non-String url returns an empty map with no is_dynamic_code key, which sets
        // it apart from both the dynamic and the plain results.
        MapScriptable map = new MapScriptable();
        if(null == args ||
                !args.containsKey(PARAMS_KEY_URL) ||
                !(args.get(PARAMS_KEY_URL) instanceof String)) {
            return map;
        }

        String url = (String) args.get(PARAMS_KEY_URL);
        // A dynamic url always reports is_dynamic_code true. If no code can be extracted, or the
        // service returns null, the map holds only that flag.
        if(!TextUtils.isEmpty(url) && DynamicCodeUtil.isDynamicCode(url)) {
            map.put(PARAMS_KEY_IS_DYNAMIC_CODE, true);
            String code = DynamicCodeUtil.getCodeFromUrl(url);
            if(!TextUtils.isEmpty(code)) {
                try {
                    DynamicUrlResult r = DynamicCodeService.restoreUrl(code);
                    if(null!=r) {
                        map.put(PARAMS_KEY_URL, r.getUrl());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    // With extra error info, the map is replaced by the failure map plus the
                    // dynamic flag; without it, the map keeps only the flag.
                    if(null!=e && null!=e.getExtraErrorInfo()) {
                        ExtraErrorInfo info = e.getExtraErrorInfo();
                        // 资源服务返回错误时，将错误码传回上层
                        map = getDynamicsFailureMap(info.getCode(), info.getMessage());
                        map.put(PARAMS_KEY_IS_DYNAMIC_CODE, true);
                    }
                }
            }
        } else {
            // A non-dynamic url, including an empty one, is echoed back unchanged with
            // is_dynamic_code false.
            map.put(PARAMS_KEY_IS_DYNAMIC_CODE, false);
            map.put(PARAMS_KEY_URL, url);
        }

        return map;
    }

    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callback) {
        // Without a callback there is no activity or request code to use, so nothing is launched.
        if(null==callback) {
            return;
        }
        Logger.i(TAG, " pageUri : " + pageUri.getPageUrl());
        Activity activity = callback.getActivityContext();
        // Only the "scan" page with a live activity is handled; any other page name does nothing.
        if (null != activity && PAGE_CAPTURE_ACTIVITY.equals(pageUri.getPageName())) {
            Map<String, String> pageParams = pageUri.getParam();
            String type = null;
            // The optional type parameter picks the code mode through getCodeMode.
            if(pageParams != null && pageParams.containsKey("type")) {
                type = pageParams.get("type");
            }

            int requestCode = callback.getRequestCode();
            // scanMsg and scanTip come from the page parameters and are null when they are absent.
            Intent intent = CaptureActivity.getScanIntent(activity,
                    false,
                    true,
                    getCodeMode(type),
                    pageParams==null?null:pageParams.containsKey(PARAMS_KEY_SCAN_MSG)?pageParams.get(PARAMS_KEY_SCAN_MSG):null,//自定义扫描提示消息
                    pageParams==null?null:pageParams.containsKey(PARAMS_KEY_SCAN_TIP)?pageParams.get(PARAMS_KEY_SCAN_TIP):null);//自定义扫描提示

            // Uses the callback's request code so the caller's onActivityResult can match the scan
            // result.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The match is exact and case-sensitive: "qrcode" gives 17, "barcode" gives 18, and anything
     * else, including null or "QRCode", gives 19, which accepts both kinds.
     */
    public int getCodeMode(String type){
        if (type != null) {
            if ("qrcode".equals(type)) {
                return CODE_MODE_ONLY_QRCODE;
            } else if ("barcode".equals(type)) {
                return CODE_MODE_ONLY_BARCODE;
            }
        }

        return CODE_MODE_QRCODE_OR_BARCODE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the page name "test", in any case, maps to a wrapper for TestMainActivity's
        // canonical name; any other name or a null pageUri returns null.
        PageWrapper result = null;
        if (null != pageUri) {
            String pageAction = pageUri.getPageName();
            Log.i(TAG, "getPage, pageName: " + pageAction);
            Class temp = null;
            if(PAGE_COMPONENT_TEST.equalsIgnoreCase(pageAction)) {
                temp = TestMainActivity.class;
            }
            if (null != temp) {
                result = new PageWrapper(temp.getCanonicalName());
            }
        }

        return result;
    }

    @Override
    public void loginEvent(MapScriptable data) {
        // The base class handles the login first, then RBAC is notified, but only when support was
        // enabled in afterInit.
        super.loginEvent(data);
        if(RbacHelper.isSupportEnable()){
            RbacHelper.onLogin();
        }
    }

    /**
     * Key under which handleScanResultWithRBAC records whether content came from the camera.
     */
    private static final String PARAMS_KEY_ISSCAN = "isScan";

    private void appendAppid(StringBuilder builder, PageUri pageUri, String appID) {
        // The builder must hold the same text the PageUri was parsed from. With no parameters,
        // "?com_nd_appId=<id>" is added; with parameters {a=1}, "&com_nd_appId=<id>" is added; if
        // com_nd_appId is already present, nothing changes, so calling this twice does not
        // duplicate it.
        Map<String, String> pageParams = pageUri.getParam();
        if (pageParams == null || pageParams.isEmpty()) {
            if (!TextUtils.isEmpty(appID)) {
                builder.append("?");
                builder.append("com_nd_appId");
                builder.append("=");
                builder.append(appID);
            }
        } else if (!pageParams.containsKey("com_nd_appId")) {
            builder.append("&");
            builder.append("com_nd_appId");
            builder.append("=");
            builder.append(appID);
        }
    }
}
