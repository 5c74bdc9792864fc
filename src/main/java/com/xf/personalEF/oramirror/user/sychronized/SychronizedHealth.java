/*
 * Moves the app's health records between the device and a remote server. Each public method turns
 * a domain object (diet, sport, personal sign, exercise plan, daily ask entry, priority sport)
 * into a JSONObject or JSONArray and posts it through SychronizedWarm to an endpoint URL built
 * from TOMCAT_PATH and PROJECT_NAME, then reads the reply. Write-style calls expect the reply to
 * be a bare integer and map it through ExceptionEnum.getValue, using -4 when the call or the parse
 * throws. getAllFoodHeat and getAllSportsHeat pull reference heat tables and upsert them by name
 * into FoodHeatService and SportsHeatService. The order methods and queryDayAskIngData return
 * parsed objects and report failure by throwing MyConnectionException instead of returning a code.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.domain.DayAskDATA;
import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.ExercisePlan;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.HealthAmountTop;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.health.domain.PersonalSign;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.health.domain.Star;
import com.xf.personalEF.oramirror.health.service.FoodHeatService;
import com.xf.personalEF.oramirror.health.service.SportsHeatService;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so each call builds its own request and shares nothing with other
 * calls. The one exception is queryDayAskIngData, which writes the static Naming.HEALTH_DATAS.
 */
public class SychronizedHealth implements SychronizedParents {

	/**
	 * Every endpoint is TOMCAT_PATH plus PROJECT_NAME plus a ".do" path. The class uses both
	 * prefixes unqualified, and its only supertype is SychronizedParents, so changing the server
	 * base there moves every URL below at once.
	 */
	private static final String GET_ALL_FOODHEAT=TOMCAT_PATH+PROJECT_NAME+"/getAllFoodHeat.do";
	private static final String get_Diet_ByUser=TOMCAT_PATH+PROJECT_NAME+"/getDietByUser.do";
	private static final String GET_PERSONALSIGN_BYUSER=TOMCAT_PATH+PROJECT_NAME+"/getPersonalSignByUser.do";
	private static final String GET_ALL_SPORTSHEAT=TOMCAT_PATH+PROJECT_NAME+"/getAllSportsHeat.do";
	private static final String getSportsByUser=TOMCAT_PATH+PROJECT_NAME+"/getSportsByUser.do";
	private static final String SAVE_DIET=TOMCAT_PATH+PROJECT_NAME+"/saveDiet.do";
	private static final String SAVE_DIETS=TOMCAT_PATH+PROJECT_NAME+"/saveDietList.do";
	private static final String UPDATE_DIET=TOMCAT_PATH+PROJECT_NAME+"/updateDiet.do";
	private static final String DELETE_DIET=TOMCAT_PATH+PROJECT_NAME+"/deleteDiet.do";
	private static final String SAVE_PERSONAL_SIGN=TOMCAT_PATH+PROJECT_NAME+"/savePersonalSign.do";
	private static final String UPDATE_PERSONAL_SIGN=TOMCAT_PATH+PROJECT_NAME+"/updatePersonalSign.do";
	private static final String DELETE_PERSONAL_SIGN=TOMCAT_PATH+PROJECT_NAME+"/deletePersonalSign.do";
	private static final String SAVE_SPORTS=TOMCAT_PATH+PROJECT_NAME+"/saveSport.do";
	private static final String SAVE_SPORTS_LIST=TOMCAT_PATH+PROJECT_NAME+"/saveSportsList.do";
	private static final String UPDATE_SPORTS=TOMCAT_PATH+PROJECT_NAME+"/updateSport.do";
	private static final String DELETE_SPORTS=TOMCAT_PATH+PROJECT_NAME+"/deleteSport.do";
	private static final String SAVE_EXERCISEPLAN=TOMCAT_PATH+PROJECT_NAME+"/savePlan.do";
	private static final String QUERY_HEALTH_DAY_DATA=TOMCAT_PATH+PROJECT_NAME+"/queryHealthDayData.do";
	private static final String UPDATE_EXERCISEPLAN=TOMCAT_PATH+PROJECT_NAME+"/updatePlan.do";
	private static final String DELETE_EXERCISEPLAN=TOMCAT_PATH+PROJECT_NAME+"/deletePlan.do";
	private static final String SAVE_DAYASKING=TOMCAT_PATH+PROJECT_NAME+"/saveDayAskIng.do";
	private static final String UPDATE_DAYSKING=TOMCAT_PATH+PROJECT_NAME+"/updateDayAskIng.do";
	private static final String DELETE_DAYSKING=TOMCAT_PATH+PROJECT_NAME+"/deleteAskIng.do";
	private static final String ORDER_HEALTH=TOMCAT_PATH+PROJECT_NAME+"/orderHealth.do";
	private static final String ORDER_SPORTS=TOMCAT_PATH+PROJECT_NAME+"/orderSports.do";
	private static final String ORDER_BMI=TOMCAT_PATH+PROJECT_NAME+"/orderBmi.do";
	private static final String ORDER_FATRATE=TOMCAT_PATH+PROJECT_NAME+"/orderFatRate.do";
	private static final String ORDER_SLEEP=TOMCAT_PATH+PROJECT_NAME+"/orderSleep.do";
	private static final String SAVE_PRIORITY=TOMCAT_PATH+PROJECT_NAME+"/savePriority.do";

	/**
	 * Sends the id, sport id and exec date of one priority sport. The reply must be a decimal
	 * integer. The -4 set beforehand stays in place if connectWarm throws or Integer.valueOf
	 * rejects the text, so ExceptionEnum.getValue always receives some code.
	 */
	public ExceptionEnum save_priority_sport(PrioritySportHeat pri_heat){

		// pri_heat must not be null, because this call and jsonPrioritySport both run outside the
		// try.
		Log.i("pri_heat",pri_heat.toString());

		JSONObject json = jsonPrioritySport(pri_heat);		
		Integer inte = -4;
		try {
			String value = SychronizedWarm.connectWarm(SAVE_PRIORITY, null, json);
			inte = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Stamps every entry with today as begin_date and the next day as end_date before serializing,
	 * and writes those dates into the caller's own DayAskIng objects. All entries then go up as
	 * one JSON array; an empty list still posts an empty array.
	 */
	public ExceptionEnum save_dayasking(List<DayAskIng> dayAskIngs){
		org.json.JSONArray jsonarray = new org.json.JSONArray();

		String begin_date = CalendarTool.queryToday(CalendarEnum.year_month_date);
		// end_date is begin_date moved by one DATE unit and formatted with the same
		// year_month_date pattern, which gives a one-day window.
		String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
		for(int i = 0;i < dayAskIngs.size();i++){
			dayAskIngs.get(i).setBegin_date(begin_date);
			dayAskIngs.get(i).setEnd_date(end_date);
			jsonarray.put(dayAskIngToJSON(dayAskIngs.get(i)));
		}	
		Integer inte = -4;
		try {
			String value = SychronizedWarm.connectWarm(SAVE_DAYASKING, null, jsonarray);
			Log.i("value",value);
			inte = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Unlike save_dayasking, this sends each entry's existing id and dates untouched, so the
	 * caller must have set begin_date and end_date already.
	 */
	public ExceptionEnum update_dayasking(List<DayAskIng> dayAskIngs){
		org.json.JSONArray jsonarray = new org.json.JSONArray();
		for(int i = 0;i < dayAskIngs.size();i++){
			jsonarray.put(dayAskIngToJSON(dayAskIngs.get(i)));
		}	
		Integer inte = -4;
		try {
			String value = SychronizedWarm.connectWarm(UPDATE_DAYSKING, null, jsonarray);
			inte = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * The delete endpoint receives the full serialized entries, not just their ids, and uses the
	 * same -4 fallback.
	 */
	public ExceptionEnum delete_dayasking(List<DayAskIng> dayAskIngs){
		org.json.JSONArray jsonarray = new org.json.JSONArray();
		for(int i = 0;i < dayAskIngs.size();i++){
			jsonarray.put(dayAskIngToJSON(dayAskIngs.get(i)));
		}	
		Integer inte = -4;
		try {
			String value = SychronizedWarm.connectWarm(DELETE_DAYSKING, null, jsonarray);
			inte = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Fetches the food heat table, optionally limited by a date string that is converted to epoch
	 * milliseconds, and mirrors each row into local storage. It returns NOMAIL once every row is
	 * stored. It returns the first non-zero service state, mapped through ExceptionEnum, if a row
	 * fails. Any thrown error, including malformed JSON or a missing field, gives
	 * CONNECTION_EXCEPTION.
	 */
	public ExceptionEnum getAllFoodHeat(String date)  {

		String dat=null;
		LogUtil.i("sychronizedHealth getallFoodHeat", date+"===");
		// When date is null, dat stays null. org.json's put removes a key whose value is null, so
		// the request then carries no "date" field at all.
		if(date!=null)
			dat=String.valueOf(CalendarTool.StringToTimeDate(date).getTime());
		try {
			JSONObject dateObj=new JSONObject();
			dateObj.put("date", dat);
			LogUtil.i("sychronizedhealth getallfood", dateObj.toString());
			String message=SychronizedWarm.connectWarm(GET_ALL_FOODHEAT,null, dateObj);
			LogUtil.i("sychronizedhealth getallfood", message);
			// The reply must be a JSON array of objects. An empty array skips the loop and returns
			// NOMAIL.
			JSONArray json=new JSONArray(message);
			FoodHeatService service=new FoodHeatService();
			for(int i=0;i<json.length();i++){
				FoodHeat fh=new FoodHeat();
				JSONObject obj=(JSONObject) json.get(i);
				fh.setFoodName(obj.getString("foodName").trim());
				fh.setUnit(obj.getString("unit").trim());
				fh.setUnitValue(obj.getDouble("unitValue"));
				fh.setValue(obj.getDouble("value"));
				// sqlExecDate arrives as text holding a long and is turned back into a date string
				// by longDateTostr.
				fh.setExecDate(CalendarTool.longDateTostr(obj.getString("sqlExecDate")));
				int state=0;
				// This is an upsert keyed on the food name. The name is trimmed first, so a server
				// name with surrounding spaces matches the local row stored without them.
				if(service.findFoodHeatByName(fh.getFoodName())==null){
					state=service.save(fh);
				}else{
					state=service.update(fh);
				}
				// An error stops the loop at once, and rows handled before it stay written.
				// Running the sync again is harmless for those rows, because names already stored
				// take the update path.
				if(state!=0){
					return ExceptionEnum.getValue(state);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.CONNECTION_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}


	/**
	 * Same flow as getAllFoodHeat, but for the sports table: rows are keyed on the trimmed sport
	 * name and written through SportsHeatService, and the results are NOMAIL, a service state or
	 * CONNECTION_EXCEPTION.
	 */
	public ExceptionEnum getAllSportsHeat(String date) {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String dat=null;
		if(date!=null)
			dat=String.valueOf(CalendarTool.StringToTimeDate(date).getTime());
		nvps.add(new BasicNameValuePair("date", dat));
		try {
			JSONObject dateObj=new JSONObject();
			dateObj.put("date", dat);
			LogUtil.i("sychronizedhealth getallsports", dat);
			String message=SychronizedWarm.connectWarm(GET_ALL_SPORTSHEAT,null, dateObj);
			LogUtil.i("sychronizedhealth getallsports", message);
			
			JSONArray json=new JSONArray(message);
			SportsHeatService service=new SportsHeatService();
			for(int i=0;i<json.length();i++){
				SportsHeat sh=new SportsHeat();
				JSONObject obj=(JSONObject) json.get(i);
				sh.setSportName(obj.getString("sportName").trim());
				sh.setUnit(obj.getString("unit").trim());
				sh.setUnitValue(obj.getDouble("unitValue"));
				sh.setValue(obj.getDouble("value"));
				sh.setExecDate(CalendarTool.longDateTostr(obj.getString("sqlExecDate")));
				int state=0;
				if(service.findSportsHeatByName(sh.getSportName())==null){
					state=service.save(sh);
				}else{
					state=service.update(sh);
				}
				if(state!=0){
					return ExceptionEnum.getValue(state);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.CONNECTION_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}


	/**
	 * Serializes the diet with dietToJson. If that returned null after a JSONException, null is
	 * what gets passed to connectWarm.
	 */
	public ExceptionEnum saveDiet(Diet diet){
		JSONObject json = dietToJson(diet);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(SAVE_DIET, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Batch upload of a JSON array the caller has already built. It returns the Response from
	 * connectWarmResponse rather than an ExceptionEnum. If that call throws, a new Response is
	 * built whose value is the RUNTIME_EXCEPTION type as text, so the caller still gets a Response
	 * to read.
	 */
	public Response saveDiets(org.json.JSONArray arr){

		Response res;
		try {
			res = SychronizedWarm.connectWarmResponse(SAVE_DIETS, null, arr);
		} catch (Exception e) {
			res =new Response();
			res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType()+"");
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same contract as saveDiets, for a JSON array of sports records sent to the sports list
	 * endpoint.
	 */
	public Response saveSportsList(org.json.JSONArray arr){
		Response res;
		try {
			res = SychronizedWarm.connectWarmResponse(SAVE_SPORTS_LIST, null, arr);
		} catch (Exception e) {
			res =new Response();
			res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType()+"");
			e.printStackTrace();
		}
		return res;
	}

	public ExceptionEnum updateDiet(Diet diet){
		JSONObject json = dietToJson(diet);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(UPDATE_DIET, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Delete also sends the whole diet, including the nested food heat object and the dates in
	 * milliseconds.
	 */
	public ExceptionEnum deleteDiet(Diet diet){
		JSONObject json = dietToJson(diet);
		Integer inte = -4;
		try {
			Log.i("deleteDietJson", json + "");
			String message = SychronizedWarm.connectWarm(DELETE_DIET, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Sends the sign's id, value, name and both dates as they are held. Unlike diets and sports,
	 * no date is converted to milliseconds here.
	 */
	public ExceptionEnum savePersonalSign(PersonalSign sign){
		JSONObject json = signToJson(sign);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(SAVE_PERSONAL_SIGN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum updatePersonalSign(PersonalSign sign){
		JSONObject json = signToJson(sign);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(UPDATE_PERSONAL_SIGN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Uses the same payload as save and update; only the endpoint differs.
	 */
	public ExceptionEnum deletePersonalSign(PersonalSign sign){
		JSONObject json = signToJson(sign);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(DELETE_PERSONAL_SIGN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Downloads the daily ask definitions (name, unit, type and the min and max bounds) with no
	 * request body, caches them in Naming.HEALTH_DATAS and returns the same list. Any failure is
	 * rethrown as MyConnectionException carrying CONNECTION_EXCEPTION.
	 */
	@SuppressWarnings("unchecked")
	public List<DayAskDATA> queryDayAskIngData() throws MyConnectionException{

		try{
			String message = SychronizedWarm.connectWarm(QUERY_HEALTH_DAY_DATA, null, null);
			JSONArray jsonarray = new JSONArray(message);
			List<DayAskDATA> datas = new ArrayList<DayAskDATA>();
			for(int i = 0;i < jsonarray.length();i++){
				DayAskDATA data = new DayAskDATA();
				JSONObject jsonObj = (JSONObject)jsonarray.get(i);
				data.setName(jsonObj.getString("name"));
				data.setUnit(jsonObj.getString("unit"));
				// type, max_val and min_val must be integers in the reply. A non-numeric value
				// makes getInt throw, which aborts the whole download.
				data.setType(jsonObj.getInt("type"));
				data.setMax_val(jsonObj.getInt("max_val"));
				data.setMin_val(jsonObj.getInt("min_val"));
				datas.add(data);
			}
			// The cache is assigned only after the whole array has parsed. A failed download
			// therefore never publishes a partial list and leaves the previous cache in place.
			Naming.HEALTH_DATAS = datas;
			return datas;
		}catch(Exception e){
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION);
		}
	}

	/**
	 * sportToJson sends the dates as epoch milliseconds under strExecDate and strRecordDate, and
	 * nests the sports heat row.
	 */
	public ExceptionEnum saveSports(Sports sports){
		JSONObject json = sportToJson(sports);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(SAVE_SPORTS, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum updateSports(Sports sports){
		JSONObject json = sportToJson(sports);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(UPDATE_SPORTS, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum deleteSports(Sports sports){
		JSONObject json = sportToJson(sports);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(DELETE_SPORTS, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum savePlan(ExercisePlan plan){
		JSONObject json = planToJson(plan);

		Integer inte = -4;
		try {
			Log.i("======", SAVE_EXERCISEPLAN);
			String message = SychronizedWarm.connectWarm(SAVE_EXERCISEPLAN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum updatePlan(ExercisePlan plan){
		JSONObject json = planToJson(plan);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(UPDATE_EXERCISEPLAN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	public ExceptionEnum deletePlan(ExercisePlan plan){
		JSONObject json = planToJson(plan);

		Integer inte = -4;
		try {
			String message = SychronizedWarm.connectWarm(DELETE_EXERCISEPLAN, null, json);
			inte = Integer.valueOf(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}

	/**
	 * Posts the ranking criteria from healthToJson and expects a JSON array back. Each element
	 * becomes a FinanceUp with name, numerator, denominator, share URL and na. An empty array
	 * gives an empty list. Any network, parse or missing-field error becomes MyConnectionException
	 * with RUNTIME_EXCEPTION's type, so a partial list is never returned.
	 */
	public List<FinanceUp> orderHeath(HealthAmountTop amountTop) throws MyConnectionException{
		JSONObject json = healthToJson(amountTop);
		List<FinanceUp> list = new ArrayList<FinanceUp>();
		try {
			Log.i("parameter",json +"");
			String message = SychronizedWarm.connectWarm(ORDER_HEALTH, null, json);
			Log.i("message",message);
			JSONArray jsonArray = new JSONArray(message);
			for(int i = 0;i < jsonArray.length();i++){
				FinanceUp financeUp = new FinanceUp();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				financeUp.setName(obj.getString("name"));
				financeUp.setDenominator(obj.getInt("denominator"));
				financeUp.setNumerator(obj.getInt("numerator"));
				financeUp.setShareUrl(obj.getString("shareUrl"));
				financeUp.setNa(obj.getString("na"));
				list.add(financeUp);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION.getType());
		}
	}

	/**
	 * Parses the reply exactly as orderHeath does, but against the sports ranking endpoint.
	 */
	public List<FinanceUp> orderSport(HealthAmountTop amountTop) throws MyConnectionException{
		JSONObject json = healthToJson(amountTop);
		List<FinanceUp> list = new ArrayList<FinanceUp>();
		try {
			Log.i("data",json + "");
			String message = SychronizedWarm.connectWarm(ORDER_SPORTS, null, json);
			Log.i("message",message);
			JSONArray jsonArray = new JSONArray(message);
			for(int i = 0;i < jsonArray.length();i++){
				FinanceUp financeUp = new FinanceUp();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				financeUp.setName(obj.getString("name"));
				financeUp.setDenominator(obj.getInt("denominator"));
				financeUp.setNumerator(obj.getInt("numerator"));
				financeUp.setShareUrl(obj.getString("shareUrl"));
				financeUp.setNa(obj.getString("na"));
				list.add(financeUp);
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION.getType());
		}
	}

	/**
	 * Asks for the BMI ranking. A reply that parses as an integer is an error code and becomes a
	 * MyConnectionException. That exception escapes the inner catch, which takes only
	 * NumberFormatException, and the outer catch rethrows it unchanged. Any other reply is read as
	 * a JSON object holding value, order, financeUp, list and shareUrl.
	 */
	@SuppressWarnings("unchecked")
	public HealthInfo orderBmi(HealthAmountTop amountTop) throws MyConnectionException{
		JSONObject json = healthToJson(amountTop);
		String message = "";
		String assess = "";
		try {
			message = SychronizedWarm.connectWarm(ORDER_BMI, null, json);

			LogUtil.i("sychroinizedHealth orderbmi", new StringBuilder().append(message).toString());
			try{
				// parseInt serves as the test. Its NumberFormatException is the normal path for a
				// JSON reply, which is why all the JSON handling sits in the catch block.
				Integer code = Integer.parseInt(message);
				throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
			}catch(NumberFormatException ex){
				HealthInfo healthInfo = new HealthInfo();
				JSONObject obj = new JSONObject(message);
				healthInfo.setValue(obj.getDouble("value"));
				healthInfo.setOrder(obj.getString("order"));
				// This FinanceUp gets no share URL; the reply's shareUrl is stored on healthInfo
				// instead.
				FinanceUp financeUp = new FinanceUp();
				JSONObject object = obj.getJSONObject("financeUp");
				JSONArray starArr = obj.getJSONArray("list");
				List<Star> starList = new ArrayList<Star>();
				for(int i = 0;i < starArr.length();i++){
					JSONObject starObj = (JSONObject) starArr.get(i);
					Star star = new Star();
					star.setBMI(starObj.getDouble("bmi"));
					star.setHeight(starObj.getDouble("height"));
					star.setWeight(starObj.getDouble("weight"));
					star.setName(starObj.getString("name"));
					star.setSex(starObj.getInt("sex"));
					star.setImageName(starObj.getString("imageName"));
					starList.add(star);
				}
				financeUp.setNumerator(object.getInt("numerator"));
				financeUp.setDenominator(object.getInt("denominator"));
				financeUp.setName(object.getString("name"));
				financeUp.setNa(object.getString("na"));
				healthInfo.setShareUrl(obj.getString("shareUrl"));
				LogUtil.i("sychronizedHealth orderbmi", new StringBuilder().append(message).append(financeUp).toString());
				// The caption is built only after all four FinanceUp fields are set, and it takes
				// its two percentages from getPercent and getPercents.
				String caption = "BMI指数是一种国际通用的评定肥胖程度的分级方法。\n\n与您周围的同龄人相比:\n有"+
						financeUp.getPercent()+"%的人身材比您更苗条一些\n有"+
						financeUp.getPercents()+"%的人身材比您更胖一些";
				healthInfo.setCaption(caption);
				// The assessment, the stored BMI and the middle picture come from the first star
				// entry, the side pictures from the next two. A "list" of fewer than three throws
				// IndexOutOfBoundsException, which surfaces as CONNECTION_EXCEPTION.
				assess = "在以下公众人物中，您目前的身材胖瘦比例更接近:"+starList.get(0).getName();
				healthInfo.setBmi(starList.get(0).getBMI());
				// The reply supplies only image file names. They are joined to a fixed folder
				// under Naming.SD_CARD_PATH, so the files are expected on the device already.
				String starImage = Naming.SD_CARD_PATH+"/oramirror/starImage/";
				healthInfo.setLeftImg(starImage+starList.get(1).getImageName());
				healthInfo.setMiddleImg(starImage+starList.get(0).getImageName());
				healthInfo.setRightImg(starImage+starList.get(2).getImageName());
				healthInfo.setAssess(assess);
				healthInfo.setFinanceUp(financeUp);
				LogUtil.i("sychronizedhealth orderbmi", starList.get(0).getImageName());
				healthInfo.setStarList(starList);
				return healthInfo;
			}
		}catch(MyConnectionException ex){
			throw ex;
		} catch (JSONException e) {
			// A malformed reply or a missing key maps to JSON_EXCEPTION. A network failure or any
			// other runtime error falls through to CONNECTION_EXCEPTION.
			throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
		}
		catch (Exception e) {
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
		}
	}

	/**
	 * Uses the same error-code-or-JSON protocol as orderBmi, here for the body fat ranking. Sex is
	 * copied from the request, not the reply, and it decides the caption wording below.
	 */
	@SuppressWarnings("unchecked")
	public HealthInfo orderFatRate(HealthAmountTop amountTop) throws MyConnectionException{
		JSONObject json = healthToJson(amountTop);
		String message = "";
		String assess = "";
		try {
			Log.i("data", json + "");
			message = SychronizedWarm.connectWarm(ORDER_FATRATE, null, json);
			Log.i("data", new StringBuilder().append(message).toString());
			try{
				Integer code = Integer.parseInt(message);
				throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
			}catch(NumberFormatException ex){
				HealthInfo healthInfo = new HealthInfo();
				JSONObject obj = new JSONObject(message);
				healthInfo.setSex(amountTop.getSex());
				healthInfo.setValue(obj.getDouble("value"));
				healthInfo.setOrder(obj.getString("order"));
				// When order is the placeholder meaning no data yet, the assessment says so and
				// CommonTools.bmi is not called. Otherwise the order is followed by
				// CommonTools.bmi of the reply value.
				assess = "在同龄人中，您的排名是:"+
						(healthInfo.getOrder().equals("暂无数据") ? "暂无数据,您的身材评估为：未知" :healthInfo.getOrder()+CommonTools.bmi(healthInfo.getValue()) )
						+",赶快分享一下吧";
				healthInfo.setAssess(assess);
				healthInfo.setShareUrl(obj.getString("shareUrl"));
				FinanceUp financeUp = new FinanceUp();
				JSONObject object = obj.getJSONObject("financeUp");
				financeUp.setNumerator(object.getInt("numerator"));
				financeUp.setDenominator(object.getInt("denominator"));
				financeUp.setName(object.getString("name"));
				financeUp.setNa(object.getString("na"));
				// rateFateDesc receives healthInfo itself along with sex and value, and its text
				// starts the caption.
				String caption =CommonTools.rateFateDesc(amountTop.getSex(), healthInfo.getValue(),healthInfo);
				// Sex 2 selects one pair of comparison phrases, and every other value selects the
				// other pair. The second share is 100 minus getPercent, passed through
				// twoPointDouble: a getPercent of 37.5 gives 100.0 - 37.5 = 62.5. Only the first
				// sentence is kept as the share description.
				if(amountTop.getSex()==2){
					caption =caption+"\n\n与您周围的同龄人相比:\n有"+financeUp.getPercent()+
							"%的人身材比您更轻盈一些\n" +
							"有"+CommonTools.twoPointDouble(100.0-financeUp.getPercent())+"%的人身材比您更丰满一些";
					healthInfo.setShareDesc("与您周围的同龄人相比:有"+financeUp.getPercent()+
							"%的人身材比您更轻盈一些");
				}else{
					caption = caption+"\n\n与您周围的同龄人相比:\n有"+financeUp.getPercent()+"%"+
							"的人身材比您更敏捷一些\n" +
							"有"+CommonTools.twoPointDouble(100.0-financeUp.getPercent())+"%的人身材比您更健壮一些";
					healthInfo.setShareDesc("与您周围的同龄人相比:有"+financeUp.getPercent()+
							"%的人身材比您更敏捷一些");
				}
				LogUtil.i("sychronizedhealth fatRate", healthInfo.toString());
				healthInfo.setCaption(caption);
				healthInfo.setFinanceUp(financeUp);
				// The result always carries an empty, non-null star list, whereas orderBmi fills
				// that list from the reply.
				healthInfo.setStarList(new ArrayList<Star>());
				return healthInfo;
			}
		}catch(MyConnectionException ex){
			throw ex;
		} catch (JSONException e) {
			throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
		}
		catch (Exception e) {
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
		}
	}

	/**
	 * Uses the same protocol for the sleep ranking. The caption is left empty. The order read from
	 * the reply is later replaced by financeUp.getRatio(), so the reply's order never reaches the
	 * caller.
	 */
	@SuppressWarnings("unchecked")
	public HealthInfo orderSleep(HealthAmountTop amountTop) throws MyConnectionException{
		JSONObject json = healthToJson(amountTop);
		String message = "";
		String assess = "";
		try{
			Log.i("data", json + "");
			message = SychronizedWarm.connectWarm(ORDER_SLEEP, null, json);
			Log.i("data", new StringBuilder().append(message).toString());
			try{
				Integer code = Integer.parseInt(message);
				throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
			}catch(NumberFormatException ex){
				HealthInfo healthInfo = new HealthInfo();
				JSONObject obj = new JSONObject(message);
				healthInfo.setValue(obj.getDouble("value"));
				String caption="";
				healthInfo.setCaption(caption);
				healthInfo.setOrder(obj.getString("order"));
				FinanceUp financeUp = new FinanceUp();
				JSONObject object = obj.getJSONObject("financeUp");
				financeUp.setNumerator(object.getInt("numerator"));
				financeUp.setDenominator(object.getInt("denominator"));
				financeUp.setName(object.getString("name"));
				financeUp.setNa(object.getString("na"));
				healthInfo.setShareUrl(obj.getString("shareUrl"));
				// This must run after the FinanceUp fields above are set, because the ratio is
				// read from that same object.
				healthInfo.setOrder(financeUp.getRatio());
				assess = "在同龄人中，您的"+
						CommonTools.sleep(healthInfo.getValue())
						;
				// The level description and the assessment both come from the same reply value,
				// through separate CommonTools helpers.
				String levelDesc=CommonTools.sleepLevel(healthInfo.getValue());
				healthInfo.setLevelDesc(levelDesc);
				healthInfo.setAssess(assess);
				healthInfo.setFinanceUp(financeUp);
				return healthInfo;
			}
		}catch(MyConnectionException ex){
			throw ex;
		} catch (JSONException e) {
			throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
		}
		catch (Exception e) {
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
		}
	}

	/**
	 * Builds the ranking criteria used by all five order methods. On JSONException it still
	 * returns the partly filled object, whereas sportToJson, signToJson, dietToJson,
	 * foodHeatToJson, userToJson and dayAskIngToJSON return null.
	 */
	public JSONObject healthToJson(HealthAmountTop amountTop) {
		JSONObject json = new JSONObject();
		try {
			json.put("bmi", amountTop.getBMI());
			json.put("fatRate", amountTop.getFatRate());
			json.put("sex", amountTop.getSex());
			json.put("execDate", amountTop.getExecDate());
			json.put("downAge", amountTop.getDownAge());
			json.put("upAge", amountTop.getUpAge());
			json.put("job", amountTop.getJob());
			json.put("area", amountTop.getArea());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Plan dates go out as they are held, with no conversion to milliseconds. A failure returns
	 * the partly filled object.
	 */
	public JSONObject planToJson(ExercisePlan plan){
		JSONObject json = new JSONObject();
		try {
			json.put("id", plan.getId());
			json.put("type", plan.getType());
			json.put("target", plan.getTarget());
			json.put("beginDate", plan.getBeginDate());
			json.put("endDate", plan.getEndDate());
			json.put("dailyConsume", plan.getDailyConsume());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Dates are converted to epoch milliseconds with CalendarTool.StringToTimeDate and are left
	 * out when null. The nested sports heat object goes under the key "sportsName". A
	 * JSONException makes the result null.
	 */
	public JSONObject sportToJson(Sports sports){
		JSONObject json = new JSONObject();
		try {
			json.put("id", sports.getId());
			json.put("qty", sports.getQty());
			if(sports.getExecDate() != null)
				json.put("strExecDate", CalendarTool.StringToTimeDate(sports.getExecDate()).getTime());
			if(sports.getRecordDate() != null)
				json.put("strRecordDate", CalendarTool.StringToTimeDate(sports.getRecordDate()).getTime());
			json.put("unit", sports.getUnit());
			if(sports.getSportsHeat() != null)
				json.put("sportsName", sportHeatToJson(sports.getSportsHeat()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Serializes the reference row nested in a sport record: name, unit, unit value and value.
	 */
	public JSONObject sportHeatToJson(SportsHeat heat){
		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", heat.getUnitValue());
			json.put("unit", heat.getUnit());
			json.put("sportName", heat.getSportName());
			json.put("value", heat.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns null on JSONException, in which case savePersonalSign, updatePersonalSign and
	 * deletePersonalSign pass null to connectWarm.
	 */
	public JSONObject signToJson(PersonalSign sign){
		JSONObject json = new JSONObject();
		try {
			json.put("id", sign.getId());
			json.put("signValue", sign.getSignValue());
			json.put("signName", sign.getSignName());
			json.put("measureDate", sign.getMeasureDate());
			json.put("recordDate", sign.getRecordDate());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Follows sportToJson: optional dates in epoch milliseconds, then qty, unit and type. The
	 * FoodHeat returned by getFoodName is nested under the key "foodName", and null comes back on
	 * JSONException.
	 */
	public JSONObject dietToJson(Diet diet){

		JSONObject json = new JSONObject();
		try {
			json.put("id", diet.getId());
			if(diet.getExecDate() != null)
				json.put("strExecDate", CalendarTool.StringToTimeDate(diet.getExecDate()).getTime());
			if(diet.getRecordDate()!=null)
				json.put("strRecordDate", CalendarTool.StringToTimeDate(diet.getRecordDate()).getTime());
			json.put("qty", diet.getQty());
			json.put("unit", diet.getUnit());
			json.put("type", diet.getType());
			if(diet.getFoodName()!=null)
				json.put("foodName", foodHeatToJson(diet.getFoodName()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Serializes the food heat nested inside a diet; the key names match those that getAllFoodHeat
	 * reads back from the server.
	 */
	public JSONObject foodHeatToJson(FoodHeat foodHeat){

		JSONObject json = new JSONObject();
		try {
			json.put("unitValue", foodHeat.getUnitValue());
			json.put("value", (foodHeat.getValue()));
			json.put("foodName", foodHeat.getFoodName());
			json.put("unit", foodHeat.getUnit());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Serializes a user's id, email and password, and returns null on JSONException.
	 */
	public JSONObject userToJson(UserInfo userInfo){
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getId());
			json.put("email", userInfo.getEmail());
			json.put("password", userInfo.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Used by all three day-ask calls. begin_date and end_date are whatever the entry holds at
	 * that moment; for save_dayasking, those are the dates it has just stamped.
	 */
	public JSONObject dayAskIngToJSON(DayAskIng dayAskIng){
		JSONObject json = new JSONObject();
		try {
			json.put("id", dayAskIng.getId());
			json.put("name",dayAskIng.getName());
			json.put("unit",dayAskIng.getUnit());
			json.put("type", dayAskIng.getType());
			json.put("begin_date",dayAskIng.getBegin_date());
			json.put("end_date",dayAskIng.getEnd_date());
			json.put("cvalue",dayAskIng.getCvalue());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Each key is put in its own try, so a failure on one key still leaves the others in place,
	 * and the object returned is never null. The exec date is sent under the key "time".
	 */
	public JSONObject jsonPrioritySport(PrioritySportHeat pri_heat){
		JSONObject json = new JSONObject();

		try {
			json.put("id",pri_heat.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("sport_id", pri_heat.getSport_id());	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("time", pri_heat.getExec_date());			
		} catch (JSONException e) {			
			e.printStackTrace();
		}							

		return json;
	}
}
