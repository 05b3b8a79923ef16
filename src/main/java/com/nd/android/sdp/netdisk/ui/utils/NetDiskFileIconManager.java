/*
 * Maps a MIME type to a file-type drawable. Each nested strategy pairs a list of extensions with
 * one icon. The static block registers all of them into a single map keyed by lower-case
 * extension, and getIcon turns the MIME type into an extension with Android's MimeTypeMap and
 * looks it up. Registration runs once when the enum class is initialized, after INSTANCE is
 * constructed; a later registration of an extension replaces an earlier one.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum NetDiskFileIconManager {
    INSTANCE;

    /**
     * Maps each lower-case extension to a drawable id; filled only by regStragedy.
     */
    private final Map<String, Integer> mIconStragedies;

    NetDiskFileIconManager() {
        mIconStragedies = new HashMap<String, Integer>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Falls back to the generic document icon when the MIME type has no known extension or the
     * extension is not registered. A type that MimeTypeMap maps to "pdf" returns the PDF icon. An
     * unmapped type yields a null key, for which HashMap.get returns null, so the default stays.
     */
    public int getIcon(String mimeType) {
        int iconRes = R.drawable.netdisk_file_type_doc;
        String fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if(!TextUtils.isEmpty(fileExt)){
            fileExt = fileExt.toLowerCase();
        }
        Integer iconID = mIconStragedies.get(fileExt);
        if (iconID != null) {
            iconRes = iconID;
        }
        return iconRes;
    }

    /**
     * Stores each of the strategy's extensions lower-cased, so "3GP" and "3g2" both become
     * lower-case keys. An existing key is overwritten with this strategy's icon.
     */
    public void regStragedy(IconStragedy stragedy) {
        String[] exts = stragedy.getExts();

        for (String ext : exts) {
            mIconStragedies.put(ext.toLowerCase(), stragedy.getIcon());
        }
    }

    /**
     * Text-like extensions share the generic document icon, which is also getIcon's default.
     */
    public static class TxtStragedy implements IconStragedy {

        public static String[] TEXT_FILE_EXTS = {"TXT", "LOG", "XML", "INI", "LRC"};

        public TxtStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return TEXT_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_doc;
        }
    }

    public static class PictureStragedy implements IconStragedy {

        public static String[] PICTURE_FILE_EXTS = {"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP", "WEBP"};

        public PictureStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PICTURE_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pic;
        }
    }

    public static class AudioStragedy implements IconStragedy {

        public static String[] AUDIO_FILE_EXTS = {"MP3", "WMA", "WAV", "MID"};

        public AudioStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return AUDIO_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_music;
        }
    }

    public static class VideoStragedy implements IconStragedy {

        /**
         * The list mixes upper and lower case; regStragedy lower-cases each entry, so case here
         * has no effect.
         */
        public static String[] VIDEO_FILE_EXTS = {"MP4", "WMV", "MPEG", "M4V", "3GP", "3GPP", "3g2", "3gpp2", "asf"};

        public VideoStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return VIDEO_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_video;
        }
    }

    public static class DocStragedy implements IconStragedy {

        public static String[] DOC_FILE_EXTS = {"DOC", "DOT", "DOCX", "DOTX"};

        public DocStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return DOC_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_doc;
        }
    }

    public static class ExcelStragedy implements IconStragedy {

        public static String[] EXCEL_FILE_EXTS = {"XLS", "XLT", "XLSX", "XLTX"};

        public ExcelStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return EXCEL_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_excel;
        }
    }

    public static class PPTStragedy implements IconStragedy {

        public static String[] PPT_FILE_EXTS = {"PPT", "POT", "PPS", "PPTX", "POTX", "PPSX"};

        public PPTStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PPT_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_ppt;
        }
    }

    public static class PdfStragedy implements IconStragedy {

        public static String[] PDF_FILE_EXTS = {"PDF"};

        public PdfStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PDF_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pdf;
        }
    }

    /**
     * Photoshop files reuse the picture icon rather than having their own.
     */
    public static class PsdStragedy implements IconStragedy {

        public static String[] PSD_FILE_EXTS = {"PSD"};

        public PsdStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return PSD_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pic;
        }
    }

    public static class ZipStragedy implements IconStragedy {

        public static String[] ZIP_FILE_EXTS = {"ZIP", "RAR"};

        public ZipStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return ZIP_FILE_EXTS;
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_zip;
        }
    }



    /**
     * Contract for a registered group: every extension returned by getExts maps to the single
     * drawable returned by getIcon.
     */
    public static interface IconStragedy {
        String[] getExts();
        int getIcon();
    }

    static {
        // Runs after the INSTANCE constant exists, because enum constants are initialized before
        // the class's remaining static initializers. None of the ten extension lists overlap, so
        // order would matter only if two came to share an extension.
        INSTANCE.regStragedy(new TxtStragedy());
        INSTANCE.regStragedy(new PictureStragedy());
        INSTANCE.regStragedy(new AudioStragedy());
        INSTANCE.regStragedy(new VideoStragedy());
        INSTANCE.regStragedy(new DocStragedy());
        INSTANCE.regStragedy(new ExcelStragedy());
        INSTANCE.regStragedy(new PPTStragedy());
        INSTANCE.regStragedy(new PdfStragedy());
        INSTANCE.regStragedy(new PsdStragedy());
        INSTANCE.regStragedy(new ZipStragedy());
    }
}
