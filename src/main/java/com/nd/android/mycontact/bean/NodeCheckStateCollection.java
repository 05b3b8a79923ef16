/*
 * Tracks the check state of tree nodes by id and keeps ancestors and descendants consistent when
 * one node is toggled. The tree shape comes entirely from the NodeCheckStateDataIter, which
 * supplies parents, children and ids; this class only holds the id-to-state map. setNodeCheck
 * stores the new state, then walks up the parent chain recomputing each ancestor from its
 * children, then goes breadth-first down the loaded children giving them the same state. Ids
 * absent from the map read as unchecked, and getTopLevelSelIds reduces the checked set to nodes
 * whose parent is not checked.
 */
package com.nd.android.mycontact.bean;

import com.nd.android.mycontact.inter.NodeCheckStateDataIter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class NodeCheckStateCollection<T> {
    /**
     * Only ids that were set or recalculated are stored; checkState maps a missing id to uncheck.
     */
    private Map<Long,CheckNodeState> mNodeStateMap=new HashMap<>();
    private NodeCheckStateDataIter<T> mNodeDataIter;

    public NodeCheckStateCollection(NodeCheckStateDataIter nodeDataIter) {
        this.mNodeDataIter = nodeDataIter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 主动设置节点的勾选状态,适用于对节点勾选、反选的情况
     * 直接设置后会对父节点和子节点进行重算
     * @param id
     * @param bCheck
     */
    public void setNodeCheck(long id,boolean bCheck){
        // The node's own state must be stored first, because recalculateFathers derives each
        // parent from its children's stored states.
        mNodeStateMap.put(id,bCheck?CheckNodeState.check:CheckNodeState.uncheck);
        recalculateFathers(id, bCheck);
        recalculateSons(id, bCheck);
    }

    /**
     * 在节点的子节点没有加载时时两种情况
     * 一种是没有子节点
     * 另一种是有子节点,但未被加载,这样无法知道父节点是否是部分勾选的,所以直接填写上父的状态即可
     * 根据父节点的勾选状况,判读是否要设置节点状态
     * @param fatherState
     * @param id
     */
    public void setNodeCheckByFatherWhenNodeUnreach(CheckNodeState fatherState,long id){
        CheckNodeState checkState=mNodeStateMap.get(id);
        // Only fills in a node with no stored state, so an earlier explicit choice is kept; a
        // soncheck father gives uncheck, since partial state cannot be passed down.
        if (checkState==null){
            if (fatherState==CheckNodeState.check){
                mNodeStateMap.put(id,CheckNodeState.check);
            }else {
                mNodeStateMap.put(id,CheckNodeState.uncheck);
            }
        }
    }
    /**
     * 根据父节点的勾选状况,判读是否要设置节点状态
     * @param fatherState
     * @param id
     */
    public void setNodeCheckByFather(CheckNodeState fatherState,long id){
        CheckNodeState checkState=mNodeStateMap.get(id);
        // Unlike the variant above, this overwrites an existing uncheck or soncheck, but a node
        // already checked stays checked even when the father is not.
        if (checkState==null || checkState!= CheckNodeState.check){
            if (fatherState==CheckNodeState.check){
                mNodeStateMap.put(id,CheckNodeState.check);
            }else {
                mNodeStateMap.put(id,CheckNodeState.uncheck);
            }
        }
    }

    /**
     * 节点勾选、反选状态下对父节点进行重算
     * @param id
     * @param bCheck
     */
    private void recalculateFathers(long id, boolean bCheck) {
        CheckNodeState parentState = null;
        T father=mNodeDataIter.getParent(id);
        if (father==null){
            return ;
        }
        parentState = checkFatherState(father);
        if (parentState == null) {
            return;
        }
        // The climb stops at the root, at a parent with no children list, or at the first ancestor
        // whose stored state already equals the computed one, since ancestors above it would then
        // not change.
        while (father!=null && parentState!=null &&checkState(mNodeDataIter.getId(father))!=parentState){//存在父节点且状态需要重算
            mNodeStateMap.put(mNodeDataIter.getId(father),parentState);
            father=mNodeDataIter.getParent(father);
            parentState=checkFatherState(father);
        }
    }

    /**
     * Gives the first child's state if every child shares it, otherwise soncheck; for example
     * children check, check, uncheck give soncheck, all uncheck give uncheck. Null means no father
     * or no children, and callers stop on it.
     */
    private CheckNodeState checkFatherState(T father) {
        if (father == null) {
            return null;
        }
        List<T> sons=mNodeDataIter.getSons(father);
        if (sons==null || sons.size()==0){
            Logger.e("checkFatherState",mNodeDataIter.getId(father)+" is no sons");
            return null;
        }
        CheckNodeState parentState=checkState(mNodeDataIter.getId(sons.get(0)));
        for (T s : sons ) {
            if (parentState!=checkState(mNodeDataIter.getId(s))){
                parentState= CheckNodeState.soncheck;
                break;
            }
        }
        return parentState;
    }

    /**
     * Breadth-first over children from getSonsByPid; only a child whose state actually changed is
     * queued, so a subtree whose root already matches is not visited.
     */
    private void recalculateSons(long id, boolean bCheck) {
        CheckNodeState parentState = bCheck ? CheckNodeState.check : CheckNodeState.uncheck;
        Queue<Long> sonQueue = new LinkedList<>();
        sonQueue.offer(id);
        while (sonQueue.size()>0){
            long cur=sonQueue.poll();
            List<T> sons=mNodeDataIter.getSonsByPid(cur);
            if (sons==null || sons.isEmpty()){
                continue;
            }
            for (T s :sons ) {
                long sid=mNodeDataIter.getId(s);
                if (checkState(sid)!=parentState){//子节点状态需要重算
                    mNodeStateMap.put(sid,parentState);
                    sonQueue.offer(sid);
                }
            }
        }
    }

    /**
     * 获取顶层的已经勾选的节点
     * @return
     */
    public ArrayList<Long> getTopLevelSelIds(){
        // Each checked node climbs its ancestor chain at most once; visited also marks the
        // ancestors passed on the way.
        Set<Long> visited=new HashSet<>();
        ArrayList<Long> topLevelSelIds = new ArrayList<>();
        for (Map.Entry<Long,CheckNodeState> node:mNodeStateMap.entrySet()) {
            if (node.getValue()!=CheckNodeState.check ){//没勾选的跳过
                continue;
            }
            long cid=node.getKey();
            if (visited.contains(cid)){//已经处理过的也跳过
                continue;
            }
            long cur=cid;
            while (true){//找到顶层节点
                visited.add(cur);
                T parent=mNodeDataIter.getParent(cur);
                // Climbs while the parent is checked. For example, with A checked and its child B
                // checked, starting at B climbs to A and adds A; when A's entry comes later it is
                // skipped as visited.
                if (parent!=null && checkState(mNodeDataIter.getId(parent))== CheckNodeState.check ){//父节点存在且为勾选中
                    if (!visited.contains(mNodeDataIter.getId(parent))){//父节点未处理过
                        cur=mNodeDataIter.getId(parent);
                    }else {
                        // The chain above this parent was already climbed from another node and
                        // its top already recorded, so nothing is added.
                        break;//父节点处理过,直接跳出
                    }

                }else {
                    topLevelSelIds.add(cur);//父节点为null或非勾选中(已经在其他地方处理过)
                    break;//跳出查找父节点
                }

            }
        }
        return topLevelSelIds;
    }

    public CheckNodeState checkState(long id){
        CheckNodeState node= mNodeStateMap.get(id);
        if (node==null){
            node= CheckNodeState.uncheck;
        }
        return node;
    }

    /**
     * Adds every stored entry to the caller's map, replacing values for ids it already holds; ids
     * never stored are not included.
     */
    public void copyToMap(Map<Long,CheckNodeState> checklist){
        checklist.putAll(mNodeStateMap);
    }
}
