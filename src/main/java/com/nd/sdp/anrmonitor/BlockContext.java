/*
 * Supplies the block-monitor core with settings taken from the loader bridge's APM config, and
 * writes a new issue folder to disk when a block is reported. Each setting reads the bridge's
 * config at call time and falls back to a fixed default when the bridge or its config is null.
 * onBlock turns the BlockInfo into a BlockMonitorBean and stores it as JSON in the folder's core
 * file. It then adds logcat output and user strategy files, all through one lazily created
 * BlockFileManager.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;

import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;
import com.nd.sdp.anrmonitor.core.BlockCanaryContext;
import com.nd.sdp.anrmonitor.core.internal.BlockInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

public class BlockContext extends BlockCanaryContext {
    private static final String TAG = "BlockContext";

    /**
     * Created on first use by getBlockFileManager and then reused for every block this context
     * records.
     */
    private BlockFileManager blockFileManager;
    /**
     * May be null; every method that reads it checks first and falls back to a default or logs
     * instead of failing.
     */
    private ILoaderBridge bridge;

    private BlockFileManager getBlockFileManager() {
        if (blockFileManager == null) {
            blockFileManager = new BlockFileManager();
        }
        return blockFileManager;
    }

    public BlockContext(ILoaderBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //上下文包信息
    @Override
    public String provideQualifier() {
        return "";
    }
    //用户唯一标识
    @Override
    public String provideUid() {
        PlutoApmConfig apmConfig = null;
        // Both the bridge and its config are checked, so a missing config yields the "-1" uid
        // rather than a NullPointerException.
        if (bridge != null && bridge.getPlutoApmConfig() != null) {
            apmConfig = bridge.getPlutoApmConfig();
        }
        return apmConfig != null ? apmConfig.getUid() : "-1";
    }

    //当前网络类型
    @Override
    public String provideNetworkType() {
        return AppUtils.isWifi(ApplicationContext()) ? "wifi" : "mobile";
    }

    //卡顿阈值，大于该值判断为卡顿，单位毫秒
    @Override
    public long provideBlockThreshold() {
        PlutoApmConfig apmConfig = null;
        if (bridge != null && bridge.getPlutoApmConfig() != null) {
            apmConfig = bridge.getPlutoApmConfig();
        }
        // Example: with no bridge or no config the threshold falls back to 5000 ms.
        return apmConfig != null ? apmConfig.getBlockThreshold() : 5000;
    }

    //是否需要通知栏提示
    @Override
    public boolean displayNotification() {
        return false;
    }

    //需要过滤关注的包
    @Override
    public List<String> concernPackages() {
        List<String> whiteList = super.provideWhiteList();
        return whiteList;
    }

    @Override
    public List<String> provideWhiteList() {
        List<String> whiteList = super.provideWhiteList();
        return whiteList;
    }

    @Override
    public boolean stopWhenDebugging() {
        return false;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        // The base handler runs even when the arguments are null; only the issue-folder writing
        // below is skipped.
        super.onBlock(context, blockInfo);
        if(context == null || blockInfo == null){
            return;
        }
        if(bridge != null ) {
            // The steps run in order because the folder must exist before the core JSON, logcat
            // and strategy files go into it; an exception at any step skips the remaining ones and
            // is only printed, so it is not thrown back to the caller.
            try {
                BlockMonitorBean blockMonitorBean = new BlockMonitorBean();
                blockMonitorBean.init(context, blockInfo, bridge);
                File blockFolder = getBlockFileManager().createNewIssue(context);
                //核心文件

                String coreStr = new JackJsonParser().parseJson(blockMonitorBean);
                getBlockFileManager().saveCoreInfo(context, blockFolder.getAbsolutePath(), coreStr);
                //logcat
                getBlockFileManager().saveLogcat(context, blockFolder.getAbsolutePath());

                //用户策略文件
                getBlockFileManager().collectStrategyAndSave(context, blockFolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            MafLog.log("onBlock : bridge is null");
        }
    }

}
