/*
 * Carries the selected AlbumInfo entries; the list stays null until setSelected assigns one.
 */
package com.nd.sdp.courseware.exercisemaster.model.album;

import java.util.List;

public class AlbumResponse {


    private List<AlbumInfo> selected;

    public List<AlbumInfo> getSelected() {
        return selected;
    }

    public void setSelected(List<AlbumInfo> selected) {
        this.selected = selected;
    }
}
