// Stand-in for a model of the business course module (com.nd.hy.android.lesson.data.serializable) absent from the sources, written from its callers.

package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import java.io.Serializable;
import java.util.List;

/**
 * An attachment of a video or document resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentVo implements Serializable {

    /**
     * Keeps List<AttachmentVo> in a TEXT column as its JSON.
     */
    public static class AttachmentVoListConverter extends TypeConverter<String, List<AttachmentVo>> {

        @Override
        public String getDBValue(List<AttachmentVo> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<AttachmentVo> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, AttachmentVo.class);
        }
    }

}
