// Stand-in for the classroom pad's audio player interface (package absent from the sources): what the pad's
// AudioPlayer offers.
package com.nd.pad.iclassroom.record.player.inf;

public interface IAudioPlayer {

    boolean create(String path);

    boolean start();

    boolean pause();

    boolean stop();

    void seekTo(int second);

    void release();
}
