/*
 * Pairs weather description strings with numeric ids and resolves a description to a constant,
 * first by exact name and otherwise by keyword.
 */
package com.xf.personalEF.oramirror.enums;

public enum WeatherReoprtEnum {

	SUNNY("晴",1), YIN("阴",2), CLOUDY("晴转多云",3), 
	lesscloudy("少云",4), sprinkle("小雨",5), MODERATERAIN("中雨",6),
	HEAVYRAIN("大雨",7), SHOWER("多云转雷阵雨",8), THUNDERSHOWER("雷阵雨转多云",9), 
	RAINSTORM("暴雨",10), FOG("雾",11),
	HAZE("霾",12), FROST("霜冻",13), VIOLENTSTORM("暴风",14), 
	TYPHOON("台风",15), SNOWSTORM("暴风雪",16),  GREATSNOW("大雪",17),
	INSNOW("中雪",18),  SCOUTHER("小雪",19), 
	 SLEET("雨夹雪",20), HAIL("冰雹",21),SMOKE("浮尘",22),RAISINGSAND("扬沙",23),
	 CLOUDY2("多云转晴",24),WARM2("多云",25),WARMTOWIND("多云转小雨",26),
	 WINDTOSUNY("阴转晴",27),WINDTOWARM("阴转多云",28),WARMTOSNOW("多云转阵雪",29),
	 SNOWTOSUNY("阵雪转晴",30),
	 SNOWTOWARM("阵雪转多云",31),SNOWLESS("阵雪",32),SNOWTOLESS("阵雪转小雪",33),
	 LESSSNOWTOSNOW("小雪转阵雪",34),
	 WARMTOSNOWLESS("晴转小雪",35), LESSSNOWTOCLOUD("小雪转多云",36),
	 CLOUDTOLESSSNOW("多云转小雪",37),
	 THUNDERS("雷阵雨", 38),
	 RAINSTORM2("大到暴雨", 38),
	 CLOUDTOLESSSNOW2("多云转大雨", 39),
	 CLOUDTOLESSSNOW3("多云转暴雨", 40);
	 
	
	private String name;

	private int id;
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
	
	private WeatherReoprtEnum(String name,int id){
		this.name=name;
		this.id=id;
	}
	
	public static WeatherReoprtEnum getValue(String name){
		// Exact matches win; otherwise the first keyword found picks the fallback, in this order:
		// 雪, 冰雹, 雷阵雨, 雨, 晴. 雷阵雨 is tested before 雨 because it contains it. An unlisted "小到中雨" maps
		// to sprinkle, and a string with none of the keywords returns null. A null name fails
		// every equals and then throws NullPointerException at indexOf.
		WeatherReoprtEnum enu=null;
		for (int i = 0; i < WeatherReoprtEnum.values().length; i++) {
			if(WeatherReoprtEnum.values()[i].getName().equals(name)){
				return values()[i];
			}
		}
		
		if(name.indexOf("雪")!=-1){
			enu=SCOUTHER;
		}else if(name.indexOf("冰雹")!=-1){
			enu=HAIL;
		}else if(name.indexOf("雷阵雨")!=-1){
			enu=THUNDERS;
		}else if(name.indexOf("雨")!=-1){
			enu=sprinkle;
		}else if(name.indexOf("晴")!=-1){
			enu=SUNNY;
		}
		
		return enu;
	}
	
}
