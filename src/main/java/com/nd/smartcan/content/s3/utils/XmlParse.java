package com.nd.smartcan.content.s3.utils;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The XML of the S3 multipart upload: the UploadId of the InitiateMultipartUploadResult, and the
 * CompleteMultipartUpload body listing the parts' ETags.
 */
public final class XmlParse {

    private XmlParse() {
    }

    /**
     * Text of the first UploadId element, or "" when there is none.
     */
    public static String getUploadId(String xml) throws ParserConfigurationException, SAXException, IOException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        NodeList nodes = document.getElementsByTagName("UploadId");
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }

    /**
     * Parts numbered from 1 in the order of etags.
     */
    public static String getCompleteMultipartXmlStream(List<String> etags) {
        StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
        for (int i = 0; i < etags.size(); i++) {
            xml.append("<Part><PartNumber>").append(i + 1).append("</PartNumber><ETag>")
                    .append(etags.get(i)).append("</ETag></Part>");
        }
        return xml.append("</CompleteMultipartUpload>").toString();
    }
}
