/*
 * Stores psychological assessments in the Psychological_Assessment table through BaseDaoTool's
 * database and loads them, in some methods together with their questions from
 * Psychological_Assessment_question. The write methods report 0 or -1 and do not throw on
 * statement errors. saveAndRollBackId adds a second query after a successful insert to fetch
 * SQLite's last inserted rowid. The list and by-id loaders read assessment rows first. For each
 * row they open a second cursor on the question table, keyed by that row's id, and set only each
 * question's id and text.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalAssessmentDao {
	/**
	 * 添加一个心理评估
	 * 
	 * @param psychologicalAssessment
	 *            心理评估对象
	 * @return 0插入成功，-1插入失败
	 */

	public int save(PsychologicalAssessment psychologicalAssessment) {
		int re = 0;
		String sql = "insert into Psychological_Assessment('id','name','type') values(?,?,?)";
		try {
			// Prints the type with a marker suffix to standard output before inserting; this has
			// no effect on the stored row.
			System.out.println(psychologicalAssessment.getType() + "last");
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { psychologicalAssessment.getId(),
							psychologicalAssessment
									.getPsychologicalAssessmentName(),
									psychologicalAssessment.getType() });
		} catch (Exception e) {
			re = -1;
		}

		return re;
	}

	/**
	 * 添加一个心理评估并返回最后插入的行号
	 * 
	 * @param psychologicalAssessment
	 * @return 插入失败时为-1
	 */
	public int saveAndRollBackId(PsychologicalAssessment psychologicalAssessment) {
		// Three outcomes: -1 when the insert throws, 0 when the rowid query returns no row or
		// reading it fails, otherwise the value of last_insert_rowid().
		int id = -1;
		String sql = "insert into Psychological_Assessment('id','name','type') values(?,?,?)";
		try {
			System.out.println(psychologicalAssessment.getType() + "last");
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { psychologicalAssessment.getId(),
							psychologicalAssessment
									.getPsychologicalAssessmentName(),
									psychologicalAssessment.getType() });
		} catch (Exception e) {
			return id;
		}
		// Selecting last_insert_rowid() from the table yields one row per table row, all carrying
		// the same value, so reading only the first row is enough.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(
				"select last_insert_rowid() from Psychological_Assessment",
				null);
		id = 0;
		try {
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		System.out.println(id);
		return id;
	}

	/**
	 * 根据编号修改
	 * 
	 * @param psychologicalAssessment
	 *            心理估评对象 0表示修改成功，-1表示修改失败
	 * @return
	 */
	public int update(PsychologicalAssessment psychologicalAssessment) {
		int re = 0;
		// As with answers, id is bound as both the new value and the match key, leaving the key
		// unchanged.
		String sql = "update  Psychological_Assessment  set id=?,name=?,type=? where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { psychologicalAssessment.getId(),
							psychologicalAssessment
									.getPsychologicalAssessmentName(),
									psychologicalAssessment.getType(),
											psychologicalAssessment.getId() });
		} catch (Exception e) {
			re = -1;
		}
		return re;
	}

	/**
	 * 删除心理评估
	 * 
	 * @param psychologicalAssessment
	 *            心理评估类 0表示删除成功，-1表示删除失败
	 * @return
	 */
	public int delete(PsychologicalAssessment psychologicalAssessment) {
		int re = 0;
		// Only the assessment row is removed; this statement does not touch the question or answer
		// tables.
		String sql = " delete from  Psychological_Assessment where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { psychologicalAssessment.getId() });
		} catch (Exception e) {
			re = -1;
		}
		return re;
	}
	
	public int deleteAll(){
		int re = 0;
		// No WHERE clause, so every assessment row is removed in one statement.
		String sql = " delete from  Psychological_Assessment ";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql);
		} catch (Exception e) {
			re = -1;
		}
		return re;
	}

	/**
	 * 查询心理评估对象，名称不参与查询，返回最后一条记录
	 * 
	 * @param psychologicalAssessmentName
	 *            心评名称
	 * @return
	 */
	public PsychologicalAssessment findAllPsychologicalAssessmentByName(
			String psychologicalAssessmentName) {
		// Each row replaces pa, so earlier rows are discarded; the result is null when the table
		// is empty or reading fails before the first row.
		String sql = "select  a.id as AID,a.name as ANAME,a.type as ATP from Psychological_Assessment a";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		PsychologicalAssessment pa = null;
		try {
			while (cursor.moveToNext()) {
				pa = new PsychologicalAssessment();
				pa.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				pa.setType(cursor.getString(cursor
						.getColumnIndex("ATP")));
				pa.setPsychologicalAssessmentName(cursor.getString(cursor
						.getColumnIndex("ANAME")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return pa;
	}

	/**
	 * 查询所有心理评估和该评估下有的问题
	 * 
	 * @return
	 */
	public List<PsychologicalAssessment> findAllPsychologicalAssessment() {
		String sql = "select  a.id as AID,a.name as ANAME,a.type as ATP from Psychological_Assessment a";
		// Run once per assessment row, with that row's id as the only argument.
		String child_sql = "select * from Psychological_Assessment_question where Psychological_Assessment_id=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<PsychologicalAssessment> al = new ArrayList<PsychologicalAssessment>();
		PsychologicalAssessment pa = null;
		Cursor curosrChild = null;
		try {
			while (cursor.moveToNext()) {
				pa = new PsychologicalAssessment();
				pa.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				pa.setType(cursor.getString(cursor
						.getColumnIndex("ATP")));
				pa.setPsychologicalAssessmentName(cursor.getString(cursor
						.getColumnIndex("ANAME")));
				// A fresh child cursor is opened for each assessment and closed at the end of the
				// same iteration, so only one question cursor is open at a time.
				curosrChild = BaseDaoTool.getDatabase().rawQuery(child_sql,
						new String[] { cursor.getInt(cursor
								.getColumnIndex("AID")) + "" });
				List<PsychologicalAssessmentQuestion> paliat = new ArrayList<PsychologicalAssessmentQuestion>();
				while (curosrChild.moveToNext()) {
					// Only id and text are set on each question; its other fields keep their
					// defaults.
					PsychologicalAssessmentQuestion paQ = new PsychologicalAssessmentQuestion();
					paQ.setId(curosrChild.getInt(curosrChild
							.getColumnIndex("id")));
					paQ.setQuestion(curosrChild.getString(curosrChild
							.getColumnIndex("question")));
					paliat.add(paQ);
				}
				// An assessment without questions gets an empty list, not null.
				pa.setQuestions(paliat);
				curosrChild.close();
				al.add(pa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Handles an exception thrown while a child cursor is still open; on the normal path
			// this closes the last child cursor a second time.
			if (curosrChild != null) {
				curosrChild.close();
			}
			cursor.close();
		}
		return al;
	}
	/**
	 * 根据评估编号查询评估
	 * @param id
	 * @return
	 */
	public PsychologicalAssessment findPsychologicalAssessment(int id) {
		// Each matching row builds a new object and replaces pa, so if several rows share the id
		// the last one wins; null when none match.
		String sql = "select  a.id as AID,a.name as ANAME,a.type as ATP from Psychological_Assessment a where id=?";
		String child_sql = "select * from Psychological_Assessment_question where Psychological_Assessment_Id=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{id+""});
		PsychologicalAssessment pa = null;
		Cursor curosrChild = null;
		try {
			while (cursor.moveToNext()) {
				pa = new PsychologicalAssessment();
				pa.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				pa.setType(cursor.getString(cursor
						.getColumnIndex("ATP")));
				pa.setPsychologicalAssessmentName(cursor.getString(cursor
						.getColumnIndex("ANAME")));
				// The child cursor stays open after its loop until the finally block closes it.
				curosrChild = BaseDaoTool.getDatabase().rawQuery(child_sql,
						new String[] { cursor.getInt(cursor
								.getColumnIndex("AID")) + "" });
				List<PsychologicalAssessmentQuestion> paliat = new ArrayList<PsychologicalAssessmentQuestion>();
				while (curosrChild.moveToNext()) {
					PsychologicalAssessmentQuestion paQ = new PsychologicalAssessmentQuestion();
					paQ.setId(curosrChild.getInt(curosrChild
							.getColumnIndex("id")));
					paQ.setQuestion(curosrChild.getString(curosrChild
							.getColumnIndex("question")));
					paliat.add(paQ);
				}
				pa.setQuestions(paliat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			if (curosrChild != null) {
				curosrChild.close();
			}
			cursor.close();
		}
		return pa;
	}

}
