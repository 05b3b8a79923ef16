package com.nd.smartcan.content;

/**
 * Entry of the content service for the components: the image sizes the service renders
 * thumbnails in.
 */
public final class CsManager {

    private CsManager() {
    }

    /**
     * Thumbnail sizes in pixels of the longer side.
     */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_240(240), SIZE_480(480), SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
