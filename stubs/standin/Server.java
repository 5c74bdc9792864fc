/*
 * Stand-in for the app's own server ("the warm"), which cannot be had. It is written from the
 * client's calls (tools/SychronizedWarm, user/sychronized/*, tools/XMLRead and the web screens)
 * and answers them on this machine's loopback address, at the port of tomcat_path and under the
 * context path project_name of src/main/resources/config.properties. Every reply is HTTP 200 with
 * a code (enums/ExceptionEnum) or the data the client parses; a path it does not serve, or a
 * request it cannot read, gets WARM_DATA_EXCEPTION (-3), which the client takes as "try later".
 *
 * A plain HTTP/1.1 server on a ServerSocket, one request per connection: the JDK's
 * com.sun.net.httpserver writes header names capitalised ("Score"), while the client takes the
 * reward points only from a header named exactly "score" (SychronizedWarm.connectWarmResponse).
 *
 * Store.java keeps the accounts and what the users save and computes the rankings; Know.java
 * answers from the data files in stubs/standin/data/ (read relative to the project root).
 *
 * Start it alone from the project root: java -cp target/classes:<android-all jar> standin.Server
 * [store file, default target/standin-store.json]. Tests call ensureStarted().
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Server {
	static final String DATA = "stubs/standin/data/";
	/** WARM_DATA_EXCEPTION: the client keeps the row queued and tries again later. */
	static final int TRY_LATER = -3;
	private static final long SESSION_IDLE = 30 * 60 * 1000L;
	private static boolean started;

	final String host, base;
	final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Set<String> open = new HashSet<String>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();

	interface Route {
		Object run(Req r) throws Exception;
	}

	/** One request; handlers set score and cookie for the reply's headers. */
	static class Req {
		String method, name, cookie;
		int score, state;
		final Map<String, String> head = new HashMap<String, String>(), form = new HashMap<String, String>();
		byte[] body;
		Object json;
		JSONObject user;

		JSONObject o() {
			return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
		}

		JSONArray a() {
			return json instanceof JSONArray ? (JSONArray) json : new JSONArray().put(o());
		}
	}

	static class Out {
		final String type;
		final byte[] body;

		Out(String type, String text) {
			this(type, text.getBytes(StandardCharsets.UTF_8));
		}

		Out(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	private static class Session {
		final String email;
		long seen = System.currentTimeMillis();
		boolean superseded;

		Session(String email) {
			this.email = email;
		}
	}

	Server(File file) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("src/main/resources/config.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		host = p.getProperty("tomcat_path");
		base = p.getProperty("project_name");
		store = new Store(this, file);
	}

	/**
	 * Starts the stand-in once per JVM. Each Robolectric sandbox loads this class anew: when the
	 * port is already bound, the copy of an earlier sandbox serves, with its store.
	 */
	public static synchronized void ensureStarted() {
		if (started) {
			return;
		}
		try {
			new Server(null).listen(true);
		} catch (BindException e) {
			// already running
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		started = true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "target/standin-store.json"));
		server.listen(false);
		System.out.println("stand-in server at " + server.host + server.base);
	}

	private void listen(boolean daemon) throws IOException {
		URL url = new URL(host);
		final ServerSocket socket = new ServerSocket();
		socket.bind(new InetSocketAddress(InetAddress.getByName(url.getHost()), url.getPort()));
		Thread accept = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket c = socket.accept();
						Thread t = new Thread(new Runnable() {
							public void run() {
								serve(c);
							}
						});
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "standin-server");
		accept.setDaemon(daemon);
		accept.start();
	}

	void on(String names, boolean needsUser, Route route) {
		for (String name : names.split(" ")) {
			routes.put(name, route);
			if (!needsUser) {
				open.add(name);
			}
		}
	}

	String url(String page) {
		return host + base + "/" + page;
	}

	private void serve(Socket c) {
		try {
			c.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(c.getInputStream());
			String line = line(in);
			if (line == null || line.isEmpty()) {
				return;
			}
			String[] first = line.split(" ");
			Req r = new Req();
			r.method = first[0];
			for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
				int i = h.indexOf(':');
				if (i > 0) {
					r.head.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
				}
			}
			if ("100-continue".equalsIgnoreCase(r.head.get("expect"))) {
				c.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			r.body = body(in, r.head);
			Out out = handle(r, first.length > 1 ? first[1] : "/");
			StringBuilder h = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: ").append(out.type)
					.append("\r\nContent-Length: ").append(out.body.length).append("\r\nConnection: close\r\n");
			if (r.score > 0) {
				h.append("score: ").append(r.score).append("\r\n");
			}
			if (r.cookie != null) {
				h.append("Set-Cookie: JSESSIONID=").append(r.cookie).append("; Path=").append(base).append("\r\n");
			}
			OutputStream os = c.getOutputStream();
			os.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
			os.write(out.body);
			os.flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The client also copies its JSON into a "json" header (SychronizedWarm), so header lines may
	 * be long; the body is what is read. Content-Encoding, which it sets wrongly, is ignored.
	 */
	private synchronized Out handle(Req r, String target) {
		Object reply;
		try {
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			r.name = path.startsWith(base + "/") ? path.substring(base.length() + 1) : path;
			if (q >= 0) {
				params(target.substring(q + 1), r.form);
			}
			String text = new String(r.body, StandardCharsets.UTF_8).trim();
			String type = r.head.containsKey("content-type") ? r.head.get("content-type") : "";
			if (type.startsWith("application/x-www-form-urlencoded")) {
				params(text, r.form);
			} else if (text.startsWith("{")) {
				r.json = new JSONObject(text);
			} else if (text.startsWith("[")) {
				r.json = new JSONArray(text);
			}
			session(r);
			Route route = routes.get(r.name);
			if (route == null) {
				reply = TRY_LATER;
			} else if (r.user == null && !open.contains(r.name)) {
				reply = r.state;
			} else {
				reply = route.run(r);
			}
		} catch (Exception e) {
			reply = TRY_LATER;
		}
		store.saved();
		if (reply instanceof Out) {
			return (Out) reply;
		}
		if (reply instanceof JSONObject || reply instanceof JSONArray) {
			return new Out("application/json;charset=UTF-8", reply.toString());
		}
		return new Out("text/plain;charset=UTF-8", String.valueOf(reply));
	}

	/** NO_LOGIN (-9) without a live session, OTHER_LOGIN (-12) when a later login replaced it. */
	private void session(Req r) {
		r.state = -9;
		String cookie = r.head.get("cookie");
		if (cookie == null) {
			return;
		}
		Session s = null;
		for (String part : cookie.split(";")) {
			part = part.trim();
			if (part.startsWith("JSESSIONID=")) {
				s = sessions.get(part.substring(11));
			}
		}
		long now = System.currentTimeMillis();
		if (s == null || now - s.seen > SESSION_IDLE) {
			return;
		}
		if (s.superseded) {
			r.state = -12;
			return;
		}
		s.seen = now;
		r.user = store.user(s.email);
	}

	/** A new session for the account; its earlier sessions now answer OTHER_LOGIN. */
	String login(String email) {
		for (Session s : sessions.values()) {
			if (s.email.equals(email)) {
				s.superseded = true;
			}
		}
		String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
		sessions.put(id, new Session(email));
		return id;
	}

	private static void params(String text, Map<String, String> into) throws IOException {
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static byte[] body(InputStream in, Map<String, String> head) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(head.get("transfer-encoding"))) {
			for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
				copy(in, b, n);
			}
			for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
				// trailer
			}
		} else if (head.containsKey("content-length")) {
			copy(in, b, Integer.parseInt(head.get("content-length")));
		}
		return b.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out, int n) throws IOException {
		byte[] buf = new byte[8192];
		for (int k; n > 0 && (k = in.read(buf, 0, Math.min(n, buf.length))) > 0; n -= k) {
			out.write(buf, 0, k);
		}
	}

	/**
	 * A line ends at CRLF only: an HTTP client that writes a header's characters as their low byte
	 * (the "json" header holds Chinese text) can put a bare LF inside the line.
	 */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c, last = -1; (c = in.read()) != '\n' || last != '\r'; last = c) {
			if (c < 0) {
				return b.size() == 0 ? null : b.toString("ISO-8859-1");
			}
			b.write(c);
		}
		byte[] line = b.toByteArray();
		return new String(line, 0, line.length - 1, StandardCharsets.ISO_8859_1);
	}
}
