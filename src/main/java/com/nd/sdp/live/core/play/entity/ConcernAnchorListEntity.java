/*
 * Pairs an anchor detail entity with a selection flag for list use, and is Serializable. The
 * no-argument constructor installs an empty ConcernDetailedAnchorListEntity, so
 * getConcernDetailedAnchorListEntity returns non-null until the setter is given null, and
 * isSelected starts false.
 */
package com.nd.sdp.live.core.play.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ConcernAnchorListEntity implements Serializable{

    private boolean isSelected;
    private ConcernDetailedAnchorListEntity concernDetailedAnchorListEntity;

    public ConcernAnchorListEntity(){
        concernDetailedAnchorListEntity =new ConcernDetailedAnchorListEntity();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public void setConcernDetailedAnchorListEntity(ConcernDetailedAnchorListEntity concernDetailedAnchorListEntity) {
        this.concernDetailedAnchorListEntity = concernDetailedAnchorListEntity;
    }
    public ConcernDetailedAnchorListEntity getConcernDetailedAnchorListEntity() {
        return concernDetailedAnchorListEntity;
    }
    public boolean isSelected() {
        return isSelected;
    }
}
