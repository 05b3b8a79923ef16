package com.nd.android.skin;

/**
 * Marks a page (activity) whose views take part in the skin change: the skin loader applies the current skin to
 * the views of a page that implements it.
 */
public interface ISkinDelegate {
}
