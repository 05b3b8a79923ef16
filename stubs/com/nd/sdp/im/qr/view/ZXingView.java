// Stand-in for the scanner view of the IM QR library (absent from the sources). There is no camera device here:
// the camera "sees" the picture that the run puts in front of it (setCameraPicture), and spotting decodes that
// picture with ZXing for the barcode types set, reporting a found code to the delegate on the main thread.
package com.nd.sdp.im.qr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nd.sdp.im.qr.core.BarcodeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ZXingView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static Bitmap sCameraPicture;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private BarcodeType mType = BarcodeType.HIGH_FREQUENCY;
    private Map<DecodeHintType, Object> mCustomHints;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mBarcodeStyle;

    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Puts a picture in front of the camera (null takes it away). */
    public static void setCameraPicture(Bitmap picture) {
        sCameraPicture = picture;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        mType = type == null ? BarcodeType.HIGH_FREQUENCY : type;
        mCustomHints = hints;
    }

    public BarcodeType getType() {
        return mType;
    }

    public void changeToScanBarcodeStyle() {
        mBarcodeStyle = true;
    }

    public void changeToScanQRCodeStyle() {
        mBarcodeStyle = false;
    }

    public boolean isBarcodeStyle() {
        return mBarcodeStyle;
    }

    /**
     * This stub only sets a flag and opens no device camera, while the library's scanner view
     * opens the camera here; nothing in this view calls onScanQRCodeOpenCameraError.
     */
    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    /** Opens the camera when it is closed and decodes what it sees. */
    public void startSpot() {
        if (!mCameraOpen) {
            startCamera();
        }
        mSpotting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                spot();
            }
        });
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void spot() {
        if (!mSpotting || sCameraPicture == null) {
            return;
        }
        String text = decode(sCameraPicture);
        if (text != null && mDelegate != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    private String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mType == BarcodeType.CUSTOM && mCustomHints != null) {
            hints.putAll(mCustomHints);
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formatsOf(mType));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static Collection<BarcodeFormat> formatsOf(BarcodeType type) {
        List<BarcodeFormat> formats = new ArrayList<>();
        switch (type) {
            case ONE_DIMENSION:
                formats.addAll(EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                        BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                        BarcodeFormat.UPC_EAN_EXTENSION));
                break;
            case TWO_DIMENSION:
                formats.addAll(EnumSet.of(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE));
                break;
            case ONLY_QR_CODE:
                formats.add(BarcodeFormat.QR_CODE);
                break;
            case ONLY_CODE_128:
                formats.add(BarcodeFormat.CODE_128);
                break;
            case ONLY_EAN_13:
                formats.add(BarcodeFormat.EAN_13);
                break;
            case HIGH_FREQUENCY:
                formats.addAll(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128));
                break;
            default:
                formats.addAll(EnumSet.allOf(BarcodeFormat.class));
                break;
        }
        return formats;
    }
}
