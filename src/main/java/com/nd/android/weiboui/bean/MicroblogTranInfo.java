/*
 * Plain holder for a CharSequence tran and a String destination, with no behaviour.
 */
package com.nd.android.weiboui.bean;

public class MicroblogTranInfo {
    public CharSequence tran;
    public String destination;

    public MicroblogTranInfo() {
    }
}
