/*
 * Defines and prepares the app's local SQLite schema through an Android SQLiteOpenHelper for the
 * file named in DATABASE_NAME at version 1. getReadableDatabase opens the database once through
 * the writable path of the instance held in the static field data and caches it in db, so every
 * later call shares that one connection, including newDataBase and each statement in createTable.
 * createTable issues create-if-not-exists statements for profile, finance, diet and exercise,
 * psychological assessment, sorting and task planning tables, then calls INIT to add columns to
 * existing tables one alter at a time. Every create is guarded by if not exists and every alter by
 * a caught exception, so repeated runs do not stop on objects already present. The helper's own
 * onCreate does nothing, so tables appear only when createTable is called.
 */
package com.xf.personalEF.oramirror.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
 * 创建数据库
 */
public class CreateData extends SQLiteOpenHelper {
	/**
	 * Passed to the superclass; raising it makes the helper call onUpgrade the next time it opens
	 * a file created with a lower version.
	 */
	private static final int DATABASE_VERSION =1;
	/**
	 * Public and not final, so the value read when the constructor runs decides which file the
	 * helper opens.
	 */
	public static String DATABASE_NAME = "data.db";
	/**
	 * Shared instance that getReadableDatabase dereferences to open the connection, so it must
	 * refer to an instance before the first database access or that call throws a
	 * NullPointerException.
	 */
	public static CreateData data = null;
	/**
	 * Cached connection: null until the first getReadableDatabase call, then returned unchanged by
	 * every later call on this instance.
	 */
	private SQLiteDatabase db = null;
	public CreateData(Context context) {
		// A null cursor factory makes queries use the platform's default cursor.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized, so two threads making the first call cannot both open a connection. The result
	 * comes from getWritableDatabase on data rather than on this, so callers of this read method
	 * receive a writable connection; createTable depends on that to run its DDL.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		if(db==null){
		db=data.getWritableDatabase();	
		}
		return db;
	}
	/**
	 * 初始化数据库
	 */
	public SQLiteDatabase newDataBase(Context context){
		return getReadableDatabase();
	} 

	/**
	 * The helper calls this only when it first creates the file, and it adds nothing, so a new
	 * file stays empty until createTable runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	/**
	 * Only logs the version numbers and changes no schema; column additions are made in INIT
	 * instead.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("asdasdasdasd", "asda");
		Log.i("oldVersion", oldVersion+"s");
		Log.i("newVersion", newVersion+"s");
	}
	/**
	 * Each getReadableDatabase call below returns the same cached connection, so all statements
	 * run on one database. INIT runs last because its alters target tables created here. For
	 * example, on a fresh file userInfoDetail already gets born_day from its create statement, so
	 * INIT's alter for that column fails and is ignored.
	 */
	public  void createTable(){
        //用户信息及安全
        getReadableDatabase().execSQL("create table if not exists userinfo(" +
                "id Integer  primary key  autoincrement ," +
                "email char(100) ," +
                "password char(200))");
        //用户信息及安全细节
        getReadableDatabase().execSQL("create table if not exists userInfoDetail(" +
                "id Integer  primary key  autoincrement," +
                "city char(200)," +
                "userInfo_id Integer," +
                "born_city char(200),"+
                "age number, " +
                "sex number," +
                "profession_name char(200), " +
                "data_cash number, " +
                "experience_value number," +
                "born_day  date(20), "+
                "weight number," +
                "heighly number," +
                "waste number," +
                "pet_name char(200)," +
                "foreign key(userInfo_id) references userInfo(id))");
        //负债情况
        getReadableDatabase().execSQL
        ("create table if not exists debt(" +
                "id Integer primary key autoincrement," +
                "financial_credit number, " +
                "housing_loan number," +
                "other number, " +
                "exec_date date, " +
                "record_date date)");
        //资产情况
        getReadableDatabase().execSQL("create table if not exists assets(" +
                "id Integer primary key autoincrement," +
                "house_property number," +
                "saving number," +
                "securities number," +
                "investment number," +
                "collection number," +
                "gross_debt number," +
                "other number," +
                "exec_date date, "+
                "foreign key(gross_debt) references debt(id))");
        //临时数据
   	 	getReadableDatabase().execSQL("create table if not exists temporary_data("+
   			"id number," +
   			"table_name char(200)," +
   			"status number," +
   			"record_date date)");
        //资产负债情况
   	 	getReadableDatabase().execSQL("create table if not exists assets(" +
        "house_property number primary key," +
        "saving number," +
        "securities number," +
        "investment number," +
        "collection number," +
        "gross_debt number," +
        "other number)");
   	 	getReadableDatabase().execSQL(" create table if not exists prioritySportHeat(" +
   	 			"id  Integer primary key autoincrement ," +
   	 			"sport_id char(500)," +//运动对象 JSONObject
   	 			"exec_date date(7))");
   	 	// food_name is the primary key, so inserting a second row with the same name fails with a
   	 	// constraint error.
   	 	getReadableDatabase().execSQL("create table if not exists food_Heat(" +
   	 		"food_name char(200) primary key," +
   	 		"value number(9), " +
   	 		"Unit char(200), " +
   	 		"unit_value number(9),"+
   	 		"exec_date date)");
   	 	getReadableDatabase().execSQL("create table if not exists diet(" +
   	 		"id Integer primary key autoincrement," +//饮食
   	 		"exec_Date date, " +
   	 		"record_Date date, " +
   	 		"qty number(9), " +
   	 		"unit char(200) ," +
   	 		"FoodName char(200), " +
   	 		" type char(200)," +//饮食类型 加餐 晚餐 午餐
   	 		"mark char(200)," +
   	 		"foreign key(foodName) references foodHeat(food_Name))");
   	 	getReadableDatabase().execSQL("create table if not exists personal_Sign(" +
   	 		"id Integer primary key autoincrement," +//个人体征 
   	 		"sign_name char(200), " +
   	 		"Sign_value number(9), " +
   	 		"Measure_date date)"); 
   	 	getReadableDatabase().execSQL("create table if not exists sports_Heat("+//运动消耗
   	 		"sports_name char(200) primary key," +
        	 	"value number(9), " +
        	 	"unit char(200), " +
        	 	"unit_value number(9),"+
        	 	"exec_date date)");
   	 	getReadableDatabase().execSQL("create table if not exists sports(" +//运动
   	 			"id Integer primary key autoincrement,"+
   	 			"exec_Date date, " +
   	 			"record_Date date, " +
   	 			"qty number(9), " +
   	 			"unit char(200)," +
   	 			"SportsName char(200),"+
   	 			"mark char(200), "+
           "foreign key(sportsName) references sportsHeat(sports_name))");
   	 	
    	 	// A foreign key may name a table created later in this method, such as
    	 	// Outlay_CateGory, because SQLite checks parent tables when rows change, not when the
    	 	// table is created. The checks apply only if foreign key support is switched on for
    	 	// the connection, and this class does not do that.
    	 	getReadableDatabase().execSQL("create table if not exists budget(" +//预算 
    	 		"ID Integer  primary key  autoincrement ," +
    	 		"Budget_Type number(4)," +//预算类型 收入 支出3/4 收入12
    	 		"Amount number(4)," +//金额
    	 		"Year number(4)," +
    	 		"Month number(4)," +// 预算年月
    	 		"Outlay_Category_id number(4)," +
    	 		"note char(500)," +
    	 		"foreign key(Outlay_Category_id) references Outlay_CateGory(ID))");
        //心理测评
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment(" +
                "id Integer primary key autoincrement, " +
                "name char(200), type char(200))");
        // Declared as Integer primary key without autoincrement, so an id left out of an insert is
        // assigned by SQLite as one more than the current largest, and the id of a deleted last
        // row may be reused.
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment_question(" +
                "id Integer primary key, " +
                "Psychological_Assessment_Id number(9), question char(900), type char(200), " +
                "foreign key(Psychological_Assessment_Id) references Psychological_Assessment(id))");
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment_answer(" +
                "id Integer primary key, " +
                "Answer char(900), " +
                "Score number(9), " +
                "Answer_title char(200)," +
                " Is_correct number(9), " +
                "question_Id number(9), " +
                "foreign key(question_Id) references Psychological_Assessment_question(id))");
        // Low_Score and High_Score store a score range as two numbers; the schema does not stop
        // ranges from overlapping or from having the low end above the high end.
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment_Suggest(" +
                "id Integer primary key autoincrement, " +
                "Low_Score number(9), " +
                "High_Score number(9), " +
                "Suggest char(200), " +
                "Psychological_Assessment_Id number(9)," +
                " foreign key(Psychological_Assessment_Id) references Psychological_Assessment(id))");
        // Assessment_Date is stored as text, so any ordering of rows by it follows string
        // comparison.
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment_result(" +
                "id Integer primary key autoincrement, " +
                "Score number(9), " +
                "Assessment_Date char(200)," +
                " Psychological_Assessment_suggest_Id number(9), " +
                "foreign key(Psychological_Assessment_suggest_Id) references Psychological_Assessment_Suggest(id))");
        // Links one answer chosen for one question to one result row, so a single result normally
        // has one detail row for each question answered.
        getReadableDatabase().execSQL("create table if not exists Psychological_Assessment_Result_detail(" +
                "id Integer primary key autoincrement, " +
                "Psychological_Assessment_Question_id number(9), " +
                "Psychological_Assessment_answer_id number(9)," +
                " Psychological_Assessment_Result_id number(9), " +
                "foreign key(Psychological_Assessment_Question_id) references Psychological_Assessment_question(id)," +
                "foreign key(Psychological_Assessment_answer_id) references Psychological_Assessment_answer(id), " +
                "foreign key(Psychological_Assessment_Result_id) references Psychological_Assessment_result(id))");
        // The type name is the primary key, so each name can appear at most once.
        getReadableDatabase().execSQL("create table if not exists psychological_type(" +//心理测评类型
                "type char(200) primary key)");
       
    	 	getReadableDatabase().execSQL("create table if not exists Outlay_CateGory(" +//支出类型
        	 	"ID Integer  primary key  autoincrement ," +
        	 	"Name char(20) not null," +
        	 	"Picture_id char(20))");
    	 	
    	 	getReadableDatabase().execSQL("create table if not exists Income_CateGory(" +//收入类型
        	 	"ID Integer  primary key  autoincrement," +
        	 	"Name char(20) not null," +
        	 	"Picture_id char(20))");

    	 	// Every column except Flag is not null, so an insert must supply all of them; Flag
    	 	// becomes 1 when it is left out.
    	 	getReadableDatabase().execSQL("create table if not exists Account(" +//账户表
        	 	"ID Integer  primary key  autoincrement," +
        	 	"Name char(20) not null," +
        	 	"Account_type char(20) not null," +//父类
        	 	"Account_Child_type char(20) not null," +//子集
        	 	"Currency number(20) not null," +
        	 	"Balance number(4) not null," +
        	 	"Flag number(1) default 1)");
    	 	
    	 	getReadableDatabase().execSQL("create table if not exists Moneylender(" +//借贷人
        	 	"ID Integer  primary key  autoincrement ," +
        	 	"Name char(20) not null)");
    	 	
    	 	// SQLite does not enforce the sizes in parentheses: Amount number(4) uses numeric
    	 	// affinity and can still hold 12345.67, and Date(4) columns can hold full date
    	 	// strings.
    	 	getReadableDatabase().execSQL("create table if not exists outlay("+
        	 	"ID Integer  primary key  autoincrement ," +//ID
        	 	"Exec_Date Date(4)," +
        	 	"Record_Date Date(4) ," +
        	 	"Amount number(4)," +
        	 	"Category_ID number(4) ," +
        	 	"Note char(200),foreign key(Category_ID) references Outlay_CateGory(ID))");
    	 	
    	 	getReadableDatabase().execSQL("create table if not exists Income(" +
        	 	"ID Integer  primary key  autoincrement ," +
        	 	"Exec_Date date(4)," +
        	 	"Record_Date date(4) ," +
        	 	"Amount number(4)," +
        	 	"Category_ID number(4)," +
        	 	"Note char(200),foreign key(Category_ID) references Income_CateGory(ID))");
            
    	 	// Stores an amount for a date span per income category, with begin_date and end_date
    	 	// as separate columns.
    	 	getReadableDatabase().execSQL("create table if not exists income_record(" +
        	 	"id Integer  primary key  autoincrement ," +
        	 	"begin_date date(4)," +
        	 	"end_date date(4) ," +
        	 	"amount number(4)," +
        	 	"category_id number(4)," +
        	 	"foreign key(category_id) references Income_CateGory(ID))");
            
    	 	getReadableDatabase().execSQL("create table if not exists outlay_record(" +
        		 	"id Integer  primary key  autoincrement ," +
        		 	"begin_date date(4)," +
        		 	"end_date date(4) ," +
        		 	"amount number(4)," +
        		 	"category_id number(4)," +
        		 	"foreign key(category_id) references Outlay_CateGory(ID))");
            
    	 	getReadableDatabase().execSQL("create table if not exists sortMain(" +
        	 	"ID Integer  primary key  autoincrement ," +
        	 	"name char(200)," +
        	 	"position number(4) )");
            
    	 	// sortMain_id refers to sortMain by value only and has no foreign key clause, so the
    	 	// database does not check that the row exists.
    	 	getReadableDatabase().execSQL("create table if not exists SortCategory(" +
        	 	"ID Integer  primary key  autoincrement ," +
        	 	"name char(200)," +
        	 	"position number(4)," +
        	 	"sortMain_id  number(4) )");
            
    	 	getReadableDatabase().execSQL("create table if not exists exercise_plan(" +//运动计划
    	 	"id Integer primary key autoincrement ," +
    	 	"begin_date date," +
    	 	"end_date date," +
    	 	"type number, " +
    	 	"target number," +
    	 	"daily_consume number," +
    	 	"mark char(200))");
    	 	
    	 	// cvalue and unit are stored together, so each row's value is read in the unit
    	 	// recorded on that row.
    	 	getReadableDatabase().execSQL("create table if not exists DayAskIng(" +//日实例
    	 	"ID Integer  primary key  autoincrement ," +
    	 	"name char(200)," +
    	 	"unit char(200)," +
    	 	"type number(2)," +
    	 	"begin_date date," +
    	 	"end_date date," +
    	 	"cvalue number)");
    	 	
    	 	//工作计划角色
    	 	getReadableDatabase().execSQL("create table if not exists Personal_Role(" +
    	 	"id Integer primary key autoincrement," +
    	 	"name char(20) not null)");
    	 	//工作计划任务类型
    	 	getReadableDatabase().execSQL("create table if not exists Task_Type(" +
    	 	"id Integer primary key autoincrement," +
    	 	"content char(20))");
    	 	//工作计划
    	 	getReadableDatabase().execSQL("create table if not exists Personal_Task(" +
    	 	"id Integer primary key autoincrement," +
    	 	"name char(200),"+
    	 	"Role_id integer," +
    	 	"Task_type_id integer," +
    	 	"begin_date date(20)," +
    	 	"end_date date(20)," +
    	 	"Frequency char(20)," +
    	 	"noticeTime date(20)," +
    	 	"Taskdesc char(20)," +
    	 	"foreign key(Role_id) references Personal_Role(ID)," +
    	 	"foreign key(Task_type_id) references Task_Type(ID))");
    	 	//工作计划详情
    	 	getReadableDatabase().execSQL("create table if not exists Personal_Task_Detail(" +
    	 	"id Integer primary key autoincrement," +
    	 	"task_id integer," +
    	 	"plan_Date date(20)," +
            "exec_Date date(20)," +
            "is_Finished number(1)," +
            "foreign key(task_id) references Personal_Task(ID)) ");
        //角色标签
        getReadableDatabase().execSQL("create table if  not exists UserOrder(" +
                "id Integer primary key autoincrement ," +
                "note varchar," +
                "execDate date(20)," +
                "numerator integer,"+
                "denominator integer)");
    	 	// Must follow the creates above, because each alter needs its target table to exist
    	 	// before it can succeed.
    	 	INIT();
	}

	/**
	 * 升级数据库
	 */
	public void INIT(){  
		// Each alter has its own try block, so one failure does not skip the rest. For example, if
		// income already has mark, that alter throws a duplicate column error, the error is
		// swallowed, and the outlay alter still runs.
		try {
			getReadableDatabase().execSQL("alter table UserInfodetail add born_day date(20)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table budget add exec_date date(20)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table income add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table outlay add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table budget add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table diet add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table sports add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table exercise_plan add mark char(200)");
		} catch (Exception e) {}
		try {
			getReadableDatabase().execSQL("alter table temporary_data modify id Integer");
		} catch (Exception e) {}
	}
}
