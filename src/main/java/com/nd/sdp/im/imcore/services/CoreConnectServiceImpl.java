/*
 * Lazily created singleton that starts, binds and stops the IM core service and reports its
 * connection status. One CoreServiceConnection object serves both as the ServiceConnection passed
 * to bind and as the operator proxy. That proxy is used for status queries and for clearing
 * delayed actions. startIM queues operator objects and stopIM runs one directly, all against the
 * application context.
 */
package com.nd.sdp.im.imcore.services;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.nd.sdp.im.imcore.connect.CoreServiceConnection;
import com.nd.sdp.im.imcore.connect.IMCoreOperatorProxy;
import com.nd.sdp.im.imcore.operator.GetInitConnectionStatus;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.imcore.operator.StartIM;
import com.nd.sdp.im.imcore.operator.StopIM;
import com.nd.sdp.im.transportlayer.core.CoreService;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @ClassName: CoreConnectServiceImpl
 * @Description: IMCore提供的基础服务功能，开启服务，判断连接状态等
 *
 */
public class CoreConnectServiceImpl implements CoreConnectService {

    /**
     * The holder class loads on the first getInstance call, so the JVM builds the instance once
     * and only when needed. If the constructor throws, that first call fails with
     * ExceptionInInitializerError and later calls fail with NoClassDefFoundError.
     */
    private static class InstanceHolder {
        private static final CoreConnectServiceImpl instance = new CoreConnectServiceImpl();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static CoreConnectServiceImpl getInstance() {
        return InstanceHolder.instance;
    }

    private Context appContext;
    private ServiceConnection serviceConnection;
    private IMCoreOperatorProxy operatorProxy;

    private CoreConnectServiceImpl() {
        Context context = AppFactory.instance().getApplicationContext();

        // Every later call needs the application context, so construction fails early instead.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        this.appContext = context;
        this.serviceConnection = new CoreServiceConnection(appContext);
        // This cast requires CoreServiceConnection to implement IMCoreOperatorProxy; otherwise a
        // ClassCastException aborts construction.
        this.operatorProxy = (IMCoreOperatorProxy) serviceConnection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startIM() {
        // The service is started and then bound, and only after both are the StartIM and
        // initial-status operators queued.
        CoreService.start(appContext);
        CoreService.bind(appContext, serviceConnection);

        // 开启CoreService之后启动IM
        StartIM operator = new StartIM(appContext);
        operator.enqueue();

        // 获取CoreService的初始连接状态
        GetInitConnectionStatus getInitStatus = new GetInitConnectionStatus(appContext);
        getInitStatus.enqueue();
    }

    @Override
    public void stopIM() {
        // 停止IM
        new StopIM(appContext).execute();

        // 清空延迟执行的操作及正在操作的消息缓存
        operatorProxy.clearDelayedActions();
        OperatingMessageCache.instance.clear();
    }

    @Override
    public IMConnectionLayerStatus getConnectionStatus() {
        // Stays Disconnected when there is no proxy or operator, or when the remote call throws a
        // RemoteException; otherwise the int from the service is mapped with getType.
        IMConnectionLayerStatus status = IMConnectionLayerStatus.Disconnected;

        if (operatorProxy != null && operatorProxy.getCoreLayerOperator() != null) {
            try {
                status = IMConnectionLayerStatus.getType(operatorProxy.getCoreLayerOperator().getConnectionStatus());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return status;
    }

    public IMCoreOperatorProxy getCoreOperatorProxy() {
        return operatorProxy;
    }
}
