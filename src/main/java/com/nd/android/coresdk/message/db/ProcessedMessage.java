/*
 * Pairs a message key with a timestamp. Equality and hashing use only the key, so entries with
 * different timestamps count as duplicates, and messageKey must be non-null.
 */
package com.nd.android.coresdk.message.db;

class ProcessedMessage {
    long timestamp;
    String messageKey;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ProcessedMessage that = (ProcessedMessage) o;

        return messageKey.equals(that.messageKey);

    }

    @Override
    public int hashCode() {
        return messageKey.hashCode();
    }
}
