package com.nd.android.weiboui;

/**
 * 系统默认取值的配置信息对象 SDK default fetching parameters
 *
 */
public class FetchOptions {

    /***
     * 当前作用域 current scope mode
     */
    private int scopeMode;

    /****
     * 异步获取用户的handler async get user handler
     */
    private RequestManager2 asyncUserHandler;


    /***
     * 是否启用 enabled flag
     */
    private boolean enabled;

    /**
     * 构造函数 Constructor
     * 
     * @param builder
     */
    public FetchOptions(Builder2 builder) {
        // asyncUserHandler is not copied from the builder. It stays null until setAsyncUserHandler
        // is called.
        scopeMode = builder.scopeMode;
        enabled = builder.enabled;
    }

    /**
     * 返回作用域 get scope mode
     * 
     * @return scopeMode
     */
    public int getScopeMode() {
        return scopeMode;
    }

    /***
     * whether enabled
     * 
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /****
     * 异步获取用户的handler get uid asynchronous handler
     * 
     * @return asyncUserHandler
     */
    public RequestManager2 getAsyncUserHandler() {
        return asyncUserHandler;
    }



    public void setAsyncUserHandler(RequestManager2 mAsyncGetUserHandler) {
        asyncUserHandler = mAsyncGetUserHandler;
    }


    /***
     * 
     * 辅助装载器类 helper builder class
     *
     */
    public static class Builder2 {

        /***
         * 字段定义说明请参见本类的字段注释说明 fields see FetchOptions
         */
        private int scopeMode;

        private boolean enabled;


        /***
         * 构造函数 constructor
         */
        public Builder2() {
            // By default, scope mode is 2 and fetching is enabled. Builder2 has no setters, so
            // build() always yields these values.
            scopeMode = 2;
            enabled = true;
        }


        /***
         * 生成配置的实例 build FetchOptions
         * 
         * @return FetchOptions
         */
        public FetchOptions build() {
            return new FetchOptions(this);
        }

    }

}
