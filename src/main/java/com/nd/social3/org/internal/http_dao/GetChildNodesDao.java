/*
 * Loads one page of a node's children in two steps. GetNodeTreesDao lists the child ids for the
 * requested offset and limit. MultiGetNodeInfosDao then fetches their full details, with up to
 * three attempts until every id is resolved. The detailed nodes come back in the listing's order,
 * together with the listing's count. NodeTree holds the raw listing and Result the merged answer.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetChildNodesDao {

    private GetNodeTreesDao treesDao = new GetNodeTreesDao();
    private MultiGetNodeInfosDao infosDao = new MultiGetNodeInfosDao();

    public GetChildNodesDao() {
        if (false) {System.out.println(Hack.class);}
    }

    /**
     * A null listing returns a Result with count -1 and null infos. An empty listing returns the
     * server count with null infos, so callers must check getNodeInfos for null.
     */
    Result get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException{
        Result result = new Result();
        NodeTree trees = treesDao.get(instId, nodeId, offset, limit, needCount, forceNet);

        if(trees == null)
            return result;

        // The server's count is passed on as is: -1 when it was not sent, 0 when truly empty.
        int total  = trees.getCount();
        result.setCount(total);

        if(trees.getNodeTree() == null || trees.getNodeTree().size() <= 0)
            return result;

        Map<Long, NodeInfoInternal> mapInfos = new HashMap<>();
        // Starts as every child id and shrinks as details arrive, so it always holds the ids still
        // missing.
        List<Long> listNodeId = new ArrayList<>(trees.getNodeTree().size());
        for (NodeInfoInternal node : trees.getNodeTree()) {
            listNodeId.add(Long.valueOf(node.getNodeId()));
        }
        MultiGetNodeInfosDao.Param param = new MultiGetNodeInfosDao.Param(listNodeId);
        // retry up to three times until every node's details have been fetched
        for (int i = 0; i < 3; ++i) {
            // The detail request always passes forceNet true, whatever the caller's forceNet was.
            MultiGetNodeInfosDao.Result r = infosDao.multiGet(instId, param, true);
            if(r != null && r.getNodeInfos() != null){
                for (NodeInfoInternal nodeInfo : r.getNodeInfos()) {
                    mapInfos.put(nodeInfo.getNodeId(), nodeInfo);
                    // The id is boxed with Long.valueOf so that remove(Object) drops that id. A
                    // primitive argument would instead select remove(int), which removes by index.
                    listNodeId.remove(Long.valueOf(nodeInfo.getNodeId()));
                }
            }
            // Stops early once nothing is missing. Otherwise at most three detail calls are made,
            // for example first resolving 3 of 5 ids and then the remaining 2.
            if(listNodeId.isEmpty())
                break;
        }

        // If any id is still unresolved after the attempts, a DaoException with code 1000 is
        // thrown. Its message says the node-detail interface returned failure. No partial list is
        // returned.
        if(!listNodeId.isEmpty())
            throw new DaoException(1000, "获取节点详细信息接口返回失败");

        List<NodeInfoInternal> infos = new ArrayList<NodeInfoInternal>();
        for (NodeInfoInternal info : trees.getNodeTree()) {
            // Rebuilds the list in the listing's order. If an id appears twice in the listing,
            // both entries point to the same detail object.
            infos.add(mapInfos.get(Long.valueOf(info.getNodeId())));
        }
        result.setNodeInfos(infos);
        return result;
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class NodeTree {

        NodeTree() {
            if (false) {System.out.println(Hack.class);}
        }

        NodeTree(List<NodeInfoInternal> nodeInfos) {
            mNodeTree = nodeInfos;
        }

        int getCount() {
            return mCount;
        }

        List<NodeInfoInternal> getNodeTree() {
            return mNodeTree;
        }

        @JsonProperty("count")
        private int mCount = -1;
        @JsonProperty("items")
        @JsonDeserialize(contentAs = NodeInfoInternal.class)
        private List<NodeInfoInternal> mNodeTree;
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {

        Result() {
            if (false) {System.out.println(Hack.class);}
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int mCount) {
            this.mCount = mCount;
        }

        List<NodeInfoInternal> getNodeInfos() {
            return mNodeInfos;
        }

        void setNodeInfos(List<NodeInfoInternal> nodeInfos) {
            this.mNodeInfos = nodeInfos;
        }

        @JsonProperty("count")
        private int mCount = -1;
        @JsonProperty("items")
        @JsonDeserialize(contentAs = NodeInfoInternal.class)
        private List<NodeInfoInternal> mNodeInfos;
    }
}
