package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;
import java.util.Set;

/**
 * 业务上下文的持久化
 */
public interface IBizContextStorage {

    /**
     * 保存上下文的全部数据项（覆盖原有内容）
     */
    void save(String id, Map<String, String> values, Map<String, Set<BizConstant.BizFlag>> flags);

    /**
     * @return 是否有该上下文；有时把数据项填入 values、flags
     */
    boolean load(String id, Map<String, String> values, Map<String, Set<BizConstant.BizFlag>> flags);
}
