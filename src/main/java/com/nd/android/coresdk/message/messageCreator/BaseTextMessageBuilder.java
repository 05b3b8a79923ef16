package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.BaseBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A builder of a message whose body holds just a text: the body is a new T (the subclass's type
 * argument, made through its no-argument constructor) with the text as its content.
 */
class BaseTextMessageBuilder<T extends BaseBody> extends BaseMessageBuilder {

    public IMessageBuilder content(String content) {
        T textBody = newBody();
        textBody.setContent(content == null ? "" : content);
        body = textBody;
        return this;
    }

    @SuppressWarnings("unchecked")
    private T newBody() {
        Type type = getClass().getGenericSuperclass();
        Class<T> bodyClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            return bodyClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("no body of " + bodyClass, e);
        }
    }
}
