package com.nd.smartcan.appfactory.businessInterface;

/**
 * 换肤操作的回调口子（由 AppFactoryConfig.Builder.skinOp 传入）
 */
public interface ISkinOp {
}
