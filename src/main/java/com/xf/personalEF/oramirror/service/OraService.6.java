package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.transfer.AchievementArgo;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.WasteFinance;
import com.xf.personalEF.oramirror.health.domain.DayAskDATA;
import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.health.domain.HealthAmountTop;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.health.service.DayAskIngService;
import com.xf.personalEF.oramirror.health.transfer.BodyFatRate;
import com.xf.personalEF.oramirror.health.transfer.WasteHealth;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.transfer.PartItem;
import com.xf.personalEF.oramirror.transfer.PartItemAnother;
import com.xf.personalEF.oramirror.transfer.PartItemChild;
import com.xf.personalEF.oramirror.transfer.PartItemChildAnother;
import com.xf.personalEF.oramirror.transfer.PartItemF;
import com.xf.personalEF.oramirror.transfer.Parts;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedHealth;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class OraService extends Service {
	
	private Handler handler ;	
	/**
	 * 获取体脂率
	 */
	public double getFatRate(){
		UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
		CommonTools tool = new CommonTools();
		BodyFatRate rate = new BodyFatRate();
		rate.setSex(detail.getSex());
		rate.setWeight(detail.getWeight());
		rate.setHigh(detail.getHeighly());
		rate.setWaistline(detail.getWaste());
		return tool.bodyFatRate(rate);
	}
	/**
	 * Returns true only when the computed fat rate is below 3 for sex code 1 or below 10 for sex
	 * code 2. Any other sex code, or a rate at or above the floor, returns false.
	 */
	public boolean dataIsTrue(){
		boolean flag = true;
		UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
		double val = getFatRate();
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
					// Begin and end are stamped with the same current timestamp, to the second.
					String today =CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
					int num = 0;
					for (int i = 0; i < dayAskIngs.size(); i++) {								
						dayAskIngs.get(i).setBegin_date(today);
						dayAskIngs.get(i).setEnd_date(today);
						// The value returned by the save is stored as the entry's id. The loop
						// stops at the first negative value.
						num = ds.saveOrUpdate(dayAskIngs.get(i));
						dayAskIngs.get(i).setId(num);
						if(num<0) break;
					}
					// Only the last save result is checked. An empty list leaves num at 0, and a
					// zero result also ends up as RUNTIME_EXCEPTION, so nothing is synchronised.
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
					// Stops deleting at the first negative result; entries after it are left
					// untouched.
					for (int i = 0; i < dayAskIngs.size(); i++) {								
						num = ds.delete(dayAskIngs.get(i));
						if(num<0) break;
					}
					if(num>0){
						new SychronizedHealth().delete_dayasking(dayAskIngs);
					}else{
						order = ExceptionEnum.RUNTIME_EXCEPTION;
					}
					order = new SychronizedHealth().delete_dayasking(dayAskIngs);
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
					if(num>0){
						new SychronizedHealth().update_dayasking(dayAskIngs);
					}else{
						order = ExceptionEnum.RUNTIME_EXCEPTION;
					}
					new SychronizedHealth().update_dayasking(dayAskIngs);
				    order = new SychronizedHealth().update_dayasking(dayAskIngs);
					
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
					// A cached HEALTH_DATAS list, when present, is used instead of fetching the
					// definitions.
					if(Naming.HEALTH_DATAS==null){
						datas = new SychronizedHealth().queryDayAskIngData();
					}else{
						datas = Naming.HEALTH_DATAS;
					}
					DayAskIngService ds = new DayAskIngService();
					String today =CalendarTool.queryToday(CalendarEnum.year_month_date);
					// Today's entries are queried in the window from today up to tomorrow, by date
					// strings without time.
					String tomorrow =CalendarTool.countTime(today,CalendarTypeEnum.DATE,1,CalendarEnum.year_month_date);
					List<DayAskIng> askIngs = ds.queryDayAskIngsByDate(today, tomorrow);
					List<DayAskIng> days = new ArrayList<DayAskIng>();
					// One row per definition, in definition order. cvalue comes from the first
					// stored entry with the same name; a definition with no match keeps the
					// default cvalue.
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
		// Calendar.MONTH counts from zero, so January reads 0 and is returned as 1; the result is
		// always 1 to 12.
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	/**
	 * 查询今天要做的事情
	 */
	public void queryDayAskIng(){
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
					// The comparison window is the user's age plus or minus 2, e.g. age 30 gives
					// 28 to 32. An age of 0 or less leaves the window unset.
					if(detail.getAge()>0){
						amountTop.setUpAge(detail.getAge()+2);
						amountTop.setDownAge(detail.getAge()-2);
					}
					SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat(); 	
					DayAskIng ask = new DayAskIngService().findTodaySleep(sdf.format(new Date()));
					// No sleep record for today counts as 0 sleep time.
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
					list = getSychronizedHealth().orderHeath(amountTop);
					Message message = handler.obtainMessage();
					message.obj = list;
					message.what = 0;
					handler.sendMessage(message);
				}catch(MyConnectionException e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.obj = list;
					// what is 0 on success. On failure it holds the exception value parsed as an
					// integer, so that value's string form must be numeric or parseInt throws. obj
					// may still be null here.
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				} 
			}	
		}).start();		
	}	
	public UserInfoDetail queryUserDetial(){
		UserInfoDetail  userinfo =  UserService.GET_USERINFO_DETAIL();
		// The flag is set to true when weight or height is zero, and cleared otherwise, on the
		// returned detail object.
		if(userinfo.getWeight()==0||userinfo.getHeighly()==0){
			userinfo.setFlag(true);
		}else{
			userinfo.setFlag(false);
		}
		return userinfo;
	}
	/**
	 * Splits the flat list into consecutive groups, each closed by the entry whose day of week is
	 * 1; that entry ends its group. For example, days 3,4,5,6,7,1,2,3 give [3,4,5,6,7,1] and
	 * [2,3]. A trailing group is added only if it is non-empty, so empty input returns an empty
	 * list.
	 */
	public List<List<WasteHealth>> queryLast5WeekWasteHealth(){
		List<List<WasteHealth>> list = new ArrayList<List<WasteHealth>>();
		List<WasteHealth> wf = getDietService().queryLast5WeekWasteHealth();
		List<WasteHealth> ws = new ArrayList<WasteHealth>();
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
	/**
	 * Same grouping rule as queryLast5WeekWasteHealth: an entry with day of week 1 closes the
	 * current group.
	 */
	public List<List<WasteFinance>> queryWasteFinance(){
		List<List<WasteFinance>> list = new ArrayList<List<WasteFinance>>();
		List<WasteFinance> wf = getIncomeService().queryLast5WeekWasteHealth();
		List<WasteFinance> ws = new ArrayList<WasteFinance>();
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
					
					double week = getSportsService().calCalorieByWeek();
					Log.i("calCalorieByWeek", week+"");
					amountTop.setWeekConsume(week);
					amountTop.setExecDate(sdf.format(new Date()));	
					amountTop.setJob(detail.getProfessionName());
					// The area is sent only when a city is set, as the city id in text form.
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
					// Only types 1 to 3 are handled. Any other type leaves info null, so setType
					// throws NullPointerException, which is reported below as what -1.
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
							String fileName=CommonTools.fileIsExist(info.getStarList());
							LogUtil.i("oraservice orderBmi",""+fileName);
				    		// The star image is downloaded into the starImage folder only when
				    		// fileIsExist returns a file name.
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
							info = getSychronizedHealth().orderSleep(amountTop);
							Log.i("info========", ""+info);
							break;
					}					   
					info.setType(healthInfo.getType());
					message.obj = info;
					message.what = 0;
					handler.sendMessage(message);
				}catch(MyConnectionException e){
					e.printStackTrace();
					Message message = handler.obtainMessage();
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
		// Returns null, not an empty Parts, when the file cannot be opened or parsed, so callers
		// must check for null.
		Parts p= new Parts();
		InputStream inpurstream;
		try {
			inpurstream = new FileInputStream(new File(Naming.SD_CARD_PATH+"/sdcard/Oramirror/xmlupdate/building.xml"));
			p = readxml(inpurstream);
		} catch (Exception e) {
			e.printStackTrace();
			p =null;
		}
		return p;
	}
	/**
	 * Builds an XStream reader that starts from no allowed types, then opens only null,
	 * primitives, collections, String and the part classes. NONE must come first, because adding
	 * it later would wipe out the permissions before it. The aliases map each XML element name to
	 * its class. The implicit collections let repeated child elements fill the list field
	 * directly, with no wrapping element.
	 */
	public Parts readxml(InputStream inpurstream){
		XStream xs = new XStream(new DomDriver());
    	xs.addPermission(NoTypePermission.NONE);
    	xs.addPermission(NullPermission.NULL);
    	xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
    	xs.allowTypeHierarchy(Collection.class);
    	xs.allowTypes(new Class[] { String.class, Parts.class, PartItem.class, PartItemF.class,
    			PartItemAnother.class, PartItemChild.class, PartItemChildAnother.class });
    	xs.addImplicitCollection(PartItem.class, "item_function");
    	xs.addImplicitCollection(PartItemF.class, "item_function_child");
    	xs.addImplicitCollection(PartItemAnother.class, "item_another_function");
    	xs.alias("item", Parts.class);
    	xs.alias("item_magnet", PartItem.class);
    	xs.alias("item_function", PartItemF.class);
    	xs.alias("item_another", PartItemAnother.class);
    	xs.alias("item_function_child", PartItemChild.class);
    	xs.alias("item_another_function", PartItemChildAnother.class);
    	Parts p= new Parts();
		// Fills and returns the given root Parts instance instead of creating a new one.
		Parts p1 = (Parts) xs.fromXML(inpurstream,p);	
		return p1;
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
					// Here the exception value must be an ExceptionEnum; its type becomes what,
					// and obj stays null.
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
					// Unlike queryAchievement, the exception value here must be an Integer, or the
					// cast fails inside the thread.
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
					// what 0 carries the ExceptionEnum in obj. Any exception gives what -1 with no
					// obj.
					ExceptionEnum order = getUserWarm().findPasswordByEmail(email);
					Log.i("find back password", order.getType()+"");
					Message message = handler.obtainMessage();
					message.obj = order;
					message.what = 0;
					handler.sendMessage(message);
				}catch(Exception e){					
					Message message = handler.obtainMessage();
					message.what = -1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
