/*
 * Plain holder for one spending category's subtotal and its share of the budget, keyed by category
 * id and name, with a free-text note. Nothing here computes budget_percent from
 * outlay_category_sum; whatever fills the object sets both independently. toString leaves the note
 * out.
 */
package com.xf.personalEF.oramirror.finance.transfer;

public class OutlayCategoryBudget {

	private int outlay_category_id;// 开销类型ID,
	private String outlay_category_name;// 开销类型名称,
	private double outlay_category_sum;// 花费小计
	private double budget_percent;// 占预算多少
	
	/**
	 * Optional text; stays null unless setNote is called.
	 */
	private String note;
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getOutlay_category_id() {
		return outlay_category_id;
	}
	public void setOutlay_category_id(int outlay_category_id) {
		this.outlay_category_id = outlay_category_id;
	}
	public String getOutlay_category_name() {
		return outlay_category_name;
	}
	public void setOutlay_category_name(String outlay_category_name) {
		this.outlay_category_name = outlay_category_name;
	}
	public double getOutlay_category_sum() {
		return outlay_category_sum;
	}
	public void setOutlay_category_sum(double outlay_category_sum) {
		this.outlay_category_sum = outlay_category_sum;
	}
	public double getBudget_percent() {
		return budget_percent;
	}
	public void setBudget_percent(double budget_percent) {
		this.budget_percent = budget_percent;
	}
	@Override
	public String toString() {
		return "OutlayCategoryBudget [outlay_category_id="
				+ outlay_category_id + ", outlay_category_name="
				+ outlay_category_name + ", outlay_category_sum="
				+ outlay_category_sum + ", budget_percent=" + budget_percent
				+ "]";
	}
	
}
