package com.nd.social3.org;

import java.util.List;
import java.util.Map;

/**
 * 当前用户绑定的第三方账号
 */
public interface ThirdAccounts {

    /** 每项是一个第三方账号的属性（source_plat、open_id ...） */
    List<Map<String, Object>> getItems();
}
