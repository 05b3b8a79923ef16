// Stand-in for the light-app frame's PageDelegate (com.nd.smartcan.frame.view, not in this repository):
// ties a native page (activity or fragment) into the light-app page life cycle. Here it records which
// page is in front: onStart makes its owner the front page, onStop lets it go again.
package com.nd.smartcan.frame.view;

public class PageDelegate {

    private static volatile Object frontPage;

    private final Object owner;
    private boolean started;

    public PageDelegate(Object owner) {
        this.owner = owner;
    }

    public void onStart() {
        started = true;
        frontPage = owner;
    }

    public void onStop() {
        started = false;
        if (frontPage == owner) {
            frontPage = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The page whose delegate started last and has not stopped, or null.
     */
    public static Object getFrontPage() {
        return frontPage;
    }
}
