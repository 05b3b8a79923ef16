/*
 * Routes a scanned or recognized string. If the caller asks for direct opening, AppRegistry
 * reports the application open, and the string is a registered cmp page address, the page is
 * opened through AppFactory behind RbacHelper's check. Anything else goes to
 * QRCodeComponent.handleScanResultWithRBAC. A single shared instance is exposed through
 * getInstance.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.qrcode.rbac.RbacHelper;
import com.nd.qrcode.rbac.ScanCallback;
import com.nd.qrcode.service.AppRegistry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 扫描结果分发：本应用组件页面的地址直接打开（组件配置qrcode_open），其它内容交给二维码组件处理
 */
public final class ScanManager {

    private static final String PAGE_PROTOCOL = "cmp";

    private static final ScanManager INSTANCE = new ScanManager();

    private ScanManager() {
    }

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param context        当前上下文
     * @param content        识别出的内容
     * @param isScan         是否为扫码得到的内容
     * @param identification 标识
     * @param openPage       是否直接打开本应用的页面地址
     * @param callback       权限校验回调
     */
    public void dispatchScan(final Context context,
                             final String content,
                             boolean isScan,
                             @Nullable String identification,
                             boolean openPage,
                             ScanCallback callback) {
        // All three conditions must hold. isAppPage is evaluated last, so the address is parsed
        // only when direct opening applies. A web address fails the protocol test and falls
        // through to the QR code component.
        if (openPage && AppRegistry.isOpenApplication() && isAppPage(content)) {
            RbacHelper.checkAndRun(new Runnable() {
                @Override
                public void run() {
                    AppFactory.instance().goPage(context, content);
                }
            }, RbacHelper.needCheck(content), callback);
            // Returning here keeps a page address that has been handled from also reaching the QR
            // code component.
            return;
        }
        // openPage is not forwarded; the literal true is passed in its place, whatever the caller
        // gave.
        QRCodeComponent.handleScanResultWithRBAC(context, content, isScan, identification, true, callback);
    }

    /**
     * 本应用组件页面的地址（cmp协议且已注册），网页等其它地址不算
     */
    private static boolean isAppPage(String content) {
        if (content == null) {
            // Null can never be a page address, so dispatch falls back to the QR code component.
            return false;
        }
        PageUri pageUri = new PageUri(content);
        // The protocol must equal "cmp" exactly, and AppFactory must also recognise the page as
        // valid.
        return PAGE_PROTOCOL.equals(pageUri.getProtocol()) && AppFactory.instance().isValidPageUrl(pageUri);
    }
}
