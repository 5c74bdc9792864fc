/*
 * Builds small JSON objects for display. Two methods pair the current user's id from UserService
 * with last month's income or outlay sum, and a third returns a fixed string under the key obj. A
 * JSONException during put is printed, and the object built so far is returned.
 */
package com.xf.personalEF.oramirror.tools;

import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {

	private IncomeService incomeService;
	
	public IncomeService getIncomeService() {
		// Creates the IncomeService on first use and reuses it afterward, while the outlay method
		// below makes a new OutlayService on every call.
		if (incomeService==null) {
			incomeService=new IncomeService();
		}
		return incomeService;
	}
	
	public JSONObject queryLastMonthIncomeTop(){
		
		FinanceAmountTop amountTop=new FinanceAmountTop();
		amountTop.setUserId(UserService.GET_USERINFO().getId()+"");
		amountTop.setAmount(getIncomeService().sumLastMonthIncome());
		JSONObject json=new JSONObject();
		try {
			json.put("userId", amountTop.getUserId());
			json.put("Amount", amountTop.getAmount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	public JSONObject queryLastMonthOutlayTop(){
		
		FinanceAmountTop amountTop=new FinanceAmountTop();
		amountTop.setUserId(UserService.GET_USERINFO().getId()+"");
		amountTop.setAmount(new OutlayService().sumLastMonthOutlay());
		JSONObject json=new JSONObject();
		try {
			json.put("userId", amountTop.getUserId());
			json.put("Amount", amountTop.getAmount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject weatherReoprtJson(){
		
		JSONObject json=new JSONObject();
		try {
			json.put("obj", "203.0.113.65");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
		
	}
	
}
