/*
 * A user id paired with the list of nodes that make up that user's path.
 */
package com.nd.uc.account.bean;

import java.util.List;

/**
 * 节点路径
 */
public interface NodePath {

    long getUserId();

    List<Node> getNodePath();
}
