/*
 * A deferred action; execute may throw and returns a boxed Boolean, which can be null.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 延后执行的命令，如登录完成后继续的跳转
 */
public interface ApfCommand {

    Boolean execute() throws Exception;
}
