/*
 * Replacement for the app's own server, which can't be had: a small working HTTP server on port 80
 * of this machine (hosts-file entries point every server name the app uses at 127.0.0.1). It
 * serves the articles of stubs/data/articles.json with real paging, keeps favorites per user and
 * the users who logged in for as long as it runs, and serves the pictures of stubs/data/images and
 * a page for each article. Replies take the form {"error":0,"msg":"…","data":…}.
 */
package sneezeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request reaches handle through the single root context, which either serves a picture,
 * answers an API call named by the "s" parameter, or renders an article page. Favorites and
 * logged-in users live only in these in-memory maps and are lost when the process ends.
 */
public class SneezeServer {

	/**
	 * Relative to the working directory, so the server must be started from the folder that holds
	 * "stubs".
	 */
	private static final Path DATA = Paths.get("stubs", "data");
	/**
	 * Set by start and then returned by every later call, so a process has at most one instance
	 * per class loader.
	 */
	private static SneezeServer running;

	/** The loaded data file; tests may change its "upgrade" entry. */
	public final JSONObject data;
	/**
	 * Favorites per uid, newest first.
	 */
	private final Map<String, List<JSONObject>> favorites = new HashMap<>();
	/**
	 * Maps "platform:openid" to the uid handed out for it; entries are never removed.
	 */
	private final Map<String, String> users = new HashMap<>();
	/**
	 * Shared by all users, so favorite ids are unique across the whole server, not per user.
	 */
	private int nextFavoriteId = 1;

	/**
	 * The data file is read eagerly; if it is missing, start throws and running stays null.
	 */
	private SneezeServer() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(DATA.resolve("articles.json")),
				StandardCharsets.UTF_8));
	}

	/**
	 * Starts the server once for this process, on 127.0.0.1:80. A port already taken is taken to
	 * be this server started by another class loader of the same run.
	 */
	public static synchronized SneezeServer start() throws IOException {
		if (running == null) {
			SneezeServer server = new SneezeServer();
			// On a bind failure the instance is still stored and returned, but it serves nothing;
			// requests go to whichever server already holds the port.
			try {
				// 50 is the backlog of pending connections.
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				http.createContext("/", server::handle);
				http.start();
			} catch (BindException e) {
				System.err.println("sneezeserver: port 80 in use, keeping the server there");
			}
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("sneezeserver: serving on 127.0.0.1:80");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				// Only the last path segment is kept, so "/images/a/b.png" looks up images/b.png;
				// every picture is sent as image/png whatever its extension.
				Path file = DATA.resolve("images").resolve(Paths.get(path).getFileName().toString());
				if (Files.isRegularFile(file)) {
					send(exchange, 200, "image/png", Files.readAllBytes(file));
				} else {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Map<String, String> params = new HashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			// The body is parsed after the query, so a body value replaces a query value of the
			// same name.
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			String s = params.get("s");
			if (path.equals("/index.php") && s != null) {
				// The API name is the part of "s" after its last slash, e.g. s=a/b/tugua calls
				// "tugua"; a value without a slash is used whole.
				Object reply = api(s.substring(s.lastIndexOf('/') + 1), params);
				send(exchange, 200, "application/json; charset=utf-8",
						JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				// Any other path is treated as an article URL rebuilt from the Host header.
				page(exchange, "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
			}
		} catch (RuntimeException e) {
			// Runtime errors such as a non-numeric "p" come back as 500 with the exception text;
			// IOExceptions are not caught here.
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Synchronized so the maps and the id counter are changed by one request at a time.
	 */
	private synchronized Object api(String name, Map<String, String> params) {
		String uid = params.getOrDefault("uid", "");
		switch (name) {
			case "loading_pic":
				return ok(data.getString("loading_pic"));
			case "upgrade.html":
				return ok(data.getJSONObject("upgrade"));
			case "tugua":
			case "lehuo":
			case "yitu":
			case "duanzi":
				return ok(page(data.getJSONArray(name).toJavaList(JSONObject.class), params));
			case "login":
				String openid = params.get("openid");
				if (openid == null || openid.isEmpty()) {
					return error("缺少用户");
				}
				// The platform is part of the key, so one openid on two platforms gets two uids.
				String key = params.get("platform") + ":" + openid;
				if (!users.containsKey(key)) {
					// The uid is 1000 plus the number of known users, e.g. the third new user gets
					// "1002"; since users are never removed, uids never repeat.
					users.put(key, String.valueOf(1000 + users.size()));
				}
				return ok(users.get(key));
			case "favorites":
				if (uid.isEmpty()) {
					return error("请先登录");
				}
				List<JSONObject> ofType = new ArrayList<>();
				for (JSONObject f : favorites.getOrDefault(uid, new ArrayList<>())) {
					// A stored typeid is never null (it defaults to ""), but a request without
					// "typeid" matches no favorite.
					if (f.getString("typeid").equals(params.get("typeid"))) {
						ofType.add(f);
					}
				}
				JSONObject collection = new JSONObject();
				collection.put("list", page(ofType, params));
				return ok(collection);
			case "add_favorites":
				if (uid.isEmpty()) {
					return error("请先登录");
				}
				JSONObject favorite = new JSONObject();
				favorite.put("id", String.valueOf(nextFavoriteId++));
				favorite.put("typeid", params.getOrDefault("typeid", ""));
				favorite.put("title", params.getOrDefault("title", ""));
				favorite.put("url", params.getOrDefault("url", ""));
				favorite.put("imgurl", params.getOrDefault("top_pic", ""));
				// Inserting at the front keeps the newest favorite on page 1.
				favorites.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, favorite);
				return ok(favorite.getString("id"));
			case "delete_favorites":
				// No login check here: an empty or unknown uid finds an empty list and falls
				// through to the error.
				List<JSONObject> own = favorites.getOrDefault(uid, new ArrayList<>());
				for (JSONObject f : own) {
					if (f.getString("id").equals(params.get("id"))) {
						// Returning right after the removal ends the loop before the iterator sees
						// the changed list.
						own.remove(f);
						return ok("");
					}
				}
				return error("没有这条收藏");
			default:
				return error("没有这个接口：" + name);
		}
	}

	/** Page p (from 1) of limit items (10 by default); past the end it is empty. */
	private static JSONArray page(List<JSONObject> items, Map<String, String> params) {
		// Example: 25 items with limit 10 give 10, 10 and 5 items on pages 1 to 3; page 4 starts
		// at min(25, 30) = 25 and is empty, and page 0 or below starts at 0, so it equals page 1.
		int p = Integer.parseInt(params.getOrDefault("p", "1"));
		int limit = Integer.parseInt(params.getOrDefault("limit", "10"));
		int from = Math.min(items.size(), Math.max(0, (p - 1) * limit));
		// The sublist view is copied, so the reply does not hold a view onto the source list.
		return new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + limit))));
	}

	/** The article page of a URL that an article names. */
	private void page(HttpExchange exchange, String url) throws IOException {
		for (String category : new String[] {"tugua", "lehuo", "yitu", "duanzi"}) {
			for (JSONObject a : data.getJSONArray(category).toJavaList(JSONObject.class)) {
				// The URL must equal an article's "description" or "link" exactly; the first match
				// over the four categories wins.
				if (url.equals(a.getString("description")) || url.equals(a.getString("link"))) {
					String html = "<html><head><meta charset=\"utf-8\"><title>" + a.getString("title")
							+ "</title></head><body><h3>" + a.getString("title") + "</h3><img src=\""
							+ a.getString("imgurl") + "\"></body></html>";
					send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
		}
		send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject ok(Object value) {
		JSONObject reply = new JSONObject();
		reply.put("error", 0);
		reply.put("msg", "ok");
		reply.put("data", value);
		return reply;
	}

	private static JSONObject error(String msg) {
		JSONObject reply = new JSONObject();
		reply.put("error", 1);
		reply.put("msg", msg);
		reply.put("data", "");
		return reply;
	}

	/**
	 * Pairs with no "=" or an empty name are skipped; a repeated name keeps its last value.
	 */
	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// The length is sent before the body, so the whole body must already be built; closing the
		// stream afterwards ends the exchange.
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
