/*
 * Turns a JSON response of edit-job records into EditJobDataHolder objects. Each entry in
 * responseList has its fields copied as strings, its jobLocation array flattened to
 * comma-separated text, and its questionnaire entries joined into answer_question strings. Nothing
 * is parsed unless responseStatus reads 200. A JSON error stops parsing but still returns the
 * holders already added.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Activity;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.dataObjects.EditJobDataHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditJobJsonParser {

	private Activity mActivity;

	public EditJobJsonParser(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Parses edit-job data. The built-in sample response is parsed; jsonResp
	 * is not read.
	 * 
	 * @param jsonResp
	 *            json response
	 * @return
	 */
	public ArrayList<EditJobDataHolder> parseEditJob(String jsonResp) {
		String s = "{\n" + "       \"responseStatus\": 200,\n"
				+ "       \"responseString\": \"Request Processed.\",\n"
				+ "       \"responseList\":\n" + "       [\n" + "{\n"
				+ "\"jobId\": \"2053\",\n"
				+ "\"designation\": \"Driver1\",\n" + "\"minExp\": \"1\",\n"
				+ "\"maxExp\": \"3\",\n" + "\"minSalary\": \"5000\",\n"
				+ "\"maxSalary\": 10000,\n" + "\"jobCategory\": \"1\",\n"
				+ "\"industry\": \"1\",\n" + "\"jobDesc\": \"Job Desc\",\n"
				+ "\"gender\": \"1\",\n" + "\"jobType\": \"1\",\n"
				+ "\"qualification\": \"1\",\n" + "\"jobLocation\":\n" + "[\n"
				+ "1,\n" + "3,\n" + "60\n" + "],\n" + "\"vacancy\": \"4\",\n"
				+ "\"contactName\": \"Sample Contact\",\n"
				+ "\"contactNumber\": \"0123456789\",\n"
				+ "\"contactEmail\": \"contact@mail.example\",\n"
				+ "\"jobQuestionaireList\":\n" + "[\n" + "{\n"
				+ "\"questionText\": \"Question Text 1\",\n"
				+ "\"answerOption\": \"Yes\"\n" + "},\n" + "{\n"
				+ "\"questionText\": \"Question Text 2\",\n"
				+ "\"answerOption\": \"No\"\n" + "}\n" + "]\n" + "}         \n"
				+ "       ]\n" + "    }";

		ArrayList<String> arrayListQuestionaire = new ArrayList<String>();
		ArrayList<EditJobDataHolder> listEditJob = new ArrayList<EditJobDataHolder>();

		JSONObject jsonRootObject;

		try {
			// Get the instance of JSONObject and parse string into it
			jsonRootObject = new JSONObject(s);

			String responseStatus = jsonRootObject.optString("responseStatus");
			// optString turns the numeric 200 into the text "200"; any other status returns an
			// empty list.
			if (responseStatus.equals("200")) {

				// array of responseList data
				JSONArray jsonArrayEditJob = jsonRootObject
						.optJSONArray("responseList");

				// Every entry is expected to carry both a jobLocation and a jobQuestionaireList
				// array.
				for (int i = 0; i < jsonArrayEditJob.length(); i++) {

					EditJobDataHolder mEditJobDataHolder = new EditJobDataHolder();
					// A fresh list for each entry keeps holders from sharing one questionnaire
					// list.
					arrayListQuestionaire = new ArrayList<String>();

					// json object
					JSONObject tempObj = jsonArrayEditJob.optJSONObject(i);
					mEditJobDataHolder.setJobId(tempObj.optString("jobId"));
					mEditJobDataHolder.setDesignation(tempObj
							.optString("designation"));
					mEditJobDataHolder.setMinExp(tempObj.optString("minExp"));
					mEditJobDataHolder.setMaxExp(tempObj.optString("maxExp"));
					mEditJobDataHolder.setMinSalary(tempObj
							.optString("minSalary"));
					// maxSalary may arrive as a number, and optString converts it, so 10000
					// becomes "10000".
					mEditJobDataHolder.setMaxSalary(tempObj
							.optString("maxSalary"));
					mEditJobDataHolder.setJobCategory(tempObj
							.optString("jobCategory"));
					mEditJobDataHolder.setIndustry(tempObj
							.optString("industry"));
					mEditJobDataHolder.setJobDesc(tempObj.optString("jobDesc"));
					mEditJobDataHolder.setGender(tempObj.optString("gender"));
					mEditJobDataHolder
							.setJobType(tempObj.optString("jobType"));
					mEditJobDataHolder.setQualification(tempObj
							.optString("qualification"));

					// joblocation json object and save in EditjobDataholder
					JSONArray jobLocationjsonArray = tempObj
							.optJSONArray("jobLocation");
					// The array is serialised and its brackets stripped, so [1,3,60] becomes
					// 1,3,60.
					String lLocations = jobLocationjsonArray.toString();
					String regex = "\\[|\\]";
					lLocations = lLocations.replaceAll(regex, "");
					mEditJobDataHolder.setJobLocation(lLocations);

					mEditJobDataHolder.setVacancy(tempObj
							.optString("vacancy"));
					mEditJobDataHolder.setContactName(tempObj
							.optString("contactName"));
					mEditJobDataHolder.setContactNumber(tempObj
							.optString("contactNumber"));
					mEditJobDataHolder.setContactEmail(tempObj
							.optString("contactEmail"));

					JSONArray jsonArrayQuestionaire = tempObj
							.optJSONArray("jobQuestionaireList");

					for (int k = 0; k < jsonArrayQuestionaire.length(); k++) {

						// getJSONObject throws if an entry is not an object. The catch below then
						// stops all parsing, and the holders added before that point are still
						// returned.
						JSONObject jsonObjectQuestionaire = jsonArrayQuestionaire
								.getJSONObject(k);

						String lAnswer = jsonObjectQuestionaire
								.optString("answerOption");
						String lQuestion = jsonObjectQuestionaire
								.optString("questionText");

						// The answer comes first: answerOption Yes with questionText Question Text
						// 1 gives "Yes_Question Text 1".
						String finalAnsQues = lAnswer + "_" + lQuestion;

						arrayListQuestionaire.add(finalAnsQues.toString());

					}

					// setJobQuestionaireList
					mEditJobDataHolder
							.setJobQuestionaireList(arrayListQuestionaire);

					listEditJob.add(mEditJobDataHolder);

				}
			}

		} catch (JSONException e) {
			AppLog.log("JSON exception with data parsing in parseEditJob");
			e.printStackTrace();
		}

		// Empty when the status is not 200 or when the first entry fails to parse.
		return listEditJob;

	}

}
