/*
 * Stores assessment type names in the psychological_type table and lists them together with the
 * assessments filed under each type. Write methods identify a row only by its type string and
 * return 0 on success, or -1 after printing the exception. findAllType runs one extra
 * Psychological_Assessment query per type to attach that type's assessments.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentType;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalTypeDao {
	
	//保存
	public int save(PsychologicalAssessmentType ps){
		int num = 0;				
		String sql = "insert into psychological_type('type') values(?)";
		try{			
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{ps.getType()});			
			
		}catch(Exception e){
			System.out.println(e);
			num = -1;
		}
		return num;		
	}
	
	//更新
	public int update(PsychologicalAssessmentType ps){
		int num = 0;				
		String sql = "update psychological_type set type=? where type=?";
		try{			
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{ps.getType()});
			
		}catch(Exception e){
			System.out.println(e);
			num = -1;
		}	 
		return num;		
	}
	
	//删除
	public int delete(PsychologicalAssessmentType ps){
		int num = 0;				
		// Removes every row whose type equals the given string; assessments carrying that type are
		// left as they are.
		String sql = "delete  from  psychological_type  where type=?";
		try{			
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{ps.getType()});
			
		}catch(Exception e){
			System.out.println(e);
			num = -1;
		}	 
		return num;		
	}
	
	public int deleteAll(){
		int num = 0;				
		String sql = "delete  from  psychological_type ";
		try{			
			// An empty bind array is passed because the statement has no placeholders.
			BaseDaoTool.getDatabase().execSQL(sql, 
					new Object[]{});
			
		}catch(Exception e){
			System.out.println(e);
			num = -1;
		}	 
		return num;		
	}
	
	//查
	public List<PsychologicalAssessmentType> findAllType(){
		String sql = "select * from psychological_type";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<PsychologicalAssessment> pl;
		List<PsychologicalAssessmentType> ptl = null;
		PsychologicalAssessment p;
		PsychologicalAssessmentType pt;		
				
		// Any exception in either loop discards every collected type and makes the method return
		// null.
		try{			
			ptl = new ArrayList<PsychologicalAssessmentType>();
			while(c.moveToNext()){
				pt = new PsychologicalAssessmentType();
				pl = new ArrayList<PsychologicalAssessment>();
				// One extra query per type, so three types cost four queries in total.
				sql = "select * from Psychological_Assessment where type=?";
				Cursor c1 = BaseDaoTool.getDatabase().rawQuery(sql, 
						new String[]{c.getString(c.getColumnIndex("type"))});
				pt.setType(c.getString(
						c.getColumnIndex("type")));
				
				while(c1.moveToNext()){
					p = new PsychologicalAssessment();					
					p.setId(c1.getInt(
							c1.getColumnIndex("Id")
							));
					p.setType(c1.getString(
							c1.getColumnIndex("type")
							));
					p.setPsychologicalAssessmentName(c1.getString(
							c1.getColumnIndex("Name")
							));
					pl.add(p);														
				}
				// The inner cursor is closed after each type, before the next one is opened.
				c1.close();
				pt.setList(pl);				
				ptl.add(pt);	
			}			
		}catch(Exception e){
			e.printStackTrace();
			ptl = null;
		}finally{
			c.close();
		}				
		return ptl;		
	}
	
	
	
	
	
}
