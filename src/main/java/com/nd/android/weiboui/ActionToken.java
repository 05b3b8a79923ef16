package com.nd.android.weiboui;

/**
 * Marks the follow-up requests (users, counters, favourites) of one list load, so that the list
 * takes their answers only while that load is the latest: its refresh time, whether it was a
 * pull refresh from the network, and which list or page asked.
 */
public class ActionToken {
    /** the refresh time of the list load that asked */
    public long refreshTime;
    /** the load was a pull refresh */
    public boolean isRefresh;
    /** the load went to the network */
    public boolean isForceNet;
    /** the page that asked (3 forwards, 4 praises, 5 comments of a detail page) */
    public int pageType;
    /** the list that asked (1 mentions, 2 comments of the message box) */
    public int type;
    /** the kind of the objects asked about ("COMMENT") */
    public String category;
}
