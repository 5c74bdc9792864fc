/*
 * Plain data holder for a stored ranking: a note, the time it ran, and the rank as numerator over
 * denominator. getOrder joins the two numbers into display text.
 */
package com.xf.personalEF.oramirror.finance.domain;

/**
 * 用户的排名记录，对应表UserOrder(id, note, execDate, numerator, denominator)。
 */
public class UserOrder {
	private long id;
	/**
	 * 描述
	 */
	private String note;
	/**
	 * 执行时间<br>
	 * ‘yyyy-MM-dd HH:mm:ss’
	 */
	private String execDate;
	/**
	 * 名次
	 */
	private int numerator;
	/**
	 * 参与排名的总数
	 */
	private int denominator;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public int getNumerator() {
		return numerator;
	}

	public void setNumerator(int numerator) {
		this.numerator = numerator;
	}

	public int getDenominator() {
		return denominator;
	}

	public void setDenominator(int denominator) {
		this.denominator = denominator;
	}

	/**
	 * 排名，如名次3、总数8时为"3/8"，与FinanceUp.getRatio的写法相同。
	 */
	public String getOrder() {
		// Joins the two numbers as text without dividing, so a denominator of 0 still gives "0/0"
		// and nothing here can throw.
		return numerator + "/" + denominator;
	}

	@Override
	public String toString() {
		return "UserOrder [id=" + id + ", note=" + note + ", execDate="
				+ execDate + ", numerator=" + numerator + ", denominator="
				+ denominator + "]";
	}

}
