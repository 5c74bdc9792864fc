/*
 * Holds one achievement level for display: the current value, the thresholds and names for this
 * level and the next, and two level numbers. The getters derive progress from these thresholds.
 * getPartnul gives a percentage, getCard_child and getCard_parent give the progress and the span
 * as whole numbers, and getDouble_grading_level turns grading_levle into a half-step level. Each
 * derived value is computed on read, so it reflects whatever the setters last stored.
 */
package com.xf.personalEF.oramirror.finance.transfer;

/** 
 * @describe 说明:成就
 */
public class AchievementArgo {
	
	
	/**
	 * Also stores its result in double_grading_level, so a value set through
	 * setDouble_grading_level is overwritten on the next read. If any threshold, the span or the
	 * value is zero, or grading_levle is below 1, it returns grading_levle unchanged.
	 */
	public double getDouble_grading_level() {
		double delete = achievement_next_value - achievement_thislevel_value;
		//delete 值为从当前等级到下一等级的差值
		//如果都不为0，说明是全面的数据
		if(achievement_thislevel_value != 0 && achievement_next_value != 0 
				&& delete != 0 && achievement_value != 0 && grading_levle >= 1){
			// The ratio uses only the progress above this level.
			// Example: value 160, this level 100, next 200 gives 0.6, so the result is level minus
			// 0.5.
			if(((achievement_value - achievement_thislevel_value) / delete) >= 0.5){
				double_grading_level = grading_levle - 0.5;
			}
			else{
				// Example: value 120, this level 100, next 200 gives 0.2, so the result is one
				// full step below grading_levle.
				double_grading_level = grading_levle - 1;
			}
		}
		else{
			double_grading_level = grading_levle;
		}
		
		return double_grading_level;
	}
	public void setDouble_grading_level(double double_grading_level) {
		this.double_grading_level = double_grading_level;
	}



	/**
	 * Left out of toString and replaced on each getDouble_grading_level call.
	 */
	private double double_grading_level;
	

	public int getGrading_levle() {
		return grading_levle;
	}
	public void setGrading_levle(int grading_levle) {
		this.grading_levle = grading_levle;
	}

	private int grading_levle ;//当前等级
	private double achievement_thislevel_value ;//当前等级的值
	
	
	
	public int getCard_child() {
		// The cast to int drops any fraction: value 150.7 over a level of 100 gives 50.
		return (int)(achievement_value - achievement_thislevel_value);
	}

	public int getCard_parent() {
		// Whole-number span between this level and the next; it is 0 when the two are equal.
		return (int)(achievement_next_value - achievement_thislevel_value);
	}

	
	/**
	 * Returns 100 when no next value is set. Otherwise returns the progress as a percentage, so
	 * (150-100)/(200-100) = 0.5 gives 50.
	 */
	public int getPartnul() {
		if(achievement_next_value == 0){
			return 100;
		}
		// When the two thresholds are equal but nonzero, this divides by zero. 0/0 gives NaN,
		// which casts to 0, a positive numerator gives Integer.MAX_VALUE and a negative one gives
		// Integer.MIN_VALUE. A value below this level gives a negative percentage.
		double partnul = (achievement_value - achievement_thislevel_value) / (achievement_next_value - achievement_thislevel_value);
		return (int) (partnul * 100);
	}

	public double getAchievement_thislevel_value() {
		return achievement_thislevel_value;
	}
	public void setAchievement_thislevel_value(double achievement_thislevel_value) {
		this.achievement_thislevel_value = achievement_thislevel_value;
	}
	/**
	 * Separate from grading_levle; none of the derived getters read it.
	 */
	private int level;
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	private double achievement_value;//成就值
	private String achievement_name ;//成就名称
	private double achievement_next_value;//要达成下一级别的值
	private String achievement_next_name ;//下一级别的成就名称
	public double getAchievement_value() {
		return achievement_value;
	}
	public void setAchievement_value(double achievement_value) {
		this.achievement_value = achievement_value;
	}
	public String getAchievement_name() {
		return achievement_name;
	}
	public void setAchievement_name(String achievement_name) {
		this.achievement_name = achievement_name;
	}
	public double getAchievement_next_value() {
		return achievement_next_value;
	}
	public void setAchievement_next_value(double achievement_next_value) {
		this.achievement_next_value = achievement_next_value;
	}
	public String getAchievement_next_name() {
		return achievement_next_name;
	}
	public void setAchievement_next_name(String achievement_next_name) {
		this.achievement_next_name = achievement_next_name;
	}
	/**
	 * The arguments come in a different order from the fields: value, name, next value, next name,
	 * level, this level's value, then grading_levle.
	 */
	public AchievementArgo(double achievement_value, String achievement_name,
			double achievement_next_value, String achievement_next_name,int level,double achievement_thislevel_value,int grading_levle) {
		super();
		this.achievement_value = achievement_value;
		this.achievement_name = achievement_name;
		this.achievement_next_value = achievement_next_value;
		this.achievement_next_name = achievement_next_name;
		this.level = level;
		this.achievement_thislevel_value = achievement_thislevel_value;
		this.grading_levle = grading_levle;
	}
	/**
	 * Leaves out double_grading_level.
	 */
	@Override
	public String toString() {
		return "AchievementArgo [achievement_value=" + achievement_value
				+ ", achievement_name=" + achievement_name
				+ ", achievement_next_value=" + achievement_next_value
				+ ", achievement_next_name=" + achievement_next_name
				+ ", level=" + level + ", achievement_thislevel_value="
				+ achievement_thislevel_value + ", grading_levle="
				+ grading_levle + "]";
	}
	
	/**
	 * Leaves every number at 0, so getPartnul returns 100 and getDouble_grading_level returns 0.
	 */
	public AchievementArgo() {
		super();
	}
	
	
	
}
