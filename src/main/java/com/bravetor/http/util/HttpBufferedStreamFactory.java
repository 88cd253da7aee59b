package com.bravetor.http.util;

import ej.bon.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper to wrap a given stream into a {@link BufferedInputStream} or {@link BufferedOutputStream} depending on the
 * "java.net.HttpURLConnection.[rx|tx].buffer.size" constantes.
 */
public class HttpBufferedStreamFactory {

	/**
	 * Lower bound for the receive buffer: a constant below 10, including zero or negative, is
	 * raised to 10, so input is always buffered.
	 */
	private static final int MIN_RX_BUFFER_SIZE = 10;

	private static final String BUFFER_SIZE = ".buffer.size"; //$NON-NLS-1$
	private static final String JAVA_NET_HTTP_URL_CONNECTION = "java.net.HttpURLConnection."; //$NON-NLS-1$

	private static final String RX_BUFFER_SIZE_CONSTANTE_NAME = JAVA_NET_HTTP_URL_CONNECTION + "rx" + BUFFER_SIZE;//$NON-NLS-1$
	private static final String TX_BUFFER_SIZE_CONSTANTE_NAME = JAVA_NET_HTTP_URL_CONNECTION + "tx" + BUFFER_SIZE;//$NON-NLS-1$

	private HttpBufferedStreamFactory() {
		// prevent instantiation
	}

	/**
	 * Wraps the given {@link InputStream} with the buffered version of {@link InputStream}. The buffer size is defined
	 * in the application constante "java.net.HttpURLConnection.rx.buffer.size".
	 *
	 * @param in
	 *            the stream to wrap
	 * @return the buffered {@link InputStream}
	 */
	public static InputStream newInputStream(final InputStream in) {
		// Unlike the output side, reading is always wrapped; e.g. a constant of 4 gives a 10-byte
		// buffer.
		return new BufferedInputStream(in, Math.max(Constants.getInt(RX_BUFFER_SIZE_CONSTANTE_NAME), MIN_RX_BUFFER_SIZE));
	}

	/**
	 * Wraps the given {@link OutputStream} with the buffered version of {@link OutputStream}. The buffer size is
	 * defined in the application constante "java.net.HttpURLConnection.tx.buffer.size".
	 *
	 * @param out
	 *            the stream to wrap
	 * @return the buffered {@link OutputStream} if the buffer size is greater than zero, otherwise return the given out
	 */
	public static OutputStream newOutputStream(final OutputStream out) {
		int txBufferSize = Constants.getInt(TX_BUFFER_SIZE_CONSTANTE_NAME);
		// A size of zero or less turns off output buffering and hands back the given stream
		// itself.
		if (txBufferSize > 0) {
			return new BufferedOutputStream(out, txBufferSize);
		}
		return out;
	}

}
