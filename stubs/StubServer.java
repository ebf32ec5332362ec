// Stands in for the remote hosts the program talks to (the proxy judge azenv.net,
// the vendor's version check, the proxy-list hosts), played on this machine.
// Run from the repo root: java stubs/StubServer.java [port]   (port 80 by default)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Small HTTP server: a proxy judge for azenv.net, static files from stubs/www/&lt;host&gt; otherwise.
 */
public class StubServer
{
	/**
	 * Starts the server on the given port (default 80) and runs until killed.
	 */
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("listening on port " + port);
	}

	/**
	 * Answers one request according to its Host header.
	 */
	static void handle(HttpExchange ex) throws IOException
	{
		try (ex)
		{
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d*$", "").toLowerCase();
			if (host.equals("azenv.net"))
			{
				send(ex, 200, "text/html", judge(ex));
				return;
			}
			String path = ex.getRequestURI().getPath();
			if (path == null || path.isEmpty())
			{
				path = "/";
			}
			if (path.endsWith("/"))
			{
				path += "index.html";
			}
			Path file = Path.of("stubs", "www", host + path);
			if (host.isEmpty() || host.contains("..") || path.contains("..") || !Files.isRegularFile(file))
			{
				send(ex, 404, "text/plain", "not found\n");
				return;
			}
			send(ex, 200, path.endsWith(".html") ? "text/html" : "text/plain", Files.readString(file));
		}
	}

	/**
	 * Builds an azenv-style page listing the request as it arrived.
	 */
	static String judge(HttpExchange ex)
	{
		StringBuilder sb = new StringBuilder("<html><body><pre>\n");
		InetSocketAddress remote = ex.getRemoteAddress();
		line(sb, "REMOTE_ADDR", remote.getAddress().getHostAddress());
		line(sb, "REMOTE_PORT", String.valueOf(remote.getPort()));
		line(sb, "REQUEST_METHOD", ex.getRequestMethod());
		line(sb, "REQUEST_URI", ex.getRequestURI().toString());
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
		{
			line(sb, "HTTP_" + h.getKey().toUpperCase().replace('-', '_'), String.join(", ", h.getValue()));
		}
		return sb.append("</pre></body></html>\n").toString();
	}

	/**
	 * Appends one "NAME = value" line with the value HTML-escaped.
	 */
	static void line(StringBuilder sb, String name, String value)
	{
		String v = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append(name).append(" = ").append(v).append('\n');
	}

	/**
	 * Sends a response with the given status, content type and body.
	 */
	static void send(HttpExchange ex, int status, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
