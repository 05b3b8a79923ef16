package com.nd.social3.clockin.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Lookups and copies of clock-ins and records in list items, the clock-in's QR code, and the map link.
 */
public class ClockInHelper {

    private static final int QR_CODE_SIZE = 480;

    /** The item of the list with the clock id of clockIn, null when none has it. */
    public static ClockIn findClockInById(List<?> list, ClockIn clockIn) {
        if (list == null || clockIn == null || clockIn.getClockId() == null) {
            return null;
        }
        for (Object item : list) {
            if (item instanceof ClockIn && clockIn.getClockId().equals(((ClockIn) item).getClockId())) {
                return (ClockIn) item;
            }
        }
        return null;
    }

    /** The record of the list with the uid of record, null when none has it. */
    public static ClockInRecord findRecordByUId(List<?> list, ClockInRecord record) {
        if (list == null || record == null) {
            return null;
        }
        for (Object item : list) {
            if (item instanceof ClockInRecord && ((ClockInRecord) item).getUid() == record.getUid()) {
                return (ClockInRecord) item;
            }
        }
        return null;
    }

    public static ClockInRecord copyRecord(ClockInRecord source) {
        if (source == null) {
            return null;
        }
        ClockInRecord record = new ClockInRecord();
        record.setClockId(source.getClockId());
        record.setUid(source.getUid());
        record.setStatus(source.getStatus());
        record.setInTime(source.getInTime());
        record.setUserName(source.getUserName());
        return record;
    }

    /** The number in value, null when it holds none. */
    public static Integer parseInteger(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Bitmap createQRCode(Context context, String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Writes the QR code as a PNG into the app's pictures folder; the file, or null when it can't be written. */
    public static File saveQRCode(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "clockin_qrcode_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is written; closing failed only
                }
            }
        }
    }

    /** Opens a map app at the place. */
    public static void goToMapAddress(double latitude, double longitude, String name, Context context) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + (name == null ? "" : "(" + Uri.encode(name) + ")"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
