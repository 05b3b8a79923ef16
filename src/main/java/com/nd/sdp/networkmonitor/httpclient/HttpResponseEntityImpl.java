/*
 * Wraps an HttpClient response entity so the bytes received and the end times of the call are
 * recorded on a NetworkRecord and saved. getContent lazily creates one CountingInputStream, whose
 * listener callbacks finish the record, while writeTo counts through a CountingOutputStream
 * instead. When the Content-Length header gave a positive length, that value is stored as the
 * received size in place of the counted bytes. error() marks the failure and saves.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.apm.MafLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ISessionWorker;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.io.CountingInputStream;
import com.nd.sdp.networkmonitor.io.CountingOutputStream;
import com.nd.sdp.networkmonitor.io.StreamCompleteListenerSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.AbstractHttpMessage;

public final class HttpResponseEntityImpl implements StreamCompleteListener,
		HttpEntity, ISessionWorker {

	private final HttpEntity impl;
	private final NetworkRecord transferData;
	/**
	 * Cached so repeated getContent calls return the same counting stream, and the listener is
	 * registered only once.
	 */
	private CountingInputStream contentStream;
	/**
	 * Length parsed from Content-Length by HttpClientDelegate; it is 0 when the header is absent
	 * or not a number.
	 */
	private final long contentLengthFromHeader;

	public HttpResponseEntityImpl(HttpResponse resp,
			NetworkRecord transferData, long contentLengthFromHeader) {
		impl = resp.getEntity();
		this.transferData = transferData;
		this.contentLengthFromHeader = contentLengthFromHeader;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void consumeContent() throws IOException {
		try {
			impl.consumeContent();
			return;
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

	public InputStream getContent() throws IOException, IllegalStateException {
		if (contentStream != null)
			return contentStream;
		try {
			boolean isNonChunk = true;
			// Transfer-Encoding: chunked, or a chunked entity, marks the stream as chunked. A
			// missing or different value counts as non-chunked.
			if (impl instanceof AbstractHttpMessage) {
				Header transferEncodingHeader = ((AbstractHttpMessage) impl)
						.getLastHeader("Transfer-Encoding");
				if ((transferEncodingHeader != null)
						&& ("chunked"
								.equalsIgnoreCase(transferEncodingHeader
										.getValue()))) {
					isNonChunk = false;
				}
			} else if (impl.isChunked()) {
				// chunked entities are marked as chunked
				isNonChunk = false;
			}
			// The chunk flag worked out above goes to CountingInputStream along with the raw
			// content.
			contentStream = new CountingInputStream(impl.getContent(),
					isNonChunk);
			contentStream.addStreamCompleteListener(this);
			return contentStream;
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

	public Header getContentEncoding() {
		return impl.getContentEncoding();
	}

	public long getContentLength() {
		return impl.getContentLength();
	}

	public Header getContentType() {
		return impl.getContentType();
	}

	public boolean isChunked() {
		return impl.isChunked();
	}

	public boolean isRepeatable() {
		return impl.isRepeatable();
	}

	public boolean isStreaming() {
		return impl.isStreaming();
	}

	public void writeTo(OutputStream outstream) throws IOException {
		// A record that is already finished is written straight through, with no counting and no
		// save.
		if (!transferData.isFinish()) {
			CountingOutputStream countingOutputStream = new CountingOutputStream(
					outstream);
			try {
				impl.writeTo(countingOutputStream);
				// Checked again after the write, so a record that finished during the write is
				// neither given a size nor saved a second time.
				if (!transferData.isFinish()) {
					// Here a positive header length takes precedence over the counted bytes.
					if (contentLengthFromHeader > 0L) {
						transferData.setRcvSize(contentLengthFromHeader);
					} else {
						transferData.setRcvSize(countingOutputStream.getCount());
					}
					onSessionComplete();
				}
			} catch (IOException e) {
				// On failure, the partial count is stored and error() marks the failure and saves;
				// the exception is rethrown in every case.
				if (!transferData.isFinish()) {
					transferData.setRcvSize(countingOutputStream.getCount());
					error(e);
				}
				throw e;
			}
		} else {
			impl.writeTo(outstream);
		}
	}

	/**
	 * Does nothing once the record is finished. Otherwise it stores the size, sets response header
	 * end, request end and call end from separate clock reads, and saves. For example, a header
	 * length of 2048 with 1500 bytes counted stores 2048.
	 */
	public void streamComplete(StreamCompleteEvent streamCompleteEvent) {
		((StreamCompleteListenerSource) streamCompleteEvent.getSource())
				.removeStreamCompleteListener(this);
		if (!transferData.isFinish()) {
			MafLog.log("transaction not complete");
			if (contentLengthFromHeader > 0L) {
				transferData.setRcvSize(contentLengthFromHeader);
			} else {
				transferData.setRcvSize(streamCompleteEvent.getBytes());
			}
			transferData.getFirstIndex().setResponseHeaderEnd(
					System.currentTimeMillis());
			transferData.getFirstIndex().setRequestEnd(
					System.currentTimeMillis());
			transferData.setCallEnd(System.currentTimeMillis());
			onSessionComplete();
		}
	}

	/**
	 * Only the received size is guarded by isFinish. The end times, the fail time and the save run
	 * even when the record is already finished.
	 */
	public void streamError(StreamCompleteEvent streamCompleteEvent) {
		((StreamCompleteListenerSource) streamCompleteEvent.getSource())
				.removeStreamCompleteListener(this);
		transferData.addStack(Utils.convertExceptionStack(streamCompleteEvent
				.getException()));
		if (!transferData.isFinish()) {
			transferData.setRcvSize(streamCompleteEvent.getBytes());
		}
		transferData.getFirstIndex().setResponseHeaderEnd(
				System.currentTimeMillis());
		transferData.getFirstIndex().setRequestEnd(System.currentTimeMillis());
		transferData.setCallFail(System.currentTimeMillis());
		onSessionComplete();
	}

	/**
	 * Records the stack, sets the fail time only for an unfinished record, prints the trace and
	 * saves. Each IOException caught in consumeContent or getContent therefore triggers a save
	 * before it is rethrown.
	 */
	private void error(Throwable e) {
		transferData.addStack(Utils.convertExceptionStack(e));
		if (!transferData.isFinish()) {
			transferData.setCallFail(System.currentTimeMillis());
		}
		e.printStackTrace();
		onSessionComplete();
	}

	@Override
	public void onSessionComplete() {
		MafLog.log("HttpClient save");
		NetworkCommon.save(transferData);
	}
}
