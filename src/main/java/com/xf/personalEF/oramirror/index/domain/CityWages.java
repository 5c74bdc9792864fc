/*
 * Plain data holder that pairs a city name with two double amounts, wages and money, exposed
 * through getters and setters and printed by toString.
 */
package com.xf.personalEF.oramirror.index.domain;

/**
 * 记录区域和工资的关系实体。
 *
 */
public class CityWages {

    /**
     * 城市名。
     */
    private String cityName;

    /**
     * Both amounts default to 0.0 until their setters run, and no range is checked on either.
     */
    private double wages;

    private double money;

    public String getCityName() {
        return cityName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getWages() {
        return wages;
    }

    public void setWages(double wages) {
        this.wages = wages;
    }

    @Override
    public String toString() {
        return "CityWages [cityName=" + cityName + ", wages=" + wages + ", money=" + money
                + "]";
    }
}
