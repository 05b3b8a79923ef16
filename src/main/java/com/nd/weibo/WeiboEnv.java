package com.nd.weibo;

/**
 * The microblog settings (WeiboEnvironment) under the name the posting service reads them by.
 */
public class WeiboEnv extends WeiboEnvironment {
}
