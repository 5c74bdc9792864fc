package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.enums.StatusEnum;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.DietSportsType;
import com.xf.personalEF.oramirror.health.domain.ExercisePlan;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.health.service.DietService;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class OraService extends Service {
	/**
	 * This field is read directly in several methods, while other calls go through
	 * getDietService().
	 */
	private DietService  dietService;
	/**
	 * 统计今天的饮食和运动类型 返回一个提示值
	 * 
	 * 
	 */

	public DietSportsType calDietSportsType(){
		Date date=new Date();
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);
		DietSportsType dietSportsType=getDietService().sumTodayDietByType(beginDate, endDate);
		getSportsService().sumTodaySportsByType(dietSportsType, beginDate, endDate);
		LogUtil.i("oraService caldiettype", dietSportsType.toString());
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
	  double	personal=dietService.dayPersonalCalorie(userInfoDetail);
	   double diet=sumTodayUptake();
	  double sum=sumTodayConsume();
	   // The day's allowance is the personal daily calorie figure plus today's exercise. Only
	   // intake above that produces the suggestion with the excess amount.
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
		// beginDate and endDate start as the current time and keep that value if the date string
		// does not parse.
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
	  double	personal=dietService.dayPersonalCalorie(userInfoDetail);
	   // Intake and consumption here are always summed for today, whatever date was passed in.
	   double diet=sumTodayUptake();
	  double sum=sumTodayConsume();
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
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
		/**个人基本代谢*/
		double	  personal=dietService.dayPersonalCalorie(userInfoDetail);
		/**运动消耗*/
		  double sport=sumTodayConsume();
		 double diet=sumTodayUptake();
		     /**个人总计*/
		   double total=personal+sport;
		// Intake exactly equal to the allowance does not count as a warning.
		return diet>total;
	}
	/**
	 * 判断是否摄入多于消耗
	 * 
	 * 
	 */
    public boolean isCalStateWarning() {
    	UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
		/**个人基本代谢*/
		double	  personal=dietService.dayPersonalCalorie(userInfoDetail);
		/**运动消耗*/
		  double sport=sumTodayConsume();
		 double diet=sumTodayUptake();
		     /**个人总计*/
		   double total=personal+sport;
		   LogUtil.i("oraService warning",diet+"");
			LogUtil.i("oraService total",total+"");
			LogUtil.i("oraService sport",sport+"");
			
		// This is the same comparison as warning(), with the three values also logged.
		return diet>total;
	}
	
	/**
	 * 传入热量生成相应的运动
	 **/
	public String attention(double num){
		String[] sport={"呼啦圈","篮球","足球","乒乓球","拳击","台球","跳绳","跳舞","走路","慢跑"};
		Random r=new Random();
		// nextInt(9) yields 0 to 8, so only the first nine names can be picked and the tenth entry
		// is never chosen.
		int index=r.nextInt(9);
		String name=sport[index];
		List<SportsHeat> heat=getSportsHeatService().findSportsHeat();
		SportsHeat sports=null;
		// If no entry matches the picked name, the loop ends with sports set to the last entry in
		// the list. An empty list leaves sports null.
		for (int i = 0; i < heat.size(); i++) {
			sports=heat.get(i);
			if (sports.getSportName().equals(name)) {
				break;
			}
		}
		// Worked example: an excess of 300 with a value of 100 per unitValue of 30 gives
		// 300/100*30 = 90, shown as "90.00" minutes.
		double count=(num/sports.getValue())*sports.getUnitValue();
		BigDecimal mData=new BigDecimal(count+"").setScale(2, BigDecimal.ROUND_HALF_UP);
		String atyp="你今天吃的有些多，可以通过"+mData.toString()+"分钟"+sports.getSportName()+"运动来消耗";
		
		return atyp;
	}
	
	
	public void saveSports(final Handler warmHandler, final Sports sports) {
		
	}

	public void saveSportsList(final Handler warmHandler, final List<Sports> list) {
		
		final JSONArray trenArray=new JSONArray();
		long id;
		JSONObject obj;
		
		// Each row is saved locally before anything is synced. If one save fails, the method
		// returns early: rows saved before it stay stored, and nothing is sent for sync.
		for (Sports sports : list) {
			
			if (sports.getExecDate()==null) {
				sports.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
				sports.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
				
			}else {
				sports.setExecDate(CalendarTool.dateAddsecond(sports.getExecDate()));
				sports.setRecordDate(CalendarTool.dateAddsecond(sports.getRecordDate()));
				
				
			}
			
			
			id=getSportsService().save(sports);
			sports.setId(id);
			if (id>0) {
				Message message=warmHandler.obtainMessage();
				message.obj=ExceptionEnum.NOMAIL;
				// arg2=0 marks a per-row local result. The final sync result is sent with arg2=1,
				// with arg1 carrying the score.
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
					
					status=getSychronizedHealth().saveSportsList(trenArray);
						// When compare() accepts the status, each row is queued in TemporaryData
						// as ADD so it can be synced later. Any other non-zero status deletes the
						// rows locally, and 0 leaves them as they are.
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
						
					
					Message message=new Message();
					message.obj=ExceptionEnum.getValue(Integer.parseInt(status.getValue()));
					message.arg2=1;
					message.arg1=status.getScore();
					warmHandler.sendMessage(message);
				
					
				} catch (Exception e) {
					Message message=new Message();
					// A null status means the failure happened during the sync call itself, so no
					// score is available to report.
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
		// For update, only a status of 0 counts as success. deleteSports fails only on a negative
		// status, and the plan methods fail on status <= 0.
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
			// The handler gets NOMAIL before syncing starts. Sync failures are only queued in
			// TemporaryData or printed, and are never reported to the handler.
			new Thread(new Runnable() {
				public void run() {
					try {
						//调用同步工具同步
						ExceptionEnum code =getSychronizedHealth().updateSports(sports);
						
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
						// Deletes that compare() accepts are queued as DELETE against the sports
						// table, using the id of the row that was already removed.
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
		// Adding 89 days makes the plan cover 90 calendar days when today is counted.
		c.add(Calendar.DAY_OF_YEAR, 89);
		plan.setEndDate(simpleDateFormat.format(c.getTime()));
		new Thread(new Runnable() {
			public void run() {
				ExceptionEnum code=null;
				try {
					
					Log.i("planservice",getPlanService()+"");
					int id=getPlanService().savePlan(plan);
					plan.setId(id);
					Log.i("returnplan",plan+"");
					if (id<=0) {
						code=ExceptionEnum.RUNTIME_EXCEPTION;
						
					}else {
					
						
					 code=getSychronizedHealth().savePlan(plan);
						// A non-zero sync code removes the local plan, so the plan is kept only
						// when both the local save and the sync succeed.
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
						// If the exception happens before code is assigned, the handler receives a
						// null obj.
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
		// With no plan, today's diet intake is returned. Type 1 sums sports, type 2 sums diet, and
		// any other type returns 0.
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
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);

		double today = getSportsService().calCalorie(beginDate, endDate);
		return today;
	}
	public double sumTodayUptake() {
		Date date=new Date();
		Date beginDate=CalendarTool.getDayBeginTime(date);
		Date endDate=CalendarTool.getDayEndTime(date);

		double today=getDietService().calCalorie(beginDate, endDate);
		return today;
	}
    public String sumDietByDate(String date) {
		SimpleDateFormat sdf=CalendarEnum.getYNDSimpleDateFormat();
		Date beginDate;
		Date endDate;
		double today;
		// An unparseable date falls back to today's range rather than failing.
		try {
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
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so day ends up as 7 on Sunday and 1 on
		// Saturday. On Wednesday (4), day is 7-3 = 4.
		int day_of_week=cal.get(Calendar.DAY_OF_WEEK)-1;
		int day=7-day_of_week;
		ExercisePlan plan =findPlan();
		int i;
		if (plan==null) {
			i=0;
		}else {
			// Worked example: a dailyConsume of 500 on Wednesday gives 4*500 = 2000. If today's
			// total is 300, rate is 15.00 and the result is 15.
			double week=day*plan.getDailyConsume();
			Log.i("sssssa",week+"");
			double rate=0;
			if (plan.getType()==1) {
				Date beginDate=CalendarTool.getDayBeginTime(new Date());
			    Date endDate=CalendarTool.getDayEndTime(new Date());
			    double today=getSportsService().calCalorie(beginDate, endDate);
			 rate=(today/week)*100;
			 Log.i("tpday", today+"");
		}else if (plan.getType()==2) {
			Date beginDate=CalendarTool.getDayBeginTime(new Date());
			Date endDate=CalendarTool.getDayEndTime(new Date());
			double today=getDietService().calCalorie(beginDate, endDate);
			rate=(today/week)*100;
		}
		BigDecimal mData=new BigDecimal(rate+"").setScale(2, BigDecimal.ROUND_HALF_UP);
		Log.i("ssss",mData.toString());
		double d=Double.parseDouble(mData.toString());
		// The cast truncates toward zero, so 15.99 becomes 15. A plan whose type is neither 1 nor
		// 2 leaves rate at 0.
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
		List<SportsHeat> sports=querySportsPriority().getSportHeats();
		List<SportsHeat> lists=getSportsHeatService().findSportsHeat();
		List<SportsHeat> arra=new ArrayList<SportsHeat>();
		// Priority entries come first with flag 1. Because arra starts empty, index k in arra
		// matches index k in sports.
		if (sports!=null) {
			for (int k = 0; k < sports.size(); k++) {
				arra.add(sports.get(k));
				arra.get(k).setFlag(1);
			}
		}
		// Catalogue entries whose name already appears among the priority entries are skipped, so
		// each name is listed once.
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
			// Quantities in "克" are scaled by unitValue. Any other unit multiplies value by the
			// quantity directly. Example: 150 克 of a food at 116 per 100 gives 174.00. A null diet
			// returns 0.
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
			   // Worked example: qty 30 with a value of 200 per unitValue 60 gives 100.00. Both
			   // sports and its SportsHeat must be non-null.
			   BigDecimal mData=new BigDecimal((number*caloric)/unit).setScale(2, BigDecimal.ROUND_HALF_UP);
				    double total=Double.parseDouble(mData.toString());
		
		return total;
		
	}
	
	public double getBMI() {
		UserInfoDetail userInfoDetail=UserService.GET_USERINFO_DETAIL();
				double height=userInfoDetail.getHeighly();
					double weight=userInfoDetail.getWeight();
		        CommonTools commonTools=new CommonTools();
				double bmi=commonTools.BMI(height, weight);
				return bmi;
	}
}
