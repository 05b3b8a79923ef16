package com.nd.smartcan.content.s3.upload;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Client of the storage requests that carry bytes (object put and part upload). The storage signs
 * the Content-Type, so the body goes out with the Content-Type header the request was signed with
 * (the last one set; an empty one sends none) instead of the file's mime type.
 */
public class S3NetworkClientImpl implements NetworkClient {

    private final NetworkClientOkImpl client = new NetworkClientOkImpl();

    @Override
    public HttpResponse performRequest(NetworkRequest request) throws PerformException {
        final TypedOutput output = request.getOutput();
        String contentType = null;
        for (Header header : request.getHeaders()) {
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                contentType = header.getValue();
            }
        }
        if (output != null && contentType != null) {
            final String signedType = contentType;
            request.output(new TypedOutput() {
                @Override
                public String fileName() {
                    return output.fileName();
                }

                @Override
                public String mimeType() {
                    return signedType;
                }

                @Override
                public long length() {
                    return output.length();
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    output.writeTo(out);
                }
            });
        }
        return client.performRequest(request);
    }
}
