// Stand-in for MessageBodyParserFactory of the maker's IM SDK, absent from the sources: picks the body parser
// of a content type (the SDK's own text parsers and the IBodyParser services registered by other modules).
package com.nd.android.coresdk.message.parser;

import android.text.TextUtils;

import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.parser.impl.text.BaseTextBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.RichBodyParser;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parses the content of a message by its content type; an unknown type gives null.
 */
public class MessageBodyParserFactory implements SingleInstantiatable {

    private final Map<String, IBodyParser<?>> mParsers = new ConcurrentHashMap<>();

    public MessageBodyParserFactory() {
        register(new BaseTextBodyParser<>());
        register(new BaseTextBodyParser<>("unknown"));
        register(new RichBodyParser());
        for (IBodyParser<?> parser : AnnotationServiceLoader.load(IBodyParser.class)) {
            register(parser);
        }
    }

    public void register(IBodyParser<?> parser) {
        if (parser != null && parser.getContentType() != null) {
            mParsers.put(parser.getContentType(), parser);
        }
    }

    public IMessageBody parse(String contentType, String content) {
        if (TextUtils.isEmpty(contentType)) {
            return null;
        }
        if ("ntf/json".equals(contentType)) {
            SystemMessageBody body = new SystemMessageBody();
            body.setContent(content);
            return body;
        }
        IBodyParser<?> parser = mParsers.get(contentType);
        if (parser == null) {
            return null;
        }
        Object body = parser.parseBody(content);
        return body instanceof IMessageBody ? (IMessageBody) body : null;
    }
}
