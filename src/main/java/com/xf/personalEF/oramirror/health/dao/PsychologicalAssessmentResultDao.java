/*
 * Stores assessment results in Psychological_Assessment_result and reads them back joined to their
 * suggestion and, through the suggestion, to the assessment. The write methods run one
 * parameterised statement each and return 0, or -1 if it throws. The three readers share the same
 * two-step left join and column mapping, and build a result, suggestion and assessment chain for
 * each row. They differ only in the where clause: none, a single id, or a date range. Read errors
 * are printed, the cursor is closed in finally, and whatever was read so far is returned.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResult;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalAssessmentResultDao {

	//增加 
	public int save (PsychologicalAssessmentResult psychologicalAssessmentResult){
				
		// 0 only means execSQL did not throw; execSQL gives no count of affected rows.
		int result=0;
		String sql="insert into Psychological_Assessment_result('Id','Psychological_Assessment_suggest_Id','Score','Assessment_Date') values(?,?,?,?)";
		try{
			// The result must hold a suggestion, whose id fills the foreign key; a null suggestion
			// throws inside the try and gives -1. Score and date are bound exactly as the getters
			// return them.
			BaseDaoTool.getDatabase().execSQL(sql ,new Object [] {psychologicalAssessmentResult.getId() ,
					psychologicalAssessmentResult.getPsychologicalAssessmentSuggest().getId() 
			,psychologicalAssessmentResult.getScore() ,psychologicalAssessmentResult.getAssessmentDate()  }); 
		}
		catch (Exception e) {
			e.printStackTrace();
			result=-1;
		}
		return result;
	}
	//修改
	public int update(PsychologicalAssessmentResult psychologicalAssessmentResult){
		int result=0;
		// The id fills both the new Id and the where clause, so the key stays the same. An id
		// matching no row still returns 0.
		String sql="update  Psychological_Assessment_result set Id=?, Psychological_Assessment_suggest_Id=?,Score=?,Assessment_Date=? where id=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object []{psychologicalAssessmentResult.getId() ,
					psychologicalAssessmentResult.getPsychologicalAssessmentSuggest().getId() 
	                    ,psychologicalAssessmentResult.getScore() ,psychologicalAssessmentResult.getAssessmentDate() ,
	                    psychologicalAssessmentResult.getId()}); 
		}
	catch (Exception e) {
		result=-1;
	}
	return result;
	}
	//删除
	public int delete(PsychologicalAssessmentResult psychologicalAssessmentResult){
		int result=0;
		// Only the id of the argument is used to pick the row.
		String sql="delete from   Psychological_Assessment_result    where id=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql, new Object []{psychologicalAssessmentResult.getId()}); 
		}
	catch (Exception e) {
		result=-1;
	}
	return result;
	}
	//查找所有性格评测结果
	public List<PsychologicalAssessmentResult> findAllPsychologicalAssessmentResult(){
		    // The result links to its suggestion through Psychological_Assessment_suggest_Id, and
		    // the suggestion links to its assessment through Psychological_Assessment_Id. The left
		    // joins keep a result even when either link finds no row, leaving the B or C columns
		    // NULL. The aliases AID to CNM are the names getColumnIndex looks up below, so a
		    // rename must change both places.
		    String sql="select  a.id as AID,a.Score as ASC,a.Assessment_Date as AAD,b.id as BID,b.Suggest as BSG,b.Low_Score as BLS,b.High_Score as  BHS, c.Id as CID,c.name as CNM from Psychological_Assessment_result a left join Psychological_Assessment_Suggest b on a.Psychological_Assessment_suggest_Id=b.id left join Psychological_Assessment  c on b.Psychological_Assessment_Id=c.id ";
		    // This query runs before the try, so an exception here goes to the caller instead of
		    // being printed.
		    Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, null);
		    List<PsychologicalAssessmentResult>  psychologicalAssessmentResults=new ArrayList<PsychologicalAssessmentResult>();
		    try {
				// Fresh suggestion and assessment objects are built for every row, so two results
				// with the same suggestion id still hold separate objects.
				while(cursor.moveToNext()){
					PsychologicalAssessmentResult  par=new PsychologicalAssessmentResult();
					PsychologicalAssessmentSuggest pas=new PsychologicalAssessmentSuggest();
					PsychologicalAssessment  pa=new PsychologicalAssessment();
					par.setId(cursor.getInt(cursor.getColumnIndex("AID")));
					// The score is read as a double, and the low and high bounds below are copied
					// as stored; nothing checks that the score falls between them.
					par.setScore(cursor.getDouble(cursor.getColumnIndex("ASC")));
					par.setAssessmentDate(cursor.getString(cursor.getColumnIndex("AAD")));
					pas.setHighScore(cursor.getDouble(cursor.getColumnIndex("BHS")));
					pas.setId(cursor.getInt(cursor.getColumnIndex("BID")));
					pas.setLowScore(cursor.getDouble(cursor.getColumnIndex("BLS")));
					pas.setSuggest(cursor.getString(cursor.getColumnIndex("BSG")));
					pa.setId(cursor.getInt(cursor.getColumnIndex("CID")));
					pa.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("CNM")));
					// Links are set inner first: the assessment into the suggestion, then the
					// suggestion into the result.
					pas.setPsychologicalAssessment(pa);
					par.setPsychologicalAssessmentSuggest(pas);
					psychologicalAssessmentResults.add(par);
				}
				
			} catch (Exception e) {
				// On an exception, reading stops and the results collected so far are returned.
				e.printStackTrace();
			}finally{
				cursor.close();
			}
	return psychologicalAssessmentResults; 
	}
	//查找单个性格评测结果
		public PsychologicalAssessmentResult findPsychologicalAssessmentResult(int id){
				   String sql="select  a.id as AID,a.Score as ASC,a.Assessment_Date as AAD,b.id as BID,b.Suggest as BSG,b.Low_Score as BLS,b.High_Score as  BHS, c.Id as CID,c.name as CNM from Psychological_Assessment_result a left join Psychological_Assessment_Suggest b on a.Psychological_Assessment_suggest_Id=b.id left join Psychological_Assessment  c on b.Psychological_Assessment_Id=c.id where a.id=?";
				    // The int id is bound as text, for example 3 becomes "3".
				    Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{id+""});
				    // This stays null when no row has the given id.
				    PsychologicalAssessmentResult par=null;
				   
				    try {
						// Each matching row overwrites the result, so with several matches the
						// last one read wins.
						while(cursor.moveToNext()){
							par=new PsychologicalAssessmentResult();
							PsychologicalAssessmentSuggest pas=new PsychologicalAssessmentSuggest();
							PsychologicalAssessment  pa=new PsychologicalAssessment();
							par.setId(cursor.getInt(cursor.getColumnIndex("AID")));
							par.setScore(cursor.getDouble(cursor.getColumnIndex("ASC")));
							par.setAssessmentDate(cursor.getString(cursor.getColumnIndex("AAD")));
							pas.setHighScore(cursor.getDouble(cursor.getColumnIndex("BHS")));
							pas.setId(cursor.getInt(cursor.getColumnIndex("BID")));
							pas.setLowScore(cursor.getDouble(cursor.getColumnIndex("BLS")));
							pas.setSuggest(cursor.getString(cursor.getColumnIndex("BSG")));
							pa.setId(cursor.getInt(cursor.getColumnIndex("CID")));
							pa.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("CNM")));
							pas.setPsychologicalAssessment(pa);
							par.setPsychologicalAssessmentSuggest(pas);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						cursor.close();
					}
			return par; 
			}
		//查找日期段内所有性格评测结果
		public List<PsychologicalAssessmentResult> findPsychologicalAssessmentResult(String beginDate,String endDate){
				    // The range is half-open: rows with Assessment_Date equal to beginDate are
				    // included and rows equal to endDate are excluded, so equal begin and end
				    // return nothing. The bounds are compared with the stored dates by SQLite's
				    // ordering, so they should be written in the same form as the stored values.
				    String sql="select  a.id as AID,a.Score as ASC,a.Assessment_Date as AAD,b.id as BID,b.Suggest as BSG,b.Low_Score as BLS,b.High_Score as  BHS, c.Id as CID,c.name as CNM from Psychological_Assessment_result a left join Psychological_Assessment_Suggest b on a.Psychological_Assessment_suggest_Id=b.id left join Psychological_Assessment  c on b.Psychological_Assessment_Id=c.id where a.Assessment_Date>=? and a.Assessment_Date<?";
				    // Both bounds are passed as bind arguments in order, beginDate for the first
				    // placeholder and endDate for the second.
				    Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String []{beginDate,endDate});
				    List<PsychologicalAssessmentResult>  psychologicalAssessmentResults=new ArrayList<PsychologicalAssessmentResult>();
				    try {
						while(cursor.moveToNext()){
							PsychologicalAssessmentResult  par=new PsychologicalAssessmentResult();
							PsychologicalAssessmentSuggest pas=new PsychologicalAssessmentSuggest();
							PsychologicalAssessment  pa=new PsychologicalAssessment();
							par.setId(cursor.getInt(cursor.getColumnIndex("AID")));
							par.setScore(cursor.getDouble(cursor.getColumnIndex("ASC")));
							par.setAssessmentDate(cursor.getString(cursor.getColumnIndex("AAD")));
							pas.setHighScore(cursor.getDouble(cursor.getColumnIndex("BHS")));
							pas.setId(cursor.getInt(cursor.getColumnIndex("BID")));
							pas.setLowScore(cursor.getDouble(cursor.getColumnIndex("BLS")));
							pas.setSuggest(cursor.getString(cursor.getColumnIndex("BSG")));
							pa.setId(cursor.getInt(cursor.getColumnIndex("CID")));
							pa.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("CNM")));
							pas.setPsychologicalAssessment(pa);
							par.setPsychologicalAssessmentSuggest(pas);
							psychologicalAssessmentResults.add(par);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						cursor.close();
					}
			// The list is empty, not null, when no result falls inside the range.
			return psychologicalAssessmentResults; 
			}
}
