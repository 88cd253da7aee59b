/*
 * Limits reads from a wrapped stream to a byte count given at construction, reports end of stream
 * once that count is used up, and throws IOException if the wrapped stream ends first.
 */
package ej.eclasspath.httpclient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reads at most a fixed number of bytes from an underlying stream.
 */
public class FixedLengthInputStream extends InputStream {

	private static final int END_OF_STREAM = -1;

	private static final String PREMATURE_EOF_MESSAGE = "Premature EOF"; //$NON-NLS-1$

	private final InputStream in;
	/**
	 * Bytes still allowed; single-byte reads, bulk reads and skips all lower it.
	 */
	private long remaining;

	public FixedLengthInputStream(InputStream in, long length) {
		this.in = in;
		this.remaining = length;
	}

	@Override
	public int read() throws IOException {
		if (remaining == 0) {
			return END_OF_STREAM;
		}
		int result = this.in.read();
		if (result == END_OF_STREAM) {
			throw new IOException(PREMATURE_EOF_MESSAGE);
		}
		remaining--;
		return result;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining == 0) {
			return END_OF_STREAM;
		}

		if (len == 0) {
			return 0;
		}

		// The minimum is at most len, so it fits an int; e.g. len 4096 with remaining 10 requests
		// 10 bytes.
		int read = in.read(b, off, (int) Math.min(len, remaining));
		if (read == END_OF_STREAM) {
			throw new IOException(PREMATURE_EOF_MESSAGE);
		}
		remaining -= read;
		return read;
	}

	@Override
	public long skip(long n) throws IOException {
		// Clamped so a skip never moves past the limit.
		long skipped = in.skip(Math.min(n, remaining));
		remaining -= skipped;
		return skipped;
	}

	@Override
	public int available() throws IOException {
		return (int) Math.min(in.available(), remaining);
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

}
