/*
 * Collapses a JSON array of tag ids into one comma-separated string, with each id followed by a
 * comma.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.io.IOException;
import java.util.List;

public class TagIdsDeserialize extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        if (jsonParser == null) {
            return "";
        }

        // The whole array is read as a raw List, so ids may be numbers or strings, and each one is
        // appended through its string form.
        List tagIdList = deserializationContext.readValue(jsonParser, List.class);

        StringBuilder tagIds = new StringBuilder();
        // Example: [12, 5] gives "12,5," with a trailing comma. A null or empty list gives "".
        if (!CollectionsUtil.isEmpty(tagIdList)) {
            for (Object id : tagIdList) {
                tagIds.append(id).append(",");
            }
        }

        return tagIds.toString();
    }
}
