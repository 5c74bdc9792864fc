/*
 * Sends a user order, or a set of sharing filters with financial totals, to server endpoints built
 * from the constants in SychronizedParents. save_order_user turns the order into JSON, posts it,
 * and reads the reply as an integer status mapped through ExceptionEnum. shareOrder posts the
 * FinanceAmountTop fields and returns the reply text after re-decoding it. Any failure in either
 * method, including a malformed reply, is rethrown as MyConnectionException.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.json.JSONException;
import org.json.JSONObject;

public class SychronizedUserOrder implements SychronizedParents {
	/**
	 * TOMCAT_PATH and PROJECT_NAME come from the SychronizedParents interface.
	 */
	private static final String SAVE_ORDER_USER=TOMCAT_PATH + PROJECT_NAME
			+ "/saveUserOrder.do";
	private static final String SHARE_ORDER=TOMCAT_PATH + PROJECT_NAME
			+ "/shareOrder.do";

	public ExceptionEnum save_order_user(UserOrder order) throws JSONException,
			MyConnectionException {
		try {
			JSONObject jsonObject = UserOrderToJson(order);
			// The reply must be a bare integer; anything else makes parseInt throw, which becomes
			// MyConnectionException.
			return ExceptionEnum.getValue(Integer.parseInt(SychronizedWarm
					.connectWarm(SAVE_ORDER_USER, null, jsonObject)));
		} catch (Exception e) {
			throw new MyConnectionException();
		}
	}
	
	public String shareOrder(FinanceAmountTop amountTop) throws JSONException,
			MyConnectionException {
		try {
			JSONObject jsonObject = objToJson(amountTop);
			String message = SychronizedWarm.connectWarm(SHARE_ORDER, null,
					jsonObject);
			// Turns the reply back into ISO-8859-1 bytes and decodes them as UTF-8. If UTF-8 text
			// such as "é" (bytes C3 A9) had been read as Latin-1 "Ã©", this step restores "é".
			String value=new String(message.getBytes("ISO8859-1"),"utf-8");
			LogUtil.i("sychronizedUserOrder shareOrder", value);
			return value;
		} catch (Exception e) {
			// Unlike save_order_user, this exception carries the NET_EXCEPTION type.
			throw new MyConnectionException(ExceptionEnum.NET_EXCEPTION.getType());
		}
	}
	
	
	/**
	 * If a put fails, the error is printed and the object is returned with only the keys set
	 * before the failure.
	 */
	public JSONObject objToJson(FinanceAmountTop amountTop){
		JSONObject json=new JSONObject();
		try {
			json.put("profession", amountTop.getProfession());
			json.put("job", amountTop.getJob());
			json.put("province", amountTop.getProvince());
			json.put("area", amountTop.getArea());
			json.put("downAge", amountTop.getDownAge());
			json.put("upAge", amountTop.getUpAge());
			json.put("sex", amountTop.getSex());
			json.put("area_name", amountTop.getArea_name());
			json.put("job_name", amountTop.getJob_name());
			json.put("pro_name", amountTop.getPro_name());
			json.put("amount", amountTop.getAmount());
			json.put("dateType", amountTop.getDateType());
			json.put("year", amountTop.getYear());
			json.put("month", amountTop.getMonth());
			json.put("assets", amountTop.getAssets());
			json.put("debt", amountTop.getDebt());
			json.put("netAssets", amountTop.getNetAssets());
			json.put("thisOutlay", amountTop.getThisOutlay());
			json.put("budget", amountTop.getBudget());
			json.put("thisIncome", amountTop.getThisIncome());
			json.put("userId", amountTop.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject UserOrderToJson(UserOrder userOrder){
		JSONObject json=new JSONObject();
		try {
			json.put("numerator", userOrder.getNumerator());
			json.put("id", userOrder.getId());
			json.put("note", userOrder.getNote());
			// execDate is held as a string; it is converted by CalendarTool, and the getTime()
			// result of that conversion is sent.
			json.put("execDate", CalendarTool.StringToUtil(userOrder.getExecDate()).getTime());
			json.put("denominator", userOrder.getDenominator());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	
}
