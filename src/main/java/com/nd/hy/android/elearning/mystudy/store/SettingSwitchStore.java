package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;

import java.util.List;

import rx.Observable;

/**
 * The switches of a project's settings (e.g. whether my study shows the live courses).
 */
public class SettingSwitchStore extends BaseMyStudyStore {

    public static SettingSwitchStore get() {
        return new SettingSwitchStore();
    }

    public Observable<List<SettingSwitch>> getProjectSettings(String projectId) {
        return getLiveGatewayClientApi().getProjectSetting(projectId);
    }
}
