/*
 * Plain data holder for a work-plan task: its name, time span, frequency, reminder time,
 * description, and links to a PersonalRole and a TaskType. The links are held as objects rather
 * than ids. All times are plain strings that are never parsed or checked here, so their format is
 * whatever the writer stores.
 */
package com.xf.personalEF.oramirror.effective.domain;

/**
 * 工作计划 (table Personal_Task)
 */
public class PersonalTask {

	private int id;

	private String name;

	private String beginTime;

	private String endTime;

	/**
	 * 频率
	 */
	private String frequency;

	/**
	 * 提醒时间
	 */
	private String noticeTime;

	private String taskDesc;

	/**
	 * Role and type stay null until set; nothing in this class loads them from an id.
	 */
	private PersonalRole role;

	private TaskType taskType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public PersonalRole getRole() {
		return role;
	}

	public void setRole(PersonalRole role) {
		this.role = role;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public void setTaskType(TaskType taskType) {
		this.taskType = taskType;
	}

}
