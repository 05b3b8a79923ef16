/*
 * Turns a Retrofit response body into Jackson-parsed objects, except that a String target gets the
 * raw body text and an empty body gives null. The constructor also changes the given mapper to
 * accept unescaped control characters in JSON strings.
 */
package nd.sdp.elearning.studytasks.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        // This changes the caller's mapper itself, so every other user of that instance also gets
        // this setting.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else if (body.length() == 0) {
            // The String check runs first, so an empty body for a String target gives "" rather
            // than null.
            return null;
        }
        return super.fromBody(body, type);
    }
}
