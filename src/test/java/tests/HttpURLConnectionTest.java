/*
 * Runs the connection against a JDK HttpServer on loopback whose /echo handler answers with the
 * request method, URI, X-Test header and body joined by spaces, covering a plain GET, a POST with
 * a body and a request sent through a proxy.
 */
package tests;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.BeforeClass;
import org.junit.Test;
import sun.net.www.protocol.http.Handler;

public class HttpURLConnectionTest {

	private static HttpServer server;

	@BeforeClass
	public static void start() throws IOException {
		// Port 0 lets the system pick a free port, read back later through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] body = (exchange.getRequestMethod() + ' ' + exchange.getRequestURI() + ' '
					+ exchange.getRequestHeaders().getFirst("X-Test") + ' '
					+ new String(exchange.getRequestBody().readAllBytes())).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	private static HttpURLConnection open(String path) throws IOException {
		return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
	}

	private static String body(HttpURLConnection connection) throws IOException {
		return new String(connection.getInputStream().readAllBytes());
	}

	@Test
	public void get() throws IOException {
		HttpURLConnection connection = open("/echo?q=1");
		connection.setRequestProperty("X-Test", "hi");
		assertEquals(200, connection.getResponseCode());
		// 17 is the length of "GET /echo?q=1 hi ", with the empty body after the final space.
		assertEquals(17, connection.getContentLength());
		assertEquals("GET /echo?q=1 hi ", body(connection));
		// No context matches /missing, so the server answers 404.
		assertEquals(404, open("/missing").getResponseCode());
	}

	@Test
	public void post() throws IOException {
		HttpURLConnection connection = open("/echo");
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.getOutputStream().write(1);
		// With no X-Test header the echo shows "null", and the single byte 1 written earlier is
		// the body.
		assertEquals("POST /echo null \1", body(connection));
	}

	@Test
	public void proxy() throws IOException {
		Handler handler = new Handler() {
			{
				proxy = "127.0.0.1";
				proxyPort = server.getAddress().getPort();
			}
		};
		// The handler points the socket at the local server as proxy, so example.invalid is never
		// resolved and the request line carries the full URL, which the server echoes.
		HttpURLConnection connection = (HttpURLConnection) new URL(null, "http://example.invalid/echo", handler).openConnection();
		assertEquals("GET http://example.invalid/echo null ", body(connection));
		assertTrue(connection.usingProxy());
	}

}
