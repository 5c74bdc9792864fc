/*
 * Keeps app-wide state that screens hand to each other through the Application object: user
 * details, finance uploads, daily questions, assessment questions and advice, weather reports and
 * a few strings and flags. Each value is a plain field with a getter and setter, with no checks or
 * copying. A static getInstance gives access from code without a Context. onCreate stores the
 * system-created instance in the static field, so calls made after it return that instance.
 */
package com.xf.personalEF.oramirror;

import android.app.Application;
import android.content.Context;

import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;

import java.util.ArrayList;

public class OramirrorApplication extends Application {
	private String chengjiu;
	private ArrayList<FinanceUp> alfu;
	private UserInfoDetail uid;
	private String bank;
	private ArrayList<DayAskIng> aldayasking;
	private ArrayList<PsychologicalAssessmentQuestion> altest;
	private PsychologicalAssessmentSuggest pas;
	private boolean isage;
	/**
	 * Starts non-null, unlike the other String fields, which start null until set.
	 */
	private String rankname="";
	private ArrayList<CityWeatherRepost> alcwr;
	

	public ArrayList<CityWeatherRepost> getAlcwr() {
		return alcwr;
	}

	public void setAlcwr(ArrayList<CityWeatherRepost> alcwr) {
		this.alcwr = alcwr;
	}

	public String getChengjiu() {
		return chengjiu;
	}

	public void setChengjiu(String chengjiu) {
		this.chengjiu = chengjiu;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	/**
	 * Typed as Context but only ever assigned OramirrorApplication objects, which is what the cast
	 * in getInstance relies on.
	 */
	private static Context mContext;

	/**
	 * Returns the instance registered in onCreate, creating one only if called before that. It is
	 * synchronized so concurrent first calls cannot create two.
	 */
	public static synchronized OramirrorApplication getInstance() {
		// An instance made here is not the one the framework creates; onCreate later overwrites
		// mContext, so fields set on this early object are no longer seen through getInstance.
		if (mContext == null) {
			mContext = new OramirrorApplication();
		}
		return (OramirrorApplication)mContext;
	}
	


	public PsychologicalAssessmentSuggest getPas() {
		return pas;
	}

	public void setPas(PsychologicalAssessmentSuggest pas) {
		this.pas = pas;
	}

	public ArrayList<PsychologicalAssessmentQuestion> getAltest() {
		return altest;
	}

	public void setAltest(ArrayList<PsychologicalAssessmentQuestion> altest) {
		this.altest = altest;
	}

	public ArrayList<DayAskIng> getAldayasking() {
		return aldayasking;
	}

	public void setAldayasking(ArrayList<DayAskIng> aldayasking) {
		this.aldayasking = aldayasking;
	}

	public UserInfoDetail getUid() {
		return uid;
	}

	public void setUid(UserInfoDetail uid) {
		this.uid = uid;
	}

	public ArrayList<FinanceUp> getAlfu() {
		return alfu;
	}

	public void setAlfu(ArrayList<FinanceUp> alfu) {
		this.alfu = alfu;
	}

	public boolean isIsage() {
		return isage;
	}

	public void setIsage(boolean isage) {
		this.isage = isage;
	}

	public String getRankname() {
		return rankname;
	}

	public void setRankname(String rankname) {
		this.rankname = rankname;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registers the running instance before any activity is created, so later getInstance
		// calls return the framework's object.
		mContext = this;
	}
}
