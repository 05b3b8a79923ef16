/*
 * Prepares study-progress data for upload and reads it back. Reported video progress is copied
 * into StudyProgress objects, turned into a JSON array of ps, pe, ts and te values, and
 * DES-encoded with a fixed key into ProgressData. The reverse path decodes with the same key and
 * parses the JSON back into a list with Gson. The encode and decode paths must share the key and
 * the JSON field names to round-trip.
 */
package com.nd.hy.android.course.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.elearning.course.data.model.ProgressData;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报进度数据处理工具类
 */

public class UploadProgressUtil {

    public UploadProgressUtil() {
    }

    /**
     * list<VideoProgress> 转 List<StudyProgress>
     * 
     * @param reportList
     * @return
     */
    public static List<StudyProgress> convertProgress( List<VideoProgress> reportList ) {
        // Copies only ps, pe, ts and te. A null reportList throws NullPointerException in the
        // loop.
        List<StudyProgress> data = new ArrayList<>();
        for (VideoProgress report : reportList) {
            StudyProgress progress = new StudyProgress();
            progress.setPs(report.getPs());
            progress.setPe(report.getPe());
            progress.setTs(report.getTs());
            progress.setTe(report.getTe());

            data.add(progress);
        }
        return data;
    }

    /**
     * 获取加密数据
     * @param studyProgressList
     * @return
     * @throws Exception
     */
    public static ProgressData getProgressData( List<StudyProgress> studyProgressList ) throws Exception{
            JSONArray progressArray = new JSONArray();

            for ( StudyProgress studyProgress : studyProgressList ) {
                JSONObject jsonObject = new JSONObject();
                int ps = studyProgress.getPs();
                int pe = studyProgress.getPe();
                long ts = studyProgress.getTs();
                long te = studyProgress.getTe();
                //te 与 ts 相同时 te 加一
                if ( te == ts ){
                    te += 1;
                }
                jsonObject.put("ps", ps);
                jsonObject.put("pe", pe);
                jsonObject.put("ts", ts);
                jsonObject.put("te", te);

                Log.i("videoreport", "ps="+ps+" pe="+pe+" ts="+ts+" te="+te);

                progressArray.put(jsonObject);
            }

            ProgressData progresData = new ProgressData();
            // The whole JSON array string is encoded as one value, not entry by entry.
            progresData.setEncode(encodeProgressData(progressArray.toString()));
            Log.i("videoreport", "encode="+progresData.getEncode());
            return progresData;
    }

    private static final String ENCODE_KEY = "PLACEHOLDER_DES_KEY";
    /**
     * 上报数据 g=ProgressDATA加密
     */
    public static String encodeProgressData(String plainText) throws Exception {
        String encryText = DesUtils.encode(plainText, ENCODE_KEY);
        return encryText;
    }

    public static List<StudyProgress> decodeProgressToList( String encryText ) throws Exception {
        String plainText = decodeProgressData(encryText);
        return progressDataToList(plainText);
    }


    /**
     * 上报数据 g=ProgressDATA解密
     */
    public static String decodeProgressData(String encryText) throws Exception {
        String plainText = DesUtils.decode(encryText, ENCODE_KEY);
        return plainText;
    }

    /**
     * Gson maps the JSON keys onto StudyProgress by field name. Key names changed in
     * getProgressData without matching this class would be left unset after decoding.
     */
    public static List<StudyProgress> progressDataToList(String plainText){
        Gson  gson = new Gson();
        Type listType = new TypeToken<List<StudyProgress>>(){}.getType();
        List<StudyProgress> reportList = gson.fromJson(plainText, listType);
        return reportList;
    }

}
