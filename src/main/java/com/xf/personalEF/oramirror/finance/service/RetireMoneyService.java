/*
 * Estimates retirement money from city data read through XMLRead: the city's life expectancy for
 * the user's sex, minus the user's age, times 75% of the city's money figure minus 75% of its wage
 * figure.
 */
package com.xf.personalEF.oramirror.finance.service;

import com.xf.personalEF.oramirror.index.domain.CityWages;
import com.xf.personalEF.oramirror.index.domain.Life;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;

/** 
 * @describe 说明: 账户储蓄额
 */
public class RetireMoneyService {

	public static double  countRetireMoney(UserInfoDetail detail){
		XMLRead xml = new XMLRead();
		Life life = xml.readLife(detail.getCity().getName());
		CityWages wages = xml.readWages(detail.getCity().getName());
		double total_age = 0.0d; 
		if(detail.getSex() == 0){
			//男
			total_age = life.getMale();
		}
		else{
			total_age = life.getFemale();
		}
		double rest_age = detail.getAge();
		double retire_wages = 0.75 * wages.getWages();
		double retire_money = 0.75 * wages.getMoney();
		// Example: expectancy 80, age 30, money 6000, wages 4000 gives 50 * (4500 - 3000) = 75000.
		return (total_age - rest_age) * (retire_money - retire_wages);
	}
}
