package com.nd.hy.android.lesson.core.download;

/**
 * Settings of the course resource downloads: whether a video's exercises are downloaded with it, and which document
 * kind a document resource is fetched as (the document analyzer's type, "pdf" unless the study page sets another).
 */
public class DownloadHelper {

    private static boolean sSupportExercise = false;
    private static String sDocType = "pdf";

    public static boolean isSupportExercise() {
        return sSupportExercise;
    }

    public static void setSupportExercise(boolean supportExercise) {
        sSupportExercise = supportExercise;
    }

    public static String getDocType() {
        return sDocType;
    }

    public static void setDocType(String docType) {
        if (docType != null && docType.length() > 0) {
            sDocType = docType;
        }
    }
}
