/*
 * Runs barcode decoding on its own handler thread. The constructor turns the decode mode into a
 * list of allowed formats and places it in the hints map. start launches the thread, then creates
 * the DecodeHandler with those hints and opens a one-shot latch. getHandler blocks callers until
 * that has happened, so they wait for the handler instead of reading null before start.
 */
package com.nd.module_qrcode_lib.decode;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.nd.module_qrcode_lib.dispatcher.ICaptureActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public class DecodeThread extends HandlerThread {

    /**只识别条形码**/
    public static final int BARCODE_MODE = 0X100;

    /**只识别二维码**/
    public static final int QRCODE_MODE = 0X200;

    /**既识别二维码，又识别条形码**/
    public static final int ALL_MODE = 0X300;

    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private final ICaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    /**
     * 指定识别模式
     * @param decodeMode {@link #BARCODE_MODE}  / {@link #QRCODE_MODE} /{@link #ALL_MODE}
     */
    public DecodeThread(ICaptureActivity activity, int decodeMode) {
        super("DecodeThread");
        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);
        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

        // AZTEC and PDF_417 are added for every mode. An unknown mode matches no case and leaves
        // only those two, while ALL_MODE adds both the barcode and QR groups.
        Collection<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        switch (decodeMode) {
            case ALL_MODE:
                decodeFormats.addAll(DecodeFormatManager.getBarCodeFormats());
                decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
                break;
            case BARCODE_MODE:
                decodeFormats.addAll(DecodeFormatManager.getBarCodeFormats());
                break;
            case QRCODE_MODE:
                decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
                break;
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    public Handler getHandler() {
        // If the waiting thread is interrupted, the wait ends early and the current handler,
        // possibly still null, is returned.
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    private void initHandler() {
        handler = new DecodeHandler(this,activity, hints);
        handlerInitLatch.countDown();
    }

    @Override
    public synchronized void start() {
        // The thread is started before the handler is built, and countDown follows the assignment
        // so waiting callers see the handler.
        super.start();
        initHandler();
    }

}
