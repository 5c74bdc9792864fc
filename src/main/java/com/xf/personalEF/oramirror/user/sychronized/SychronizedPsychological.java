/*
 * Pulls the psychological assessment catalogue and question bank from a remote endpoint as JSON
 * and stores them locally through the four service objects. getAllAssessmentName saves each
 * assessment type and then the assessments listed under it. getAllAssessmentQuestion saves each
 * question with its embedded assessment, then that question's answers. Both stop at the first
 * nonzero save status and return it mapped through ExceptionEnum. Otherwise they return null,
 * whether every entry was saved or an exception was caught and printed.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentType;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentAnswerService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentQuestionService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentTypeService;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.json.JSONArray;
import org.json.JSONObject;

public class SychronizedPsychological {
	private static final String FIND_ALL_ASSESSMENT="http://192.168.1.100:8080/oramirror_cloud/findAllAssessmentQuestion.do";
	private static final String FIND_ALL_ASSESSMENT_NAME="http://192.168.1.100:8080/oramirror_cloud/findAllAssessmentName.do";
	/**
	 * Each instance creates its own service objects, so two sync objects do not share them.
	 */
	private PsychologicalAssessmentTypeService typeService=new PsychologicalAssessmentTypeService();
	private PsychologicalAssessmentService assessmentService=new PsychologicalAssessmentService();
	private PsychologicalAssessmentQuestionService questionService=new PsychologicalAssessmentQuestionService();
	private PsychologicalAssessmentAnswerService answerService=new PsychologicalAssessmentAnswerService();
	
	public ExceptionEnum getAllAssessmentName(){
		try{
			// No parameters and no JSON body are sent. The reply must be an array of objects, each
			// with a "type" string and a "list" array of assessments.
			String message=SychronizedWarm.connectWarm(FIND_ALL_ASSESSMENT_NAME, null, null);
			JSONArray json=new JSONArray(message);
			PsychologicalAssessmentType type;
			PsychologicalAssessment assessment;
			JSONArray jsonArray;
			JSONObject jsonObj;
			for (int i = 0; i < json.length(); i++) {
				type=new PsychologicalAssessmentType();
				JSONObject obj=(JSONObject) json.get(i);
				// Only the type name is trimmed here; the assessment's own "type" below is stored
				// as received.
				type.setType(obj.getString("type").trim());
				int status=typeService.save(type);
				// A nonzero status ends the method at once, so entries after the failing one are
				// never reached.
				if(status!=0){return ExceptionEnum.getValue(status);}
				jsonArray=obj.getJSONArray("list");
				for (int j = 0; j < jsonArray.length(); j++) {
					assessment=new PsychologicalAssessment();
					jsonObj=(JSONObject) jsonArray.get(j);
					assessment.setId(jsonObj.getInt("id"));
					assessment.setPsychologicalAssessmentName(jsonObj.getString("psychologicalAssessmentName"));
					assessment.setType(jsonObj.getString("type"));
					int state=assessmentService.save(assessment);
					if(state!=0){return ExceptionEnum.getValue(state);}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached both after a full pass and after a caught exception, so null alone does not show
		// which happened.
		return null;
	}
	
	public ExceptionEnum getAllAssessmentQuestion(){
		try{
			// The reply must be an array of questions, each holding a nested
			// "psychologicalAssessment" object and an "answers" array.
			String message=SychronizedWarm.connectWarm(FIND_ALL_ASSESSMENT, null, null);
			JSONArray json=new JSONArray(message);
			PsychologicalAssessmentQuestion question;
			PsychologicalAssessmentAnswer answer;
			PsychologicalAssessment assessment;
			JSONArray array;
			JSONObject jObj;
			for (int i = 0; i < json.length(); i++) {
				question=new PsychologicalAssessmentQuestion();
				assessment=new PsychologicalAssessment();
				JSONObject obj=(JSONObject) json.get(i);
				question.setId(obj.getInt("id"));
				// Only id, name and type are copied into a fresh assessment that is attached to
				// the question; this method does not save it separately.
				JSONObject jsonObj=obj.getJSONObject("psychologicalAssessment");
				assessment.setId(jsonObj.getInt("id"));
				assessment.setPsychologicalAssessmentName(jsonObj.getString("psychologicalAssessmentName"));
				assessment.setType(jsonObj.getString("type"));
				question.setPsychologicalAssessment(assessment);
				question.setType(obj.getString("type"));
				question.setQuestion(obj.getString("question"));
				int status=questionService.save(question);
				if(status!=0){return ExceptionEnum.getValue(status);}
				array=obj.getJSONArray("answers");
				for(int j=0;j<array.length();j++){
					jObj=(JSONObject) array.get(j);
					answer=new PsychologicalAssessmentAnswer();
					answer.setId(jObj.getInt("id"));
					answer.setAnswer(jObj.getString("answer"));
					// A score is read as a double, while isCorrect below is read as an int.
					answer.setScore(jObj.getDouble("score"));
					answer.setAnswerTitle(jObj.getString("answerTitle"));
					answer.setIsCorrect(jObj.getInt("isCorrect"));
					// Each answer points to the question object that was just saved, which ties it
					// to that question.
					answer.setQuestions(question);
					int state=answerService.save(answer);
					if(state!=0){return ExceptionEnum.getValue(state);}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
