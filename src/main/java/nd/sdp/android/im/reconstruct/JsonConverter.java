package nd.sdp.android.im.reconstruct;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 封装Jackson操作.
 */
class JsonConverter {
    private static final String TAG = "JsonConverter";

    /**
     * 将对象转化为Json字符串.
     *
     * @param object 准备被转化的对象.
     * @param <T>    类型.
     * @return Json字符串.
     * @throws Exception 转化时可能抛出的异常.
     */
    public <T> String toString(T object) throws Exception {
        // Null input is rejected rather than serialised.
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

        // Strings are returned unchanged, not serialised as quoted JSON.
        if (object instanceof String) {
            return (String) object;
        }

        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(object);
    }

    /**
     * 将Json字符串转换为指定类型的对象.
     *
     * @param str   Json字符串.
     * @param clazz 被转换的目标类型.
     * @param <T>   类型.
     * @return 目标类型对象.
     * @throws Exception 转换时可能抛出的异常.
     */
    public <T> T toObject(String str, Class<T> clazz) throws Exception {
        // Null, empty or whitespace-only input is rejected before parsing.
        if (str == null || str.trim().length() == 0) {
            throw new IllegalArgumentException("json string is empty");
        }

        T obj = null;
        ObjectMapper objectMapper = new ObjectMapper();
        // 未配置的属性，忽略转换
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // A String target returns the input as is, without parsing it.
        if (clazz.equals(String.class)) {
            obj = (T) str;
        } else {
            obj = objectMapper.readValue(str, clazz);
        }

        return obj;
    }
}
