/*
 * Plain data holder for a task type, an id and its text content, with getters and setters only.
 */
package com.xf.personalEF.oramirror.effective.domain;

/**
 * 工作计划任务类型 (table Task_Type)
 */
public class TaskType {

	private int id;

	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
