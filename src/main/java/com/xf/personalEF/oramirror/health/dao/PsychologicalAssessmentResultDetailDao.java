/*
 * Maps rows of the Psychological_Assessment_Result_detail table, each linking one question, one
 * chosen answer and one result, to and from PsychologicalAssessmentResultDetail objects through
 * the database handed out by BaseDaoTool. The writes (save, update, delete) bind ids taken from
 * the object and report 0 or -1, turning any exception into -1. The reads share one left-join
 * query that pulls question, answer, assessment and result columns under short aliases and build a
 * fresh object graph per row; the three finders differ only in their where clause and in returning
 * a list or a single object.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResult;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResultDetail;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理测评答题明细
 */
public class PsychologicalAssessmentResultDetailDao {
	/**
	 * 保存单档答题信息
	 * @return 0 成功, -1 失败
	 */
	public int save(PsychologicalAssessmentResultDetail rfd) {
		// Only the catch changes this value, so any exception from getDatabase, execSQL or the
		// getter chain, such as a null linked question, answer or result, comes back as -1.
		int result = 0;
		// The column list and the bind array must stay in the same order: own id, question id,
		// answer id, result id.
		String sql = "insert into Psychological_Assessment_Result_detail('Id','Psychological_Assessment_Question_id','Psychological_Assessment_answer_id' ,'Psychological_Assessment_Result_id') values(?,?,?,?)";
		try {
			BaseDaoTool
					.getDatabase()
					.execSQL(
							sql,
							new Object[] { rfd.getId(),rfd.getPsychologicalAssessmentQuestion().getId(),  rfd.getPsychologicalAssessmentAnswer().getId(),rfd.getPsychologicalAssessmentResult().getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 更新单档答题信息
	 * 
	 * @return 0 成功, -1 失败
	 */
	public int update(PsychologicalAssessmentResultDetail rfd) {
		int result = 0;
		// Id is set to the same value the where clause matches on, so a row keeps its id; the five
		// bind values fill the four set columns in order and then the where id.
		String sql = "update   Psychological_Assessment_Result_detail set " +
				"Id=?, "+ "" +
				"Psychological_Assessment_Question_id=?, "
						+ ""
						+  	"Psychological_Assessment_answer_id=?,"
								+ "Psychological_Assessment_Result_id=?"
								+ " where id=?";

		try {
			// execSQL reports no affected-row count, so updating an id that has no row still
			// returns 0.
			BaseDaoTool
					.getDatabase()
					.execSQL(
							sql,
							new Object[] { rfd.getId(),rfd.getPsychologicalAssessmentQuestion().getId(),  rfd.getPsychologicalAssessmentAnswer().getId() ,rfd.getPsychologicalAssessmentResult().getId(), rfd.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 根据id来删除Psychological_Assessment_Result_detail的数据
	 * 
	 * @return 0 成功, -1 失败
	 */
	public int delete(PsychologicalAssessmentResultDetail rfd) {
		int result = 0;
		String sql = "delete from   Psychological_Assessment_Result_detail  where id=?";
		try {
			// Only the object's id is read here, so its linked question, answer and result may be
			// null; deleting an id that has no row also returns 0.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { rfd.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 获取所有答题信息
	 */
	public List<PsychologicalAssessmentResultDetail> findPsychologicalAssessmentResultDetail() {
		// Left joins keep every detail row even when its question, answer or result row is absent,
		// with that side's columns coming back NULL. The assessment is reached through the
		// question (b), so a missing question also leaves the assessment empty. Aliases are needed
		// because several tables share column names such as id and Score.
		String sql = "select  a.id as AID,b.Id as BID,b.question as BQS, c.Id as CID,c.Answer as CAS,c.Answer_title as CAT,c.Score as CS,c.Is_correct as CIC,d.id as DID,d.name as DNM,e.id as EID,e.Score as ESC,e.Assessment_Date as EAD  from Psychological_Assessment_Result_detail a"
		             + "  left join  Psychological_Assessment_question b on a.Psychological_Assessment_Question_id =b.id left join Psychological_Assessment_answer c on"
		             + "  a.Psychological_Assessment_answer_id=c.id"
		             +"  left join Psychological_Assessment d on b.Psychological_Assessment_id=d.id"
		             + " left join  Psychological_Assessment_Result e  on a.Psychological_Assessment_result_id =e.id";
		Cursor cursor  = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<PsychologicalAssessmentResultDetail> pards = new ArrayList<PsychologicalAssessmentResultDetail>();
		try {
			// Each row gets its own new question, answer, result and assessment objects, so two
			// details never share an instance even when their ids match.
			while (cursor.moveToNext()) {
				PsychologicalAssessmentResultDetail pard = new PsychologicalAssessmentResultDetail();
				PsychologicalAssessmentQuestion pQuestion=new PsychologicalAssessmentQuestion();
				PsychologicalAssessmentAnswer pAnswer=new PsychologicalAssessmentAnswer();
				PsychologicalAssessmentResult pResult=new PsychologicalAssessmentResult();
				PsychologicalAssessment pAssessment=new PsychologicalAssessment();
				
				// Each alias must match the select list exactly; getColumnIndex returns -1 for an
				// unknown name, the getter then throws, and the catch below ends the loop early.
				pAssessment.setId(cursor.getInt(cursor.getColumnIndex("DID")));
				pAssessment.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("DNM")));
				pard.setId(cursor.getInt(cursor.getColumnIndex("AID")));

				pQuestion.setId(cursor.getInt(cursor.getColumnIndex("BID")));
				pQuestion.setQuestion(cursor.getString(cursor.getColumnIndex("BQS")));
				pQuestion.setPsychologicalAssessment(pAssessment);
				pAnswer.setAnswer(cursor.getString(cursor.getColumnIndex("CAS")));
				pAnswer.setAnswerTitle(cursor.getString(cursor.getColumnIndex("CAT")));
				pAnswer.setIsCorrect(cursor.getInt(cursor.getColumnIndex("CIC")));
				pAnswer.setId(cursor.getInt(cursor.getColumnIndex("CID")));
				pAnswer.setScore(cursor.getDouble(cursor.getColumnIndex("CS")));
				// The answer points back to the same question instance the detail holds, so both
				// references see one object.
				pAnswer.setQuestions(pQuestion);
				pResult.setAssessmentDate(cursor.getString(cursor.getColumnIndex("EAD"))); 
				pResult.setId(cursor.getInt(cursor.getColumnIndex("EID")));
				pResult.setScore(cursor.getDouble(cursor.getColumnIndex("ESC")));
				
				pard.setPsychologicalAssessmentQuestion(pQuestion);
				pard.setPsychologicalAssessmentAnswer(pAnswer);
				pard.setPsychologicalAssessmentResult(pResult);
				pards.add(pard);
			}

		} catch (Exception e) {
			// An exception mid-loop is only printed, and the rows already added are still
			// returned, so a caller cannot tell a short list from a complete one.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both paths; rawQuery itself runs before
			// the try, so an exception there reaches the caller.
			cursor.close();
		}
		return pards;
	}

	/**
	 * 根据id查询一条答题明细
	 * @return 未找到时为null
	 */
	public PsychologicalAssessmentResultDetail findPsychologicalAssessmentResultDetailById(
			int id) {
		// The same select and joins as the all-rows query plus a filter on the detail id; keep the
		// two strings and the alias reads in step.
		String sql = "select  a.id as AID,b.Id as BID,b.question as BQS, c.Id as CID,c.Answer as CAS,c.Answer_title as CAT,c.Score as CS,c.Is_correct as CIC,d.id as DID,d.name as DNM,e.id as EID,e.Score as ESC,e.Assessment_Date as EAD  from Psychological_Assessment_Result_detail a"
	             + "  left join  Psychological_Assessment_question b on a.Psychological_Assessment_Question_id =b.id left join Psychological_Assessment_answer c on"
	             + "  a.Psychological_Assessment_answer_id=c.id"
	             +"  left join Psychological_Assessment d on b.Psychological_Assessment_id=d.id"
	             + " left join  Psychological_Assessment_Result e  on a.Psychological_Assessment_result_id =e.id where a.id=?";
		// Bind arguments for rawQuery are strings, so the int is turned into text, e.g. 7 becomes
		// "7".
		Cursor cursor  = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { id + "" });
		// Stays null when no row matches, which is the not-found result the caller sees.
		PsychologicalAssessmentResultDetail pard = null;
		try {
			// Because this is a loop, each matching row replaces pard, so the last matching row is
			// the one returned.
			while (cursor.moveToNext()) {
				pard = new PsychologicalAssessmentResultDetail();
				PsychologicalAssessmentQuestion pQuestion=new PsychologicalAssessmentQuestion();
				PsychologicalAssessmentAnswer pAnswer=new PsychologicalAssessmentAnswer();
				PsychologicalAssessmentResult pResult=new PsychologicalAssessmentResult();
				PsychologicalAssessment pAssessment=new PsychologicalAssessment();
				
				pAssessment.setId(cursor.getInt(cursor.getColumnIndex("DID")));
				pAssessment.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("DNM")));
				pard.setId(cursor.getInt(cursor.getColumnIndex("AID")));

				pQuestion.setId(cursor.getInt(cursor.getColumnIndex("BID")));
				pQuestion.setQuestion(cursor.getString(cursor.getColumnIndex("BQS")));
				pQuestion.setPsychologicalAssessment(pAssessment);
				pAnswer.setAnswer(cursor.getString(cursor.getColumnIndex("CAS")));
				pAnswer.setAnswerTitle(cursor.getString(cursor.getColumnIndex("CAT")));
				pAnswer.setIsCorrect(cursor.getInt(cursor.getColumnIndex("CIC")));
				pAnswer.setId(cursor.getInt(cursor.getColumnIndex("CID")));
				pAnswer.setScore(cursor.getDouble(cursor.getColumnIndex("CS")));
				pAnswer.setQuestions(pQuestion);
				pResult.setAssessmentDate(cursor.getString(cursor.getColumnIndex("EAD"))); 
				pResult.setId(cursor.getInt(cursor.getColumnIndex("EID")));
				pResult.setScore(cursor.getDouble(cursor.getColumnIndex("ESC")));
				
				pard.setPsychologicalAssessmentQuestion(pQuestion);
				pard.setPsychologicalAssessmentAnswer(pAnswer);
				pard.setPsychologicalAssessmentResult(pResult);
			}

		} catch (Exception e) {
			// If a getter throws after pard was created, a partly filled object is returned
			// instead of null.
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return pard;
	}
	
	/**
	 * 查询测评日期在[beginDate, endDate)之间的答题明细
	 */
	public List<PsychologicalAssessmentResultDetail> findPsychologicalAssessmentResultDetailByDate(String beginDate,String endDate) {
		// The filter on e.Assessment_Date also drops detail rows that have no matching result,
		// since a NULL date fails both comparisons, so this left join acts like an inner join. The
		// range includes beginDate and excludes endDate, and both are bound as strings, so the
		// stored dates must sort as text in date order.
		String sql = "select  a.id as AID,b.Id as BID,b.question as BQS, c.Id as CID,c.Answer as CAS,c.Answer_title as CAT,c.Score as CS,c.Is_correct as CIC,d.id as DID,d.name as DNM,e.id as EID,e.Score as ESC,e.Assessment_Date as EAD  from Psychological_Assessment_Result_detail a"
	             + "  left join  Psychological_Assessment_question b on a.Psychological_Assessment_Question_id =b.id left join Psychological_Assessment_answer c on"
	             + "  a.Psychological_Assessment_answer_id=c.id"
	             +"  left join Psychological_Assessment d on b.Psychological_Assessment_id=d.id"
	             + " left join  Psychological_Assessment_Result e  on a.Psychological_Assessment_result_id =e.id where e.Assessment_Date>=? and Assessment_Date<?";
		// The two arguments bind in order to the two placeholders: beginDate to the lower bound,
		// endDate to the upper.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { beginDate, endDate });
		// Returned empty when no result falls in the range, and never null unless rawQuery itself
		// throws.
		List<PsychologicalAssessmentResultDetail> pards = new ArrayList<PsychologicalAssessmentResultDetail>();
		try {
			while (cursor.moveToNext()) {
				PsychologicalAssessmentResultDetail pard = new PsychologicalAssessmentResultDetail();
				PsychologicalAssessmentQuestion pQuestion=new PsychologicalAssessmentQuestion();
				PsychologicalAssessmentAnswer pAnswer=new PsychologicalAssessmentAnswer();
				PsychologicalAssessmentResult pResult=new PsychologicalAssessmentResult();
				PsychologicalAssessment pAssessment=new PsychologicalAssessment();
				
				pAssessment.setId(cursor.getInt(cursor.getColumnIndex("DID")));
				pAssessment.setPsychologicalAssessmentName(cursor.getString(cursor.getColumnIndex("DNM")));
				pard.setId(cursor.getInt(cursor.getColumnIndex("AID")));

				pQuestion.setId(cursor.getInt(cursor.getColumnIndex("BID")));
				pQuestion.setQuestion(cursor.getString(cursor.getColumnIndex("BQS")));
				pQuestion.setPsychologicalAssessment(pAssessment);
				pAnswer.setAnswer(cursor.getString(cursor.getColumnIndex("CAS")));
				pAnswer.setAnswerTitle(cursor.getString(cursor.getColumnIndex("CAT")));
				pAnswer.setIsCorrect(cursor.getInt(cursor.getColumnIndex("CIC")));
				pAnswer.setId(cursor.getInt(cursor.getColumnIndex("CID")));
				pAnswer.setScore(cursor.getDouble(cursor.getColumnIndex("CS")));
				pAnswer.setQuestions(pQuestion);
				pResult.setAssessmentDate(cursor.getString(cursor.getColumnIndex("EAD"))); 
				pResult.setId(cursor.getInt(cursor.getColumnIndex("EID")));
				pResult.setScore(cursor.getDouble(cursor.getColumnIndex("ESC")));
				
				pard.setPsychologicalAssessmentQuestion(pQuestion);
				pard.setPsychologicalAssessmentAnswer(pAnswer);
				pard.setPsychologicalAssessmentResult(pResult);
				pards.add(pard);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released here on both the normal and the exception path, as in the other finders.
			cursor.close();
		}
		return pards;
	}
	
}
