package com.nd.android.weiboui;

/**
 * The list option under the name the timeline pages and the component's day list use.
 */
public class MicroblogExtOption extends MicroblogListOption {

    /** users taken as the server gives them (no lookup), nothing collected for later */
    public static MicroblogExtOption createUnfilteredOption() {
        return new MicroblogExtOption();
    }
}
