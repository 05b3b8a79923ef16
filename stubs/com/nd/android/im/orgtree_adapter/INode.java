// Stand-in for com.nd.android.im.orgtree_adapter.INode of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.orgtree_adapter;

import com.nd.android.im.orgtree_adapter.NodeType;
import java.util.Map;
import rx.Observable;

public interface INode {
    long getNodeId();

    String getNodeName();

    NodeType getNodeType();

    Map<String, Object> getExInfo();

    Observable<Map<String, Object>> getExInfoObs();
}
