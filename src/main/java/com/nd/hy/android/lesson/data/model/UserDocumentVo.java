package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * The user's study record of a document as the progress server answers an upload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocumentVo extends BaseModel implements Serializable {

}
