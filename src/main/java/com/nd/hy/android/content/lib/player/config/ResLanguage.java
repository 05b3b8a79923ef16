/*
 * Lists the resource languages the player recognizes, each pairing a language code such as "zh-CN"
 * with a display name. Names are read from string resources through AppContextUtils when the enum
 * class is initialized, so the application context must be available before first use. EN_US and
 * EN share one name string, as do ZH_CN and DEFAULT.
 */
package com.nd.hy.android.content.lib.player.config;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 资源语言枚举
 */
public enum ResLanguage {
    EN_US("en-US", AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_lan_en)),//美国英语
    ZH_CN("zh-CN", AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_lan_zh_cn)),//(全球)中文
    EN("en", AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_lan_en)),//英文
    DEFAULT("default", AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_lan_zh_cn));//：中文

    /**
     * 语言码
     */
    private String lanCode;
    /**
     * 语言对应的名称
     */
    private String lanName;

    private ResLanguage(String lanCode, String lanName) {
        this.lanCode = lanCode;
        this.lanName = lanName;
    }

    public String getLanCode() {
        return lanCode;
    }

    /**
     * Constants are shared singletons, so a setter changes the value for every user of that
     * constant.
     */
    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public String getLanName() {
        return lanName;
    }

    public void setLanName(String lanName) {
        this.lanName = lanName;
    }
}
