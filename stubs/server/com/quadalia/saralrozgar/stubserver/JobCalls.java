// Stand-in back end: the job search, job details and the seeker's actions on jobs (see StubServer).
// Table "jobs", one row per job, the keys as provider/postJob sends them: designation, minExp, maxExp, minSalary,
// maxSalary, jobCategory (category id), industry (id), jobDesc, gender, jobType, qualification (education id),
// jobLocation (array of city ids), vacancy, contactName, contactNumber, contactEmail, jobQuestionaireList, isSaveDraft
// (0/1); set by the server: jobId, providerId (the poster's userId), jobStatus ("1" active, "2" closed),
// jobPostDate/jobEndDate ("dd-MM-yyyy"). All values strings except jobLocation, jobQuestionaireList and isSaveDraft.
// Table "applications": {applyId, jobId, userId, applyDate}. "savedJobs": {id, jobId, userId, notifyFrequencyId
// ("0" saved, "1".."3" notified)}. "reviews": {jobId, userId, reviewAction, actionValue}.
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class JobCalls {
    static final int PAGE = 10;
    static final String LINK = "https://www.jobportal.example/JobApp/rest/seeker/jobDetails/";

    interface UserCall {
        Object answer(StubServer.Req r, JsonObject u) throws Exception;
    }

    static void register(StubServer s) {
        s.on("seeker/searchJob", r -> search(s, r));
        s.on("seeker/jobDetails", r -> details(s, r));
        on(s, "seeker/applyJob", (r, u) -> apply(s, r, u));
        on(s, "seeker/saveJob", (r, u) -> save(s, u, str(r.json(), "jobId"), "0"));
        on(s, "seeker/saveJobNotification", (r, u) -> save(s, u, str(r.json(), "jobId"), str(r.json(), "notifyFrequencyId")));
        on(s, "seeker/viewSavedJobs", (r, u) -> list(s, u, "jobs", saved(s, u, true), "You have no saved jobs"));
        on(s, "seeker/viewNotifiedJobs", (r, u) -> list(s, u, "jobs", saved(s, u, false), "You have no job notifications"));
        on(s, "seeker/updateNotifiedJobs", (r, u) -> updateNotified(s, r, u));
        on(s, "seeker/discardSavedJobs", (r, u) -> discard(s, r, u));
        s.on("seeker/getReviews", r -> reasons(s, r.arg(0)));
        on(s, "seeker/addReviews", (r, u) -> review(s, r, u));
        on(s, "seeker/appliedJobDetail", (r, u) -> list(s, u, "jobsResponsesList", applied(s, u), "You have not applied to any job yet"));
        on(s, "seeker/matchedJobs", (r, u) -> list(s, u, "jobs", matching(s, u, true), "No jobs match your profile yet"));
        on(s, "seeker/recommendedJobs", (r, u) -> list(s, u, "jobs", matching(s, u, false), "No recommended jobs yet"));
        AccountCalls.DETAILS.put("userStats/appliedJobs", (sv, u) -> String.valueOf(applied(sv, u).size()));
        AccountCalls.DETAILS.put("userStats/recommendedJobs", (sv, u) -> String.valueOf(matching(sv, u, false).size()));
    }

    /** A call for the signed-in user only. */
    static void on(StubServer s, String pName, UserCall pCall) {
        s.on(pName, r -> {
            JsonObject lUser = AccountCalls.user(s, r);
            return lUser == null ? answer("403", "Session Expired.") : pCall.answer(r, lUser);
        });
    }

    /** Posted jobs open to seekers: active and not a draft. */
    static List<JsonObject> open(StubServer s) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lJob : new ArrayList<>(s.store.table("jobs")))
            if ("1".equals(str(lJob, "jobStatus")) && !"1".equals(str(lJob, "isSaveDraft")))
                lOut.add(lJob);
        return lOut;
    }

    static JsonObject job(StubServer s, String pId) {
        return pId.isEmpty() ? null : s.store.find("jobs", "jobId", pId);
    }

    static double num(JsonObject pRow, String pKey, double pDefault) {
        String lText = str(pRow, pKey).replaceAll("[^0-9.]+", " ").trim();
        return lText.isEmpty() ? pDefault : Double.parseDouble(lText.split(" ")[0]);
    }

    /** The name of a seed entry by id, e.g. name(s, "cities", "cityName", "2"). */
    static String name(StubServer s, String pSeed, String pField, String pId) {
        for (JsonElement lEl : s.store.seed(pSeed))
            if (str(lEl.getAsJsonObject(), "id").equals(pId))
                return str(lEl.getAsJsonObject(), pField);
        return "";
    }

    static List<String> cities(JsonObject pJob) {
        List<String> lOut = new ArrayList<>();
        if (pJob.get("jobLocation") instanceof JsonArray)
            for (JsonElement lEl : pJob.getAsJsonArray("jobLocation"))
                lOut.add(lEl.getAsString());
        return lOut;
    }

    static String places(StubServer s, JsonObject pJob) {
        List<String> lNames = new ArrayList<>();
        for (String lId : cities(pJob))
            lNames.add(name(s, "cities", "cityName", lId));
        return String.join(", ", lNames);
    }

    /** Whether the job's range min..max meets the range the request asks for (absent keys ask for nothing). */
    static boolean meets(JsonObject pJob, String pMin, String pMax, JsonObject pIn, String pInMin, String pInMax) {
        if (!pIn.has(pInMin) && !pIn.has(pInMax))
            return true;
        return num(pJob, pMin, 0) <= num(pIn, pInMax, Double.MAX_VALUE) && num(pJob, pMax, Double.MAX_VALUE) >= num(pIn, pInMin, 0);
    }

    static Object search(StubServer s, StubServer.Req r) throws Exception {
        JsonObject lIn = r.json();
        String lCat = str(lIn, "jobCategory").toLowerCase(), lLoc = str(lIn, "jobLocations");
        List<JsonObject> lFound = new ArrayList<>();
        for (JsonObject lJob : open(s)) {
            String lJobCat = str(lJob, "jobCategory");
            if ((lCat.isEmpty() || lCat.equals(lJobCat) || name(s, "jobCategories", "name", lJobCat).toLowerCase().contains(lCat))
                    && (lLoc.isEmpty() || cities(lJob).contains(lLoc))
                    && meets(lJob, "minExp", "maxExp", lIn, "minExperience", "maxExperience")
                    && meets(lJob, "minSalary", "maxSalary", lIn, "minSalary", "maxSalary"))
                lFound.add(lJob);
        }
        if ("Date".equals(str(lIn, "sortBy")))
            lFound.sort((a, b) -> Long.compare(posted(b), posted(a)));
        int lFrom = ((int) num(lIn, "startLimit", 1) - 1) * PAGE;
        if (lFound.size() <= Math.max(lFrom, 0))
            return answer("202", lFound.isEmpty() ? "No jobs found for your search" : "No more jobs");
        JsonObject lOut = answer("200", "Success");
        lOut.addProperty("searchCount", lFound.size());
        JsonObject lUser = AccountCalls.user(s, r);
        JsonArray lRows = new JsonArray();
        for (JsonObject lJob : lFound.subList(Math.max(lFrom, 0), Math.min(lFrom + PAGE, lFound.size())))
            lRows.add(row(s, lJob, lUser));
        lOut.add("jobsDetails", lRows);
        Map<String, Integer> lCount = new LinkedHashMap<>();
        for (JsonObject lJob : lFound)
            for (String lCity : cities(lJob))
                lCount.merge(lCity, 1, Integer::sum);
        JsonArray lPoints = new JsonArray();
        for (Map.Entry<String, Integer> lEntry : lCount.entrySet()) {
            JsonArray lAt = s.store.seed.getAsJsonObject("cityCoordinates").getAsJsonArray(lEntry.getKey());
            JsonObject lPoint = new JsonObject();
            lPoint.addProperty("location", name(s, "cities", "cityName", lEntry.getKey()));
            lPoint.addProperty("addressLat", lAt == null ? "null" : lAt.get(0).getAsString());
            lPoint.addProperty("addressLong", lAt == null ? "null" : lAt.get(1).getAsString());
            lPoint.addProperty("numberOfJobs", String.valueOf(lEntry.getValue()));
            lPoints.add(lPoint);
        }
        lOut.add("jobCount", lPoints);
        return lOut;
    }

    static long posted(JsonObject pJob) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy").parse(str(pJob, "jobPostDate")).getTime() + (long) num(pJob, "jobId", 0);
        } catch (Exception e) {
            return (long) num(pJob, "jobId", 0);
        }
    }

    static String company(StubServer s, JsonObject pJob) {
        JsonObject lProvider = s.store.find("users", "id", str(pJob, "providerId"));
        return lProvider == null ? "null" : str(lProvider, "companyName");
    }

    static String logo(StubServer s, JsonObject pJob) {
        JsonObject lProvider = s.store.find("users", "id", str(pJob, "providerId"));
        return lProvider == null ? "" : str(lProvider, "profileImage");
    }

    /** The user's saved (pSaved) or notified rows. */
    static List<JsonObject> saved(StubServer s, JsonObject pUser, boolean pSaved) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table("savedJobs")))
            if (str(lRow, "userId").equals(str(pUser, "id")) && "0".equals(str(lRow, "notifyFrequencyId")) == pSaved && job(s, str(lRow, "jobId")) != null)
                lOut.add(lRow);
        return lOut;
    }

    static JsonObject savedRow(StubServer s, JsonObject pUser, String pJobId, boolean pSaved) {
        for (JsonObject lRow : saved(s, pUser, pSaved))
            if (str(lRow, "jobId").equals(pJobId))
                return lRow;
        return null;
    }

    /** A job as the seeker's lists show it. pFrom is the user's row about the job (saved, notified or applied), or null. */
    static JsonObject row(StubServer s, JsonObject pJob, JsonObject pUser, JsonObject... pFrom) {
        String lId = str(pJob, "jobId");
        JsonObject lSaved = pFrom.length > 0 ? pFrom[0] : pUser == null ? null : savedRow(s, pUser, lId, true);
        JsonObject lNotify = pUser == null ? null : savedRow(s, pUser, lId, false);
        JsonObject lOut = new JsonObject();
        lOut.addProperty("jobId", lId);
        lOut.addProperty("jobCategory", name(s, "jobCategories", "name", str(pJob, "jobCategory")));
        lOut.addProperty("companyName", company(s, pJob));
        lOut.addProperty("minExperience", str(pJob, "minExp"));
        lOut.addProperty("maxExperience", str(pJob, "maxExp"));
        lOut.addProperty("experience", str(pJob, "minExp") + "-" + str(pJob, "maxExp") + " Years");
        lOut.addProperty("minSalary", str(pJob, "minSalary"));
        lOut.addProperty("maxSalary", str(pJob, "maxSalary"));
        lOut.addProperty("jobLocation", places(s, pJob));
        lOut.addProperty("vacancies", str(pJob, "vacancy"));
        lOut.addProperty("jobStatus", str(pJob, "jobStatus"));
        lOut.addProperty("jobSavedId", lSaved == null ? "" : str(lSaved, "id"));
        lOut.addProperty("notifyFrequencyId", lNotify == null ? "" : str(lNotify, "notifyFrequencyId"));
        if (lSaved != null && lSaved.has("applyDate"))
            lOut.addProperty("apply_date", str(lSaved, "applyDate"));
        JsonObject lLink = new JsonObject();
        lLink.addProperty("rel", lId);
        lLink.addProperty("href", LINK + lId);
        lOut.add("viewDetails", lLink);
        lOut.addProperty("providerLogoLink", logo(s, pJob));
        return lOut;
    }

    static Object list(StubServer s, JsonObject pUser, String pKey, List<JsonObject> pRows, String pEmpty) {
        if (pRows.isEmpty())
            return answer("202", pEmpty);
        JsonArray lRows = new JsonArray();
        for (JsonObject lRow : pRows)
            lRows.add(lRow.has("jobId") && lRow.has("userId") ? row(s, job(s, str(lRow, "jobId")), pUser, lRow) : row(s, lRow, pUser));
        JsonObject lOut = answer("200", "Success");
        lOut.add(pKey, lRows);
        return lOut;
    }

    static Object details(StubServer s, StubServer.Req r) {
        JsonObject lJob = job(s, r.arg(0));
        if (lJob == null)
            return answer("404", "Job not found");
        JsonObject lUser = AccountCalls.user(s, r);
        JsonObject lOut = answer("200", "Success");
        for (String lKey : new String[]{"jobId", "designation", "minExp", "maxExp", "minSalary", "maxSalary", "contactName", "contactNumber",
                "contactEmail", "jobType", "gender", "jobPostDate", "jobEndDate", "jobStatus"})
            lOut.addProperty(lKey, str(lJob, lKey));
        lOut.addProperty("providerProfileId", str(lJob, "providerId"));
        lOut.addProperty("jobCategory", name(s, "jobCategories", "name", str(lJob, "jobCategory")));
        lOut.addProperty("jobCategoryId", str(lJob, "jobCategory"));
        lOut.addProperty("companyName", company(s, lJob));
        lOut.addProperty("providerLogoLink", logo(s, lJob));
        lOut.addProperty("jobLocation", places(s, lJob));
        lOut.addProperty("jobLocationId", String.valueOf(lJob.get("jobLocation")));
        lOut.addProperty("vacancies", str(lJob, "vacancy"));
        lOut.addProperty("jobDescription", str(lJob, "jobDesc"));
        lOut.addProperty("qualification", name(s, "educations", "educationType", str(lJob, "qualification")));
        lOut.addProperty("industryId", str(lJob, "industry"));
        JsonObject lRating = lUser == null ? null : reviewOf(s, lUser, str(lJob, "jobId"), "1");
        lOut.addProperty("jobRating", lRating == null ? "" : str(lRating, "actionValue"));
        lOut.add("questionaireList", lJob.has("jobQuestionaireList") ? lJob.get("jobQuestionaireList") : new JsonArray());
        return lOut;
    }

    static List<JsonObject> applied(StubServer s, JsonObject pUser) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table("applications")))
            if (str(lRow, "userId").equals(str(pUser, "id")) && job(s, str(lRow, "jobId")) != null)
                lOut.add(lRow);
        return lOut;
    }

    /** How the job meets the seeker's profile: {category, location (current or preferred city), experience}. */
    static boolean[] fit(JsonObject pUser, JsonObject pJob) {
        Set<String> lPlaces = new LinkedHashSet<>(List.of(str(pUser, "preferredLocation").split("[|,]")));
        lPlaces.add(str(pUser, "currentLocationCity"));
        lPlaces.retainAll(cities(pJob));
        double lExp = num(pUser, "totalExp", 0);
        return new boolean[]{str(pUser, "jobCategoryId").equals(str(pJob, "jobCategory")), !lPlaces.isEmpty(),
                num(pJob, "minExp", 0) <= lExp && lExp <= num(pJob, "maxExp", Double.MAX_VALUE)};
    }

    /** Open jobs the seeker has not applied to that fit the profile: all of it (matched) or its category (recommended). */
    static List<JsonObject> matching(StubServer s, JsonObject pUser, boolean pAll) {
        Set<String> lApplied = new LinkedHashSet<>();
        for (JsonObject lRow : applied(s, pUser))
            lApplied.add(str(lRow, "jobId"));
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lJob : open(s))
            if (!lApplied.contains(str(lJob, "jobId")) && fit(pUser, lJob)[0] && (!pAll || fit(pUser, lJob)[1] && fit(pUser, lJob)[2]))
                lOut.add(lJob);
        return lOut;
    }

    static Object apply(StubServer s, StubServer.Req r, JsonObject pUser) {
        String lId = str(r.json(), "job_id");
        JsonObject lJob = job(s, lId);
        if (lJob == null || !open(s).contains(lJob))
            return answer("416", "This job is no longer open for applications");
        List<String> lOthers = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table("applications")))
            if (str(lRow, "jobId").equals(lId)) {
                if (str(lRow, "userId").equals(str(pUser, "id")))
                    return answer("202", "You have already applied for this job");
                lOthers.add(str(lRow, "userId"));
            }
        JsonObject lApply = new JsonObject();
        lApply.addProperty("applyId", s.store.nextId());
        lApply.addProperty("jobId", lId);
        lApply.addProperty("userId", str(pUser, "id"));
        lApply.addProperty("applyDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        s.store.table("applications").add(lApply);
        Set<String> lMine = new LinkedHashSet<>(), lSimilar = new LinkedHashSet<>();
        for (JsonObject lRow : applied(s, pUser))
            lMine.add(str(lRow, "jobId"));
        for (JsonObject lRow : new ArrayList<>(s.store.table("applications")))
            if (lOthers.contains(str(lRow, "userId")) && !lMine.contains(str(lRow, "jobId")))
                lSimilar.add(str(lRow, "jobId"));
        JsonArray lJobs = new JsonArray();
        for (String lOther : lSimilar) {
            JsonObject lSame = job(s, lOther);
            if (!open(s).contains(lSame))
                continue;
            JsonObject lRow = new JsonObject();
            lRow.addProperty("jobId", lOther);
            lRow.addProperty("companyName", company(s, lSame));
            lRow.addProperty("minExp", str(lSame, "minExp"));
            lRow.addProperty("maxExp", str(lSame, "maxExp"));
            lRow.addProperty("jobDescription", str(lSame, "jobDesc"));
            lRow.addProperty("jobLocation", places(s, lSame));
            lJobs.add(lRow);
        }
        int lClose = str(pUser, "education").equals(str(lJob, "qualification")) ? 25 : 0;
        for (boolean lMet : fit(pUser, lJob))
            lClose += lMet ? 25 : 0;
        JsonObject lOut = answer("200", "You have successfully applied for this job");
        lOut.addProperty("peopleAppliedSameJob", String.valueOf(lOthers.size()));
        lOut.addProperty("profileClosetoThisJob", String.valueOf(lClose));
        lOut.add("matchingAppliedJob", lJobs);
        return lOut;
    }

    /** Saves a job (pFrequency "0") or sets its notification frequency ("1" week, "2" two weeks, "3" month). */
    static Object save(StubServer s, JsonObject pUser, String pJobId, String pFrequency) {
        if (job(s, pJobId) == null)
            return answer("404", "Job not found");
        boolean lSave = "0".equals(pFrequency);
        JsonObject lRow = savedRow(s, pUser, pJobId, lSave);
        if (lRow != null && lSave)
            return answer("202", "You have already saved this job");
        if (lRow == null) {
            lRow = new JsonObject();
            lRow.addProperty("id", s.store.nextId());
            lRow.addProperty("jobId", pJobId);
            lRow.addProperty("userId", str(pUser, "id"));
            s.store.table("savedJobs").add(lRow);
        }
        lRow.addProperty("notifyFrequencyId", pFrequency);
        return answer("200", lSave ? "Job saved successfully" : "You will be notified about this job");
    }

    static Object updateNotified(StubServer s, StubServer.Req r, JsonObject pUser) {
        JsonObject lIn = r.json();
        for (JsonObject lRow : saved(s, pUser, false))
            if (str(lRow, "id").equals(str(lIn, "id"))) {
                lRow.addProperty("notifyFrequencyId", str(lIn, "notifyFrequencyId"));
                return answer("200", "Notification frequency updated");
            }
        return answer("404", "Notification not found");
    }

    static Object discard(StubServer s, StubServer.Req r, JsonObject pUser) {
        List<String> lIds = List.of(str(r.json(), "jobIds").split(","));
        List<JsonObject> lGone = new ArrayList<>(saved(s, pUser, true));
        lGone.addAll(saved(s, pUser, false));
        lGone.removeIf(lRow -> !lIds.contains(str(lRow, "id")));
        s.store.table("savedJobs").removeAll(lGone);
        return lGone.isEmpty() ? answer("404", "Job not found") : answer("200", "Job removed successfully");
    }

    /** The review reasons of an action (2 = report) from the seed: a bare array [{id, actionId, actionValues}]. */
    static JsonArray reasons(StubServer s, String pAction) {
        return CommonCalls.filter(s.store.seed("reviewReasons"), "actionId", pAction);
    }

    static JsonObject reviewOf(StubServer s, JsonObject pUser, String pJobId, String pAction) {
        for (JsonObject lRow : new ArrayList<>(s.store.table("reviews")))
            if (str(lRow, "userId").equals(str(pUser, "id")) && str(lRow, "jobId").equals(pJobId) && str(lRow, "reviewAction").equals(pAction))
                return lRow;
        return null;
    }

    /** Keeps the user's rating (action 1, stars) or report (action 2, a reason id) of a job, one of each per user. */
    static Object review(StubServer s, StubServer.Req r, JsonObject pUser) {
        JsonObject lIn = r.json();
        String lJobId = str(lIn, "jobId"), lAction = str(lIn, "reviewAction"), lValue = str(lIn, "actionValue");
        if (job(s, lJobId) == null)
            return answer("404", "Job not found");
        JsonObject lRow = reviewOf(s, pUser, lJobId, lAction);
        if (lRow == null) {
            lRow = new JsonObject();
            lRow.addProperty("jobId", lJobId);
            lRow.addProperty("userId", str(pUser, "id"));
            lRow.addProperty("reviewAction", lAction);
            s.store.table("reviews").add(lRow);
        }
        lRow.addProperty("actionValue", lValue);
        return answer("200", "1".equals(lAction) ? "Thank you for rating this job" : "Thank you, this job has been reported");
    }
}
