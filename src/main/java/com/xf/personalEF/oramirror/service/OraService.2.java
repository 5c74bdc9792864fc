package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.enums.StatusEnum;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayRecord;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.service.AssetsService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.RetireMoneyService;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OraService extends Service{
	

	
	private IncomeService incomeService;
	
	
	
	/**
	 * Records are saved locally one by one, and the first id that is not positive stops the loop.
	 * Records saved before it stay stored locally and are not sent on.
	 */
	public void saveOutlayRecord(final Handler handler,final List<OutlayRecord> list,final UserInfo userInfo){
		new Thread(new Runnable() {
			ExceptionEnum order=null;
			@Override
			public void run() {
				try {
					List<OutlayRecord> recordList=new ArrayList<OutlayRecord>();
					for (OutlayRecord orecord:list) {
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
	

	
	

	/**
	 * The local update runs on the caller's thread. A non-zero count is reported as its mapped
	 * ExceptionEnum and skips the remote sync.
	 */
	public void updateIncome(final Handler handler,final Income income,final UserInfo userInfo){
		if (income.getExecDate()==null)
			income.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		income.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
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
		            	// When compare accepts the remote code, an UPDATE row for this income is
		            	// queued, and uploadData later resends it.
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
	
	/**
	 * An exec date supplied by the caller goes through dateAddsecond, and a missing one becomes
	 * now. The mark is always the current long time.
	 */
	public void saveOutlay(final Handler handler,final Outlay outlay,final UserInfo userInfo){
		if (outlay.getExecDate()!=null)
			outlay.setExecDate(CalendarTool.dateAddsecond(outlay.getExecDate()));
		else
			outlay.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		
		outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		outlay.setMark(CalendarTool.queryTodayLongTime());
		final long id = getOutlayService().save(outlay);
		
		// Both the returned row id and the category id must differ from -1; otherwise the handler
		// gets a single message with what set to RUNTIME_EXCEPTION's type and no remote call is
		// made.
		if (id!=-1&&outlay.getOutlayCategory_id()!=-1){
			
			// First of two messages: arg2=0 reports the local save at once, and arg2=1 follows
			// from the worker with the score in obj.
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
										
						// parseInt throws on a non-numeric value; the catch below still sends the
						// arg2=1 message so the caller is never left waiting.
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
		outlay.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
		Log.i("updateOutlaykk", outlay+"");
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
		// A null birth day or the bare time "00:00:00" is stored as an empty string.
		if (detail.getBorn_day()==null||detail.getBorn_day().trim().equals("00:00:00")){
			detail.setBorn_day("");
		}
		Log.i("OraService.updateUserDetail", detail.toString());
		int num = getUserService().updateUserDetail(detail);
		if (num!=0){
			 Message msg=handler.obtainMessage();
			 msg.obj=ExceptionEnum.getValue(num);
			 msg.arg2=0;
			 handler.sendMessage(msg);
		 }else{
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
						 // Fills a missing second profession with an empty one before the remote
						 // update.
						 if (detail.getSec()==null){
							 SecondProfession sec = new SecondProfession();
							 detail.setSec(sec);
						 }
						 response = getUserWarm().updateUserDetail(detail);
						 if (compare(Integer.parseInt(response.getValue()))){
							 TemporaryData tdata=new TemporaryData();
		            		tdata.setId(detail.getId());
		            		tdata.setStatus(StatusEnum.UPDATE.getType());
		            		tdata.setTableName("userInfoDetail");
		            		Date date = new Date();  
		            		tdata.setRecord_date(CalendarTool.utilDateToString(date));
		            		getDataService().save(tdata);
						 }
						 // The remote outcome goes in obj, the score in arg1, and arg2=1 marks
						 // this as the second message after the arg2=0 one above.
						 Message message=new Message();
						 message.obj=ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
						 message.arg1=response.getScore();
						 message.arg2=1;
						 LogUtil.d("OraService.updateInfoDetail", ""+Integer.parseInt(response.getValue()));
						 LogUtil.d("OraService.updateInfoDetail", ""+message.arg1);
						 handler.sendMessage(message);
					 }catch(Exception e){
						 Message message=new Message();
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
	

	public void uploadData(final UserInfo userInfo){
		final CountDownLatch cdl = new CountDownLatch(1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare gives this worker thread a message queue; it is called once per
				// new thread, so it cannot fail as a repeat prepare.
				Looper.prepare(); 
				try {
					List<TemporaryData> list = getDataService().findAll();
					List<Sports> listss = getSportsService().findAllSports();
					LogUtil.i("oraservice uploadData", listss+"");
					LogUtil.i("oraservice uploadData", list+"");
					List<JSONObject> addList = new ArrayList<JSONObject>();
					List<JSONObject> delList = new ArrayList<JSONObject>();
					List<JSONObject> updateList = new ArrayList<JSONObject>();
					for(int i=0;i<list.size();i++){				
						JSONObject addjson = new JSONObject();
						JSONObject deljson = new JSONObject();
						JSONObject updatejson = new JSONObject();
						TemporaryData tdata = list.get(i);
						// status 3 marks a deletion, status 1 an addition; anything else is an update
						if(tdata.getStatus()!=3){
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
							deljson.put(tdata.getTableName(), tdata.getId());
							delList.add(deljson);
							
						}
					}
					
					// Each list's index is its role: 0 adds, 1 deletes, 2 updates, 3 the user
					// credentials. Keep this order when adding entries.
					JSONArray jsons = new JSONArray();
					jsons.put(0, addList);
					jsons.put(1, delList);	
					jsons.put(2, updateList);						
					jsons.put(3, userToJson(userInfo));
					// The local queue is cleared only when the upload reports type 0; any other
					// result keeps every row for the next call.
					if(getFinance().uploadData(jsons).getType()==0){
						getDataService().delAll();
					}
					// Only reached when nothing above threw, so the flag stays unchanged after a
					// failed upload.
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
					// obj is the Integer 1 here but an ExceptionEnum on success, so the receiver
					// must handle both types.
					message.obj=1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	
	public JSONObject incomeToJson(Income income){
		JSONObject json = new JSONObject();
		try {
			json.put("id", income.getId());
			json.put("amount", income.getAmount());
			json.put("category_id", income.getIncomeCategory_id());
			// Dates are sent as epoch milliseconds, not as the stored strings.
			json.put("strExecDate", CalendarTool.StringToTimeDate(income.getExecDate()).getTime());
			json.put("strRecordDate", CalendarTool.StringToTimeDate(income.getRecordDate()).getTime());
			json.put("note", income.getNote());
			json.put("mark", income.getMark());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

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
			// The debt is nested as its own object under "debt".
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
	
	public JSONObject userToJson(UserInfo user){
		JSONObject json = new JSONObject();
		try {
			json.put("id", user.getId());
			json.put("email", user.getEmail());
			json.put("password", user.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other converters, this one returns null on a JSONException, and
			// uploadData then puts that null at index 3.
			json=null;
		}
		return json;
	}
	
	/**
	 * Any exception from the calculation yields 0, so 0 can mean either a zero result or a
	 * failure.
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
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");     
			        Calendar cal= Calendar.getInstance();
			        String date=sdf.format(cal.getTime());
					// The debt and the assets share one timestamp. The debt is saved first so that
					// its id can be set on the assets before the assets row is written.
					assets.getDebt().setExec_date(date);
					assets.getDebt().setRecord_date(date);
			        assets.setExec_date(date);
					int debtId = getAssetsService().saveDebt(assets.getDebt());
					assets.getDebt().setId(debtId);
					assets.setGross_debt(debtId);
					Log.i("debtId", debtId + "");
					long assetsId = getAssetsService().save(assets);
					assets.setId(assetsId);
					 order=getFinance().saveAssets(assets,userInfo);
		            if (compare(order.getType())){
		            	TemporaryData tdata=new TemporaryData();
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
	
	/**
	 * date must be a bare integer string because it is parsed as the year, and anything else
	 * throws NumberFormatException. GET_USERINFO must return a non-null user.
	 */
	public void orderAssets(final Handler handler,final String date){
		final FinanceAmountTop amountTop = new FinanceAmountTop();
		final UserInfo userInfo = UserService.GET_USERINFO();
		amountTop.setYear(Integer.parseInt(date));
		final double simpleAmount=new AssetsService().sumAssets(date);
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(simpleAmount);
		orderAssets(handler, amountTop,date);
	}

	
	/**
	 * Returns the local sum for the year, computed again after the ranking request is passed to
	 * orderAssets.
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
		return incomeService.queryIncomeByCateogoryId(incomeCategory_id);
	}
	
	public void orderThisMonthIncome(final Handler handler){
		final FinanceAmountTop amountTop = new FinanceAmountTop();
		final UserInfo userInfo = UserService.GET_USERINFO();
		double amount=new IncomeService().queryThisMonthIncome();
		amountTop.setUserId(userInfo.getId() + "");
		amountTop.setAmount(amount);
		// dateType 1 tags the amount as this month's income.
		amountTop.setDateType(1);
		orderIncome(handler, amountTop);
	}
	
	
}
