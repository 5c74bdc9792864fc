/*
 * Part of the stand-in server (see Server.java): the accounts, each user's copy of the rows the
 * app saves (keyed by the app's own row ids), and the rankings computed from the values stored for
 * all users. Everything lives in one JSON tree, written to a file only when run alone.
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Store {
	static final String NO_DATA = "暂无数据";
	/**
	 * Metric, its name, and how a rank reads it: base 1 and sign 1 give a place (1 = the highest
	 * value); base 0 gives the number of peers below (sign -1) or above (sign 1) the user.
	 */
	private static final String[] METRICS = { "income 收入 1 1", "outlay 支出 1 1", "budget 预算 1 1",
			"assets 总资产 1 1", "debt 总负债 1 1", "netAssets 净资产 1 1", "sport 运动消耗 1 1", "tests 完成测试 1 1",
			"jawSleep 睡眠时长 1 1", "jawSteps 步数 1 1", "bmi BMI 0 -1", "fatRate 体脂率 0 -1", "sleep 睡眠 0 -1",
			"budgetUse 预算执行 0 -1" };
	private static final Map<String, String[]> METRIC = new HashMap<String, String[]>();
	static {
		for (String m : METRICS) {
			String[] p = m.split(" ");
			METRIC.put(p[0], p);
		}
	}
	/** Endpoint and table of the calls that only keep the app's rows; a delete* call removes them. */
	private static final String TABLE_CALLS = "saveIncome income,updateIncome income,deleteIncome income,"
			+ "saveOutlay outlay,updateOutlay outlay,deleteOutlay outlay,addBudgets budget,updateBudgets budget,"
			+ "saveAssets assets,saveDiet diet,saveDietList diet,deleteDiet diet,saveSport sports,saveSportsList sports,"
			+ "deleteSport sports,savePriority prioritySportHeat,saveUserOrder userOrder,savePlan plan";
	/** The fields of the user detail that the app sends. */
	private static final String[] DETAIL = "petName age sex city born_city secondProfession waste weight heighly born_day".split(" ");
	/** The tables of uploadAndDown.do, in the order the app reads them. */
	private static final String[] DOWN = { "income", "outlay", "budget", "assets", "diet", "sports",
			"prioritySportHeat", "userOrder" };

	final Server srv;
	final Know know;
	private final File file;
	private final JSONObject db;

	Store(Server srv, File file) throws Exception {
		this.srv = srv;
		this.file = file;
		db = file != null && file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				: o("next", 1, "users", new JSONObject());
		know = new Know(srv, this);
		accounts();
		tables();
		rankings();
	}

	void saved() {
		if (file == null) {
			return;
		}
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
			w.write(db.toString());
			w.close();
		} catch (IOException e) {
			System.err.println("stand-in: cannot write " + file + ": " + e);
		}
	}

	// ---- accounts

	JSONObject user(String email) {
		return db.optJSONObject("users").optJSONObject(email);
	}

	List<JSONObject> users() {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONObject users = db.optJSONObject("users");
		for (Iterator<String> i = users.keys(); i.hasNext();) {
			all.add(users.optJSONObject(i.next()));
		}
		return all;
	}

	private void accounts() {
		srv.on("userRegister.do", false, r -> {
			String email = r.o().optString("email").trim(), password = r.o().optString("password");
			if (!email.contains("@") || password.isEmpty()) {
				return -11;
			}
			if (user(email) != null) {
				return -5;
			}
			int id = db.getInt("next");
			db.put("next", id + 1);
			db.getJSONObject("users").put(email, o("id", id, "email", email, "password", password, "cash", 0, "exp", 0,
					"detail", o("id", id, "petName", "", "age", 0, "sex", 0, "city", 0, "born_city", 0, "secondProfession", 0,
							"waste", 0, "weight", 0, "heighly", 0, "born_day", "")));
			return 0;
		});
		srv.on("userLogin.do", false, r -> {
			JSONObject u = user(r.o().optString("email"));
			if (u == null) {
				return -7;
			}
			if (!u.getString("password").equals(r.o().optString("password"))) {
				return -8;
			}
			r.cookie = srv.login(u.getString("email"));
			return new JSONArray().put(loginDetail(u));
		});
		srv.on("updatePassword.do", false, r -> {
			JSONObject u = user(r.o().optString("email"));
			if (u == null) {
				return -7;
			}
			if (!u.getString("password").equals(r.o().optString("oldPassword")) || r.o().optString("password").isEmpty()) {
				return -8;
			}
			u.put("password", r.o().getString("password"));
			return 0;
		});
		// A new password, "mailed" to target/standin-mail.txt: the stand-in has no mail server.
		srv.on("modifyPassword.do", false, r -> {
			JSONObject u = user(r.o().optString("email"));
			if (u == null) {
				return -11;
			}
			String password = String.valueOf(100000 + new Random().nextInt(900000));
			u.put("password", md5(password));
			File mail = new File("target/standin-mail.txt");
			mail.getParentFile().mkdirs();
			Writer w = new OutputStreamWriter(new FileOutputStream(mail, true), StandardCharsets.UTF_8);
			w.write("To: " + u.getString("email") + "\nSubject: 新密码\n\n您的新密码是 " + password + "\n\n");
			w.close();
			return 0;
		});
		srv.on("updateUserDetail.do", true, r -> {
			detail(r.user, r.o());
			return 0;
		});
		srv.on("savePic.do", true, r -> {
			String img = r.form.containsKey("img") ? r.form.get("img").replaceAll("\\s", "") : "";
			Base64.getDecoder().decode(img);
			if (img.isEmpty() || !r.form.containsKey("fileName")) {
				return Server.TRY_LATER;
			}
			r.user.put("pic", o("file", img, "fileName", r.form.get("fileName")));
			return 0;
		});
		// Nothing (an empty body) when the app already holds the picture.
		srv.on("downloadPic.do", true, r -> {
			JSONObject pic = r.user.optJSONObject("pic");
			return pic == null || pic.getString("fileName").equals(r.o().optString("fileName")) ? "" : pic;
		});
		srv.on("reportUserSuggest.do", false, r -> {
			JSONObject q = r.o();
			if (q.optString("message").isEmpty()) {
				return Server.TRY_LATER;
			}
			long now = System.currentTimeMillis();
			put(r.user != null ? r.user : db, "suggest", o("id", now, "message", q.optString("message"), "note", q.optString("note"), "date", now));
			return 0;
		});
	}

	/** Takes the detail fields that q holds. */
	private static void detail(JSONObject u, JSONObject q) throws JSONException {
		JSONObject d = u.getJSONObject("detail");
		for (String k : DETAIL) {
			if (q.has(k)) {
				d.put(k, q.get(k));
			}
		}
	}

	/** The user detail as userLogin.do answers it (SychronizedUser.login). */
	private JSONObject loginDetail(JSONObject u) throws JSONException {
		JSONObject d = u.getJSONObject("detail");
		long born = ms(d.opt("born_day"));
		return o("id", d.getInt("id"), "age", d.optInt("age"), "sex", d.optInt("sex"), "petName", d.optString("petName"),
				"city", o("id", d.optInt("city"), "name", know.name("city", d.optString("city"))),
				"born_city", o("id", d.optInt("born_city"), "name", know.name("city", d.optString("born_city"))),
				"secondProfession", o("id", d.optInt("secondProfession"), "name", know.name("job", d.optString("secondProfession"))),
				"userInfo", o("id", u.getInt("id"), "email", u.getString("email"), "password", u.getString("password")),
				"sql_bornDay", born > 0 ? String.valueOf(born) : "", "waste", d.optDouble("waste", 0),
				"heighly", d.optDouble("heighly", 0), "weight", d.optDouble("weight", 0), "dataCash", u.optInt("cash"),
				"experienceValue", u.optInt("exp"));
	}

	// ---- the users' rows

	static JSONObject table(JSONObject owner, String name) throws JSONException {
		JSONObject tables = owner.optJSONObject("tables");
		if (tables == null) {
			owner.put("tables", tables = new JSONObject());
		}
		JSONObject t = tables.optJSONObject(name);
		if (t == null) {
			tables.put(name, t = new JSONObject());
		}
		return t;
	}

	static List<JSONObject> rows(JSONObject u, String table) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONObject t = table(u, table);
		for (Iterator<String> i = t.keys(); i.hasNext();) {
			rows.add(t.optJSONObject(i.next()));
		}
		return rows;
	}

	/** Keeps a row under the app's id; a row new to the server earns points, returned. */
	int put(JSONObject u, String table, JSONObject row) throws JSONException {
		String id = String.valueOf(row.get("id"));
		JSONObject t = table(u, table);
		boolean fresh = !t.has(id);
		t.put(id, row);
		return fresh ? points(u, know.app.optInt("pointsPerRow")) : 0;
	}

	int points(JSONObject u, int n) throws JSONException {
		if (u != db) {
			u.put("cash", u.optInt("cash") + n);
			u.put("exp", u.optInt("exp") + n);
		}
		return n;
	}

	private void tables() {
		for (String call : TABLE_CALLS.split(",")) {
			final String[] c = call.split(" ");
			srv.on(c[0] + ".do", true, r -> {
				JSONArray rows = r.a();
				for (int i = 0; i < rows.length(); i++) {
					rows.getJSONObject(i).get("id");
				}
				// addBudgets.do and updateBudgets.do carry a month's whole budget, under new ids
				if (c[1].equals("budget") && rows.length() > 0) {
					JSONObject month = rows.getJSONObject(0);
					for (JSONObject old : rows(r.user, c[1])) {
						if (old.optInt("year") == month.optInt("year") && old.optInt("month") == month.optInt("month")) {
							table(r.user, c[1]).remove(String.valueOf(old.get("id")));
						}
					}
				}
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (c[0].startsWith("delete")) {
						table(r.user, c[1]).remove(String.valueOf(row.get("id")));
					} else {
						r.score += put(r.user, c[1], row);
					}
				}
				return 0;
			});
		}
		// [adds, deletes, updates, user]: each list holds {table: row} or {table: id}. On Android
		// a List inside a JSONArray is written as its toString(), so a list may come as a string.
		srv.on("uploadData.do", true, r -> {
			for (int part = 0; part < 3; part++) {
				Object list = r.a().get(part);
				JSONArray items = list instanceof JSONArray ? (JSONArray) list : new JSONArray(list.toString());
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					String t = item.keys().next();
					if (part == 1) {
						table(r.user, t).remove(String.valueOf(item.get(t)));
					} else if (t.equals("userInfoDetail")) {
						detail(r.user, item.getJSONObject(t));
					} else {
						put(r.user, t, item.getJSONObject(t));
					}
				}
			}
			return 0;
		});
		srv.on("uploadAndDown.do", true, r -> {
			JSONArray all = new JSONArray();
			for (String t : DOWN) {
				all.put(down(r.user, t));
			}
			return all;
		});
		srv.on("getDietByUser.do", true, r -> down(r.user, "diet"));
		srv.on("getSportsByUser.do", true, r -> down(r.user, "sports"));
	}

	/** A table in the shape the app reads back, dates in epoch ms. */
	private JSONArray down(JSONObject u, String table) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject s : rows(u, table)) {
			Object exec = date(ms(s.opt("strExecDate")), false), record = date(ms(s.opt("strRecordDate")), false);
			JSONObject d;
			if (table.equals("income") || table.equals("outlay")) {
				String category = s.optString(s.has("incomeCategory_id") ? "incomeCategory_id" : "category_id");
				d = o("amount", s.optDouble("amount", 0), "execDate", exec, "recordDate", record, "note", s.optString("note"),
						"mark", s.optString("mark"), "category", o("id", Integer.parseInt("0" + category.replaceAll("\\D", "")),
								"name", know.name(table, category), "pictureID", know.picture(table, category)));
			} else if (table.equals("budget")) {
				d = o("amount", s.optDouble("amount", 0), "budgetType", s.optInt("budgetType"), "year", s.optInt("year"),
						"month", s.optInt("month"), "note", s.optString("note"), "exec_date", exec, "category_id", s.optInt("category_id"));
			} else if (table.equals("assets")) {
				JSONObject debt = s.optJSONObject("debt") != null ? s.optJSONObject("debt") : new JSONObject();
				d = o("collection", s.optDouble("collection", 0), "gross_debt", s.optInt("gross_debt", debt.optInt("id")),
						"house_property", s.optDouble("house_property", 0), "investment", s.optDouble("investment", 0),
						"other", s.optDouble("other", 0), "saving", s.optDouble("saving", 0), "securities", s.optDouble("securities", 0),
						"exec_date", exec, "debt", o("id", debt.optInt("id"), "financial_credit", debt.optDouble("financial_credit", 0),
								"housing_loan", debt.optDouble("housing_loan", 0), "other", debt.optDouble("other", 0),
								"exec_date", date(ms(debt.opt("strExecDate")), false), "record_date", date(ms(debt.opt("strRecordDate")), false)));
			} else if (table.equals("diet")) {
				d = o("qty", s.optDouble("qty", 0), "type", s.optString("type"), "unit", s.optString("unit"), "execDate_sql", exec,
						"recordDate_sql", record, "foodName", s.optJSONObject("foodName") != null ? s.optJSONObject("foodName") : new JSONObject());
			} else if (table.equals("sports")) {
				d = o("qty", s.optDouble("qty", 0), "unit", s.optString("unit"), "sqlExecDate", exec, "sqlRecordDate", record,
						"sportsName", s.optJSONObject("sportsName") != null ? s.optJSONObject("sportsName") : new JSONObject());
			} else if (table.equals("prioritySportHeat")) {
				d = o("sport_id", s.optString("sport_id"), "exec_date", date(ms(s.opt("time")), false));
			} else {
				d = o("denominator", s.optInt("denominator"), "numerator", s.optInt("numerator"), "note", s.optString("note"),
						"execDate", date(ms(s.opt("execDate")), false));
			}
			out.put(d.put("id", s.get("id")));
		}
		return out;
	}

	// ---- values of a user, and the ranking

	/** A user's value of a metric for year y and month m, or null when the user has none. */
	Double val(JSONObject u, String metric, int y, int m) throws JSONException {
		double sum = 0;
		int n = 0;
		if (metric.equals("income") || metric.equals("outlay")) {
			for (JSONObject s : rows(u, metric)) {
				int[] p = ym(when(s));
				if (p[0] == y && p[1] == m) {
					sum += s.optDouble("amount", 0);
					n++;
				}
			}
		} else if (metric.equals("budget")) {
			for (JSONObject s : rows(u, "budget")) {
				if (s.optInt("year") == y && s.optInt("month") == m) {
					sum += s.optDouble("amount", 0);
					n++;
				}
			}
		} else if (metric.equals("assets") || metric.equals("debt") || metric.equals("netAssets")) {
			for (JSONObject s : rows(u, "assets")) {
				if (ym(when(s))[0] == y) {
					JSONObject d = s.optJSONObject("debt") != null ? s.optJSONObject("debt") : new JSONObject();
					double debt = d.optDouble("financial_credit", 0) + d.optDouble("housing_loan", 0) + d.optDouble("other", 0);
					double assets = 0;
					for (String k : "house_property saving securities investment collection other".split(" ")) {
						assets += s.optDouble(k, 0);
					}
					sum += metric.equals("assets") ? assets : metric.equals("debt") ? debt : assets - debt;
					n++;
				}
			}
		} else if (metric.equals("sport")) {
			long since = System.currentTimeMillis() - 7 * 86400000L;
			for (JSONObject s : rows(u, "sports")) {
				JSONObject h = s.optJSONObject("sportsName");
				if (h != null && when(s) >= since && h.optDouble("unitValue", 0) > 0) {
					sum += s.optDouble("qty", 0) * h.optDouble("value", 0) / h.optDouble("unitValue", 0);
					n++;
				}
			}
		} else if (metric.equals("tests")) {
			Set<Integer> done = new HashSet<Integer>();
			JSONArray results = u.optJSONArray("results");
			for (int i = 0; results != null && i < results.length(); i++) {
				done.add(results.getJSONObject(i).getInt("test"));
			}
			return done.isEmpty() ? null : (double) done.size();
		} else if (metric.equals("sleep")) {
			JSONObject last = know.sleepTest(u);
			return last == null ? null : last.getDouble("score");
		} else if (metric.equals("bmi") || metric.equals("fatRate")) {
			JSONObject h = u.optJSONObject("health"), d = u.getJSONObject("detail");
			if (h != null && h.has(metric)) {
				return h.getDouble(metric);
			}
			double cm = d.optDouble("heighly", 0), kg = d.optDouble("weight", 0);
			return metric.equals("bmi") && cm > 0 && kg > 0 ? Math.round(100000000.0 * kg / cm / cm) / 10000.0 : null;
		} else if (metric.equals("budgetUse")) {
			Double b = val(u, "budget", y, m), out = val(u, "outlay", y, m);
			return b == null || b <= 0 ? null : (out == null ? 0 : out) / b;
		}
		return n == 0 ? null : sum;
	}

	/**
	 * The one ranking routine: where mine stands among the other values. The denominator counts
	 * the user with the others; with no others the name says so (NO_DATA).
	 */
	static JSONObject rank(List<Double> others, double mine, String metric) throws JSONException {
		String[] m = METRIC.get(metric);
		int sign = Integer.parseInt(m[3]), ahead = 0;
		for (double v : others) {
			if (sign * (v - mine) > 0) {
				ahead++;
			}
		}
		return o("numerator", Integer.parseInt(m[2]) + ahead, "denominator", others.size() + 1,
				"name", others.isEmpty() ? NO_DATA : m[1], "na", "");
	}

	/** The rank of mine (by default the user's stored value) among the users of the cohort. */
	JSONObject rank(JSONObject me, JSONObject cohort, String metric, Double mine, int[] p) throws JSONException {
		List<Double> others = new ArrayList<Double>();
		for (JSONObject u : users()) {
			Double v = u == me || !in(u, cohort) ? null : val(u, metric, p[0], p[1]);
			if (v != null) {
				others.add(v);
			}
		}
		Double own = mine != null ? mine : val(me, metric, p[0], p[1]);
		return rank(others, own == null ? 0 : own, metric);
	}

	/** The cohort a request names: province, area (city), profession, job, sex, age (down/upAge). */
	static JSONObject cohort(JSONObject q, String keys) throws JSONException {
		JSONObject c = new JSONObject();
		for (String k : keys.split("[ ,]")) {
			for (String key : k.equals("age") ? new String[] { "downAge", "upAge" } : new String[] { k }) {
				if (q.has(key)) {
					c.put(key, q.get(key));
				}
			}
		}
		return c;
	}

	private boolean in(JSONObject u, JSONObject c) throws JSONException {
		JSONObject d = u.getJSONObject("detail");
		String city = d.optString("city"), job = d.optString("secondProfession");
		int age = d.optInt("age");
		return is(c, "province", know.parent("city", city)) && is(c, "area", city) && is(c, "profession", know.parent("job", job))
				&& is(c, "job", job) && is(c, "sex", d.optString("sex"))
				&& (c.optInt("upAge") <= 0 || age >= c.optInt("downAge") && age <= c.optInt("upAge"));
	}

	private static boolean is(JSONObject c, String key, String value) {
		String want = c.optString(key);
		return want.isEmpty() || want.equals("0") || want.equals(value);
	}

	private static int[] now(int monthsBack) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -monthsBack);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 };
	}

	/** The month a comparison asks for: its year and month, else this month (dateType 1) or the last. */
	private static int[] period(JSONObject q) {
		int[] p = now(q.optInt("dateType", 1) == 1 ? 0 : 1);
		return new int[] { q.optInt("year") > 0 ? q.optInt("year") : p[0], q.optInt("month") > 0 ? q.optInt("month") : p[1] };
	}

	private static int[] year(JSONObject q) {
		return new int[] { q.optInt("year") > 0 ? q.optInt("year") : now(0)[0], now(0)[1] };
	}

	private void rankings() {
		final String all = "province area profession job sex age";
		srv.on("orderIncome.do newOrderOutlay.do newOrderBudgets.do", true, r -> {
			String[] m = r.name.equals("orderIncome.do") ? new String[] { "income", "thisIncome" }
					: r.name.equals("newOrderOutlay.do") ? new String[] { "outlay", "thisOutlay" } : new String[] { "budget", "budget" };
			JSONObject q = r.o(), reply = o("amount", q.optDouble(m[1], 0), "amountDesc", money(q.optDouble(m[1], 0)));
			for (String c : new String[] { "area province", "profession profession", "age age", "job job" }) {
				reply.put(c.split(" ")[0], rank(r.user, cohort(q, c.split(" ")[1]), m[0], q.optDouble(m[1], 0), now(0)));
			}
			return describe(reply, rank(r.user, new JSONObject(), m[0], q.optDouble(m[1], 0), now(0)), METRIC.get(m[0])[1]);
		});
		srv.on("newOrderAssets.do", true, r -> {
			JSONObject q = r.o(), reply = o("assets_value", q.optDouble("assets", 0), "debt_value", q.optDouble("debt", 0),
					"netAssets_value", q.optDouble("netAssets", 0), "amountDesc", money(q.optDouble("netAssets", 0)));
			ranks(reply, r.user, cohort(q, "age"), q, year(q), "assets assets", "debt debt", "netAssets netAssets");
			return describe(reply, rank(r.user, new JSONObject(), "netAssets", q.optDouble("netAssets", 0), year(q)), "净资产");
		});
		srv.on("orderArea.do orderAge.do orderJob.do", true, r -> {
			JSONObject q = r.o(), d = r.user.getJSONObject("detail"), reply = new JSONObject();
			String by = r.name.substring(5, r.name.length() - 3).toLowerCase(), group;
			String keys = by.equals("area") ? "province" : by.equals("age") ? "age" : "job sex";
			ranks(reply, r.user, cohort(q, keys), q, year(q), "assets assets", "debt debt", "netAssets netAssets", "thisOutlay outlay");
			ranks(reply, r.user, cohort(q, keys), q, now(0), "thisIncome income", "budget budget");
			double assets = q.optDouble("assets", 0);
			reply.put("debt_rate", assets > 0 ? (int) (100 * q.optDouble("debt", 0) / assets) : 0);
			if (by.equals("area")) {
				group = or(q.optString("pro_name"), know.name("province", q.optString("province")));
			} else if (by.equals("age")) {
				int age = q.optInt("upAge") > 0 ? q.optInt("downAge") + 2 : d.optInt("age");
				reply.put("age", age);
				group = age + "岁上下";
			} else {
				group = or(q.optString("job_name"), know.name("job", q.optString("job")));
				// the sex as a word; "na" when unknown, which the app offers to fill in
				reply.put("sex", q.optString("sex").equals("1") ? "男" : q.optString("sex").equals("2") ? "女" : "na");
			}
			JSONObject net = reply.getJSONObject("netAssets");
			reply.put(by, by.equals("age") ? reply.get("age") : group);
			reply.put(by + "Desc", "与" + group + "的" + (net.getInt("denominator") - 1) + "位用户相比");
			return describe(reply, net, "净资产");
		});
		// One rank of "amount" in the cohort the request names.
		final Map<String, String> single = new HashMap<String, String>();
		for (String s : ("lastMonthFinanceIncome income,orderOutlay outlay,orderBudgets budget,orderBudget budget,"
				+ "orderAssets assets,orderAssetsByDebt debt,orderNetAssets netAssets").split(",")) {
			single.put(s.split(" ")[0] + ".do", s.split(" ")[1]);
		}
		srv.on(String.join(" ", single.keySet()), true, r -> {
			JSONObject q = r.o();
			String metric = single.get(r.name);
			// Only the compare screen names its group (province_name): its ranking costs 100 of the user's cash.
			int cost = q.has("province_name") ? 100 : 0;
			if (r.user.optInt("cash") < cost) {
				return -10;
			}
			r.user.put("cash", r.user.optInt("cash") - cost);
			int[] p = metric.endsWith("ssets") || metric.equals("debt") ? year(q) : period(q);
			// A request without userId (the compare screen and the budget tool send it empty) brings no amount: the user's stored value counts.
			Double mine = !q.optString("userId").isEmpty() ? (Double) q.optDouble("amount", 0) : val(r.user, metric, p[0], p[1]);
			double amount = mine == null ? 0 : mine;
			JSONObject fu = rank(r.user, cohort(q, all), metric, amount, p);
			return fu.put("type_name", METRIC.get(metric)[1]).put("amountDesc", money(amount))
					.put("shareUrl", share(METRIC.get(metric)[1], fu)).put("shareCompare", budgetUse(val(r.user, "budgetUse", p[0], p[1])));
		});
		srv.on("orderBudgetOutlayCategory.do", true, r -> {
			JSONObject q = r.o(), d = r.user.getJSONObject("detail");
			double budget = q.optDouble("budget", 0), outlay = q.optDouble("outlay", 0);
			Double use = budget > 0 ? outlay / budget : null;
			JSONObject fu = rank(r.user, ages(new JSONObject(), d.optInt("age")), "budgetUse", use == null ? 0 : use, now(0));
			StringBuilder over = new StringBuilder();
			JSONArray cats = q.optJSONArray("categorys") != null ? q.optJSONArray("categorys") : new JSONArray();
			for (int i = 0; i < cats.length(); i++) {
				JSONObject cat = cats.getJSONObject(i);
				if (cat.optDouble("outlay", 0) > cat.optDouble("budget", 0)) {
					over.append(over.length() > 0 ? "、" : "超支：").append(cat.optString("category_name"));
				}
			}
			return fu.put("type_name", "同龄人").put("shareUrl", share("预算执行", fu))
					.put("shareCompare", budgetUse(use))
					.put("desc", over.length() > 0 ? over.toString() : "各类支出都在预算之内")
					.put("amountDesc", "预算" + money(budget) + "，支出" + money(outlay));
		});
		// Health: BMI and body fat as the app sends them (kept as the user's latest), sleep the latest sleep test's score.
		srv.on("orderBmi.do orderFatRate.do orderSleep.do", true, r -> {
			JSONObject q = r.o();
			String metric = r.name.equals("orderBmi.do") ? "bmi" : r.name.equals("orderFatRate.do") ? "fatRate" : "sleep";
			Double mine = metric.equals("sleep") ? val(r.user, "sleep", 0, 0) : (Double) q.optDouble(metric, 0);
			if (!metric.equals("sleep") && mine > 0) {
				JSONObject h = r.user.optJSONObject("health");
				r.user.put("health", (h != null ? h : new JSONObject()).put(metric, mine));
			}
			JSONObject fu = rank(r.user, cohort(q, metric.equals("sleep") ? "age" : "sex age"), metric, mine == null ? 0 : mine, now(0));
			boolean none = fu.getString("name").equals(NO_DATA);
			JSONObject reply = o("value", mine == null ? 0 : mine, "order", none ? NO_DATA : fu.getInt("numerator") + "/" + fu.getInt("denominator"),
					"shareUrl", share(METRIC.get(metric)[1], fu), "financeUp", fu.put("name", METRIC.get(metric)[1]));
			return metric.equals("bmi") ? reply.put("list", know.stars(mine, q.optInt("sex"))) : reply;
		});
		srv.on("orderHealth.do orderSports.do", true, r -> {
			JSONObject q = r.o();
			JSONArray list = new JSONArray();
			String[] items = r.name.equals("orderHealth.do") ? new String[] { "bmi sex,age", "fatRate sex,age", "sleep age" }
					: new String[] { "sport job 同行业", "sport area 同地区" };
			for (String item : items) {
				String[] i = item.split(" ");
				Double mine = i[0].equals("bmi") || i[0].equals("fatRate") ? (Double) q.optDouble(i[0], 0) : null;
				JSONObject fu = rank(r.user, cohort(q, i[1]), i[0], mine, now(0));
				fu.put("na", fu.getString("name").equals(NO_DATA) ? NO_DATA : "").put("shareUrl", share(METRIC.get(i[0])[1], fu));
				list.put(fu.put("name", (i.length > 2 ? i[2] : "") + METRIC.get(i[0])[1]));
			}
			return list;
		});
		srv.on("getMagnet.do", true, r -> {
			JSONObject q = r.o(), names = o("province", id(q, "province"), "area", id(q, "city"), "profession", id(q, "profession"),
					"job", id(q, "secondProfession"), "sex", q.optString("sex"));
			return tiles(r.user, "1", ages(names, q.optInt("age")), null);
		});
		srv.on("getMagnetVersion2.do", true, r -> {
			JSONObject d = r.user.getJSONObject("detail");
			return tiles(r.user, "2", ages(o("sex", d.optString("sex")), d.optInt("age")), r.o());
		});
		srv.on("queryAchievement.do", true, r -> {
			JSONArray levels = know.app.getJSONArray("levels");
			int exp = r.user.optInt("exp"), at = level(exp), next = Math.min(at + 1, levels.length() - 1);
			return o("achievement_name", levels.getJSONObject(at).getString("name"), "achievement_value", exp,
					"achievement_next_name", levels.getJSONObject(next).getString("name"),
					"achievement_next_value", levels.getJSONObject(next).getInt("value"),
					"achievement_thislevel_value", levels.getJSONObject(at).getInt("value"), "level", at + 1,
					"grading_levle", levels.getJSONObject(at).getInt("stars"));
		});
		srv.on("queryDataBank.do", true, r -> r.user.optInt("cash"));
		srv.on("unlockPI.do", true, r -> {
			JSONObject pi = know.app.getJSONObject("pi"), d = r.user.getJSONObject("detail");
			int[] last = now(1);
			Set<String> days = new HashSet<String>();
			int lastMonth = 0;
			for (JSONObject s : everyRow(r.user)) {
				days.add(date(when(s), true).toString().substring(0, 10));
				int[] p = ym(when(s));
				lastMonth += p[0] == last[0] && p[1] == last[1] ? 1 : 0;
			}
			int cash = r.user.optInt("cash"), level = level(r.user.optInt("exp")) + 1;
			boolean[] met = { cash >= pi.getInt("datacash"), level >= pi.getInt("level"),
					d.optInt("city") > 0 && d.optInt("secondProfession") > 0 && d.optInt("age") > 0 && d.optInt("sex") > 0,
					days.size() >= pi.getInt("days"), lastMonth >= pi.getInt("lastMonth") };
			return o("datacash", met[0] ? 1 : 0, "achievement", met[1] ? 1 : 0, "personInfo", met[2] ? 1 : 0, "dayUserd", met[3] ? 1 : 0,
					"lastMonthCount", met[4] ? 1 : 0, "isAllowed", met[0] && met[1] && met[2] && met[3] && met[4] ? 1 : 0,
					"datacashDesc", "数据币达到" + pi.getInt("datacash") + "（现有" + cash + "）",
					"achievementDesc", "等级达到" + pi.getInt("level") + "级（现为" + level + "级）",
					"personInfoDesc", "完善个人资料（城市、职业、年龄、性别）",
					"dayUserdDesc", "记录满" + pi.getInt("days") + "天（已有" + days.size() + "天）",
					"lastMonthCountDesc", "上月记录" + pi.getInt("lastMonth") + "条（已有" + lastMonth + "条）");
		});
		// This year's months: 2 marks the current month, 1 a month with records, 3 one without.
		srv.on("historyReport.do", true, r -> {
			int[] p = now(0);
			Set<Integer> months = new HashSet<Integer>();
			for (JSONObject s : everyRow(r.user)) {
				int[] m = ym(when(s));
				if (m[0] == p[0]) {
					months.add(m[1]);
				}
			}
			JSONArray keys = new JSONArray();
			for (int m = 1; m <= p[1]; m++) {
				keys.put(o("id", p[0] * 100 + m, "date", m, "type", m == p[1] ? 2 : months.contains(m) ? 1 : 3));
			}
			return o("months", new JSONArray().put(o("year", p[0], "keyValues", keys)));
		});
		srv.on("reportPI.do historyReportUI.do", false, r -> {
			if (r.user == null) {
				return Know.page("PI报告", "<p>请先登录。</p>");
			}
			int[] p = r.form.containsKey("year") ? new int[] { Integer.parseInt(r.form.get("year")), Integer.parseInt(r.form.get("date")) } : now(0);
			StringBuilder b = new StringBuilder("<h3>" + p[0] + "年" + p[1] + "月</h3><table>");
			String[][] lines = { { "income", "收入", "元" }, { "outlay", "支出", "元" }, { "budget", "预算", "元" },
					{ "netAssets", "净资产", "元" }, { "bmi", "BMI", "" }, { "sleep", "睡眠", "分" }, { "tests", "完成测试", "个" } };
			for (String[] l : lines) {
				Double v = val(r.user, l[0], p[0], p[1]);
				JSONObject fu = rank(r.user, new JSONObject(), l[0], v, p);
				b.append("<tr><td>").append(l[1]).append("</td><td>").append(v == null ? NO_DATA : fmt(v) + l[2]).append("</td><td>")
						.append(v == null || fu.getString("name").equals(NO_DATA) ? "" : fu.getInt("numerator") + "/" + fu.getInt("denominator"))
						.append("</td></tr>");
			}
			return Know.page("PI报告", b.append("</table>").toString());
		});
	}

	/** Puts the ranks named "replyKey metric" (the user's value in the request under replyKey). */
	private void ranks(JSONObject reply, JSONObject me, JSONObject cohort, JSONObject q, int[] p, String... specs) throws JSONException {
		for (String spec : specs) {
			String[] s = spec.split(" ");
			reply.put(s[0], rank(me, cohort, s[1], q.has(s[0]) ? q.optDouble(s[0], 0) : null, p));
		}
	}

	/** Level 1 to 5 from a place among peers (3 without peers), its words, and a share link. */
	private JSONObject describe(JSONObject reply, JSONObject fu, String title) throws JSONException {
		int n = fu.getInt("numerator"), all = fu.getInt("denominator");
		int level = all <= 1 ? 3 : 5 - 4 * (n - 1) / (all - 1);
		return reply.put("level", level).put("levelDesc", know.app.getJSONArray("levelNames").getString(level - 1))
				.put("desc", all <= 1 ? "还没有可以比较的用户" : title + "在" + all + "位用户中排第" + n + "位")
				.put("shareUrl", share(title, fu));
	}

	private JSONArray tiles(JSONObject me, String tab, JSONObject names, JSONObject jaw) throws JSONException {
		JSONArray out = new JSONArray();
		int[] p = now(0);
		for (JSONObject t : know.tiles(tab)) {
			String metric = t.getString("metric");
			JSONObject tile = o("item_id", t.getInt("item_id"), "item_name", t.getString("item_name"),
					"position_set", t.getString("position_set"), "pointId", t.optInt("point"));
			Double v;
			JSONObject fu;
			if (metric.startsWith("jaw")) {
				Object[] device = know.device(me, jaw, metric);
				v = (Double) device[0];
				fu = (JSONObject) device[1];
			} else {
				v = val(me, metric, p[0], p[1]);
				fu = rank(me, cohort(names, t.getString("cohort")), metric, v, p);
			}
			boolean none = v == null;
			out.put(tile.put("numerator", none ? 0 : fu.getInt("numerator")).put("denominator", none ? 0 : fu.getInt("denominator"))
					.put("desc", none ? NO_DATA : fmt(v) + t.getString("unit")).put("obj", none ? "" : fmt(v)));
		}
		return out;
	}

	private int level(int exp) throws JSONException {
		JSONArray levels = know.app.getJSONArray("levels");
		int at = 0;
		while (at + 1 < levels.length() && exp >= levels.getJSONObject(at + 1).getInt("value")) {
			at++;
		}
		return at;
	}

	private static List<JSONObject> everyRow(JSONObject u) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONObject tables = u.optJSONObject("tables");
		for (Iterator<String> i = tables == null ? new ArrayList<String>().iterator() : tables.keys(); i.hasNext();) {
			all.addAll(rows(u, i.next()));
		}
		return all;
	}

	/** The share link of a place among peers. */
	private String share(String title, JSONObject fu) throws JSONException {
		return link(title, "numerator", fu.getInt("numerator"), "denominator", fu.getInt("denominator"));
	}

	/** A share link: the real server's share page (the stand-in has none) with the title and the pairs of kv. */
	String link(String title, Object... kv) {
		StringBuilder b = new StringBuilder("Share/order.jsp?title=").append(URLEncoder.encode(title, StandardCharsets.UTF_8));
		for (int i = 0; i < kv.length; i += 2) {
			b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
		}
		return srv.url(b.toString());
	}

	// ---- small helpers

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	/** The age band of peers: two years either side of age (none when the age is unknown). */
	private static JSONObject ages(JSONObject cohort, int age) throws JSONException {
		return cohort.put("downAge", age - 2).put("upAge", age > 0 ? age + 2 : 0);
	}

	private static String budgetUse(Double use) {
		return use == null ? "本月没有预算" : "本月支出为预算的" + Math.round(use * 100) + "%";
	}

	private static String or(String a, String b) {
		return a.isEmpty() ? b : a;
	}

	private static String id(JSONObject q, String key) {
		return q.optJSONObject(key) != null ? q.optJSONObject(key).optString("id") : q.optString(key);
	}

	static String fmt(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}

	static String money(double v) {
		return fmt(v) + "元";
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** Epoch ms from a number, digits, or a "yyyy-MM-dd[ HH:mm:ss]" date; 0 when none. */
	static long ms(Object v) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		String s = v == null ? "" : v.toString().trim();
		if (s.matches("\\d{6,}")) {
			return Long.parseLong(s);
		}
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }) {
			try {
				return new SimpleDateFormat(f).parse(s).getTime();
			} catch (Exception e) {
				// next form
			}
		}
		return 0;
	}

	/** When a row happened, from whichever date it carries. */
	static long when(JSONObject s) {
		for (String k : "strExecDate execDate exec_date time begin_date measureDate date".split(" ")) {
			long t = ms(s.opt(k));
			if (t > 0) {
				return t;
			}
		}
		if (s.optInt("year") > 0) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(s.optInt("year"), Math.max(s.optInt("month"), 1) - 1, 1);
			return c.getTimeInMillis();
		}
		return 0;
	}

	static int[] ym(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 };
	}

	/** A date as the app reads it back: epoch ms (now when unknown), or text. */
	static Object date(long t, boolean asText) {
		long at = t > 0 ? t : System.currentTimeMillis();
		return asText ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at) : (Object) at;
	}
}
