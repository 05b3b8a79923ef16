/*
 * Exposes an institution id, a uid and the ordered list of nodes on that user's path.
 */
package com.nd.social3.org;

import java.util.List;

/**
 * 账号下一个用户在机构中的节点路径（从根到所在节点）
 */
public interface NodePath {

    long getInstId();

    long getUid();

    List<? extends NodeInfo> getPath();
}
