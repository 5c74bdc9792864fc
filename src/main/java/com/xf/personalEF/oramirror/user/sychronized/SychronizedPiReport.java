/*
 * Fetches the yearly history report from one endpoint and turns it into YearReport objects. The
 * server answers either with a bare integer error code or with a JSON object. That object's
 * "months" array holds one entry per year, each with a year and a keyValues array of id, date and
 * type entries. Every failure surfaces as a MyConnectionException.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.pi.domain.ReportKeyValue;
import com.xf.personalEF.oramirror.pi.domain.YearReport;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SychronizedPiReport implements SychronizedParents{
	private final static String PI_HISTORY = TOMCAT_PATH + PROJECT_NAME
			+ "/historyReport.do";
	
	public List<YearReport> queryPiHistoryList() throws MyConnectionException {
		String message;
		try {
			message = SychronizedWarm.connectWarm(PI_HISTORY, null, null);
			// Whether the reply parses as an int decides the case. A NumberFormatException means
			// the reply is JSON and is parsed as a report. A successful parse falls through to the
			// throw below.
			if (message != null) {
				try {
					ExceptionEnum.getValue(Integer.parseInt(message));
				} catch (NumberFormatException e) {
					JSONObject json = new JSONObject(message);
					return yearReport(json);
				}
			}
		} catch (Exception e) {
			// Also catches the JSON_EXCEPTION from yearReport, so a malformed report reaches the
			// caller as RUNTIME_EXCEPTION.
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
		// A null reply reports CONNECTION_EXCEPTION. A numeric reply is thrown with that number as
		// its code.
		throw new MyConnectionException(message == null ? ExceptionEnum.CONNECTION_EXCEPTION : Integer.parseInt(message));
	}
	
	public List<YearReport> yearReport(JSONObject json) throws MyConnectionException{
		try {
			System.out.println(json);
			List<YearReport> yearReports = new ArrayList<YearReport>();
			YearReport yearReport;
			ReportKeyValue keyValue;
			JSONArray year_list = (JSONArray)json.get("months");
			int j = year_list.length();
			for(int i=0;i<j;i++){
				yearReport = new YearReport();
				List<ReportKeyValue> keyValues = new ArrayList<ReportKeyValue>();
				JSONObject year_obj = (JSONObject)year_list.get(i);
				int year = year_obj.getInt("year");
				JSONArray jsonarray = (JSONArray)year_obj.get("keyValues");
				int u = jsonarray.length();
				for(int k=0;k<u;k++){
					keyValue = new ReportKeyValue();
					JSONObject month_obj = (JSONObject)jsonarray.get(k);
					// Each ReportKeyValue gets the year of its enclosing entry copied in, because
					// the inner objects carry no year.
					keyValue.setYear(year);
					keyValue.setId(month_obj.getInt("id"));
					keyValue.setDate(month_obj.getInt("date"));
					keyValue.setType(month_obj.getInt("type"));
					keyValues.add(keyValue);
				}
				yearReport.setYear(year);
				yearReport.setKeyValues(keyValues);
				yearReports.add(yearReport);
			}
			return yearReports;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION);
		} 
	}

}
