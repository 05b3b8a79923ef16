/*
 * Extensions that classify org nodes by type code and sort node or user lists.
 */
package com.nd.social3.org.internal.utils

import com.nd.social3.org.NodeInfo
import com.nd.social3.org.UserInfo

/**
 * 是否是一个组织
 */
fun NodeInfo.isOrg(): Boolean = "ORG" == typeCode

/**
 * 是否是一个部门
 */
fun NodeInfo.isDept(): Boolean = "DEPT" == typeCode

/**
 * 是否只有一个父节点
 */
fun UserInfo.onlyOneParent() = nodeItems?.size==1

fun <T:NodeInfo> List<T>.sort(): List<T>{
    // Orders by sort1, then by sort2 on ties.
    return sortedWith(compareBy({it.sort1},{it.sort2}))
}

fun <T:UserInfo> List<T>.sort(nodeId:Long): List<T>{
    // Throws NoSuchElementException if a user has no node item for nodeId; equal userSeq falls
    // back to userId.
    return sortedWith(compareBy({it.nodeItems.first{nodeId==it.nodeId}.userSeq},{it.userId}))
}
