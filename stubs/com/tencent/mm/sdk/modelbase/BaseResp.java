// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the WeChat app's answer to a request (its code
// and message). WeChat pay is a billing service that is not rebuilt.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
