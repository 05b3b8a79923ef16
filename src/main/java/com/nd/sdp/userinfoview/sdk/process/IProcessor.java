/*
 * A single-method hook that receives user info and returns the result to pass on.
 */
package com.nd.sdp.userinfoview.sdk.process;

/**
 * 业务处理器：在用户资料交给视图前加工（如替换文本），返回加工后的资料
 */
public interface IProcessor {

    UserInfo processor(UserInfo userInfo);
}
