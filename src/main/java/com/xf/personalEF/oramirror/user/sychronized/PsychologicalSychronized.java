/*
 * Pulls psychological-assessment data from the remote service through SychronizedWarm.connectWarm.
 * It either stores that data through the health services or turns it into domain objects for the
 * caller. The sync methods parse JSON arrays of types, assessments, questions with their answers,
 * and per-user results with suggestions. They save parents before children and stop at the first
 * non-zero save status, which is mapped through ExceptionEnum.getValue. The other methods build
 * object graphs without saving: the type list, one assessment's questions, and the suggestion
 * returned for a submitted answer set.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResult;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentType;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentAnswerService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentQuestionService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentResultService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentSuggestService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentTypeService;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 的到学习力，心理评估同步的原数据
 */
public class PsychologicalSychronized implements SychronizedParents {

	/**
	 * Endpoint URLs are built from TOMCAT_PATH and PROJECT_NAME inherited from SychronizedParents;
	 * allAssessmentPath and receiveSuggestPath below resolve to the same paths as
	 * FIND_ALL_ASSESSMENT_NAME and RECEIVE_SUGGEST_TO.
	 */
	private static final String FIND_ALL_ASSESSMENT_NAME = TOMCAT_PATH + PROJECT_NAME + "/findAllAssessmentName.do";
	private static final String FIND_ALL_ASSESSMENT = TOMCAT_PATH + PROJECT_NAME + "/findAllAssessmentQuestion.do";
	private static final String FIND_ASSESSMENT_RESULT = TOMCAT_PATH + PROJECT_NAME + "/getAssessmentResult.do";
	private static final String RECEIVE_SUGGEST_TO = TOMCAT_PATH + PROJECT_NAME + "/receiveSuggestTo.do";
	
	private static String path = "http://192.168.1.100:8080";
	private static final String AssessmentDataPath = TOMCAT_PATH+PROJECT_NAME+"/tranaferData.do";//接受传过来的学习力评估数据
	private static final String allAssessmentPath = TOMCAT_PATH+PROJECT_NAME+"/findAllAssessmentName.do";//学习力评估列表
	private static final String receiveSuggestPath = TOMCAT_PATH+PROJECT_NAME+"/receiveSuggestTo.do";//提交评估答案，接受评估建议
	/**
	 * Each service is created once per instance and shared by all sync methods; callers treat a
	 * save status of 0 as success and pass any other value to ExceptionEnum.getValue.
	 */
	private PsychologicalAssessmentTypeService typeService = new PsychologicalAssessmentTypeService();
	private PsychologicalAssessmentService assessmentService = new PsychologicalAssessmentService();
	private PsychologicalAssessmentQuestionService questionService = new PsychologicalAssessmentQuestionService();
	private PsychologicalAssessmentAnswerService answerService = new PsychologicalAssessmentAnswerService();
	private PsychologicalAssessmentSuggestService suggestService = new PsychologicalAssessmentSuggestService();
	private PsychologicalAssessmentResultService resultService = new PsychologicalAssessmentResultService();
	/**
	 *  findAllAssessmentName.do
	 */
	public ExceptionEnum getAllAssessmentName(){
		// Expects an array of type objects, each holding a "list" of assessments, and saves each
		// type before its assessments. The first failing save returns its mapped ExceptionEnum and
		// leaves earlier rows saved. Any exception, including a malformed payload, gives
		// RUNTIME_EXCEPTION, and full success returns null, while the sibling sync methods return
		// NOMAIL on success.
		try {
			String message = SychronizedWarm.connectWarm(FIND_ALL_ASSESSMENT_NAME, null, null);
			JSONArray json = new JSONArray(message);
			for (int i = 0; i < json.length(); i++) {
				PsychologicalAssessmentType type = new PsychologicalAssessmentType();
				JSONObject obj = (JSONObject) json.get(i);
				
				// The type name is trimmed here, while each assessment's own "type" below is
				// stored as received.
				type.setType(obj.getString("type").trim());
				
				int status = typeService.save(type);
				if(status!=0){
					return ExceptionEnum.getValue(status);
				}
				JSONArray jsonArray = obj.getJSONArray("list");
				for (int j = 0; j < jsonArray.length(); j++) {
					PsychologicalAssessment assessment = new PsychologicalAssessment();
					JSONObject jsonObj = (JSONObject) jsonArray.get(j);
					assessment.setId(jsonObj.getInt("id"));
					assessment.setPsychologicalAssessmentName(jsonObj.getString("psychologicalAssessmentName"));
					assessment.setType(jsonObj.getString("type"));
					int state = assessmentService.save(assessment);
					if(state!=0){
						return ExceptionEnum.getValue(state);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.RUNTIME_EXCEPTION;
		}
		return null;
	}
	/**
	 *	findAllAssessmentQuestion
	 */
	public ExceptionEnum getAllAssessmentQuestion(){
		// Each question element carries its assessment inline and an "answers" array. The question
		// is saved first so that each answer can reference it through setQuestions. Returns NOMAIL
		// once every row is saved, RUNTIME_EXCEPTION on any exception, or the mapped status of the
		// first failed save.
		try {
			String message = SychronizedWarm.connectWarm(FIND_ALL_ASSESSMENT, null, null);
			JSONArray json = new JSONArray(message);
			for (int i = 0; i < json.length(); i++) {
				PsychologicalAssessmentQuestion question = new PsychologicalAssessmentQuestion();
				PsychologicalAssessment assessment = new PsychologicalAssessment();
				JSONObject obj = (JSONObject) json.get(i);
				question.setId(obj.getInt("id"));
				// The question's assessment is rebuilt from the nested JSON rather than read from
				// local storage.
				JSONObject jsonObj = obj.getJSONObject("psychologicalAssessment");
				assessment.setId(jsonObj.getInt("id"));
				assessment.setPsychologicalAssessmentName(jsonObj.getString("psychologicalAssessmentName"));
				assessment.setType(jsonObj.getString("type"));
				question.setPsychologicalAssessment(assessment);
				
				question.setType(obj.getString("type"));
				question.setQuestion(obj.getString("question"));
				
				int status = questionService.save(question);
				if(status!=0){
					return ExceptionEnum.getValue(status);
				}
				JSONArray array = obj.getJSONArray("answers");
				for (int j = 0; j < array.length(); j++) {
					JSONObject jObj = (JSONObject) array.get(j);
					PsychologicalAssessmentAnswer answer = new PsychologicalAssessmentAnswer();
					answer.setId(jObj.getInt("id"));
					answer.setAnswer(jObj.getString("answer"));
					answer.setScore(jObj.getDouble("score"));
					answer.setAnswerTitle(jObj.getString("answerTitle"));
					answer.setIsCorrect(jObj.getInt("isCorrect"));
					answer.setQuestions(question);
					int state = answerService.save(answer);
					if(state!=0){
						return ExceptionEnum.getValue(state);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.RUNTIME_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}
	
	/**
	 *	getAssessmentResult
	 */
	public ExceptionEnum getAssessmentResultByUser(UserInfo userInfo){
		// Sends the user's id, email and password as a JSON body and expects an array of results.
		// Each result nests a suggestion, and that suggestion nests its assessment. Any exception
		// here yields WARM_DATA_EXCEPTION rather than RUNTIME_EXCEPTION.
		try {
			JSONObject user = objectToJSONObject(userInfo);
			String message = SychronizedWarm.connectWarm(FIND_ASSESSMENT_RESULT, null, user);
			JSONArray json = new JSONArray(message);
			for (int i = 0; i < json.length(); i++) {
				PsychologicalAssessmentResult result = new PsychologicalAssessmentResult();
				PsychologicalAssessmentSuggest suggest = new PsychologicalAssessmentSuggest();
				PsychologicalAssessment assessment = new PsychologicalAssessment();
				JSONObject obj = (JSONObject) json.get(i);
				result.setId(obj.getInt("id"));
				result.setAssessmentDate(obj.getString("assessmentDate"));
				result.setScore(obj.getDouble("score"));
				JSONObject jsonObj = obj.getJSONObject("psychologicalAssessmentSuggest");
				suggest.setId(jsonObj.getInt("id"));
				suggest.setHighScore(jsonObj.getDouble("highScore"));
				suggest.setLowScore(jsonObj.getDouble("lowScore"));
				suggest.setSuggest(jsonObj.getString("suggest"));
				JSONObject jsonAss = jsonObj.getJSONObject("psychologicalAssessment");
				assessment.setId(jsonAss.getInt("id"));
				assessment.setType(jsonAss.getString("type"));
				assessment.setPsychologicalAssessmentName(jsonAss.getString("psychologicalAssessmentName"));
				suggest.setPsychologicalAssessment(assessment);
				// The suggestion is saved before the result, because the result is linked to it
				// through setPsychologicalAssessmentSuggest.
				int state = suggestService.save(suggest);
				// A suggest save status of -100 is accepted along with 0, so the result is still
				// saved and linked. Any other non-zero status stops the loop, leaving earlier
				// results saved.
				if(state!=0&&state!=-100)
					return ExceptionEnum.getValue(state);
				result.setPsychologicalAssessmentSuggest(suggest);
				int status = resultService.save(result);
				if(status!=0){
					return ExceptionEnum.getValue(status);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.WARM_DATA_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}
	/**
	 * Builds the type list in memory, without saving, from the same endpoint that
	 * getAllAssessmentName reads. Connection failures are only printed. Both a missing reply and a
	 * JSON parse failure return null, so callers must check for null; an empty JSON array gives an
	 * empty list.
	 */
	public List<PsychologicalAssessmentType> getAllAssessmentResult() {
		String message = null;
		try {
			message = SychronizedWarm.connectWarm(allAssessmentPath, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (message!= null) {
			try {
				List<PsychologicalAssessmentType> list;
				PsychologicalAssessmentType type;
				JSONArray json = new JSONArray(message);
				list = new ArrayList<>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject array = (JSONObject)json.get(i);
					type = new PsychologicalAssessmentType();
					type.setType(array.getString("type"));
					JSONArray arrays = array.getJSONArray("list");
					List<PsychologicalAssessment> assessment = new ArrayList<>();
					for(int k = 0;k<arrays.length();k++){
						JSONObject object = (JSONObject)arrays.get(k);
						PsychologicalAssessment psy = new PsychologicalAssessment();
						psy.setId(object.getInt("id"));
						// Each assessment takes its type from the enclosing type object, trimmed,
						// not from its own JSON entry.
						psy.setType(array.getString("type").trim());
						psy.setPsychologicalAssessmentName(object.getString("psychologicalAssessmentName").trim());
						assessment.add(psy);
					}
					type.setList(assessment);
					list.add(type);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}
	/**
	 * Fetches one assessment's questions by posting assessment_id as a form parameter. A
	 * connection failure becomes a MyConnectionException carrying RUNTIME_EXCEPTION's code, while
	 * JSON errors propagate as JSONException.
	 */
	public List<PsychologicalAssessmentQuestion> FromWarmToQestionsByAssId(int id) throws MyConnectionException,JSONException{
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("assessment_id",id+""));
		
		String message;
		try {
			message = SychronizedWarm.connectWarm(AssessmentDataPath,nvps,null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION.getType());
		}

		// 服务端出错时返回数字状态码，否则返回题目 JSON
		Integer inte=0;
		// A reply that parses as an integer is a status code. Only the SCORE_LESS code becomes an
		// exception; any other numeric reply falls through to the JSONArray parse below, which
		// rejects it with JSONException. A non-numeric reply leaves inte at 0.
		try{
			inte = Integer.parseInt(message);
		}catch(NumberFormatException e){
			
		}
		if(inte==ExceptionEnum.SCORE_LESS.getType())
			throw new MyConnectionException(ExceptionEnum.SCORE_LESS.getType());
		List<PsychologicalAssessmentQuestion> questions = new ArrayList<PsychologicalAssessmentQuestion>();
		// One PsychologicalAssessment instance is shared by every question, so its type and name
		// end up as those read from the last question.
		PsychologicalAssessment ass = new PsychologicalAssessment();
		ass.setId(id);
		JSONArray array = new JSONArray(message);
		for(int i =0;i<array.length();i++){
			JSONObject jObject = (JSONObject)array.get(i);
			PsychologicalAssessmentQuestion question = new PsychologicalAssessmentQuestion();
			question.setId((Integer)jObject.get("id"));
			question.setQuestion((String)jObject.get("question"));
			question.setType((String)jObject.get("type"));
			JSONObject jsob = (JSONObject)jObject.get("psychologicalAssessment");
			ass.setType(jsob.getString("type"));
			ass.setPsychologicalAssessmentName(jsob.getString("psychologicalAssessmentName"));
			question.setPsychologicalAssessment(ass);
			JSONArray js = (JSONArray)jObject.get("answers");
			List<PsychologicalAssessmentAnswer> answers = new ArrayList<PsychologicalAssessmentAnswer>();
			for(int j=0;j<js.length();j++){
				PsychologicalAssessmentAnswer answer = new PsychologicalAssessmentAnswer();
				JSONObject jo = (JSONObject) js.get(j);
				answer.setId((Integer)jo.get("id"));
				answer.setAnswer((String)jo.get("answer"));
				answer.setAnswerTitle((String)jo.get("answerTitle"));
				answer.setIsCorrect((Integer)jo.get("isCorrect"));
				answer.setScore((Double)jo.get("score"));
				// Each answer points back to its question, and the question gets the full answer
				// list afterwards, so the graph links both ways.
				answer.setQuestions(question);
				answers.add(answer);
			}
			question.setAnswers(answers);
			questions.add(question);
		}
		
		return questions;
	}
	/**
	 * Serialises each answer, with its question and that question's assessment, into a JSON array
	 * posted to the suggestion endpoint. It reads back a single suggestion object, including
	 * shareUrl. The suggestion's assessment is taken from answers.get(0), so an empty list throws
	 * IndexOutOfBoundsException after the request has been sent.
	 */
	public PsychologicalAssessmentSuggest receiveSuggestResultForUser(List<PsychologicalAssessmentAnswer> answers) throws Exception {
		String message = null;
		JSONArray jsonarray = new JSONArray();
		for(PsychologicalAssessmentAnswer answer:answers){
			JSONObject jobs = new JSONObject();
			JSONObject question = new JSONObject();
			JSONObject title = new JSONObject();
		    PsychologicalAssessmentQuestion qtion = answer.getQuestions();
		    PsychologicalAssessment assessment = answer.getQuestions().getPsychologicalAssessment();
		    title.put("id",assessment.getId());
		    title.put("psychologicalAssessmentName",assessment.getPsychologicalAssessmentName());
		    title.put("type",assessment.getType());
		    question.put("id", qtion.getId());
		    question.put("question", qtion.getQuestion());
		    question.put("psychologicalAssessment", title);
		    question.put("type",qtion.getType());
		    jobs.put("id", answer.getId());
		    jobs.put("answer", answer.getAnswer());
		    jobs.put("answerTitle", answer.getAnswerTitle());
		    jobs.put("isCorrect", answer.getIsCorrect());
		    jobs.put("questions", question);
		    jobs.put("score", answer.getScore());
		    jsonarray.put(jobs);
		    
		}
		try {
			message = SychronizedWarm.connectWarm(receiveSuggestPath, null, jsonarray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject obj = new JSONObject(message);
		PsychologicalAssessmentSuggest suggest = new PsychologicalAssessmentSuggest();
		suggest.setHighScore(obj.getDouble("highScore"));
		suggest.setLowScore(obj.getDouble("lowScore"));
		suggest.setSuggest(obj.getString("suggest").trim());
		suggest.setPsychologicalAssessment(answers.get(0).getQuestions().getPsychologicalAssessment());
		suggest.setId(obj.getInt("id"));
		suggest.setShareUrl(obj.getString("shareUrl"));
		return suggest;
	}
	
	/**
	 * Builds the credential body sent by getAssessmentResultByUser. It returns null rather than a
	 * partly filled object if any put throws JSONException.
	 */
	public JSONObject objectToJSONObject(UserInfo userInfo){
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getId());
			json.put("email", userInfo.getEmail());
			json.put("password", userInfo.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
