package com.nd.pbl.pblcomponent.event;

/**
 * 用户登录：生活组件在总线上发出（com.nd.pbl.pblcomponent.EVENT_LOGIN）
 */
public class LoginEvent {
}
