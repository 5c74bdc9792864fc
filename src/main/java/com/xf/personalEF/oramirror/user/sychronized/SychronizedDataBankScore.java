/*
 * Asks the server for a data bank score and returns the reply text parsed as a double. The legacy
 * query sends either JSON or form pairs, chosen by type. Any failure becomes a
 * MyConnectionException.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import java.util.List;

import org.apache.http.NameValuePair;

import org.json.JSONObject;

public class SychronizedDataBankScore implements SychronizedParents{
	private static final String QUERYDATABANKSCORE = TOMCAT_PATH + PROJECT_NAME
			+ "/queryDataBankScore.do";
	private static final String QUEYRDATABAKSCORE_NEW = TOMCAT_PATH + PROJECT_NAME
			+ "/queryDataBankScores.do";
	/**
	 * With type 1, value's text is parsed as a JSON object and urlName is added to it. With type
	 * 2, value must be a List of NameValuePair, and urlName is not sent.
	 */
	public double queryDataBankScore(String urlName, Object value,int type) throws MyConnectionException{
		Log.i("isCome", "yes");
		try {
			String message = null;
			switch(type){
				case 1:JSONObject obj = new JSONObject(value.toString());
						obj.put("dataBankUrlName", urlName);
						message = SychronizedWarm.connectWarm(QUERYDATABANKSCORE, null, obj);
						break;
				case 2:message = SychronizedWarm.connectWarm(QUERYDATABANKSCORE, (List<NameValuePair>)value, null);
						break;
			}
			// Any other type leaves message null, so Double.valueOf throws and the caller gets a
			// MyConnectionException.
			return Double.valueOf(message);
		} catch (Exception e) {
			throw new MyConnectionException();
		}	
	}
	
	/**
	 * Sends only urlName to the newer plural endpoint, and the reply must be a plain number.
	 */
	public double queryDataBankScoreNew(String urlName) throws MyConnectionException{
		Log.i("isCome", "yes");
		try {
			JSONObject obj = new JSONObject();
			obj.put("dataBankUrlName", urlName);
			return Double.valueOf(SychronizedWarm.connectWarm(QUEYRDATABAKSCORE_NEW, null, obj));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyConnectionException();
		}
	}
}
