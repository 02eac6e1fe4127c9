// Stand-in for the SDK's account and billing server (a sign-in and billing service, which is not
// rebuilt here). It runs in-process on 127.0.0.1 at a port of its own choosing, keeps accounts,
// tokens, bound mails and phones and pins in memory, and answers each endpoint that the SDK posts
// to from what it is sent. A pin is made per request and lands in the phone's inbox (lastPin), as
// an SMS would reach the user. Billing answers unpaid unless markPaid was called for the order.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AccountServer {

	private static final class Account {
		String uid;
		String name;
		String pwd;
		String mail = "";
		String phone = "";
	}

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, String> registerTokens = new HashMap<>();
	private final Map<String, String> inbox = new HashMap<>();
	private final Map<String, Integer> requests = new HashMap<>();
	private final Set<String> paidOrders = new HashSet<>();
	private final Set<String> failingPaths = new HashSet<>();
	private int nextUid = 10000;

	private AccountServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static AccountServer start() throws IOException {
		return new AccountServer();
	}

	/** The base URL to give AppConstants.baseUrl1 and baseUrl2. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The newest pin sent to this phone, or null. */
	public synchronized String lastPin(String phone) {
		return inbox.get(phone);
	}

	/** Billing: the order is paid from now on. */
	public synchronized void markPaid(String orderId) {
		paidOrders.add(orderId);
	}

	/** The pay URL at this path answers HTTP 500 from now on. */
	public synchronized void failPay(String path) {
		failingPaths.add(path);
	}

	/** Binds this mail and phone to the account, as its user could have done elsewhere. */
	public synchronized void bind(String name, String mail, String phone) {
		accounts.get(name).mail = mail;
		accounts.get(name).phone = phone;
	}

	/** How many requests this path got. */
	public synchronized int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		int status = 200;
		String body;
		try {
			JSONObject answer = answer(path, form(exchange.getRequestBody()));
			if (answer == null) {
				status = path.startsWith("pay/") ? 500 : 404;
				body = "";
			} else {
				body = answer.toString();
			}
		} catch (RuntimeException | JSONException e) {
			status = 400;
			body = e.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
		requests.merge(path, 1, Integer::sum);
		String[] p = form.containsKey("param") ? param(form.get("param")) : new String[0];
		Account a;
		switch (path) {
		case "user/register": // name ("" for a new one), pwd, app key, device, channel, os, version, sign
			a = create(p[0].isEmpty() ? "zl" + (nextUid + 1) : p[0], p[1]);
			return a == null ? code(-4) : code(0).put("uid", a.uid).put("uname", a.name);
		case "user/login": // name, pwd, game, channel, ifa, os, version, sign
			if (p[0].isEmpty() || p[1].isEmpty()) {
				return code(-2);
			}
			a = accounts.get(p[0]);
			if (a == null || !a.pwd.equals(p[1])) {
				return code(-1);
			}
			return code(0).put("uid", a.uid).put("uname", a.name).put("tokenid", login(a));
		case "user/pwd_change": // name, old pwd, new pwd, sign
			a = accounts.get(p[0]);
			if (a == null) {
				return code(-1);
			}
			if (!a.pwd.equals(p[1])) {
				return code(-9);
			}
			a.pwd = p[2];
			return code(0);
		case "user/pwd_getback2": // app id, app key, name, mail or phone, "mail" or "phone"
			a = accounts.get(p[2]);
			if (a == null) {
				return code(-1);
			}
			if (p[4].equals("mail")) {
				return code(!a.mail.isEmpty() && a.mail.equals(p[3]) ? 0 : -10);
			}
			return code(!a.phone.isEmpty() && a.phone.equals(p[3]) ? 0 : -11);
		case "user/get_pin2": // app id, app key, phone, "register"
			if (owner(p[2]) != null) {
				return code(-4);
			}
			sendPin(p[2]);
			return code(0);
		case "user/verify_pin": // phone, "register", pin
			if (owner(p[0]) != null) {
				return code(-7);
			}
			if (!p[2].equals(inbox.get(p[0]))) {
				return code(-1);
			}
			inbox.remove(p[0]);
			String token = newToken();
			registerTokens.put(token, p[0]);
			return code(0).put("token", token);
		case "user/phone_register": // phone, pwd, app id, app key, channel, os, version, token
			if (!p[0].equals(registerTokens.remove(p[7]))) {
				return code(-1);
			}
			a = create(p[0], p[1]);
			if (a == null) {
				return code(-4);
			}
			a.phone = p[0];
			return code(0).put("uid", a.uid).put("uname", a.name);
		case "user/mail_bind": // name, pwd, mail
			a = accounts.get(p[0]);
			if (a == null || !a.pwd.equals(p[1])) {
				return code(-9);
			}
			if (!p[2].contains("@")) {
				return code(1);
			}
			if (!a.mail.isEmpty()) {
				return code(-8);
			}
			for (Account other : accounts.values()) {
				if (other.mail.equals(p[2])) {
					return code(-7);
				}
			}
			a.mail = p[2];
			return code(0);
		case "user/phone_bind2": // app id, app key, name, pwd, phone, sign
			a = accounts.get(p[2]);
			if (a == null || !a.pwd.equals(p[3])) {
				return code(-9);
			}
			if (owner(p[4]) != null) {
				return code(-7);
			}
			if (!a.phone.isEmpty()) {
				return code(-8);
			}
			sendPin(p[4]);
			return code(0).put("token", newToken());
		case "user/phone_bind_verify": // name, phone, pin, sign
			a = accounts.get(p[0]);
			if (a == null || !p[2].equals(inbox.get(p[1]))) {
				return code(-1);
			}
			inbox.remove(p[1]);
			a.phone = p[1];
			return code(0);
		case "userExt/info": // token
			a = tokens.get(p[0]);
			if (a == null) {
				return code(-1);
			}
			return code(0).put("uid", a.uid).put("uname", a.name).put("bPhoneBind", !a.phone.isEmpty())
					.put("bMailBind", !a.mail.isEmpty()).put("phone", a.phone).put("mail", a.mail);
		case "userExt/unMail": // token
			a = tokens.get(p[0]);
			if (a == null || a.mail.isEmpty()) {
				return code(-1);
			}
			a.mail = "";
			return code(0);
		case "userExt/unPhone2": // user id, phone, token
			a = tokens.get(p[2]);
			if (a == null) {
				return code(-2);
			}
			if (a.phone.isEmpty()) {
				return code(-11);
			}
			sendPin(a.phone);
			return code(0);
		case "userExt/unPhoneVerify": // token, pin
			a = tokens.get(p[0]);
			if (a == null) {
				return code(-2);
			}
			if (a.phone.isEmpty()) {
				return code(-11);
			}
			if (!p[1].equals(inbox.get(a.phone))) {
				return code(-1);
			}
			inbox.remove(a.phone);
			a.phone = "";
			return code(0);
		case "api/role_info.php": // role_info: URL-encoded Base64 of the role JSON; sign: MD5 of its fields
			JSONObject role = new JSONObject(decode(URLDecoder.decode(form.get("role_info"), StandardCharsets.UTF_8)));
			String signed = "channel_code=" + role.optString("channel_code") + "&game_code=" + role.optString("game_code")
					+ "&level=" + role.optString("level") + "&role_id=" + role.optString("role_id") + "&role_name="
					+ role.optString("role_name") + "&server_id=" + role.optString("server_id") + "&uname="
					+ role.optString("uname");
			return code(md5(signed).equals(form.get("sign")) ? 0 : -2);
		case "package/login": // developer, game, channel, ifa, os, version, channel user, sign
			if (p.length < 8 || p[6].isEmpty()) {
				return code(-2);
			}
			a = accounts.get("channel_" + p[6]);
			if (a == null) {
				a = create("channel_" + p[6], "");
			}
			return code(0).put("uid", a.uid).put("tokenid", login(a));
		default:
			if (!path.startsWith("pay/") || failingPaths.contains(path)) {
				return null;
			}
			boolean paid = paidOrders.contains(form.get("order_id"));
			return code(0).put("result", paid ? "0" : "1").put("msg", paid ? "paid" : "unpaid");
		}
	}

	private Account create(String name, String pwd) {
		if (accounts.containsKey(name)) {
			return null;
		}
		Account a = new Account();
		a.uid = String.valueOf(++nextUid);
		a.name = name;
		a.pwd = pwd;
		accounts.put(name, a);
		return a;
	}

	private Account owner(String phone) {
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private String login(Account a) {
		String token = newToken();
		tokens.put(token, a);
		return token;
	}

	private String newToken() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	private void sendPin(String phone) {
		inbox.put(phone, String.valueOf(100000 + random.nextInt(900000)));
	}

	private static JSONObject code(int code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	/** The "param" field: Base64 of URL-encoded values joined by ",". */
	private static String[] param(String base64) {
		String[] values = decode(base64).split(",", -1);
		for (int i = 0; i < values.length; i++) {
			values[i] = URLDecoder.decode(values[i], StandardCharsets.UTF_8);
		}
		return values;
	}

	private static String decode(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		Map<String, String> form = new HashMap<>();
		for (String pair : out.toString(StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
