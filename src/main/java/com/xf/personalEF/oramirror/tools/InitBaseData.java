/*
 * Seeds the lookup tables the app needs once: init() builds seven outlay categories, eight income
 * categories, three SortMain rows with three SortCategory children each, and one PrioritySportHeat
 * record, and hands each to its service's save method in a fixed order. savePersonalTasks()
 * separately saves four PersonalRole names. The constructor creates every service up front, so
 * either method can be called on a fresh instance with no other setup. The class also carries int
 * key constants in separate numeric ranges for health, psycho and finance functions, plus outlay,
 * income and weather type codes.
 */
package com.xf.personalEF.oramirror.tools;

import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.service.PersonalDictional;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.service.IncomeCategoryService;
import com.xf.personalEF.oramirror.finance.service.OutlayCategoryService;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.service.PrioritySportHeatService;
import com.xf.personalEF.oramirror.index.domain.SortCategory;
import com.xf.personalEF.oramirror.index.domain.SortMain;
import com.xf.personalEF.oramirror.index.service.SortCategoryService;
import com.xf.personalEF.oramirror.index.service.SortMainService;

/**
 * <b><font color='#FF0000'>初始化数据，只需要导入一次即可.</font></b>
 */
public class InitBaseData {

	//-------------------------------健康运势功能开始键------------------------------
	public static final int HEALTH_DAILY_QUESTION = 200;
	/**
	 * Health keys are offsets from 200, so they run from 200 to 211 (HEALTH_SMART_DATA = 200 + 11)
	 * and stay clear of the psycho range at 100 and the finance range at 0.
	 */
	public static final int HEALTH_AGE_LEVEL = HEALTH_DAILY_QUESTION+1;
	public static final int HEALTH_BMI = HEALTH_DAILY_QUESTION+2;
	public static final int HEALTH_FAT_RATE = HEALTH_DAILY_QUESTION+3;
	public static final int HEALTH_SLEEP_QUALITY = HEALTH_DAILY_QUESTION+4;
	public static final int HEALTH_SPORT_LEVEL = HEALTH_DAILY_QUESTION+5;
	public static final int HEALTH_CAL_LEVEL = HEALTH_DAILY_QUESTION+6;
	public static final int HEALTH_CAL_LEVEL_X = HEALTH_DAILY_QUESTION+7;
	public static final int HEALTH_NOTICES=HEALTH_DAILY_QUESTION+8;
	public static final int HEALTH_DAYBOOK=HEALTH_DAILY_QUESTION+9;
	public static final int HEALTH_INDEX=HEALTH_DAILY_QUESTION+10;
	public static final int HEALTH_SMART_DATA=HEALTH_DAILY_QUESTION+11;
;
	//-------------------------------健康运势功能结束键------------------------------
	
	//-------------------------------心理运势功能开始键------------------------------
	public static final int PSYCHO_FUNCTION_ANXIOUS = 100;
	/**
	 * Psycho keys run from 100 to 111 (PSYCHO_FUNCTION_SD = 100 + 11). Finance tops out at 31 and
	 * health starts at 200, so the three groups do not overlap while each stays under 100 entries.
	 */
	public static final int PSYCHO_FUNCTION_LSIA = PSYCHO_FUNCTION_ANXIOUS + 1;
	public static final int PSYCHO_FUNCTION_LSR = PSYCHO_FUNCTION_ANXIOUS + 2;
	public static final int PSYCHO_FUNCTION_LSIB = PSYCHO_FUNCTION_ANXIOUS + 3;
	public static final int PSYCHO_FUNCTION_HAPPYI = PSYCHO_FUNCTION_ANXIOUS + 4;
	public static final int PSYCHO_FUNCTION_SOCIETYI = PSYCHO_FUNCTION_ANXIOUS + 5;
	public static final int PSYCHO_FUNCTION_FESCV = PSYCHO_FUNCTION_ANXIOUS + 6;
	public static final int PSYCHO_FUNCTION_FACES = PSYCHO_FUNCTION_ANXIOUS + 7;
	public static final int PSYCHO_FUNCTION_SES = PSYCHO_FUNCTION_ANXIOUS + 8;
	public static final int PSYCHO_FUNCTION_QSA = PSYCHO_FUNCTION_ANXIOUS + 9;
	public static final int PSYCHO_FUNCTION_PSQI = PSYCHO_FUNCTION_ANXIOUS + 10;
	public static final int PSYCHO_FUNCTION_SD = PSYCHO_FUNCTION_ANXIOUS + 11;
	//-------------------------------心理运势功能结束键------------------------------
			
	//-------------------------------财务运势功能开始键------------------------------
	public static final int FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE = 0;
	/**
	 * Finance offsets are not in declaration order: AREA_LEVEL takes 12, BUDGET_LEVEL takes 13 and
	 * TODAY_OUTLAY_PIC jumps to 31. A new key must be checked against all of 0 to 19 and 31, not
	 * just the offset on the last line.
	 */
	public static final int FINANCE_FUNCTION_FINANCE_FREEDOM = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+1;
	public static final int FINANCE_FUNCTION_INVESTMENT_INCOME = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+2;
	public static final int FINANCE_FUNCTION_TODAY_OUTLAY = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+3;
	public static final int FINANCE_FUNCTION_TODAY_OUTLAY_PIC = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+31;
	public static final int FINANCE_FUNCTION_RETIRE_FUND = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+4;
	public static final int FINANCE_FUNCTION_FORTUNE_QUESTION = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+5;
	public static final int FINANCE_FUNCTION_LAST_MONTH_TOTAL_OUTLAY = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+6;
	public static final int FINANCE_FUNCTION_LAST_MONTH_TOTAL_INCOME = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+7;
	public static final int FINANCE_FUNCTION_MAX_OUTLAY_ITEM = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+8;
	public static final int FINANCE_FUNCTION_OUTLAY_BUDGET_RATE = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+9;
	public static final int FINANCE_FUNCTION_LAST_MONTH_INCOME_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+10;
	public static final int FINANCE_FUNCTION_LAST_MONTH_OUTLAY_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+11;
	public static final int FINANCE_FUNCTION_BUDGET_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+13;
	public static final int FINANCE_FUNCTION_FAMILY_FORTUNE_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+14;
	public static final int FINANCE_FUNCTION_AGE_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+15;
	public static final int FINANCE_FUNCTION_CAREER_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+16;
	public static final int FINANCE_FUNCTION_AREA_LEVEL = FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+12;
	public static final int FINANCE_FUNCTION_DAYBOOK=FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+17;
	public static final int FINANCE_FUNCTION_RANDOM_QUESTION=FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+18;
	public static final int FINANCE_FUNCTION_RANK_TOTAL=FINANCE_FUNCTION_BALANCE_PAYMENT_TITLE+19;

	//-------------------------------财务运势属性功能结束键------------------------------
	
	public static final String INCOMENAME = "工资收入";// 工作收入

	// 财务运势货币图层常量
	public static final int OUTLAY_TYPE_FOOD  = 1;// 食
	/**
	 * Outlay type codes run from 1 to 7, the same range as the pictureIDs set on the seven outlay
	 * categories in init().
	 */
	public static final int OUTLAY_TYPE_COMM = 2;
	public static final int OUTLAY_TYPE_GAME  = 3;
	public static final int OUTLAY_TYPE_BUY   = 4;
	public static final int OUTLAY_TYPE_HOSPITAL   = 5;
	public static final int OUTLAY_TYPE_TEL   = 6;
	public static final int OUTLAY_TYPE_OTHERS   = 7;
	
	/**
	 * Income type codes run from 1 to 5. They are separate from the income category pictureIDs in
	 * init(), which start at 2 and reach 10.
	 */
	public static final int INCOME_TYPE_RENT = 1;// 出租 
	public static final int INCOME_TYPE_ONETIME = 2;// 一次性
	public static final int INCOME_TYPE_PATENT = 3;// 知识产权
	public static final int INCOME_TYPE_SALARY = 4;// 工资 
	public static final int INCOME_TYPE_INVESTMENT = 5;// 投资收入
	
	//--------------------------------健康路由开始键--------------------------
	public static final int WEATHER_SUNNY=1;//sunny
	/**
	 * Weather codes are consecutive integers from 1 to 40 with no gaps, so a new code would take
	 * 41.
	 */
	public static final int WEATHER_YIN=2;//yin
	public static final int WEATHER_CLOUD=3;//多云
	public static final int WEATHER_LESSCLOUDY=4;//少云
	public static final int WEATHER_SPRINKLE=5;//小雨
	public static final int WEATHER_MODERATERAIN=6;//中度雨
	public static final int WEATHER_HEAVYRAIN=7;//大雨
	public static final int WEATHER_SHOWER=8;//阵雨
	public static final int WEATHER_THUNDERSHOWER=9;//雷阵雨
	public static final int WEATHER_RAINSTORM=10;//暴雨
	public static final int WEATHER_FOG=11;//雾
	public static final int WEATHER_HAZE=12;//霾
	public static final int WEATHER_FROST=13;
	public static final int WEATHER_VIOLENTSTORM=14;//暴风雪
	public static final int WEATHER_TYPHOON=15;//台风
	public static final int WEATHER_SNOWSTORM=16;
	public static final int WEATHER_GREATSNOW=17;//大雪
	public static final int WEATHER_INSNOW=18;//中雪
	public static final int WEATHER_SCOUTHER=19;//小雪
	public static final int WEATHER_SLEET=20;//雨夹雪
	public static final int WEATHER_HAIL=21;//冰雹
	public static final int WEATHER_SMOKE=22;//浮尘
	public static final int WEATHER_RAISINGSAND=23;//扬沙
	public static final int WEATHER_CLOUDY2=24;//晴间多云
	public static final int WEATHER_WARM2=25;//热
	public static final int WEATHER_WARMTOWIND=26;//热转刮风
	public static final int WEATHER_WINDTOSUNY=27;//刮风转晴
	public static final int WEATHER_WINDTOWARM=28;//刮风转热
	public static final int WEATHER_WARMTOSNOW=29;//热转雪
	public static final int WEATHER_SNOWTOSUNY=30;//雪转晴
	public static final int WEATHER_SNOWTOWARM=31;//雪转热
	public static final int WEATHER_SNOWLESS=32;//少雪
	public static final int WEATHER_SNOWTOLESS=33;//雪转少云
	public static final int WEATHER_LESSSNOWTOSNOW=34;//小雪转大雪
	public static final int WEATHER_WARMTOSNOWLESS=35;//热转少云
	public static final int WEATHER_LESSSNOWTOCLOUD=36;//少雪转多云
	public static final int WEATHER_CLOUDTOLESSSNOW=37;//多云转少雪
	public static final int WEATHER_THUNDERS=38;//雷
	public static final int WEATHER_CLOUDTOLESSSNOW2=39;//多云转雨
	public static final int WEATHER_CLOUDTOLESSSNOW3=40;//雨转多云
	//--------------------------------健康路由结束键--------------------------
	
	private OutlayCategoryService oytlCategoryService;
	/**
	 * The six service fields are set only in the constructor and are read by init() and
	 * savePersonalTasks(); nothing else in the class replaces them.
	 */
	private IncomeCategoryService incomeCategoryService;
	
	private SortCategoryService sortcategorys;
	private SortMainService sortmains;
	
	private PrioritySportHeatService priService;
	
	private PersonalDictional diction;
	
	public InitBaseData() {
		super();
		// Each new InitBaseData builds its own set of service objects; no service instance is
		// taken from elsewhere.
		this.oytlCategoryService = new OutlayCategoryService();
		this.incomeCategoryService = new IncomeCategoryService();
		this.sortcategorys = new SortCategoryService();
		this.sortmains = new SortMainService();
		this.priService = new PrioritySportHeatService();
		diction = new PersonalDictional();
	}

	/**
	 * Each group of objects is fully built before its saves run, and the order of the save calls
	 * is the order rows reach each service. The class note says this import is meant to run once,
	 * and nothing in the method looks for rows already saved, so a second call passes the same
	 * names to the services again.
	 */
	public void init(){
		// 消费数据导入-----------------------------------
		OutlayCategory out1 = new OutlayCategory();
		out1.setName("衣");
		out1.setPictureID(1);
		
		OutlayCategory out2 = new OutlayCategory();
		out2.setName("食");
		out2.setPictureID(2);
		
		OutlayCategory out3 = new OutlayCategory();
		out3.setName("住");
		out3.setPictureID(3);
		
		OutlayCategory out4 = new OutlayCategory();
		out4.setName("行");
		out4.setPictureID(4);

		OutlayCategory out5 = new OutlayCategory();
		out5.setName("医疗教育");
		out5.setPictureID(5);
		
		OutlayCategory out6 = new OutlayCategory();
		out6.setName("娱乐社交");
		out6.setPictureID(6);			
		
		OutlayCategory out7 = new OutlayCategory();
		out7.setName("其他");
		out7.setPictureID(7);
		
		// Outlay categories are saved in pictureID order, 1 to 7.
		oytlCategoryService.saveOutlayCategory(out1);
		oytlCategoryService.saveOutlayCategory(out2);
		oytlCategoryService.saveOutlayCategory(out3);
		oytlCategoryService.saveOutlayCategory(out4);
		oytlCategoryService.saveOutlayCategory(out5);
		oytlCategoryService.saveOutlayCategory(out6);
		oytlCategoryService.saveOutlayCategory(out7);
		
		// 收入类别
		IncomeCategory incomecategory2   = new IncomeCategory();
		// Income categories start at pictureID 2, and each variable's suffix matches its
		// pictureID, not its save position.
		incomecategory2.setName("工资");
		incomecategory2.setPictureID(2);
		
		IncomeCategory incomecategory3 = new IncomeCategory();
		incomecategory3.setName("兼职");
		incomecategory3.setPictureID(3);
		
		IncomeCategory incomecategory6 = new IncomeCategory();
		incomecategory6.setName("物业出租");
		incomecategory6.setPictureID(6);
		
		IncomeCategory incomecategory5 = new IncomeCategory();
		incomecategory5.setName("金融投资");
		incomecategory5.setPictureID(5);		
		
		IncomeCategory incomecategory7 = new IncomeCategory();
		incomecategory7.setName("公司收益");
		incomecategory7.setPictureID(7);
		
		IncomeCategory incomecategory8 = new IncomeCategory();
		incomecategory8.setName("知识产权");
		incomecategory8.setPictureID(8);		
		
		IncomeCategory incomecategory9 = new IncomeCategory();
		incomecategory9.setName("一次性收入");
		incomecategory9.setPictureID(9);
		
		IncomeCategory incomecategory10 = new IncomeCategory();
		incomecategory10.setName("其他");
		incomecategory10.setPictureID(10);		
		
		// The third save is pictureID 6 and the fourth is 5, so rows are handed over in the order
		// 2, 3, 6, 5, 7, 8, 9, 10 rather than by pictureID.
		incomeCategoryService.saveIncomeCategory(incomecategory2);
		incomeCategoryService.saveIncomeCategory(incomecategory3);
		incomeCategoryService.saveIncomeCategory(incomecategory6);
		incomeCategoryService.saveIncomeCategory(incomecategory5);
		incomeCategoryService.saveIncomeCategory(incomecategory7);
		incomeCategoryService.saveIncomeCategory(incomecategory8);
		incomeCategoryService.saveIncomeCategory(incomecategory9);
		incomeCategoryService.saveIncomeCategory(incomecategory10);
		
		// 任务数据类导入
		
		SortMain s1=new SortMain();
		// The three SortMain rows get positions 1 to 3, matching their creation order.
		s1.setName("TEST_ONE");
		s1.setPosition(1);
		SortMain s2=new SortMain();
		s2.setName("TEST_TWO");
		s2.setPosition(2);
		SortMain s3=new SortMain();
		s3.setName("TEST_THREE");
		s3.setPosition(3);
		
		// All parents are saved before any SortCategory, so the child rows below, which point at
		// them, go in afterward.
		sortmains.save(s1);
		sortmains.save(s2);
		sortmains.save(s3);
		
		SortCategory sortc1=new SortCategory();
		sortc1.setName("child_one");
		sortc1.setPosition(1);
		// Children link to their parent by the literal id 1, 2 or 3 passed to setSortMain_id, and
		// no id is read back from the SortMain saves. The link therefore holds only if s1, s2 and
		// s3 are stored under those ids.
		sortc1.setSortMain_id(1);
		SortCategory sortc2=new SortCategory();
		sortc2.setName("child_two");
		sortc2.setPosition(2);
		sortc2.setSortMain_id(1);
		SortCategory sortc3=new SortCategory();
		sortc3.setName("child_three");
		sortc3.setPosition(3);
		sortc3.setSortMain_id(1);
		
		// The second and third groups repeat the same three names and positions and differ only in
		// sortMain_id, so a child name is unique only within one parent.
		SortCategory sortc11=new SortCategory();
		sortc11.setName("child_one");
		sortc11.setPosition(1);
		sortc11.setSortMain_id(2);
		SortCategory sortc22=new SortCategory();
		sortc22.setName("child_two");
		sortc22.setPosition(2);
		sortc22.setSortMain_id(2);
		SortCategory sortc33=new SortCategory();
		sortc33.setName("child_three");
		sortc33.setPosition(3);
		sortc33.setSortMain_id(2);

		SortCategory sortc111=new SortCategory();
		sortc111.setName("child_one");
		sortc111.setPosition(1);
		sortc111.setSortMain_id(3);
		SortCategory sortc222=new SortCategory();
		sortc222.setName("child_two");
		sortc222.setPosition(2);
		sortc222.setSortMain_id(3);
		SortCategory sortc333=new SortCategory();
		sortc333.setName("child_three");
		sortc333.setPosition(3);
		sortc333.setSortMain_id(3);

		// The nine children are saved group by group, starting with parent 1.
		sortcategorys.save(sortc1);
		sortcategorys.save(sortc2);
		sortcategorys.save(sortc3);
		sortcategorys.save(sortc11);
		sortcategorys.save(sortc22);
		sortcategorys.save(sortc33);
		sortcategorys.save(sortc111);
		sortcategorys.save(sortc222);
		sortcategorys.save(sortc333);
		
		// 健康模块数据导入---------------------
		
		PrioritySportHeat heat=new PrioritySportHeat();
		// The execution date is the current time formatted by CalendarTool with the
		// year_month_date_hour_min_sec pattern, so the record carries the moment init() ran.
		String date=CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		heat.setExec_date(date);
		// The three sport names are stored as one hyphen-joined string, not as separate records.
		heat.setSport_id("篮球-足球-慢跑");
		priService.save(heat);
	}
	
	/**
	 * Saves the four PersonalRole names that split tasks by importance and urgency, in the order
	 * important-urgent, not-important-urgent, important-not-urgent, not-important-not-urgent. It
	 * does not depend on init() and can run before or after it.
	 */
	public void savePersonalTasks() {
		//导入个人任务属性
		PersonalRole role1=new PersonalRole();
		role1.setName("重要紧急");
		PersonalRole role2=new PersonalRole();
		role2.setName("不重要紧急");
		PersonalRole role3=new PersonalRole();
		role3.setName("重要不紧急");
		PersonalRole role4=new PersonalRole();
		role4.setName("不重要不紧急");
		
		diction.savePersonalRole(role1);
		diction.savePersonalRole(role2);
		diction.savePersonalRole(role3);
		diction.savePersonalRole(role4);
	}
	
	
}
