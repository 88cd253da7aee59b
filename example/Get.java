import java.net.URL;
import java.net.URLConnection;

// Prints the status line and body of the URL in the first argument.
public class Get {

	public static void main(String[] args) throws Exception {
		URLConnection connection = new URL(args[0]).openConnection();
		System.out.println(connection.getHeaderField(0));
		connection.getInputStream().transferTo(System.out);
	}

}
