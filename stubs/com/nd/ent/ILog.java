// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

/**
 * 带模块标识的日志接口
 */
public interface ILog {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, Throwable tr);
}
