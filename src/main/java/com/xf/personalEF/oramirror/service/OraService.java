/*
 * Android bound service that sits between the app's screens and its data. Each public method
 * either reads or writes the local SQLite stores through per-domain service objects, or starts a
 * worker thread that calls a remote sync helper and reports back by sending a Message to the
 * caller's Handler. Writes usually save locally first, reply at once, then sync remotely.
 * compare() sorts remote failures in two: failures it accepts are queued as TemporaryData rows,
 * which uploadData later sends in one batch, and other non-zero results roll the local row back.
 * Helper objects are created lazily and kept in fields. The static latitude and longitude, filled
 * by the location lookup in onBind, feed the weather and city-name calls.
 */
package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.effective.service.PersonalDictional;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.enums.StatusEnum;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.IncomeRecord;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.service.AssetsService;
import com.xf.personalEF.oramirror.finance.service.BudgetService;
import com.xf.personalEF.oramirror.finance.service.IncomeCategoryService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayCategoryService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.service.TemporaryDataService;
import com.xf.personalEF.oramirror.finance.service.UserOrderService;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.service.DietService;
import com.xf.personalEF.oramirror.health.service.ExercisePlanService;
import com.xf.personalEF.oramirror.health.service.FoodHeatService;
import com.xf.personalEF.oramirror.health.service.SportsHeatService;
import com.xf.personalEF.oramirror.health.service.SportsService;
import com.xf.personalEF.oramirror.receiver.SMS;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.PsychologicalSychronized;
import com.xf.personalEF.oramirror.user.sychronized.SychroinzedPoint;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedBuild;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedDataBankScore;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedEffective;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedFinance;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedHealth;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedPiReport;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUser;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUserOrder;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedWeatherReport;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayRecord;
import com.xf.personalEF.oramirror.finance.service.RetireMoneyService;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryMax;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.tools.ThreadRun;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.transfer.MagnetBack;
import java.util.Locale;
import com.xf.personalEF.oramirror.finance.transfer.Bill;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.finance.transfer.Waste;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.index.domain.Industry;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.service.CityService;
import com.xf.personalEF.oramirror.health.domain.DietSportsType;
import com.xf.personalEF.oramirror.health.domain.ExercisePlan;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Random;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.transfer.AchievementArgo;
import com.xf.personalEF.oramirror.finance.transfer.WasteFinance;
import com.xf.personalEF.oramirror.health.domain.DayAskDATA;
import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.health.domain.HealthAmountTop;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.health.service.DayAskIngService;
import com.xf.personalEF.oramirror.health.transfer.BodyFatRate;
import com.xf.personalEF.oramirror.health.transfer.WasteHealth;
import com.xf.personalEF.oramirror.transfer.PartItem;
import com.xf.personalEF.oramirror.transfer.PartItemAnother;
import com.xf.personalEF.oramirror.transfer.PartItemChild;
import com.xf.personalEF.oramirror.transfer.PartItemChildAnother;
import com.xf.personalEF.oramirror.transfer.PartItemF;
import com.xf.personalEF.oramirror.transfer.Parts;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;
import com.xf.personalEF.oramirror.finance.domain.OrderAge;
import com.xf.personalEF.oramirror.finance.domain.OrderArea;
import com.xf.personalEF.oramirror.finance.domain.OrderAssets;
import com.xf.personalEF.oramirror.finance.domain.OrderBudget;
import com.xf.personalEF.oramirror.finance.domain.OrderIncome;
import com.xf.personalEF.oramirror.finance.domain.OrderJob;
import com.xf.personalEF.oramirror.finance.domain.OrderOutlay;
import com.xf.personalEF.oramirror.finance.transfer.BudgetTransefer;
import com.xf.personalEF.oramirror.finance.transfer.ShareBudgetOutlayCategory;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.service.PrioritySportHeatService;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.user.domain.Share;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import android.database.sqlite.SQLiteDatabase;
import com.xf.personalEF.oramirror.finance.transfer.BudgetWasteMonth;
import com.xf.personalEF.oramirror.finance.transfer.IncomeWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.OutlayWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthFish;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthSum;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.health.transfer.WasteDayDS;
import com.xf.personalEF.oramirror.health.transfer.WasteMonthDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;
import com.xf.personalEF.oramirror.point.domain.Point;
import com.xf.personalEF.oramirror.point.domain.PointResult;
import com.xf.personalEF.oramirror.finance.domain.UserSuggest;
import com.xf.personalEF.oramirror.finance.transfer.AddOrUpdateBudget;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.pi.domain.YearReport;
import com.xf.personalEF.oramirror.tools.Flag;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.user.domain.PiCondition;
import com.xf.personalEF.oramirrordevice.domail.DeviceImgData;
import com.xf.personalEF.oramirrordevice.domail.SleepDevice;
import com.xf.personalEF.oramirrordevice.domail.WalkDevice;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Activities reach this class through MyBinder. The reply format varies by method: many put an
 * ExceptionEnum or a result in obj, some put an error code in what, and the two-step writes send
 * arg2 0 for the local outcome and arg2 1 for the remote one, with the server score in obj or
 * arg1. Receivers must therefore know which method they called to read a message correctly.
 */
public class OraService extends Service {

	private static final String TAG = "OraService";
	
	public static final String tomcat_path = "http://192.168.1.100:8080";
	private IncomeCategoryService incomeCategory;
	private OutlayCategoryService outlayCategory;
	private OutlayService outlayService;
	private BudgetService budgetService;
	/**
	 * Set only by getInstance, which builds its object with new. The object returned by
	 * MyBinder.getService is whichever instance the binding produced, so code should not assume
	 * the two are the same object or share field state.
	 */
	private static OraService instance = null;
	private IncomeService incomeService;
	private AssetsService assetsService;

	private SychronizedEffective sychronized_effective;
	private SychronizedDataBankScore sychronized_bankScore;
	private SychronizedBuild build;
	private PersonalDictional personalEffectiveSerivce;
	private SychronizedWeatherReport weatherReport;
	private UserOrderService usOrderSerivce;
	
	private SychronizedPiReport piReportSync;
	private XMLRead xmlRead;

	private ExercisePlanService planService;
	private SportsService sportsService;
	private DietService dietService;
	/**
	 * Static, so every instance reads the same coordinates. 0 means no fix has been stored yet,
	 * and loadingLatitudeAndLongitude treats either coordinate being 0 as the signal to ask the
	 * network provider as well.
	 */
	private static double latitude = 0;
	private static double longitude = 0;
	private FoodHeatService foodHeatService;
	private SportsHeatService sportsHeatService;
	private SychronizedHealth sychronizedHealth;
	private SychronizedUserOrder syUserOrder;
	private TemporaryDataService dataService;
	private UserService userService;
	

	private SychronizedUser userWarm;
	private SychroinzedPoint sychroinzedPoint;
	private SychronizedFinance finance;
	private PsychologicalSychronized sychronized;

	private static final String CLASSNAME = OraService.class.getClass().getName();
	StringBuffer content;
	private Thread mainlist;
	String sr;
	private final String IP;
	private String ip;
	private final int PORT;
	private int port;
	BufferedReader br;
	private List<String> descs;
	private Handler handlercontrol;
	private Handler orakiamainhandler;
	/**
	 * Default Handler for the methods that take none, such as saveOrUpdate, deleteIncomOoutById,
	 * getAllHeat, deleteDayAskIng and queryDayAskIng. Its handleMessage only writes a log line, so
	 * replies sent to it never reach a screen.
	 */
	private Handler handler;

	/**
	 * Sets the final connection constants and builds the handlers. A Handler made with no
	 * arguments binds to the Looper of the constructing thread, so construction has to happen on a
	 * thread that has one.
	 */
	public OraService() {
		IP = "10.0.2.2";
		ip = null;
		PORT = 6666;
		port = 0;
		br = null;
		descs = new ArrayList<String>();
		handlercontrol = new Handler();
		// Every message it receives becomes an orakiamain_list_effecitve broadcast. That is one of
		// the actions onBind registers the SMS receiver for, so posting here lets a worker step
		// reach that receiver through the main thread.
		orakiamainhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				OramirrorApplication application = (OramirrorApplication) getApplication();
				Intent intent = new Intent();
				intent.setAction("orakiamain_list_effecitve");
				sendBroadcast(intent);
			}
		};
		// Logs a short text chosen by message.what: 0 is success, 1 has its own line, and the
		// RUNTIME, NET, EMAIL_BE_USED and WARM_DATA ExceptionEnum codes each map to a fixed
		// message. Unknown codes are ignored, and any exception in handling is only printed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
					if (msg.what == 0) {
						showLog("Success!");
					} else if (msg.what == 1) {
						showLog("msg.what=1");
					} else if (msg.what == ExceptionEnum.RUNTIME_EXCEPTION.getType()) {
						showLog("Runtime Error!");
					} else if (msg.what == ExceptionEnum.NET_EXCEPTION.getType()) {
						showLog("Network is unavailable!");
					} else if (msg.what == ExceptionEnum.EMAIL_BE_USED.getType()) {
						showLog("Account has been registerred");
					} else if (msg.what == ExceptionEnum.WARM_DATA_EXCEPTION.getType()) {
						showLog("Warm Data failed!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Creates the shared object on the first call and returns it afterwards. The method is
	 * synchronized, so two threads making the first call together still receive one object.
	 */
	public static synchronized OraService getInstance() {
		if (instance == null) {
			instance = new OraService();
		}
		return instance;
	}

	/**
	 * Like the other get accessors in this class, it creates its helper on first use and keeps it
	 * in the field, so later calls on any thread reuse the same helper object.
	 */
	public SychroinzedPoint getsychronizedPoint() {
		if (sychroinzedPoint == null) {
			sychroinzedPoint = new SychroinzedPoint();
		}
		return sychroinzedPoint;
	}
	private SychronizedDataBankScore getSychronized_bankScore() {
		if (sychronized_bankScore == null) {
			sychronized_bankScore = new SychronizedDataBankScore();
		}
		return sychronized_bankScore;
	}
	private SychronizedBuild getBuild() {
		if (build == null) {
			build = new SychronizedBuild();
		}
		return build;
	}
	private SychronizedEffective getSychronized_effective() {

		if (sychronized_effective == null) {
			sychronized_effective = new SychronizedEffective();
		}
		return sychronized_effective;
	}
private PersonalDictional getPersonalEffectiveService() {
		
	if(personalEffectiveSerivce==null){
		personalEffectiveSerivce=new PersonalDictional();
	}
		return personalEffectiveSerivce;
	}
public ExercisePlanService getPlanService() {
		
	if(planService==null){
		planService=new ExercisePlanService();
	}
		return planService;
	}
	public SportsService getSportsService() {
		if (sportsService == null) {
			sportsService = new SportsService();
		}
		return sportsService;
	}
	public DietService getDietService() {
		if (dietService == null) {
			dietService = new DietService();
		}
		return dietService;
	}
	private SychronizedHealth getSychronizedHealth() {
		if (sychronizedHealth == null) {
			sychronizedHealth = new SychronizedHealth();
		}
		return sychronizedHealth;
	}

	private FoodHeatService getFoodHeatService() {
		if (foodHeatService == null) {
			foodHeatService = new FoodHeatService();
		}
		return foodHeatService;
	}
	public UserOrderService getUsOrderSerivce() {
		if (usOrderSerivce == null) {
			usOrderSerivce = new UserOrderService();
		}
		return usOrderSerivce;
	}
	private SportsHeatService getSportsHeatService() {

		if (sportsHeatService == null) {
			sportsHeatService = new SportsHeatService();
		}
		return sportsHeatService;
	}
	private XMLRead getXmlRead() {
		if (xmlRead == null) {
			xmlRead = new XMLRead();
		}
		return xmlRead;
	}

	public BudgetService getBudgetService() {

		if (budgetService == null) {
			budgetService = new BudgetService();
		}
		return budgetService;
	}
	public UserService getUserService(){
		if(userService==null){
			userService=new UserService();
		}
		return userService;
	}

	/**
	 * Returned by onBind. getService hands out this exact service object, so a client in the same
	 * process can call its public methods directly instead of through intents.
	 */
	public class MyBinder extends Binder {
		public OraService getService() {
			return OraService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The receiver object is created once and kept in the sms field, so a later bind registers
		// that same instance again after onUnbind removed it.
		if (sms == null) {
			sms = new SMS();
		}
		// While the service is bound, these broadcast actions are delivered to the SMS receiver,
		// including the one orakiamainhandler sends. onUnbind unregisters the receiver, so the
		// actions stop reaching it between bindings.
		IntentFilter filter = new IntentFilter();
		filter.addAction("note_level");
		filter.addAction("fix_note_level");
		filter.addAction("transferaccounts_level");
		filter.addAction("budget__new_level");
		filter.addAction("wastebook_edit_level");
		filter.addAction("orakiamain_list_effecitve");
		filter.addAction("finance_edit_level");
		registerReceiver(sms, filter);

		// Location lookup failures are only printed, so binding still returns a binder when the
		// location service or a provider is unavailable; the coordinates then stay at their
		// previous values.
		try {
			loadingLatitudeAndLongitude();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// A new binder object is made per bind, but each one returns the same service through
		// getService.
		return new MyBinder();
	}
	public SychronizedUserOrder getSyUserOrder() {
		if (syUserOrder == null) {
			syUserOrder = new SychronizedUserOrder();
		}
		return syUserOrder;
	}
	public SMS sms;
	@Override
	public void onCreate() {
		super.onCreate();
		OramirrorApplication application = (OramirrorApplication) getApplication();
	}

	
	
		/**
		 * Writes a debug line under TAG. The default handler uses it to record the outcome codes
		 * it receives.
		 */
		public void showLog(String str) {
		android.util.Log.d(TAG, str);
	}
			
		@Override
	public void onDestroy(){
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		
	}

	/* 第二次或后来绑定时被调用 */
	@Override public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.i(TAG, "onRebind");

	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		// unregisterReceiver throws when the receiver is not currently registered; catching it
		// lets unbinding finish and reach super.onUnbind.
		try {
			unregisterReceiver(sms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onUnbind(intent);
	}

	public void test() throws Exception { 
	
	}

	/**
	 * Logs in against the server after switching the local database to the account's own file. The
	 * ExceptionEnum result is reported in obj. A second thread refreshes the food and sports heat
	 * tables at the same time.
	 */
	public void loginIBind(final Handler handler, final String email,
			final String password, final Context context,final boolean flag) {
		CommonTools.downFileToSDK();
		// The database file is named after the email, so each account has its own local store.
		// Clearing CreateData.data and BaseDaoTool.sqlite drops the handles of the previous
		// account, and getDatabase then reopens using the new name.
		CreateData.DATABASE_NAME = email + ".db";
		CreateData.data = null;
		BaseDaoTool.sqlite=null;
		BaseDaoTool.getDatabase(context);
		// The Message is obtained before the thread starts and sent from finally, so the caller
		// gets exactly one reply whether login returns or throws.
		final Message message = handler.obtainMessage();
		new Thread(new Runnable() {
			ExceptionEnum enums = null;

			public void run() {
				// Gives this worker a Looper, which any Handler created on this thread during
				// login needs.
				Looper.prepare();
				try {
					enums = getUserWarm().login(email, password, context,flag);
					message.obj = enums;
					// Runs only when login returned without throwing. It starts its own thread, so
					// the reply below does not wait for the picture.
					downloadPic(context);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the local magnet layout is read, but its result is not used here.
					// obj carries whatever enums held at that point, which is null if login itself
					// threw.
					queryMags();
					message.obj = enums;
				} finally {
					Log.i("login execute finish", "========");
					handler.sendMessage(message);
				}
			}
		}).start();
		// Runs independently of the login thread, so heat tables are refreshed even when login
		// fails.
		new Thread(new Runnable() {

			@Override
			public void run() {

				getAllHeat();
			}
		}).start();
	};

	public void connectWeatherReport() {
		new Thread(new Runnable() {

			@Override
			public void run() {

			}
		}).start();
	}

	/**
	 * Points the database name at the email's file, then registers on a worker thread. Unlike
	 * loginIBind, it does not clear the cached database handles first.
	 */
	public void regiest(final Handler handler, final String email,
			final String password,Context context) {
		
		CreateData.DATABASE_NAME = email + ".db";
		BaseDaoTool.getDatabase(context);
		new Thread(new Runnable() {
			ExceptionEnum enums = null;

			public void run() {
				try {
					Log.i(TAG, "regiest E email=" + email + ",passwd=******");
					// obj stays null when the register call throws, because enums is only assigned
					// from a returned value.
					enums = getUserWarm().userInfoRegister(email, password);
					Log.i("register return ：", enums.getType()+"");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.obj = enums;
					handler.sendMessage(message);

				}
				Log.i(TAG, "regiest X enums=" + enums);
			}
		}).start();
	}

	/**
	 * Sends exactly one reply from finally: obj is the ExceptionEnum from the password change, or
	 * null when the call threw.
	 */
	public void changePwd(final Handler handler, final String email,
			final String oldpwd, final String password) {
		new Thread(new Runnable() {
			ExceptionEnum enums = null;

			public void run() {
				try {
					Log.i(TAG, "regiest E email=" + email + ",oldpasswd=******,passwd=******");
					enums = getUserWarm().changePasswd(email,oldpwd, password);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.obj = enums;
					handler.sendMessage(message);
				}
				Log.i(TAG, "regiest X enums=" + enums);
			}
		}).start();
	}

	public void saveBudget(final Handler handler, final Budget budget) {

		// The mark is set to the current time in milliseconds before the thread starts. A null
		// budget skips this step, and the worker then fails on its first access and replies with a
		// null obj.
		if (budget != null) {
			budget.setMark(CalendarTool.queryTodayLongTime());
		}
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			public void run() {
				LogUtil.i("OraService saveBudget", budget + "==");
				try {
					// Any non-zero budget type is normalised to 1, so only the values 0 and 1
					// reach storage.
					if (budget.getBudgetType() != 0) {
						budget.setBudgetType(1);
					}
					// A category id of -1 means no category was chosen. The reply is then
					// WARM_DATA_EXCEPTION and nothing is saved locally or remotely.
					if (budget.getOutlayCategory_id() == -1l) {
						e = ExceptionEnum.WARM_DATA_EXCEPTION;
						throw new Exception();
					}
					budget.setExecDate(CalendarTool
							.queryToday(CalendarEnum.year_month_date_hour_min_sec));
					// The local insert returns the new row id. Only a positive id goes on to the
					// remote call; otherwise the reply is RUNTIME_EXCEPTION.
					long num = getBudgetService().addBudgetAndRoBackId(budget);
					if (num > 0) {
						budget.setId(num);
						budget.setUserinfo(UserService.GET_USERINFO());
						e = getFinance().addBudget(budget);
						// Any non-zero remote result deletes the local row again, so a budget
						// stays locally only when the server accepted it. Unlike the income and
						// outlay paths, nothing is queued for a later upload.
						if (e.getType() != 0) {
							getBudgetService().deleteById(budget);
						}
					} else {
						e = ExceptionEnum.RUNTIME_EXCEPTION;
					}
				} catch (Exception es) {
					es.printStackTrace();
				} finally {

					Message message = handler.obtainMessage();
					message.obj = e;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void updateBudget(final Handler handler, final Budget budget) {
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			int k = 0;

			public void run() {
				try {
					// The server is updated first, and the local row is changed only when it
					// returns type 0. A failed remote call therefore leaves local data as it was,
					// and obj carries the remote result.
					e = getFinance().updateBudget(budget);
					if (e.getType() == 0) {
						getBudgetService().updateBudget(budget);
					}
				} catch (Exception es) {
					es.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.obj = e;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void deleteBudget(final Handler handler, final Budget budget) {
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			int k = 0;

			public void run() {
				
				// The local delete runs first and outside the try. The remote delete is attempted
				// only when it returns 0; otherwise obj stays null.
				k = getBudgetService().deleteById(budget);
				try {
					if (k == 0) {
						e = getFinance().deleteBudget(budget);
					}
				} catch (Exception es) {
					es.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.obj = e;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	/**
	 * The same message shape is sent on success and on failure. After an exception, obj holds
	 * whatever was assigned before it, which is null if the remote call itself threw.
	 */
	public void getAssessmentType(final Handler handler){
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			public void run() {
				try {
					e = getSychronized().getAllAssessmentName();
					
					Message message = handler.obtainMessage();
					message.obj = e;
					handler.sendMessage(message);
				} catch (Exception es) {
					es.printStackTrace();
					Message message = handler.obtainMessage();
					message.obj = e;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	/**
	 * Ranks last month's local outlay total. This method only fills the user id and the amount,
	 * then the two-argument orderOutlay makes the remote call and replies.
	 */
	public void orderOutlay(final Handler handler) {
		FinanceAmountTop amountTop = new FinanceAmountTop();
		UserInfo userInfo = UserService.GET_USERINFO();
		double money = new OutlayService().sumLastMonthOutlay();
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(money);
		orderOutlay(handler, amountTop);
	}
	/**
	 * Income counterpart of orderOutlay(handler): it uses last month's income sum and delegates to
	 * the two-argument orderIncome.
	 */
	public void orderIncome(final Handler handler) {
		FinanceAmountTop amountTop = new FinanceAmountTop();
		UserInfo userInfo = UserService.GET_USERINFO();
		double money = new IncomeService().sumLastMonthIncome();
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(money);
		orderIncome(handler, amountTop);
	}
	public void saveIncome(final Handler handler, final Income income,
			final UserInfo userInfo) {
		// An explicit exec date is passed through CalendarTool.dateAddsecond, and a missing one
		// becomes the current timestamp. The record date and the mark always take the current
		// time.
		if (income.getExecDate() != null) {
			income.setExecDate(CalendarTool.dateAddsecond(income
					.getExecDate()));
		} else {
			income.setExecDate(CalendarTool
					.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		}
		income.setRecordDate(CalendarTool
				.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		income.setMark(CalendarTool.queryTodayLongTime());
		// Saved locally on the caller's thread, so the outcome can be reported before any network
		// work starts.
		final long id = getIncomeService().save(income);
		try {
			// A failed insert (-1) or a missing category (-1) ends here. what is set to
			// RUNTIME_EXCEPTION's code, arg2 is 0 and obj is 0, and no remote sync starts.
			if (id == -1 || income.getIncomeCategory_id() == -1) {
				ExceptionEnum order = ExceptionEnum.RUNTIME_EXCEPTION;
				Message message = handler.obtainMessage();
				message.what = order.getType();
				message.arg2 = 0;
				message.obj = 0;
				handler.sendMessage(message);
				return;
			} else if (income.getIncomeCategory_id() <= 0) {
				ExceptionEnum order = ExceptionEnum.RUNTIME_EXCEPTION;
				Message message = handler.obtainMessage();
				message.what=order.getType();
				message.obj=0;
				message.arg2=0;
				handler.sendMessage(message);
				return;
			}
		} catch (Exception e) {
			ExceptionEnum order = ExceptionEnum.RUNTIME_EXCEPTION;
			Message message = handler.obtainMessage();
			message.what=order.getType();
			message.obj=0;
			message.arg2=0;
			handler.sendMessage(message);
			e.printStackTrace();
			return;
		}
		// First reply, with what 0, arg2 0 and obj 0, tells the caller the local save worked. The
		// thread below later sends a second reply with arg2 1.
		Message message = handler.obtainMessage();
		message.what=0;
		message.obj=0;
		message.arg2=0;
		handler.sendMessage(message);
		new Thread(new Runnable() {
			Response response = null;
			public void run() {
				try {
					// The local row id is copied onto the income, so the server record and any
					// queued TemporaryData refer to the same row.
					income.setId(id);
					response = getFinance().saveIncome(income, userInfo);
					Message message=null;
					// When compare accepts the server's code, the row is kept and an ADD entry for
					// table income is queued, so uploadData resends it later.
					if (compare(Integer.parseInt(response.getValue()))) {

						TemporaryData data = new TemporaryData();
						data.setId(income.getId());
						data.setStatus(StatusEnum.ADD.getType());
						data.setTableName("income");
						data.setRecord_date(CalendarTool.utilDateToString(new Date()));
						getDataService().save(data);
					}
					else if (Integer.parseInt(response.getValue()) != 0) {
						getIncomeService().delete(income);
					}
				// The second reply always uses what 0 and arg2 1, with obj set to the score the
				// server returned, so the caller can tell it apart from the first reply by arg2.
				message=new Message();
				message.what=0;
				message.obj=response.getScore();
				message.arg2=1;
				handler.sendMessage(message);
				} catch (Exception e) {
					// If no response arrived, obj is 0 instead of a score. what and arg2 match the
					// normal second reply, so the receiver handles both cases the same way.
					Message message=new Message();
					if(response!=null){
						message.obj=response.getScore();
					}else{
						message.obj=0;
					}
					message.arg2=1;
					message.what=0;
					handler.sendMessage(message);
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void saveIncomeRecord(final Handler handler,
			final List<IncomeRecord> list, final UserInfo userInfo) {
		new Thread(new Runnable() {
			ExceptionEnum order = null;

			public void run() {
				try {
					List<IncomeRecord> incomeList = new ArrayList<IncomeRecord>();
					long id = 0;
					// Each record is inserted locally first. The first non-positive id stops the
					// loop with WARM_DATA_EXCEPTION before any remote call, and the rows already
					// inserted in this loop remain.
					for (IncomeRecord record : list) {
						id = getIncomeService().saveRecord(record);
						if (id <= 0) {
							order = ExceptionEnum.WARM_DATA_EXCEPTION;
							throw new Exception();
						}
						record.setId(id);
						incomeList.add(record);
					}
					// All records, now carrying their local ids, go to the server in one call, and
					// its ExceptionEnum becomes obj.
					order = getFinance().saveIncomeRecord(incomeList, userInfo);
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				} catch (Exception e) {
					// obj holds WARM_DATA_EXCEPTION after a failed insert, or null when anything
					// else threw before order was assigned.
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	
	
	public void saveOutlayRecord(final Handler handler,final List<OutlayRecord> list,final UserInfo userInfo){
		new Thread(new Runnable() {
			ExceptionEnum order=null;
			@Override
			public void run() {
				try {
					List<OutlayRecord> recordList=new ArrayList<OutlayRecord>();
					for (OutlayRecord orecord:list) {
						// Follows the same rule as saveIncomeRecord: a non-positive id aborts with
						// WARM_DATA_EXCEPTION, and only a list of fully saved records goes to the
						// server.
						int id = getOutlayService().saveRecord(orecord);
						if (id>0){
							orecord.setId(id);
							Log.i("id:", ""+id);
							recordList.add(orecord);
						}else{
							order=ExceptionEnum.WARM_DATA_EXCEPTION;
							throw new Exception();
						}
					}order= getFinance().saveOutlayRecord(recordList,userInfo);
					Message message=handler.obtainMessage();
					message.obj=order;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message=handler.obtainMessage();
					message.obj=order;
					handler.sendMessage(message);
				}		
			}
		}).start();
		
	}
	

	
	

	public void updateIncome(final Handler handler,final Income income,final UserInfo userInfo){
		// Exec date handling matches saveIncome: a missing date becomes now, and a present one is
		// passed through dateAddsecond. The record date is reset to now.
		if (income.getExecDate()==null)
			income.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		else
			income.setExecDate(CalendarTool.dateAddsecond(income.getExecDate()));
		income.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		 // A non-zero local result is mapped to its ExceptionEnum and sent as the only reply. A
		 // result of 0 sends NOMAIL at once and then updates the server in the background.
		 int num=getIncomeService().update(income);
		 if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 handler.sendMessage(msg);
		 }else{
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.NOMAIL;
			 handler.sendMessage(msg);
			 new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						  ExceptionEnum order=getFinance().updateIncome(income,userInfo);
		            	// Only codes that compare accepts queue an UPDATE entry. There is no
		            	// second reply and no rollback of the local update when the server rejects
		            	// it.
		            	if (compare(order.getType())){
		            		TemporaryData tdata=new TemporaryData();
		            		tdata.setId(income.getId());
		            		tdata.setStatus(StatusEnum.UPDATE.getType());
		            		tdata.setTableName("income");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
		            	}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		 } 
	}
	
	
	public void deleteIncome(final Handler handler,final Income income,final UserInfo userInfo){
		// The local delete runs on the caller's thread, and its return value follows the same rule
		// as updateIncome: 0 is success, anything else is mapped to an ExceptionEnum.
		int num=getIncomeService().delete(income);
		
		if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 handler.sendMessage(msg);
		 }else{
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.NOMAIL;
			 handler.sendMessage(msg);
			 new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						  ExceptionEnum order=getFinance().deleteIncome(income,userInfo);
		            	// When compare accepts the server's code, a DELETE entry keyed by the
		            	// income id is queued, so the next uploadData carries the deletion.
		            	if (compare(order.getType())){
		            		TemporaryData tdata=new TemporaryData();
		            		tdata.setId(income.getId());
		            		tdata.setStatus(StatusEnum.DELETE.getType());
		            		tdata.setTableName("income");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
		            	}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		 } 
		
	
	}
	
	public void saveOutlay(final Handler handler,final Outlay outlay,final UserInfo userInfo){
		if (outlay.getExecDate()!=null)
			outlay.setExecDate(CalendarTool.dateAddsecond(outlay.getExecDate()));
		else
			outlay.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		
		outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		outlay.setMark(CalendarTool.queryTodayLongTime());
		final long id = getOutlayService().save(outlay);
		
		// Continues only when the insert returned an id and a category was chosen. Otherwise one
		// reply is sent, with what set to RUNTIME_EXCEPTION's code and arg2 0.
		if (id!=-1&&outlay.getOutlayCategory_id()!=-1){
			
			// This first reply, with arg2 0, mirrors saveIncome. The worker's reply with arg2 1
			// later carries the server score in obj.
			Message message=handler.obtainMessage();
			message.obj=0;
			message.arg2=0;
			message.what=0;
			handler.sendMessage(message);
			new Thread(new Runnable() {
				Response resp = null;
				@Override
				public void run() {
					try {	
				      	outlay.setId(id);
						resp=getFinance().saveOutlay(outlay,userInfo);
										
						// Codes that compare accepts queue an ADD entry for table outlay. Other
						// non-zero codes delete the local row, and 0 keeps it as synced.
						if (compare(Integer.parseInt(resp.getValue()))){										
							TemporaryData tdata=new TemporaryData();
							LogUtil.i("oraservice saveoutlay", ""+outlay.getId());
							tdata.setId(outlay.getId());
							tdata.setStatus(StatusEnum.ADD.getType());
							tdata.setTableName("outlay");
							Date date = new Date();  
							tdata.setRecord_date(CalendarTool.utilDateToString(date));
							getDataService().save(tdata);
						}else{
							if ( Integer.parseInt(resp.getValue())!=0)
								getOutlayService().delete(outlay);
						}
						Message message=new Message();
						message.obj=resp.getScore();
						message.what=0;
						message.arg2=1;
						LogUtil.d("saveIncome", ""+message.what);
						LogUtil.d("saveIncomes", message.obj.toString());
						handler.sendMessage(message);
					} catch (Exception e) {
						Message message=new Message();
						if (resp!=null)
							message.obj=resp.getScore();
						else
							message.obj=0;
						message.what=0;
						message.arg2=1;
						handler.sendMessage(message);
						e.printStackTrace();
					}
				}
			}).start();
		}else{
			ExceptionEnum order=ExceptionEnum.RUNTIME_EXCEPTION;
			Message message=handler.obtainMessage();
			message.obj=0;
			message.arg2=0;
			message.what=order.getType();
			handler.sendMessage(message);
		}	
	}
	
	public void updateOutlay(final Handler handler,final Outlay outlay,final UserInfo userInfo){
		if (outlay.getExecDate()==null)
			outlay.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		else
			outlay.setExecDate(CalendarTool.dateAddsecond(outlay.getExecDate()));
		outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		Log.i("updateOutlaykk", outlay+"");
		 // As in updateIncome, a local result of 0 triggers an immediate NOMAIL reply and a
		 // background remote update. Any other value is returned as its ExceptionEnum.
		 int num=getOutlayService().update(outlay);
		
		 if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 handler.sendMessage(msg);
		 }else{
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.NOMAIL;
			 handler.sendMessage(msg);
			 new Thread( new Runnable(){

				 @Override
				 public void run() {
					 try{
						 ExceptionEnum order=getFinance().updateOutlay(outlay,userInfo);
						 // Only codes that compare accepts queue an UPDATE entry. Other failures
						 // are logged and the local change stays.
						 if (compare(order.getType())){
		            		TemporaryData tdata=new TemporaryData();
		            		tdata.setId(outlay.getId());
		            		tdata.setStatus(StatusEnum.UPDATE.getType());
		            		tdata.setTableName("outlay");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
						}
						 Log.i("updateOutlay", ""+order);
					 }catch(Exception e){
						 e.printStackTrace();
					 }
				 }
			 }).start();
		 } 
	}
	public void deleteOutlay(final Handler handler,final Outlay outlay,final UserInfo userInfo){
		// Mirrors deleteIncome for table outlay: local delete first, NOMAIL on 0, then a
		// background remote delete that queues a DELETE entry when compare accepts the result.
		int num=getOutlayService().delete(outlay);
		if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 handler.sendMessage(msg);
		 }else{
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.NOMAIL;
			 handler.sendMessage(msg);
			 new Thread( new Runnable(){

				 @Override
				 public void run() {
					 try{
						 ExceptionEnum order=getFinance().deleteOutlay(outlay,userInfo);
						 if (compare(order.getType())){
		            		TemporaryData tdata=new TemporaryData();
		            		tdata.setId(outlay.getId());
		            		tdata.setStatus(StatusEnum.DELETE.getType());
		            		tdata.setTableName("outlay");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
						}
					 }catch(Exception e){
						 e.printStackTrace();
					 }
				 }
			 }).start();
		 } 
		
		
	}
	
	public void updateUserDetail(final UserInfoDetail detail,final Handler handler){
		// A null birthday or the bare time string 00:00:00 is stored as an empty string before
		// saving.
		if (detail.getBorn_day()==null||detail.getBorn_day().trim().equals("00:00:00")){
			detail.setBorn_day("");
		}
		Log.i("OraService.updateUserDetail", detail.toString());
		// Local update first. A non-zero result is returned as its ExceptionEnum with arg2 0, and
		// no remote call is made.
		int num = getUserService().updateUserDetail(detail);
		if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 msg.arg2=0;
			 handler.sendMessage(msg);
		 }else{
			 // arg1 0 and arg2 0 mark the immediate local reply. The worker's reply puts the
			 // server score in arg1 and sets arg2 to 1.
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.NOMAIL;
			 msg.arg1=0;
			 msg.arg2=0;
			 handler.sendMessage(msg);
			 new Thread( new Runnable(){
				 Response response=null;
				 @Override
				 public void run() {
					 try{
						 // A missing second profession is replaced by an empty SecondProfession
						 // object before sending, since the remote update reads it.
						 if (detail.getSec()==null){
							 SecondProfession sec = new SecondProfession();
							 detail.setSec(sec);
						 }
						 response = getUserWarm().updateUserDetail(detail);
						 // When compare accepts the server's code, an UPDATE entry for table
						 // userInfoDetail, keyed by the detail id, is queued.
						 if (compare(Integer.parseInt(response.getValue()))){
							 TemporaryData tdata=new TemporaryData();
		            		tdata.setId(detail.getId());
		            		tdata.setStatus(StatusEnum.UPDATE.getType());
		            		tdata.setTableName("userInfoDetail");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
						 }
						 Message message=new Message();
						 // obj maps the server code to an ExceptionEnum here, whereas saveIncome
						 // and saveOutlay put the score in obj; in this method the score travels
						 // in arg1.
						 message.obj=ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
						 message.arg1=response.getScore();
						 message.arg2=1;
						 LogUtil.d("OraService.updateInfoDetail", ""+Integer.parseInt(response.getValue()));
						 LogUtil.d("OraService.updateInfoDetail", ""+message.arg1);
						 handler.sendMessage(message);
					 }catch(Exception e){
						 Message message=new Message();
						 // Any exception is reported as RUNTIME_EXCEPTION. The score is kept in
						 // arg1 when a response had already arrived, and is 0 otherwise.
						 message.obj=ExceptionEnum.RUNTIME_EXCEPTION;
						 if (response!=null){
							 message.arg1=response.getScore();
						 }else{
							 message.arg1=0;
						 }
						 message.arg2=1;
						 handler.sendMessage(message);
						 e.printStackTrace();
					 }
				 }
			 }).start();
		}
		 
		
	}
	

	/**
	 * Sends every queued TemporaryData change to the server in one batch. The queue is cleared
	 * only when the server answers type 0, so a failed upload leaves it for the next call.
	 */
	public void uploadData(final UserInfo userInfo){
		final CountDownLatch cdl = new CountDownLatch(1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker a Looper for any Handler created on it during the upload.
				Looper.prepare(); 
				try {
					List<TemporaryData> list = getDataService().findAll();
					List<Sports> listss = getSportsService().findAllSports();
					LogUtil.i("oraservice uploadData", listss+"");
					LogUtil.i("oraservice uploadData", list+"");
					List<JSONObject> addList = new ArrayList<JSONObject>();
					List<JSONObject> delList = new ArrayList<JSONObject>();
					List<JSONObject> updateList = new ArrayList<JSONObject>();
					// Each queued row becomes a JSON object keyed by its table name and goes into
					// the add, delete or update list according to its status.
					for(int i=0;i<list.size();i++){				
						JSONObject addjson = new JSONObject();
						JSONObject deljson = new JSONObject();
						JSONObject updatejson = new JSONObject();
						TemporaryData tdata = list.get(i);
						// status 3 marks a deletion, status 1 an addition; anything else is an update
						if(tdata.getStatus()!=3){
							// For adds and updates, the current row is read back by table name and
							// id. A null result leaves that entry out of the batch.
							XMLRead read = new XMLRead();
							JSONObject json = (JSONObject) read.readTempData(tdata.getTableName(), tdata.getId());
							LogUtil.i("oraservice uploadData", json+"");
							if(json!=null){
								if(tdata.getStatus()==1){
									addjson.put(tdata.getTableName(),json);
									addList.add(addjson);
								}else{
									updatejson.put(tdata.getTableName(), json);
									updateList.add(updatejson);
								}								
							}
						}else{
							// Deletes carry only the id under the table name, without reading the
							// row back.
							deljson.put(tdata.getTableName(), tdata.getId());
							delList.add(deljson);
							
						}
					}
					
					// The batch layout is by index: 0 holds the add list, 1 the delete list, 2 the
					// update list, and 3 the user's id, email and password from userToJson.
					JSONArray jsons = new JSONArray();
					jsons.put(0, addList);
					jsons.put(1, delList);	
					jsons.put(2, updateList);						
					jsons.put(3, userToJson(userInfo));
					// Only a type 0 reply clears the whole queue. Any other result keeps every
					// entry, including those sent in this batch.
					if(getFinance().uploadData(jsons).getType()==0){
						getDataService().delAll();
					}
					// Set after the upload attempt whether or not the server accepted it. An
					// exception earlier in the method skips this.
					Naming.budgetArr = true;
		        	cdl.countDown();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();		
	}

	
	

	public void findIncomeByUser(final Handler handler, final UserInfo user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					  ExceptionEnum order=getFinance().findIncomeByUser(user);
		           
		            Message message=handler.obtainMessage();
					message.obj=order;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					//服务器异常
					Message message=handler.obtainMessage();
					// On failure obj is the Integer 1, not an ExceptionEnum, so the receiver must
					// check the type of obj before using it.
					message.obj=1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	
	/**
	 * Dates are sent as epoch milliseconds parsed from the stored date strings. A JSONException
	 * leaves whatever was put before it, and the object is still returned.
	 */
	public JSONObject incomeToJson(Income income){
		JSONObject json = new JSONObject();
		try {
			json.put("id", income.getId());
			json.put("amount", income.getAmount());
			json.put("category_id", income.getIncomeCategory_id());
			json.put("strExecDate", CalendarTool.StringToTimeDate(income.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(income.getRecordDate()).getTime());
			json.put("note", income.getNote());
			json.put("mark", income.getMark());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The debt is embedded as a nested object under the key debt, and the exec date is sent as
	 * epoch milliseconds.
	 */
	public JSONObject assetsToJson(Assets assets){
		JSONObject json = new JSONObject();
		try {
			json.put("id", assets.getId());
			json.put("collection", assets.getCollection());
			json.put("gross_debt", assets.getGross_debt());
			json.put("house_property", assets.getHouse_property());
			json.put("investment", assets.getInvestment());
			json.put("other", assets.getOther());
			json.put("saving", assets.getSaving());
			json.put("securities", assets.getSecurities());
			json.put("strExecDate", CalendarTool.StringToTimeDate(assets.getExec_date()).getTime());
			JSONObject d = debtToJson(assets.getDebt());
			json.put("debt",d);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject debtToJson(Debt debt){
		JSONObject json = new JSONObject();
		try {
			json.put("id", debt.getId());
			json.put("financial_credit", debt.getFinancial_credit());
			json.put("housing_loan", debt.getHousing_loan());
			json.put("other", debt.getOther());
			json.put("strExecDate", CalendarTool.StringToTimeDate(debt.getExec_date()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(debt.getRecord_date()).getTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Sends the same date fields as incomeToJson, but without a mark key.
	 */
	public JSONObject outlayToJson(Outlay outlay){
		JSONObject json = new JSONObject();
		try {
			Log.i("outlayJson", outlay+"");
			json.put("id", outlay.getId());
			json.put("amount", outlay.getAmount());
			json.put("strExecDate", CalendarTool.StringToTimeDate(outlay.getExecDate()).getTime());
			json.put("note", outlay.getNote());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(outlay.getRecordDate()).getTime());
			json.put("category_id", outlay.getOutlayCategory_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Returns null rather than a partial object when a put fails. uploadData and detailToJson
	 * embed the result as it is.
	 */
	public JSONObject userToJson(UserInfo user){
		JSONObject json = new JSONObject();
		try {
			json.put("id", user.getId());
			json.put("email", user.getEmail());
			json.put("password", user.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
			json=null;
		}
		return json;
	}
	
	/**
	 * Any failure inside the calculation yields 0, so callers cannot tell an error from a real
	 * result of zero.
	 */
	public double retireMoney(UserInfoDetail user){
		double d=0;
		try{
			d = RetireMoneyService.countRetireMoney(user);
		}catch(Exception e){
		}
		return d;
	}
	

	public void saveAssets(final Handler handler,final Assets assets,final UserInfo userInfo ) {

		new Thread(new Runnable() {
			ExceptionEnum order=null;
			@Override
			public void run() {
				try {
					
					// One timestamp string is used for the debt's exec and record dates and the
					// assets exec date, so both rows carry the same moment.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
			        Calendar cal= Calendar.getInstance();
			        String date=sdf.format(cal.getTime());
					assets.getDebt().setExec_date(date);
					assets.getDebt().setRecord_date(date);
			        assets.setExec_date(date);
					// The debt is saved first because its id links the two rows: the id is set on
					// the debt and also stored in the assets' gross_debt field.
					int debtId = getAssetsService().saveDebt(assets.getDebt());
					assets.getDebt().setId(debtId);
					assets.setGross_debt(debtId);
					Log.i("debtId", debtId + "");
					long assetsId = getAssetsService().save(assets);
					assets.setId(assetsId);
					 order=getFinance().saveAssets(assets,userInfo);
		            // When compare accepts the server's code, an ADD entry for table assets is
		            // queued. Any other non-zero result deletes the assets row locally.
		            if (compare(order.getType())){
		            	TemporaryData tdata=new TemporaryData();
		            	tdata.setId(assetsId);
		            	tdata.setStatus(StatusEnum.ADD.getType());
		            	tdata.setTableName("assets");
		            	Date date2 = new Date(); 
		            	tdata.setRecord_date(CalendarTool.utilDateToString(date2));
		            	getDataService().save(tdata);
		            }else if (order.getType()!=0){
		            	getAssetsService().deleteAssets(assets);
		            }
					
					Message msg = handler.obtainMessage();
					msg.obj = order;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = order;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	public double sumAssets(String year){
		return getAssetsService().sumAssets(year);
	}
	
	public void orderAssets(final Handler handler,final String date){
		final FinanceAmountTop amountTop = new FinanceAmountTop();
		final UserInfo userInfo = UserService.GET_USERINFO();
		// date must be a year in digits. Integer.parseInt throws on anything else, and it does so
		// on the caller's thread before any worker starts.
		amountTop.setYear(Integer.parseInt(date));
		// This sum is only a starting value: the three-argument orderAssets recomputes it on its
		// worker thread and overwrites the amount.
		final double simpleAmount=new AssetsService().sumAssets(date);
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(simpleAmount);
		orderAssets(handler, amountTop,date);
	}

	
	/**
	 * Starts the asynchronous ranking and returns the local assets total straight away, so the
	 * caller has a figure before the ranking message arrives.
	 */
	public double orderAssetsPlusSum(final Handler handler,final String date){
		
		orderAssets(handler, date);
		return getAssetsService().sumAssets(date);
	}
	

	
	public List<Income> findAllIncomes() {
		return getIncomeService().findAllIncomes();
	}
	
	
	public List<Income> findIncomesByDate(String begin_date, String exec_date) {
		return getIncomeService().findIncomesByDate(begin_date,exec_date);
	}
	
	public double sumLastMonthIncome(){	
		return getIncomeService().sumLastMonthIncome();
	}
	
	public double sumIncomeByCateogoryId(int incomeCategory_id) {
		return getIncomeService().queryIncomeByCateogoryId(incomeCategory_id);
	}
	
	public void orderThisMonthIncome(final Handler handler){
		final FinanceAmountTop amountTop = new FinanceAmountTop();
		final UserInfo userInfo = UserService.GET_USERINFO();
		double amount=new IncomeService().queryThisMonthIncome();
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(amount);
		// dateType 1 marks the amount as this month's. orderByDimension sends dateType 0 with the
		// last-month amounts.
		amountTop.setDateType(1);
		orderIncome(handler, amountTop);
	}
	/**
	 * 本月支出
	 */
	public void orderThisMonthOutlay(final Handler handler) {
		final FinanceAmountTop finance = new FinanceAmountTop();
		UserInfo userInfo = UserService.GET_USERINFO();
		OutlayService outlayService = new OutlayService();
		double amount = outlayService.queryThisMonthOutlay();
		finance.setUserId(userInfo.getId() + "");
		finance.setAmount(amount);
		finance.setDateType(1);
		orderOutlay(handler, finance);
	}

	public List<Outlay> findAllOutlays() {
		return getOutlayService().findAllOutlays();
	}

	/**
	 * 通过id查找消费记录
	 */
	public Outlay findOutlayById(int id) {
		return getOutlayService().findOutlayById(id);
	}

	public String sumAmountsFromOutlaysByDate(String begin_date, String exec_date) {
		return getOutlayService().sumAmountsFromOutlaysByDate(begin_date, exec_date);
	}

	/**
	 * 通过日期查找支出记录
	 */
	public List<Outlay> findOutlaysByDate(String begin_date, String exec_date) {
		return getOutlayService().findOutlaysByDate(begin_date, exec_date);
	}

	/**
	 * 统计上个月的总支出金额。
	 */
	public double sumLastOutlayAmount() {
		return getOutlayService().sumLastMonthOutlay();
	}

	/**
	 * 统计上个月最大支出类型并返回对象。
	 */
	public OutlayCategoryMax sumLastMonthMaxOutlayCategory() {
		return getOutlayService().maxOutlayCategoryLastMonth();
	}

	public List<IncomeCategory> findAllIncomeCategorys() {
		return getIncomeCategory().findAllIncomeCategorys();
	}

	/**
	 * 通过id查找收入类型
	 */
	public List<IncomeCategory> findIncomeCategoryById(int id) {
		return getIncomeCategory().findIncomeCategoryById(id);
	}

	/**
	 * 通过name查找收入类型
	 */
	public IncomeCategory findIncomeCategoryByName(String name) {
		return getIncomeCategory().findIncomeCategoryByName(name);
	}

	public List<OutlayCategory> findOutlayCategory() {
		return getOutlayCategory().findOutlayCategory();
	}

	public OutlayCategory findOutlayCategoryById(int id) {
		return getOutlayCategory().findOutlayCategoryById(id);
	}

	public OutlayCategory findOutlayCategoryByName(String name) {
		return getOutlayCategory().findOutlayCategoryByName(name);
	}

	/**
	 * Hands the magnets to ThreadRun.ThreadRunXML and always returns null, so results do not come
	 * back through the return value.
	 */
	public List<MagnetBack> flushSychronized(List<Magnet> magnets) {
		ThreadRun.ThreadRunXML(magnets);
		return null;
	}

	public IncomeCategoryService getIncomeCategory() {
		if (incomeCategory == null) {
			incomeCategory = new IncomeCategoryService();
		}
		return incomeCategory;
	}

	public OutlayCategoryService getOutlayCategory() {
		if (outlayCategory == null) {
			outlayCategory = new OutlayCategoryService();
		}
		return outlayCategory;
	}

	/**
	 * secondProfession and born_city are sent as ids only, so getSec() and getBorn_city() must be
	 * non-null. userInfo is nested through userToJson. Any JSONException returns null.
	 */
	public JSONObject detailToJson(UserInfoDetail userInfoDetail) {
		JSONObject result = new JSONObject();
		try {
			result.put("petName", userInfoDetail.getPetName());
			result.put("age", userInfoDetail.getAge());
			result.put("sex", userInfoDetail.getSex());
			result.put("id", userInfoDetail.getId());
			result.put("city", userInfoDetail.getCity_id());

			result.put("dataCash", userInfoDetail.getDataCash());
			result.put("experienceValue", userInfoDetail.getExperienceValue());
			result.put("waste", userInfoDetail.getWaste());
			result.put("weight", userInfoDetail.getWeight());
			result.put("heighly", userInfoDetail.getHeighly());
			result.put("born_day", userInfoDetail.getBorn_day());

			result.put("secondProfession", userInfoDetail.getSec().getId());

			result.put("born_city", userInfoDetail.getBorn_city().getId());
			result.put("userInfo", userToJson(userInfoDetail.getUserInfo()));
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	public JSONObject professionToJson(String name) {
		JSONObject result = new JSONObject();
		try {
			result.put("name", name);
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	public JSONObject cityTojson(City city) {
		JSONObject result = new JSONObject();
		try {
			result.put("name", city.getName());
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	public OutlayService getOutlayService() {
		if (outlayService == null) {
			outlayService = new OutlayService();
		}
		return outlayService;
	}

	public AssetsService getAssetsService() {
		if (assetsService == null) {
			assetsService = new AssetsService();
		}
		return assetsService;
	}

	/**
	 * Queue of unsynced changes shared by all the write methods in this class and drained by
	 * uploadData.
	 */
	private TemporaryDataService getDataService() {
		if (dataService == null) {
			dataService = new TemporaryDataService();
		}
		return dataService;
	}

	public IncomeService getIncomeService() {
		if (incomeService == null) {
			incomeService = new IncomeService();
		}
		return incomeService;
	}

	/**
	 * Remote helper for account, picture, message, device and suggestion calls.
	 */
	private SychronizedUser getUserWarm() {
		if (userWarm == null) {
			userWarm = new SychronizedUser();
		}
		return userWarm;
	}

	private SychronizedWeatherReport getWeatherReport() {
		if (weatherReport == null) {
			weatherReport = new SychronizedWeatherReport();
		}
		return weatherReport;
	}

	/**
	 * Remote helper used by every finance write and ranking call in this class.
	 */
	private SychronizedFinance getFinance() {
		if (finance == null) {
			finance = new SychronizedFinance();
		}
		return finance;
	}

	private PsychologicalSychronized getSychronized() {
		if (sychronized == null) {
			sychronized = new PsychologicalSychronized();
		}
		return sychronized;
	}

	/**
	 * 获取心理测评问题集合
	 */
	public void getpsychologicalquestionstest(final Handler handler, final int warmId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A fresh helper is created per call here instead of the cached one from
				// getSychronized.
				PsychologicalSychronized pd = new PsychologicalSychronized();
				try {
					@SuppressWarnings("unchecked")
					ArrayList<PsychologicalAssessmentQuestion> paqs = (ArrayList<PsychologicalAssessmentQuestion>) pd.FromWarmToQestionsByAssId(warmId);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = paqs;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					// A connection error puts the numeric code from the exception's value in what,
					// and a JSON error uses JSON_EXCEPTION's code. Success uses what 0 with the
					// question list in obj.
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 上传心理测试结果，并返回系统建议。
	 */
	public void uploadpsychologicaltestanswer(final Handler handler, final ArrayList<PsychologicalAssessmentAnswer> paas) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					PsychologicalAssessmentSuggest pas = new PsychologicalSychronized().receiveSuggestResultForUser(paas);
					// getShareUrl is read here for the log, so a null suggestion ends in the catch
					// and is reported as what 1.
					Log.i("PsychologicalAssessmentSuggest", pas.getShareUrl());
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = pas;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 获取用户上一年度的工资总额
	 */
	public double sumWages() {
		String lastYear = getLastYear();
		// Sums last year's incomes for the category string XMLRead returns for key 0. sumNotWages
		// uses key 1, and sumTotalIncome and growthRate pass null.
		String category = getXmlRead().readIncomeCategory("0");
		return getIncomeService().sumIncome(lastYear, category);
	}

	public int findIncomeRecordTime() {
		String lastYear = getLastYear();
		return getIncomeService().findRecordTime(lastYear);
	}

	public int findOutlayRecordTime() {
		String lastYear = getLastYear();
		return getOutlayService().findRecordTime(lastYear);
	}

	/**
	 * 获取用户上一年度的非工资总额
	 */
	public double sumNotWages() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory("1");
		return getIncomeService().sumIncome(lastYear, category);
	}

	/**
	 * 获取用户上一年度的总收入
	 */
	public double sumTotalIncome() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory(null);
		return getIncomeService().sumIncome(lastYear, category);
	}

	/**
	 * 获取上一年度的收入增长率
	 */
	public double growthRate() {
		String lastYear = getLastYear();
		String category = getXmlRead().readIncomeCategory(null);
		return getIncomeService().growthRate(lastYear, category);
	}

	/**
	 * 获取用户上一年度的基本支出总额
	 */
	public double sumBasicOutlay() {
		String lastYear = getLastYear();
		String category = getXmlRead().readOutlayCategory("0");
		return getOutlayService().sumOutlay(lastYear, category);
	}

	/**
	 * 获取用户上一年度的总支出
	 */
	public double sumTotalOutlay() {
		String lastYear = getLastYear();
		String category = getXmlRead().readOutlayCategory(null);
		return getOutlayService().sumOutlay(lastYear, category);
	}

	/**
	 * 获取收入支出率
	 */
	public double getIncomeOutlayRate() {
		double outlay = sumTotalOutlay();
		double incomes = sumTotalIncome();
		// Last year's outlay as a percentage of income, rounded by getTwoValue. For example, 3000
		// of outlay over 12000 of income gives 25.0. Zero income returns 0 instead of dividing.
		return incomes == 0 ? 0 : CommonTools.getTwoValue(outlay / incomes * 100);
	}

	/**
	 * 获取基本支出比例
	 */
	public double getOutlayRate(String lastYear) {
		double basicOutlay = sumBasicOutlay();
		double totalOutlay = sumTotalOutlay();
		// Last year's basic outlay as a percentage of total outlay. For example, 1500 of 6000
		// gives 25.0, and a zero total returns 0.
		return totalOutlay == 0 ? 0 : CommonTools.getTwoValue(basicOutlay / totalOutlay * 100);
	}

	/**
	 * 获取本月预算
	 */
	public double getThisMonthBudget() {
		// getMonth is 1-based, so BudgetService is asked for the month in its usual numbering,
		// with January as 1.
		return getBudgetService().getMonthBudget(getYear(), getMonth());
	}

	/**
	 * 收入排名
	 */
	public void orderIncome(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The server returns the user's rank as a numerator and a denominator. Both
					// are stored as a UserOrder through saveUserOrder, which runs on this same
					// thread, so the rank is saved before the reply is sent.
					FinanceUp financeUp = getFinance().lastMonthFinanceIncome(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					userOrder.setNote("本月收入排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 支出排名
	 */
	public void orderOutlay(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Same flow as orderIncome. The success message leaves what at its default of
					// 0 from obtainMessage.
					FinanceUp financeUp = getFinance().lastMonthFinanceOutlay(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					userOrder.setNote("本月支出排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderAssets(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Recomputes the assets total for date on this thread, overwriting whatever
					// amount the caller had set.
					AssetsService assetsService = new AssetsService();
					double assets = assetsService.sumAssets(date);
					finance.setAmount(assets);
					Log.i("Asset=============", finance.getAmount() + "");
					FinanceUp financeUp = getFinance().orderAssets(finance);
					Log.i("Denominator", financeUp.getDenominator() + "");
					Log.i("Numerator", financeUp.getNumerator() + "");

					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					// what is the parsed error code and obj the raw exception value, so the
					// receiver can read either.
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					msg.obj = e.getValue();
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void lastMonthOrderIncome(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Fills the caller's FinanceAmountTop in place with the user id and last
					// month's local income. No UserOrder is saved on this path.
					finance.setUserId(UserService.GET_USERINFO().getId() + "");
					IncomeService incomeService = getIncomeService();
					double lastMonthIncome = incomeService.sumLastMonthIncome();
					finance.setAmount(lastMonthIncome);
					FinanceUp monthFinanceIncome = getFinance().lastMonthFinanceIncome(finance);
					Message msg = handler.obtainMessage();
					msg.obj = monthFinanceIncome;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void LastMonthOrderOutlay(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Outlay counterpart of lastMonthOrderIncome. It also mutates the caller's
					// object and saves no UserOrder.
					OutlayService outlayService = getOutlayService();
					double lastMonthOutlay = outlayService.sumLastMonthOutlay();
					finance.setAmount(lastMonthOutlay);
					finance.setUserId(UserService.GET_USERINFO().getId() + "");
					FinanceUp monthFinanceOutlay = getFinance().lastMonthFinanceOutlay(finance);
					Message msg = handler.obtainMessage();
					msg.obj = monthFinanceOutlay;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderNetAssets(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AssetsService assetsService = new AssetsService();
					double netAssets = assetsService.sumNetAssets(date);
					finance.setAmount(netAssets);
					FinanceUp orderNetAssets = getFinance().orderNetAssets(finance);
					Message msg = handler.obtainMessage();
					msg.obj = orderNetAssets;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any failure sends the Integer 0 in obj with what left at 0, so the receiver
					// tells success from failure by the type of obj.
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = 0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderAssetsDebt(final Handler handler, final FinanceAmountTop finance, final String date) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AssetsService assetsService = new AssetsService();
					double assetsDebt = assetsService.sumAssetsDebt(date);
					finance.setAmount(assetsDebt);
					FinanceUp orderAssetsDebt = getFinance().orderAssetsDebt(finance);
					Message msg = handler.obtainMessage();
					msg.obj = orderAssetsDebt;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Same failure convention as orderNetAssets: the Integer 0 in obj, with what
					// 0.
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = 0;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void orderBudget(final Handler handler, final FinanceAmountTop finance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Works like orderIncome but for budgets, and the rank is saved as a UserOrder
					// before replying.
					FinanceUp financeUp = getFinance().orderBudgets(finance);
					UserOrder userOrder = new UserOrder();
					userOrder.setDenominator(financeUp.getDenominator());
					userOrder.setNumerator(financeUp.getNumerator());
					userOrder.setNote("本月预算排名:" + finance.getCaption() + userOrder.getOrder());
					saveUserOrder(userOrder, handler);
					Message msg = handler.obtainMessage();
					msg.obj = financeUp;
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public double financeFree() {
		double findNotWages = sumNotWages();
		double findWages = sumBasicOutlay();
		// Last year's non-wage income as a percentage of basic outlay. For example, 2000 against
		// 8000 gives 25.0. Zero basic outlay returns 0.
		return findWages == 0 ? 0 : CommonTools.getTwoValue(findNotWages / findWages * 100);
	}
	public void orderByDimensionWithCurDate(final Handler handler,final FinanceAmountTop finance) {
		// Passes today's date, formatted as yyyy-MM-dd, to orderByDimension for the asset-based
		// rankings.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		String date=simpleDateFormat.format(new Date());
		orderByDimension(handler, finance, date);
	}

    public void orderByDimension(final Handler handler, final FinanceAmountTop top, final String date) {
        new Thread(new Runnable() {
            int order = 0;

            @Override
            public void run() {
                try {
                    // Collects six rankings in a fixed order: last month's income, last month's
                    // outlay, net assets, debt, total assets and budget. The receiver gets the
                    // list in obj in that order.
                    List<FinanceUp> tops = new ArrayList<FinanceUp>();
                    UserInfo userInfo = UserService.GET_USERINFO();
                    // One FinanceAmountTop is reused for every call. Each step overwrites amount
                    // before its request, and later steps carry over earlier fields such as the
                    // user id and dateType 0.
                    top.setUserId(userInfo.getId() + "");
                    double amount = new IncomeService().sumLastMonthIncome();
                    top.setAmount(amount);
                    top.setDateType(0);
                    FinanceUp financeUp_income = OraService.this.getFinance().lastMonthFinanceIncome(top);
                    Log.i("aaa", financeUp_income.getNumerator() + "");
                    Log.i("aaa", financeUp_income.getDenominator() + "");
                    financeUp_income.setName("上月收入");
                    tops.add(financeUp_income);
                    double amount_outlay = new OutlayService().sumLastMonthOutlay();
                    top.setAmount(amount_outlay);
                    top.setDateType(0);
                    FinanceUp financeUp_outlay = OraService.this.getFinance().lastMonthFinanceOutlay(top);
                    Log.i("aaa", financeUp_outlay.getNumerator() + "");
                    Log.i("aaa", financeUp_outlay.getDenominator() + "");
                    financeUp_outlay.setName("上月支出");
                    tops.add(financeUp_outlay);
                    top.setAmount(new AssetsService().sumNetAssets(date));
                    FinanceUp finance_clean = OraService.this.getFinance().orderNetAssets(top);
                    Log.i("aaa", finance_clean.getNumerator() + "");
                    Log.i("aaa", finance_clean.getDenominator() + "");
                    finance_clean.setName("净资产");
                    tops.add(finance_clean);
                    top.setAmount(new AssetsService().sumAssetsDebt(date));
                    Log.i("aaa", top.getAmount() + "");
                    FinanceUp financeUp_del = OraService.this.getFinance().orderAssetsDebt(top);
                    Log.i("aaa", financeUp_del.getNumerator() + "");
                    Log.i("aaa", financeUp_del.getDenominator() + "");
                    financeUp_del.setName("负债");
                    tops.add(financeUp_del);
                    top.setAmount(new AssetsService().sumAssets(date));
                    FinanceUp financeUp_Assets = OraService.this.getFinance().orderAssets(top);
                    Log.i("aaa", financeUp_Assets.getNumerator() + "");
                    Log.i("aaa", financeUp_Assets.getDenominator() + "");
                    financeUp_Assets.setName("总资产");
                    tops.add(financeUp_Assets);
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based here, unlike getMonth, and the same value is
                    // passed both to getMonthBudget and to setMonth.
                    int month = cal.get(Calendar.MONTH);
                    top.setAmount(new BudgetService().getMonthBudget(year, month));
                    top.setYear(year);
                    top.setMonth(month);
                    FinanceUp financeUp = OraService.this.getFinance().orderBudget(top);
                    Log.i("aaa", financeUp.getNumerator() + "");
                    Log.i("aaa", financeUp.getDenominator() + "");
                    financeUp.setName("上月预算");
                    tops.add(financeUp);

                    Message message = handler.obtainMessage();
                    message.obj = tops;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    // A failure in any step discards the partial list and sends the Integer 0 in
                    // obj.
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).

                start();

    }

    public List<Province> getProvinces() {

        return XMLRead.queryProvinces();

    }

    public List<Province> getProvincesWeather() {

        return XMLRead.queryProvincesCityWeather();

    }

    public List<Province> getProvincePlus() {

        // Reads provinces from XML, passes the list to CityService.GETPROVINCE and returns that
        // same list object. getProvince does the same through GETPROVINCES.
        List<Province> list = XMLRead.queryProvinces();

        CityService.GETPROVINCE(list);

        return list;

    }

    public List<Province> getProvince() {

        List<Province> list = XMLRead.queryProvinces();

        CityService.GETPROVINCES(list);

        return list;

    }

    public List<Profession> getProfessions() {

        // Same pattern for professions: the list read from XML passes through
        // CityService.GETFROFESSION and is returned as the same object.
        List<Profession> list = XMLRead.ReadIndustry();
        CityService.GETFROFESSION(list);
        return list;

    }

    public List<Profession> getProfession() {

        List<Profession> list = XMLRead.ReadIndustry();
        CityService.GETFROFESSIONS(list);
        return list;

    }

    public List<Industry> getIndustry() {
        CityService cs = new CityService();
        List<Industry> list = null;
        // Returns null when the industry query throws, so callers must handle a null list.
        try {
            list = cs.queryIndustry();
            CityService.GETINDUSTRY(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getLastYear() {
        // Current calendar year minus one, as a string. It is the period used by all the last-year
        // sums and rates above.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(cal.YEAR);
        year--;
        return String.valueOf(year);
    }

    public List<IncomeOutlay> sumByExecDateDetail() {
        OutlayService os = this.getOutlayService();
        return os.sumIncomeOutlayByDetail();

    }


    public java.util.List<Waste> sumInomceOutlayByDateDesc() {
        OutlayService os = this.getOutlayService();
        return os.sumInomceOutlayByDateDesc();
    }

    public void deleteIncomOoutById(IncomeOutlay waste) {
        // Type 0 is an outlay and type 1 an income; any other type does nothing. Replies go to the
        // field handler, which only logs them.
        int num = waste.getType();
        switch (num) {
            case 0:
                Outlay outlay = new Outlay(waste.getId());
                this.getOutlayService().delete(outlay);
                this.deleteOutlay(handler, outlay, UserService.GET_USERINFO());
                break;
            case 1:
                Income income = new Income(waste.getId());
                this.getIncomeService().delete(income);
                this.deleteIncome(handler, income, UserService.GET_USERINFO());
                break;
        }
    }

    public void deleteDietOrSports(DietSportDetail waste) {
        // Type 0 deletes a diet and type 1 a sports entry. deleteDietOrSport below uses 1 for
        // sports and 2 for diet, so each method expects its own type coding.
        int num = waste.getType();
        switch (num) {
            case 0:
                Diet diet = new Diet();
                diet.setId(waste.getId());
                deleteDiet(handler, diet);
                break;
            case 1:
                Sports sports = new Sports();
                sports.setId(waste.getId());
                deleteSports(handler, sports);
                break;
        }

    }

    public void deleteDietOrSport(DietSports ds) {
        int num = ds.getType();
        switch (num) {
            case 1:
                Sports sports = new Sports();
                sports.setId(ds.getId());
                deleteSports(handler, sports);
                break;
            case 2:
                Diet diet = new Diet();
                diet.setId(ds.getId());
                deleteDiet(handler, diet);
                break;
        }
    }

    public int findAssetsByDate() {
        Calendar cal = Calendar.getInstance();
        // Returns the number of assets rows the service finds for the current year.
        int year = cal.get(Calendar.YEAR);
        return this.getAssetsService().findByDate(year + "");
    }

    /**
     * Order matters: the debt is updated, then the assets row locally, then remotely. The UPDATE
     * record is written only when compare accepts the remote result. It carries the assets id and
     * the table name.
     */
    public void updateAssets(final Handler handler, final Assets assets, final UserInfo userInfo) {
        new Thread(new Runnable() {
            ExceptionEnum order = null;

            @Override
            public void run() {
                try {

                    OraService.this.getAssetsService().updateDebt(assets.getDebt());
                    OraService.this.getAssetsService().update(assets);
                    order = OraService.this.getFinance().updateAssets(assets, userInfo);
                    if (compare(order.getType())) {
                        TemporaryData data = new TemporaryData();
                        data.setId(assets.getId());
                        data.setStatus(StatusEnum.UPDATE.getType());
                        data.setTableName("assets");
                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                        OraService.this.getDataService().save(data);
                    }
                    // The reply is sent whether the remote call succeeded or not. obj is the
                    // remote ExceptionEnum, or null when a local update threw before the remote
                    // call.
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    public boolean hasThisYearAssest() {

        // True when at least one assets row exists for the current year. saveOrUpdate relies on
        // this to choose an update over an insert.
        Calendar cal = Calendar.getInstance();
        int rows = this.getAssetsService().findByDate(cal.get(cal.YEAR) + "");
        if (rows > 0) {
            return true;
        } else {
            return false;
        }

    }

    public Assets thisYearAssest() {
        Calendar cal = Calendar.getInstance();

        return this.getAssetsService().findAssetsByDate(cal.get(cal.YEAR) + "");
    }

    public void randomMsg(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure sends an empty string in obj, so the receiver always gets a
                    // String.
                    String msg = getUserWarm().randomMsg();
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void post(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // what 0 carries the posted text in obj, and what -1 marks any failure, with
                    // obj left empty.
                    String msg = getUserWarm().post();
                    Log.i("post======================:",msg);
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.what = -1;
                    handler.sendMessage(message);
                }

            }
        }).start();

    }


    public void saveOrUpdate(Assets assets) {
        // The year check decides whether the row is updated or created. Replies go to the field
        // handler, so the caller gets nothing back.
        if (this.hasThisYearAssest()) {
            UserInfo userInfo = UserService.GET_USERINFO();
            this.updateAssets(handler, assets, userInfo);
        } else {
            UserInfo userInfo = UserService.GET_USERINFO();
            this.saveAssets(handler, assets, userInfo);
        }

    }

    public void deleteAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure sends an empty string instead of an ExceptionEnum in obj.
                    ExceptionEnum order = getUserWarm().deleteAllData();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public List<Bill> queryBills() {
        return this.getIncomeService().bill();
    }

    public void getAllHeat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {
                    // The newest date stored in the local food table is handed to the food heat
                    // sync call. The reply goes to the field handler.
                    String foodDate = getFoodHeatService().getMaxDate();
                    order = getSychronizedHealth().getAllFoodHeat(foodDate);
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
        // The sports thread runs in parallel with the food thread and posts a message only when it
        // fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {
                    String sportsDate = getSportsHeatService().getMaxDate();
                    getSychronizedHealth().getAllSportsHeat(sportsDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void saveDiet(final Handler handler, final Diet diet) {
        // Exec and record dates are always set to now. saveDietList keeps dates the caller
        // supplied instead.
        diet.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
        diet.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {

                    long id = OraService.this.getDietService().saveDiet(diet);
                    diet.setId(id);
                    // A non-positive local id gives RUNTIME_EXCEPTION, and no remote call is made.
                    if (id <= 0) {
                        order = ExceptionEnum.RUNTIME_EXCEPTION;
                    } else {

                        order = OraService.this.getSychronizedHealth().saveDiet(diet);
                        // When compare accepts the server's code, an ADD entry for table diet is
                        // queued. Other non-zero codes delete the local row.
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        } else if (order.getType() != 0) {
                            OraService.this.getDietService().deleteDiet(diet);
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void saveDietList(final Handler handler, final List<Diet> list) {
        final JSONArray arr = new JSONArray();
        for (Diet diet : list) {
            // Entries without an exec date get now for both dates. Entries with one have their
            // exec and record dates passed through dateAddsecond, so getRecordDate must be set as
            // well.
            if (diet.getExecDate() == null) {
                diet.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
                diet.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
            } else {
                diet.setExecDate(CalendarTool.dateAddsecond(diet.getExecDate()));
                diet.setRecordDate(CalendarTool.dateAddsecond(diet.getRecordDate()));
            }

            // Each diet is saved locally and gets its own immediate reply: WARM_DATA_EXCEPTION
            // when the id is not positive, otherwise NOMAIL with arg2 0.
            long id = this.getDietService().saveDiet(diet);
            diet.setId(id);
            if (id <= 0) {
                ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
                Message message = handler.obtainMessage();
                message.obj = order;
                handler.sendMessage(message);
            } else {
                ExceptionEnum order = ExceptionEnum.NOMAIL;
                Message message = handler.obtainMessage();
                message.obj = order;
                message.arg2 = 0;
                handler.sendMessage(message);
            }
            final JSONObject obj = this.dietToJson(diet);
            arr.put(obj);
        }


        // One remote call sends the whole array, and its single result applies to every diet in
        // the list.
        new Thread(new Runnable() {
            Response response = null;

            @Override
            public void run() {

                try {
                    LogUtil.i("oraService saveDietList", list + "[[[[[[[[[[[");
                    response = OraService.this.getSychronizedHealth().saveDiets(arr);
                    // When compare accepts the result, an ADD entry is queued for each diet.
                    // Another non-zero code deletes every diet in the list locally.
                    if (compare(Integer.parseInt(response.getValue()))) {
                        for (Diet diet : list) {
                            TemporaryData data = new TemporaryData();

                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } else if (Integer.parseInt(response.getValue()) != 0) {
                        for (Diet diet : list) {
                            OraService.this.getDietService().deleteDiet(diet);
                        }
                    }
                    Message message = new Message();

                    // Final reply: obj is the mapped ExceptionEnum, arg1 the server score, and
                    // arg2 1.
                    message.obj = ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
                    message.arg2 = 1;
                    message.arg1 = response.getScore();
                    LogUtil.d("OraService.saveDietSports", Integer.parseInt(response.getValue()) + "");
                    LogUtil.d("OraService.saveDietSports", response.getScore() + "");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    // With no response, the reply is RUNTIME_EXCEPTION with a score of 0. With
                    // one, its code and score are kept.
                    if (response == null) {
                        message.obj = ExceptionEnum.RUNTIME_EXCEPTION;
                        message.arg1=0;
                    } else {
                        message.obj = ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
                        message.arg1=response.getScore();
                    }
                    message.arg2 = 1;

                    handler.sendMessage(message);
                }
            }
        }).

                start();
    }


    public void updateDiet(final Handler handler, final Diet diet) {


        int status = this.getDietService().updateDiet(diet);

        // Here a local update counts as successful only when it returns a positive value, whereas
        // deleteDiet expects 0.
        if (status <= 0) {
            ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
        } else {
            ExceptionEnum order = ExceptionEnum.NOMAIL;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExceptionEnum order = OraService.this.getSychronizedHealth().updateDiet(diet);
                        // When compare accepts the server's code, an UPDATE entry for table diet
                        // is queued. There is no rollback and no second reply.
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.UPDATE.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void deleteDiet(final Handler handler, final Diet diet) {
        int status = this.getDietService().deleteDiet(diet);
        // Any non-zero local result is treated as failure, and no remote delete follows.
        if (status != 0) {
            ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
        } else {
            ExceptionEnum order = ExceptionEnum.NOMAIL;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExceptionEnum order = OraService.this.getSychronizedHealth().deleteDiet(diet);
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.DELETE.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
	/**
	 * 统计今天的饮食和运动类型 返回一个提示值
	 * 
	 * 
	 */

	public DietSportsType calDietSportsType(){
		Date date=new Date();
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);
		// Today's per-type totals come from diets first, and the sports totals are then added into
		// the same DietSportsType object.
		DietSportsType dietSportsType=getDietService().sumTodayDietByType(beginDate, endDate);
		getSportsService().sumTodaySportsByType(dietSportsType, beginDate, endDate);
		LogUtil.i("oraService caldiettype", dietSportsType.toString());
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
	  double	personal=getDietService().dayPersonalCalorie(userInfoDetail);
	   double diet=sumTodayUptake();
	  double sum=sumTodayConsume();
	   // The allowance is the personal daily calorie figure plus today's exercise. For example,
	   // 1800 plus 300 gives 2100, and an intake of 2400 then passes the excess of 300 to
	   // attention.
	   double total=personal+sum;
	  		LogUtil.i("oraService caldietsportstype",diet+"");
	  		/**消耗*/
			LogUtil.i("oraService caldietsportstype", sum+"");
			/**个人总计*/
			LogUtil.i("oraService caldietsportstype", total+"");
		if (diet> total) {
			/***氧化圈提示用户过量*/
			String fo=attention(diet-total);
			dietSportsType.setPoint(fo);
		}else {
			String fo="最近表现不错嘛，加油加油，要保持健美的身材！";
			dietSportsType.setPoint(fo);
		}
		
		return dietSportsType;
	}
	/**
	 * 这个方法是加载查看选择的某天的饮食/运动状态
	 * @param date
	 * @return
	 */
	public DietSportsType calDietSportsTypeByDate(String date){
		SimpleDateFormat sdf=CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal=Calendar.getInstance();
		// Begin and end both start as the same current moment, so a date that fails to parse gives
		// a zero-length range instead of an exception.
		Date beginDate=cal.getTime();
		try {
			 beginDate=CalendarTool.getDayBeginTime(sdf.parse(date));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		Date endDate=cal.getTime();
		try {
			 endDate=CalendarTool.getDayEndTime(sdf.parse(date));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		LogUtil.i("oraservice caldietspd",beginDate+"");
		LogUtil.i("oraservice caldietspd",endDate+"");
		DietSportsType dietSportsType=getDietService().sumTodayDietByType(beginDate, endDate);
		getSportsService().sumTodaySportsByType(dietSportsType, beginDate, endDate);
		LogUtil.i("oraService caldiettype", dietSportsType.toString());
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
	  double	personal=getDietService().dayPersonalCalorie(userInfoDetail);
	   // Unlike calDietSportsType, intake and exercise here come from the parsed day's range
	   // rather than from today.
	   double diet=getDietService().calCalorie(beginDate, endDate);
	  double sum=getSportsService().calCalorie(beginDate, endDate);
	   double total=personal+sum;
	  		LogUtil.i("oraService caldietsportstype",diet+"");
	  		/**消耗*/
			LogUtil.i("oraService caldietsportstype", sum+"");
			/**个人总计*/
			LogUtil.i("oraService caldietsportstype", total+"");
		if (diet> total) {
			/***氧化圈提示用户过量*/
			String fo=attention(diet-total);
			dietSportsType.setPoint(fo);
		}else {
			String fo="最近表现不错嘛，加油加油，要保持健美的身材！";
			dietSportsType.setPoint(fo);
			
			
		}
		
		return dietSportsType;
	}
	public boolean warning(){
		// Same test as isCalStateWarning: true when today's intake exceeds the personal daily
		// figure plus today's exercise calories.
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
		/**个人基本代谢*/
		double	  personal=getDietService().dayPersonalCalorie(userInfoDetail);
		/**运动消耗*/
		  double sport=sumTodayConsume();
		 double diet=sumTodayUptake();
		     /**个人总计*/
		   double total=personal+sport;
		return diet>total;
	}
	/**
	 * 判断是否摄入多于消耗
	 * 
	 * 
	 */
    public boolean isCalStateWarning() {
    	// Makes the same comparison as warning and also logs the three figures it used.
    	UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
		/**个人基本代谢*/
		double	  personal=getDietService().dayPersonalCalorie(userInfoDetail);
		/**运动消耗*/
		  double sport=sumTodayConsume();
		 double diet=sumTodayUptake();
		     /**个人总计*/
		   double total=personal+sport;
		   LogUtil.i("oraService warning",diet+"");
			LogUtil.i("oraService total",total+"");
			LogUtil.i("oraService sport",sport+"");
			
		return diet>total;
	}
	
	/**
	 * 传入热量生成相应的运动
	 **/
	public String attention(double num){
		String[] sport={"呼啦圈","篮球","足球","乒乓球","拳击","台球","跳绳","跳舞","走路","慢跑"};
		Random r=new Random();
		// nextInt(9) returns 0 to 8, so the name is chosen from the first nine entries of the
		// array.
		int index=r.nextInt(9);
		String name=sport[index];
		List<SportsHeat> heat=getSportsHeatService().findSportsHeat();
		SportsHeat sports=null;
		// Scans the heat table for the chosen name. The loop stops on a match; with no match,
		// sports is left holding the last entry.
		for (int i = 0; i < heat.size(); i++) {
			sports=heat.get(i);
			if (sports.getSportName().equals(name)) {
				break;
			}
		}
		// Amount of the activity needed to burn num calories: num divided by the calories per
		// unit, times the unit size. For example, 300 against 150 per 30 gives 60.00 after half-up
		// rounding to two places.
		double count=(num/sports.getValue())*sports.getUnitValue();
		BigDecimal mData=new BigDecimal(count+"").setScale(2, BigDecimal.ROUND_HALF_UP);
		return "你今天吃的有些多，可以通过"+mData.toString()+"分钟"+sports.getSportName()+"运动来消耗";
	}
	
	
	public void saveSports(final Handler warmHandler, final Sports sports) {
		sports.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		sports.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		new Thread(new Runnable() {
			public void run() {
				// Starts as RUNTIME_EXCEPTION, so a failed insert or an exception before the
				// remote call still reports an error.
				ExceptionEnum order = ExceptionEnum.RUNTIME_EXCEPTION;
				try {
					long id = getSportsService().save(sports);
					sports.setId(id);
					if (id > 0) {
						order = getSychronizedHealth().saveSports(sports);
						// When compare accepts the server's code, an ADD entry for table sports is
						// queued. Other non-zero codes delete the local row.
						if (compare(order.getType())) {
							TemporaryData data = new TemporaryData();
							data.setId(sports.getId());
							data.setStatus(StatusEnum.ADD.getType());
							data.setTableName("sports");
							data.setRecord_date(CalendarTool.utilDateToString(new Date()));
							getDataService().save(data);
						} else if (order.getType() != 0) {
							getSportsService().delete(sports);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Exactly one reply is sent, after the try, whatever happened inside it.
				Message message = warmHandler.obtainMessage();
				message.obj = order;
				warmHandler.sendMessage(message);
			}
		}).start();
	}

	public void saveSportsList(final Handler warmHandler, final List<Sports> list) {
		
		final JSONArray trenArray=new JSONArray();
		long id;
		JSONObject obj;
		
		for (Sports sports : list) {
			
			// Dates follow saveDietList: missing means now for both, and present ones go through
			// dateAddsecond.
			if (sports.getExecDate()==null) {
				sports.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
				sports.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
				
			}else {
				sports.setExecDate(CalendarTool.dateAddsecond(sports.getExecDate()));
				sports.setRecordDate(CalendarTool.dateAddsecond(sports.getRecordDate()));
				
				
			}
			
			
			id=getSportsService().save(sports);
			sports.setId(id);
			// A positive id sends NOMAIL with arg1 and arg2 0 and adds the entry to the array. The
			// first failure sends WARM_DATA_EXCEPTION and returns, so no remote call is made and
			// earlier entries stay saved.
			if (id>0) {
				Message message=warmHandler.obtainMessage();
				message.obj=ExceptionEnum.NOMAIL;
				message.arg2=0;
				message.arg1=0;
				warmHandler.sendMessage(message);
				obj=sportToJson(sports);
				trenArray.put(obj);
				
			}else {
				ExceptionEnum code =ExceptionEnum.WARM_DATA_EXCEPTION;
				Message message=warmHandler.obtainMessage();
				message.obj=code;
				warmHandler.sendMessage(message);
				return;
			}
			
		}
		
		
		new Thread(new Runnable() {
			public void run() {
				Response status=null;
				try {
					LogUtil.i("OraService saveSportsList", list+"[[[[[[[[[[[[[[[[[[");
					
					// One remote result applies to the whole list, as in saveDietList: queue all
					// entries on a failure compare accepts, delete all on another non-zero code.
					status=getSychronizedHealth().saveSportsList(trenArray);
						if (compare(Integer.parseInt(status.getValue()))) {//操作失败同步
							/*失败数据入库*/
							
							for (Sports sports : list) {
								TemporaryData data=new TemporaryData();
								data.setId(sports.getId());
								data.setStatus(StatusEnum.ADD.getType());
								data.setTableName("sports");
								data.setRecord_date(CalendarTool.utilDateToString(new Date()));
								getDataService().save(data);
							}
							
						}else if (Integer.parseInt(status.getValue())!=0) {//数据本身问题没有保存成功就删除数据
							
							for (Sports sports : list) {
								getSportsService().delete(sports);
							}
							
						}
						
					
					// Final reply: the mapped code in obj, the score in arg1, and arg2 1.
					Message message=new Message();
					message.obj=ExceptionEnum.getValue(Integer.parseInt(status.getValue()));
					message.arg2=1;
					message.arg1=status.getScore();
					warmHandler.sendMessage(message);
				
					
				} catch (Exception e) {
					Message message=new Message();
					if (status==null) {
						message.obj=ExceptionEnum.RUNTIME_EXCEPTION;
						message.arg2=1;
						message.arg1=0;
					}else {
						message.obj=ExceptionEnum.getValue(Integer.parseInt(status.getValue()));
						message.arg2=1;
						message.arg1=status.getScore();
					}
					
					message.arg2=1;
					warmHandler.sendMessage(message);
				}
				
				
			}
		}).start();
		
		
		
	}

	public void updateSports(final Handler warmHandler, final Sports sports) {
		int status=getSportsService().update(sports);
		// The local update must return 0. Anything else replies WARM_DATA_EXCEPTION and skips the
		// remote sync.
		if (status!=0) {
			ExceptionEnum code =ExceptionEnum.WARM_DATA_EXCEPTION;
			Message message=warmHandler.obtainMessage();
			message.obj=code;
			warmHandler.sendMessage(message);
			
		}else {
			ExceptionEnum code =ExceptionEnum.NOMAIL;
			Message message=warmHandler.obtainMessage();
			message.obj=code;
			warmHandler.sendMessage(message);
			new Thread(new Runnable() {
				public void run() {
					try {
						//调用同步工具同步
						ExceptionEnum code =getSychronizedHealth().updateSports(sports);
						
						// When compare accepts the server's code, an UPDATE entry for table sports
						// is queued.
						if (compare(code.getType())) {
							TemporaryData data=new TemporaryData();
							data.setId(sports.getId());
							data.setStatus(StatusEnum.UPDATE.getType());
							data.setTableName("sports");
							data.setRecord_date(CalendarTool.utilDateToString(new Date()));
							getDataService().save(data);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				}).start();
			
		}
		
	}

	public void deleteSports(Handler warmHandler, final Sports sports) {
		int status=getSportsService().delete(sports);
		// Only a negative local result counts as failure here, so 0 and positive results both go
		// on to the remote delete.
		if (status<0) {
			ExceptionEnum code =ExceptionEnum.WARM_DATA_EXCEPTION;
			Message message=warmHandler.obtainMessage();
			message.obj=code;
			warmHandler.sendMessage(message);
			
		}else {
			ExceptionEnum code =ExceptionEnum.NOMAIL;
			Message message=warmHandler.obtainMessage();
			message.obj=code;
			warmHandler.sendMessage(message);
			new Thread(new Runnable() {
				public void run() {
					try {
						//调用同步工具同步
						ExceptionEnum code =getSychronizedHealth().deleteSports(sports);
						Log.i("deleteSportsStatus", code+"");
						if (compare(code.getType())) {
							TemporaryData data=new TemporaryData();
							data.setId(sports.getId());
							data.setStatus(StatusEnum.DELETE.getType());
							data.setTableName("sports");
							data.setRecord_date(CalendarTool.utilDateToString(new Date()));
							getDataService().save(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				}).start();
			
		}
	}
	/**
	 * 这个方法是保存计划信息
	 * @param plan
	 */
	public void savePlan(final Handler warmHandler,final ExercisePlan plan) {
		plan.setBeginDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		// The end date is 89 days after now, so the plan spans 90 calendar days counting today.
		c.add(Calendar.DAY_OF_YEAR, 89);
		plan.setEndDate(simpleDateFormat.format(c.getTime()));
		new Thread(new Runnable() {
			public void run() {
				ExceptionEnum code=null;
				try {
					
					Log.i("planservice",getPlanService()+"");
					// The local id must be positive; otherwise the reply is RUNTIME_EXCEPTION and
					// no remote call is made.
					int id=getPlanService().savePlan(plan);
					plan.setId(id);
					Log.i("returnplan",plan+"");
					if (id<=0) {
						code=ExceptionEnum.RUNTIME_EXCEPTION;
						
					}else {
					
						
					 code=getSychronizedHealth().savePlan(plan);
						// Any non-zero remote code deletes the local plan, including codes compare
						// would accept, so plans are never queued for a later upload.
						if (code.getType()!=0) {
							getPlanService().deletePlan(plan);
							
						}
					}
					Message message=warmHandler.obtainMessage();
					message.obj=code;
					warmHandler.sendMessage(message);
					
				} 
				
				 catch (Exception e) {
					 e.printStackTrace();
					 Message message=warmHandler.obtainMessage();
						message.obj=code;
						warmHandler.sendMessage(message);
						
						
				}
				
			}
		}).start();
	}
	public void updatePlan(final Handler warmHandler,final ExercisePlan plan) {
		
		new Thread(new Runnable() {
			public void run() {
				ExceptionEnum code=null;
				try {
					// The local update must return a positive count before the remote update runs.
					// The remote result is sent as it is, with no rollback or queueing.
					int status=getPlanService().updatePlan(plan);
					if (status<=0) {
						code=ExceptionEnum.RUNTIME_EXCEPTION;
					}else {
					 code=getSychronizedHealth().updatePlan(plan);
					}
					Message message=warmHandler.obtainMessage();
					message.obj=code;
					warmHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					 Message message=warmHandler.obtainMessage();
						message.obj=code;
						warmHandler.sendMessage(message);
				}
				
			}
		}).start();
	}
	
	public void deletePlan(final Handler warmHandler,final ExercisePlan plan) {
		new Thread(new Runnable() {
			public void run() {
				ExceptionEnum code=null;
				try {
					// Follows the updatePlan rule: a positive local count is required before the
					// remote delete, and its result is passed on unchanged.
					int status=getPlanService().deletePlan(plan);
					if (status<=0) {
						code=ExceptionEnum.RUNTIME_EXCEPTION;
					}else {
					 code=getSychronizedHealth().deletePlan(plan);
					}
					Message message=warmHandler.obtainMessage();
					message.obj=code;
					warmHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					 Message message=warmHandler.obtainMessage();
						message.obj=code;
						warmHandler.sendMessage(message);
				}
				
			}
		}).start();
	}
	public ExercisePlan findPlan() {
		Calendar cal=Calendar.getInstance();
		// Passes the current timestamp, in the full date-time pattern, to findPlanByDate. Callers
		// treat a null result as having no plan.
		SimpleDateFormat sdf=CalendarEnum.getYNDHMSSimpleDateFormat();
		String date=sdf.format(cal.getTime());
		return getPlanService().findPlanByDate(date);
	}
	/**
	 * 这个方法的功能是按计划类型统计今天的卡路里
	 * @return
	 */
	public double sumTodayCal() {
		 ExercisePlan plan=findPlan();
		 Log.i("plansum",plan+"");
		double today=0;
		
		Date date=new Date();
		// With no plan, today's intake is counted. Plan type 1 counts today's exercise, type 2
		// today's intake, and any other type leaves 0.
		if (plan==null) {
			Date beginDate=CalendarTool.getDayBeginTime(date);
			Date endDate=CalendarTool.getDayEndTime(date);
			today=getDietService().calCalorie(beginDate, endDate);
		}else {
			if (plan.getType()==1) {
				Date beginDate=CalendarTool.getDayBeginTime(date);
				Date endDate=CalendarTool.getDayEndTime(date);

				today=getSportsService().calCalorie(beginDate, endDate);
				
			}else if (plan.getType()==2) {
				Date beginDate=CalendarTool.getDayBeginTime(date);
				Date endDate=CalendarTool.getDayEndTime(date);
				today=getDietService().calCalorie(beginDate, endDate);
			}
		}
		
		return today;
	}
	
	public double sumTodayConsume() {
		Date date=new Date();
		// The range runs from the start to the end of the current day, as CalendarTool computes
		// them.
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);

		return getSportsService().calCalorie(beginDate, endDate);
	}
	public double sumTodayUptake() {
		Date date=new Date();
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);

		return getDietService().calCalorie(beginDate, endDate);
	}
    public String sumDietByDate(String date) {
		SimpleDateFormat sdf=CalendarEnum.getYNDSimpleDateFormat();
		Date beginDate;
		Date endDate;
		double today;
		try {
			  // The date is parsed with the year-month-day pattern. A parse failure falls back to
			  // today's range instead of failing.
			  beginDate=CalendarTool.getDayBeginTime(sdf.parse(date));
			   endDate=CalendarTool.getDayEndTime(sdf.parse(date));
		
		
		
			 today=getDietService().calCalorie(beginDate, endDate);
		} catch (ParseException e) {
		
			Date dat=new Date();
			 beginDate=CalendarTool.getDayBeginTime(dat);
			 endDate=CalendarTool.getDayEndTime(dat);
		
			 today=getDietService().calCalorie(beginDate, endDate);
		}
		LogUtil.i("oraservice sumdiet", today+"");
		// The total is returned as text formatted by NmuberForMate, ready for display.
		return CommonTools.NmuberForMate(today);
	}
    public String sumSportsBydate(String date) {
		SimpleDateFormat sdf=CalendarEnum.getYNDSimpleDateFormat();
		Date beginDate;
		Date endDate;
		double today;
		try {
			  beginDate=CalendarTool.getDayBeginTime(sdf.parse(date));
			   endDate=CalendarTool.getDayEndTime(sdf.parse(date));
		
		
		
			 today=getSportsService().calCalorie(beginDate, endDate);
		} catch (ParseException e) {
		
			Date dat=new Date();
			 beginDate=CalendarTool.getDayBeginTime(dat);
			 endDate=CalendarTool.getDayEndTime(dat);
		
			 today=getSportsService().calCalorie(beginDate, endDate);
		}
		return CommonTools.NmuberForMate(today);
	}
	/**
	 * 这个方法的功能是计算今天的卡路里占本周剩余天数计划量的百分比
	 * @return
	 */
	public int weekPlan() {
		Calendar cal=Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so day_of_week is 0 to 6. day counts
		// the days left in the week including today: 7 on Sunday and 1 on Saturday.
		int day_of_week=cal.get(Calendar.DAY_OF_WEEK)-1;
		int day=7-day_of_week;
		ExercisePlan plan =findPlan();
		int i;
		if (plan==null) {
			// No plan gives 0 percent.
			i=0;
		}else {
			// Target for the rest of the week. On a Wednesday, with 4 days left, a daily consume
			// of 500 gives 2000.
			double week=day*plan.getDailyConsume();
			Log.i("sssssa",week+"");
			double rate=0;
			if (plan.getType()==1) {
				Date beginDate=CalendarTool.getDayBeginTime(new Date());
			    Date endDate=CalendarTool.getDayEndTime(new Date());
			    double today=getSportsService().calCalorie(beginDate, endDate);
			 // Share of that target reached today: 450 of 2000 gives 22.5.
			 rate=(today/week)*100;
			 Log.i("tpday", today+"");
		}else if (plan.getType()==2) {
			Date beginDate=CalendarTool.getDayBeginTime(new Date());
			Date endDate=CalendarTool.getDayEndTime(new Date());
			double today=getDietService().calCalorie(beginDate, endDate);
			rate=(today/week)*100;
		}
		// Rounded half-up to two places, then truncated to an int, so 22.5 becomes 22. Plan types
		// other than 1 and 2 leave rate at 0.
		BigDecimal mData=new BigDecimal(rate+"").setScale(2, BigDecimal.ROUND_HALF_UP);
		Log.i("ssss",mData.toString());
		double d=Double.parseDouble(mData.toString());
		i=(int)d;
	
	
}
		return i;
	}
	/**
	 * 
	 * 查找所有的食物
	 */
	public List<FoodHeat> findFoodHeat(){
		return getFoodHeatService().findAllFoodHeat();
	}
	public List<FoodHeat> findFoodLike(String name) {
		return getFoodHeatService().findFoodHeatLike(name);
	}
	
	/***
	 * 查找所有的运动状态
	 */
	public List<SportsHeat> findSportsHeat(){
		// Builds the sports list with the user's priority sports first, each flagged 1, followed
		// by every table entry whose name is not among them. Priorities B and D with a table of A,
		// B and C give B, D, A, C.
		List<SportsHeat> sports=querySportsPriority().getSportHeats();
		List<SportsHeat> lists=getSportsHeatService().findSportsHeat();
		List<SportsHeat> arra=new ArrayList<SportsHeat>();
		if (sports!=null) {
			for (int k = 0; k < sports.size(); k++) {
				arra.add(sports.get(k));
				// arra.get(k) is the entry just added, because nothing precedes the priority
				// entries in arra.
				arra.get(k).setFlag(1);
			}
		}
		for (int i = 0; i <lists.size(); i++) {
			boolean flag=false;
			if (sports!=null) {
				for (int k = 0; k <sports.size(); k++) {
					if (sports.get(k).getSportName().equals(lists.get(i).getSportName())) {
						flag=true;
					break;
					}
				}
				
			}
			
			if (!flag) {
				arra.add(lists.get(i));
			}
			
		}
		
		
		return arra;
	}
	
	/**
	 * 这个方法的功能是计算食物的卡路里
	 */
	public double calFoodCalorie(Diet diet) {
		double total=0;
		BigDecimal mData=null;
		if (diet!=null) {
			double number=diet.getQty();
			double caloric=diet.getFoodName().getValue();
			   double unit=diet.getFoodName().getUnitValue();
			// Gram quantities are scaled by the food's unit size: 200 g of a food at 116 per 100
			// gives 232.00. Any other unit multiplies the quantity by the value directly. A null
			// diet returns 0.
			if (diet.getUnit().equals("克")) {
			    mData=new BigDecimal((number*caloric)/unit).setScale(2, BigDecimal.ROUND_HALF_UP);
			}else {
				 mData=new BigDecimal(number*caloric).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			  total=Double.parseDouble(mData.toString());
			   
		}
		
		return total;
	}
	/**
	 * 这个方法的功能是计算运动的卡路里
	 */
	public double calSportsCalorie(Sports sports) {
		double number=sports.getQty();
		double caloric=sports.getSportsHeat().getValue();
			   double unit=sports.getSportsHeat().getUnitValue();
			   // Always scales by the unit size: 30 of an activity rated 150 per 30 gives 150.00,
			   // rounded half-up to two places.
			   BigDecimal mData=new BigDecimal((number*caloric)/unit).setScale(2, BigDecimal.ROUND_HALF_UP);
		return Double.parseDouble(mData.toString());
		
	}
	
	public double getBMI() {
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
				// Height and weight come from the stored profile. queryUserDetial flags the case
				// where either is 0.
				double height=userInfoDetail.getHeighly();
					double weight=userInfoDetail.getWeight();
		        CommonTools commonTools=new CommonTools();
				return commonTools.BMI(height, weight);
	}	
	/**
	 * 获取体脂率
	 */
	public double getFatRate(){
		UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
		CommonTools tool = new CommonTools();
		// The waistline input is taken from the profile's waste field, along with sex, weight and
		// height.
		BodyFatRate rate = new BodyFatRate();
		rate.setSex(detail.getSex());
		rate.setWeight(detail.getWeight());
		rate.setHigh(detail.getHeighly());
		rate.setWaistline(detail.getWaste());
		return tool.bodyFatRate(rate);
	}
	public boolean dataIsTrue(){
		boolean flag = true;
		UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
		double val = getFatRate();
		// Returns true only when the computed rate is below 3 for sex code 1 or below 10 for sex
		// code 2. Every other case, including other sex codes, falls through to false.
		switch (detail.getSex()) {
			case 1: 
				if(val<3) return flag; break;
			case 2: 
				if(val<10) return flag; break;
			default: break;
		}
		return false;
	} 
	/**
	 * 更新或者新增当日要做的事件
	 */
	public void addDayAskIng(final List<DayAskIng> dayAskIngs,final Handler handler){
		Log.i("updateasdas_dayasking", "success");
		new Thread(new Runnable(){		
			public void run() {
				DayAskIngService ds = new DayAskIngService();
				ExceptionEnum order = null;
				try{
					// Each entry's begin and end are both set to the same current timestamp.
					String today =CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
					int num = 0;
					for (int i = 0; i < dayAskIngs.size(); i++) {								
						dayAskIngs.get(i).setBegin_date(today);
						dayAskIngs.get(i).setEnd_date(today);
						// saveOrUpdate returns the row id, which is stored back on the entry. A
						// negative id stops the loop.
						num = ds.saveOrUpdate(dayAskIngs.get(i));
						dayAskIngs.get(i).setId(num);
						if(num<0) break;
					}
					// Only the last result decides: a positive id sends the whole list to the
					// server, while 0 or a negative id reports RUNTIME_EXCEPTION. An empty list
					// leaves num at 0 and so also reports RUNTIME_EXCEPTION.
					if(num>0){
						order = new SychronizedHealth().save_dayasking(dayAskIngs);
					}else{
						order = ExceptionEnum.RUNTIME_EXCEPTION;
					}
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);					
				}catch (Exception e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					// Any exception, local or remote, is reported as CONNECTION_EXCEPTION.
					order = ExceptionEnum.CONNECTION_EXCEPTION;
					message.obj = order;
					handler.sendMessage(message);
				}
			}	
		}).start();	
	}
	/**
	 * 删除当日要做的事件
	 */
	public void deleteDayAskIng(final List<DayAskIng> dayAskIngs){
		new Thread(new Runnable(){		
			public void run(){
				DayAskIngService ds = new DayAskIngService();
				ExceptionEnum order = null;
				try{
					int num = 0;
					for (int i = 0; i < dayAskIngs.size(); i++) {								
						num = ds.delete(dayAskIngs.get(i));
						if(num<0) break;
					}
					// The remote delete runs only when the last local delete returned 0. Replies
					// go to the field handler, which only logs them.
					if(num==0){
						order = new SychronizedHealth().delete_dayasking(dayAskIngs);
					}else{
						order = ExceptionEnum.RUNTIME_EXCEPTION;
					}
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				}
				catch(Exception e){
					Message message = handler.obtainMessage();
					order = ExceptionEnum.CONNECTION_EXCEPTION;
					message.obj = order;
					handler.sendMessage(message);
				}
			}	
		}).start();	
	}
	/**
	 * 更新当日要做的事件
	 */
	@SuppressWarnings("static-access")
	public void updateDayAskIng(final List<DayAskIng> dayAskIngs){
		Log.i("update_dayaskingsss", "success");
		new Thread(new Runnable(){		
			public void run() {
				DayAskIngService ds = new DayAskIngService();
				ExceptionEnum order = null;
				try{
					int num = 0;
					for (int i = 0; i < dayAskIngs.size(); i++) {								
						num = ds.update(dayAskIngs.get(i));
						if(num<0) break;
					}
					// Same rule as deleteDayAskIng: a final local result of 0 triggers the remote
					// update, and replies go to the field handler.
					if(num==0){
						order = new SychronizedHealth().update_dayasking(dayAskIngs);
					}else{
						order = ExceptionEnum.RUNTIME_EXCEPTION;
					}
					
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				}
				catch(Exception e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					order = ExceptionEnum.CONNECTION_EXCEPTION;
					message.obj = order;
					handler.sendMessage(message);
				}
			}	
		}).start();	
	}
	/**
	 * 天计划のフォーマット
	 */
	public void queryHealthDayData(final Handler handler1){
		new Thread(new Runnable(){		
			public void run(){
				try{
					List<DayAskDATA> datas = null;
					// The item definitions are fetched from the server only when
					// Naming.HEALTH_DATAS is null; otherwise the cached list is used.
					if(Naming.HEALTH_DATAS==null){
						datas = new SychronizedHealth().queryDayAskIngData();
					}else{
						datas = Naming.HEALTH_DATAS;
					}
					DayAskIngService ds = new DayAskIngService();
					String today =CalendarTool.queryToday(CalendarEnum.year_month_date);
					// Today's recorded values are read for the range from today to tomorrow in
					// year-month-day form.
					String tomorrow =CalendarTool.countTime(today,CalendarTypeEnum.DATE,1,CalendarEnum.year_month_date);
					List<DayAskIng> askIngs = ds.queryDayAskIngsByDate(today, tomorrow);
					List<DayAskIng> days = new ArrayList<DayAskIng>();
					// One DayAskIng is built per definition, in definition order. cvalue is copied
					// from the first local record with the same name and keeps its default when
					// none matches.
					for (int i = 0; i < datas.size(); i++) {
						DayAskIng ask = new DayAskIng();
						for (int k = 0; k < askIngs.size(); k++) {
							Log.i("askq", askIngs.get(k).toString());
							if(datas.get(i).getName().equals(askIngs.get(k).getName())){
								ask.setCvalue(askIngs.get(k).getCvalue());
								break;
							}
						}
						ask.setName(datas.get(i).getName());
						ask.setType(datas.get(i).getType());
						ask.setUnit(datas.get(i).getUnit());				
						ask.setMax(datas.get(i).getMax_val());
						ask.setMin(datas.get(i).getMin_val());
						days.add(ask);
					}
					Message message = handler1.obtainMessage();
					message.obj = days;
					handler1.sendMessage(message);
				}catch(MyConnectionException e){
					// A connection failure puts the exception's value in obj, with what left at 0.
					e.printStackTrace();
					Message message = handler1.obtainMessage();
					message.obj = e.getValue();
					handler1.sendMessage(message);
				} 
			}
		}).start();
	}
	/**
	 * 获取当前年
	 * @return
	 */
	public int getYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	/**
	 * 获取当前月
	 * @return
	 */
	public int getMonth(){
		// Calendar.MONTH is 0-based, so 1 is added and January gives 1.
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	/**
	 * 查询今天要做的事情
	 */
	public void queryDayAskIng(){
		// The result goes to the field handler, which only logs it.
		queryHealthDayData(handler);
	}
	/**
	 * 健康指数的得出
	 * @param handler
	 */	
	public void orderHealthByAge(final Handler handler){
		new Thread(new Runnable(){	
			List list = null;
			public void run() {		
				try{			
					getUserService();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					Date beginDate = CalendarTool.getDayBeginTime(new Date());
					Date endDate = CalendarTool.getDayEndTime(new Date());
					HealthAmountTop amountTop = new HealthAmountTop();
					amountTop.setBMI(getBMI());
					amountTop.setFatRate(getFatRate());
					double a = getDietService().calCalorie(beginDate, endDate);
					amountTop.setUptake(a);
					double b = getSportsService().calCalorie(beginDate, endDate);
					amountTop.setConsume(b);			
					// With a known age, the comparison group is that age plus or minus 2, so 30
					// gives 28 to 32. An age of 0 or less leaves both bounds unset.
					if(detail.getAge()>0){
						amountTop.setUpAge(detail.getAge()+2);
						amountTop.setDownAge(detail.getAge()-2);
					}
					SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat(); 	
					// Today's sleep record supplies the sleep time, or 0 when there is none.
					DayAskIng ask = new DayAskIngService().findTodaySleep(sdf.format(new Date()));
					if(ask==null){
						amountTop.setSleepTime(0);
					}else{
						amountTop.setSleepTime(ask.getCvalue());
					}					
					if(detail.getAge()>0){
						amountTop.setUpAge(detail.getAge()+2);
						amountTop.setDownAge(detail.getAge()-2);
					}
					amountTop.setSex(detail.getSex());
					amountTop.setExecDate(sdf.format(new Date()));
					// The server's ranking list goes in obj with what 0.
					list = getSychronizedHealth().orderHeath(amountTop);
					Message message = handler.obtainMessage();
					message.obj = list;
					message.what = 0;
					handler.sendMessage(message);
				}catch(MyConnectionException e){
					// A connection failure sends the still-null list, with the exception code in
					// what.
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.obj = list;
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				} 
			}	
		}).start();		
	}	
	public UserInfoDetail queryUserDetial(){
		UserInfoDetail  userinfo =  UserService.GET_USERINFO_DETAIL();
		// flag becomes true when weight or height is 0, and false otherwise. Both values are
		// inputs to getBMI and getFatRate.
		if(userinfo.getWeight()==0||userinfo.getHeighly()==0){
			userinfo.setFlag(true);
		}else{
			userinfo.setFlag(false);
		}
		return userinfo;
	}
	public List<List<WasteHealth>> queryLast5WeekWasteHealth(){
		List<List<WasteHealth>> list = new ArrayList<List<WasteHealth>>();
		List<WasteHealth> wf = getDietService().queryLast5WeekWasteHealth();
		List<WasteHealth> ws = new ArrayList<WasteHealth>();
		// A record whose day of week is 1 closes the current group and is included in it. Days 5,
		// 6, 7, 1, 2, 3 become [5, 6, 7, 1] and [2, 3], and the open group is kept at the end.
		for (int i = 0; i < wf.size(); i++) {
			if(wf.get(i).getDayOfWeek()==1){
				ws.add(wf.get(i));
				list.add(ws);
				ws = new ArrayList<WasteHealth>();
			}else{
				ws.add(wf.get(i));
			}
		}
		if(ws.size()>0){
			list.add(ws);
		}
		for (int i = 0; i < list.size(); i++) {
			Log.i("return_values", ""+list.get(i));
		}
		return list;
	}
	public List<List<WasteFinance>> queryWasteFinance(){
		List<List<WasteFinance>> list = new ArrayList<List<WasteFinance>>();
		List<WasteFinance> wf = getIncomeService().queryLast5WeekWasteHealth();
		List<WasteFinance> ws = new ArrayList<WasteFinance>();
		// Same week grouping as queryLast5WeekWasteHealth, keyed on getDayofWeek of the finance
		// records.
		for (int i = 0; i < wf.size(); i++) {
			if(wf.get(i).getDayofWeek()==1){
				ws.add(wf.get(i));
				list.add(ws);
				ws = new ArrayList<WasteFinance>();
			}else{
				ws.add(wf.get(i));
			}
		}
		if(ws.size()>0){
			list.add(ws);
		}
		for (int i = 0; i < list.size(); i++) {
			Log.i("finance_fish", ""+list.get(i));
		}
		return list;
	
	}
	public List<List<WasteFinance>> newQueryWasteFinance(){	
		return null;
	}
	/**
	 * 列出运动排行　需要参考值为一天的运动量
	 * @param handler
	 */
	public void orderHeathBySports(final Handler handler){
		new Thread(new Runnable(){	
			List<FinanceUp> list = null;
			public void run() {	
				try{
					Date beginDate = CalendarTool.getDayBeginTime(new Date());
					Date endDate = CalendarTool.getDayEndTime(new Date());
					getUserService();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					HealthAmountTop amountTop = new HealthAmountTop();
									
					SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat(); 
					double b = getSportsService().calCalorie(beginDate, endDate);
					amountTop.setConsume(b);
					
					// The weekly exercise total is sent alongside today's, so the server ranks on
					// both.
					double week = getSportsService().calCalorieByWeek();
					Log.i("calCalorieByWeek", week+"");
					amountTop.setWeekConsume(week);
					amountTop.setExecDate(sdf.format(new Date()));	
					amountTop.setJob(detail.getProfessionName());
					// The area is sent only when the profile has a city. The job is the profession
					// name as stored.
					if(detail.getCity()!=null){
						amountTop.setArea(detail.getCity().getId()+"");
					}
					list = getSychronizedHealth().orderSport(amountTop);
					Message message = handler.obtainMessage();
					message.obj = list;
					message.what = 0;
					handler.sendMessage(message);		
				}catch(MyConnectionException e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.obj = list;
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);		
				}
			}	
		}).start();		
	}
	/**
	 * 查询健康指标排行（BMI、体脂率、睡眠）
	 */
	public void getHealthInfo(final Handler handler,final HealthInfo healthInfo){
		new Thread(new Runnable(){
			public void run() {
				try{	
					HealthInfo info = null;
					Message message = handler.obtainMessage();
					// Type 1 ranks BMI, 2 body fat rate and 3 sleep. Any other type leaves info
					// null, so the later setType call throws and the NullPointerException branch
					// replies with what -1.
					switch(healthInfo.getType()){
						case 1://bmi					
							HealthAmountTop amountTop = new HealthAmountTop();
							amountTop.setBMI(getBMI());
							UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
							if(detail.getAge()>0){
								amountTop.setDownAge(detail.getAge()-2);
								amountTop.setUpAge(detail.getAge()+2);
							}	
							amountTop.setSex(detail.getSex());
							info = getSychronizedHealth().orderBmi(amountTop);
							// When fileIsExist returns a name, that star image is downloaded into
							// the starImage folder before the reply.
							String fileName=CommonTools.fileIsExist(info.getStarList());
							LogUtil.i("oraservice orderBmi",""+fileName);
				    		if(fileName!=null){
				    			File file = new File(Naming.SD_CARD_PATH+"/oramirror/starImage");
				    			getUserWarm().downloadStarImage(file.getPath(), fileName);
				    		}	
				    		LogUtil.i("oraservice orderBmi",""+info.getLeftImg());
				    		LogUtil.i("oraservice orderBmi",""+info.getMiddleImg());
				    		LogUtil.i("oraservice orderBmi",""+info.getRightImg());
							LogUtil.i("oraservice orderBmi",""+info.getBmi());
							break;
						case 2://体脂率					
							amountTop = new HealthAmountTop();
							amountTop.setFatRate(getFatRate());
							detail = UserService.GET_USERINFO_DETAIL();
							if(detail.getAge()>0){
								amountTop.setDownAge(detail.getAge()-2);
								amountTop.setUpAge(detail.getAge()+2);
							}
							amountTop.setSex(detail.getSex());
							info = getSychronizedHealth().orderFatRate(amountTop);
							LogUtil.i("oraservice orderfatrate",""+info.getShareUrl());
							break;
						case 3://睡眠			
							SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat(); 
							DayAskIng ask = new DayAskIngService().findTodaySleep(sdf.format(new Date()));
							Log.i("info========", ""+ask);
							amountTop = new HealthAmountTop();
							if(ask==null){
								amountTop.setSleepTime(0);
							}else{
								amountTop.setSleepTime(ask.getCvalue());
							}
							detail = UserService.GET_USERINFO_DETAIL();
							if(detail.getAge()>0){
								amountTop.setDownAge(detail.getAge()-2);
								amountTop.setUpAge(detail.getAge()+2);
							}		
							// Only the sleep request leaves sex unset; the BMI and fat-rate
							// requests send it.
							info = getSychronizedHealth().orderSleep(amountTop);
							Log.i("info========", ""+info);
							break;
					}					   
					// The request type is copied onto the result, so the receiver knows which
					// ranking it got.
					info.setType(healthInfo.getType());
					message.obj = info;
					message.what = 0;
					handler.sendMessage(message);
				}catch(MyConnectionException e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					// A failure returns the original request object in obj, with the error code in
					// what.
					message.obj = healthInfo;
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}catch(NullPointerException e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.obj = healthInfo;
					message.what = -1;
					handler.sendMessage(message);
				}	
			}	
		}).start();		
	}

	public double sumTodayDiet(){
		return 0.0;
	}
	public double dietExceTop(){
		return 0.0;
	}	
	public List<com.xf.personalEF.oramirror.health.transfer.Bill> queryDietSportDetail(){
		return getDietService().queryBills();
	}
	/**
	 * 查询双磁铁的信息
	 * @return
	 */
	public Parts queryMags(){
		Parts p= new Parts();
		InputStream inpurstream;
		try {
			// Reads the magnet layout from building.xml under the SD card path. Any failure,
			// including a missing file, returns null.
			inpurstream = new FileInputStream(new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/building.xml"));
			p = readxml(inpurstream);
		} catch (Exception e) {
			e.printStackTrace();
			p =null;
		}
		return p;
	}
	public Parts readxml(InputStream inpurstream){
		XStream xs = new XStream(new DomDriver());
    	// XStream starts from an empty allow-list and then admits only null, primitives,
    	// collections, String and the Part classes, so any other type named in the XML is refused.
    	xs.addPermission(NoTypePermission.NONE);
    	xs.addPermission(NullPermission.NULL);
    	xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
    	xs.allowTypeHierarchy(Collection.class);
    	xs.allowTypes(new Class[] { String.class, Parts.class, PartItem.class, PartItemF.class,
    			PartItemAnother.class, PartItemChild.class, PartItemChildAnother.class });
    	// Implicit collections let repeated child elements fill the list fields directly, without
    	// a wrapping element.
    	xs.addImplicitCollection(PartItem.class, "item_function");
    	xs.addImplicitCollection(PartItemF.class, "item_function_child");
    	xs.addImplicitCollection(PartItemAnother.class, "item_another_function");
    	// Aliases map the element names in the file to the Part classes. The root element item
    	// becomes Parts.
    	xs.alias("item", Parts.class);
    	xs.alias("item_magnet", PartItem.class);
    	xs.alias("item_function", PartItemF.class);
    	xs.alias("item_another", PartItemAnother.class);
    	xs.alias("item_function_child", PartItemChild.class);
    	xs.alias("item_another_function", PartItemChildAnother.class);
    	Parts p= new Parts();
		// fromXML fills the supplied Parts root instead of creating a new one.
		return (Parts) xs.fromXML(inpurstream,p);
	}
	
	public void queryAchievement(final Handler handler){
		new Thread(new Runnable(){			
			public void run() {
				try {
					AchievementArgo argo = getFinance().queryUserAchievementValue();
					Message message = handler.obtainMessage();
					message.obj = argo;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					Message message = handler.obtainMessage();
					// Here the exception value is cast to ExceptionEnum and its type put in what.
					// databank casts the same kind of value to Integer, so each expects a
					// different value type.
					ExceptionEnum order = (ExceptionEnum)e.getValue();
					message.what = order.getType();
					handler.sendMessage(message);
				}
				
			}
		}).start();
	}
	/**
	 * 查询数据银行的数值
	 * @param handler
	 */
	public void databank(final Handler handler){
		new Thread(new Runnable(){
			public void run() {
				try {
					double argo = getFinance().queryDataBank();
					Message message = handler.obtainMessage();
					message.obj = argo;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					Message message = handler.obtainMessage();
					// what receives the exception value directly as an Integer. On success obj
					// carries the score as a Double.
					message.what = (Integer)e.getValue();
					handler.sendMessage(message);
				}
				
			}
		}).start();
	}
	
	public void modifyPassword(final Handler handler,final String email ){
		new Thread(new Runnable(){

			@Override
			public void run() {
				try{
					// what 0 carries the ExceptionEnum in obj. Any exception gives what -1 with
					// RUNTIME_EXCEPTION in obj.
					ExceptionEnum order = getUserWarm().findPasswordByEmail(email);
					Log.i("find back password", order.getType()+"");
					Message message = handler.obtainMessage();
					message.obj = order;
					message.what = 0;
					handler.sendMessage(message);
				}catch(Exception e){					
					Message message = handler.obtainMessage();
					message.what = -1;
					message.obj = ExceptionEnum.RUNTIME_EXCEPTION;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void compareApkVerionInfo(final Handler handler,final AppUpdateVO apps){
		 new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					AppUpdateVO app = getUserWarm().queryLastApkInfo(apps);
					Message message = handler.obtainMessage();
					message.obj = app;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					 Message message = handler.obtainMessage();
					 ExceptionEnum order = (ExceptionEnum) e.getValue();
					 message.what = order.getType();
					 // On failure the reply carries an empty AppUpdateVO in obj and the error type
					 // in what, so the receiver always gets a non-null object.
					 AppUpdateVO app = new AppUpdateVO();
					 message.obj = app;
					 handler.sendMessage(message);
				}}
		 }).start(); 
	  }
	public int addSportsPriority(final Handler handler , final PrioritySportHeat heat){
		String date = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		// The record is stamped with now and saved on the caller's thread. The returned id is also
		// this method's result.
		heat.setExec_date(date);
		final int num = new PrioritySportHeatService().saveAndRollBackId(heat);
		Log.i("num_values", num+"");
		// Remote sync starts only for a positive id. The reply's what is the server's type, or -1
		// on any exception.
		if(num>0){
			new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						Message message = handler.obtainMessage();
						if(num>=0){
							//成功返回ID ,失败为-1 
							heat.setId(num);
							message.what = getSychronizedHealth().save_priority_sport(heat).getType();
							handler.sendMessage(message);
						}else{
							message.what = -1;
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
			}}).start(); 
		}
		return num;
	}
	public PrioritySportHeat querySportsPriority(){
		// findSportsHeat reads this record's getSportHeats to put the priority sports first.
		return new PrioritySportHeatService().queryLastPriorityAndUpdateSports();
	}
	
	public void queryBudOutOrder(final Handler handler){
		//首先 转换成 预算+支出比较  然后交给 建议服务去处理
		//为了确保 网络服务请求失败依然能够有数据 因此必须确保分析后 立刻发到控制层
		new Thread(new Runnable(){
			@Override
			public void run() {
				BudgetTransefer transfer = new BudgetTransefer();
				// Budget and outlay for the current month are read before any network call, so the
				// reply can be built even without a connection.
				double this_mounth_budget = getThisMonthBudget();
				//本月支出
				double this_month_outlay = getOutlayService().queryThisMonthOutlay();
				int year = getYear();
				int month = getMonth();
				FinanceAmountTop top = new FinanceAmountTop();
				top.setYear(year);
				top.setMonth(month);
				top.setAmount(this_mounth_budget);
				top.setBudget(this_mounth_budget);
				int age = 0;
				UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
				if(detail!=null){
					age = detail.getAge();
				}
				transfer.setThis_month_budget(CommonTools.NmuberForMate(this_mounth_budget));
				transfer.setThis_month_outlay(CommonTools.NmuberForMate(this_month_outlay));
				//必须在网络开始前全部搞定 因为这里的数据 是 null 也要响应客户端
				if(transfer.getThis_month_budget().equals("0")||transfer.getThis_month_budget().equals("0.0")){
					transfer.setCompare("∞");
				}
				//是 0 
				if(this_mounth_budget==0){
					transfer.setCompare("∞");
				}else{
					// Outlay as a percentage of budget: 3000 of 4000 gives 75, formatted by
					// NmuberForMate. A zero budget shows ∞.
					double outlayToBudget = this_month_outlay/this_mounth_budget;
					String s = String.valueOf(CommonTools.NmuberForMate(CommonTools.getTwoValue(outlayToBudget*100)));
					transfer.setCompare(s+"");
				}
				if(age!=0){
					top.setUpAge(age+2);
					top.setDownAge(age-2);
					//尝试 去网络处理
					try {
						// Fills the transfer's category list, which is then sent to the server
						// together with the budget and outlay.
						getBudgetService().queryBudgetTransfer(transfer);
						ShareBudgetOutlayCategory share = new ShareBudgetOutlayCategory(); 
						share.setBudget(this_mounth_budget);
						share.setOutlay(this_month_outlay);
						share.setCategorys(transfer.getLists());
						FinanceUp up = getFinance().orderBudgetMybudget(share);
						transfer.setBudget_type(up.getType_name());
						transfer.setDesc(up.getDesc());
						transfer.setBudgetDesc(up.getAmountDesc());
						//分母 不能是 0 
						if(up.getDenominator()==0){
							transfer.setBudget_compareAge("暂无数据");
						}else{
							// The shown value is 100 minus the server ratio as a percentage: 30 of
							// 120 is 25 percent, giving 75. A denominator of 0 shows the no-data
							// text instead.
							double douval = (double)up.getNumerator()/(double)up.getDenominator();
							int intval = 100-(int) (douval*100);
							String s = String.valueOf(intval);
							transfer.setBudget_compareAge(s+"");
						}
						LogUtil.d("OraService.orderbudget", up.getShareUrl());
						transfer.setShareUrl(up.getShareUrl());
						Message message = handler.obtainMessage();
						message.obj = transfer;
						handler.sendMessage(message);
					} catch (MyConnectionException e) {
						// On a connection failure the locally computed transfer is still sent,
						// with what 0.
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = transfer;
						handler.sendMessage(message);
						e.printStackTrace();
					}
				}else{
					//如果 连岁数都没有
					//分类才能正确的返回出来
					getBudgetService().queryBudgetTransfer(transfer);
					// Without an age, the category list is still filled and both server-side
					// fields get the no-data text.
					transfer.setBudget_type("暂无数据");
					transfer.setBudget_compareAge("暂无数据");
					Message message = handler.obtainMessage();
					message.obj = transfer;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	public void newOrderAssets(final Handler handler){
		//获取 年 的净资产+ 交给  建议服务
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					int year = Calendar.getInstance().get(Calendar.YEAR);
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					// Sends the current year's assets, debt and net assets, with an age window of
					// plus or minus 2 when the age is non-zero. obj is the server's OrderAssets.
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
					//设置 年龄范围
					if(detail.getAge()!=0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					amountTop.setYear(year);
					Log.i("assets=============",amountTop.getAssets()+"");
					OrderAssets orderAssets = getFinance().newOrderAssets(amountTop);
					Message message = handler.obtainMessage();
					message.obj = orderAssets;
					message.what = 0 ;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					 Message message = handler.obtainMessage();
					 message.what = Integer.parseInt(e.getValue().toString());
					 message.obj = e.getValue();
					 handler.sendMessage(message);
				}}
			}).start(); 
	}
	public void newOrderBudget(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					//最近 的月份的 预算
					double amount = getBudgetService().getMonthBudget(CalendarTool.getYear(),CalendarTool.getMonth());
					// The budget figure uses CalendarTool's year and month and is marked with
					// dateType 1.
					amountTop.setDateType(1);
					//本月 预算
					amountTop.setBudget(amount);
					// A missing city, province or second profession is sent as the string 0 rather
					// than left out.
					if(detail.getCity()!=null&&detail.getCity().getProvince()!=null){
						amountTop.setProvince(detail.getCity().getProvince().getId()+"");
					}else{
						amountTop.setProvince("0");
					}
					if(detail.getSec()!=null){
						amountTop.setProfession(detail.getSec().getProfession().getId()+"");
					}else{
						amountTop.setProfession("0");
					}
					
					//设置 年龄范围
					if(detail.getAge()!=0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					//job 表示为0 具体职位  不是 职业
					if(detail.getSec()!=null){
						amountTop.setJob(detail.getSec().getId()+"");
					}else{
						amountTop.setJob("0");
					}
					OrderBudget orderBudget = getFinance().newOrderBudgets(amountTop);
					Message message = handler.obtainMessage();
					message.obj = orderBudget;
					message.what = 0;
					handler.sendMessage(message);
					LogUtil.d("OraService.orderBudget", orderBudget.toString());
				} catch (MyConnectionException e) {
					  Message message = handler.obtainMessage();
					  // obj is the ExceptionEnum for the error code, and what is the code itself.
					  message.obj = ExceptionEnum.getValue(Integer.parseInt(e.getValue().toString()));
					  message.what = Integer.parseInt(e.getValue().toString())  ;
					  handler.sendMessage(message);
				}}
			}).start(); 
		}
	public  void newOrderIncome(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					//净 收入
					double amount = new IncomeService().queryThisMonthIncome();
					// Same profile fields and 0 defaults as newOrderBudget, with this month's
					// income in place of the budget.
					amountTop.setThisIncome(amount);
					amountTop.setDateType(1);
					Log.i("ssssss", detail+"");
					if(detail.getCity()!=null&&detail.getCity().getProvince()!=null){
						amountTop.setProvince(detail.getCity().getProvince().getId()+"");
					}else{
						amountTop.setProvince("0");
					}
					if(detail.getSec()!=null){
						amountTop.setProfession(detail.getSec().getProfession().getId()+"");
					}else{
						amountTop.setProfession("0");
					}
					
					//设置 年龄范围
					if(detail.getAge()!=0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					//job 表示为0 具体职位  不是 职业
					if(detail.getSec()!=null){
						amountTop.setJob(detail.getSec().getId()+"");
					}else{
						amountTop.setJob("0");
					}
					//查出净收入
					OrderIncome income = getFinance().orderIncome(amountTop);
					Log.i("OrderIncome", income+"");
					Message message = handler.obtainMessage();
					message.obj = income;
					message.what = 0;
					handler.sendMessage(message);
					
				} catch (MyConnectionException e) {
					// 异常处理
					e.printStackTrace();
					Message message = handler.obtainMessage();
					// A failure sends the Integer 0 in obj and the error code in what.
					message.obj = 0;
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}
	public void newOrderOutlay(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					
					//净支出
					double amount = getOutlayService().queryThisMonthOutlay();
					amountTop.setThisOutlay(amount);
					Log.i("ssssss", detail+"");
					// Unlike newOrderBudget, a missing province, profession or job is left unset
					// rather than sent as 0, and the age window needs an age above 0.
					if(detail.getCity()!=null&&detail.getCity().getProvince()!=null){
						amountTop.setProvince(detail.getCity().getProvince().getId()+"");
					}
					if(detail.getSec()!=null)
						amountTop.setProfession(detail.getSec().getProfession().getId()+"");
					
					//设置 年龄范围
					if(detail.getAge()>0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					//job 表示为0 具体职位  不是 职业
					if(detail.getSec()!=null)
						amountTop.setJob(detail.getSec().getId()+"");
					amountTop.setDateType(1);
					OrderOutlay outlay = getFinance().orderOutlay(amountTop);
					Message message = handler.obtainMessage();
					message.obj = outlay;
					message.what = 0;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					// 异常处理
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}
	public void orderArea(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					double thisOutlay = getOutlayService().queryThisMonthOutlay();
					//设置 本月支出
					amountTop.setThisOutlay(thisOutlay);
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH)+1;
					double budget = getBudgetService().getMonthBudget(year, month);
					//设置 本月预算
					amountTop.setBudget(budget);
					//设置 年份 年 资产 负债 净资产
					amountTop.setYear(year);
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
					// The province id and name are added only when both the city and the province
					// are known.
					if(detail.getCity()!=null&&detail.getCity().getProvince()!=null){
						amountTop.setProvince(detail.getCity().getProvince().getId()+"");
						amountTop.setPro_name(detail.getCity().getProvince().getName());
					}
					//设置 年龄范围
					if(detail.getAge()!=0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					OrderArea orderArea = getFinance().orderArea(amountTop);
					Message message = handler.obtainMessage();
					message.obj = orderArea;
					message.what = 0;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}
	public void orderArea(final Handler handler,final FinanceAmountTop top){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = top;
					// Fills the caller's FinanceAmountTop in place with this month's outlay and
					// budget and the year's asset figures. Province and age must already be set by
					// the caller.
					double thisOutlay = getOutlayService().queryThisMonthOutlay();
					//设置 本月支出
					amountTop.setThisOutlay(thisOutlay);
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH)+1;
					double budget = getBudgetService().getMonthBudget(year, month);
					//设置 本月预算
					amountTop.setBudget(budget);
					//设置 年份 年 资产 负债 净资产
					amountTop.setYear(year);
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
					OrderArea orderArea = getFinance().orderArea(amountTop);
					Message message = handler.obtainMessage();
					message.obj = orderArea;
					message.what = 0;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}
	
	public void orderAge(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					// The age window is set only for a positive age. The request combines this
					// month's income, outlay and budget with the year's asset figures.
					if(detail.getAge()>0){
						amountTop.setDownAge(detail.getAge()-2);
						amountTop.setUpAge(detail.getAge()+2);
					}
					//设置 本月净收入
					double thisIncome =  getIncomeService().queryThisMonthIncome();
					amountTop.setThisIncome(thisIncome);
					//设置 本月净支出
					double thisOutlay = getOutlayService().queryThisMonthOutlay();
					amountTop.setThisOutlay(thisOutlay);
					amountTop.setDateType(1);
					
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					//设置 年份 
					amountTop.setYear(year);
					int month = cal.get(Calendar.MONTH)+1;
					double budget = getBudgetService().getMonthBudget(year, month);
					//设置 本月预算
					amountTop.setBudget(budget);
					//设置 年份 年 资产 负债 净资产
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
					OrderAge orderAge = getFinance().orderAge(amountTop);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = orderAge;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
		}
	
	public void orderJob(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					amountTop.setSex(detail.getSex()+"");
					// Profession and job fields are filled only when a second profession exists.
					// Sex is always sent, as a string.
					if(detail.getSec()!=null){
						amountTop.setPro_name(detail.getSec().getProfession().getName());
						amountTop.setJob(detail.getSec().getId()+"");
						amountTop.setProfession(detail.getSec().getProfession().getId()+"");
						amountTop.setJob_name(detail.getSec().getName());
					}
					//设置 本月净收入
					double thisIncome =  getIncomeService().queryThisMonthIncome();
					amountTop.setThisIncome(thisIncome);
					//设置 本月净支出
					double thisOutlay = getOutlayService().queryThisMonthOutlay();
					amountTop.setThisOutlay(thisOutlay);
					
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH)+1;
					//设置 年份 
					amountTop.setYear(year);
					double budget = getBudgetService().getMonthBudget(year, month);
					//设置 本月预算
					amountTop.setBudget(budget);
				
					//设置 年份 年 资产 负债 净资产
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
					amountTop.setDateType(1);
					OrderJob orderJob = getFinance().orderJob(amountTop);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = orderJob;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}

	
	public void savePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// The local insert returns the id. A positive one is set on the role and sent
					// to the server, whose type becomes what and whose ExceptionEnum becomes obj.
					int num = getPersonalEffectiveService()
							.saveRoleBackId(role);
					if (num > 0) {
						role.setId(num);
						ExceptionEnum exception = getSychronized_effective().saveRole(role);
						Log.i("exception_saveRole", exception.toString()+"");
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						// A non-positive id, like any exception, gives what RUNTIME_EXCEPTION's
						// code with obj left empty.
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void savePersonalTask(final Handler handler, final PersonalTask task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.savePersonalTaskAndRollBackId(task);
					// Same flow as savePersonalRole, for tasks.
					if (num > 0) {
						task.setId(num);
						ExceptionEnum exception = getSychronized_effective().add_task(task);
						Log.i("exception_saveRole", exception.toString()+"");
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	public void updatePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.updatePersonalRole(role);
					// Here the local call must return 0 for the remote update to run; any other
					// value replies with RUNTIME_EXCEPTION's code.
					if (num == 0) {
						ExceptionEnum exception = getSychronized_effective().updateRole(role);
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	public void deletePersonalRole(final Handler handler, final PersonalRole role) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					int num = getPersonalEffectiveService()
							.deletePersonalRole(role);
					// The same 0-means-success rule as updatePersonalRole applies to the local
					// delete.
					if (num == 0) {
						ExceptionEnum exception = getSychronized_effective().deleteRole(role);
						message.obj = exception;
						message.what = exception.getType();
						handler.sendMessage(message);
					} else {
						message.what = ExceptionEnum.RUNTIME_EXCEPTION
								.getType();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public UserInfoDetail queryUserDetail() {
		return XMLRead.queryUserDetail();
	}

	public String share(Share share, String jsp) {
		String path = CommonTools.readProperty("config.properties",
				"tomcat_path");
		String name = CommonTools.readProperty("config.properties",
				"project_name");
		// The id parameter is fixed at 1, and each optional field is appended only when non-null.
		// Count 5 and area 3 give Share/outlayTop.jsp?id=1&count=5&area=3 after the configured
		// path and project name.
		String url = path + name + "/Share/" + jsp + "?" + "id=" + 1;
		if (share.getCount() != null) {
			url += "&count=" + share.getCount();
		}
		if (share.getAge() != null) {
			url += "&age=" + share.getAge();
		}
		if (share.getArea() != null) {
			url += "&area=" + share.getArea();
		}
		if (share.getProfession() != null) {
			url += "&profession=" + share.getProfession();
		}
		if (share.getJob() != null) {
			url += "&job=" + share.getJob();
		}
		if (share.getOrderFatRate() != null) {
			url += "&orderFatRate=" + share.getOrderFatRate();
		}
		return url;
	}

	public String shareOutlay(Share share) {
		return share(share, "outlayTop.jsp");
	}

	public String shareFatRate(Share share) {
		return share(share, "fatRate.jsp");
	}


	public void savePic(final String path, final Context conn) {
		new Thread(new Thread() {
			public void run() {
				try {
					// Per-account folder on the SD card, named after the logged-in email, created
					// when missing.
					String localPath = new XMLRead().querySDCardPath()
							+ "/oramirror/"
							+ UserService.GET_USERINFO().getEmail()
							+ "/";
					File saveFile = new File(localPath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					// The new file is named after the current time in milliseconds, and that name
					// is also sent with the upload.
					String filename = System.currentTimeMillis() + ".jpg";
					localPath += filename;
					// Every existing .jpg in the folder is deleted before the copy, so only the
					// new picture remains there.
					File[] files = saveFile.listFiles();
					for (File f : files) {
						if (f.isFile()) {
							if (f.getName().indexOf(".jpg") != -1) {
								f.delete();
							}
						}
					}
					// Copies the source file in 1024-byte chunks until read returns -1.
					FileInputStream inputStream = new FileInputStream(path);
					FileOutputStream outputStream = new FileOutputStream(
							localPath);
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, count);
					}
					outputStream.flush();
					outputStream.close();
					inputStream.close();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// The copy is decoded and re-encoded as JPEG at quality 100, then
					// Base64-encoded with DEFAULT flags, which insert line breaks, before being
					// uploaded under the same file name.
					Bitmap bitmap = BitmapFactory.decodeFile(localPath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					byte[] imgBytes = out.toByteArray();
					String base64 = Base64.encodeToString(imgBytes,
							Base64.DEFAULT);
					LogUtil.i("oraservice savepic", base64);
					getUserWarm().savePic(base64, filename);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	public void downloadPic(final Context context) {
		new Thread(new Thread() {
			public void run() {
				try {
					String localPath = new XMLRead().querySDCardPath()
							+ "/oramirror/"
							+ UserService.GET_USERINFO().getEmail()
							+ "/";
					String homePath = context.getFilesDir().getAbsolutePath()
							+ "/";
					LogUtil.i("oraservice downLoadpic", localPath);
					File saveFile = new File(localPath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					File[] files = saveFile.listFiles();
					String filename = "";
					// filename ends up as the last .jpg name in the listing, or empty when there
					// is none, and that name is passed to the download call.
					for (File f : files) {
						if (f.isFile()) {
							if (f.getName().indexOf(".jpg") != -1) {
								filename = f.getName();
							}
						}
					}
					getUserWarm().downloadPic(localPath, filename);
					File homeFile = new File(homePath);
					if (!homeFile.exists()) {
						homeFile.mkdirs();
					}
					// Existing .jpg files in the app's files directory are removed, so when a copy
					// follows, index.jpg is the only picture there.
					File[] homeFiles = homeFile.listFiles();
					for (File f : homeFiles) {
						if (f.getName().indexOf(".jpg") != -1) {
							f.delete();
						}
					}
					// copy the first picture of the SD card folder to the app's home folder
					if (files.length > 0) {
						FileInputStream inputStream = new FileInputStream(
								files[0]);
						FileOutputStream outputStream = new FileOutputStream(
								homePath + "index.jpg");
						byte[] buffer = new byte[1024];
						int count = 0;
						while ((count = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, count);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public boolean compare(int i) {
		// True for the five codes treated as temporary: connection, network, warm data, not logged
		// in and logged in elsewhere. Write methods use true to keep the local row and queue a
		// TemporaryData entry for uploadData instead of rolling back.
		if (i == ExceptionEnum.CONNECTION_EXCEPTION.getType()
				|| i == ExceptionEnum.NET_EXCEPTION.getType()
				|| i == ExceptionEnum.WARM_DATA_EXCEPTION.getType()
				|| i == ExceptionEnum.NO_LOGIN.getType()
				|| i == ExceptionEnum.OTHER_LOGIN.getType()) {
			return true;
		} else {
			return false;
		}
	}

	public JSONObject sportToJson(Sports p) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", p.getId());
			json.put("qty", p.getQty());
			json.put("strExecDate", CalendarTool.StringToTimeDate(
					p.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(
					p.getRecordDate()).getTime());
			json.put("unit", p.getUnit());
			// The heat definition is nested under the key sportsName when present. Dates go as
			// epoch milliseconds, and a JSONException returns null.
			if (p.getSportsHeat() != null) {
				json.put("sportsName", sportHeatToJson(p.getSportsHeat()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public JSONObject sportHeatToJson(SportsHeat p) {
		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", p.getUnitValue());
			json.put("unit", p.getUnit());
			json.put("sportName", p.getSportName());
			json.put("value", p.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject dietToJson(Diet d) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", d.getId());
			json.put("strExecDate", CalendarTool.StringToTimeDate(
					d.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(
					d.getRecordDate()).getTime());
			json.put("qty", d.getQty());
			json.put("unit", d.getUnit());
			json.put("type", d.getType());
			// foodName holds the nested FoodHeat JSON, so getFoodName must be non-null. Any
			// JSONException returns null.
			json.put("foodName", foodHeatToJson(d.getFoodName()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public JSONObject foodHeatToJson(FoodHeat f) {
		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", f.getUnitValue());
			json.put("value", f.getValue());
			json.put("foodName", f.getFoodName());
			json.put("unit", f.getUnit());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/* 获取经纬度 */
	public void loadingLatitudeAndLongitude() throws Exception {
		Log.d("OraService", "loadingLatitudeAndLongitude E");
		// GPS is tried first, using only its last known fix. The network provider is used when
		// either coordinate is still 0.
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		// 判断GPS是否正常启动
		if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			searchLBSByGPS(locationManager);
		} else {
			String msg = "GPS is not opened!!";
			Log.d("Latitude and longitude", msg);
		}

		boolean needToUseLBS = latitude == 0 || longitude == 0;
		Log.d("OraService", "needToUseLBS = " + needToUseLBS);
		if (needToUseLBS) {
			searchLBSByNetwork(locationManager);
		}
		
		Log.d("OraService", "loadingLatitudeAndLongitude latitude=" + latitude
				+ ",longitude="+ longitude);
	}
	
	private void searchLBSByGPS(LocationManager locationManager) {
		
		Location location = locationManager
		.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// With no last known GPS fix, the stored coordinates keep their earlier values.
		if (location != null) {
			latitude = location.getLatitude(); // 纬度
			longitude = location.getLongitude(); // 经度
		}
	}

	private void searchLBSByNetwork(LocationManager locationManager) {
		// The listener goes on updating the static coordinates as new fixes arrive, after this
		// method has returned.
		LocationListener locationListener = new LocationListener() {
			// Provider状态变化时调用此函数，比如viible、away、out of service等
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			// Provicer被enable时触发此函数，比如GPS被打开
			public void onProviderEnabled(String provider) {
				Log.e("Latitude and longitude", "Provider被disable时触发此函数，比如GPS被关闭");
			}

			// Provider被disable时触发此函数，比如GPS被关闭
			public void onProviderDisabled(String provider) {
				Log.e("Latitude and longitude", "Provider被disable时触发此函数，比如GPS被关闭");
			}

			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			public void onLocationChanged(Location location) {
				if (location != null) {
					Log.e("Map", "Location changed : Lat: "
							+ location.getLatitude() + " Lng: "
							+ location.getLongitude());

					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		};
		// Updates are requested every 1000 ms with no minimum distance, so each new fix reaches
		// the listener.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
		// The last known network fix gives a value at once, without waiting for the listener.
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			latitude = location.getLatitude(); // 纬度
			longitude = location.getLongitude(); // 经度
		}
	}

	public void getWeatherReport(final Handler handler) {

		// The coordinates are captured as strings when the method is called, so a later fix does
		// not change this request. Before any fix they are 0.0.
		final String str_longitude = longitude + "";// 当前经度
		final String str_latitude = latitude + "";// 当前纬度
		Log.e("Weather Latitude and longitude", "Latitude ：" + str_latitude
				+ "longitude：" + str_longitude);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					Log.i("longitude", str_longitude);
					Log.i("latitude", str_latitude);
					CityWeatherRepost repost = getWeatherReport()
							.getWeather_Report(str_longitude, str_latitude);
					message.obj = repost;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					// Failures send an empty CityWeatherRepost, with the JSON or connection code
					// in what.
					message.obj = new CityWeatherRepost();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.obj = new CityWeatherRepost();
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void catchweatherreportbycityname(final Handler handler, final String cityname) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					List<CityWeatherRepost> reporst = getWeatherReport()
							.catchweatherreportbycityname(cityname);
					// Fewer than four reports, or none, triggers a retry with the province that
					// contains the city. The province results are renamed to the city, so the
					// requested name is shown.
					if (reporst == null || reporst.size() < 4) {
						Province p = XMLRead.queryProvinceByCity(cityname);
						if (p != null) {
							reporst = getWeatherReport()
							.catchweatherreportbycityname(p.getName());
							if(reporst != null){
								for(CityWeatherRepost city : reporst){
									city.setName(cityname);
								}
							}
						}
					}
					message.obj = reporst;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public void getWeatherReports(final Handler handler) {
		// Coordinates are captured at call time, as in getWeatherReport. Failures here leave obj
		// unset and only set what.
		final String str_longitude = longitude + "";// 当前经度（东经）
		final String str_latitude = latitude + "";// 当前纬度(北纬)
		Log.e("Latitude and longitude", "Latitude ：" + str_latitude
				+ "  longitude：" + str_longitude);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					List<CityWeatherRepost> reporst = getWeatherReport()
							.getWeather_Reports(str_longitude, str_latitude);
					message.obj = reporst;
					LogUtil.d("OraService.getweatherReports", reporst.toString());
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = ExceptionEnum.JSON_EXCEPTION.getType();
					LogUtil.d("OraService.getweatherReports", "wd");
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
					LogUtil.d("OraService.getweatherReports", e.getValue().toString());
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	public void financeDataBankScore(final String url_name, final FinanceAmountTop up, final Handler handler){
		new Thread(new Thread(){
			public void run(){
				// Converts the amounts to JSON and submits them with flag 1. No message is sent,
				// and failures are only printed.
				JSONObject json = getFinance().objToJson(up);
				try {
					getSychronized_bankScore().queryDataBankScore(url_name, json,1);
				} catch (MyConnectionException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void queryDataBankScore(final String url_name, final Handler handler){
		new Thread(new Runnable(){
			public void run(){
				try {
					// Success puts the score, a Double, in obj. A connection failure sends what
					// -4.
					double score = getSychronized_bankScore().queryDataBankScoreNew(url_name);
					Message message = handler.obtainMessage();
					message.obj = score;
					handler.sendMessage(message);
				} catch (MyConnectionException e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = -4;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 删除收入，并加入支出
	 * @param handler
	 * @param income
	 * @param outlay
	 */
	public void incomeToOutlay(final Handler handler, final Income income, final Outlay outlay){
		new Thread(new Runnable(){
			public void run(){
				int status = getIncomeService().delete(income);
				// The outlay is saved and the server called only after the local income delete
				// returns 0; otherwise nothing further happens and no message is sent.
				if(status == 0){
					if(outlay.getExecDate() == null){
						outlay.setExecDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					}
					outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					long id = getOutlayService().save(outlay);
					outlay.setId(id);
					UserInfo user = UserService.GET_USERINFO();
					// One remote call receives both the removed income and the new outlay with its
					// local id.
					ExceptionEnum ex = getFinance().incomeToOutlay(income, outlay, user);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = ex;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 删除支出，并加入收入
	 * @param handler
	 * @param income
	 * @param outlay
	 */
	public void outlayToIncome(final Handler handler, final Income income, final Outlay outlay){
		new Thread(new Runnable(){
			public void run(){
				int status = getOutlayService().delete(outlay);
				// Mirror of incomeToOutlay: the local outlay delete must return 0 before the
				// income is saved and both records are sent.
				if(status ==0){
					if(income.getExecDate() == null){
						income.setExecDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					}
					income.setRecordDate(CalendarTool.queryToday(CalendarEnum. year_month_date_hour_min_sec));
					long id = getIncomeService().save(income);
					income.setId(id);
					UserInfo user = UserService.GET_USERINFO();
					ExceptionEnum ex = getFinance().outlayToIncome(income, outlay, user);
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = ex;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ INCOME START $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/

    public WasteMonthSum sumYearWaste(int year,Context context) {
        return getIncomeService().sumYearWaste(year, context);
    }
    public WasteMonthSum clickSumYearWaste(int year,Context context) {
        return getIncomeService().clickSumYearWaste(year, context);
    }
    public List<WasteDay> sumMonthWaste(int year, int month, Context context) {
        List<WasteDay> wastes = null;
        SQLiteDatabase db = null;
        try {
            // Opens a database through CreateData and runs the query inside a transaction.
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            wastes = getIncomeService().sumDayWaste(year, month,db);
            return wastes;
        } catch (Exception e) {
            return null;
        } finally {
            // The transaction is marked successful and ended in finally, even after an exception,
            // in which case the method returns null.
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<IncomeWasteDay> sumMonthWasteIncome(int year, int month, Context context) {
        List<IncomeWasteDay> incomeWasteDays = null;
        SQLiteDatabase db = null;
        try {
            // Same transaction wrapper as sumMonthWaste, around the per-day income query.
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            incomeWasteDays = getIncomeService().sumWasteIncomeByDay(year, month,db);
            return incomeWasteDays;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<OutlayWasteDay> sumMonthWasteOutlay(int year, int month, Context context) {
        List<OutlayWasteDay> outlayWasteDays = null;
        SQLiteDatabase db = null;
        try {
            // Same wrapper again, for the per-day outlay query, which is also served by
            // IncomeService.
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            outlayWasteDays = getIncomeService().sumWasteOutlayByDay(year, month,db);
            return outlayWasteDays;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    public BudgetWasteMonth budgetWasteByMonth(int year, int month, Context context) {
        BudgetWasteMonth monthBudget = null;
        SQLiteDatabase db = null;
        try {
            // Same wrapper, for the month's budget summary; null on any failure.
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            monthBudget = getIncomeService().budgetWasteByMonth(year, month,db);
            return monthBudget;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<WasteMonthSum> anyYearWaste(Context context) {
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        List<WasteMonthSum> anyYearWastes = null;
        if(begin_year>end_year) {
            anyYearWastes=new ArrayList<WasteMonthSum>();
        } else {
            anyYearWastes=new ArrayList<WasteMonthSum>();
            // One yearly summary per year, from the current year down to begin_year, newest first.
            // A current year earlier than begin_year gives an empty list.
            for(int i=end_year;i>=begin_year;i--) {
                WasteMonthSum sumYearWastes=this.sumYearWaste(i,context);
                anyYearWastes.add(sumYearWastes);
            }
        }
        return anyYearWastes;
    }
    
    public List<WasteMonthSum> clickAnyYearWaste(Context context) {
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        List<WasteMonthSum> anyYearWastes = null;
        if(begin_year>end_year) {
            anyYearWastes=new ArrayList<WasteMonthSum>();
        } else {
            anyYearWastes=new ArrayList<WasteMonthSum>();
            // Same year loop as anyYearWaste, using the click variant of the yearly sum.
            for(int i=end_year;i>=begin_year;i--) {
                WasteMonthSum sumYearWastes=this.clickSumYearWaste(i,context);
                anyYearWastes.add(sumYearWastes);
            }
        }
        return anyYearWastes;
    }
    
    /**
     * 查询根据年份+月份
     * @return
     */
    public List<List<WasteMonthFish>> fishMonthView() {
        List<List<WasteMonthFish>> monthFishd=null;
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        if(begin_year>end_year) {
            monthFishd=new ArrayList<List<WasteMonthFish>>();
        } else {
            monthFishd=new ArrayList<List<WasteMonthFish>>();
            // One list of monthly diagram entries per year, newest year first, over the same year
            // range.
            for(int i=end_year;i>=begin_year;i--) {
                List<WasteMonthFish> monthFishs = getIncomeService().monthlyFishDiagram(i);
                monthFishd.add(monthFishs);
            }
        }
        return monthFishd;
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ INCOME END $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/

    public boolean networkAnomalylogin(UserInfo localLoginAutomatic) {
        if(localLoginAutomatic!=null)  {
            // Switches the database name to the given account, so findUserInfo reads that
            // account's file.
            CreateData.DATABASE_NAME=localLoginAutomatic.getEmail()+".db"; 
            CreateData.data=null;
        }
        UserInfo localOrcl=getUserService().findUserInfo();
        boolean emailflag=false,passwordFlag=false;
        // True only when both the stored and the given accounts exist and their emails and
        // passwords are non-null and equal.
        if(localOrcl!=null&&localLoginAutomatic!=null) {
            if(localOrcl.getEmail()!=null&&localLoginAutomatic.getEmail()!=null&&localOrcl.getEmail().equals(localLoginAutomatic.getEmail())) {
                emailflag=true;
            }
            if(localOrcl.getPassword()!=null&&localLoginAutomatic.getPassword()!=null&&localOrcl.getPassword().equals(localLoginAutomatic.getPassword())) {
                passwordFlag=true;
            }
            if(emailflag&&passwordFlag) {
                return true;
            }
        }
        return false;
    }
    

    public void getMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    // what 0 with the magnet list in obj on success; what -1 on any failure.
                    List<Magnet> magnets=getBuild().getMagnet(userInfoDetail);
                    LogUtil.i("OraService getMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void getMagnetVersion2(final Handler handler,final UserInfo userInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same reply convention as getMagnet, but keyed by the UserInfo the caller
                    // passes rather than the stored detail.
                    List<Magnet> magnets=getBuild().getMagnetVersion2(userInfo);
                    LogUtil.i("OraService getMagnetVersion", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void getHealthMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    // Same convention for the health magnets.
                    List<Magnet> magnets=getBuild().getHealthMagnet(userInfoDetail);
                    LogUtil.i("OraService getHealthMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    public void getPsychologicalMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    // Same convention for the psychological magnets.
                    List<Magnet> magnets=getBuild().getPsychologicalMagnet(userInfoDetail);
                    LogUtil.i("OraService getPsychologicalMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void queryPointWarmData(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Point point=getsychronizedPoint().queryPointWarmData();
                    Message message=handler.obtainMessage();
                    message.obj=point;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    // A failure gives what -1, with obj set to ExceptionEnum.getValue(-1).
                    message.obj=ExceptionEnum.getValue(-1);
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    public void dataCoffee(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Point> points=getsychronizedPoint().dataCoffee();
                    LogUtil.i("oraservice dataCoffee", ""+points);
                    // When fileIsExists returns a name, that image is downloaded into pointImage
                    // before the reply.
                    String fileName=CommonTools.fileIsExists(points);
                    LogUtil.i("oraservice dataCoffee", fileName+"");
                    if(fileName!=null) {
                        File directory=new File(Naming.SD_CARD_PATH+"/oramirror/pointImage");
                        getUserWarm().downloadStarImage(directory.getPath(),fileName);
                    }
                    Message message=handler.obtainMessage();
                    message.obj=points;
                    message.what=0;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message=handler.obtainMessage();
                    message.what=Integer.parseInt(e.getValue().toString());
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void queryPointWarmData(final Handler handler,final int key_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // what 0 on success. On failure it is the connection error's Integer value, or
                    // -1 for other exceptions.
                    getsychronizedPoint().sendPointIdHTML(key_id);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    if(e instanceof MyConnectionException) {
                        MyConnectionException myconn=(MyConnectionException) e;
                        message.what=(Integer) myconn.getValue();
                    }
                    e.printStackTrace();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ DIET $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/
    public void wasteYearDietSports(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message=handler.obtainMessage();
                message.obj=new ArrayList<Object>();
                // The yearly list from DietService replaces the empty list set just before, and is
                // sent in obj.
                List<WasteYearDS> wass=getDietService().newWastes();
                message.obj=wass;
                handler.sendMessage(message);
            }
        }).start();
    }
    
    public List<WasteYearDS> cleanNullDataDS(List<WasteYearDS> IOB)   {
        List<WasteYearDS> yearIOBs = new ArrayList<WasteYearDS>();
        for (WasteYearDS iobs : IOB) {
            boolean flag = false;
            WasteYearDS yearIOB = new WasteYearDS();
            List<WasteMonthDS> monthIOBs = iobs.getWasteMonths();
            if (monthIOBs != null) {
                List<WasteMonthDS> rec_monthIOBs = new ArrayList<WasteMonthDS>();
                for (WasteMonthDS monthIOB : monthIOBs) {
                    String month = monthIOB.getMonth();
                    String year = monthIOB.getYear();
                    // int 0 plus a String concatenates, so a one-digit month 3 becomes 03; a
                    // one-digit year is padded the same way.
                    if (month != null && month.length() == 1) {
                        month = 0 + month;
                    }
                    if (year != null && year.length() == 1) {
                        year = 0 + year;
                    }
                    // Begin is year-month-00 00:00:00 and the end is one month later through
                    // countTime. A month is kept when either its diet or its sports total in that
                    // range is non-zero.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(year).append("-");
                    buffer.append(month).append("-").append("00 00:00:00");
                    String begin_date = buffer.toString();
                    String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
                    double diet_value = getDietService().sumDietByDate(begin_date, end_date);
                    double sports_value = getDietService().sumSportsByDate(begin_date, end_date);
                    boolean month_lag=false; 
                    if(!(diet_value==0&&sports_value==0)) {
                        month_lag=true;
                    }
                    if(month_lag==true) {
                        flag = true;
                    }
                    yearIOB.setYear(iobs.getYear());
                    if(month_lag==true) {
                        rec_monthIOBs.add(monthIOB);
                    }
                }
                yearIOB.setWasteMonths(rec_monthIOBs);
            }
            // Years whose months were all empty are dropped, as are years whose month list is
            // null.
            if (flag==true) {
                yearIOBs.add(yearIOB);
            }
        }
        return yearIOBs;
    }
    
    public List<WasteDayDS> wasteDietSportsMonthDSmonthOrDay(String year, String month, String date) {
        if (month != null && month.length() == 1) {
            month = 0 + month;
        }
        if (date != null && date.length() == 1) {
            date = 0 + date;
        }
        List<WasteDayDS> wasteDietsSportMonths=null;
        List<WasteDayDS> wasteDietsSportDays=null;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-");
        buffer.append(month).append("-");
        // Without a day, the range is the whole month from day 01; with one, it is that single
        // day. Month 4 and day 7 start at year-04-07 00:00:00 and end one day later.
        if (date == null) {
            buffer.append("01");
        } else {
            buffer.append(date);
        }
        buffer.append(" 00:00:00");
        String begin_date = buffer.toString();
        String end_date = null;
        if (date == null) {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
        } else {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1,CalendarEnum.year_month_date_hour_min_sec);
        }
        // The range's records are read first, then rearranged by date through
        // wasteDayIOBOrderDate.
        wasteDietsSportMonths = getDietService().wasteMonthDSInstanceOfDS(begin_date, end_date);
        wasteDietsSportDays = getDietService().wasteDayIOBOrderDate(wasteDietsSportMonths);
        return wasteDietsSportDays;
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ DIET $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/
    /**
     * 分析收入/支出/结余
     * @return
     */
    public List<WasteYearIOB> wasteYearIncomeOutlayBudget() {
        return getIncomeService().newWastes();
    }
    
    /**
     * 去掉没有收入和支出的月份
     * @param IOB
     */
    public List<WasteYearIOB> cleanNullData(List<WasteYearIOB> IOB) {
        List<WasteYearIOB> yearIOBs = new ArrayList<WasteYearIOB>();
        for (WasteYearIOB iobs : IOB) {
            boolean flag = false;
            WasteYearIOB yearIOB = new WasteYearIOB();
            List<WasteMonthIOB> monthIOBs = iobs.getWasteMonths();
            if (monthIOBs != null) {
                List<WasteMonthIOB> rec_monthIOBs = new ArrayList<WasteMonthIOB>();
                for (WasteMonthIOB monthIOB : monthIOBs) {
                    String month = monthIOB.getMonth();
                    String year = monthIOB.getYear();
                    // Same padding and range rule as cleanNullDataDS, keeping a month when its
                    // income or outlay total is non-zero.
                    if (month != null && month.length() == 1) {
                        month = 0 + month;
                    }
                    if (year != null && year.length() == 1) {
                        year = 0 + year;
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(year).append("-");
                    buffer.append(month).append("-").append("00 00:00:00");
                    String begin_date = buffer.toString();
                    String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
                    double income_value = getIncomeService().sumIncomeByDate(begin_date, end_date);
                    double outlay_value = getIncomeService().sumOutlayByDate(begin_date, end_date);
                    boolean month_lag=false; 
                    if(!(income_value==0&&outlay_value==0)) {
                        month_lag=true;
                    }
                    if(month_lag==true) {
                        flag = true;
                    }
                    yearIOB.setYear(iobs.getYear());
                    if(month_lag==true) {
                        rec_monthIOBs.add(monthIOB);
                    }
                }
                yearIOB.setWasteMonths(rec_monthIOBs);
            }
            if (flag==true) {
                yearIOBs.add(yearIOB);
            }
        }
        return yearIOBs;
    }

    public List<WasteDayIOB> wasteIncomeOutlayBudgetMonthmonthOrDay(String year, String month, String date) {
        if (month != null && month.length() == 1) {
            month = 0 + month;
        }
        if (date != null && date.length() == 1) {
            date = 0 + date;
        }
        List<WasteDayIOB> wasteIncomeOutlayBudgetMonths=null;
        List<WasteDayIOB> WasteDayIncomeOutlayBudgets=null;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-");
        buffer.append(month).append("-");
        // Same single-day or whole-month range rule as wasteDietSportsMonthDSmonthOrDay, applied
        // to income, outlay and budget.
        if (date == null) {
            buffer.append("01");
        } else {
            buffer.append(date);
        }
        buffer.append(" 00:00:00");
        String begin_date = buffer.toString();
        String end_date = null;
        if (date == null) {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
        } else {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1,CalendarEnum.year_month_date_hour_min_sec);
        }
        wasteIncomeOutlayBudgetMonths = getIncomeService().wasteMonthIBDInstanceOfIBD(begin_date, end_date);
        WasteDayIncomeOutlayBudgets = getIncomeService().wasteDayIOBOrderDate(wasteIncomeOutlayBudgetMonths);
        return WasteDayIncomeOutlayBudgets;
    }
    
    public void getResultScore(final Handler handler,final String pointId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The helper is fetched through getsychronizedPoint(), which creates it on
                    // first use.
                    List<PointResult> points=getsychronizedPoint().getResult(pointId);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=points;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    if(e instanceof MyConnectionException) {
                        MyConnectionException myconn=(MyConnectionException) e;
                        message.what=(Integer) myconn.getValue();
                    }
                    e.printStackTrace();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public double sumAmountsFromIncomesByDate(String begin_date, String exec_date) {
        return getIncomeService().sumAmountsFromIncomesByDate(begin_date, exec_date);
    }

    /**
     *本月预计结余
     */
    public String thisMonthBudgetLess() {
        OutlayService outlayService=new OutlayService();
        // Budget minus outlay for the month: 4000 and 3000 give 1000 before formatting, and the
        // result is negative when over budget.
        double this_month_outlay=outlayService.queryThisMonthOutlay();
        double this_month_budget=getThisMonthBudget();
        return CommonTools.NmuberForMate(this_month_budget-this_month_outlay);
    }

    public String outlayBudget() {
        double a=new OutlayService().queryThisMonthOutlay();
        double b=getThisMonthBudget();
        // A zero budget returns 0. Otherwise outlay as a percentage of budget goes through
        // convertedToAnInteger with 4.
        if(b==0) {
            return "0";
        }
        return String.valueOf(CommonTools.convertedToAnInteger(4, a/b*100));
    }

    public String sumTodayOutlay() {
        return getOutlayService().sumTodayOutlay();
    }

    public String sumTodayIncome() {
        String today=CalendarTool.queryToday(CalendarEnum.year_month_date);
        // Today's income is summed over the range from today to tomorrow in year-month-day form.
        String tomorrow=CalendarTool.countTime(today, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
        return CommonTools.NmuberForMate(sumAmountsFromIncomesByDate(today, tomorrow));
    }

    public String calCalorieInVersion2() {
        double value=getDietService().calCalorieInVersion2();
        return CommonTools.NmuberForMate(value);
    }
    
    public String calCalorieOutVersion2() {
        double value=getDietService().calCalorieOutVersion2();
        return CommonTools.NmuberForMate(value);
    }
    public String sumNowDayBalanceValue() {
        String value=null;
        UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
        double lowest=getDietService().dayPersonalCalorie(userInfoDetail);
        // A zero personal calorie figure gives the fixed 50. Otherwise the result is intake
        // divided by consumption, plus that figure, formatted.
        if(lowest==0) {
            value="50";
        } else {
            double key=getDietService().calCalorieInVersion2()/getDietService().calCalorieOutVersion2()+lowest;
            value=CommonTools.NmuberForMate(key);
        }
        return value;
    }

    public JSONObject budgetToJson(Budget budget) {
        JSONObject json = new JSONObject();
        try {
            // Dates go as epoch milliseconds, like the other converters. A JSONException leaves a
            // partly filled object.
            json.put("year", budget.getYear());
            json.put("id", budget.getId());
            json.put("amount", budget.getAmount());
            json.put("month", budget.getMonth());
            json.put("category_id", budget.getOutlayCategory_id());
            json.put("userInfo_id", budget.getUserinfo_id());
            json.put("mark", budget.getMark());
            json.put("note", budget.getNote());
            json.put("budgetType", budget.getBudgetType());
            json.put("strExecDate", CalendarTool.StringToTimeDate(budget.getExecDate()).getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("oraservice budgettoJson", json + "");
        return json;
    }

    public List<OutlayCategoryBudget> queryBudgetOutlayCategorys(String year, String month) {
        // One-digit months are padded to two digits before the query.
        if (month != null && month.length() == 1) {
            month = 0 + month + "";
        }
        return getBudgetService().queryBudgetOutlayCategorys(year, month);
    }

    public void addOrUpdateBudget(final Handler handler, final AddOrUpdateBudget addOrUpdateBudget) {

        // Existing total for the month, read before the local write. The worker later treats a
        // positive value as an update and zero as an add.
        final double value = getBudgetService().SumBudgetByMonth(addOrUpdateBudget.getYear(), addOrUpdateBudget.getMonth());
        final List<Budget> budgets = new ArrayList<Budget>();
        Budget budget = new Budget();
        String strExecDate = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
        // Each category total becomes one Budget with the same exec date, and the note is used for
        // both mark and note.
        for (OutlayCategoryBudget outlayCategoryBudget : addOrUpdateBudget.getBudgets()) {
            budget = new Budget();
            budget.setAmount(outlayCategoryBudget.getOutlay_category_sum());
            budget.setExecDate(strExecDate);
            budget.setMark(addOrUpdateBudget.getNote());
            budget.setNote(addOrUpdateBudget.getNote());
            budget.setOutlayCategory_id(outlayCategoryBudget.getOutlay_category_id());
            budget.setYear(addOrUpdateBudget.getYear());
            budget.setMonth(addOrUpdateBudget.getMonth());
            budgets.add(budget);
        }

        Message message = handler.obtainMessage();
        message.what = 0;
        String new_month;
        // One-digit months are padded, so 4 becomes 04.
        if (addOrUpdateBudget.getMonth() + "" != null && (addOrUpdateBudget.getMonth() + "").length() == 1) {
            new_month = "0" + addOrUpdateBudget.getMonth();
        } else {
            new_month = addOrUpdateBudget.getMonth() + "";
        }
        // A non-zero result from the local write is returned as its ExceptionEnum, with no remote
        // call. 0 replies NOMAIL with arg2 0 and starts the sync.
        int type = getBudgetService().addOrUpdateBudget(addOrUpdateBudget.getYear() + "", new_month, budgets);
        if (type != 0) {
            message.what = type;
            message.obj = ExceptionEnum.getValue(message.what);
            handler.sendMessage(message);
        } else {
            LogUtil.d("ajlajlkwkl", "ccc");
            message.what = type;
            message.obj = ExceptionEnum.NOMAIL;
            message.arg2 = 0;
            handler.sendMessage(message);
            final String new_month2 = new_month;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Response response = null;
                    try {
                        Message message = new Message();
                        LogUtil.i("oraservice addorupdatebudge type", value + "");
                        int type = 0;
                        if (value > 0) {
                            type = 1;
                        }
                        LogUtil.i("oraservice addorupdatebudge type", type + "");
                        switch (type) {
                            case 0:
                                response = getFinance().addBudgets(addOrUpdateBudget.getYear() + "", new_month2, budgets);
                                // When compare accepts the result, any queued budget entries are
                                // cleared and each budget is queued again as ADD.
                                if (compare(Integer.parseInt(response.getValue()))) {
                                    getDataService().deleteByTableName("budget");
                                    for (Budget bt : budgets) {
                                        TemporaryData data = new TemporaryData();
                                        data.setId(bt.getId());
                                        data.setStatus(StatusEnum.ADD.getType());
                                        data.setTableName("budget");
                                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                                        getDataService().save(data);
                                    }
                                }
                                message.what = 0;
                                message.obj = response.getScore();
                                message.arg2 = 1;
                                LogUtil.d("OraService.saveBudget", message.what + "");
                                LogUtil.d("OraService.saveBudget", message.obj.toString());
                                handler.sendMessage(message);
                                break;
                            case 1:
                                response = getFinance().updateBudgets(addOrUpdateBudget.getYear() + "", new_month2, budgets);
                                // Same for the update path, with the budgets queued as UPDATE.
                                if (compare(Integer.parseInt(response.getValue()))) {
                                    getDataService().deleteByTableName("budget");
                                    for (Budget bt : budgets) {
                                        TemporaryData data = new TemporaryData();
                                        data.setId(bt.getId());
                                        data.setStatus(StatusEnum.UPDATE.getType());
                                        data.setTableName("budget");
                                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                                        getDataService().save(data);
                                    }
                                }
                                message.what = 0;
                                message.obj = response.getScore();
                                message.arg2 = 1;
                                LogUtil.d("OraService.saveBudget", message.what + "");
                                LogUtil.d("OraService.saveBudget", message.obj.toString());
                                handler.sendMessage(message);
                                break;
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        // With no response, obj is 0; otherwise it is the score. what 0 and arg2 1
                        // match the normal final reply.
                        if (response == null) {
                            message.obj = 0;
                        } else {
                            message.obj = response.getScore();
                        }
                        message.what = 0;
                        message.arg2 = 1;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }

                }
            }).start();
        }


    }

    public boolean baseData() {
        UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
        // True when the profile yields a non-zero personal calorie figure.
        return getDietService().dayPersonalCalorie(detail) == 0.0 ? false : true;
    }

    public boolean completeDetail() {
        UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
        // Requires a city, a second profession and a non-empty birthday. getCity and getSec must
        // be non-null, because their ids are read directly.
        if (detail.getCity().getId() == 0 ||
                detail.getSec().getId() == 0 ||
                detail.getBorn_day() == null ||
                detail.getBorn_day().equals("")) {
            return false;
        }
        return true;
    }

    public void uploadAndDown(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            // The Message is obtained when the Runnable is built on the caller's thread. A null
            // result is reported as JSON_EXCEPTION.
            Message message = handler.obtainMessage();

            public void run() {
                ExceptionEnum enums = getUserWarm().uploadAndDown(context);
                message.obj = enums == null ? ExceptionEnum.JSON_EXCEPTION : enums;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Runs on the caller's thread (each caller is a worker thread), so that the rank is stored
     * before the caller sends its reply.
     */
    public void saveUserOrder(final UserOrder order, final Handler handler) {
        new Runnable() {

            @Override
            public void run() {
                try {
                    ExceptionEnum eu = null;
                    LogUtil.d("OraService.saveUserOrder", "###");
                    if (order != null) {
                        String date = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
                        order.setExecDate(date);
                        // The id is the exec date in epoch milliseconds.
                        order.setId(CalendarTool.StringToUtil(date).getTime());
                        int num = getUsOrderSerivce().saveUserOrderDao(order);
                        // The remote save happens only after the local save returns 0. A local
                        // failure leaves eu null, so nothing is queued.
                        if (num == 0) {
                            eu = getSyUserOrder().save_order_user(order);
                            LogUtil.d("OraService.saveUserOrder", eu.getType() + "###");
                            eu.getType();
                        }
                        // When compare accepts the remote code, an ADD entry for table userOrder
                        // is queued.
                        if (eu != null && compare(eu.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(order.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("userOrder");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            getDataService().save(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.run();

    }

    public List<UserOrder> getSevenDayUserOrder() {
        return getUsOrderSerivce().queryLastSevenDayData();
    }


    /* logins  */
    public boolean noWarmLogin(String name, String password, Context context, boolean status) {
        CommonTools.downFileToSDK();
        // Switches to the account's database file and clears the cached handles, as loginIBind
        // does.
        CreateData.DATABASE_NAME = name + ".db";
        CreateData.data = null;
        BaseDaoTool.sqlite = null;
        BaseDaoTool.getDatabase(context);
        boolean flag = false;
        UserInfo userInfo = UserService.GET_USERINFO();
        // With status false, the given password is MD5-hashed before comparing, so the caller
        // passes plain text. With status true, it is compared as given.
        if (userInfo != null && !status) {
            if (password != null) {
                try {
                    password = StringTool.Md5Encode(password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Offline login succeeds only when the stored user's email and password match. The user is
        // then saved through SAVEUSERINFO with flag 0.
        if (userInfo != null && userInfo.getEmail().equals(name) && userInfo.getPassword().equals(password)) {
            UserInfo userInfo2 = new UserInfo(name, password);
            CommonTools.SAVEUSERINFO(context, userInfo2, 0);
            flag = true;
        }
        return flag;
    }

    public JSONObject userOrderToJson(UserOrder order) {
        JSONObject json = new JSONObject();
        try {
            // execDate is sent as epoch milliseconds parsed from the stored string.
            json.put("numerator", order.getNumerator());
            json.put("id", order.getId());
            json.put("note", order.getNote());
            json.put("execDate", CalendarTool.StringToUtil(order.getExecDate()).getTime());
            json.put("denominator", order.getDenominator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void neetTest(final Flag flag) {
        Thread test = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Flag f = getsychronizedPoint().needTest();
                    flag.setFlag(f.isFlag());
                } catch (MyConnectionException e) {
                    e.printStackTrace();
                }
            }
        });
        // the caller reads the flag as soon as this returns
        test.start();
        try {
            // join blocks the caller until the remote check ends. On failure the flag keeps its
            // earlier value.
            test.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void shareOrder(final Handler handler, final FinanceAmountTop amountTop) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // what 0 with the share URL in obj on success; a connection failure puts the
                    // error code in what.
                    String url = getSyUserOrder().shareOrder(amountTop);
                    message.obj = url;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    message.what = Integer.parseInt(e.getValue().toString());
                    handler.sendMessage(message);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void userSuggest(final UserSuggest suggest, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // obj is the returned ExceptionEnum, or RUNTIME_EXCEPTION on any failure.
                    ExceptionEnum url = getUserWarm().reportUserSuggest(suggest);
                    message.obj = url;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = ExceptionEnum.RUNTIME_EXCEPTION;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    public void getCityNameByLongitudeLatitude(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The coordinates are read when the thread runs, not when the method is called.
                String longitud = longitude + "";
                String latitud = latitude + "";
                Message message = handler.obtainMessage();
                String cityName = "";
                try {
                    cityName = getWeatherReport().getCityNameByLongitudeLatitude(longitud, latitud);
                    message.what = 0;
                    message.obj = cityName;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.obj = cityName;
                    message.what = ExceptionEnum.JSON_EXCEPTION.getType();
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    message.obj = cityName;
                    message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
                    handler.sendMessage(message);
                }


            }
        }).start();


    }

    public void unlockPI(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtil.i("oraservice unlockPI", "ssssssssssssssssssss");
                    // what 0 with the condition in obj. A connection failure sends an empty string
                    // and CONNECTION_EXCEPTION's code.
                    PiCondition condition = getUserWarm().unlockPI();
                    LogUtil.i("oraservice unlockPI", condition + "");
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = condition;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    message.what = ExceptionEnum.CONNECTION_EXCEPTION.getType();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private SychronizedPiReport getPiReportSync() {
        if (piReportSync == null) {
            piReportSync = new SychronizedPiReport();
        }
        return piReportSync;
    }

    public void historyReport(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<YearReport> yearReport = getPiReportSync().queryPiHistoryList();
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = yearReport;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    // The exception value may be an ExceptionEnum or an Integer, and both become
                    // the numeric code in what.
                    message.what = e.getValue() instanceof ExceptionEnum ? ((ExceptionEnum) e.getValue()).getType() : (Integer) e.getValue();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }


    public void thirdDeviceLogin(final Handler handler, final UserInfo info) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                ExceptionEnum enums = null;
                try {
                    // what mirrors the returned type. finally always sends one reply.
                    enums = getUserWarm().loginThird(info.getEmail(), info.getPassword());
                    LogUtil.i("ora thirdDeviceLogin", enums.getType() + "");
                    message.obj = enums;
                    message.what = enums.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = enums;
                    // A failure reuses the type of any result already received, or
                    // RUNTIME_EXCEPTION's code when none arrived.
                    if (enums != null) {
                        message.what = enums.getType();
                    } else {
                        message.what = ExceptionEnum.RUNTIME_EXCEPTION.getType();
                    }
                } finally {
                    Log.i("third device finish", "========");
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void jawBonesDeviceSleep(final Handler handler, final UserInfo userInfo) {
        new Thread(new Runnable() {


            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // Success uses NOMAIL's type in what, with the device list in obj. A
                    // connection failure uses the exception's ExceptionEnum type and a null obj.
                    List<SleepDevice> devices = getUserWarm().jawboneSleep(userInfo);
                    message.obj = devices;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void jawBonesDeviceWalk(final Handler handler, final UserInfo userInfo) {
        new Thread(new Runnable() {


            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // Same reply convention as jawBonesDeviceSleep, for walk data.
                    List<WalkDevice> devices = getUserWarm().walkDeviceJson(userInfo);
                    LogUtil.d("jawBonesDeviceWalk", devices.toString());
                    message.obj = devices;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }


            }
        }).start();
    }

    public void updevice(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {

                    String fileName = XMLRead.querySDCardPath() + "/oramirror/device.txt";
                    File file = new File(fileName);
                    List<DeviceImgData> datas = new ArrayList<DeviceImgData>();
                    JSONArray array = new JSONArray();
                    // A missing file skips parsing, so an empty array is still sent to the server.
                    if (file.isFile()) {
                        String fileContent = "";
                        try {
                            FileReader fr = new FileReader(file);
                            // Reads the file one character at a time while the reader reports
                            // ready.
                            while (fr.ready()) {
                                fileContent += ((char) fr.read());
                            }
                            fr.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // entries are separated by "_", each entry is "id-name-img_path"
                        String strs[] = fileContent.split("_");
                        for (String str : strs) {
                            String deviceStirng[] = str.split("-");
                            // Only pieces that split into exactly three parts are sent; any others
                            // are left out.
                            if (deviceStirng.length == 3) {
                                DeviceImgData ddatas = new DeviceImgData();
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("id", Integer.parseInt(deviceStirng[0]));
                                    json.put("name", deviceStirng[1]);
                                    json.put("img_path", deviceStirng[2]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                array.put(json);
                            }
                        }
                    }
                    // The server's device list becomes obj, with NOMAIL's type in what.
                    datas = getUserWarm().updevice(array);
                    message.obj = datas;
                    message.what = ExceptionEnum.NOMAIL.getType();
                } catch (MyConnectionException e) {
                    message.obj = null;
                    message.what = ((ExceptionEnum) e.getValue()).getType();
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
