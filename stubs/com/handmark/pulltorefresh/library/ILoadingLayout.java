/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, no registry serves it):
 * the texts of a pull-to-refresh list's header or footer.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shown while pulling, before the pull is far enough to refresh. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown when letting go would refresh. */
    void setReleaseLabel(CharSequence releaseLabel);

    /** Shown under the label: when the list was last refreshed. */
    void setLastUpdatedLabel(CharSequence label);
}
