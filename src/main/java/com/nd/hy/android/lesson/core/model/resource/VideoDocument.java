package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The document played beside a video (three-screen courses): the document, and for each of its pages the
 * video time at which it shows.
 */
public class VideoDocument implements Serializable {

    DocumentResource mDocumentResource;
    List<VideoDocRelation> mRelations;

    public DocumentResource getDocumentResource() {
        return mDocumentResource;
    }

    public void setDocumentResource(DocumentResource documentResource) {
        mDocumentResource = documentResource;
    }

    public List<VideoDocRelation> getRelations() {
        return mRelations;
    }

    public void setRelations(List<VideoDocRelation> relations) {
        mRelations = relations;
    }
}
