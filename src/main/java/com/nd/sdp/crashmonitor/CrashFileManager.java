/*
 * Singleton SceneFileManager for crash scenes that fixes the module name "apm_crash", type CRASH
 * and core file name "crash" used by the base class. AppCrashHandler calls it to create issue
 * folders and save the core info, thread dump, logcat and strategy files.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.QCType;
import com.nd.apm.utils.SceneFileManager;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.pluto.apm.extend.strategy.UserStrategyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 崩溃场景文件管理器
 */
public class CrashFileManager extends SceneFileManager {
    private static CrashFileManager instance;

    private CrashFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static CrashFileManager getInstance() {
        if (instance == null) {
            instance = new CrashFileManager();
        }
        return instance;
    }

    @Override
    protected String getModuleName() {
        return "apm_crash";
    }

    @Override
    protected QCType getType() {
        return QCType.CRASH;
    }

    @Override
    protected String getCoreFileName() {
        return "crash";
    }

    /**
     * 获取并存储 用户策略
     */
    public void collectStrategyAndSave(Context ctx, File saveFolder) throws IOException {
        UserStrategyManager userStrategyManager = new UserStrategyManager();
        List<UserStrategy> userStrategies = userStrategyManager.getUserStrategy();
        if (userStrategies != null) {
            // Keeps at most allowUserStrategySize() entries from the front of the list. With a
            // limit of 3 and five strategies, only the first three are examined, and a non-crash
            // one among them is not replaced by a later entry.
            if (userStrategies.size() >= allowUserStrategySize()) {
                userStrategies = userStrategies.subList(0, allowUserStrategySize());
            }
            for (UserStrategy us : userStrategies) {
                // Only strategies of type CRASH are written; other types are skipped.
                if (us.getType() == QCType.CRASH) {
                    saveStrategyFile(ctx, saveFolder.getAbsolutePath(), us.getName(), us.getReportExtra(), us.getType());
                }
            }
        }
    }
}
