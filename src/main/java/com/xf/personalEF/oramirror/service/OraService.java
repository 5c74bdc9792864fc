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

/**
 * Bound service that hands out lazily built finance, health and sync helpers and runs account and
 * finance calls on worker threads. Each call reports back through the Handler the caller passes
 * in.
 */
public class OraService extends Service {

	private static final String TAG = "OraService";
	
	public static final String tomcat_path = "http://192.168.1.100:8080";
	private IncomeCategoryService incomeCategory;
	private OutlayCategoryService outlayCategory;
	private OutlayService outlayService;
	private BudgetService budgetService;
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
	private Handler handler;

	public OraService() {
		IP = "10.0.2.2";
		ip = null;
		PORT = 6666;
		port = 0;
		br = null;
		descs = new ArrayList<String>();
		handlercontrol = new Handler();
		// Sends the broadcast that the receiver registered in onBind listens for, so it only
		// arrives while the service is bound.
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
		// Turns result codes in msg.what into log lines; codes not listed here are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
					if (msg.what == 0) {
						showLog("Success!");
					} else if (msg.what == 1) {
						showLog("msg.what=1");
					} else if (msg.what == -1) {
						showLog("Runtime Error!");
					} else if (msg.what == -2) {
						showLog("Network is unavailable!");
					} else if (msg.what == -5) {
						showLog("Account has been registerred");
					} else if (msg.what == -3) {
						showLog("Warm Data failed!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * The object built here is a plain instance outside the service lifecycle; it is not the one
	 * that MyBinder returns after a bind.
	 */
	public static synchronized OraService getInstance() {
		if (instance == null) {
			instance = new OraService();
		}
		return instance;
	}

	/**
	 * The lazy getters below build their helper on the first call and reuse it after that. They
	 * take no lock.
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

	public class MyBinder extends Binder {
		public OraService getService() {
			return OraService.this;
		}
	}

	/**
	 * Every bind registers the receiver for the app's internal actions, and onUnbind removes it
	 * again. A failure to load the location is only logged, so the bind still returns a binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if (sms == null) {
			sms = new SMS();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("note_level");
		filter.addAction("fix_note_level");
		filter.addAction("transferaccounts_level");
		filter.addAction("budget__new_level");
		filter.addAction("wastebook_edit_level");
		filter.addAction("orakiamain_list_effecitve");
		filter.addAction("finance_edit_level");
		registerReceiver(sms, filter);

		try {
			loadingLatitudeAndLongitude();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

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

	/**
	 * unregisterReceiver throws if the receiver is not registered, so the call is wrapped. The
	 * base class returns false, so a later bind goes through onBind again, not onRebind.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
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
	 * Switches to the account's own database before logging in. The worker thread always sends
	 * exactly one message, from finally; obj is null if login throws before it returns.
	 */
	public void loginIBind(final Handler handler, final String email,
			final String password, final Context context,final boolean flag) {
		CommonTools.downFileToSDK();
		// Each account gets its own file: an email x gives the file x.db.
		CreateData.DATABASE_NAME = email + ".db";
		// Clearing the cached handles makes getDatabase open the newly named file rather than the
		// previous account's.
		CreateData.data = null;
		BaseDaoTool.sqlite=null;
		BaseDaoTool.getDatabase(context);
		final Message message = handler.obtainMessage();
		new Thread(new Runnable() {
			ExceptionEnum enums = null;

			public void run() {
				// Gives this worker thread a Looper for code on the login path that needs one.
				// This is safe because each call starts a new thread, and prepare may run only
				// once per thread.
				Looper.prepare();
				try {
					enums = getUserWarm().login(email, password, context,flag);
					message.obj = enums;
					downloadPic(context);
				} catch (Exception e) {
					e.printStackTrace();
					queryMags();
					message.obj = enums;
				} finally {
					Log.i("login execute finish", "========");
					handler.sendMessage(message);
				}
			}
		}).start();
		// Heat data loads in parallel and does not wait on the login result.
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
	 * Sets the database file name from the email, as login does. The handler always gets one
	 * message, whose obj is null if registration throws.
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
	 * The handler always gets one message, whose obj is null if the password change throws.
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

	/**
	 * Saves locally first to get an id, then sends the budget to the server. If the server reports
	 * a nonzero type, the local row is deleted. A null budget fails inside the thread, and the
	 * handler then receives null.
	 */
	public void saveBudget(final Handler handler, final Budget budget) {

		if (budget != null) {
			budget.setMark(CalendarTool.queryTodayLongTime());
		}
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			public void run() {
				LogUtil.i("OraService saveBudget", budget + "==");
				try {
					// Any nonzero type is stored as 1, so only 0 or 1 is kept.
					if (budget.getBudgetType() != 0) {
						budget.setBudgetType(1);
					}
					// An outlay category of -1 means none was chosen. This is reported as
					// WARM_DATA_EXCEPTION, and nothing is saved.
					if (budget.getOutlayCategory_id() == -1l) {
						e = ExceptionEnum.WARM_DATA_EXCEPTION;
						throw new Exception();
					}
					budget.setExecDate(CalendarTool
							.queryToday(CalendarEnum.year_month_date_hour_min_sec));
					long num = getBudgetService().addBudgetAndRoBackId(budget);
					if (num > 0) {
						budget.setId(num);
						budget.setUserinfo(UserService.GET_USERINFO());
						e = getFinance().addBudget(budget);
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

	/**
	 * The handler receives the server result, or null if the call throws.
	 */
	public void updateBudget(final Handler handler, final Budget budget) {
		new Thread(new Runnable() {
			ExceptionEnum e = null;
			int k = 0;

			public void run() {
				try {
					e = getFinance().updateBudget(budget);
					if (e.getType() != 0) {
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
				
				// The server delete runs only when the local deleteById returns 0.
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
	 * A message is sent on both the success path and the failure path, so the caller always gets a
	 * reply.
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
	 * Runs on the calling thread. It passes last month's outlay total and the user id as text to
	 * the two-argument overload, and it dereferences the current user.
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
	 * Same as orderOutlay, but uses last month's income total.
	 */
	public void orderIncome(final Handler handler) {
		FinanceAmountTop amountTop = new FinanceAmountTop();
		UserInfo userInfo = UserService.GET_USERINFO();
		double money = new IncomeService().sumLastMonthIncome();
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(money);
		orderIncome(handler, amountTop);
	}
	/**
	 * Works in two phases, told apart by arg2. First a local save on the calling thread sends
	 * arg2=0; then a server call on a worker thread sends arg2=1 with the score. In the server
	 * phase, what stays 0 even when the call fails.
	 */
	public void saveIncome(final Handler handler, final Income income,
			final UserInfo userInfo) {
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
		// The row is saved before the category checks below, so it exists even when those checks
		// report RUNTIME_EXCEPTION.
		final long id = getIncomeService().save(income);
		try {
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
		Message message = handler.obtainMessage();
		message.what=0;
		message.obj=0;
		message.arg2=0;
		handler.sendMessage(message);
		new Thread(new Runnable() {
			Response response = null;
			public void run() {
				try {
					income.setId(id);
					response = getFinance().saveIncome(income, userInfo);
					Message message=null;
					// When compare accepts the response code, the income is queued in
					// TemporaryData as an ADD for later sync. Otherwise, any nonzero code deletes
					// the local row.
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
				// A new Message has no target yet; sendMessage sets it to this handler.
				message=new Message();
				message.what=0;
				message.obj=response.getScore();
				message.arg2=1;
				handler.sendMessage(message);
				} catch (Exception e) {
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

	/**
	 * Saves each record locally and sends the batch to the server only if every save returns an id
	 * above 0. The first failed save stops the loop with WARM_DATA_EXCEPTION, and records saved
	 * before it are kept. An empty list goes to the server as an empty batch.
	 */
	public void saveIncomeRecord(final Handler handler,
			final List<IncomeRecord> list, final UserInfo userInfo) {
		new Thread(new Runnable() {
			ExceptionEnum order = null;

			public void run() {
				try {
					List<IncomeRecord> incomeList = new ArrayList<IncomeRecord>();
					long id = 0;
					for (IncomeRecord record : list) {
						id = getIncomeService().saveRecord(record);
						if (id <= 0) {
							order = ExceptionEnum.WARM_DATA_EXCEPTION;
							throw new Exception();
						}
						record.setId(id);
						incomeList.add(record);
					}
					order = getFinance().saveIncomeRecord(incomeList, userInfo);
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = handler.obtainMessage();
					message.obj = order;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
}
