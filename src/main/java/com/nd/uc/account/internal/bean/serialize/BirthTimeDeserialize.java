/*
 * Turns a "yyyy-MM-dd" birthday string from JSON into a Date. It yields null for empty or
 * unparseable text and for JSON null, and it never lets a parse error escape to Jackson.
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

/**
 * 生日解析
 */
public class BirthTimeDeserialize extends JsonDeserializer<Date> {

    /**
     * BirthTimeSerialize writes the same layout, using its own literal.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd";

    @Override
    public Date deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        return jsonParser == null ? null : getTimeByServerString(jsonParser.getText());
    }

    /**
     * Jackson calls this for a JSON null, so the field receives null without any parse attempt.
     */
    @Override
    public Date getNullValue() {
        return null;
    }

    /**
     * 从String解析生日日期
     * @param serverTime 服务器时间
     * @return 日期，解析失败时为null
     */
    private static Date getTimeByServerString(final String serverTime) {
        Date date = null;
        if (!TextUtils.isEmpty(serverTime)) {
            // A fresh formatter is built on each call, so no formatter instance is shared between
            // calls. Its time zone is left at the JVM default, so the Date returned is midnight of
            // that day in the default zone.
            final SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
            try {
                date = sdf.parse(serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

}
