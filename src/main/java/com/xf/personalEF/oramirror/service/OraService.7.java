package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.OrderAge;
import com.xf.personalEF.oramirror.finance.domain.OrderArea;
import com.xf.personalEF.oramirror.finance.domain.OrderAssets;
import com.xf.personalEF.oramirror.finance.domain.OrderBudget;
import com.xf.personalEF.oramirror.finance.domain.OrderIncome;
import com.xf.personalEF.oramirror.finance.domain.OrderJob;
import com.xf.personalEF.oramirror.finance.domain.OrderOutlay;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.transfer.BudgetTransefer;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.ShareBudgetOutlayCategory;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.service.PrioritySportHeatService;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import java.util.Calendar;

/*
 * Background-thread methods that query and build finance, health and user
 * order data and send the results back through a Handler.
 */
public class OraService  extends Service {

	/**
	 * Looks up the latest APK info on a worker thread. On success the message carries the result
	 * with the default what of 0.
	 */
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
					 // This cast requires getValue() to hold an ExceptionEnum here. Any other type
					 // throws ClassCastException, which this catch does not handle, and then no
					 // message is sent.
					 ExceptionEnum order = (ExceptionEnum) e.getValue();
					 message.what = order.getType();
					 // On failure the handler still gets a non-null AppUpdateVO, an empty one, and
					 // the error type is carried in what.
					 AppUpdateVO app = new AppUpdateVO();
					 message.obj = app;
					 handler.sendMessage(message);
				}}
		 }).start(); 
	  }
	/**
	 * The local save runs on the calling thread and its id is returned whatever its value. Only a
	 * positive id starts the background sync to the remote health service.
	 */
	public int addSportsPriority(final Handler handler , final PrioritySportHeat heat){
		String date = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		// The execution time is stamped before saving, so the stored row and the synced copy carry
		// the same time.
		heat.setExec_date(date);
		final int num = new PrioritySportHeatService().saveAndRollBackId(heat);
		Log.i("num_values", num+"");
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
		return new PrioritySportHeatService().queryLastPriorityAndUpdateSports();
	}
	
	/**
	 * Always sends exactly one message carrying the BudgetTransefer, so the caller gets local
	 * budget and outlay figures even when the network step fails. Success and connection failure
	 * both arrive with what 0, so the handler can tell them apart only by whether the network
	 * fields are filled.
	 */
	public void queryBudOutOrder(final Handler handler){
		//首先 转换成 预算+支出比较  然后交给 建议服务去处理
		//为了确保 网络服务请求失败依然能够有数据 因此必须确保分析后 立刻发到控制层
		new Thread(new Runnable(){
			@Override
			public void run() {
				BudgetTransefer transfer = new BudgetTransefer();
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
				// A missing user detail leaves age at 0, which sends the work down the branch that
				// never calls the network comparison.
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
					// The outlay is shown as a percentage of the budget. For example, an outlay of
					// 1500 against a budget of 2000 gives 0.75, which becomes 75.
					double ucompareb = this_month_outlay/this_mounth_budget;
					String s = String.valueOf(CommonTools.NmuberForMate(CommonTools.getTwoValue(ucompareb*100)));
					transfer.setCompare(s+"");
				}
				if(age!=0){
					// The comparison group is the user's age plus or minus 2, so age 30 gives 28
					// to 32.
					top.setUpAge(age+2);
					top.setDownAge(age-2);
					//尝试 去网络处理
					try {
						// This has to run before transfer.getLists() below, because the share
						// object takes its category list from whatever this call fills in.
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
							// The int cast truncates toward zero. For example, numerator 30 and
							// denominator 120 give 0.25, then 25, so the stored value is 100 - 25
							// = 75.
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
					transfer.setBudget_type("暂无数据");
					transfer.setBudget_compareAge("暂无数据");
					Message message = handler.obtainMessage();
					message.obj = transfer;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	/**
	 * Failure messages carry the error code parsed from getValue().toString() in what and the raw
	 * value in obj. A non-numeric value throws NumberFormatException out of the thread.
	 */
	public void newOrderAssets(final Handler handler){
		//获取 年 的净资产+ 交给  建议服务
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					int year = Calendar.getInstance().get(Calendar.YEAR);
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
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
	/**
	 * A missing city, province or job entry is sent as "0". On failure, obj holds the
	 * ExceptionEnum that matches the parsed error code.
	 */
	public void newOrderBudget(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					//最近 的月份的 预算
					double amount = getBudgetService().getMonthBudget(CalendarTool.getYear(),CalendarTool.getMonth());
					amountTop.setDateType(1);
					//本月 预算
					amountTop.setBudget(amount);
					if(detail.getCity()!=null&&detail.getCity().getProvince()!=null){
						amountTop.setProvince(detail.getCity().getProvince().getId()+"");
					}else{
						amountTop.setProvince("0");
					}
					if(detail.getSec()!=null){
						// This reads the profession through getSec() and needs getProfession() to
						// be non-null whenever getSec() is.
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
					  message.obj = ExceptionEnum.getValue(Integer.parseInt(e.getValue().toString()));
					  message.what = Integer.parseInt(e.getValue().toString())  ;
					  handler.sendMessage(message);
				}}
			}).start(); 
		}
	/**
	 * On failure, obj is the Integer 0 and what holds the parsed error code.
	 */
	public  void newOrderIncome(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					//净 收入
					double amount = new IncomeService().queryThisMonthIncome();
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
					message.obj = 0;
					message.what = Integer.parseInt(e.getValue().toString());
					handler.sendMessage(message);
				}}
			}).start(); 
	}
	/**
	 * Unlike the budget and income queries, a missing city or job entry leaves province,
	 * profession and job unset instead of "0". Only a positive age sets the bounds. Failure
	 * messages carry no obj.
	 */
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
	/**
	 * Builds the region comparison from this month's outlay and budget plus this year's asset
	 * totals. Province id and name are set only when both city and province exist.
	 */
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
					// Calendar.MONTH counts from 0, so March reads as 2 and becomes 3.
					int month = cal.get(Calendar.MONTH)+1;
					double budget = getBudgetService().getMonthBudget(year, month);
					//设置 本月预算
					amountTop.setBudget(budget);
					//设置 年份 年 资产 负债 净资产
					amountTop.setYear(year);
					amountTop.setAssets(getAssetsService().sumAssets(year+""));
					amountTop.setDebt(getAssetsService().sumAssetsDebt(year+""));
					amountTop.setNetAssets(getAssetsService().sumNetAssets(year+""));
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
	/**
	 * The caller's FinanceAmountTop is filled in place; outlay, budget, year and asset totals are
	 * overwritten on it. No user detail is read, so province and age come only from what the
	 * caller already set.
	 */
	public void orderArea(final Handler handler,final FinanceAmountTop top){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = top;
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
	
	/**
	 * Age bounds are set only for a positive age; the rest of amountTop is filled whatever the
	 * age.
	 */
	public void orderAge(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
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
	
	/**
	 * Sex is always sent. Profession, job and their names are set only when the user has a job
	 * entry.
	 */
	public void orderJob(final Handler handler){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					FinanceAmountTop amountTop = new FinanceAmountTop();
					UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
					amountTop.setSex(detail.getSex()+"");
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
	
}
