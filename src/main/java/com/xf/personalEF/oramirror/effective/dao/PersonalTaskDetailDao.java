/*
 * Stores and reads planned task occurrences in the Personal_Task_Detail table through the shared
 * database handle that BaseDaoTool supplies. Writes go through execSQL with bound arguments and
 * report 0 for success or -1 when an exception is caught. Reads run rawQuery, walk the cursor row
 * by row and copy aliased columns into new domain objects, building a fresh PersonalTaskDetail
 * with its own PersonalTask, PersonalRole and TaskType for each row. Date filters match plan_Date
 * by prefix with LIKE, and findAllDetail merges upcoming task details with exercise plan details
 * into one EffectiveAlll list.
 */
package com.xf.personalEF.oramirror.effective.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.effective.domain.PersonalTaskDetail;
import com.xf.personalEF.oramirror.effective.domain.TaskType;
import com.xf.personalEF.oramirror.effective.transfer.EffectiveAlll;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalTaskDetailDao
{
	/**
	 * Binds null for id, so the argument's own id is never written and the stored id comes from
	 * the database. Any exception in building the arguments or executing, such as a detail with no
	 * task, is swallowed and leaves the result at -1.
	 */
	public int save( PersonalTaskDetail personalTaskDetail )
	{
		System.out.println( personalTaskDetail + "xxxxxxxxxxxxxxxxxxx" );
		String sql = "insert into Personal_Task_Detail('id','task_id','plan_Date','exec_Date','is_Finished')"
				+ " values(?,?,?,?,?)";
		int result = -1;
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[]
					{ null, personalTaskDetail.getTask().getId(), personalTaskDetail.getPlanDate(),
							personalTaskDetail.getExecDate(), personalTaskDetail.getIsFinished() } );
			// Reached only when execSQL returned without throwing.
			result = 0;
		}

		catch ( Exception e )
		{
		}
		return result;
	}

	/**
	 * Matches the row by id and writes the same id back, so the key never changes. Because execSQL
	 * reports no row count, 0 is returned even when no row has that id. -1 means an exception, for
	 * example from a null task.
	 */
	public int update( PersonalTaskDetail personalTaskDetail )
	{
		int result = 0;
		String sql = "update   Personal_Task_Detail  set id=?,task_id=?,plan_Date=?,exec_Date=?,is_Finished=? where id=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL( sql,
					new Object[]
					{ personalTaskDetail.getId(), personalTaskDetail.getTask().getId(),
							personalTaskDetail.getPlanDate(), personalTaskDetail.getExecDate(),
							personalTaskDetail.getIsFinished(), personalTaskDetail.getId() } );

		}
		catch ( Exception e )
		{
			result = -1;
		}
		return result;

	}

	/**
	 * Only the id is used. As with update, 0 comes back whether or not a row was actually removed.
	 */
	public int delete( PersonalTaskDetail personalTaskDetail )
	{
		int result = 0;
		String sql = "delete from   Personal_Task_Detail   where id=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL( sql, new Object[]
			{ personalTaskDetail.getId() } );

		}
		catch ( Exception e )
		{
			result = -1;
		}
		return result;
	}

	/**
	 * Counts rows whose is_Finished is 0 and whose plan_Date starts with the given text. The
	 * appended % makes a shorter prefix, such as a year and month, match every day in it. Any % or
	 * _ inside date also acts as a LIKE wildcard.
	 */
	public int findIsFinishedExerciseDetail( String date )
	{
		String sql = "select count(*) as cnt from Personal_Task_Detail where plan_Date like(?)and is_Finished=0";

		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ date + "%" } );
		int num = 0;
		// count(*) always yields exactly one row, so the loop body runs once. The value is read as
		// a double and cast to int.
		while ( cursor.moveToNext() )
		{
			num = ( int ) cursor.getDouble( cursor.getColumnIndex( "cnt" ) );
		}
		cursor.close();
		return num;
	}

	/**
	 * Same prefix count as above, but for rows whose is_Finished is 1.
	 */
	public int findNoFinishedExerciseDetail( String date )
	{
		String sql = "select count(*) as cnt from Personal_Task_Detail where plan_Date like(?)and is_Finished=1";

		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ date + "%" } );
		int num = 0;
		while ( cursor.moveToNext() )
		{
			num = ( int ) cursor.getDouble( cursor.getColumnIndex( "cnt" ) );
		}
		cursor.close();
		return num;
	}

	/**
	 * The left joins start from Personal_Task_Detail, so every detail row is returned even when
	 * its task, role or task type row is missing. In that case the joined columns come back as SQL
	 * null. The result keeps the database's row order and is empty when the table has no rows.
	 */
	public List< PersonalTaskDetail > findTaskDetails()
	{
		String sql = "select a.id as AID,a.begin_date as ABD,a.end_date as AED,a.Frequency as AF,a.Taskdesc as ATD,a.Role_id as ARI,a.Task_type_id as ATI,b.id as BID,b.name as BN,c.id as CID,c.content as CCT, d.id as DID,d.task_id as DTI,d.plan_Date as DPD,d.exec_Date as DED,d.is_Finished as DIF "
				+ "from Personal_Task_Detail d left join  Personal_Task a on d.task_id=a.id left join Personal_Role b on a.Role_id =b.id left join Task_Type c on c.id=a.Task_type_id";
		List< PersonalTaskDetail > details = new ArrayList< PersonalTaskDetail >();
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, null );
		while ( cursor.moveToNext() )
		{
			PersonalTaskDetail detail = new PersonalTaskDetail();
			PersonalTask task = new PersonalTask();
			PersonalRole role = new PersonalRole();
			TaskType taskType = new TaskType();
			// The type and role ids come from the joined tables' own id columns (CID, BID), not
			// from the task's foreign key columns.
			taskType.setId( cursor.getInt( cursor.getColumnIndex( "CID" ) ) );
			taskType.setContent( cursor.getString( cursor.getColumnIndex( "CCT" ) ) );
			role.setId( cursor.getInt( cursor.getColumnIndex( "BID" ) ) );
			role.setName( cursor.getString( cursor.getColumnIndex( "BN" ) ) );
			task.setId( cursor.getInt( cursor.getColumnIndex( "AID" ) ) );
			task.setBeginTime( cursor.getString( cursor.getColumnIndex( "ABD" ) ) );
			task.setEndTime( cursor.getString( cursor.getColumnIndex( "AED" ) ) );
			task.setFrequency( cursor.getString( cursor.getColumnIndex( "AF" ) ) );
			task.setTaskDesc( cursor.getString( cursor.getColumnIndex( "ATD" ) ) );
			task.setRole( role );
			task.setTaskType( taskType );
			detail.setId( cursor.getInt( cursor.getColumnIndex( "DID" ) ) );
			detail.setExecDate( cursor.getString( cursor.getColumnIndex( "DED" ) ) );
			detail.setIsFinished( cursor.getInt( cursor.getColumnIndex( "DIF" ) ) );
			detail.setPlanDate( cursor.getString( cursor.getColumnIndex( "DPD" ) ) );
			detail.setTask( task );
			details.add( detail );
		}
		cursor.close();
		return details;
	}

	/**
	 * Same mapping as findTaskDetails, limited to details whose plan_Date begins with date.
	 */
	public List< PersonalTaskDetail > findTaskDetailsByData( String date )
	{
		String sql = "select a.id as AID,a.begin_date as ABD,a.end_date as AED,a.Frequency as AF,a.Taskdesc as ATD,a.Role_id as ARI,a.Task_type_id as ATI,b.id as BID,b.name as BN,c.id as CID,c.content as CCT, d.id as DID,d.task_id as DTI,d.plan_Date as DPD,d.exec_Date as DED,d.is_Finished as DIF "
				+ "from Personal_Task_Detail d left join  Personal_Task a on d.task_id=a.id left join Personal_Role b on a.Role_id =b.id left join Task_Type c on c.id=a.Task_type_id where plan_Date like(?)";
		List< PersonalTaskDetail > details = new ArrayList< PersonalTaskDetail >();
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ date + "%" } );
		while ( cursor.moveToNext() )
		{
			PersonalTaskDetail detail = new PersonalTaskDetail();
			PersonalTask task = new PersonalTask();
			PersonalRole role = new PersonalRole();
			TaskType taskType = new TaskType();
			taskType.setId( cursor.getInt( cursor.getColumnIndex( "CID" ) ) );
			taskType.setContent( cursor.getString( cursor.getColumnIndex( "CCT" ) ) );
			role.setId( cursor.getInt( cursor.getColumnIndex( "BID" ) ) );
			role.setName( cursor.getString( cursor.getColumnIndex( "BN" ) ) );
			task.setId( cursor.getInt( cursor.getColumnIndex( "AID" ) ) );
			task.setBeginTime( cursor.getString( cursor.getColumnIndex( "ABD" ) ) );
			task.setEndTime( cursor.getString( cursor.getColumnIndex( "AED" ) ) );
			task.setFrequency( cursor.getString( cursor.getColumnIndex( "AF" ) ) );
			task.setTaskDesc( cursor.getString( cursor.getColumnIndex( "ATD" ) ) );
			task.setRole( role );
			task.setTaskType( taskType );
			detail.setId( cursor.getInt( cursor.getColumnIndex( "DID" ) ) );
			detail.setExecDate( cursor.getString( cursor.getColumnIndex( "DED" ) ) );
			detail.setIsFinished( cursor.getInt( cursor.getColumnIndex( "DIF" ) ) );
			detail.setPlanDate( cursor.getString( cursor.getColumnIndex( "DPD" ) ) );
			detail.setTask( task );
			details.add( detail );
		}
		cursor.close();
		return details;
	}

	/**
	 * Matches the task description exactly. Because the condition is on the joined task table,
	 * details with no matching task row are left out.
	 */
	public List< PersonalTaskDetail > findTaskDetailsByDetail( String task_detail )
	{
		String sql = "select a.id as AID,a.begin_date as ABD,a.end_date as AED,a.Frequency as AF,a.Taskdesc as ATD,a.Role_id as ARI,a.Task_type_id as ATI,b.id as BID,b.name as BN,c.id as CID,c.content as CCT, d.id as DID,d.task_id as DTI,d.plan_Date as DPD,d.exec_Date as DED,d.is_Finished as DIF "
				+ "from Personal_Task_Detail d left join  Personal_Task a on d.task_id=a.id left join Personal_Role b on a.Role_id =b.id left join Task_Type c on c.id=a.Task_type_id where a.Taskdesc=?";
		List< PersonalTaskDetail > details = new ArrayList< PersonalTaskDetail >();
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ task_detail } );
		while ( cursor.moveToNext() )
		{
			PersonalTaskDetail detail = new PersonalTaskDetail();
			PersonalTask task = new PersonalTask();
			PersonalRole role = new PersonalRole();
			TaskType taskType = new TaskType();
			taskType.setId( cursor.getInt( cursor.getColumnIndex( "CID" ) ) );
			taskType.setContent( cursor.getString( cursor.getColumnIndex( "CCT" ) ) );
			role.setId( cursor.getInt( cursor.getColumnIndex( "BID" ) ) );
			role.setName( cursor.getString( cursor.getColumnIndex( "BN" ) ) );
			task.setId( cursor.getInt( cursor.getColumnIndex( "AID" ) ) );
			task.setBeginTime( cursor.getString( cursor.getColumnIndex( "ABD" ) ) );
			task.setEndTime( cursor.getString( cursor.getColumnIndex( "AED" ) ) );
			task.setFrequency( cursor.getString( cursor.getColumnIndex( "AF" ) ) );
			task.setTaskDesc( cursor.getString( cursor.getColumnIndex( "ATD" ) ) );
			task.setRole( role );
			task.setTaskType( taskType );
			detail.setId( cursor.getInt( cursor.getColumnIndex( "DID" ) ) );
			detail.setExecDate( cursor.getString( cursor.getColumnIndex( "DED" ) ) );
			detail.setIsFinished( cursor.getInt( cursor.getColumnIndex( "DIF" ) ) );
			detail.setPlanDate( cursor.getString( cursor.getColumnIndex( "DPD" ) ) );
			detail.setTask( task );
			details.add( detail );
		}
		cursor.close();
		return details;
	}

	/**
	 * Filtering on b.id keeps only details whose task links to an existing role with this id. The
	 * rows are sorted by plan_Date descending as text, so the latest plan comes first when dates
	 * share one format.
	 */
	public List< PersonalTaskDetail > findTaskDetailByRoleOrderTime( int roleId )
	{
		String sql = "select a.id as AID,a.begin_date as ABD,a.end_date as AED,a.Frequency as AF,a.Taskdesc as ATD,a.Role_id as ARI,a.Task_type_id as ATI,b.id as BID,b.name as BN,c.id as CID,c.content as CCT, d.id as DID,d.task_id as DTI,d.plan_Date as DPD,d.exec_Date as DED,d.is_Finished as DIF "
				+ "from Personal_Task_Detail d left join  Personal_Task a on d.task_id=a.id left join Personal_Role b on a.Role_id =b.id left join Task_Type c on c.id=a.Task_type_id where b.id=? order by d.plan_Date desc";
		List< PersonalTaskDetail > details = new ArrayList< PersonalTaskDetail >();
		// The int is bound as its decimal string, since rawQuery takes only String arguments.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ roleId + "" } );
		while ( cursor.moveToNext() )
		{
			PersonalTaskDetail detail = new PersonalTaskDetail();
			PersonalTask task = new PersonalTask();
			PersonalRole role = new PersonalRole();
			TaskType taskType = new TaskType();
			taskType.setId( cursor.getInt( cursor.getColumnIndex( "CID" ) ) );
			taskType.setContent( cursor.getString( cursor.getColumnIndex( "CCT" ) ) );
			role.setId( cursor.getInt( cursor.getColumnIndex( "BID" ) ) );
			role.setName( cursor.getString( cursor.getColumnIndex( "BN" ) ) );
			task.setId( cursor.getInt( cursor.getColumnIndex( "AID" ) ) );
			task.setBeginTime( cursor.getString( cursor.getColumnIndex( "ABD" ) ) );
			task.setEndTime( cursor.getString( cursor.getColumnIndex( "AED" ) ) );
			task.setFrequency( cursor.getString( cursor.getColumnIndex( "AF" ) ) );
			task.setTaskDesc( cursor.getString( cursor.getColumnIndex( "ATD" ) ) );
			task.setRole( role );
			task.setTaskType( taskType );
			detail.setId( cursor.getInt( cursor.getColumnIndex( "DID" ) ) );
			detail.setExecDate( cursor.getString( cursor.getColumnIndex( "DED" ) ) );
			detail.setIsFinished( cursor.getInt( cursor.getColumnIndex( "DIF" ) ) );
			detail.setPlanDate( cursor.getString( cursor.getColumnIndex( "DPD" ) ) );
			detail.setTask( task );
			details.add( detail );
			System.out.println( details );
		}
		cursor.close();
		System.out.println( details + "ssss" );
		return details;
	}

	/**
	 * Builds an upcoming agenda from two sources: task details tagged with category 1 and exercise
	 * plan details tagged with category 2. Each source keeps only rows whose plan date compares as
	 * text at or after today's yyyy-MM-dd, in the device's default time zone. A plan date of today
	 * followed by a time still passes, because the longer string sorts after the bare date. The
	 * merged rows are sorted by that date ascending and cut to limit rows, so a limit of 5 gives
	 * the five earliest entries across both sources together.
	 */
	public List< EffectiveAlll > findAllDetail( int limit )
	{
		SimpleDateFormat sim = new SimpleDateFormat( "yyyy-MM-dd" );
		String dateNow = sim.format( new Date() );
		String sql = " select ses.id as AID,ses.bgt as  ABT,ses.edt as AET,ses.dt as ADT,ses.desl as ADSL from  "
				+ "(select d.id  as id,d.plan_Date as bgt,d.exec_Date as edt,1 as dt,a.Taskdesc as desl "
				+ "from Personal_Task_Detail d left join  Personal_Task a on d.task_id=a.id where d.plan_Date>=? " + " union all "
				+ "select a.id as id,a.planDate as bgt,a.actualDateLast as edt,2 as dt,b.sports_name as desl "
				+ "from exercise_Plan_Detail  a left join exercise_plan b on a.exercise_Plan_id=b.id where  a.planDate>=?" + ") ses "
				+ "order by ses.bgt   limit ? ";

		// dateNow is bound twice, once for each branch of the union, then the limit is bound as
		// text.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, new String[]
		{ dateNow, dateNow, limit + "" } );
		List< EffectiveAlll > effectives = new ArrayList< EffectiveAlll >();
		while ( cursor.moveToNext() )
		{
			EffectiveAlll effective = new EffectiveAlll();
			// 这里需要将rawquery的字段起别名来将其提取，否则之间提取会有歧义，导致数据库查询错误
			effective.setPrimary_id( cursor.getInt( cursor.getColumnIndex( "AID" ) ) );
			effective.setBeginTime( cursor.getString( cursor.getColumnIndex( "ABT" ) ) );
			effective.setEndTime( cursor.getString( cursor.getColumnIndex( "AET" ) ) );
			// The category shows which table AID came from. Ids from the two tables can repeat, so
			// the category and id must be used together to locate the source row.
			effective.setCategory( cursor.getInt( cursor.getColumnIndex( "ADT" ) ) );
			effective.setDesc( cursor.getString( cursor.getColumnIndex( "ADSL" ) ) );
			effectives.add( effective );
			System.out.println( effective );
			System.out.println( "uuuuuuuuuuuuuuuuuuuu" );
		}
		cursor.close();
		return effectives;
	}

	/**
	 * Returns the Taskdesc of every Personal_Task row in query order, with duplicates and nulls
	 * kept as they are.
	 */
	public List< String > findPersonalTaskName()
	{
		String sql = "select  * from Personal_Task";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery( sql, null );
		List< String > list = new ArrayList< String >();
		while ( cursor.moveToNext() )
		{
			System.out.println( "yyyyyyyyy" );
			list.add( cursor.getString( cursor.getColumnIndex( "Taskdesc" ) ) );
		}
		cursor.close();
		return list;
	}
}
