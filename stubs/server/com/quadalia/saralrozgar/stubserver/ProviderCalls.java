// Stand-in back end: the provider's job postings and the candidates for them (see StubServer).
// Jobs go into JobCalls' "jobs" table with its fields. A draft keeps isSaveDraft 1 until it is published. The lists
// show the status codes of the app: "1" active, "2" closed, "5" drafted. Postings left, while the package is valid:
// the users row's postingCredit (PackageCalls.credit) less its "postingsUsed" (a post, a draft published or a refresh).
// Candidates: the seekers (users of type "2" with a finished profile) who applied to a job ("applications"), and the
// ones whose profile meets it (JobCalls.fit: category, location, experience). A page of them shown to the provider is
// a view of each profile (SeekerCalls.recordView).
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;
import static com.quadalia.saralrozgar.stubserver.JobCalls.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProviderCalls {
    static void register(StubServer s) {
        s.on("common/getCurrency", r -> s.store.seed("currencies"));
        JobCalls.on(s, "provider/postJob", (r, u) -> postJob(s, r.json(), u));
        JobCalls.on(s, "provider/jobsResponses", (r, u) -> rows(s, jobs(s, u, false), "You have not posted any job yet"));
        JobCalls.on(s, "provider/draftedJobs", (r, u) -> rows(s, jobs(s, u, true), "You have no drafted jobs"));
        JobCalls.on(s, "provider/removeDraftedJobs", (r, u) -> {
            List<JsonObject> lDrafts = new ArrayList<>();
            for (String lId : r.arg(0).split(",")) {
                JsonObject lJob = mine(s, u, lId.trim());
                if (lJob == null || !draft(lJob))
                    return answer("404", "Draft not found");
                lDrafts.add(lJob);
            }
            s.store.table("jobs").removeAll(lDrafts);
            return answer("200", "Draft deleted successfully");
        });
        JobCalls.on(s, "provider/editJob", (r, u) -> {
            JsonObject lJob = mine(s, u, r.arg(0)), lOut = lJob == null ? answer("404", "Job not found") : (JsonObject) JobCalls.details(s, r);
            if (lJob != null)
                lOut.addProperty("qualification", str(lJob, "qualification"));
            return lOut;
        });
        JobCalls.on(s, "provider/appliedSeekers", (r, u) -> {
            JsonObject lJob = mine(s, u, r.arg(0));
            return lJob == null ? answer("404", "Job not found") : seekers(s, u, lJob, applicants(s, lJob), 1, false);
        });
        JobCalls.on(s, "provider/seekerDetails", (r, u) -> {
            JsonObject lJob = mine(s, u, str(r.json(), "jobId"));
            return lJob == null ? answer("404", "Job not found") : seekers(s, u, lJob, matches(s, lJob), (int) num(r.json(), "pageNumber", 1), true);
        });
        JobCalls.on(s, "provider/recommendedSeekers", (r, u) -> recommended(s, u, r.arg(0).matches("\\d+") ? Integer.parseInt(r.arg(0)) : 1));
        AccountCalls.DETAILS.put("userStats/jobPosted", (sv, u) -> String.valueOf(jobs(sv, u, false).size()));
        AccountCalls.DETAILS.put("userStats/remainPosting", (sv, u) -> String.valueOf(remaining(sv, u)));
        AccountCalls.DETAILS.put("userStats/candidateResponse", (sv, u) -> {
            int lCount = 0;
            for (JsonObject lJob : jobs(sv, u, false))
                lCount += applicants(sv, lJob).size();
            return String.valueOf(lCount);
        });
        AccountCalls.DETAILS.put("userStats/recommendedSeekers", (sv, u) -> {
            Set<String> lIds = new LinkedHashSet<>();
            for (JsonObject lJob : jobs(sv, u, false))
                if ("1".equals(str(lJob, "jobStatus")))
                    for (JsonObject lSeeker : matches(sv, lJob))
                        lIds.add(str(lSeeker, "id"));
            return String.valueOf(lIds.size());
        });
        AccountCalls.DETAILS.put("userStats/viewedProfiles", (sv, u) -> {
            int lCount = 0;
            for (JsonObject lRow : new ArrayList<>(sv.store.table("profileViews")))
                lCount += str(lRow, "providerId").equals(str(u, "id")) ? 1 : 0;
            return String.valueOf(lCount);
        });
    }

    static int remaining(StubServer s, JsonObject pUser) {
        return PackageCalls.valid(pUser) ? (int) num(pUser, "postingCredit", 0) - (int) num(pUser, "postingsUsed", 0) : 0;
    }

    static void use(JsonObject pUser) {
        pUser.addProperty("postingsUsed", String.valueOf((int) num(pUser, "postingsUsed", 0) + 1));
    }

    static boolean draft(JsonObject pJob) {
        return "1".equals(str(pJob, "isSaveDraft"));
    }

    /** The provider's own job, or null. */
    static JsonObject mine(StubServer s, JsonObject pUser, String pId) {
        JsonObject lJob = JobCalls.job(s, pId);
        return lJob != null && str(lJob, "providerId").equals(str(pUser, "id")) ? lJob : null;
    }

    /** The provider's posted jobs (pDrafts false) or open drafts, newest first. */
    static List<JsonObject> jobs(StubServer s, JsonObject pUser, boolean pDrafts) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lJob : new ArrayList<>(s.store.table("jobs")))
            if (str(lJob, "providerId").equals(str(pUser, "id")) && draft(lJob) == pDrafts && !(pDrafts && "2".equals(str(lJob, "jobStatus"))))
                lOut.add(lJob);
        lOut.sort((a, b) -> Long.compare(JobCalls.posted(b), JobCalls.posted(a)));
        return lOut;
    }

    static String date(int pDaysAhead) {
        Calendar lDay = Calendar.getInstance();
        lDay.add(Calendar.DAY_OF_MONTH, pDaysAhead);
        return new SimpleDateFormat("dd-MM-yyyy").format(lDay.getTime());
    }

    /** Opens the job to seekers for 30 days from today. */
    static void publish(JsonObject pJob) {
        pJob.addProperty("isSaveDraft", 0);
        pJob.addProperty("jobStatus", "1");
        pJob.addProperty("jobPostDate", date(0));
        pJob.addProperty("jobEndDate", date(30));
    }

    /** Copies the form's fields into the job (the category stays once set: the edit form does not show it). */
    static void fill(JsonObject pJob, JsonObject pIn) {
        for (Map.Entry<String, JsonElement> lEntry : pIn.entrySet())
            if (!lEntry.getKey().matches("jobId|jobAction|isSaveDraft|jobQuestionaireList") && !(pJob.has("jobCategory") && lEntry.getKey().equals("jobCategory")))
                pJob.add(lEntry.getKey(), lEntry.getValue().isJsonPrimitive() ? new com.google.gson.JsonPrimitive(lEntry.getValue().getAsString()) : lEntry.getValue());
        JsonArray lQuestions = new JsonArray();
        if (pIn.get("jobQuestionaireList") instanceof JsonArray)
            for (JsonElement lEl : pIn.getAsJsonArray("jobQuestionaireList")) {
                JsonObject lQuestion = lEl.getAsJsonObject().deepCopy();
                lQuestion.addProperty("id", String.valueOf(lQuestions.size() + 1));
                lQuestions.add(lQuestion);
            }
        pJob.add("jobQuestionaireList", lQuestions);
    }

    /** jobAction 1 posts a job or saves a draft (isSaveDraft 1), 2 edits a job or publishes a draft, 3 refreshes and 4 closes the jobs of a comma-joined jobId. */
    static synchronized Object postJob(StubServer s, JsonObject pIn, JsonObject pUser) {
        if (!"1".equals(str(pUser, "userType")))
            return answer("401", "Only job providers can post jobs");
        int lAction = (int) num(pIn, "jobAction", 0);
        if (lAction == 3 || lAction == 4) {
            List<JsonObject> lJobs = new ArrayList<>();
            for (String lId : str(pIn, "jobId").split(",")) {
                JsonObject lJob = mine(s, pUser, lId.trim());
                if (lJob == null)
                    return answer("404", "Job not found");
                if (lAction == 3 && (draft(lJob) || !"1".equals(str(lJob, "jobStatus"))))
                    return answer("201", "Only an active job can be refreshed");
                if (lAction == 4 && "2".equals(str(lJob, "jobStatus")))
                    return answer("201", "This job is already closed");
                lJobs.add(lJob);
            }
            if (lAction == 3 && remaining(s, pUser) < lJobs.size())
                return answer("402", "Please buy a pack");
            for (JsonObject lJob : lJobs)
                if (lAction == 4)
                    lJob.addProperty("jobStatus", "2");
                else {
                    publish(lJob);
                    use(pUser);
                }
            return answer("200", lAction == 3 ? "Job refreshed successfully" : "Job closed successfully");
        }
        JsonObject lJob = lAction == 1 ? new JsonObject() : mine(s, pUser, str(pIn, "jobId"));
        if (lJob == null || lAction != 1 && lAction != 2)
            return answer("404", "Job not found");
        boolean lUses = lAction == 1 ? !"1".equals(str(pIn, "isSaveDraft")) : draft(lJob);
        if (lUses && remaining(s, pUser) <= 0)
            return answer("402", "Please buy a pack");
        fill(lJob, pIn);
        if (lAction == 1) {
            lJob.addProperty("jobId", s.store.nextId());
            lJob.addProperty("providerId", str(pUser, "id"));
            lJob.addProperty("isSaveDraft", 1);
            lJob.addProperty("jobStatus", "1");
            lJob.addProperty("jobPostDate", date(0));
            s.store.table("jobs").add(lJob);
        }
        if (lUses) {
            publish(lJob);
            use(pUser);
        }
        JsonObject lOut = answer("200", lUses ? "Job posted successfully" : lAction == 2 ? "Job updated successfully" : "Job saved as draft");
        lOut.addProperty("jobId", str(lJob, "jobId"));
        return lOut;
    }

    static List<JsonObject> applicants(StubServer s, JsonObject pJob) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table("applications"))) {
            JsonObject lSeeker = str(lRow, "jobId").equals(str(pJob, "jobId")) ? s.store.find("users", "id", str(lRow, "userId")) : null;
            if (lSeeker != null)
                lOut.add(lSeeker);
        }
        return lOut;
    }

    /** Seekers with a finished profile that meets the job in category, location and experience. */
    static List<JsonObject> matches(StubServer s, JsonObject pJob) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lUser : new ArrayList<>(s.store.table("users"))) {
            boolean[] lFit = JobCalls.fit(lUser, pJob);
            if ("2".equals(str(lUser, "userType")) && "0".equals(str(lUser, "tempRegId")) && lFit[0] && lFit[1] && lFit[2])
                lOut.add(lUser);
        }
        return lOut;
    }

    /** The job's summary as the posting lists read it. */
    static JsonObject summary(StubServer s, JsonObject pJob) {
        JsonObject lOut = new JsonObject();
        lOut.addProperty("jobId", str(pJob, "jobId"));
        lOut.addProperty("jobCategory", JobCalls.name(s, "jobCategories", "name", str(pJob, "jobCategory")));
        lOut.addProperty("jobLocation", JobCalls.places(s, pJob));
        lOut.addProperty("minExperience", str(pJob, "minExp"));
        lOut.addProperty("maxExperience", str(pJob, "maxExp"));
        lOut.addProperty("minSalary", str(pJob, "minSalary"));
        lOut.addProperty("maxSalary", str(pJob, "maxSalary"));
        lOut.addProperty("postedOn", str(pJob, "jobPostDate"));
        return lOut;
    }

    static Object rows(StubServer s, List<JsonObject> pJobs, String pEmpty) {
        if (pJobs.isEmpty())
            return answer("202", pEmpty);
        JsonArray lRows = new JsonArray();
        for (JsonObject lJob : pJobs) {
            JsonObject lRow = summary(s, lJob);
            String lResponses = String.valueOf(applicants(s, lJob).size());
            lRow.addProperty("status", draft(lJob) ? "5" : str(lJob, "jobStatus"));
            lRow.addProperty("companyName", JobCalls.company(s, lJob));
            lRow.addProperty("totalCount", lResponses);
            lRow.addProperty("jobResponse", lResponses);
            lRow.addProperty("autoMatch", String.valueOf(matches(s, lJob).size()));
            lRow.addProperty("jobDesc", str(lJob, "jobDesc"));
            lRows.add(lRow);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("responseList", lRows);
        return lOut;
    }

    /** One page of the job's seekers (all of them when pPaged is false); a paged list records a view of each profile shown. */
    static Object seekers(StubServer s, JsonObject pUser, JsonObject pJob, List<JsonObject> pSeekers, int pPage, boolean pPaged) {
        int lFrom = pPaged ? (pPage - 1) * JobCalls.PAGE : 0;
        if (pSeekers.size() <= Math.max(lFrom, 0))
            return answer("202", pSeekers.isEmpty() ? "No candidates for this job yet" : "No more candidates");
        JsonArray lRows = new JsonArray();
        for (JsonObject lSeeker : pSeekers.subList(Math.max(lFrom, 0), pPaged ? Math.min(lFrom + JobCalls.PAGE, pSeekers.size()) : pSeekers.size())) {
            JsonObject lRow = summary(s, pJob);
            List<String> lPlaces = new ArrayList<>();
            for (String lCity : str(lSeeker, "preferredLocation").split("[|,]"))
                if (!lCity.trim().isEmpty())
                    lPlaces.add(JobCalls.name(s, "cities", "cityName", lCity.trim()));
            lRow.addProperty("providerJobCategory", str(lRow, "jobCategory"));
            lRow.addProperty("totalCount", String.valueOf(pSeekers.size()));
            lRow.addProperty("userId", str(lSeeker, "id"));
            lRow.addProperty("fullName", str(lSeeker, "fullName"));
            lRow.addProperty("email", str(lSeeker, "email"));
            lRow.addProperty("contact", str(lSeeker, "mobile"));
            lRow.addProperty("education", JobCalls.name(s, "educations", "educationType", str(lSeeker, "education")));
            lRow.addProperty("preferredLocation", String.join(", ", lPlaces));
            lRow.addProperty("maxExperience", str(lSeeker, "totalExp"));
            lRow.addProperty("maxSalary", str(lSeeker, "expectedSalary"));
            lRow.addProperty("candidateStatus", "1");
            lRows.add(lRow);
            if (pPaged)
                SeekerCalls.recordView(s, pUser, lSeeker);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("responseList", lRows);
        return lOut;
    }

    /** A page of the provider's active jobs with the count of seekers that meet each. */
    static Object recommended(StubServer s, JsonObject pUser, int pPage) {
        List<JsonObject> lJobs = new ArrayList<>();
        for (JsonObject lJob : jobs(s, pUser, false))
            if ("1".equals(str(lJob, "jobStatus")))
                lJobs.add(lJob);
        int lFrom = (pPage - 1) * JobCalls.PAGE;
        if (lJobs.size() <= Math.max(lFrom, 0))
            return answer("202", lJobs.isEmpty() ? "You have no active jobs" : "No more jobs");
        JsonArray lRows = new JsonArray();
        for (JsonObject lJob : lJobs.subList(Math.max(lFrom, 0), Math.min(lFrom + JobCalls.PAGE, lJobs.size()))) {
            JsonObject lRow = summary(s, lJob);
            lRow.addProperty("totalCount", String.valueOf(matches(s, lJob).size()));
            lRow.addProperty("userId", str(pUser, "id"));
            lRows.add(lRow);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("responseList", lRows);
        return lOut;
    }
}
