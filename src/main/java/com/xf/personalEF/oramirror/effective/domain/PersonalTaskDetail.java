/*
 * Plain data holder for one planned run of a PersonalTask: the date it was planned for, the date
 * it was carried out, and a completion flag. Both dates are strings, and the flag is an int whose
 * values nothing here restricts.
 */
package com.xf.personalEF.oramirror.effective.domain;

/**
 * 工作计划详情：one planned run of a task (table Personal_Task_Detail)
 */
public class PersonalTaskDetail {

	private int id;

	private PersonalTask task;

	private String planDate;

	private String execDate;

	/**
	 * 是否完成
	 */
	private int isFinished;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PersonalTask getTask() {
		return task;
	}

	public void setTask(PersonalTask task) {
		this.task = task;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

}
