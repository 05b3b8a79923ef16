/*
 * Configures the shared scene file storage for block issues with the "apm_block" module name, the
 * BLOCK type and "block" as core file name, and adds a step that copies the current user
 * strategies into an issue folder.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;

import com.nd.apm.QCType;
import com.nd.apm.utils.SceneFileManager;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.pluto.apm.extend.strategy.UserStrategyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BlockFileManager extends SceneFileManager {

    public BlockFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getModuleName() {
        return "apm_block";
    }

    @Override
    protected QCType getType() {
        return QCType.BLOCK;
    }

    @Override
    protected String getCoreFileName() {
        return "block";
    }

    /**
     * 收集策略信息并存储
     */
    public void collectStrategyAndSave(Context ctx, File saveFolder){
        UserStrategyManager strategyManager = new UserStrategyManager();
        List<UserStrategy> strategyList = strategyManager.getUserStrategy();
        if (strategyList != null) {
            // Keeps only the first allowUserStrategySize() entries; for example, 8 strategies with
            // a limit of 5 leaves the first 5.
            if (strategyList.size() >= allowUserStrategySize()) {
                strategyList = strategyList.subList(0, allowUserStrategySize());
            }
            for (UserStrategy userStrategy : strategyList) {
                // Each strategy is written separately, so an IOException on one only skips that
                // file and the loop goes on.
                try {
                    saveStrategyFile(ctx, saveFolder.getAbsolutePath(),
                            userStrategy.getName(), userStrategy.getReportExtra(), userStrategy.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
