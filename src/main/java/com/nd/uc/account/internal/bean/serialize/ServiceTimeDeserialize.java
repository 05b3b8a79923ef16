/*
 * Reads a server timestamp string into epoch milliseconds as a Long. The string carries date,
 * time, milliseconds and a numeric zone offset. Empty text, unparseable text and JSON null all
 * give 0. PersonInfoResponse uses it for create_time.
 */
package com.nd.uc.account.internal.bean.serialize;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceTimeDeserialize extends JsonDeserializer<Long> {

    /**
     * Z in the pattern accepts an RFC 822 offset such as +0800, so the offset in the text fixes
     * the instant whatever the device zone is.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    static final String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";

    @Override
    public Long deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // getText returns the current token's text, and the helper converts it to milliseconds.
        return jsonParser == null ? 0 : getTimeByServerString(jsonParser.getText());
    }

    /**
     * Returning 0L makes a JSON null map to 0 rather than to a null Long, matching the helper's
     * failure value.
     */
    @Override
    public Long getNullValue() {
        return 0L;
    }

    /**
     * 从String解析时间
     * @param serverTime 服务器时间
     * @return 毫秒时间，解析失败时为0
     */
    private static long getTimeByServerString(final String serverTime) {
        long time = 0;
        if (!TextUtils.isEmpty(serverTime)) {
            final SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            try {
                // parse honours the offset written in the text. getTime then gives milliseconds
                // since the epoch.
                Date date = sdf.parse(serverTime);
                time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

}
