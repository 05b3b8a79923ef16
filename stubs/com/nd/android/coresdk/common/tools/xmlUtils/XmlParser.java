// Stand-in for XmlParser of the maker's IM SDK, absent from the sources: writes an object annotated with
// XmlSerializable (its root), XmlAttribute (name: an attribute of the root; tag: a child element's text) and
// XmlObject (a child element, or a list of them, of another annotated object) as XML, and reads it back.
package com.nd.android.coresdk.common.tools.xmlUtils;

import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlObject;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParser {

    /** The object of the class read from the XML; null when the text is no such XML. */
    @SuppressWarnings("unchecked")
    public static <R0> R0 decode(Class p0, String p1) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(p1.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            return (R0) read(p0, root);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object as XML under its XmlSerializable root. */
    public static String encode(Object object) {
        XmlSerializable serializable = object.getClass().getAnnotation(XmlSerializable.class);
        StringBuilder sb = new StringBuilder();
        write(object, serializable == null ? "xml" : serializable.root(), sb);
        return sb.toString();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())
                        && (field.isAnnotationPresent(XmlAttribute.class) || field.isAnnotationPresent(XmlObject.class))) {
                    field.setAccessible(true);
                    fields.add(0, field);
                }
            }
        }
        return fields;
    }

    private static void write(Object object, String tag, StringBuilder sb) {
        StringBuilder children = new StringBuilder();
        sb.append('<').append(tag);
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
                if (value == null) {
                    continue;
                }
                if (attribute != null && !attribute.name().isEmpty()) {
                    sb.append(' ').append(attribute.name()).append("=\"").append(escape(value.toString())).append('"');
                } else if (attribute != null) {
                    children.append('<').append(attribute.tag()).append('>').append(escape(value.toString()))
                            .append("</").append(attribute.tag()).append('>');
                } else if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        write(item, field.getAnnotation(XmlObject.class).tag(), children);
                    }
                } else {
                    write(value, field.getAnnotation(XmlObject.class).tag(), children);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (children.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>').append(children).append("</").append(tag).append('>');
        }
    }

    private static Object read(Class<?> cls, Element element) throws Exception {
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        for (Field field : fields(cls)) {
            XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
            if (attribute != null && !attribute.name().isEmpty()) {
                if (element.hasAttribute(attribute.name())) {
                    field.set(object, value(field.getType(), element.getAttribute(attribute.name())));
                }
            } else if (attribute != null) {
                Element child = child(element, attribute.tag());
                if (child != null) {
                    field.set(object, value(field.getType(), child.getTextContent()));
                }
            } else {
                NodeList nodes = element.getElementsByTagName(field.getAnnotation(XmlObject.class).tag());
                if (List.class.isAssignableFrom(field.getType())) {
                    Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        list.add(read(item, (Element) nodes.item(i)));
                    }
                    field.set(object, list);
                } else if (nodes.getLength() > 0) {
                    field.set(object, read(field.getType(), (Element) nodes.item(0)));
                }
            }
        }
        return object;
    }

    private static Element child(Element element, String tag) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Object value(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text.trim());
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text.trim());
        }
        return text;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
