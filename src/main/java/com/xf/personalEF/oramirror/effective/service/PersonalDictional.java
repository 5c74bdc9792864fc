/*
 * Puts role, task type, task and task detail persistence behind one object by forwarding each call
 * to one of four DAO objects. Apart from the two role-name helpers, every method returns the DAO's
 * result unchanged, so return codes and list contents mean whatever that DAO defines. Overloads
 * that take a SQLiteDatabase pass the caller's handle through to the DAO, so several calls can run
 * on one handle.
 */
package com.xf.personalEF.oramirror.effective.service;

import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.effective.dao.PersonalRoleDao;
import com.xf.personalEF.oramirror.effective.dao.PersonalTaskDao;
import com.xf.personalEF.oramirror.effective.dao.PersonalTaskDetailDao;
import com.xf.personalEF.oramirror.effective.dao.TaskTypeDao;
import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.effective.domain.PersonalTaskDetail;
import com.xf.personalEF.oramirror.effective.domain.TaskType;

import java.util.List;

public class PersonalDictional {
	
	/**
	 * The four DAO fields are created anew for each PersonalDictional instance.
	 */
	private PersonalRoleDao roleDao=new PersonalRoleDao();
	private PersonalTaskDao taskDao=new PersonalTaskDao();
	private PersonalTaskDetailDao taskDetailDao=new PersonalTaskDetailDao();
	private TaskTypeDao typeDao=new TaskTypeDao();
	
	public int savePersonalRole(PersonalRole personalRole){
		return roleDao.save(personalRole);
	}
	
	public int saveRoleHasId(PersonalRole role){
		return roleDao.saveRoleHasId(role);
	}
	
	/**
	 * Same as the one-argument form, but the DAO receives the caller's database handle unchanged.
	 */
	public int saveRoleHasId(PersonalRole role,SQLiteDatabase base){
		return roleDao.saveRoleHasId(role,base);
	}
	
	public int saveRoleBackId(PersonalRole role){
		return roleDao.saveAndRollBackId(role);
	}
	
	public int updatePersonalRole(PersonalRole personalRole){
		return roleDao.update(personalRole);
	}
	
	public int deletePersonalRole(PersonalRole personalRole){
		return roleDao.delete(personalRole);
	}
	
	public int deleteAllPersonalRole(){
		return roleDao.deleteAll();
	}
	
	/**
	 * Like deleteAllPersonalRole() but runs through the supplied handle, so it can sit beside
	 * other handle-taking calls such as saveRoleHasId.
	 */
	public int deleteAllPersonalRole(SQLiteDatabase base){
		return roleDao.deleteAll(base);
	}
	
	public List<PersonalRole> findAllPersonalRole(){
		return roleDao.findAllPersonalRole();
	}
	
	/**----------------------------taskType------------------------**/
	public int saveTaskType(TaskType taskType){
		// Task type calls go to typeDao; findAllTaskTypeByContent returns a single TaskType, not a
		// list.
		return typeDao.save(taskType);
	}
	
	public int updateTaskType(TaskType taskType){
		return typeDao.update(taskType);
	}
	
	public int deleteTaskType(TaskType taskType){
		return typeDao.delete(taskType);
	}
	
	public List<TaskType> findAllTaskTypes(){
		return typeDao.findAllTaskType();
	}
	
	public TaskType findAllTaskTypeByContent(String content){
		return typeDao.findAllTaskTypeByContent(content);
	}
	
	
	
	
	/**------------------personalTask-------------------**/
	public int savePersonalTaskAndRollBackId(PersonalTask personalTask){
		return taskDao.saveAndRollBackId(personalTask);
	}
	
	public int savePersonalTask(PersonalTask personalTask){
		return taskDao.save(personalTask);
	}
	
	public int savePersonalTaskHasId(PersonalTask personalTask){
		return taskDao.saveHasId(personalTask);
	}
	
	public int savePersonalTaskHasId(PersonalTask personalTask,SQLiteDatabase base){
		return taskDao.saveHasId(personalTask,base);
	}
	
	public int deleteAllPersonalTasks(){
		// Forwards to deleteAllPlans on the task DAO; the overload below does the same through the
		// caller's handle.
		return taskDao.deleteAllPlans();
	}
	
	public int deleteAllPersonalTasks(SQLiteDatabase base){
		return taskDao.deleteAllPlans(base);
	}
	public int updatePersonalTask(PersonalTask personalTask){
		return taskDao.update(personalTask);
	}
	
	public int deletePersonalTask(PersonalTask personalTask){
		return taskDao.delete(personalTask);
	}
	
	public List<PersonalTask> findPersonalTasks(){
		return taskDao.findPersonalTasks();
	}
	
	
	//------------------------------PersonalTaskDetails--------------------------------------------------------------
	public int savePersonalTaskDetail(PersonalTaskDetail  personalTaskDetail){
		// Detail calls go to taskDetailDao; findPersonalTaskGroupByDetails returns the String list
		// from findPersonalTaskName.
		return taskDetailDao.save(personalTaskDetail);
	}
	
	public int updatePersonalTaskDetail(PersonalTaskDetail  personalTaskDetail){
		return taskDetailDao.update(personalTaskDetail);
	}
	
	public int deletePersonalTaskDetail(PersonalTaskDetail  personalTaskDetail){
		return taskDetailDao.delete(personalTaskDetail);
	}
	
	public List<PersonalTaskDetail> findAllPersonalTaskDetails(){
		return  taskDetailDao.findTaskDetails();
	}
	
	public List<String > findPersonalTaskGroupByDetails(){
		return taskDetailDao.findPersonalTaskName();
	}
	
	public List<PersonalTaskDetail> findTaskDetailsByDetail(String detailName){
		return taskDetailDao.findTaskDetailsByDetail(detailName);
	}
	
	public String[] roleToStringArea(){
		// Copies role names into an array in the order findAllPersonalRole gives them; no roles
		// gives an empty array, and a null name is copied as null.
		List<PersonalRole> role= findAllPersonalRole();
		String[] area=new String[role.size()];
		for(int i=0;i<role.size();i++){
			area[i]=role.get(i).getName();
		}
		return area;
	}
	
	public List<PersonalTaskDetail> findTaskDetailByRoleOrderTime(int role_id){
		return taskDetailDao.findTaskDetailByRoleOrderTime(role_id);
	}
	
	public String[] findAllPersonalrRoles(){
		// Builds the same name array as roleToStringArea with the same loop.
		List<PersonalRole> roles=findAllPersonalRole();
		String[] area=new String[roles.size()];
		for (int i = 0; i < roles.size(); i++) {
			area[i]=roles.get(i).getName();
		}
		return area;
	}
	
	
	
	
	
}
