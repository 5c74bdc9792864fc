/*
 * Fetches point data from the remote service via SychronizedWarm.connectWarm and maps the JSON
 * replies to Point, PointResult and Flag objects without storing them. When a reply is not the
 * expected JSON, the methods read it as a numeric status and throw a MyConnectionException
 * carrying the ExceptionEnum mapped from that number. Otherwise they fall back to JSON_EXCEPTION
 * or CONNECTION_EXCEPTION. Single-point replies go through jsonObjectToPoint, which keeps only id
 * and name.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.point.domain.Point;
import com.xf.personalEF.oramirror.point.domain.PointResult;
import com.xf.personalEF.oramirror.tools.Flag;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SychroinzedPoint implements SychronizedParents{
	
	private static final String QUERY_POINT_WARM_DATA = TOMCAT_PATH+PROJECT_NAME+"/getPointRandom.do";
	private static final String DATACOFFEE = TOMCAT_PATH+PROJECT_NAME+"/dataCoffee.do";
	private static final String GETASSESSMENTPOINTBYID = TOMCAT_PATH+PROJECT_NAME+"/getAssessmentPointById.do";
	private static final String GETRESULTSCORE = TOMCAT_PATH+PROJECT_NAME+"/getResultScore.do";
	private static final String MORETHANTHIRTYDAYS = TOMCAT_PATH+PROJECT_NAME+"/moreThanThirtyDays.do";
			
	/**
	 * The error thrown depends on the raw reply: no reply gives CONNECTION_EXCEPTION, a reply that
	 * is not an optionally signed integer gives JSON_EXCEPTION, and an integer reply n gives
	 * ExceptionEnum.getValue(n).
	 */
	public Point queryPointWarmData() throws MyConnectionException  {
		String value=null;
	
		Point point=null;
		try {
			value = SychronizedWarm.connectWarm(QUERY_POINT_WARM_DATA, null, null);
			JSONObject jsonarray=new JSONObject(value);
			point = jsonObjectToPoint(jsonarray);
			
		} catch (Exception e) {
			// 非 JSON 错误时，服务端返回的是数字状态码
			throw value==null?new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION):
					!value.matches("-?\\d+")?new MyConnectionException(ExceptionEnum.JSON_EXCEPTION):
					new MyConnectionException(ExceptionEnum.getValue(Integer.parseInt(value)));
		}
		return point;
	}
	
	
	/**
	 * An integer reply is treated as a status and thrown. Only a NumberFormatException leads into
	 * the JSON parsing, so a successful reply must be a non-numeric JSON array. The outer catches
	 * rethrow the status exception unchanged, map JSON errors to JSON_EXCEPTION, and map any other
	 * failure, such as a failed connection, to CONNECTION_EXCEPTION.
	 */
	public List<Point> dataCoffee() throws MyConnectionException {
		List<Point> list = new ArrayList<Point>();
		try {
			String value = SychronizedWarm.connectWarm(DATACOFFEE, null, null);
			try{
				
				Integer code = Integer.parseInt(value);
				
				// This throw escapes the inner catch, which only handles NumberFormatException,
				// and the first outer catch passes it on unchanged.
				throw  new MyConnectionException(ExceptionEnum.getValue(code).getType());
			}catch(NumberFormatException e){
				JSONArray jsonArr = new JSONArray(value);
				for(int i = 0;i<jsonArr.length();i++){
					JSONObject obj = (JSONObject)jsonArr.get(i);
					Point point = new Point();
					point.setId(obj.getInt("id"));
					point.setScore(obj.getDouble("score"));
					point.setName(obj.getString("name"));
					point.setImageName(obj.getString("imageName"));
					point.setTitleName(obj.getString("titleName"));
					list.add(point);
				}
				return list;
			}
			
			
		} catch(MyConnectionException e){
			throw e ;
		}
		catch (JSONException e) {
			throw  new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
		} catch (Exception e) {
			
			throw  new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
		}
	}
	

	/**
	 * The id is sent as a string inside a JSON body. A JSONException gives JSON_EXCEPTION; any
	 * other failure reads the raw reply as a numeric status for ExceptionEnum.getValue.
	 */
	public Point sendPointIdHTML(int id) throws MyConnectionException {
		String value = null;
		Point point = null;
		try {
			JSONObject json = new JSONObject();
			json.put("id",id+"");
			
			value = SychronizedWarm.connectWarm(GETASSESSMENTPOINTBYID, null, json);
			JSONObject return_json = new JSONObject(value);
			point = jsonObjectToPoint(return_json);
		} catch (Exception e) {
			
			throw  (e instanceof JSONException)?new MyConnectionException(ExceptionEnum.JSON_EXCEPTION):
				new MyConnectionException(ExceptionEnum.getValue(Integer.parseInt(value)));
		}
		return point;
	}
	/**
	 * Each result keeps only its id, its score and a Point holding just the nested point's id.
	 * Errors follow the same JSON-or-status rule as sendPointIdHTML.
	 */
	public List<PointResult> getResult(String id) throws MyConnectionException {
		String value = null;
		List<PointResult> pointResults = new ArrayList<PointResult>();
		try {
			JSONObject json = new JSONObject();
			json.put("pointId", id);
			
			value = SychronizedWarm.connectWarm(GETRESULTSCORE, null, json);
			JSONArray array = new JSONArray(value);
			for(int i=0;i<array.length();i++){
				JSONObject obj = (JSONObject)array.get(i);
				Point point =new Point();
				PointResult pointResult = new PointResult();
				pointResult.setId(obj.getInt("id"));
				point.setId(obj.getJSONObject("point").getInt("id"));
				pointResult.setPoint(point);
				pointResult.setScore(obj.getDouble("score"));
				pointResults.add(pointResult);
			}
		} catch (Exception e) {
			
			throw  (e instanceof JSONException)?new MyConnectionException(ExceptionEnum.JSON_EXCEPTION):
				new MyConnectionException(ExceptionEnum.getValue(Integer.parseInt(value)));
		}
		return pointResults;
	}
	
	/**
	 * Returns null for a null array, otherwise one Point per element, converted by
	 * jsonObjectToPoint.
	 */
	private List<Point> jsonArrayToPointList(JSONArray jsonarray) throws JSONException{
	
		List<Point> points = null;
		if(jsonarray == null){
			return null;
		}
		points = new ArrayList<Point>();
		for(int i=0;i<jsonarray.length();i++){
			JSONObject jsonobject = jsonarray.getJSONObject(i);
			Point point = jsonObjectToPoint(jsonobject);
			points.add(point);
		}
		return points;
	}
	
	private  Point jsonObjectToPoint(JSONObject jsonObject) throws JSONException{
		//转point对象
		Point p = null;
		if(jsonObject == null){
			return null;
		}
	
		p = new Point();
		// The id is read as text and parsed with Integer.parseInt, so a non-digit id throws
		// NumberFormatException, which reaches the caller's catch block.
		int id = Integer.parseInt(jsonObject.getString("id"));
		String name =jsonObject.getString("name");
		p.setId(id);
		p.setName(name);
		return p;
	}
	/**
	 * Any reply other than "true" (ignoring case), including a status code or no reply, gives a
	 * false flag. Only a thrown exception becomes WARM_DATA_EXCEPTION.
	 */
	public Flag needTest() throws MyConnectionException {
		try {
			String value = SychronizedWarm.connectWarm(MORETHANTHIRTYDAYS, null,null);
			Flag flag = new Flag();
			boolean f = Boolean.valueOf(value);
			flag.setFlag(f);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.WARM_DATA_EXCEPTION);
		}
	}
}
