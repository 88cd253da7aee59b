package sun.net.www.protocol.http;

import ej.annotation.Nullable;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URL stream handler for the http protocol.
 */
public class Handler extends URLStreamHandler {

	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		return new HttpURLConnection(u, this);
	}

	/**
	 * Gets the default port number for the http protocol.
	 */
	@Override
	protected int getDefaultPort() {
		// Port used for http URLs that give none.
		return 80;
	}

	protected @Nullable String proxy = null;
	/**
	 * -1 stands for no proxy port, matching a null proxy.
	 */
	protected int proxyPort = -1;

}
