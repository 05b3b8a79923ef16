package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The exercises put in a video: one relation per point of the video where questions are asked.
 */
public class VideoWord implements Serializable {

    List<VideoWordRelation> mRelations;

    public List<VideoWordRelation> getRelations() {
        return mRelations;
    }

    public void setRelations(List<VideoWordRelation> relations) {
        mRelations = relations;
    }
}
