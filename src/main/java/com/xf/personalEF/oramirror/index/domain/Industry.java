/*
 * Holds an industry's id, name and list of jobs; the list is kept by reference and may be null
 * until set.
 */
package com.xf.personalEF.oramirror.index.domain;

import java.util.List;

/**
 * 行业，and the jobs in it (job.xml).
 */
public class Industry {

	private int id;

	private String name;

	private List<Job> job;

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

	public List<Job> getJob() {
		return job;
	}

	public void setJob(List<Job> job) {
		this.job = job;
	}

}
