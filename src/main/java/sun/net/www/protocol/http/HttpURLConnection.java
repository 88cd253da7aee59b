/*
 * Sends one HTTP/1.0 request per socket and reads back the response. connect builds the request
 * line, the Host header and the request properties, then opens the socket, to the proxy if the
 * handler names one. getInputStream sends the head and the buffered body, parses the response head
 * into fields and limits the body by Content-Length. Each header lookup runs getInputStream first,
 * so properties and body must be set before any header, code or stream is read.
 */
package sun.net.www.protocol.http;

import com.bravetor.http.util.HttpBufferedStreamFactory;
import ej.annotation.Nullable;
import ej.eclasspath.httpclient.FixedLengthInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP/1.0 connection over a socket, one request per connection.
 */
public class HttpURLConnection extends java.net.HttpURLConnection {

	private static final String CRLF = "\r\n"; //$NON-NLS-1$

	/**
	 * Supplies the proxy host and port; a null proxy means a direct connection to the URL's host.
	 */
	private final Handler handler;
	private final StringBuilder request = new StringBuilder();
	private final ByteArrayOutputStream requestBody = new ByteArrayOutputStream();
	private @Nullable Socket socket;
	private @Nullable InputStream responseBody;
	/**
	 * Response keys and values in turn, from the status line with key null.
	 */
	private final List<String> fields = new ArrayList<>();

	public HttpURLConnection(URL url, Handler handler) {
		super(url);
		this.handler = handler;
	}

	@Override
	public void connect() throws IOException {
		if (connected) {
			return;
		}
		String proxy = handler.proxy;
		String file = url.getFile();
		String host = url.getHost();
		int port = url.getPort();
		request.append(method).append(' ').append(proxy != null ? url : file.isEmpty() ? "/" : file) //$NON-NLS-1$
				.append(" HTTP/1.0\r\nHost: ").append(host).append(port != -1 ? ":" + port : "").append(CRLF); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (Map.Entry<String, List<String>> property : getRequestProperties().entrySet()) {
			for (String value : property.getValue()) {
				request.append(property.getKey()).append(": ").append(value).append(CRLF); //$NON-NLS-1$
			}
		}
		// Falls back to the URL's default port when none is given.
		socket = proxy != null ? new Socket(proxy, handler.proxyPort)
				: new Socket(host, port != -1 ? port : url.getDefaultPort());
		connected = true;
	}

	@Override
	public OutputStream getOutputStream() {
		return requestBody;
	}

	/**
	 * Sends the request and reads the head once; gives the body whatever the status.
	 */
	@Override
	public InputStream getInputStream() throws IOException {
		InputStream in = responseBody;
		if (in == null) {
			connect();
			if (doOutput) {
				// Counts only what was written to getOutputStream before this first call, since
				// the body is sent just once.
				request.append("Content-Length: ").append(requestBody.size()).append(CRLF); //$NON-NLS-1$
			}
			OutputStream out = HttpBufferedStreamFactory.newOutputStream(socket.getOutputStream());
			// The appended CRLF is the blank line that ends the request head.
			out.write(request.append(CRLF).toString().getBytes("ISO-8859-1")); //$NON-NLS-1$
			requestBody.writeTo(out);
			out.flush();
			in = HttpBufferedStreamFactory.newInputStream(socket.getInputStream());
			// Index 0 is the null key of the status line at index 1, so header n has its key at 2n
			// and its value at 2n+1.
			fields.add(null);
			fields.add(readLine(in));
			for (String line; !(line = readLine(in)).isEmpty();) {
				int colon = line.indexOf(':');
				fields.add(line.substring(0, colon));
				fields.add(line.substring(colon + 1).trim());
			}
			// Set first, so that the lookup below finds the response read.
			responseBody = in;
			// Without Content-Length the body runs until the socket stream ends.
			String length = getHeaderField("Content-Length"); //$NON-NLS-1$
			if (length != null) {
				responseBody = in = new FixedLengthInputStream(in, Long.parseLong(length));
			}
		}
		return in;
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		// Stops at '\n' or end of stream; trim drops the '\r' and outer spaces, so the blank line
		// after the head, or an ended stream, reads as empty and ends the header loop.
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			line.append((char) c);
		}
		return line.toString().trim();
	}

	/**
	 * Reads the response if needed; null when that fails or the field is missing.
	 */
	private @Nullable String field(int index) {
		try {
			getInputStream();
		} catch (IOException e) {
			return null;
		}
		return index < fields.size() ? fields.get(index) : null;
	}

	@Override
	public @Nullable String getHeaderField(int n) {
		return field(2 * n + 1);
	}

	@Override
	public @Nullable String getHeaderFieldKey(int n) {
		return field(2 * n);
	}

	@Override
	public @Nullable String getHeaderField(String name) {
		String value = null;
		// Keys after index 0 are never null, so the loop ends past the last pair or when reading
		// fails; a later duplicate name overrides an earlier one.
		for (int i = 2; field(i) != null; i += 2) {
			if (name.equalsIgnoreCase(fields.get(i))) {
				value = fields.get(i + 1);
			}
		}
		return value;
	}

	@Override
	public boolean usingProxy() {
		return handler.proxy != null;
	}

	@Override
	public void disconnect() {
		// Still null if connect never ran.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// nothing more to release
			}
		}
	}

}
