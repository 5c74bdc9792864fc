/*
 * Maps psychological assessment questions to and from the Psychological_Assessment_question table
 * through the shared database handle from BaseDaoTool. The three write methods each run one
 * parameterised statement and report 0 or -1. The two read methods join each question to its
 * assessment row, then run a second query per question to gather that question's answer rows. The
 * queries must nest in that order because the answer lookup is keyed by the id just read from the
 * outer cursor. Read failures are printed, and whatever was built before the failure is returned.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalAssessmentQuestionDao {

	//增加 
	public int save (PsychologicalAssessmentQuestion psychologicalAssessmentQuestion){
		// 0 means execSQL finished without throwing and -1 means it threw; execSQL reports no row
		// count, so 0 does not prove a row was written.
		int result=0;
		String sql="insert into Psychological_Assessment_question('Id','Psychological_Assessment_Id','question','type') values(?,?,?,?)";
		try{
			
			// The question must carry an assessment, because its id fills the foreign key column;
			// a null assessment throws inside the try and yields -1.
			BaseDaoTool.getDatabase().execSQL(sql ,new Object [] {psychologicalAssessmentQuestion.getId() ,psychologicalAssessmentQuestion.getPsychologicalAssessment().getId() 
			                                                      ,psychologicalAssessmentQuestion.getQuestion() ,psychologicalAssessmentQuestion.getType() }); 
		}
		catch (Exception e) {
			System.out.println(e);
			result=-1;
		}
		return result;
	}
	//修改
	public int update(PsychologicalAssessmentQuestion psychologicalAssessmentQuestion){
		int result=0;
		// The same id is bound twice, once as the new Id and once in the where clause, so the row
		// keeps its key. An id with no matching row changes nothing and still returns 0.
		String sql="update  Psychological_Assessment_question set Id=?,Psychological_Assessment_Id=?,question=?,type=? where id=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object []{psychologicalAssessmentQuestion.getId() ,psychologicalAssessmentQuestion.getPsychologicalAssessment().getId() 
                    ,psychologicalAssessmentQuestion.getQuestion() ,psychologicalAssessmentQuestion.getType() ,psychologicalAssessmentQuestion.getId()}); 
		}
	catch (Exception e) {
		result=-1;
	}
	return result;
	}
	//删除

	public int delete(PsychologicalAssessmentQuestion psychologicalAssessmentQuestion){
		int result=0;
		// Only getId() is used, so a question object holding just its id is enough to delete the
		// row.
		String sql="delete from  Psychological_Assessment_question  where id=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql, new Object []{psychologicalAssessmentQuestion.getId()}); 
		}
	catch (Exception e) {
		
		result=-1;
	}
	return result;
	}
	//查找所有性格评测问题
		public List<PsychologicalAssessmentQuestion> findAllPsychologicalAssessmentQuestion(){
			//第一个SQL选择问题任务
	    	String userSql="select a.id as AID,a.question as AQS,a.type as ATYPE,b.id as BID,b.name as BNAME from Psychological_Assessment_question a left join Psychological_Assessment  b on a.Psychological_Assessment_Id=b.id ";
	    	//第二个SQL选择答案
	    	String childSql="select * from Psychological_Assessment_answer  where question_Id=?";
	    	// Both cursors are declared before the try so the finally block can close whichever
	    	// ones were opened.
	    	Cursor cursor = null;
	    	Cursor childCursor =null;
	    	// This query runs outside the try, so an exception here reaches the caller instead of
	    	// being printed.
	    	cursor=BaseDaoTool.getDatabase().rawQuery(userSql, null);
	    	List<PsychologicalAssessmentQuestion> psychologicalAssessmentQuestions=new ArrayList<PsychologicalAssessmentQuestion>();
	    	List<PsychologicalAssessmentAnswer> psychologicalAssessmentAnswers =null;
	    	try {
				// Each row of the left join yields one question. A question whose assessment row
				// is missing still appears, and its BID and BNAME columns are read from NULL.
				while(cursor.moveToNext()){
					PsychologicalAssessmentQuestion question=new PsychologicalAssessmentQuestion();
					PsychologicalAssessment  psychologicalAssessment=new PsychologicalAssessment();
					question.setId(cursor.getInt(cursor.getColumnIndex("AID")));
					question.setQuestion(cursor.getString(cursor.getColumnIndex("AQS")));
					question.setType(cursor.getString(cursor.getColumnIndex("ATYPE")));
					psychologicalAssessment.setId(cursor.getInt(cursor.getColumnIndex("BID")));
					psychologicalAssessment.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("BNAME")));
					question.setPsychologicalAssessment(psychologicalAssessment);
					//第二个SQL选择答案
					if(childCursor!=null)
					childCursor.close();
					// The previous question's answer cursor is closed just above, so only one
					// child cursor is open at a time. The id is bound as text, for example 12
					// becomes "12".
					childCursor = BaseDaoTool.getDatabase().rawQuery(childSql, new String []{question.getId()+""});
					// This is reset for each question so answers never carry over from the
					// previous one. A question with no answer rows gets null, not an empty list.
					psychologicalAssessmentAnswers=null;
					while(childCursor.moveToNext()){
						// The list is created only when the first answer row arrives, which is why
						// an unanswered question keeps null.
						if(psychologicalAssessmentAnswers==null)
						psychologicalAssessmentAnswers=new ArrayList<PsychologicalAssessmentAnswer>();
						PsychologicalAssessmentAnswer answers=new PsychologicalAssessmentAnswer();
						answers.setAnswer(childCursor.getString(childCursor.getColumnIndex("Answer")));
						answers.setId(childCursor.getInt(childCursor.getColumnIndex("id")));
						answers.setAnswerTitle(childCursor.getString(childCursor.getColumnIndex("Answer_title")));
						answers.setIsCorrect(childCursor.getInt(childCursor.getColumnIndex("Is_correct")));
						psychologicalAssessmentAnswers.add(answers);
						
					}
					 question.setAnswers(psychologicalAssessmentAnswers);
					psychologicalAssessmentQuestions.add(question);	
				}
				
				
				
			} catch (Exception e) {
			
				// An exception in the middle of the loop stops reading, and the questions added
				// before it are still returned.
				e.printStackTrace();
			}finally{
				// The last child cursor and the outer cursor are closed here on both the normal
				// and the exception path.
				if(childCursor!=null)
				childCursor.close();
				cursor.close();
			}
	return psychologicalAssessmentQuestions;
	}
		
		//查找单个性格评测问题
		public PsychologicalAssessmentQuestion findPsychologicalAssessmentQuestion(int id){
			//第一个SQL选择问题任务
	    	String userSql="select a.id as AID,a.question as AQS,a.type as ATYPE,b.id as BID,b.name as BNAME from Psychological_Assessment_question a left join Psychological_Assessment  b on a.Psychological_Assessment_Id=b.id where a.id=?";
	    	//第二个SQL选择答案
	    	String childSql="select * from Psychological_Assessment_answer  where question_Id=?";
	    	Cursor cursor = null;
	    	Cursor childCursor =null;
	    	// rawQuery takes only string arguments, so the int id is concatenated into text, for
	    	// example 7 becomes "7".
	    	cursor=BaseDaoTool.getDatabase().rawQuery(userSql, new String []{id+""});
	    	// This stays null when no row matches the id, so callers get null for an unknown id.
	    	PsychologicalAssessmentQuestion question=null;
	    	List<PsychologicalAssessmentAnswer> psychologicalAssessmentAnswers =null;
	    	try {
				// If several rows match, each pass replaces the question, so the last row read is
				// the one returned.
				while(cursor.moveToNext()){
					question=new PsychologicalAssessmentQuestion();
					PsychologicalAssessment  psychologicalAssessment=new PsychologicalAssessment();
					question.setId(cursor.getInt(cursor.getColumnIndex("AID")));
					question.setQuestion(cursor.getString(cursor.getColumnIndex("AQS")));
					question.setType(cursor.getString(cursor.getColumnIndex("ATYPE")));
					psychologicalAssessment.setId(cursor.getInt(cursor.getColumnIndex("BID")));
					psychologicalAssessment.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("BNAME")));
					question.setPsychologicalAssessment(psychologicalAssessment);
					//第二个SQL选择答案
					childCursor = BaseDaoTool.getDatabase().rawQuery(childSql, new String []{question.getId()+""});
					psychologicalAssessmentAnswers=null;
					while(childCursor.moveToNext()){
						if(psychologicalAssessmentAnswers==null)
						psychologicalAssessmentAnswers=new ArrayList<PsychologicalAssessmentAnswer>();
						PsychologicalAssessmentAnswer answers=new PsychologicalAssessmentAnswer();
						answers.setAnswer(childCursor.getString(childCursor.getColumnIndex("Answer")));
						answers.setId(childCursor.getInt(childCursor.getColumnIndex("id")));
						answers.setAnswerTitle(childCursor.getString(childCursor.getColumnIndex("Answer_title")));
						answers.setIsCorrect(childCursor.getInt(childCursor.getColumnIndex("Is_correct")));
						psychologicalAssessmentAnswers.add(answers);
						
					}
					 // The answers are left null when the question has no answer rows.
					 question.setAnswers(psychologicalAssessmentAnswers);
										
				}
				
				
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}finally{
				if(childCursor!=null)
				childCursor.close();
				cursor.close();
			}
	return question;
	}

}
