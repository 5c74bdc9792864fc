/*
 * Maps assessment suggestions to and from the Psychological_Assessment_Suggest table through the
 * shared database returned by BaseDaoTool.getDatabase(). The write methods bind the suggestion's
 * fields, using the parent assessment's id as the foreign key. They report success as 0 and
 * failure as a negative code instead of throwing. The three finders share one join with
 * Psychological_Assessment and copy each row into a new suggestion whose assessment has only its
 * id and name filled. Each finder closes its cursor in every case.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalAssessmentSuggestDao {
	
	
	
	//保存
	public int save(
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest){
		// Stays 0 on success; any exception, including a null parent assessment, turns it into
		// -100, unlike the -1 used by update and delete.
		int num = 0;				
		String sql = "insert into Psychological_Assessment_Suggest('Id',"
				+"'Psychological_Assessment_Id',"
				+"'Suggest',"
				+"'Low_Score',"
				+"'High_Score') "
				+"values(?,?,?,?,?)";
		try{	
			System.out.println(psychologicalAssessmentSuggest.getId());
			System.out.println(psychologicalAssessmentSuggest.getPsychologicalAssessment().getId());
			System.out.println(psychologicalAssessmentSuggest.getSuggest());
			System.out.println(psychologicalAssessmentSuggest.getLowScore());
			System.out.println(psychologicalAssessmentSuggest.getHighScore());
			// Bind order must match the column list above: Id, assessment id, suggest text, low
			// score, high score.
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{psychologicalAssessmentSuggest.getId(),
					psychologicalAssessmentSuggest.getPsychologicalAssessment().getId(),
					psychologicalAssessmentSuggest.getSuggest(),
					psychologicalAssessmentSuggest.getLowScore(),
					psychologicalAssessmentSuggest.getHighScore()});			
		}catch(Exception e){
			e.printStackTrace();
			num = -100;
		}	 
		return num;		
	}
	
	/**
	 * 保存数据并且返回自增长的ID（rowid）
	 */
	public int saveAndRollBackId(
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest){
		// Return protocol: -1 when the insert fails, 0 when the new row id cannot be read,
		// otherwise the generated row id.
		int num = -1;				
		String sql = "insert into Psychological_Assessment_Suggest('Id',"
				+"'Psychological_Assessment_Id',"
				+"'Suggest',"
				+"'Low_Score',"
				+"'High_Score') "
				+"values(?,?,?,?,?)";
		try{			
			// Id 传 null，由数据库自增长
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{null,
					psychologicalAssessmentSuggest.getPsychologicalAssessment().getId(),
					psychologicalAssessmentSuggest.getSuggest(),
					psychologicalAssessmentSuggest.getLowScore(),
					psychologicalAssessmentSuggest.getHighScore()});	
			
		}catch(Exception e){
			// Returning here keeps the row-id query below from running after a failed insert.
			return num;
		}
		
		// last_insert_rowid() belongs to the connection, not the table, so selecting it from the
		// table yields one identical value per existing row, and only the first is read.
		String getId = "select last_insert_rowid() from Psychological_Assessment_Suggest";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(getId, null);
		// Reset to 0 so that an empty cursor or a read failure can be told apart from the -1
		// insert failure.
		num = 0;
		try{
			if(c.moveToFirst()){
				num = c.getInt(0);				
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			c.close();			
		}
		System.out.println(num);
		return num;		
	}
	
	
	//更新
	public int update(
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest){
		int num = 0;				
		// Matches the row by the suggestion's own id and writes that same id back into Id, so the
		// key cannot be changed through this method.
		String sql = "update   Psychological_Assessment_Suggest "
				+"set Id=?,"
				+"Psychological_Assessment_Id=?,"
				+"Suggest=?,"
				+"Low_Score=?,"
				+"High_Score=? where id=?";
		try{			
			// The id is bound twice: first for the set clause, last for the where clause.
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{psychologicalAssessmentSuggest.getId(),
					psychologicalAssessmentSuggest.getPsychologicalAssessment().getId(),
					psychologicalAssessmentSuggest.getSuggest(),
					psychologicalAssessmentSuggest.getLowScore(),
					psychologicalAssessmentSuggest.getHighScore(),
					psychologicalAssessmentSuggest.getId()});
			
		}catch(Exception e){
			// Any exception, including a null parent assessment, yields -1; a result of 0 does not
			// tell whether any row matched.
			num = -1;
		}	 
		return num;		
	}
	
	
	//删除
	public int delete(
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest){
		int num = 0;				
		// Only the passed object's id is used, and deleting an id that does not exist still
		// returns 0.
		String sql = "delete from   Psychological_Assessment_Suggest "
				+"   where id=?";
		try{			
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{psychologicalAssessmentSuggest.getId()}
					);
			
		}catch(Exception e){
			num = -1;
		}	 
		return num;		
	}
	
	
	//查找所有的
	
	public List<PsychologicalAssessmentSuggest> findAllPsychologicalAssessmentSuggest(){
		
		
		// Although this is written as a left join, the where condition requires a matching
		// assessment row, so suggestions without one are left out. The aliases AID, ASUGG, ALS,
		// AHS, BID and BNAME are the names the cursor reads below.
		String sql = "select  a.id as AID,"
				+"a.Suggest as ASUGG,"
				+"a.Low_Score as ALS,"
				+"a.High_Score as AHS,"
				+"b.Id as BID,"
				+"b.name as BNAME  "
				+ "from Psychological_Assessment_Suggest  a "
				+ "left join   Psychological_Assessment b "
				+"where a.Psychological_Assessment_Id =b.id ";
				
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<PsychologicalAssessmentSuggest> list = 
				new ArrayList<PsychologicalAssessmentSuggest>();	
		PsychologicalAssessment psychologicalAssessment;
		PsychologicalAssessmentSuggest psychologicalAssessmentSuggest;
				
		// New objects are built for each row, so every list entry has its own assessment; an
		// exception while reading ends the loop, but rows already added are still returned.
		try{
			while(c.moveToNext()){
				psychologicalAssessment = new PsychologicalAssessment();
				psychologicalAssessmentSuggest = new PsychologicalAssessmentSuggest();
				//封装Suggest
				psychologicalAssessmentSuggest.setId(c.getInt(
						c.getColumnIndex("AID")));
				// Scores are read as doubles, so fractional bounds survive the round trip.
				psychologicalAssessmentSuggest.setLowScore(c.getDouble(
						c.getColumnIndex("ALS")));
				psychologicalAssessmentSuggest.setHighScore(c.getDouble(
						c.getColumnIndex("AHS")));
				psychologicalAssessmentSuggest.setSuggest(c.getString(
						c.getColumnIndex("ASUGG")
						));
				
				//封装Assessment
				
				psychologicalAssessment.setId(c.getInt(
						c.getColumnIndex("BID")
						));
				psychologicalAssessment.setPsychologicalAssessmentName(c.getString(
						c.getColumnIndex("BNAME")
						));
			
				psychologicalAssessmentSuggest.setPsychologicalAssessment(
						psychologicalAssessment);
				list.add(psychologicalAssessmentSuggest);		
				
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			c.close();
		}
		return list;
	}
	
	
	/**
	 * 根据Id查询
	 * 
	 */
	     public PsychologicalAssessmentSuggest findPsychologicalAssessmentSuggest(int id){
		
			// Same join as the full listing, narrowed to one suggestion id that is passed as a
			// string bind argument.
			String sql = "select  a.id as AID,"
					+"a.Suggest as ASUGG,"
					+"a.Low_Score as ALS,"
					+"a.High_Score as AHS,"
					+"b.Id as BID,"
					+"b.name as BNAME  "
					+ "from Psychological_Assessment_Suggest  a "
					+ "left join   Psychological_Assessment b "
					+"where a.Psychological_Assessment_Id=b.id and a.id=? ";
					
			Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, 
					new String[]{id+""});
			// Stays null when no row matches, and also when reading the first row fails.
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest = null;	
			PsychologicalAssessment psychologicalAssessment;
					
			try{
				// Each pass overwrites the result, so if several rows came back, the last one is
				// returned.
				while(c.moveToNext()){
					psychologicalAssessment = new PsychologicalAssessment();
					psychologicalAssessmentSuggest = new PsychologicalAssessmentSuggest();
					//封装Suggest
					psychologicalAssessmentSuggest.setId(c.getInt(
							c.getColumnIndex("AID")));
					psychologicalAssessmentSuggest.setLowScore(c.getDouble(
							c.getColumnIndex("ALS")));
					psychologicalAssessmentSuggest.setHighScore(c.getDouble(
							c.getColumnIndex("AHS")));
					psychologicalAssessmentSuggest.setSuggest(c.getString(
							c.getColumnIndex("ASUGG")
							));
					
					//封装Assessment
					
					psychologicalAssessment.setId(c.getInt(
							c.getColumnIndex("BID")
							));
					psychologicalAssessment.setPsychologicalAssessmentName(c.getString(
							c.getColumnIndex("BNAME")
							));
				
					psychologicalAssessmentSuggest.setPsychologicalAssessment(
							psychologicalAssessment);					
					
				}

			}catch(Exception e){
				e.printStackTrace();
			}finally{
				c.close();
			}
			return psychologicalAssessmentSuggest;
		}
	
	
	
	/**
	 * 根据测评Id查询
	 */		   
			   
     public List<PsychologicalAssessmentSuggest> findPsychologicalAssessmentSuggestByAssessmentId(
    		 int id){
	
		// Filters on the assessment's id, so the list holds the suggestions of one assessment; it
		// is empty, not null, when none match.
		String sql = "select  a.id as AID,"
				+"a.Suggest as ASUGG,"
				+"a.Low_Score as ALS,"
				+"a.High_Score as AHS,"
				+"b.Id as BID,"
				+"b.name as BNAME  "
				+ "from Psychological_Assessment_Suggest  a "
				+ "left join   Psychological_Assessment b "
				+"where a.Psychological_Assessment_Id=b.id and b.id=? ";
				
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, 
				new String[]{id+""});
		List<PsychologicalAssessmentSuggest> list = 
				new ArrayList<PsychologicalAssessmentSuggest>();	
		PsychologicalAssessment psychologicalAssessment;
		PsychologicalAssessmentSuggest psychologicalAssessmentSuggest;
				
		try{
			while(c.moveToNext()){
				psychologicalAssessment = new PsychologicalAssessment();
				psychologicalAssessmentSuggest = new PsychologicalAssessmentSuggest();
				//封装Suggest
				psychologicalAssessmentSuggest.setId(c.getInt(
						c.getColumnIndex("AID")));
				psychologicalAssessmentSuggest.setLowScore(c.getDouble(
						c.getColumnIndex("ALS")));
				psychologicalAssessmentSuggest.setHighScore(c.getDouble(
						c.getColumnIndex("AHS")));
				psychologicalAssessmentSuggest.setSuggest(c.getString(
						c.getColumnIndex("ASUGG")
						));
				
				//封装Assessment
				
				psychologicalAssessment.setId(c.getInt(
						c.getColumnIndex("BID")
						));
				psychologicalAssessment.setPsychologicalAssessmentName(c.getString(
						c.getColumnIndex("BNAME")
						));
				
			
				psychologicalAssessmentSuggest.setPsychologicalAssessment(
						psychologicalAssessment);
				list.add(psychologicalAssessmentSuggest);		
				
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			c.close();
		}
		return list;
	}
	
	
	
	
	
	
	
	
}
