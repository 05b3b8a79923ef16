/*
 * Stand-in for the course study frame's chapter tree (com.nd.hy.android.lesson.core.model.tree, absent from the
 * sources): what a click on a catalogue row asks for (event 1: fetch the lesson's resources, param the lesson id;
 * event 2: open the resource, param the PlatformResourceVo) and whether the visible rows changed.
 */
package com.nd.hy.android.lesson.core.model.tree;

public class TreeNodeClickResult {

    public int eventType;

    public Object param;

    public boolean viewChaged;

    public TreeNodeClickResult(int eventType, Object param, boolean viewChaged) {
        this.eventType = eventType;
        this.param = param;
        this.viewChaged = viewChaged;
    }
}
