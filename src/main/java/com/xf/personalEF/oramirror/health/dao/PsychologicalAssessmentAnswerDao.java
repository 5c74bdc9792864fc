/*
 * Persists psychological assessment answers in the Psychological_Assessment_answer table through
 * the database from BaseDaoTool, and reads them back joined with their question and assessment.
 * The three write methods each run one parameterised statement and turn any exception into a -1
 * result instead of throwing. The two finders share one join query that differs only in the id
 * filter. Each result row becomes an answer that owns a fresh question object, which in turn owns
 * a fresh assessment object. Callers must set the answer's question before saving or updating,
 * since its id fills the question_Id column.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalAssessmentAnswerDao {
	/**
	 * 向数据库添加一个心理评估答案
	 * 
	 * @param psychologicalAssessmentAnswer
	 * @return 0表示插入成功，-1表示插入失败
	 */
	public int save(PsychologicalAssessmentAnswer psychologicalAssessmentAnswer) {
		// Stays 0 unless building the arguments or execSQL throws; a null question makes
		// getQuestions().getId() throw inside the try, so that case also yields -1.
		int re = 0;
		// Values bind by position, so the order of the array below must match this column list:
		// id, question id, answer, title, score, correctness flag.
		String sql = "insert into Psychological_Assessment_answer('id','question_Id','Answer','Answer_title','Score','Is_correct') values(?,?,?,?,?,?)";
		try {
			BaseDaoTool
					.getDatabase()
					.execSQL(
							sql,
							new Object[] {
									psychologicalAssessmentAnswer.getId(),
									psychologicalAssessmentAnswer.getQuestions()
											.getId(),
									psychologicalAssessmentAnswer.getAnswer(),
									psychologicalAssessmentAnswer
											.getAnswerTitle(),
									psychologicalAssessmentAnswer.getScore(),
									psychologicalAssessmentAnswer.getIsCorrect() });
		} catch (Exception e) {
			re = -1;
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * 修改一个心理答案模型
	 * 
	 * @param psychologicalAssessmentAnswer
	 * @return 0表示修改成功，-1表示修改失败
	 */
	public int update(PsychologicalAssessmentAnswer psychologicalAssessmentAnswer) {
		int re = 0;
		// The id is bound twice, as the new value and as the match key, so the row keeps its key;
		// the array therefore carries seven values for seven placeholders.
		String sql = "update  Psychological_Assessment_answer set Id=?,question_Id=?,Answer=?,Answer_title=?,Score=?,Is_correct=? where id=?";
		try {
			BaseDaoTool
					.getDatabase()
					.execSQL(
							sql,
							new Object[] {
									psychologicalAssessmentAnswer.getId(),
									psychologicalAssessmentAnswer.getQuestions()
											.getId(),
									psychologicalAssessmentAnswer.getAnswer(),
									psychologicalAssessmentAnswer
											.getAnswerTitle(),
									psychologicalAssessmentAnswer.getScore(),
									psychologicalAssessmentAnswer.getIsCorrect(),
									psychologicalAssessmentAnswer.getId()

							});
		} catch (Exception e) {
			// Unlike save, the exception is swallowed without a stack trace, so a failure shows
			// only as -1.
			re = -1;
		}
		return re;
	}

	/**
	 * 删除一个答案
	 * 
	 * @param psychologicalAssessmentAnswer
	 * @return 0表示删除成功，-1表示删除失败
	 */
	public int delete(PsychologicalAssessmentAnswer psychologicalAssessmentAnswer) {
		int re = 0;
		// Only the id of the passed answer is read; its other fields play no part.
		String sql = "delete from  Psychological_Assessment_answer  where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { psychologicalAssessmentAnswer.getId() });
		} catch (Exception e) {
			re = -1;
		}
		return re;
	}

	/**
	 * 根据答案的编号查询一个答案
	 * 
	 * @param id
	 * @return
	 */
	public List<PsychologicalAssessmentAnswer> findPsychologicalAssessmentAnswer(
			int id) {
		// The join conditions sit in the WHERE clause, so an answer whose question, or whose
		// question's assessment, has no matching row is dropped rather than returned with empty
		// fields; the aliases are the names the getColumnIndex calls below look up.
		String sql = "select  a.id as AID, a.Answer as ASWER,a.Answer_title as ASWERT,a.Score as ASCORE,a.Is_correct as AIS,b.Id as BID,b.question as BQU,c.id as CID,c.name as CName from Psychological_Assessment_answer a  left join Psychological_Assessment_question b left join Psychological_Assessment c where a.question_Id = b.id and b.Psychological_Assessment_Id=c.id and a.id=? ";
		// rawQuery runs outside the try, so a query error reaches the caller; the int id is turned
		// into text because selection arguments are strings.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { id + "" });
		List<PsychologicalAssessmentAnswer> al = new ArrayList<PsychologicalAssessmentAnswer>();
		PsychologicalAssessmentAnswer pa = null;
		PsychologicalAssessmentQuestion paQ = null;
		PsychologicalAssessment po = null;
		try {
			while (cursor.moveToNext()) {
				// New objects per row mean two answers to the same question never share a question
				// or assessment instance.
				pa = new PsychologicalAssessmentAnswer();
				paQ = new PsychologicalAssessmentQuestion();
				po = new PsychologicalAssessment();
				pa.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				pa.setAnswer(cursor.getString(cursor.getColumnIndex("ASWER")));
				pa.setAnswerTitle(cursor.getString(cursor
						.getColumnIndex("ASWERT")));
				pa.setScore(cursor.getDouble((cursor.getColumnIndex("ASCORE"))));
				pa.setIsCorrect(cursor.getInt(cursor.getColumnIndex("AIS")));
				paQ.setId(cursor.getInt(cursor.getColumnIndex("BID")));
				paQ.setQuestion(cursor.getString(cursor.getColumnIndex("BQU")));
				po.setId(cursor.getInt(cursor.getColumnIndex("CID")));
				po.setPsychologicalAssessmentName(cursor.getString(cursor
						.getColumnIndex("CName")));
				paQ.setPsychologicalAssessment(po);
				pa.setQuestions(paQ);
				al.add(pa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		// Empty when no answer has this id; rows read before a failure mid-loop are still
		// returned.
		return al;
	}

	/**
	 * 查询所有答案的方法
	 * 
	 * @return
	 */

	public List<PsychologicalAssessmentAnswer> findAllPsychologicalAssessmentAnswer() {
		// Same join as the single-answer lookup without the id filter, so answers lacking a
		// question or assessment row are left out here too.
		String sql = "select  a.id as AID, a.Answer as ASWER,a.Answer_title as ASWERT,a.Score as ASCORE,a.Is_correct as AIS,b.Id as BID,b.question as BQU,c.id as CID,c.name as CName from Psychological_Assessment_answer a  left join Psychological_Assessment_question b left join Psychological_Assessment c where a.question_Id = b.id and b.Psychological_Assessment_Id=c.id ";
		Cursor cursor = BaseDaoTool.getDatabase()
				.rawQuery(sql, null);
		List<PsychologicalAssessmentAnswer> al = new ArrayList<PsychologicalAssessmentAnswer>();
		PsychologicalAssessmentAnswer pa = null;
		PsychologicalAssessmentQuestion paQ = null;
		PsychologicalAssessment po = null;
		try {
			while (cursor.moveToNext()) {
				pa = new PsychologicalAssessmentAnswer();
				paQ = new PsychologicalAssessmentQuestion();
				po = new PsychologicalAssessment();
				pa.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				pa.setAnswer(cursor.getString(cursor.getColumnIndex("ASWER")));
				pa.setAnswerTitle(cursor.getString(cursor
						.getColumnIndex("ASWERT")));
				pa.setScore(cursor.getDouble((cursor.getColumnIndex("ASCORE"))));
				pa.setIsCorrect(cursor.getInt(cursor.getColumnIndex("AIS")));
				paQ.setId(cursor.getInt(cursor.getColumnIndex("BID")));
				paQ.setQuestion(cursor.getString(cursor.getColumnIndex("BQU")));
				po.setId(cursor.getInt(cursor.getColumnIndex("CID")));
				po.setPsychologicalAssessmentName(cursor.getString(cursor
						.getColumnIndex("CName")));
				paQ.setPsychologicalAssessment(po);
				pa.setQuestions(paQ);
				al.add(pa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return al;
	}

}
