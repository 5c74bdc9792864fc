/*
 * Sends personal role and task changes to six server endpoints, one each for saving, updating and
 * deleting roles and tasks. Each method serializes its argument with jsonRole or jsonTask and
 * posts it through SychronizedWarm. The reply text is expected to be an integer code, which is
 * mapped back to an ExceptionEnum. Errors are returned as enum values rather than thrown, so
 * callers must inspect the result.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.json.JSONException;
import org.json.JSONObject;

public class SychronizedEffective implements SychronizedParents{
	private static final String SAVE_SYCHRONIZED_ROLE = TOMCAT_PATH + PROJECT_NAME
			+ "/savePersonalRole.do";
	private static final String UPDATE_SYCHRONIZED_ROLE = TOMCAT_PATH + PROJECT_NAME
			+ "/updatePersonalRole.do";
	private static final String DELETE_SYCHRONIZED_ROLE = TOMCAT_PATH + PROJECT_NAME
			+ "/deletePersonalRole.do";
	private static final String ADD_SYCHRONIZED_TASK = TOMCAT_PATH + PROJECT_NAME+
			"/savePersonalTask.do";
	private static final String DELETE_SYCHRONIZED_TASK = TOMCAT_PATH + PROJECT_NAME+
			"/deletePersonalTask.do";
	private static final String UPDATE_SYCHRONIZED_TASK = TOMCAT_PATH + PROJECT_NAME+
			"/updatePersonalTask.do";
	
	/**
	 * Any exception on the way, including a network failure, a null reply or a non-numeric reply,
	 * returns JSON_EXCEPTION. Otherwise the integer reply is looked up with
	 * ExceptionEnum.getValue.
	 */
	public ExceptionEnum saveRole(PersonalRole role){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			Log.i("roles",role.toString());
			String value =SychronizedWarm.connectWarm(SAVE_SYCHRONIZED_ROLE, null, jsonRole(role));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	/**
	 * Same flow and error mapping as saveRole, without the log line.
	 */
	public ExceptionEnum updateRole(PersonalRole role){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			String value =SychronizedWarm.connectWarm(UPDATE_SYCHRONIZED_ROLE, null, jsonRole(role));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	public ExceptionEnum deleteRole(PersonalRole role){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			String value =SychronizedWarm.connectWarm(DELETE_SYCHRONIZED_ROLE, null, jsonRole(role));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	/**
	 * Task methods follow the same pattern, with the body built by jsonTask.
	 */
	public ExceptionEnum add_task(PersonalTask task){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			String value =SychronizedWarm.connectWarm(ADD_SYCHRONIZED_TASK, null, jsonTask(task));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	public ExceptionEnum update_task(PersonalTask task){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			String value =SychronizedWarm.connectWarm(UPDATE_SYCHRONIZED_TASK, null, jsonTask(task));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	public ExceptionEnum delete_task(PersonalTask task){
		Integer value0 = Integer.valueOf(ExceptionEnum.NET_EXCEPTION.getType());
		try {
			String value =SychronizedWarm.connectWarm(DELETE_SYCHRONIZED_TASK, null, jsonTask(task));
			value0 = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
			return  ExceptionEnum.JSON_EXCEPTION;
		}
		return ExceptionEnum.getValue(value0);
	}
	
	/**
	 * A null task gives a null body. The role and task type are sent as nested objects holding
	 * only their id, and a JSONException makes the whole body null.
	 */
	private JSONObject jsonTask(PersonalTask task){
		if(task == null) return null;
		JSONObject json = new JSONObject();
		JSONObject json_role = new JSONObject();
		JSONObject json_task = new JSONObject();
		try {
			// task.getRole() and task.getTaskType() must be non-null before this line runs.
			json_role.put("id", task.getRole().getId());
			json_task.put("id", task.getTaskType().getId());
			json.put("id", task.getId());
			json.put("taskDesc", task.getTaskDesc());
			json.put("role", json_role);
			json.put("taskType", json_task);
			json.put("frequency", task.getFrequency());
			json.put("beginTime", task.getBeginTime());
			json.put("endTime", task.getEndTime());
			json.put("name", task.getName());
			// The server key remindTime is filled from the task's notice time.
			json.put("remindTime", task.getNoticeTime());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
	
	/**
	 * Sends only the role's id and name, and a null role gives a null body.
	 */
	private JSONObject jsonRole(PersonalRole role){
		if(role == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("id", role.getId());
			json.put("name", role.getName());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
