/*
 * Immutable bundle of the per-task options that DataTransfer reads when it builds a task: the
 * processor to run, the request properties passed on to processData, and the stream opener handed
 * back to the processor through getDecodeFile. Values are set on the Builder and copied into final
 * fields by build, and any left unset stay null. A download with no processor runs
 * DefaultDataProcessorForDownFile instead.
 */
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.assist.IDecodeFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.util.Map;

/**
 * Options of one transfer task: its data processor, the request properties handed to it, and for
 * a download the stream opener.
 */
public final class DataProcessOptions {

    private final IDataProcessor dataProcessor;
    private final Map<String, Object> requestPropertyHashMap;
    private final IDecodeFile decodeFile;

    /**
     * The map is stored by reference, so later changes the caller makes to it are visible to the
     * task.
     */
    private DataProcessOptions(Builder builder) {
        dataProcessor = builder.dataProcessor;
        requestPropertyHashMap = builder.requestPropertyHashMap;
        decodeFile = builder.decodeFile;
    }

    public IDataProcessor getDataProcessor() {
        return dataProcessor;
    }

    public Map<String, Object> getRequestPropertyHashMap() {
        return requestPropertyHashMap;
    }

    public IDecodeFile getDecodeFile() {
        return decodeFile;
    }

    public static class Builder {
        private IDataProcessor dataProcessor;
        private Map<String, Object> requestPropertyHashMap;
        private IDecodeFile decodeFile;

        public Builder dataProcessor(IDataProcessor dataProcessor) {
            this.dataProcessor = dataProcessor;
            return this;
        }

        public Builder requestPropertyHashMap(Map<String, Object> requestPropertyHashMap) {
            this.requestPropertyHashMap = requestPropertyHashMap;
            return this;
        }

        public Builder decodeFile(IDecodeFile decodeFile) {
            this.decodeFile = decodeFile;
            return this;
        }

        public DataProcessOptions build() {
            return new DataProcessOptions(this);
        }
    }
}
