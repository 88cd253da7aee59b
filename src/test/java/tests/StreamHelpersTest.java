/*
 * Checks that FixedLengthInputStream ends after its length and fails on a short source, and that
 * HttpBufferedStreamFactory buffers by default but passes streams through when the rx and tx
 * buffer size properties are 0.
 */
package tests;

import static org.junit.Assert.*;

import com.bravetor.http.util.HttpBufferedStreamFactory;
import ej.eclasspath.httpclient.FixedLengthInputStream;
import java.io.*;
import org.junit.Test;

public class StreamHelpersTest {

	private static final String RX = "java.net.HttpURLConnection.rx.buffer.size";
	private static final String TX = "java.net.HttpURLConnection.tx.buffer.size";

	@Test
	public void fixedLengthStopsAtLength() throws IOException {
		InputStream in = new FixedLengthInputStream(new ByteArrayInputStream(new byte[4]), 3);
		// The source holds four bytes but the length is 3, so a read of 8 returns 3 and the next
		// read ends.
		assertEquals(3, in.read(new byte[8], 0, 8));
		assertEquals(-1, in.read());
	}

	@Test
	public void fixedLengthThrowsOnShortStream() throws IOException {
		InputStream in = new FixedLengthInputStream(new ByteArrayInputStream(new byte[2]), 3);
		// Skipping 2 empties the source while one byte is still owed.
		in.skip(2);
		assertEquals("Premature EOF", assertThrows(IOException.class, in::read).getMessage());
	}

	@Test
	public void bufferSizes() throws IOException {
		OutputStream out = new ByteArrayOutputStream();
		assertTrue(HttpBufferedStreamFactory.newOutputStream(out) instanceof BufferedOutputStream);
		String rx = System.setProperty(RX, "0");
		String tx = System.setProperty(TX, "0");
		try {
			assertSame(out, HttpBufferedStreamFactory.newOutputStream(out));
			// With an rx size of 0 the stream still yields the single zero byte.
			assertEquals(0, HttpBufferedStreamFactory.newInputStream(new ByteArrayInputStream(new byte[1])).read());
		} finally {
			System.setProperty(RX, rx);
			System.setProperty(TX, tx);
		}
	}

}
