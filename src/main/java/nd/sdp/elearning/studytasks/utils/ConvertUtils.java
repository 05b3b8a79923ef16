package nd.sdp.elearning.studytasks.utils;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * Turns a model into the JSON text a database column keeps, and back; null when it can't be converted.
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    public static String getDBValue(Object model) {
        try {
            return model == null ? null : ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T getModelValue(String data, Class<T> type) {
        try {
            return data == null ? null : ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            return null;
        }
    }
}
