// Stand-in for the WeChat SDK (com.tencent.mm.opensdk): a request sent to the WeChat app. WeChat pay is a
// billing service that is not rebuilt; no request ever reaches an app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
