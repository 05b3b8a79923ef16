/*
 * Writes what would be sent to the debug log instead of sending it over the network.
 * sendCollectedData logs the sizes of the five lists in the collected data and then the data
 * itself. It returns a simulated result driven by the static counter index and the instance field
 * result. The remaining interface methods only log a line and return null or false, so callers get
 * no server config, tracking config, bindings, session or upload path.
 */
package com.nd.cloudatlas.network;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.vtrack.BindingEvent;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 仅将发送数据进行日志输出
 */
public final class LogOutputNetworkImpl implements INetwork {

    /*-------------------------------------- 模拟发送结果的计数 ---------------------------------------*/
    static int index = 0; // 等于 1 时发送结果为成功
    // 其它值时按 result 返回,并累加 1

    /*-------------------------------------- 模拟发送数据结果定义为类属性 ---------------------------------------*/
    /**
     * 是否发送数据成功
     */
    private boolean result = true;

    public LogOutputNetworkImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 默认发送数据成功
     */
    @Override
    public boolean sendCollectedData(CollectedData collectedData) {


        // Each getter is dereferenced directly, so collectedData and all five lists must be
        // non-null.
        LogProxy.d("Send data Sesisson size " + collectedData.getSessionList().size());
        LogProxy.d("Send data LoginHis size " + collectedData.getLoginHisList().size());
        LogProxy.d("Send data EventList size " + collectedData.getEventList().size());
        LogProxy.d("Send data ErrorList size " + collectedData.getErrorList().size());
        LogProxy.d("Send data DeviceList size " + collectedData.getDeviceList().size());

        LogProxy.d("Send data " + collectedData);
        boolean isOK;
        // index is static, so every instance shares it. Starting from 0, the first send takes the
        // else branch, returns result and moves index to 1. From then on every send returns true
        // and index stays at 1.
        if (index == 1) {
            LogProxy.d("Send result true");         // index 等于 1 时发送成功
            isOK = true;
        } else {
            // index is package-visible and non-final. Other code in the package can set it back to
            // 0 to replay the one simulated result, or below 0 to make several sends use result.
            index++;
            LogProxy.d("Send result " + result); // 其余情况按设定值返回
            // result is true unless setResult changed it, and it only matters while index differs
            // from 1.
            isOK = result;
        }

        return isOK; // 返回模拟结果
    }

    @Override
    public ServeConfig getServeConfig() {
        LogProxy.d("queryServeConfig ");
        // Callers receive null here, so no server config is ever available through this class.
        return null;
    }

    /**
     * 设置发送数据是成功还是失败
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String getVTrackConfig() {
        LogProxy.d("getVTrackConfig ");
        return null;
    }

    @Override
    public boolean isVTrackConfigEnable(String tokenCode) {
        LogProxy.d("isVTrackConfigEnable, tokenCode" + tokenCode);
        return false;
    }

    @Override
    public boolean sendSnapshot(String snapshotData) {
        LogProxy.d("sendSnapshot ");
        return false;
    }

    @Override
    public List<BindingEvent> getEventBindings(String pkgName, String versionName) {
        LogProxy.d("getEventBindings, pkgName = " + pkgName + ", versionName = " +
                versionName);
        return null;
    }

    @Override
    public String getCsSession() {
        LogProxy.d("getCsSession ");
        return null;
    }

    @Override
    public String uploadImage(String filePath) {
        LogProxy.d("uploadImage, filePath = " + filePath);
        return null;
    }
}
