// Stand-in for MessageBodyParserFactory of the maker's IM SDK, absent from the sources: picks the body parser
// of a content type (the SDK's own text parsers, its control bodies and the IBodyParser and IControlBodyCreator
// services registered by other modules, and the XML bodies registered with registerXml).
package com.nd.android.coresdk.message.parser;

import android.text.TextUtils;

import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.xmlUtils.XmlParser;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_Typing;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.parser.impl.text.BaseTextBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.RichBodyParser;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
        registerXml(ImageBody.class);
        registerXml(AudioMessageBody.class);
        registerXml(VideoMessageBody.class);
        registerXml(FileBody.class);
        registerXml(com.nd.android.coresdk.message.body.impl.LinkMessageBody.class);
        registerXml(com.nd.android.coresdk.message.body.impl.SmileyMessageBody.class);
        registerXml(com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody.class);
        for (IBodyParser<?> parser : AnnotationServiceLoader.load(IBodyParser.class)) {
            register(parser);
        }
    }

    public void register(IBodyParser<?> parser) {
        if (parser != null && parser.getContentType() != null) {
            mParsers.put(parser.getContentType(), parser);
        }
    }

    /** The body class's content type is parsed into a new body of the class from its XML (XmlParser). */
    public void registerXml(final Class<? extends BaseXmlBody> bodyClass) {
        final String contentType = ReflectUtils.createNoArgumentInstanceFromClass(bodyClass).getContentType();
        register(new IBodyParser<BaseXmlBody>() {
            @Override
            public BaseXmlBody parseBody(String bodyText) {
                return XmlParser.decode(bodyClass, bodyText);
            }

            @Override
            public String getContentType() {
                return contentType;
            }
        });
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
        if ("ctl/json".equals(contentType)) {
            return parseControl(content);
        }
        IBodyParser<?> parser = mParsers.get(contentType);
        if (parser == null) {
            return null;
        }
        Object body = parser.parseBody(content);
        return body instanceof IMessageBody ? (IMessageBody) body : null;
    }

    /** A control message (typing, shaking...): the body of its control type, for the control handling; never
     *  stored, counted or shown as the conversation's last message. */
    private static IMessageBody parseControl(String content) {
        String type = "";
        try {
            type = new JSONObject(content).optString("control_type");
        } catch (JSONException e) {
            // no control type: a plain control body
        }
        ControlBody body = "typing".equalsIgnoreCase(type) ? new ControlBody_Typing() : null;
        for (IControlBodyCreator creator : AnnotationServiceLoader.load(IControlBodyCreator.class)) {
            if (body == null && creator.getControlType().equalsIgnoreCase(type)) {
                body = ReflectUtils.createNoArgumentInstanceFromClass(creator.getControlBodyClass());
            }
        }
        body = body == null ? new ControlBody(type, null) : body;
        body.setContent(content);
        return body;
    }
}
