/*
 * Describes a request's byte range: whether it is a range request, the requested start and end,
 * and offsets that widen the range for fetching. getRealStart and getRealEnd apply those offsets,
 * and an end of -1 means the range is open-ended.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.imapp.fix.Hack;

public class SeekWrapper {
    private boolean isSeek;
    private long position;
    private long end;
    private int startOffset;
    private int endOffset;

    public SeekWrapper(boolean isSeek, long position, long end, int startOffset, int endOffset) {
        this.isSeek = isSeek;
        this.position = position;
        this.end = end;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // an end of -1 means the range runs to the end of the content
    public long getRealLength() {
        // Example: position 0, end 99, offsets 0 and 16 give 0 to 115, length 116; an open end
        // gives -1 with no offsets applied.
        return end != -1L ? getRealEnd() - getRealStart() + 1 : -1;
    }

    public boolean isSeek() {
        return isSeek;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public long getRealStart() {
        // Moves the start back by startOffset; position 50 with offset 2 gives 48.
        return position - startOffset;
    }

    public long getRealEnd() {
        // When end is -1 this sum is not a byte position; getRealLength checks for that case
        // before using it.
        return end + endOffset;
    }

    public long getPosition() {
        return position;
    }

    public long getEnd() {
        return end;
    }

    public boolean isToEnd() {
        return end == -1L;
    }
}
