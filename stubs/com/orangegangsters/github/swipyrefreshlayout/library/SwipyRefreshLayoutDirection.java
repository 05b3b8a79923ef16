// Stand-in for SwipyRefreshLayout's direction (library com.orangegangsters swipy, not on Maven Central): which
// pulls a SwipyRefreshLayout allows, or which one started a refresh.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
