/*
 * Central store of app-wide values: fixed numbers and strings, file names and the server paths
 * built from them, plus public mutable static flags and cached lists that other code reads and
 * writes directly. Each path constant joins WARM_PATH, "/" and a file name. WARM_PATH itself comes
 * from TOMCAT_PATH and PROJECT_NAME, which this class does not declare and so reaches through the
 * implemented SychronizedParents type. The two list getters reload through XMLRead on every call,
 * and isAlive combines three of the flags.
 */
package com.xf.personalEF.oramirror.tools;

import android.os.Environment;
import android.test.AndroidTestCase;
import android.util.Log;

import com.xf.personalEF.oramirror.health.domain.DayAskDATA;
import com.xf.personalEF.oramirror.transfer.Item;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import java.io.File;
import java.util.List;

/**
 * 此类为接口常量类
 */
public class Naming extends AndroidTestCase implements SychronizedParents {
	public static final int AGE_COMPARE = 2;
	public static final int FINANCE_YEAR_FROM = 2013;// 定义理财起始年份
	public static final int CANCELLATION_DATE = 14;// 定义每个月的账单截止日期
	public static final String NO = "";// 没有
	public static final String COMPARE_VAL = "暂无数据";
	public static final String waist = "腰围";
	public static final String weight = "体重";
	public static final String height = "身高";
	/**
	 * These flags start false and any class can set them; in the shown code only outlayArr,
	 * budgetArr and ouRecordArr are read, in isAlive.
	 */
	public static boolean incomeArr = false;// 收入大类数组判断是否为空，类似于以下
	public static boolean outlayArr = false;// 支出大类数组是否为空
	public static boolean jsonDetail = false;// 服务器查询支出明细数组
	public static boolean budgetArr = false;// 服务器查询预算数据
	public static boolean assetsArr = false;// 服务器获取资产数据
	public static boolean inRecordArr = false;// 服务器获取收入记录数据
	public static boolean ouRecordArr = false;// 服务器获取支出记录数据
	public static boolean dietArr = false;// 服务器获取饮食记录数据
	public static boolean sportArr = false;// 服务器获取运动记录数据
	public static boolean dayAskIngs = false;// 服务器获取日常记录数据
	public static boolean planArr = false;// 服务器获取日程记录数据
	public static boolean orderUser = false;// 服务器是否购买过该用户
	public static final String DATABASE_NAME = "database";// 数据库名称

	public static final String PREFERENCE_NAME = "user_info";// 用户的信息缓存名字
	public static final String CITY_WEATHER_XML_NAME = "cityWeather.xml";// 城市天气缓存名字
	public static final String CITY_XML_NAME = "city.xml";// 城市缓存名字
	public static final String INCOME_CATEGORY_NAME = "income_category.xml";// 收入大类缓存名字
	public static final String OUTLAY_CATEGORY_NAME = "outlay_category.xml";// 支出大类缓存名字
	public static final String BUILID_NAME = "building.xml";// 图标现实的xml文件
	public static final String JOB_NAME = "job.xml";// 当前任务跳转页面的xml文件
	public static final String LIFE_NAME = "life.xml";
	public static final String TEMPORARYDATA_NAME = "temporaryData.xml";// 临时存储数据的xml文件
	public static final String WAGES_NAME = "wages.xml";
	public static final String USERINFO_TXT_NAME = "info.txt";// 用户头像路径保存
	public static final String LOGIN_FIRST = "userbill";// 登录第一次时

	public static final String SPECIAL_FINACS = "∞";// 无穷大，账户转账
	public static final long READBUILDINGXMLONCEMINUTE = 1000;// 读取建筑xml的间隔（毫秒）
	/**
	 * Cached result of the last getMags call; null until that method first runs.
	 */
	static List<Item> mags = null;
	private static List<Magnet> ALL_MAGS = null;
	public static List<DayAskDATA> HEALTH_DATAS;// 该用户的健康数据

	/**
	 * Calls testreadBulidingXml on a new XMLRead on every call and overwrites mags with its
	 * result, so the field only mirrors the latest call and is never used as a cache here.
	 */
	public static List<Item> getMags() {
		Log.i("tags", "");
		mags = new XMLRead().testreadBulidingXml();
		return mags;
	}

	/**
	 * Same pattern as getMags: each call replaces ALL_MAGS with a new
	 * testreadBulidingXmLItem_another result, and the private field is read nowhere else in this
	 * class.
	 */
	public static List<Magnet> GET_ALL_MAGS() {
		ALL_MAGS = new XMLRead().testreadBulidingXmLItem_another();
		return ALL_MAGS;
	}

	// path
	public static final String SDK_XML_PATH = "/sdcard/Oramirror/xmlupdate/";// sdkcard地址
	/**
	 * Evaluated once when the class loads, so it keeps the external storage directory as it was at
	 * that moment.
	 */
	public static final File SD_CARD_PATH = Environment
			.getExternalStorageDirectory();// sdcard根路径
	/**
	 * Each path constant below is built from this value, e.g. CITY_XML_PATH is WARM_PATH followed
	 * by "/city.xml", so keep this declaration above them.
	 */
	public static final String WARM_PATH = TOMCAT_PATH + PROJECT_NAME;// 注意考虑斜杠的问题
	public static final String CITY_WEATHER_XML_PATH = WARM_PATH + "/"
			+ CITY_WEATHER_XML_NAME;// 注意考虑斜杠的问题
	public static final String CITY_XML_PATH = WARM_PATH + "/" + CITY_XML_NAME;// 注意考虑斜杠的问题
	public static final String INCOME_CATEGORY_XML_PATH = WARM_PATH + "/"
			+ INCOME_CATEGORY_NAME;// 注意考虑斜杠的问题
	public static final String OUTLAY_CATEGORY_XML_PATH = WARM_PATH + "/"
			+ OUTLAY_CATEGORY_NAME;// 注意考虑斜杠的问题
	public static final String BULID_XML_PATH = WARM_PATH + "/" + BUILID_NAME;// 注意考虑斜杠的问题
	public static final String JOB_XML_PATH = WARM_PATH + "/" + JOB_NAME;// 注意考虑斜杠的问题
	public static final String TEP_XML_PATH = WARM_PATH + "/"
			+ TEMPORARYDATA_NAME;// 注意考虑斜杠的问题
	public static final String LIFE_XML_PATH = WARM_PATH + "/" + LIFE_NAME;// 注意考虑斜杠的问题
	public static final String WAGES_XML_PATH = WARM_PATH + "/" + WAGES_NAME;// 注意考虑斜杠的问题
	/**
	 * Unlike the paths above, this one starts from XMLRead.querySDCardPath() and appends the fixed
	 * "/sdcard/Oramirror/usermess/" directory, computed once at class load.
	 */
	public static final String USERINFO_TXT_PATH = XMLRead.querySDCardPath()
			+ "/sdcard/Oramirror/usermess/";// 注意考虑斜杠的问题

	/**
	 * True only when outlayArr, budgetArr and ouRecordArr are all true; any one of them false
	 * gives false.
	 */
	public static boolean isAlive() {
		return outlayArr && budgetArr && ouRecordArr ? true : false;
	}

	public void testbodyFatRate() {
	}

}
