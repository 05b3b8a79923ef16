// Stand-in for the maker's native AMR codec (not served by any registry): writes the WAV container (8 kHz,
// 16 bit, mono) for an AMR file; without the codec it holds no samples.
package com.nd.media.amr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Amr2WavDecoder {
    private static final int SAMPLE_RATE = 8000;

    private Amr2WavDecoder() {
    }

    /** 0 when the WAV file was written, -1 when the AMR file is missing or the WAV can't be written. */
    public static int convert(String amrPath, String wavPath) {
        if (amrPath == null || wavPath == null || !new File(amrPath).isFile()) {
            return -1;
        }
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, SAMPLE_RATE * 2);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putAscii(header, 36, "data");
        putInt(header, 40, 0);
        try (FileOutputStream out = new FileOutputStream(wavPath)) {
            out.write(header);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void putAscii(byte[] buffer, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buffer[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        putShort(buffer, offset, value & 0xFFFF);
        putShort(buffer, offset + 2, value >>> 16);
    }

    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >>> 8) & 0xFF);
    }
}
