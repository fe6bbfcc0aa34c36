// Stands in for the app's server: each SystemConst endpoint the app calls, on JDK's HttpServer on loopback; content from stubs/server/data.json, media and pages from stubs/server/files.
package fzhserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务器替身。接口按 SystemConst 的路径注册；Volley 调用的接口回 BaseBean 格式（codeState、retmsg、total、data），
 * HttpRequest 调用的接口回 ReturnBean 格式（codeState、message、total、data）。成功 codeState 为 1，拒绝为 0 并带原因。
 * 用户、验证码、收藏、反馈和上传的头像只存在内存里。
 */
public class FzhServer {

	/** 数据文件和占位文件所在目录，相对于项目根目录 */
	private static final Path DIR = Paths.get("stubs", "server");
	private static final Gson GSON = new Gson();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final String base;
	private final JsonObject content;
	private final Map<String, Route> routes = new HashMap<>();

	private final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Set<String> verifiedPhones = new HashSet<>();
	private final Map<String, Set<String>> collections = new HashMap<>();
	private final List<JsonObject> feedbacks = new ArrayList<>();
	/** 上传的头像，按图片路径 */
	private final Map<String, byte[]> icons = new ConcurrentHashMap<>();
	private int lastUserId;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		System.out.println("服务器替身已启动: " + start(port));
	}

	/** 测试用：在空闲的回环端口上启动，返回服务器地址 */
	public static String start() throws IOException {
		return start(0);
	}

	private static String start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		FzhServer server = new FzhServer("http://127.0.0.1:" + http.getAddress().getPort());
		http.createContext("/", server::handle);
		http.start();
		return server.base;
	}

	private FzhServer(String base) throws IOException {
		this.base = base;
		try (Reader reader = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
			content = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonElement e : content.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject().deepCopy();
			String id = user.get("id").getAsString();
			passwords.put(id, user.remove("password").getAsString());
			users.put(id, user);
			lastUserId = Math.max(lastUserId, Integer.parseInt(id));
		}
		registerApis();
	}

	// ---------------------------------------------------------------- 接口

	private void registerApis() {
		// 首页、版本、字典、每日一句、趣味、情景对话、帮助（Volley，完整地址）
		bean("GET", "/api/index/banner", p -> list(array("banners"), ""));
		bean("GET", "/api/version/latest", p -> list(array("versions"), ""));
		bean("POST", "/api/dictionary/word", p -> {
			JsonObject word = find("words", "f_fzhname", p.get("word"));
			if (word == null) {
				throw new Refused("暂无该字的信息");
			}
			// 每查到一次，热门搜索的次数加一
			word.addProperty("f_fcount", String.valueOf(Integer.parseInt(str(word, "f_fcount")) + 1));
			return ok("", word, 0);
		});
		bean("GET", "/api/everyday", p -> {
			JsonArray all = array("everyday");
			JsonObject data = new JsonObject();
			data.add("everyDliog", all.get(LocalDate.now().getDayOfYear() % all.size()));
			return ok("", data, 0);
		});
		bean("GET", "/api/interest", p -> page(array("interest"), p, 1));
		bean("GET", "/api/scene/category", p -> list(array("categories"), ""));
		bean("GET", "/api/scene/secondcategory", p -> {
			String categoryId = p.get("categoryId");
			if (find("categories", "id", categoryId) == null) {
				throw new Refused("分类不存在");
			}
			return list(filter(array("secondcategories"), "f_cid", categoryId), "");
		});
		bean("GET", "/api/scene/dialog", p -> {
			String sceneId = p.get("sceneId");
			if (find("secondcategories", "id", sceneId) == null && find("categories", "id", sceneId) == null) {
				throw new Refused("场景不存在");
			}
			return page(filter(array("dialogs"), "f_csid", sceneId), p, 1);
		});
		bean("GET", "/api/help", p -> list(array("help"), ""));
		bean("GET", "/api/hotsearch", p -> {
			List<JsonElement> words = new ArrayList<>();
			array("words").forEach(words::add);
			words.sort((x, y) -> Integer.parseInt(str(y.getAsJsonObject(), "f_fcount")) - Integer.parseInt(str(x.getAsJsonObject(), "f_fcount")));
			JsonArray hot = new JsonArray();
			words.forEach(hot::add);
			return list(hot, "");
		});

		// 图形验证码、第三方登录、意见反馈
		bean("POST", "/api/user/captcha", p -> {
			checkPhone(p.get("telphone"));
			JsonObject code = new JsonObject();
			code.addProperty("valide_code", randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4));
			JsonArray data = new JsonArray();
			data.add(code);
			return ok("", data, 1);
		});
		bean("POST", "/api/user/thirdregist", p -> {
			String account = p.get("account");
			if (empty(account)) {
				throw new Refused("获取第三方账号失败");
			}
			String comefrom = p.get("comefrom") == null ? "" : p.get("comefrom");
			for (JsonObject user : users.values()) {
				if (account.equals(str(user, "account")) && comefrom.equals(str(user, "comefrom"))) {
					return ok("登录成功", user, 0);
				}
			}
			JsonObject user = newUser();
			for (String key : new String[] { "account", "comefrom", "nike_name", "icon", "sex", "address" }) {
				user.addProperty(key, p.get(key) == null ? "" : p.get(key));
			}
			user.addProperty("name", str(user, "nike_name"));
			return ok("登录成功", user, 0);
		});
		bean("GET", "/api/feedback", p -> {
			user(p.get("uid"));
			if (empty(p.get("content"))) {
				throw new Refused("请输入反馈内容");
			}
			JsonObject feedback = new JsonObject();
			feedback.addProperty("uid", p.get("uid"));
			feedback.addProperty("content", p.get("content"));
			feedback.addProperty("time", LocalDateTime.now().toString());
			feedbacks.add(feedback);
			return ok("反馈成功", new JsonArray(), 0);
		});

		// 资讯（HttpRequest，路径）
		ret("POST", "/api/news/types", p -> datalist(array("newsTypes"), array("newsTypes").size()));
		ret("POST", "/api/news/banner", p -> {
			JsonArray banners = filter(array("newsBanners"), "type", newsType(p));
			return datalist(banners, banners.size());
		});
		ret("POST", "/api/news/list", p -> {
			String type = newsType(p);
			String region = p.get("region_id") == null ? "" : p.get("region_id");
			boolean local = "1".equals(p.get("is_local"));
			JsonArray items = new JsonArray();
			for (JsonElement e : filter(array("news"), "type", type)) {
				String itemRegion = str(e.getAsJsonObject(), "region_id");
				if (local == (!itemRegion.isEmpty() && itemRegion.equals(region))) {
					JsonObject item = e.getAsJsonObject().deepCopy();
					item.remove("content");
					items.add(item);
				}
			}
			Reply paged = page(items, p, 0);
			return datalist((JsonArray) paged.data, paged.total);
		});
		ret("POST", "/api/news/detail", p -> {
			JsonObject news = news(p.get("id"));
			JsonObject data = news.deepCopy();
			String uid = p.get("uid");
			data.addProperty("is_collection", uid != null && collected(uid, "1").contains(p.get("id")) ? 1 : 0);
			return ok("获取成功", data, 0);
		});

		// 收藏
		ret("GET", "/api/collect/add", p -> {
			user(p.get("customer_id"));
			String type = collectType(p.get("type"));
			if (!"1".equals(type)) {
				throw new Refused("暂不支持该收藏类型");
			}
			news(p.get("collection_id"));
			if (!collected(p.get("customer_id"), type).add(p.get("collection_id"))) {
				throw new Refused("已收藏过该资讯");
			}
			return ok("收藏成功", null, 0);
		});
		ret("GET", "/api/collect/delete", p -> {
			user(p.get("customer_id"));
			Set<String> ids = collected(p.get("customer_id"), collectType(p.get("type")));
			if (p.get("collection_id") == null) {
				ids.clear();
				return ok("清空成功", null, 0);
			}
			if (!ids.remove(p.get("collection_id"))) {
				throw new Refused("未收藏该资讯");
			}
			return ok("取消收藏成功", null, 0);
		});
		ret("GET", "/api/collect/list", p -> {
			user(p.get("c_id"));
			String type = collectType(p.get("type"));
			JsonArray items = new JsonArray();
			for (String id : collected(p.get("c_id"), type)) {
				JsonObject news = news(id);
				JsonObject item = new JsonObject();
				item.addProperty("collection_id", id);
				item.addProperty("type", type);
				item.addProperty("title", str(news, "title"));
				item.addProperty("img", str(news, "img"));
				items.add(item);
			}
			Reply paged = page(items, p, 1);
			JsonObject data = new JsonObject();
			data.add("return_data", (JsonArray) paged.data);
			return ok("获取成功", data, paged.total);
		});

		// 用户
		ret("POST", "/api/user/smscode", p -> {
			String phone = p.get("telphone");
			checkPhone(phone);
			boolean registered = byPhone(phone) != null;
			if ("1".equals(p.get("type")) && registered) {
				throw new Refused("该手机号已注册");
			}
			if (!"1".equals(p.get("type")) && !registered) {
				throw new Refused("该手机号未注册");
			}
			String code = randomCode("0123456789", 6);
			smsCodes.put(phone, code);
			verifiedPhones.remove(phone);
			System.out.println("[短信] " + phone + " 的验证码: " + code);
			return ok("验证码已发送", null, 0);
		});
		ret("POST", "/api/user/checkcode", p -> {
			String phone = p.get("telphone");
			String code = smsCodes.get(phone);
			if (code == null || !code.equals(p.get("valide_code"))) {
				throw new Refused("验证码错误");
			}
			smsCodes.remove(phone);
			verifiedPhones.add(phone);
			return ok("验证成功", null, 0);
		});
		ret("POST", "/api/user/regist", p -> {
			String phone = p.get("telphone");
			if (!verifiedPhones.contains(phone)) {
				throw new Refused("请先验证手机号");
			}
			if (byPhone(phone) != null) {
				throw new Refused("该手机号已注册");
			}
			checkNewPassword(p.get("password"), p.get("notpassword"));
			if (empty(p.get("name"))) {
				throw new Refused("请输入姓名");
			}
			JsonObject user = newUser();
			user.addProperty("telphone", phone);
			for (String key : new String[] { "name", "province_id", "city_id", "country_id", "region_name" }) {
				user.addProperty(key, p.get(key) == null ? "" : p.get(key));
			}
			passwords.put(str(user, "id"), p.get("password"));
			verifiedPhones.remove(phone);
			return ok("注册成功", user, 0);
		});
		ret("POST", "/api/user/login", p -> {
			JsonObject user = byPhone(p.get("telphone"));
			if (user == null || !passwords.get(str(user, "id")).equals(p.get("password"))) {
				throw new Refused("手机号或密码错误");
			}
			return ok("登录成功", user, 0);
		});
		ret("POST", "/api/user/foundpwd", p -> {
			String phone = p.get("telphone");
			JsonObject user = byPhone(phone);
			if (user == null || !verifiedPhones.contains(phone)) {
				throw new Refused("请先验证手机号");
			}
			checkNewPassword(p.get("password"), p.get("notpassword"));
			passwords.put(str(user, "id"), p.get("password"));
			verifiedPhones.remove(phone);
			return ok("密码修改成功", null, 0);
		});
		ret("POST", "/api/user/changepwd", p -> {
			JsonObject user = user(p.get("id"));
			if (!passwords.get(str(user, "id")).equals(p.get("oldpassword"))) {
				throw new Refused("原密码错误");
			}
			checkNewPassword(p.get("password"), p.get("notpassword"));
			passwords.put(str(user, "id"), p.get("password"));
			return ok("密码修改成功", null, 0);
		});
		ret("POST", "/api/user/modify", p -> {
			JsonObject user = user(p.get("id"));
			if (p.get("qq") != null) {
				user.addProperty("qq", p.get("qq"));
			} else if (!empty(p.get("name"))) {
				user.addProperty("name", p.get("name"));
			} else {
				throw new Refused("请输入昵称");
			}
			return ok("修改成功", user, 0);
		});
		ret("GET", "/api/user/info", p -> ok("获取成功", user(p.get("id")), 0));
		ret("POST", "/api/user/uploadicon", p -> {
			JsonObject user = user(p.get("id"));
			if (empty(p.get("icon"))) {
				throw new Refused("请选择头像");
			}
			String path = "upload/icon/" + str(user, "id") + "_" + icons.size() + ".png";
			icons.put("/" + path, p.get("icon").getBytes(StandardCharsets.ISO_8859_1));
			user.addProperty("icon", path);
			JsonObject data = new JsonObject();
			data.addProperty("icon", path);
			return ok("上传成功", data, 0);
		});

		// 版本说明
		ret("POST", "/api/version/info", p -> {
			JsonObject current = find("versions", "version", p.get("version"));
			if (current == null) {
				throw new Refused("版本不存在");
			}
			JsonObject latest = array("versions").get(0).getAsJsonObject();
			boolean hasNew = !latest.equals(current);
			JsonObject info = (hasNew ? latest : current).deepCopy();
			info.addProperty("url", base + "/" + str(info, "url"));
			JsonObject data = new JsonObject();
			data.add("info", info);
			data.addProperty("hasnew", hasNew ? 1 : 0);
			return ok("获取成功", data, 0);
		});
	}

	// ---------------------------------------------------------------- 数据

	private JsonArray array(String name) {
		return content.getAsJsonArray(name);
	}

	private JsonObject find(String name, String key, String value) {
		for (JsonElement e : array(name)) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray filter(JsonArray all, String key, String value) {
		JsonArray result = new JsonArray();
		for (JsonElement e : all) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				result.add(e);
			}
		}
		return result;
	}

	private String newsType(Map<String, String> p) {
		if (find("newsTypes", "id", p.get("type")) == null) {
			throw new Refused("资讯类型不存在");
		}
		return p.get("type");
	}

	private JsonObject news(String id) {
		JsonObject news = find("news", "id", id);
		if (news == null) {
			throw new Refused("资讯不存在");
		}
		return news;
	}

	private JsonObject user(String id) {
		JsonObject user = id == null ? null : users.get(id);
		if (user == null) {
			throw new Refused("用户不存在");
		}
		return user;
	}

	private JsonObject byPhone(String phone) {
		for (JsonObject user : users.values()) {
			if (str(user, "telphone").equals(phone)) {
				return user;
			}
		}
		return null;
	}

	private JsonObject newUser() {
		JsonObject user = new JsonObject();
		user.addProperty("id", String.valueOf(++lastUserId));
		user.addProperty("telphone", "");
		user.addProperty("name", "");
		user.addProperty("qq", "");
		user.addProperty("icon", "");
		user.addProperty("city_id", "");
		users.put(str(user, "id"), user);
		return user;
	}

	private Set<String> collected(String userId, String type) {
		return collections.computeIfAbsent(userId + "/" + type, k -> new LinkedHashSet<>());
	}

	private static String collectType(String type) {
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new Refused("收藏类型不存在");
		}
		return type;
	}

	private static void checkPhone(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Refused("手机号码格式不正确");
		}
	}

	private static void checkNewPassword(String password, String again) {
		if (empty(password)) {
			throw new Refused("请输入密码");
		}
		if (!password.equals(again)) {
			throw new Refused("两次输入的密码不一致");
		}
	}

	private static String randomCode(String chars, int length) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return code.toString();
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	// ---------------------------------------------------------------- 回复

	private interface Api {
		Reply call(Map<String, String> params);
	}

	private static class Route {
		final String method;
		final String messageKey;
		final Api api;

		Route(String method, String messageKey, Api api) {
			this.method = method;
			this.messageKey = messageKey;
			this.api = api;
		}
	}

	private static class Reply {
		final String message;
		final Object data;
		final int total;

		Reply(String message, Object data, int total) {
			this.message = message;
			this.data = data;
			this.total = total;
		}
	}

	/** 拒绝请求：codeState 0，带原因 */
	private static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	/** Volley 调用的接口：BaseBean / BaseObjectBean 格式 */
	private void bean(String method, String path, Api api) {
		routes.put(path, new Route(method, "retmsg", api));
	}

	/** HttpRequest 调用的接口：ReturnBean 格式 */
	private void ret(String method, String path, Api api) {
		routes.put(path, new Route(method, "message", api));
	}

	private static Reply ok(String message, Object data, int total) {
		return new Reply(message, data, total);
	}

	private static Reply list(JsonArray items, String message) {
		return ok(message, items, items.size());
	}

	private static Reply datalist(JsonArray items, int total) {
		JsonObject data = new JsonObject();
		data.add("datalist", items);
		return ok("获取成功", data, total);
	}

	/** 按请求的 pagesize、pageindex 分页，firstPage 是第一页的页码 */
	private static Reply page(JsonArray all, Map<String, String> p, int firstPage) {
		int size;
		int index;
		try {
			size = p.get("pagesize") == null ? 10 : Integer.parseInt(p.get("pagesize"));
			index = p.get("pageindex") == null ? 0 : Integer.parseInt(p.get("pageindex")) - firstPage;
		} catch (NumberFormatException e) {
			throw new Refused("分页参数错误");
		}
		if (size <= 0 || index < 0) {
			throw new Refused("分页参数错误");
		}
		JsonArray page = new JsonArray();
		for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
			page.add(all.get(i));
		}
		return ok("", page, all.size());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			// 客户端把 "//" 开头的路径原样发来，URI 会把它当成主机名，所以从原始文本取路径
			String raw = exchange.getRequestURI().toString();
			int q = raw.indexOf('?');
			String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/{2,}", "/");
			Map<String, String> params = new HashMap<>();
			parseForm(q < 0 ? "" : raw.substring(q + 1), params);
			Route route = routes.get(path);
			if (route == null) {
				serveFile(exchange, path, params);
				return;
			}
			if (!route.method.equals(exchange.getRequestMethod())) {
				send(exchange, 405, "text/plain; charset=utf-8", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
				return;
			}
			parseBody(exchange, params);
			JsonObject body = new JsonObject();
			synchronized (this) {
				try {
					Reply reply = route.api.call(params);
					body.addProperty("codeState", 1);
					body.addProperty(route.messageKey, reply.message);
					body.addProperty("total", reply.total);
					body.add("data", GSON.toJsonTree(reply.data));
				} catch (Refused e) {
					body.addProperty("codeState", 0);
					body.addProperty(route.messageKey, e.getMessage());
					body.addProperty("total", 0);
				}
			}
			send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** 图片、音频、视频、安装包用占位文件；协议、隐私、关于我们、分享页和趣味页面是网页 */
	private void serveFile(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		Path files = DIR.resolve("files");
		if (path.matches("/images/[^/]+\\.(png|jpg)")) {
			send(exchange, 200, "image/png", Files.readAllBytes(files.resolve("placeholder.png")));
		} else if (path.matches("/mp3/.+\\.mp3")) {
			send(exchange, 200, "audio/mpeg", Files.readAllBytes(files.resolve("placeholder.mp3")));
		} else if (path.matches("/video/[^/]+\\.mp4")) {
			send(exchange, 200, "video/mp4", Files.readAllBytes(files.resolve("placeholder.mp4")));
		} else if (path.matches("/apk/[^/]+\\.apk")) {
			send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(files.resolve("placeholder.apk")));
		} else if (path.matches("/page/(protocol|private|aboutus)\\.html")) {
			send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(files.resolve(path.substring(6))));
		} else if (path.equals("/Home/Share/aboutus")) {
			send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(files.resolve("aboutus.html")));
		} else if (path.equals("/Home/Share") && params.get("id") == null) {
			send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(files.resolve("share.html")));
		} else if (path.equals("/Home/Share") && "1".equals(params.get("type")) && find("news", "id", params.get("id")) != null) {
			JsonObject news = find("news", "id", params.get("id"));
			sendPage(exchange, str(news, "title"), "<p>" + str(news, "source") + "    " + str(news, "pubtime") + "</p>" + str(news, "content"));
		} else if (icons.containsKey(path)) {
			send(exchange, 200, "image/png", icons.get(path));
		} else if (path.matches("/page/interest/\\d+\\.html") && find("interest", "id", path.replaceAll("\\D", "")) != null) {
			JsonObject item = find("interest", "id", path.replaceAll("\\D", ""));
			sendPage(exchange, str(item, "title"), "<p>" + str(item, "decreption") + "</p><img src=\"" + str(item, "imgurl") + "\"/>");
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void sendPage(HttpExchange exchange, String title, String body) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
		send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** 表单（urlencoded 或 multipart）；multipart 的文件字段按字节原样放进 ISO-8859-1 字符串 */
	private static void parseBody(HttpExchange exchange, Map<String, String> params) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] bytes;
		try (InputStream in = exchange.getRequestBody()) {
			bytes = in.readAllBytes();
		}
		if (type == null || bytes.length == 0) {
			return;
		}
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(bytes, StandardCharsets.UTF_8), params);
		} else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			String body = new String(bytes, StandardCharsets.ISO_8859_1);
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String headers = part.substring(0, split);
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
				if (!name.find()) {
					continue;
				}
				String value = part.substring(split + 4);
				if (value.endsWith("\r\n")) {
					value = value.substring(0, value.length() - 2);
				}
				params.put(name.group(1), headers.contains("filename=") ? value
						: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseForm(String form, Map<String, String> params) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(key, value);
		}
	}
}
