/*
 * Stateless Android helpers for screen and network queries, input checks, health figures (BMI,
 * body-fat rate, sleep and fat-rate verdicts), bitmap loading, and saving the remembered login and
 * per-user flags. Credentials are stored in two places. upFileToSDK and downFileToSDK write and
 * read a three-line info.txt found through loadingFile. SAVEUSERINFO and DOWNUSERINFO keep one
 * email-to-date-plus-password entry in the "user_info" preferences, which deletePassword and
 * TimeoutCancellationPassword rewrite. rateFateDesc grades a fat rate and calls num to fill the
 * HealthInfo fields for that grade. Several getter and setter pairs share one preference file and
 * key, so both sides must use the same names.
 */
package com.xf.personalEF.oramirror.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xf.personalEF.oramirror.entity.Centimetre;
import com.xf.personalEF.oramirror.entity.Size;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.health.domain.Star;
import com.xf.personalEF.oramirror.health.transfer.BodyFatRate;
import com.xf.personalEF.oramirror.point.domain.Point;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具类
 * 
 */
public class CommonTools {

	/**
	 * 检测网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network the ConnectivityManager reports is in the CONNECTED
		// state, and false when there is no manager, no network info, or no connected entry.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getWidth();
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @param context
	 * @return
	 */
	public static float getScreenDensity(Context context) {
		// Any failure while reading the display metrics falls back to a density of 1, which
		// callers treat as an unscaled screen.
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			display.getMetrics(dm);
			return dm.density;
		} catch (Exception e) {
		}
		return 1;

	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidthPixels(Context context) {
		// On failure this returns 1 rather than 0, so callers that divide by the width do not
		// divide by zero.
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			display.getMetrics(dm);
			return dm.widthPixels;
		} catch (Exception e) {
		}
		return 1;

	}

	/**
	 * 验证邮箱地址是否合法
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);

		return m.matches();
	}

	/**
	 * 验证密码是否合法
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean isPassWord(String pwd) {
		// matches() requires the whole string to fit, so the password must be 6 to 18 characters,
		// each a CJK ideograph in the given range, an ASCII letter, a digit or an underscore; a
		// 5-character or space-containing password fails.
		String str = "[\u4e00-\u9fa5_a-zA-Z0-9_]{6,18}";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(pwd);

		return m.matches();
	}

	/**
	 * 读取属性值
	 * 
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static String readProperty(String fileName, String key) {
		// The file is looked up on the context class loader's classpath, not the file system; a
		// key that is absent yields null.
		Properties pro = new Properties();
		try {
			// 通过ClassLoader的getResourceAsStream()方法来加载配置文件
			pro.load(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pro.getProperty(key);
	}

	/** 限定保留2为小数 */
	public static double getTwoValue(double sum) {
		// new BigDecimal(double) keeps the exact binary value, so 1.005 (stored as 1.00499999…)
		// rounds to 1.0 here. twoPointDouble goes through the decimal string and gives 1.01
		// instead.
		BigDecimal bd = new BigDecimal(sum);
		BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd2.doubleValue();
	}

	/** BMI体质指数计算 */
	public double BMI(double height, double weight) {
		// With height in centimetres and weight in kilograms, the 10000 factor turns the result
		// into kg/m²: 170 cm and 65 kg give 650000 / 28900 ≈ 22.49. A weight of 0 short-circuits
		// to 0.
		double result = 0d;
		String string = "";
		if (weight != 0) {
			double bmiValue = 10000.0 * weight / height / height;
			string = Double.toString(bmiValue);
			string = new StringBuilder(string).toString();
			BigDecimal mData = new BigDecimal(string).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			result = getTwoValue(Double.parseDouble(mData.toString()));
		} else {
			result = 0.0;
		}

		return result;
	}

	/** 判断肥胖等级 */
	public String heightUet(double BMI) {
		// The bands are checked from the top down, so each test only needs its lower bound.
		// Exactly 40.00 falls into the second band, exactly 18.00 falls into the lowest, and only
		// NaN reaches the final fallback.
		if (BMI > 40.00) {
			return "重度肥胖";
		} else if (BMI >= 35.00) {
			return "中度肥胖";
		} else if (BMI >= 30.00) {
			return "轻度肥胖";
		} else if (BMI >= 25.00) {
			return "超重";
		} else if (BMI > 18.00) {
			return "比较正常";
		} else if (BMI <= 18.00) {
			return "偏瘦";
		}
		return "未知";
	}

	/** 判断睡眠质量 */
	public static String sleep(double score) {
		// Higher scores mean worse sleep: 16 and up, 11–15.x, 6–10.x, and 0–5.x. Negative scores
		// give an empty string. sleepLevel uses the same cut-offs, so the two labels always agree.
		if (score >= 16) {
			return "睡眠质量很差,嗯，应该仔细找找原因啦";
		} else if (score >= 11) {
			return "睡眠质量一般,哎呀，要注意啦";
		} else if (score >= 6) {
			return "睡眠质量良好,还不错嘛，要保持啊";
		} else if (score >= 0) {
			return "睡眠质量很好,恭喜你，婴儿一样的睡眠";
		} else {
			return "";
		}
	}

	/** 睡眠程度 */
	public static String sleepLevel(double score) {
		if (score >= 16) {
			return "很差";
		} else if (score >= 11) {
			return "一般";
		} else if (score >= 6) {
			return "良好";
		} else if (score >= 0) {
			return "很好";
		} else {
			return "";
		}
	}

	/** BMI说明 */
	public static String bmi(double value) {
		return "";
	}

	/** 计算体脂率 */
	public double bodyFatRate(BodyFatRate bodyFatRate) {
		// Height is only checked for zero; the formula below uses waistline and weight. The
		// waistline is read only after weight is known to be non-zero.
		double high = bodyFatRate.getHigh();
		double weight = bodyFatRate.getWeight();
		double waistline = 0d;
		double result = 0d;
		if (weight == 0) {// 体重为0直接返回体脂率0
			return 0;
		} else {
			waistline = bodyFatRate.getWaistline();
		}

		if (high == 0) {// 身高为0直接返回体脂率0
			return 0;
		}

		int sex = 0;
		String string = "";
		sex = bodyFatRate.getSex();
		// Sex 1 and 2 differ only in the constant added to the weight term (44.74 versus 34.89);
		// any other code returns 0. For sex 1, a waist of 90 and a weight of 80 give (66.6 − 51.3)
		// / 80 × 100 = 19.125 before the result is rounded to two places by getTwoValue.
		switch (sex) {
		case 1:
			result = (0.74 * waistline - (0.082 * weight + 44.74)) / weight * 100;
			string = Double.toString(result);
			string = new StringBuilder(string).toString();
			BigDecimal mData = new BigDecimal(string).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			result = getTwoValue(result);
			break;
		case 2:
			result = (0.74 * waistline - (0.082 * weight + 34.89)) / weight * 100;
			string = Double.toString(result);
			string = new StringBuilder(string).toString();
			BigDecimal mData2 = new BigDecimal(string).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			result = getTwoValue(result);
			break;
		default:
			return 0;
		}
		return result;
	}

	/** 数字格式化（不使用千位分隔） */
	public static String NmuberForMate(double value) {
		// The instance uses the default locale, so the decimal separator follows the device. With
		// grouping off, 1234567.891 prints as "1234567.891" instead of "1,234,567.891".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return nf.format(value);
	}

	/** 字符串分割 */
	public static String[] cutStringTokenizer(String content, int type)
			throws IllegalArgumentException {
		String regex = "";
		// String.split treats the pattern as a regex, and none of these patterns contains special
		// characters. Type 4 splits only on the two-character sequence ",@", not on either
		// character alone. An unknown type throws before content is touched.
		switch (type) {
		case 1:
			regex = ";";
			break;
		case 2:
			regex = "@";
			break;
		case 3:
			regex = ",";
			break;
		case 4:
			regex = ",@";
			break;
		default:
			throw new IllegalArgumentException("类型未知");
		}
		return content.split(regex);
	}

	/** 判断是否有SD卡 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public Bitmap InputStream2Drawable(String path) {
		// Returns null when the file cannot be opened; the FileNotFoundException is printed rather
		// than passed on.
		InputStream is = null;
		Bitmap drawable = null;
		try {
			is = FileToIntputStream(path);
			drawable = InputStream2Bitmap(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	public InputStream FileToIntputStream(String path)
			throws FileNotFoundException {
		return new FileInputStream(path);
	}

	public Bitmap InputStream2Bitmap(InputStream is) {
		// RGB_565 decodes at two bytes per pixel without alpha, halving memory compared with
		// ARGB_8888. inTempStorage gives the decoder a 32 KB scratch buffer.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		bfOptions.inTempStorage = new byte[32 * 1024];
		bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(is, null, bfOptions);
	}

	/** 上传用户帐号密码到本地 */
	public static int upFileToSDK(UserInfo info) {
		// Writes three lines in a fixed order: email, password, then the current timestamp.
		// downFileToSDK reads them back in that same order. Returns -1 only on an IOException; a
		// null info or missing field skips writing and still returns 0.
		if (info != null) {

			if (info.getEmail() != null && info.getPassword() != null) {
				try {
					BufferedWriter writer = new BufferedWriter(new FileWriter(
							loadingFile()));
					writer.write(info.getEmail());
					writer.newLine();
					writer.write(info.getPassword());
					writer.newLine();
					writer.write(CalendarTool
							.queryToday(CalendarEnum.year_month_date_hour_min_sec));// 写入当前时间
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					return -1;
				}
			}
		}
		return 0;
	}

	/** 登录时下载用户帐号密码 */
	public static UserInfo downFileToSDK() {
		String email;
		String pwd;
		UserInfo info = new UserInfo();
		// The lines are read positionally to match upFileToSDK. Missing email or password lines
		// become empty strings, while a missing date leaves mark_date unset. On an IOException the
		// partly filled UserInfo is still returned.
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					loadingFile()));
			email = reader.readLine();
			pwd = reader.readLine();
			String exec_Date = reader.readLine();
			if (email != null) {
				info.setEmail(email);
			} else {
				info.setEmail("");
			}
			if (pwd != null) {
				info.setPassword(pwd);
			} else {
				info.setPassword("");
			}

			if (exec_Date != null) {
				info.setMark_date(exec_Date);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	/** 获取本地保存文件 */
	public static File loadingFile() {
		// mkdirs on the "GBK" child also creates the USERINFO_TXT_PATH directory that info.txt
		// sits in. info.txt is then created empty if absent, so readers always get an existing
		// file.
		String path = Naming.USERINFO_TXT_PATH;
		File file = new File(path, "GBK");
		if (!file.exists()) {
			file.mkdirs();
		}
		File info_path = new File(path + "/" + "info.txt");
		if (!info_path.exists()) {
			try {
				info_path.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return info_path;
	}

	/** 删除本地保存的密码 */
	public static void deletePassword(Context context) {
		// Re-saves the entry with an empty password through SAVEUSERINFO. That call also stamps
		// the current time as the new save date and keeps the email key.
		UserInfo info = DOWNUSERINFO(context);
		if (info != null) {
			if (info.getEmail() != null && info.getPassword() != null) {
				try {
					info.setPassword("");
					SAVEUSERINFO(context, info, Context.MODE_APPEND);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/** 到了规定时间自动删除本地保存的密码 */
	public static void TimeoutCancellationPassword(Context context) {

		// The saved date is turned into an end date by CalendarTool.countTime with an offset of 14
		// in CalendarTypeEnum.DATE units. Once the current time reaches or passes that end, the
		// password is cleared. Because clearing re-stamps the date, the next window starts from
		// the clearing time.
		UserInfo info = DOWNUSERINFO(context);
		String date = info.getMark_date();
		if (date != null)
			Log.i("CommonTools.TimeoutCancellationPassword", date);
		String ending_date = null;
		if (date != null) {
			ending_date = CalendarTool.countTime(date, CalendarTypeEnum.DATE, 14,
					CalendarEnum.year_month_date_hour_min_sec);
		}
		if (ending_date != null) {
			Date end = CalendarTool.StringToUtil(ending_date);
			Date compare_today = CalendarTool.StringToUtil(CalendarTool
					.queryToday(CalendarEnum.year_month_date_hour_min_sec));
			if (compare_today.getTime() >= end.getTime()) {
				deletePassword(context);
			}
		}
	}

	/** 手动清除本地保存的密码 */
	public static void ManualCancellationPassword(Context context) {
		deletePassword(context);
	}

	/** 用星号替换邮箱 */
	public String currEmail(String email) {
		String[] emailname = cutStringTokenizer(email, 2);
		String show = "";
		String hide = "";
		if (emailname != null && emailname.length > 1) {
			int mark = (emailname[0].length()) % 2;
			if (mark == 0) {
				show = emailname[0].substring(0, (emailname[0].length()) / 2);
				for (int i = 0; i < emailname[0].length() / 2; i++) {
					hide = hide + "*";
				}
			} else {
				show = emailname[0].substring(0,
						(emailname[0].length() + 1) / 2);
				for (int i = 0; i < (emailname[0].length() - 1) / 2; i++) {
					hide = hide + "*";
				}
			}
			email = show + hide + "@" + emailname[1];
		}
		return email;
	}

	/** 保存用户（邮箱|日期+密码） */
	@SuppressLint("NewApi")
	public static void SAVEUSERINFO(Context context, UserInfo info, int key_num) {
		// key_num is passed straight through as the preferences mode. editor.clear() wipes every
		// earlier entry, so the file only ever holds the latest user. The stored value is the
		// current timestamp followed directly by the password, which is the layout DOWNUSERINFO
		// splits.
		SharedPreferences preferences = context.getSharedPreferences(
				"user_info", key_num);
		SharedPreferences.Editor editor = preferences.edit();

		TreeSet<String> set = new TreeSet<String>();
		set.add(info.getPassword());
		set.add(new String(CalendarTool
				.queryToday(CalendarEnum.year_month_date_hour_min_sec)));
		editor.clear();

		String begin_date = CalendarTool
				.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		editor.putString(info.getEmail(), begin_date + info.getPassword());
		editor.commit();
	}

	/** 读取用户（邮箱|日期+密码），前19位为保存日期 */
	public static UserInfo DOWNUSERINFO(Context context) {
		// Only the first key the map iterator yields is read. Because SAVEUSERINFO clears the file
		// before writing, that key is the last saved email. An empty file gives a blank UserInfo.
		SharedPreferences preferences = context
				.getSharedPreferences("user_info", Context.MODE_APPEND);
		Map<String, ?> maps = preferences.getAll();
		Iterator<String> keys = maps.keySet().iterator();
		UserInfo info = new UserInfo();
		if (keys.hasNext()) {
			String key = keys.next();
			String datePpassword = (String) maps.get(key);
			if (datePpassword != null && datePpassword.length() >= 11) {
				String markDate = datePpassword.substring(0, 19);
				String password = datePpassword.substring(19);

				info.setMark_date(markDate);
				info.setEmail(key);
				info.setPassword(password);
			} else {
				info = new UserInfo();
			}
		} else {
			info = new UserInfo();
		}
		return info;
	}

	/** 是否是第一次登陆 */
	public static boolean ISFIRSTLOGIN(Context context) {
		boolean isfirst = true;
		// "userbill" is opened in mode 0 (MODE_PRIVATE). A missing "isfirst" flag counts as a
		// first login until SETFIRSTLOGIN stores false.
		SharedPreferences preferences = context.getSharedPreferences("userbill",
				0);
		isfirst = preferences.getBoolean("isfirst", true);
		return isfirst;
	}

	public static void SETFIRSTLOGIN(Context context, boolean isfirst) {
		SharedPreferences preferences = context.getSharedPreferences("userbill",
				0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfirst", isfirst);
		editor.commit();
	}

	/** 读取"bill"标志，默认为true */
	public static boolean ISLOGIN(String id, Context context) {
		boolean isfirst = true;
		// Each id names its own preference file. The "bill" flag defaults to true until
		// SETBILLBOOLEAN writes it for the same id.
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		isfirst = preferences.getBoolean("bill", true);
		return isfirst;
	}

	/** 判断是否第一次使用本功能 */
	public static boolean ISJAW(String id, Context context) {
		boolean isfirst = true;
		// Reads the "jaw" key in the per-id file that SETJAWBOOLEAN writes; it is true when never
		// set.
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		isfirst = preferences.getBoolean("jaw", true);
		return isfirst;
	}

	public static void SETJAWBOOLEAN(Context context, String id, boolean isbill) {
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("jaw", isbill);
		editor.commit();
	}

	/**
	 * 设置"bill"标志
	 * 
	 * @param context
	 * @param id
	 * @param isbill
	 */
	public static void SETBILLBOOLEAN(Context context, String id, boolean isbill) {
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("bill", isbill);
		editor.commit();
	}

	/**
	 * 城市天气描述
	 * 
	 * @param id
	 * @param context
	 * @return 用户设置的城市
	 */
	public static String WeatherForCity(String id, Context context) {
		// Returns "无" until setWeatherCtity has stored a "city" for this id.
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		return preferences.getString("city", "无");
	}

	/**
	 * 存储数据
	 * 
	 * @param context
	 * @param id
	 * @param type
	 *            键
	 * @param info
	 *            信息
	 */
	public static void SETJAWINFO(Context context, String id, String type,
			String info) {
		// type is the key inside the per-id file. GETJAWINFO reads it back and returns "-1" when
		// it is absent.
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(type, info);
		editor.commit();
	}

	/**
	 * 获取存储数据
	 * 
	 * @param context
	 * @param id
	 * @param type
	 *            键
	 * @return
	 */
	public static String GETJAWINFO(Context context, String id, String type) {
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		return preferences.getString(type, "-1");
	}

	/**
	 * The position of the "-" that SETJAWINFO puts between the device account and its password:
	 * the first one after the account's "@", or the first one when no "-" follows an "@".
	 */
	public static int JAWINFOSEPARATOR(String info) {
		// For "a@b-c-d", indexOf("@") is 1 and the first "-" from there is at 3. For "x-y@z", no
		// "-" follows the "@", so the fallback returns 1. When there is no "@", indexOf gets a
		// negative start and searches from 0.
		int sep = info.indexOf("-", info.indexOf("@"));
		return sep < 0 ? info.indexOf("-") : sep;
	}

	/**
	 * 设置城市天气
	 * 
	 * @param context
	 * @param id
	 * @param city
	 *            用户设置的城市
	 */
	public static void setWeatherCtity(Context context, String id, String city) {

		// 存储城市天气
		SharedPreferences preferences = context.getSharedPreferences(id, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("city", city);
		editor.commit();
	}

	/** 计算月份日期 */
	public static int countMonthDay(String month_day) {
		// Null input, a missing "-" or non-numeric parts all leave the result at 0. The month in
		// the string is 1-based and converted to Calendar's 0-based MONTH.
		int day = 0;
		if (month_day != null) {
			try {
				String[] months = month_day.split("-");
				int year = Integer.parseInt(months[0]);
				int month = Integer.parseInt(months[1]);
				Calendar cal = Calendar.getInstance();
				// Setting the day to 1 stops the current day, such as a 31st, from rolling a
				// shorter target month into the next one. Without it, month 2 would be read as
				// March and return 31.
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month - 1);
				day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return day;
	}

	/** 按指定舍入模式取整 */
	public static int convertedToAnInteger(int roundingMode, double value) {
		int scale = 0;
		// roundingMode is one of BigDecimal's ROUND_ constants. With ROUND_HALF_UP, 2.5 gives 3,
		// and with ROUND_DOWN it gives 2.
		BigDecimal bd = new BigDecimal(value);
		return (int) bd.setScale(scale, roundingMode).floatValue();
	}

	/** 生成尺寸与厘米对照列表 */
	public static List<Size> CMTOSIZE() {
		List<Size> sizes = new ArrayList<Size>();
		// Each Size label is paired with a single centimetre value of label / 3 × 100, so 1.0 maps
		// to 33.33 and 3.0 maps to 100.0. Because begin grows by repeated floating addition, the
		// label is rounded to two places.
		double begin = 1;
		do {
			Size size = new Size(getTwoValue(begin));
			List<Centimetre> centimetre = new ArrayList<Centimetre>();
			centimetre.add(new Centimetre(getTwoValue((begin / 3) * 100)));
			size.setCentimetre(centimetre);
			sizes.add(size);
			begin += 0.1;
		} while (begin <= 4.1);
		return sizes;
	}

	/** 检查本地图片是否存在 */
	public static String fileIsExist(List<Star> list) {
		String result = "";
		// Creates the star image folder if needed. It then returns the non-empty image names that
		// have no matching file, each followed by "|", such as "a.png|b.png|"; an empty string
		// means every image is present.
		String path = Naming.SD_CARD_PATH + "/oramirror/starImage";
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
		if (file.isDirectory()) {
			for (int i = 0; i < list.size(); i++) {
				int exist = 0;
				File[] files = file.listFiles();
				for (File f : files) {
					if (f.isFile()) {
						if (f.getName().equals(list.get(i).getImageName())) {
							exist++;
						}
					}
				}
				if (exist <= 0) {
					if (list.get(i).getImageName() != null
							&& !list.get(i).getImageName().equals("")) {
						result += list.get(i).getImageName() + "|";
					}
				}
			}
		}
		return result;
	}

	/** 检查本地图片是否存在 */
	public static String fileIsExists(List<Point> list) {
		String result = "";
		// Same check as fileIsExist, applied to Point image names in the pointImage folder.
		String path = Naming.SD_CARD_PATH + "/oramirror/pointImage";
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
		if (file.isDirectory()) {
			for (int i = 0; i < list.size(); i++) {
				int exist = 0;
				File[] files = file.listFiles();
				for (File f : files) {
					if (f.isFile()) {
						if (f.getName().equals(list.get(i).getImageName())) {
							exist++;
						}
					}
				}
				if (exist <= 0) {
					if (list.get(i).getImageName() != null
							&& !list.get(i).getImageName().equals("")) {
						result += list.get(i).getImageName() + "|";
					}
				}
			}
		}
		return result;
	}

	/**
	 * 脂肪率评语
	 * 
	 * @param sex
	 * @param rateFate
	 * @param healthInfo
	 * @return
	 */
	public static String rateFateDesc(int sex, double rateFate,
			HealthInfo healthInfo) {
		String rateFateDesc = "";
		// Women (sex 2) are graded 1–9 and men (sex 1) 10–18, and num is called with the grade
		// before the text is chosen. For example, a man at 11 % falls into the 10–12 band and gets
		// grade 13. A male rate below 1, or any other sex code, leaves the text empty and
		// healthInfo untouched.
		if (sex == 2) {
			if (rateFate < 14) {
				num(healthInfo, 1, sex);
				rateFateDesc = "哇，简直太崇拜你了，竟然练出了如此神一般的“人鱼线”，不过，还是要提醒一下，除非你是专业运动员，否则，你应该增加营养了。女孩子嘛，曲线玲珑一点更好看（抱歉啊，酷镜被默认设定成了一个不会撒谎的男生）。";
			} else if (rateFate >= 14 && rateFate < 16) {
				num(healthInfo, 2, sex);
				rateFateDesc = "超级赞啊，您的身材曲线比模特都完美。是不是身边追求你的人特别多啊，你应该拥有了完美的人鱼线，要继续保持啊，不过还是要友情提示一下，要是能再胖那么一点点儿，就更加健康好看啦";
			} else if (rateFate >= 16 && rateFate < 19) {
				num(healthInfo, 3, sex);
				rateFateDesc = "羡慕嫉妒恨啊，您拥有了超级完美女神般的身材，也是所有历史长河里过去与未来的最完美曲线，凹凸有致，灵动轻盈就是你的现状。此刻你的身材比例就是健康与美丽的完美结合，好好珍惜吧。记得还要一定分享你的美丽秘诀给周围的朋友们，也把快乐带给他们吧。";
			} else if (rateFate >= 19 && rateFate < 27) {
				num(healthInfo, 4, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。你的身材超级匀称漂亮，从内到外都散发着健康自然的美丽味道。多一分则胖，少一分则瘦，这就是您当前的身材的真实写照。不用刻意去追求什么“人鱼线”。您需要的就是保持现状，开心享受每一天，别忘了记得把这份快乐与幸福，分享给您身边的朋友们吧";
			} else if (rateFate >= 27 && rateFate < 32) {
				num(healthInfo, 5, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。你的身材健康丰盈，蕴藏成熟的风韵与华贵的气质，善良与快乐是你的本性，因此，你会比别人更能体验到健康生活的美好，不用刻意去追求什么“人鱼线”。开心享受每一天，别忘了记得把这份快乐与幸福，分享给您身边的朋友们吧。";
			} else if (rateFate >= 32 && rateFate < 35) {
				num(healthInfo, 6, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。您的身材诠释了什么是丰盈之美，如同古希腊雕像中的维纳斯，您就是传承千年的经典美丽。如果稍加锻炼，甚至可以抢了现代模特的饭碗。你通常会比别人更能体验到健康生活的美好，不用刻意去追求什么“人鱼线”。开心享受每一天，别忘了记得把这份快乐与幸福，分享给您身边的朋友们吧。";
			} else if (rateFate >= 35 && rateFate < 40) {
				num(healthInfo, 7, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。您的身材诠释了什么是丰盈与收获之美，您珍惜生活中的每一天，每一段细节，善良快乐是你的本性。不用刻意去追求什么“人鱼线”，虽然出于健康的考虑，我们依然坚持给您提出一点小小的建议，在保持现有的幸福的同时，抽出一些时间去锻炼一下，减少一些高热量的食物摄取。很快您就会发现更加轻盈敏捷的自我，开心享受每一天吧，别忘了记得把这份快乐与幸福，分享给您身边的朋友们吧。";
			} else if (rateFate >= 40 && rateFate < 45) {
				num(healthInfo, 8, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。您的身材稍微有一点点丰满，因为你是个善良快乐的人，因此你的热情总会感染到您身边的朋友。不用刻意去追求什么“人鱼线”，虽然出于健康的考虑，我们依然坚持给您提出一点小小的建议，在保持现有的幸福的同时，抽出一些时间去锻炼一下，减少一些高热量的食物摄取，您将会发现一个更加轻盈敏捷的自己。记得酷镜永远会站在您的身边为您加油，与您一起分享您的幸福，也别忘了记得把这份快乐与幸福，分享给您身边的朋友们。";
			} else {
				num(healthInfo, 9, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。出于健康的考虑，我们坚持给您提出一点小小的建议，在保持现有的幸福生活的同时，多抽出一些时间去锻炼一下，同时一定要减少一些高热量的食物摄取。如果可以坚持一段时间，您就会发现一个重新充满活力的新世界，在这个进程里，酷镜将始终与您同在，分享快乐，驱散痛苦，虽然酷镜只是一个机器人，但是，真诚勇敢的心，是我们彼此间共同拥有的信念，加油加油，开心享受每一天吧，别忘了记得把这份快乐与幸福，分享给您身边的朋友们吧。";
			}
		} else if (sex == 1) {
			if (rateFate >= 1 && rateFate < 4) {
				num(healthInfo, 10, sex);
				rateFateDesc = "哇，简直太崇拜你了，竟然练出了如此神一般的“人鱼线”，不过，还是要提醒一下，除非你是专业健美运动员，否则，你应该去适当增加一些脂肪含量了。要不你会吓着妹子的。";
			} else if (rateFate >= 4 && rateFate < 7) {
				num(healthInfo, 11, sex);
				rateFateDesc = "超级赞啊，您的身材曲线比模特都完美。是不是身边追求你的人特别多啊，你应该拥有了完美的人鱼线和线条分明的八块腹肌，要继续保持啊，一定要得瑟一下，你有这个资本。";
			} else if (rateFate >= 7 && rateFate < 10) {
				num(healthInfo, 12, sex);
				rateFateDesc = "羡慕嫉妒恨啊，您拥有了超级完美男神般的身材，也是所有历史长河里过去与未来的最完美的男性体态比例，古希腊的大卫的身材也不过如此。此刻你的身材体态就是力量与敏捷完美结合，好好珍惜你的人鱼线和八块腹肌吧。别忘了分享给你的小伙伴们。";
			} else if (rateFate >= 10 && rateFate < 12) {
				num(healthInfo, 13, sex);
				rateFateDesc = "你的身材体态非常匀称健美，从内到外都散发着健康自信的男性味道。胖瘦适中，结实匀称，线条分明这就是您当前的身材的真实写照，也非常接近古希腊大卫的完美身材。您需要的就是保持现状，开心享受每一天，别忘了得瑟一下，你有这个资本。";
			} else if (rateFate >= 12 && rateFate < 15) {
				num(healthInfo, 14, sex);
				rateFateDesc = "你的身材体态挺健康的，保持现在的身材体态就是一件非常值得骄傲的事情，虽然肌肉线条没有那么明显，但是还是有线条的，虽然腹肌没有八块但是至少还能数出几瓣。不用刻意去追求什么“人鱼线”，我们需要开心享受每一天，别忘了记得把这份快乐与幸福，你值得得瑟一下。";
			} else if (rateFate >= 15 && rateFate < 20) {
				num(healthInfo, 15, sex);
				rateFateDesc = "当前你的身材体态处在一个微妙的阶段，稍加锻炼，就会练出完美的身材体态，稍有放松，那么腹肌很容易变成一块，机会与压力并存，最终结果取决于你自己的想法与决心。不过，非常健康的你，更需要开真心并享受每一天，不要太过在意到底有几块腹肌与人鱼线，那只是我们核你开的一个善意的玩笑，记得健康自信的男人才最有魅力，你有这个实力。记得别忘了记得把这份健康与自信，分享给您身边的朋友们吧。";
			} else if (rateFate >= 20 && rateFate < 25) {
				num(healthInfo, 16, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。您的身材开始出现有一点小小的尴尬，基本上线条没有腹肌一大块，只要稍微使使劲，管住嘴迈开腿，很容易回归到匀称结实的身材体态。当然，这个取决你自己的想法，不要太在意几块腹肌与人鱼线，那只是我们开的一个善意的玩笑，健康自信的男人最有魅力，记得别忘了记得把这份健康与自信，分享给您身边的朋友们吧。";
			} else if (rateFate >= 25 && rateFate < 33) {
				num(healthInfo, 17, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。您的身材诠释了什么是男人的蕴藏之美与有容乃大，您是个善良快乐有内涵的人，周围一定有很多真心喜欢你的人。不用太在意其他，自信的男人最有魅力。当然，出于健康的考虑，我们依然坚持给您提出一点小小的建议，尽量抽出一些时间去锻炼一下，减少一些高热量的食物摄取。很快您就会重新发现轻盈敏捷的自我，开心享受每一天吧，并把快乐分享给您身边的朋友们吧。";
			} else if (rateFate >= 33) {
				num(healthInfo, 18, sex);
				rateFateDesc = "忘记“人鱼线”吧，那个只是我们和您开的一个小小的玩笑。出于健康的考虑，我们坚持给您提出一点小小的建议，在保持现有的幸福生活节奏的同时，多抽出一些时间去锻炼一下，同时一定要减少一些高热量的食物摄取。如果可以坚持一段时间，您就会进入一个重新充满活力的新世界，在这个进程也许很难坚持，但请相信酷镜将始终与您同在，分享您的快乐，感受您的痛苦，虽然酷镜只是一个机器人，但是，真诚勇敢的心，是我们彼此间共同拥有的信念，加油加油，开心享受每一天吧，别忘了记得把您的无敌正能量，分享给您身边的朋友们吧。";
			}
		}
		return rateFateDesc;
	}

	public static void num(HealthInfo healthInfo, int num, int sex) {
		// Index k of fio holds the range label for female grade k, and index k − 9 of max holds it
		// for male grade k. Index 0 is the "0" placeholder used at the ends of the scale.
		String fio[] = { "0", "<14", "14-16", "16-19", "19-27", "27-32",
				"32-35", "35-40", "40-45", ">45" };
		String max[] = { "0", "1-4", "4-7", "7-10", "10-12", "12-15", "15-20",
				"20-25", "25-33", ">33" };
		// Fills a three-slot strip centred on the grade, with the previous and next grades as
		// neighbours. For male grade 12, the images are "11", "12", "13" and the values are "4-7",
		// "7-10", "10-12". At the highest grades (18, and 9 for women) the right slot gets image
		// "0" and the placeholder value. Male grade 10 gets the same placeholder on its left.
		switch (sex) {
		case 1:
			if (num > 10 && num < 18) {
				healthInfo.setLeftImg((num - 1) + "");
				healthInfo.setMiddleImg(num + "");
				healthInfo.setRightImg((num + 1) + "");

				healthInfo.setLeftVal(max[num - 10]);
				healthInfo.setMiddleVal(max[num - 9]);
				healthInfo.setRightVal(max[num - 8]);
			} else if (num == 10) {
				healthInfo.setLeftImg("0");
				healthInfo.setMiddleImg(num + "");
				healthInfo.setRightImg((num + 1) + "");

				healthInfo.setLeftVal(max[num - 10]);
				healthInfo.setMiddleVal(max[num - 9]);
				healthInfo.setRightVal(max[num - 8]);
			} else if (num == 18) {
				healthInfo.setLeftImg((num - 1) + "");
				healthInfo.setRightImg("0");
				healthInfo.setMiddleImg(num + "");

				healthInfo.setLeftVal(max[num - 10]);
				healthInfo.setMiddleVal(max[num - 9]);
				healthInfo.setRightVal(max[0]);
			}
			break;
		case 2:
			if (num == 9) {
				healthInfo.setLeftImg((num - 1) + "");
				healthInfo.setRightImg("0");
				healthInfo.setMiddleImg(num + "");

				healthInfo.setLeftVal(fio[num - 1]);
				healthInfo.setMiddleVal(fio[num]);
				healthInfo.setRightVal(fio[0]);
			} else {
				healthInfo.setLeftImg((num - 1) + "");
				healthInfo.setMiddleImg(num + "");
				healthInfo.setRightImg((num + 1) + "");

				healthInfo.setLeftVal(fio[num - 1]);
				healthInfo.setMiddleVal(fio[num]);
				healthInfo.setRightVal(fio[num + 1]);
			}
			break;
		}

	}

	/* 保留两位小数 */
	public static double twoPointDouble(double per) {
		// Rounds from the decimal string of the double, not its exact binary value, so 1.005 gives
		// 1.01 here but 1.0 with getTwoValue.
		BigDecimal mData = new BigDecimal(per + "").setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return Double.parseDouble(mData.toString());
	}

	/**
	 * 设置ListView的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Each row is built by the adapter and measured with unspecified width and height. A null
		// row counts as 20 px. The dividers add count − 1 gaps, so three 50 px rows with a 2 px
		// divider give 154. This lets a ListView show every row inside a scrolling parent.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				if (listItem != null) {
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				} else {
					totalHeight += 20;
				}
			}
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 获取分数的分子
	 */
	public static int numerator(String val) {
		// "3/4" gives 3. A string without "/" gives 0, and extra parts such as "3/4/5" are
		// ignored. A non-numeric part makes Integer.parseInt throw NumberFormatException.
		int number = 0;
		String num[] = val.split("/");
		if (num.length > 1) {
			number = Integer.parseInt(num[0]);
		}
		return number;
	}

	/**
	 * 获取分数的分母
	 */
	public static int denominator(String val) {
		// Mirrors numerator but takes the second part, so "3/4" gives 4. A result of 0 means the
		// string had no "/", and callers dividing by it must check for that.
		int number = 0;
		String num[] = val.split("/");
		if (num.length > 1) {
			number = Integer.parseInt(num[1]);
		}
		return number;
	}
}
