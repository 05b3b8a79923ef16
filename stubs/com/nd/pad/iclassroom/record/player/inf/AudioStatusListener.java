// Stand-in for the classroom pad's audio player listener (package absent from the sources): told when the
// player's status changes and, while it plays, its length and position in seconds.
package com.nd.pad.iclassroom.record.player.inf;

import com.nd.pad.iclassroom.record.record.inf.RecordStatus;

public interface AudioStatusListener {

    void onStatusChange(RecordStatus status);

    void onTimeResult(int max, int time);
}
