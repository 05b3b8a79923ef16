// Stand-in for the MP3 recorder library's encoding thread (com.czt mp3recorder, the maker's fork): takes the
// recorded blocks in order and writes them to the record file as little-endian 16-bit PCM (the library encodes
// MP3 with LAME); a stop message closes the file and tells the status listener whether the file was made.
package com.czt.mp3recorder4icr;

import com.nd.pad.iclassroom.record.record.inf.RecordStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class DataEncodeThread extends Thread {
    private static final short[] STOP = new short[0];
    private static final short[] PAUSE = new short[0];

    private final File mFile;
    private final LinkedBlockingQueue<short[]> mTasks = new LinkedBlockingQueue<>();
    private volatile RecordStatusListener mStatusListener;

    public DataEncodeThread(File file) {
        super("DataEncodeThread");
        mFile = file;
    }

    public void setStatusListener(RecordStatusListener listener) {
        mStatusListener = listener;
    }

    public void addTask(short[] buffer, int readSize) {
        mTasks.add(Arrays.copyOf(buffer, readSize));
    }

    public void sendPauseMessage() {
        mTasks.add(PAUSE);
    }

    public void sendStopMessage() {
        mTasks.add(STOP);
    }

    @Override
    public void run() {
        boolean made = false;
        try (OutputStream out = new FileOutputStream(mFile, true)) {
            while (true) {
                short[] block = mTasks.take();
                if (block == STOP) {
                    made = true;
                    break;
                }
                byte[] bytes = new byte[block.length * 2];
                for (int i = 0; i < block.length; i++) {
                    bytes[2 * i] = (byte) block[i];
                    bytes[2 * i + 1] = (byte) (block[i] >> 8);
                }
                out.write(bytes);
                if (block == PAUSE) {
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException ignored) {
            // the file ends where writing failed
        }
        RecordStatusListener listener = mStatusListener;
        if (listener != null) {
            listener.onFileMake(made);
        }
    }
}
