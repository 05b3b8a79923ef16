package com.nd.hy.android.lesson.core.model;

/**
 * The answer of the collection (favourites) service to a collect or delete: success, the collection's id, and the
 * error message; a missing id counts as 0 and a missing result as a failure.
 */
public class ResultEntry {

    private long collectionId;
    private String message;
    private boolean success;

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId == null ? 0 : collectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success != null && success;
    }
}
