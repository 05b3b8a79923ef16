// Stand-in for the plug-in frame's application mode (com.nd.hy.android.plugin.frame.core.model), absent from the
// sources: whether the application is being watched (VIEW) or being worked in (DO, e.g. answering a question).
package com.nd.hy.android.plugin.frame.core.model;

public enum Mode {
    VIEW, DO
}
