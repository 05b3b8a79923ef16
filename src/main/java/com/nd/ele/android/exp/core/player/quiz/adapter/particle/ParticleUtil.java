/*
 * Reads the location field from a quiz's JSON content and wraps it in a one-field JSON string
 * under the key questionUrl.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticleUtil {

    public ParticleUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty string for a null quiz, empty content, content that is not a JSON object,
     * or content without a location, because getString throws JSONException and the catch swallows
     * it. Example: {"location":"a/b"} gives {"questionUrl":"a/b"}.
     */
    public static String getDuplicateData(Quiz quiz) {
        String data = "";
        if (quiz != null && !TextUtils.isEmpty(quiz.getContent()) ) {
            String content = quiz.getContent();
            try {
                JSONObject jsonObject = new JSONObject(content);
                String location = jsonObject.getString("location");
                if (!TextUtils.isEmpty(location)) {
                    data = String.format("{\"questionUrl\":\"%s\"}",
                            location);
                }
            } catch (JSONException ignore) {
            }
        }
        return data;
    }

}
