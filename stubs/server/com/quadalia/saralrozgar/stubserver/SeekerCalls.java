// Stand-in back end: the seeker's dashboard, profile, documents, job messenger and reports (see StubServer).
// Table "uploads": {doc_id, user_id, upload_type_id (1 resume, 2 photo, 3 voice resume, 4 certificate, 5 ID proof,
//   7 company logo, 8 video/ppt, 9 certificates/awards, 10 ID document), upload_type (its name), uploaded_on
//   ("yyyy-MM-dd HH:mm:ss"), upload_status "1", upload_path (GET-able from this server), fileName, contentType,
//   size, content (the file part's bytes, one ISO-8859-1 char each)}. A photo or logo also sets the user row's profileImage.
// "messengers": {id, seekerId, jobCategory, locations ("1,5"), minSalary, experience, frequency, status}.
// "profileViews" / "contacts": {id, seekerId, providerId, viewDate / contactDate}, written by recordView and
//   recordContact when a provider opens a seeker's details or contacts the seeker.
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the signed-in user's profile updates, document uploads and downloads, job alerts and
 * monthly view and contact statistics from the shared store. It also adds profile strength, the
 * upload list and the view and contact counters to AccountCalls.DETAILS. Uploads are cut out of
 * the raw multipart body and stored whole; every upload or delete recomputes the user's
 * profileImage through image(). Every per-seeker read filters rows by seekerId through mine().
 * Alerts are capped at three per seeker, and their job counts match JobCalls.open jobs by category
 * and city.
 */
public class SeekerCalls {
    static final String[] TYPES = {"", "Resume", "Photo", "Voice Resume", "Certificate", "ID Proof", "", "Company Logo",
            "Video/PPT/PDF", "Certificates/Awards", "ID Document"};
    static final String[] SEEKER_FIELDS = {"fullName", "mobile", "email", "age", "gender", "address", "pinCode", "education", "totalExp",
            "currentState", "currentLocationCity", "preferredLocation", "industryType", "currentSalary", "expectedSalary", "jobCategoryId",
            "currentEmployer", "currentDesignation"};
    static final String[] PROVIDER_FIELDS = {"fullName", "mobile", "email", "address", "pinCode", "companyName", "designation",
            "companyProfile", "companyIndustry", "landlineNumber"};

    static void register(StubServer s) {
        JobCalls.on(s, "user/updateSeeker", (r, u) -> updateSeeker(s, r, u));
        s.on("user/uploadProfile", r -> upload(s, r));
        s.on("uploads", r -> {
            JsonObject lDoc = s.store.find("uploads", "doc_id", r.arg(1));
            return lDoc == null ? Integer.valueOf(404) : new StubServer.Reply(200, new String(str(lDoc, "content").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), str(lDoc, "contentType"));
        });
        s.on("route/api/api/viewUploadedDocs", r -> viewDocs(s, r));
        s.on("route/api/api/deleteUploadedDocs", r -> deleteDoc(s, r));
        JobCalls.on(s, "seeker/myMessengers", (r, u) -> messengers(s, u));
        JobCalls.on(s, "seeker/addMessenger", (r, u) -> saveMessenger(s, r, u, false));
        JobCalls.on(s, "seeker/updateMessenger", (r, u) -> saveMessenger(s, r, u, true));
        JobCalls.on(s, "seeker/deleteMessenger", (r, u) -> {
            JsonObject lRow = messenger(s, u, r.arg(0));
            if (lRow == null)
                return answer("404", "Job messenger not found");
            s.store.table("messengers").remove(lRow);
            return answer("200", "Job messenger deleted successfully");
        });
        JobCalls.on(s, "seeker/messengerJobCount", (r, u) -> messengerCounts(s, u));
        JobCalls.on(s, "seeker/seekerAnalytics", (r, u) -> analytics(s, u));
        JobCalls.on(s, "seeker/recruiterContactedDetailsApp", (r, u) -> months(s, u, "contacts", "contactDate", "recuitersContatced", 12));
        JobCalls.on(s, "user/viewCvDetails", (r, u) -> months(s, u, "profileViews", "viewDate", "viewedProfiles", 6));
        JobCalls.on(s, "user/viewCvCount", (r, u) -> viewCount(s, u));
        AccountCalls.DETAILS.put("profileStrngth", SeekerCalls::strength);
        AccountCalls.DETAILS.put("seekerProfileUploadInfoList", SeekerCalls::uploadInfo);
        AccountCalls.DETAILS.put("userStats/viewedProfile", (sv, u) -> String.valueOf(mine(sv, "profileViews", u).size()));
        AccountCalls.DETAILS.put("userStats/recuitersContatced", (sv, u) -> {
            LinkedHashSet<String> lProviders = new LinkedHashSet<>();
            for (JsonObject lRow : mine(sv, "contacts", u))
                lProviders.add(str(lRow, "providerId"));
            return String.valueOf(lProviders.size());
        });
    }

    /** Records that a provider opened the seeker's details: one row per provider and month, dated by the last view. */
    public static void recordView(StubServer s, JsonObject pProvider, JsonObject pSeeker) {
        int lBefore = s.store.table("profileViews").size();
        record(s, "profileViews", "viewDate", pProvider, pSeeker, true);
        // a newly viewed profile uses one of the package's profile views
        if (s.store.table("profileViews").size() > lBefore)
            pProvider.addProperty("profilesUsed", PackageCalls.num(pProvider, "profilesUsed") + 1);
    }

    /** Records that a provider contacted the seeker (a mail or SMS from the candidate lists). */
    public static void recordContact(StubServer s, JsonObject pProvider, JsonObject pSeeker) {
        record(s, "contacts", "contactDate", pProvider, pSeeker, false);
    }

    static synchronized void record(StubServer s, String pTable, String pDateKey, JsonObject pProvider, JsonObject pSeeker, boolean pOnePerMonth) {
        String lNow = date(new Date());
        JsonObject lRow = null;
        for (JsonObject lOld : mine(s, pTable, pSeeker))
            if (pOnePerMonth && str(lOld, "providerId").equals(str(pProvider, "id")) && str(lOld, pDateKey).startsWith(lNow.substring(0, 7)))
                lRow = lOld;
        if (lRow == null) {
            lRow = new JsonObject();
            lRow.addProperty("id", s.store.nextId());
            lRow.addProperty("seekerId", str(pSeeker, "id"));
            lRow.addProperty("providerId", str(pProvider, "id"));
            s.store.table(pTable).add(lRow);
        }
        lRow.addProperty(pDateKey, lNow);
    }

    static String date(Date pDate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(pDate);
    }

    static List<JsonObject> mine(StubServer s, String pTable, JsonObject pSeeker) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table(pTable)))
            if (str(lRow, "seekerId").equals(str(pSeeker, "id")))
                lOut.add(lRow);
        return lOut;
    }

    /** The share of the profile's fields that are filled, with a resume and a photo (a logo for providers) counting as fields. */
    static String strength(StubServer s, JsonObject pUser) {
        boolean lProvider = "1".equals(str(pUser, "userType"));
        String[] lFields = lProvider ? PROVIDER_FIELDS : SEEKER_FIELDS;
        int lFilled = 0;
        for (String lKey : lFields)
            lFilled += str(pUser, lKey).isEmpty() || str(pUser, lKey).equals("0") ? 0 : 1;
        LinkedHashSet<String> lTypes = new LinkedHashSet<>();
        for (JsonObject lDoc : docs(s, str(pUser, "id"), ""))
            lTypes.add(str(lDoc, "upload_type_id"));
        for (String lType : lProvider ? new String[]{"7"} : new String[]{"1", "2"})
            lFilled += lTypes.contains(lType) ? 1 : 0;
        return String.valueOf(lFilled * 100 / (lFields.length + (lProvider ? 1 : 2)));
    }

    static JsonArray uploadInfo(StubServer s, JsonObject pUser) {
        JsonArray lOut = new JsonArray();
        for (JsonObject lDoc : docs(s, str(pUser, "id"), "")) {
            JsonObject lRow = new JsonObject();
            lRow.addProperty("id", str(lDoc, "doc_id"));
            lRow.addProperty("uploadedOn", str(lDoc, "uploaded_on"));
            lRow.addProperty("uploadPath", str(lDoc, "upload_path"));
            lRow.addProperty("uploadStatus", str(lDoc, "upload_status"));
            lRow.addProperty("uploadType", str(lDoc, "upload_type_id"));
            lRow.addProperty("userId", str(lDoc, "user_id"));
            lRow.addProperty("imagePath", str(lDoc, "upload_path"));
            lOut.add(lRow);
        }
        return lOut;
    }

    static Object updateSeeker(StubServer s, StubServer.Req r, JsonObject pUser) {
        JsonObject lIn = r.json();
        for (String lKey : new String[]{"email", "mobile"}) {
            String lValue = lIn.has("userInfo") ? str(lIn.getAsJsonObject("userInfo"), lKey) : "";
            JsonObject lOther = lValue.isEmpty() ? null : s.store.find("users", lKey, lValue);
            if (lOther != null && lOther != pUser)
                return answer("201", "email".equals(lKey) ? "This email ID is already registered" : "This mobile number is already registered");
        }
        AccountCalls.merge(pUser, lIn, "seekerProfileInfo");
        return answer("200", "Profile updated successfully");
    }

    /** The user's documents of one type ("" for all), in upload order. */
    static List<JsonObject> docs(StubServer s, String pUserId, String pType) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lDoc : new ArrayList<>(s.store.table("uploads")))
            if (str(lDoc, "user_id").equals(pUserId) && (pType.isEmpty() || str(lDoc, "upload_type_id").equals(pType)))
                lOut.add(lDoc);
        return lOut;
    }

    /** Keeps the multipart "file" part of user/uploadProfile/<type>. */
    static Object upload(StubServer s, StubServer.Req r) {
        JsonObject lUser = AccountCalls.user(s, r);
        if (lUser == null)
            return answer("403", "Session Expired.");
        int lType = r.arg(0).matches("\\d{1,2}") ? Integer.parseInt(r.arg(0)) : 0;
        if (lType < 1 || lType >= TYPES.length || TYPES[lType].isEmpty())
            return answer("400", "Unknown document type");
        String lTypeId = String.valueOf(lType);
        if ((lType == 4 || lType == 8 || lType == 9) && docs(s, str(lUser, "id"), lTypeId).size() >= 5)
            return answer("409", "Limit Exceeded please delete some before uploading the new one");
        Matcher lBoundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
        JsonObject lDoc = null;
        if (lBoundary.find())
            for (String lPart : new String(r.raw, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(lBoundary.group(1)))) {
                Matcher lHead = Pattern.compile("(?s)^\\r\\n(.*?)\\r\\n\\r\\n(.*)\\r\\n$").matcher(lPart);
                Matcher lName = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(lPart);
                if (!lHead.find() || !lName.find())
                    continue;
                Matcher lMime = Pattern.compile("(?i)Content-Type: *([^\\r\\n]+)").matcher(lHead.group(1));
                lDoc = new JsonObject();
                lDoc.addProperty("fileName", new String(lName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                lDoc.addProperty("contentType", lMime.find() ? lMime.group(1).trim() : "application/octet-stream");
                lDoc.addProperty("content", lHead.group(2));
                lDoc.addProperty("size", lHead.group(2).length());
            }
        if (lDoc == null)
            return answer("400", "No file received");
        String lId = s.store.nextId();
        lDoc.addProperty("doc_id", lId);
        lDoc.addProperty("user_id", str(lUser, "id"));
        lDoc.addProperty("upload_type_id", lTypeId);
        lDoc.addProperty("upload_type", TYPES[lType]);
        lDoc.addProperty("uploaded_on", date(new Date()));
        lDoc.addProperty("upload_status", "1");
        lDoc.addProperty("upload_path", "http://" + r.header("Host") + "/uploads/" + str(lUser, "id") + "/" + lId + "/" + str(lDoc, "fileName"));
        s.store.table("uploads").add(lDoc);
        image(s, lUser);
        return answer("200", "File uploaded successfully");
    }

    /** Keeps the user row's profileImage at the last photo (seeker) or logo (provider). */
    static void image(StubServer s, JsonObject pUser) {
        List<JsonObject> lImages = docs(s, str(pUser, "id"), "1".equals(str(pUser, "userType")) ? "7" : "2");
        if (lImages.isEmpty())
            pUser.remove("profileImage");
        else
            pUser.addProperty("profileImage", str(lImages.get(lImages.size() - 1), "upload_path"));
    }

    static JsonObject srv(String pCode, String pText) {
        JsonObject lOut = new JsonObject(), lSrv = new JsonObject();
        lSrv.addProperty("reponceCode", pCode);
        lSrv.addProperty("reponceDescription", pText);
        lOut.add("srvResponce", lSrv);
        return lOut;
    }

    static Object viewDocs(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        List<JsonObject> lDocs = docs(s, str(lIn, "user_id"), str(lIn, "upload_type"));
        if (lDocs.isEmpty())
            return srv("204", "No documents uploaded");
        JsonObject lOut = srv("200", "Success");
        JsonArray lRows = new JsonArray();
        for (JsonObject lDoc : lDocs) {
            JsonObject lRow = new JsonObject();
            for (String lKey : new String[]{"doc_id", "user_id", "upload_type_id", "upload_status"})
                lRow.addProperty(lKey, Integer.parseInt(str(lDoc, lKey)));
            for (String lKey : new String[]{"upload_type", "uploaded_on", "upload_path"})
                lRow.addProperty(lKey, str(lDoc, lKey));
            lRows.add(lRow);
        }
        lOut.add("docs", lRows);
        return lOut;
    }

    static Object deleteDoc(StubServer s, StubServer.Req r) {
        JsonObject lIn = r.json();
        for (JsonObject lDoc : docs(s, str(lIn, "user_id"), ""))
            if (str(lDoc, "doc_id").equals(str(lIn, "doc_id"))) {
                s.store.table("uploads").remove(lDoc);
                JsonObject lUser = s.store.find("users", "id", str(lIn, "user_id"));
                if (lUser != null)
                    image(s, lUser);
                return srv("200", "Document deleted successfully");
            }
        return srv("404", "Document not found");
    }

    static JsonObject messenger(StubServer s, JsonObject pUser, String pId) {
        for (JsonObject lRow : mine(s, "messengers", pUser))
            if (str(lRow, "id").equals(pId))
                return lRow;
        return null;
    }

    static Object messengers(StubServer s, JsonObject pUser) {
        JsonArray lRows = new JsonArray();
        for (JsonObject lRow : mine(s, "messengers", pUser)) {
            JsonObject lOut = lRow.deepCopy();
            List<String> lNames = new ArrayList<>();
            for (String lCity : str(lRow, "locations").split(","))
                lNames.add(JobCalls.name(s, "cities", "cityName", lCity));
            lOut.addProperty("jobCategoryName", JobCalls.name(s, "jobCategories", "name", str(lRow, "jobCategory")));
            lOut.addProperty("jobLocation", String.join(",", lNames));
            lOut.addProperty("jobStatus", str(lRow, "status"));
            lRows.add(lOut);
        }
        JsonObject lOut = answer("200", lRows.size() == 0 ? "You have no job messenger yet" : "Success");
        lOut.add("messengers", lRows);
        return lOut;
    }

    /** Adds (or, with pUpdate, changes) a job alert: a category, up to three locations; three alerts at most. */
    static Object saveMessenger(StubServer s, StubServer.Req r, JsonObject pUser, boolean pUpdate) {
        JsonObject lIn = r.json();
        JsonObject lRow = pUpdate ? messenger(s, pUser, str(lIn, "id")) : new JsonObject();
        if (lRow == null)
            return answer("404", "Job messenger not found");
        if (!pUpdate && mine(s, "messengers", pUser).size() >= 3)
            return answer("409", "You can add only 3 job messengers");
        if (str(lIn, "jobCategory").matches("0?") || str(lIn, "locations").isEmpty())
            return answer("400", "Please select the job category and locations");
        if (!pUpdate) {
            lRow.addProperty("id", s.store.nextId());
            lRow.addProperty("seekerId", str(pUser, "id"));
            s.store.table("messengers").add(lRow);
        }
        for (String lKey : new String[]{"jobCategory", "locations", "experience", "frequency", "status"})
            lRow.addProperty(lKey, str(lIn, lKey));
        lRow.addProperty("minSalary", String.valueOf((long) JobCalls.num(lIn, "minSalary", 0)));
        return answer("200", pUpdate ? "Job messenger updated successfully" : "Job messenger added successfully");
    }

    /** Per alert (in the order of myMessengers) the open jobs of its category in each of its locations. */
    static Object messengerCounts(StubServer s, JsonObject pUser) {
        JsonArray lJobs = new JsonArray();
        for (JsonObject lRow : mine(s, "messengers", pUser)) {
            JsonArray lCounts = new JsonArray();
            for (String lCity : str(lRow, "locations").split(",")) {
                int lCount = 0;
                for (JsonObject lJob : JobCalls.open(s))
                    lCount += str(lJob, "jobCategory").equals(str(lRow, "jobCategory")) && JobCalls.cities(lJob).contains(lCity) ? 1 : 0;
                JsonObject lCountRow = new JsonObject();
                lCountRow.addProperty("jobLocation", lCity);
                lCountRow.addProperty("jobCount", String.valueOf(lCount));
                lCountRow.addProperty("jobLocationName", JobCalls.name(s, "cities", "cityName", lCity));
                lCounts.add(lCountRow);
            }
            JsonObject lOut = new JsonObject();
            lOut.addProperty("jobCategory", str(lRow, "jobCategory"));
            lOut.add("jobCount", lCounts);
            lJobs.add(lOut);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("jobs", lJobs);
        return lOut;
    }

    /** The highest salary offered by open jobs (of the user's category, if any) per years of experience asked, most first. */
    static Object analytics(StubServer s, JsonObject pUser) {
        Map<Integer, Long> lMax = new TreeMap<>((a, b) -> b - a);
        for (JsonObject lJob : JobCalls.open(s))
            if (str(pUser, "jobCategoryId").isEmpty() || str(pUser, "jobCategoryId").equals(str(lJob, "jobCategory")))
                lMax.merge((int) JobCalls.num(lJob, "minExp", 0), (long) JobCalls.num(lJob, "maxSalary", 0), Math::max);
        if (lMax.isEmpty())
            return answer("204", "No jobs to analyse yet");
        JsonArray lRows = new JsonArray();
        for (Map.Entry<Integer, Long> lEntry : lMax.entrySet()) {
            JsonObject lRow = new JsonObject();
            lRow.addProperty("experience", String.valueOf(lEntry.getKey()));
            lRow.addProperty("maxSalary", String.valueOf(lEntry.getValue()));
            lRows.add(lRow);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.add("analytics", lRows);
        return lOut;
    }

    /** The full English month names of the last pCount months, the latest first, keyed by "yyyy-MM". */
    static Map<String, String> lastMonths(int pCount) {
        Map<String, String> lOut = new LinkedHashMap<>();
        Calendar lCal = Calendar.getInstance();
        for (int i = 0; i < pCount; i++, lCal.add(Calendar.MONTH, -1))
            lOut.put(new SimpleDateFormat("yyyy-MM").format(lCal.getTime()), new SimpleDateFormat("MMMM", Locale.ENGLISH).format(lCal.getTime()));
        return lOut;
    }

    /** A provider's row as the viewed-profile and recruiter lists show it. */
    static JsonObject providerRow(StubServer s, JsonObject pRow, String pDateKey) {
        JsonObject lProvider = s.store.find("users", "id", str(pRow, "providerId"));
        if (lProvider == null)
            lProvider = new JsonObject();
        JsonObject lOut = new JsonObject();
        lOut.addProperty("id", Integer.parseInt(str(pRow, "id")));
        lOut.addProperty("seekerProfileId", Integer.parseInt(str(pRow, "seekerId")));
        lOut.addProperty("providerProfileId", Integer.parseInt(str(pRow, "providerId")));
        lOut.addProperty(pDateKey, str(pRow, pDateKey));
        lOut.addProperty("viewStatus", 1);
        lOut.addProperty("downloadStatus", "0");
        lOut.addProperty("notifyStatus", "0");
        lOut.addProperty("companyName", str(lProvider, "companyName"));
        String lCity = JobCalls.name(s, "cities", "cityName", str(lProvider, "city"));
        lOut.addProperty("providerLocation", lCity.isEmpty() ? str(lProvider, "address") : lCity);
        lOut.addProperty("providerLogo", str(lProvider, "profileImage"));
        JsonElement lAt = s.store.seed.getAsJsonObject("cityCoordinates").get(str(lProvider, "city"));
        lOut.add("addressLat", lAt == null ? JsonNull.INSTANCE : lAt.getAsJsonArray().get(0));
        lOut.add("addressLong", lAt == null ? JsonNull.INSTANCE : lAt.getAsJsonArray().get(1));
        return lOut;
    }

    /** The seeker's views or contacts of the last pCount months, one entry per month that has any, the latest first. */
    static Object months(StubServer s, JsonObject pUser, String pTable, String pDateKey, String pListKey, int pCount) {
        JsonArray lMonths = new JsonArray();
        for (Map.Entry<String, String> lMonth : lastMonths(pCount).entrySet()) {
            JsonArray lRows = new JsonArray();
            for (JsonObject lRow : mine(s, pTable, pUser))
                if (str(lRow, pDateKey).startsWith(lMonth.getKey()))
                    lRows.add(providerRow(s, lRow, pDateKey));
            if (lRows.size() == 0)
                continue;
            JsonObject lOut = new JsonObject();
            lOut.addProperty("month", lMonth.getValue());
            lOut.add("viewedProfile", lRows);
            lMonths.add(lOut);
        }
        boolean lViews = "profileViews".equals(pTable);
        if (lViews && lMonths.size() == 0)
            return answer("204", "No one has viewed your profile yet");
        JsonObject lOut = answer("200", lMonths.size() == 0 ? "No recruiter has contacted you yet" : "Success");
        lOut.add(pListKey, lMonths);
        return lOut;
    }

    /** Views per month over the last six months, the oldest first, and their total. */
    static Object viewCount(StubServer s, JsonObject pUser) {
        List<JsonObject> lViews = mine(s, "profileViews", pUser);
        List<Map.Entry<String, String>> lMonths = new ArrayList<>(lastMonths(6).entrySet());
        JsonArray lRows = new JsonArray();
        int lTotal = 0;
        for (int i = lMonths.size() - 1; i >= 0; i--) {
            int lCount = 0;
            for (JsonObject lView : lViews)
                lCount += str(lView, "viewDate").startsWith(lMonths.get(i).getKey()) ? 1 : 0;
            lTotal += lCount;
            JsonObject lRow = new JsonObject();
            lRow.addProperty("month", lMonths.get(i).getValue());
            lRow.addProperty("viewCount", String.valueOf(lCount));
            lRow.addProperty("viewData", lMonths.get(i).getKey());
            lRows.add(lRow);
        }
        if (lTotal == 0)
            return answer("204", "No one has viewed your profile yet");
        JsonObject lOut = answer("200", "Success");
        lOut.addProperty("totalViewCount", String.valueOf(lTotal));
        lOut.add("viewMonthlyCounts", lRows);
        return lOut;
    }
}
