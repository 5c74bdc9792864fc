/*
 * Part of the stand-in server (see Server.java): what only the real server knows, answered from
 * the small data files in stubs/standin/data/ by what each request asks. The nine XML files the
 * app downloads, their versions and the newest app version; weather by city, province or place;
 * the calorie tables; the tests with their questions and results; the web pages of ViewpointActivity
 * (a test, the daily items, the assets questionnaire); pictures; and the wearable's cloud, a plain
 * stand-in answering from jawbone.json for the accounts listed there.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.Server.Out;

/**
 * Loads the data files once and answers what only the server knows. The constructor reads the JSON
 * files and parses the XML files into the lookup maps (versions, names, weather, tiles). Only then
 * does it register its handlers with srv.on, each under one or more space-separated request names.
 * The handlers read those maps, the raw JSON and the user objects they are given. They change user
 * objects in place (cash, results, jaw) or hand rows to store.put and store.points. Other classes
 * call name, parent, picture, tiles, stars, device and sleepTest, which all read the maps filled
 * here.
 */
class Know {
	/**
	 * The same space-separated list serves twice: as the files whose versions are read, and as the
	 * request names under which files() serves those files.
	 */
	private static final String XML = "wages.xml temporaryData.xml building.xml cityWeather.xml job.xml life.xml city.xml income_category.xml outlay_category.xml";

	/**
	 * Package-private so other classes can read it; handlers here take from it the version block,
	 * tips, post, daily items and pointsPerTest.
	 */
	final JSONObject app;
	private final Server srv;
	private final Store store;
	private final JSONObject heat, jawbone;
	private final JSONArray tests, stars;
	/** "kind:id" of provinces, cities, jobs, industries and categories: name, parent id, picture. */
	private final Map<String, String[]> names = new HashMap<String, String[]>();
	/**
	 * Keyed by each item_function's id attribute, which tiles("2") and sleepPoint use as the tab.
	 */
	private final Map<String, List<JSONObject>> tiles = new HashMap<String, List<JSONObject>>();
	private final List<JSONObject> weather = new ArrayList<JSONObject>();
	/**
	 * File name to the digits of the first line that contains "document"; a file with no such line
	 * has no entry.
	 */
	private final Map<String, String> versions = new HashMap<String, String>();

	/**
	 * Any missing file, bad XML or unparsable id, latitude or score makes construction throw, so
	 * the server cannot start half loaded.
	 */
	Know(Server srv, Store store) throws Exception {
		this.srv = srv;
		this.store = store;
		app = new JSONObject(text("app.json"));
		heat = new JSONObject(text("heat.json"));
		jawbone = new JSONObject(text("jawbone.json"));
		tests = new JSONArray(text("tests.json"));
		stars = new JSONArray(text("stars.json"));
		for (String name : XML.split(" ")) {
			for (String line : text(name).split("\n")) {
				if (line.contains("document")) {
					// Every digit on the line is kept, in order: a line holding version="3" gives
					// "3", but any other digit on that line would be joined to it.
					versions.put(name, line.replaceAll("[^0-9]", ""));
					break;
				}
			}
		}
		// elements() matches descendants at any depth, so every city under a province is found
		// even when wrapped in other tags.
		for (Element p : elements(xml("city.xml"), "province")) {
			names.put("province:" + p.getAttribute("id"), new String[] { p.getAttribute("name"), "", "" });
			for (Element c : elements(p, "city")) {
				names.put("city:" + c.getAttribute("id"), new String[] { c.getAttribute("name"), p.getAttribute("id"), "" });
			}
		}
		for (Element i : elements(xml("job.xml"), "industry")) {
			names.put("industry:" + i.getAttribute("id"), new String[] { i.getAttribute("value"), "", "" });
			for (Element j : elements(i, "job")) {
				names.put("job:" + j.getAttribute("id"), new String[] { j.getAttribute("value"), i.getAttribute("id"), "" });
			}
		}
		// Categories come only from the "wages" tag of the income file and the "basic" tag of the
		// outlay file; the picture attribute stays a string until picture() parses it.
		for (String[] kind : new String[][] { { "income", "income_category.xml", "wages" }, { "outlay", "outlay_category.xml", "basic" } }) {
			for (Element c : elements(xml(kind[1]), kind[2])) {
				names.put(kind[0] + ":" + c.getAttribute("id"), new String[] { c.getAttribute("value"), "", c.getAttribute("picture") });
			}
		}
		for (Element p : elements(xml("cityWeather.xml"), "province")) {
			for (Element c : elements(p, "city")) {
				JSONArray days = new JSONArray();
				for (Element d : elements(c, "day")) {
					days.put(Store.o("weather", d.getAttribute("weather"), "low", d.getAttribute("low"), "high", d.getAttribute("high"),
							"wind", d.getAttribute("wind"), "pm", d.getAttribute("pm"), "level", d.getAttribute("level")));
				}
				// Low and high stay strings here; report() parses them, so a non-numeric value
				// fails only when that day is asked for.
				weather.add(Store.o("id", Integer.parseInt(c.getAttribute("id")), "name", c.getAttribute("name"), "province", p.getAttribute("name"),
						"lat", Double.parseDouble(c.getAttribute("lat")), "lon", Double.parseDouble(c.getAttribute("lon")), "days", days));
			}
		}
		for (Element f : elements(xml("building.xml"), "item_function")) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Element c : elements(f, "item_function_child")) {
				// child() reads the first matching descendant, and an absent tag throws, so each
				// item needs all seven tags.
				list.add(Store.o("item_id", Integer.parseInt(child(c, "item_id")), "item_name", child(c, "item_name"),
						"position_set", child(c, "item_position_set"), "metric", child(c, "item_metric"),
						"cohort", child(c, "item_cohort"), "unit", child(c, "item_unit"), "point", Integer.parseInt(child(c, "item_point"))));
			}
			tiles.put(f.getAttribute("id"), list);
		}
		files();
		weather();
		tests();
		pages();
		device();
	}

	String name(String kind, String id) {
		String[] n = names.get(kind + ":" + id);
		return n == null ? "" : n[0];
	}

	/** The province of a city, the industry of a job. */
	String parent(String kind, String id) {
		String[] n = names.get(kind + ":" + id);
		return n == null ? "" : n[1];
	}

	int picture(String kind, String id) {
		String[] n = names.get(kind + ":" + id);
		// Unknown keys and empty pictures give 0; a non-numeric picture throws
		// NumberFormatException.
		return n == null || n[2].isEmpty() ? 0 : Integer.parseInt(n[2]);
	}

	List<JSONObject> tiles(String tab) {
		// An unknown tab gets a fresh empty list that is not stored, so adding to it changes
		// nothing here.
		return tiles.containsKey(tab) ? tiles.get(tab) : new ArrayList<JSONObject>();
	}

	// ---- the XML files, versions, the app, small lists

	private void files() {
		// r.name is the requested name, which can only be one of the nine, so the path stays
		// inside the data folder.
		srv.on(XML, false, r -> new Out("text/xml;charset=UTF-8", Files.readAllBytes(new File(Server.DATA + r.name).toPath())));
		// The names of the files whose version differs from the app's copy, joined by commas.
		srv.on("queryXmlVersion.do", false, r -> {
			List<String> stale = new ArrayList<String>();
			for (int i = 0; i < r.a().length(); i++) {
				JSONObject x = r.a().getJSONObject(i);
				String name = x.optString("name");
				// The request is an array of {name, version}; names this server does not know are
				// skipped. Example: [{"name":"job.xml","version":"3"}] against a stored "4" gives
				// "job.xml", and no stale file gives "".
				if (versions.containsKey(name) && !versions.get(name).equals(x.optString("version"))) {
					stale.add(name);
				}
			}
			return String.join(",", stale);
		});
		// isneed 1 (an update the app must take) only when the app names an older version.
		srv.on("queryMaxVerion.do", false, r -> {
			// A copy made through toString, so the puts below never change app itself.
			JSONObject v = new JSONObject(app.getJSONObject("version").toString());
			// Only the digits are compared, as one number: "1.2.3" becomes 123 against
			// update_version. An empty version gives isneed 0.
			String mine = r.o().optString("version").replaceAll("\\D", "");
			// The first character of the stored address is dropped before srv.url builds the full
			// address.
			return v.put("update_address", srv.url(v.getString("update_address").substring(1)))
					.put("isneed", !mine.isEmpty() && Integer.parseInt(mine) < v.getInt("update_version") ? 1 : 0);
		});
		srv.on("getAllFoodHeat.do getAllSportsHeat.do", false, r -> {
			boolean food = r.name.contains("Food");
			// Only rows strictly newer than the app's date go out, each with its time as
			// sqlExecDate, so the app can ask again for what it lacks.
			long since = Store.ms(r.o().opt("date"));
			JSONArray rows = heat.getJSONArray(food ? "food" : "sports"), out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject h = rows.getJSONObject(i);
				long at = Store.ms(h.getString("date"));
				if (at > since) {
					out.put(Store.o(food ? "foodName" : "sportName", h.getString(food ? "foodName" : "sportName"), "unit", h.getString("unit"),
							"unitValue", h.getDouble("unitValue"), "value", h.getDouble("value"), "sqlExecDate", at));
				}
			}
			return out;
		});
		// "a.jpg|b.jpg|": the pictures asked for that exist; nothing when none is asked.
		srv.on("downloadStarImg.do", false, r -> {
			JSONArray out = new JSONArray();
			// split drops trailing empty pieces, so "a.jpg|b.jpg|" asks for two names; the pattern
			// lets no slash through, so only files directly in img/ are read.
			for (String name : r.o().optString("fileName").split("\\|")) {
				File f = new File(Server.DATA + "img/" + name);
				if (name.matches("[\\w.-]+") && f.isFile()) {
					out.put(Store.o("file", Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())), "fileName", name));
				}
			}
			return out.length() == 0 ? "" : out;
		});
		// These two are decoded by the app itself from the raw UTF-8 bytes (no charset).
		srv.on("randomMsg.do", false, r -> {
			JSONArray tips = app.getJSONArray("tips");
			// An empty tips array would make nextInt(0) throw IllegalArgumentException.
			return new Out("text/plain", tips.getString(new Random().nextInt(tips.length())));
		});
		srv.on("getPost.do", false, r -> new Out("text/plain", app.getString("post")));
	}

	// ---- weather

	private void weather() {
		srv.on("catchWeatherReport.do catchWeatherReports.do getCityNameByLongitudeLatitude.do", false, r -> {
			JSONObject city = null;
			// Missing or unparsable coordinates count as 0.
			double lon = number(r.o().optString("longitude")), lat = number(r.o().optString("latitude")), best = Double.MAX_VALUE;
			for (JSONObject c : weather) {
				// Squared difference in degrees, not distance on the globe; it only ranks cities,
				// so no square root is needed. An empty weather list leaves city null.
				double d = Math.pow(c.getDouble("lon") - lon, 2) + Math.pow(c.getDouble("lat") - lat, 2);
				if (d < best) {
					best = d;
					city = c;
				}
			}
			// Three names share the search: the city name alone, today's report, or every day of
			// the forecast.
			if (r.name.startsWith("getCity")) {
				return Store.o("value", city.getString("name"));
			}
			return r.name.equals("catchWeatherReport.do") ? report(city, 0) : forecast(city);
		});
		// By city name, else by province name (the app asks again with the province).
		srv.on("catchWeatherReportByCityName.do", false, r -> {
			// An exact name match is needed; no match on city or province gives an empty array.
			String name = r.o().optString("cityname");
			for (JSONObject c : weather) {
				if (c.getString("name").equals(name)) {
					return forecast(c);
				}
			}
			for (JSONObject c : weather) {
				if (c.getString("province").equals(name)) {
					return forecast(c);
				}
			}
			return new JSONArray();
		});
	}

	private JSONArray forecast(JSONObject city) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < city.getJSONArray("days").length(); i++) {
			out.put(report(city, i));
		}
		return out;
	}

	/**
	 * Builds one day's report. temper_now is the integer mean, low 3 and high 8 giving 5; Java
	 * division truncates, so -3 and 2 give 0. The date is today plus day days with midnight
	 * written in.
	 */
	private JSONObject report(JSONObject city, int day) throws JSONException {
		JSONObject d = city.getJSONArray("days").getJSONObject(day);
		int low = Integer.parseInt(d.getString("low")), high = Integer.parseInt(d.getString("high"));
		return Store.o("id", city.getInt("id"), "name", city.getString("name"), "level", d.getString("level"), "pm", d.getString("pm"),
				"temper_low", String.valueOf(low), "temper_high", String.valueOf(high), "temper_now", String.valueOf((low + high) / 2),
				"weather", d.getString("weather"), "wind", d.getString("wind"),
				"weather_date", new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(System.currentTimeMillis() + day * 86400000L));
	}

	/**
	 * Unparsable text, including "", gives 0.
	 */
	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- tests: the opinion tests of the web pages are the psychological assessments too

	private JSONObject test(Object id) throws JSONException {
		for (int i = 0; i < tests.length(); i++) {
			// Both sides are compared as strings, so an id sent as 7, "7" or " 7 " finds the same
			// test; a null id becomes "null" and finds none.
			if (String.valueOf(tests.getJSONObject(i).getInt("id")).equals(String.valueOf(id).trim())) {
				return tests.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user's latest result of a test, or null. */
	private static JSONObject latest(JSONObject u, int test) throws JSONException {
		JSONArray all = u.optJSONArray("results");
		// Scans from the end because record() appends, so the last match is the newest.
		for (int i = all == null ? -1 : all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getInt("test") == test) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The score band a score falls in (the nearest band when none holds it). */
	private static JSONObject band(JSONObject test, double score) throws JSONException {
		JSONArray bands = test.getJSONArray("results");
		JSONObject best = bands.getJSONObject(0);
		for (int i = 0; i < bands.length(); i++) {
			JSONObject b = bands.getJSONObject(i);
			// Keeps the last band whose low is at most the score, which assumes bands in ascending
			// order. Lows 0, 10, 20: score 15 gives the band at 10, and -5 keeps the first band.
			if (score >= b.getDouble("low")) {
				best = b;
			}
		}
		return best;
	}

	private static double answerScore(JSONObject test, String answerId) throws JSONException {
		JSONArray qs = test.getJSONArray("questions");
		for (int i = 0; i < qs.length(); i++) {
			JSONArray as = qs.getJSONObject(i).getJSONArray("answers");
			for (int k = 0; k < as.length(); k++) {
				// An answer's id is its question's id times ten plus its 1-based place: question
				// 7's second answer is 72. The same rule builds ids in questions() and the form in
				// pages().
				if (String.valueOf(qs.getJSONObject(i).getInt("id") * 10 + k + 1).equals(answerId)) {
					return as.getJSONArray(k).getDouble(2);
				}
			}
		}
		// NaN marks an unknown answer; callers either fall back to the client's score or refuse to
		// record.
		return Double.NaN;
	}

	/** The test's top score, or its lowest. */
	private static double maxScore(JSONObject test, boolean top) throws JSONException {
		double max = 0;
		JSONArray qs = test.getJSONArray("questions");
		for (int i = 0; i < qs.length(); i++) {
			double m = top ? 0 : Double.MAX_VALUE;
			JSONArray as = qs.getJSONObject(i).getJSONArray("answers");
			for (int k = 0; k < as.length(); k++) {
				// Each answer is [title, text, score]. Questions with answers {1,3} and {2,5} give
				// a top of 3+5=8 and a lowest of 1+2=3.
				m = top ? Math.max(m, as.getJSONArray(k).getDouble(2)) : Math.min(m, as.getJSONArray(k).getDouble(2));
			}
			max += m;
		}
		return max;
	}

	/** Keeps a finished test for the user, who earns points for it; returns its band. */
	private JSONObject record(JSONObject u, JSONObject test, double score) throws JSONException {
		JSONObject band = band(test, score);
		if (u.optJSONArray("results") == null) {
			u.put("results", new JSONArray());
		}
		u.getJSONArray("results").put(Store.o("test", test.getInt("id"), "score", score, "date", System.currentTimeMillis()));
		store.points(u, app.optInt("pointsPerTest"));
		return band;
	}

	private static JSONArray questions(JSONObject test) throws JSONException {
		JSONArray out = new JSONArray(), qs = test.getJSONArray("questions");
		for (int i = 0; i < qs.length(); i++) {
			JSONObject q = qs.getJSONObject(i);
			JSONArray answers = new JSONArray();
			for (int k = 0; k < q.getJSONArray("answers").length(); k++) {
				JSONArray a = q.getJSONArray("answers").getJSONArray(k);
				// Rebuilds each question in the shape the app reads, with answer ids by the rule
				// of answerScore.
				answers.put(Store.o("id", q.getInt("id") * 10 + k + 1, "answerTitle", a.getString(0), "answer", a.getString(1),
						"score", a.getDouble(2), "isCorrect", 0));
			}
			out.put(Store.o("id", q.getInt("id"), "type", "single", "question", q.getString("question"),
					"psychologicalAssessment", Store.o("psychologicalAssessmentName", test.getString("name"), "type", test.getString("type")),
					"answers", answers));
		}
		return out;
	}

	private void tests() {
		srv.on("dataCoffee.do", true, r -> {
			JSONArray out = new JSONArray();
			for (int i = 0; i < tests.length(); i++) {
				JSONObject t = tests.getJSONObject(i), last = latest(r.user, t.getInt("id"));
				// -1.0 marks a test the user has never finished.
				out.put(Store.o("id", t.getInt("id"), "score", last == null ? -1.0 : last.getDouble("score"), "name", t.getString("name"),
						"imageName", t.getString("imageName"), "titleName", t.getString("titleName")));
			}
			return out;
		});
		// Opening a test costs its data cash (SCORE_LESS, -10, when the user has too little). The
		// app casts each answer's score to Double, so scores go out as "2.0", never "2".
		srv.on("tranaferData.do", true, r -> {
			JSONObject t = test(r.form.get("assessment_id"));
			if (t == null) {
				return Server.TRY_LATER;
			}
			if (r.user.optInt("cash") < t.optInt("cost")) {
				return -10;
			}
			// The cash is taken as soon as the questions are sent, so each opening costs again,
			// whether or not the test is finished.
			r.user.put("cash", r.user.optInt("cash") - t.optInt("cost"));
			// The pattern adds ".0" only to a bare integer directly followed by a comma or brace:
			// "score":2, becomes "score":2.0, and "score":2.5 is left as it is.
			return new Out("application/json;charset=UTF-8", questions(t).toString().replaceAll("(\"score\":-?\\d+)(?=[,}])", "$1.0"));
		});
		srv.on("receiveSuggestTo.do", true, r -> {
			JSONArray answers = r.a();
			// The test id is read from the first answer's nested question, so an empty array
			// throws before anything is scored.
			JSONObject t = test(answers.getJSONObject(0).getJSONObject("questions").getJSONObject("psychologicalAssessment").get("id"));
			double score = 0;
			for (int i = 0; i < answers.length(); i++) {
				double s = answerScore(t, String.valueOf(answers.getJSONObject(i).get("id")));
				// Known answer ids score from the test's own table; for any other id the client's
				// score is taken, else 0.
				score += Double.isNaN(s) ? answers.getJSONObject(i).optDouble("score", 0) : s;
			}
			JSONObject band = record(r.user, t, score);
			return Store.o("id", band.getInt("id"), "lowScore", band.getDouble("low"), "highScore", band.getDouble("high"),
					"suggest", band.getString("suggest"), "shareUrl", shareTest(t, band, score));
		});
		// One tile a test: the user's latest result as a share of the best score, and everyone's mean.
		// The sleep test scores worse sleep higher, so its share counts from the other end.
		srv.on("getPsychologicalMagnet.do", true, r -> {
			JSONArray out = new JSONArray();
			int sleep = sleepPoint();
			for (int i = 0; i < tests.length(); i++) {
				JSONObject t = tests.getJSONObject(i), last = latest(r.user, t.getInt("id"));
				// For the sleep test the share counts from max plus min. Max 20, min 5, score 8
				// gives 100 × |25 − 8| / 20 = 85; any other test with score 8 gives 40.
				double max = maxScore(t, true), from = t.getInt("id") == sleep ? max + maxScore(t, false) : 0, sum = 0;
				int n = 0;
				// The mean takes each user's latest result only; avgScore is left out when nobody
				// has one.
				for (JSONObject u : store.users()) {
					JSONObject l = latest(u, t.getInt("id"));
					if (l != null) {
						sum += l.getDouble("score");
						n++;
					}
				}
				JSONObject tile = Store.o("item_id", 300 + t.getInt("id"), "item_name", t.getString("dimension"), "position_set", String.valueOf(i + 1),
						"obj", last == null ? "未测试" : band(t, last.getDouble("score")).getString("suggest"),
						"percent", last == null ? 0 : 100 * Math.abs(from - last.getDouble("score")) / max, "desc", t.getString("name"), "pointId", t.getInt("id"));
				out.put(n == 0 ? tile : tile.put("avgScore", 100 * Math.abs(from - sum / n) / max));
			}
			return out;
		});
		// Whether the sleep tile's test is due: never done, or last done more than thirty days ago.
		srv.on("moreThanThirtyDays.do", true, r -> {
			JSONObject last = sleepTest(r.user);
			// Thirty days in milliseconds; the answer is the text "true" or "false".
			return String.valueOf(last == null || System.currentTimeMillis() - last.getLong("date") > 30 * 86400000L);
		});
	}

	/** The user's latest result of the sleep tile's test (its score the sleep rank's value), or null. */
	JSONObject sleepTest(JSONObject u) throws JSONException {
		return latest(u, sleepPoint());
	}

	/** The sleep tile's test. */
	private int sleepPoint() throws JSONException {
		int point = 0;
		for (JSONObject tile : tiles("2")) {
			// The last tab-"2" tile with metric sleep wins; with none, 0 is used, which matches no
			// test unless one has id 0.
			point = tile.getString("metric").equals("sleep") ? tile.getInt("point") : point;
		}
		return point;
	}

	private String shareTest(JSONObject t, JSONObject band, double score) throws JSONException {
		// Store.link builds the shared link from the test name and a text of the formatted score
		// and the band's suggestion.
		return store.link(t.getString("name"), "text", Store.fmt(score) + "分，" + band.getString("suggest"));
	}

	// ---- web pages of ViewpointActivity (PIwebViewActivity's are Store's: they are rankings)

	static Out page(String title, String body) {
		// Title and body go in as they are, so callers escape them. The back button calls
		// demo.back when the page's window has a demo object, else history.back.
		return new Out("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + title + "</title></head><body style=\"color:#222;background:#fff\"><h2>"
				+ title + "</h2>" + body + "<p><button onclick=\"window.demo ? demo.back() : history.back()\">返回</button></p></body></html>");
	}

	private static String esc(String s) {
		// The ampersand is replaced first, so the entities added after it are not escaped twice.
		// Only &, < and " are replaced.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private void pages() {
		// A GET of either name shows the form, whose radio buttons post answer ids as q<question
		// id> to getPointResult.do. A POST there scores and records, then shows the latest result.
		srv.on("getPoint.do getPointResult.do", false, r -> {
			JSONObject t = test(r.form.get("id"));
			if (r.user == null || t == null) {
				return page("测试", r.user == null ? "<p>请先登录。</p>" : "<p>没有这个测试。</p>");
			}
			JSONArray qs = t.getJSONArray("questions");
			if (r.name.equals("getPointResult.do") && r.method.equals("POST")) {
				double score = 0;
				for (int i = 0; i < qs.length(); i++) {
					// One unanswered or unknown question makes its score NaN, and NaN spreads
					// through the sum, so nothing is recorded.
					score += answerScore(t, r.form.get("q" + qs.getJSONObject(i).getInt("id")));
				}
				if (!Double.isNaN(score)) {
					record(r.user, t, score);
				}
			}
			JSONObject last = latest(r.user, t.getInt("id"));
			// Without any result, getPointResult.do shows the form again; a refused POST still
			// shows the last earlier result, if any.
			if (r.name.equals("getPointResult.do") && last != null) {
				JSONObject band = band(t, last.getDouble("score"));
				String share = shareTest(t, band, last.getDouble("score"));
				return page(esc(t.getString("name")), "<p>得分：" + Store.fmt(last.getDouble("score")) + "</p><p>" + esc(band.getString("suggest"))
						+ "</p><p><button onclick=\"demo.share('" + share + "', '" + esc(t.getString("titleName")) + "')\">分享</button></p>");
			}
			StringBuilder b = new StringBuilder("<form method=\"post\" action=\"getPointResult.do?id=" + t.getInt("id") + "\">");
			for (int i = 0; i < qs.length(); i++) {
				JSONObject q = qs.getJSONObject(i);
				b.append("<p>").append(esc(q.getString("question"))).append("</p>");
				for (int k = 0; k < q.getJSONArray("answers").length(); k++) {
					JSONArray a = q.getJSONArray("answers").getJSONArray(k);
					b.append("<label><input type=\"radio\" required name=\"q").append(q.getInt("id")).append("\" value=\"")
							.append(q.getInt("id") * 10 + k + 1).append("\">").append(a.getString(0)).append(". ").append(esc(a.getString(1)))
							.append("</label><br>");
				}
			}
			return page(esc(t.getString("name")), b.append("<p><button type=\"submit\">提交</button></p></form>").toString());
		});
		// The daily health items; what is entered becomes the user's dayAskIng rows.
		srv.on("dayAskingJsp.do", false, r -> {
			if (r.user == null) {
				return page("微扫描", "<p>请先登录。</p>");
			}
			JSONArray daily = app.getJSONArray("daily");
			long now = System.currentTimeMillis();
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < daily.length(); i++) {
				JSONObject d = daily.getJSONObject(i);
				// Fields are named d0, d1, … by the item's place in app.daily.
				String v = r.form.containsKey("d" + i) ? r.form.get("d" + i).trim() : "";
				// Only all-digit values are kept, so blanks and negatives are skipped; a digit
				// string too long for int makes parseInt throw.
				if (r.method.equals("POST") && v.matches("\\d+")) {
					// now + i keeps ids apart within one save; the row runs from today to
					// tomorrow, each the first ten characters of Store.date's text.
					store.put(r.user, "dayAskIng", Store.o("id", now + i, "name", d.getString("name"), "unit", d.getString("unit"),
							"type", d.getInt("type"), "cvalue", Integer.parseInt(v), "begin_date", Store.date(now, true).toString().substring(0, 10),
							"end_date", Store.date(now + 86400000L, true).toString().substring(0, 10)));
				}
				b.append("<p>").append(d.getString("name")).append("（").append(d.getString("unit")).append("）<input type=\"number\" name=\"d")
						.append(i).append("\" min=\"").append(d.getInt("min_val")).append("\" max=\"").append(d.getInt("max_val")).append("\"></p>");
			}
			return page("微扫描", (r.method.equals("POST") ? "<p>已保存。</p>" : "") + "<form method=\"post\" action=\"dayAskingJsp.do\">" + b
					+ "<p><button type=\"submit\">保存</button></p></form>");
		});
		// The assets questionnaire: one assets row with its debt, as saveAssets.do keeps it.
		srv.on("newAssets.do", false, r -> {
			if (r.user == null) {
				return page("资产", "<p>请先登录。</p>");
			}
			String[][] fields = { { "saving", "存款" }, { "securities", "证券" }, { "investment", "投资" }, { "house_property", "房产" },
					{ "collection", "收藏" }, { "other", "其他资产" }, { "financial_credit", "信用贷款" }, { "housing_loan", "房贷" },
					{ "debt_other", "其他负债" } };
			StringBuilder b = new StringBuilder();
			if (r.method.equals("POST")) {
				long now = System.currentTimeMillis();
				// Two ids from one clock reading: the assets row takes milliseconds, the debt
				// seconds, so 5,000,123 ms gives 5,000 for the debt, and gross_debt links the two.
				JSONObject assets = Store.o("id", now, "strExecDate", now), debt = Store.o("id", (int) (now / 1000), "strExecDate", now, "strRecordDate", now);
				for (String[] f : fields) {
					(f[0].startsWith("debt_") || f[0].endsWith("_credit") || f[0].endsWith("_loan") ? debt : assets)
							.put(f[0].replace("debt_", ""), number(r.form.containsKey(f[0]) ? r.form.get(f[0]) : ""));
				}
				store.put(r.user, "assets", assets.put("gross_debt", debt.getInt("id")).put("debt", debt));
				b.append("<p>已保存。</p>");
			}
			b.append("<form method=\"post\" action=\"newAssets.do\">");
			for (String[] f : fields) {
				b.append("<p>").append(f[1]).append("（元）<input type=\"number\" step=\"0.01\" name=\"").append(f[0]).append("\"></p>");
			}
			return page("资产", b.append("<p><button type=\"submit\">保存</button></p></form>").toString());
		});
	}

	/** Public figures, those of the user's sex first, the closest BMI first. */
	JSONArray stars(double bmi, final int sex) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < stars.length(); i++) {
			JSONObject s = stars.getJSONObject(i);
			double cm = s.getDouble("height");
			list.add(Store.o("name", s.getString("name"), "sex", s.getInt("sex"), "height", cm, "weight", s.getDouble("weight"),
					"imageName", s.getString("imageName"), "bmi", Math.round(1000000.0 * s.getDouble("weight") / cm / cm) / 100.0));
		}
		final double mine = bmi;
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				// Positive when only b matches the user's sex, so a goes after b and the user's
				// sex leads. Ties fall to the smaller BMI gap, and Collections.sort keeps equal
				// figures in file order.
				int bySex = (b.optInt("sex") == sex ? 1 : 0) - (a.optInt("sex") == sex ? 1 : 0);
				return bySex != 0 ? bySex : Double.compare(Math.abs(a.optDouble("bmi") - mine), Math.abs(b.optDouble("bmi") - mine));
			}
		});
		return new JSONArray(list);
	}

	// ---- the wearable: accounts of jawbone.json, linked to a user by jawboneLogin.do

	private JSONObject account(JSONObject creds) throws JSONException {
		JSONArray all = jawbone.getJSONArray("accounts");
		// A null creds object skips the loop and gives null; email and password must both match.
		for (int i = 0; creds != null && i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			if (a.getString("email").equals(creds.optString("email")) && a.getString("password").equals(creds.optString("password"))) {
				return a;
			}
		}
		return null;
	}

	/** The account the request names, if it is the one this user linked. */
	private JSONObject linked(JSONObject u, JSONObject creds) throws JSONException {
		JSONObject jaw = u.optJSONObject("jaw"), a = account(creds);
		// The password is checked against jawbone.json through account(); the user's stored jaw is
		// only compared by email.
		return a != null && jaw != null && jaw.optString("email").equals(a.getString("email")) ? a : null;
	}

	/** A day's sleep (minutes) or steps, ranked among the accounts' values of the same day. */
	private JSONArray entries(JSONObject account, boolean sleep) throws JSONException {
		String kind = sleep ? "sleeps" : "moves", key = sleep ? "minutes" : "steps";
		JSONArray out = new JSONArray(), mine = account.getJSONArray(kind), accounts = jawbone.getJSONArray("accounts");
		for (int i = 0; i < mine.length(); i++) {
			JSONObject e = mine.getJSONObject(i);
			List<Double> others = new ArrayList<Double>();
			for (int a = 0; a < accounts.length(); a++) {
				JSONArray theirs = accounts.getJSONObject(a).getJSONArray(kind);
				// The identity check in the loop condition skips the account's own list, so each
				// day is ranked only against other accounts' same daysAgo.
				for (int k = 0; accounts.getJSONObject(a) != account && k < theirs.length(); k++) {
					if (theirs.getJSONObject(k).getInt("daysAgo") == e.getInt("daysAgo")) {
						others.add(theirs.getJSONObject(k).getDouble(key));
					}
				}
			}
			JSONObject o = Store.o("key_id", account.getString("email") + "-" + e.getInt("daysAgo"),
					"execdate", Store.date(System.currentTimeMillis() - e.getInt("daysAgo") * 86400000L, true).toString().substring(0, 10),
					"order", Store.rank(others, e.getDouble(key), sleep ? "jawSleep" : "jawSteps"));
			if (sleep) {
				// Minutes become hours and minutes by integer division: 445 gives 7 and 25.
				o.put("keepDate", e.getInt("minutes") / 60 + "小时" + e.getInt("minutes") % 60 + "分").put("quality", e.getString("quality"));
			} else {
				o.put("steps", String.valueOf(e.getInt("steps"))).put("calorie", e.getDouble("calorie")).put("kilometers", e.getDouble("kilometers"));
			}
			out.put(o);
		}
		return out;
	}

	/** For a health tile: the latest value of the linked account and its rank, or nothing. */
	Object[] device(JSONObject u, JSONObject creds, String metric) throws JSONException {
		// Both slots are null when the user has not linked this account.
		JSONObject a = linked(u, creds);
		if (a == null) {
			return new Object[] { null, null };
		}
		boolean sleep = metric.equals("jawSleep");
		// Only the first entry is used, though every entry is ranked; an account with no entries
		// throws JSONException.
		JSONObject first = entries(a, sleep).getJSONObject(0);
		double v = sleep ? a.getJSONArray("sleeps").getJSONObject(0).getDouble("minutes") : Double.parseDouble(first.getString("steps"));
		return new Object[] { v, first.getJSONObject("order") };
	}

	private void device() {
		srv.on("jawboneLogin.do", true, r -> {
			// -8 when no account matches; on success the credentials are kept on the user and
			// later requests must repeat them.
			if (account(r.o()) == null) {
				return -8;
			}
			r.user.put("jaw", Store.o("email", r.o().getString("email"), "password", r.o().getString("password")));
			return 0;
		});
		srv.on("jawboneSleep.do jawboneMoves.do", true, r -> {
			JSONObject a = linked(r.user, r.o());
			// -8 unless the sent credentials name the account this user linked.
			return a == null ? -8 : entries(a, r.name.equals("jawboneSleep.do"));
		});
	}

	// ---- reading the data files

	private static String text(String name) throws Exception {
		// Server.DATA is joined to the name by plain concatenation, so it must end with a
		// separator.
		return new String(Files.readAllBytes(new File(Server.DATA + name).toPath()), StandardCharsets.UTF_8);
	}

	private static Element xml(String name) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(Server.DATA + name)).getDocumentElement();
	}

	private static List<Element> elements(Element parent, String tag) {
		List<Element> out = new ArrayList<Element>();
		// getElementsByTagName returns every descendant with the tag in document order, not only
		// direct children.
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			out.add((Element) nodes.item(i));
		}
		return out;
	}

	private static String child(Element parent, String tag) {
		// The first descendant's text; an absent tag makes item(0) null and this throws
		// NullPointerException.
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}
}
