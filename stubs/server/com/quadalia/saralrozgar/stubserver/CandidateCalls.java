// Stand-in back end: the provider's candidate search, saved searches, folders, messages and sub-users (see StubServer).
// Candidates are the seekers of AccountCalls' users table (userType "2", tempRegId "0"), matched on their profile:
//   jobCategoryId, currentLocationCity or preferredLocation ("1|5"), totalExp, expectedSalary. A category or a location
//   may be sent as an id or as a name.
// "savedSearches": {id, userId, searchName, searchDesc, jobCategories, locations, minExp, maxExp, minSalary, maxSalary,
//   educationId, isVerified, hasAttachment, addedOn, lastExecute}. "folders": {folderId (int), userId, folderName,
//   createDate, members (array of seeker ids)}. "templates": {id (int), userId, tmpt_type, tmpt_used_by, tmpt_name,
//   tmpt_subject, tmpt_body}.
// Sub-users are users rows made by user/tempRegistration with userType "3" job posting, "4" database, "5" both; this
//   file adds parentId (the signed-in provider), roles and added_on, and marks them finished (tempRegId "0").
package com.quadalia.saralrozgar.stubserver;

import static com.quadalia.saralrozgar.stubserver.AccountCalls.answer;
import static com.quadalia.saralrozgar.stubserver.AccountCalls.str;
import static com.quadalia.saralrozgar.stubserver.JobCalls.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CandidateCalls {
    static final String[] SEARCH_KEYS = {"searchName", "searchDesc", "jobCategories", "locations", "minExp", "maxExp", "minSalary",
            "maxSalary", "educationId", "isVerified", "hasAttachment"};

    static void register(StubServer s) {
        JobCalls.on(s, "provider/searchCandidates", (r, u) -> search(s, r.json()));
        JobCalls.on(s, "provider/savedSearch", (r, u) -> saveSearch(s, r.json(), u));
        JobCalls.on(s, "provider/showSavedSearch", (r, u) -> list("Success", mine(s, "savedSearches", u)));
        JobCalls.on(s, "provider/getSavedSearchData", (r, u) -> {
            JsonObject lRow = own(s, "savedSearches", "id", r.arg(0), u);
            if (lRow == null)
                return answer("404", "Saved search not found");
            lRow.addProperty("lastExecute", ProviderCalls.date(0));
            List<JsonObject> lFound = candidates(s, str(lRow, "jobCategories"), str(lRow, "locations"), range(lRow, "minExp", "maxExp"),
                    range(lRow, "minSalary", "maxSalary"));
            JsonArray lRows = new JsonArray();
            for (JsonObject lSeeker : lFound)
                lRows.add(row(s, lSeeker, lFound.size()));
            return list("Success", lRows);
        });
        JobCalls.on(s, "provider/updateSavedSearch", (r, u) -> {
            JsonObject lIn = r.json(), lRow = own(s, "savedSearches", "id", str(lIn, "id"), u);
            if (lRow == null)
                return answer("404", "Saved search not found");
            if (str(lIn, "searchName").trim().isEmpty() || str(lIn, "searchDesc").trim().isEmpty())
                return answer("400", "Please enter the search name and description");
            lRow.addProperty("searchName", str(lIn, "searchName").trim());
            lRow.addProperty("searchDesc", str(lIn, "searchDesc").trim());
            return answer("200", "Saved search updated");
        });
        JobCalls.on(s, "provider/deleteSavedSearch", (r, u) -> remove(s, "savedSearches", own(s, "savedSearches", "id", r.arg(0), u), "Saved search deleted"));
        JobCalls.on(s, "provider/showFolders", (r, u) -> {
            JsonArray lRows = new JsonArray();
            for (JsonObject lFolder : mine(s, "folders", u)) {
                JsonObject lOut = lFolder.deepCopy();
                lOut.remove("members");
                lOut.addProperty("dataCount", lFolder.getAsJsonArray("members").size());
                lRows.add(lOut);
            }
            return list("Success", lRows);
        });
        JobCalls.on(s, "provider/manageFolder", (r, u) -> manageFolder(s, r.json(), u));
        JobCalls.on(s, "provider/addToFolder", (r, u) -> addToFolder(s, r.json(), u));
        s.on("route/api/template/TemplateList", r -> php(s, r, (lIn, u) -> {
            JsonArray lRows = new JsonArray();
            for (JsonObject lTemplate : mine(s, "templates", u)) {
                JsonObject lRow = new JsonObject();
                lRow.addProperty("id", lTemplate.get("id").getAsInt());
                lRow.addProperty("template name", str(lTemplate, "tmpt_name"));
                lRows.add(lRow);
            }
            if (lRows.size() == 0)
                return phpAnswer("404", "No templates found");
            JsonObject lOut = phpAnswer("200", "Success");
            lOut.add("List", lRows);
            return lOut;
        }));
        s.on("route/api/template/ViewTemplate", r -> php(s, r, (lIn, u) -> {
            JsonObject lTemplate = own(s, "templates", "id", str(lIn, "temt_id"), u);
            if (lTemplate == null)
                return phpAnswer("404", "Template not found");
            JsonArray lRows = new JsonArray();
            lRows.add(lTemplate.deepCopy());
            JsonObject lOut = phpAnswer("200", "Success");
            lOut.add("view", lRows);
            return lOut;
        }));
        s.on("route/api/template/NewTemplate", r -> php(s, r, (lIn, u) -> {
            if (str(lIn, "name").trim().isEmpty() || str(lIn, "Subject").trim().isEmpty() || str(lIn, "Body").trim().isEmpty())
                return phpAnswer("400", "Please enter the name, subject and message");
            JsonObject lRow = new JsonObject();
            lRow.addProperty("id", Integer.parseInt(s.store.nextId()));
            lRow.addProperty("userId", str(u, "id"));
            lRow.addProperty("tmpt_type", "Email");
            lRow.addProperty("tmpt_used_by", str(u, "fullName"));
            lRow.addProperty("tmpt_name", str(lIn, "name").trim());
            lRow.addProperty("tmpt_subject", str(lIn, "Subject").trim());
            lRow.addProperty("tmpt_body", str(lIn, "Body").trim());
            s.store.table("templates").add(lRow);
            JsonObject lOut = phpAnswer("200", "Success");
            lOut.addProperty("msg", "Template saved");
            return lOut;
        }));
        JobCalls.on(s, "common/sendSmsEmail", (r, u) -> send(s, r.json(), u));
        s.on("user/tempRegistration", r -> {
            JsonObject lIn = r.json(), lParent = AccountCalls.user(s, r);
            boolean lSub = str(lIn, "userType").matches("[345]");
            if (lSub && (lParent == null || !"1".equals(str(lParent, "userType"))))
                return answer("403", "Session Expired.");
            if (lSub && subUsers(s, lParent).size() >= 4)
                return answer("201", "You can not add more users");
            JsonObject lOut = (JsonObject) AccountCalls.tempRegistration(s, r);
            JsonObject lRow = s.store.find("users", "id", str(lOut, "userId"));
            if (lSub && lRow != null) {
                lRow.addProperty("parentId", str(lParent, "id"));
                lRow.addProperty("roles", str(lIn, "roles"));
                lRow.addProperty("added_on", ProviderCalls.date(0));
                lRow.addProperty("tempRegId", "0");
                lRow.addProperty("companyName", str(lParent, "companyName"));
                lOut.addProperty("responseString", "User added successfully");
            }
            return lOut;
        });
        JobCalls.on(s, "user/getSubUsers", (r, u) -> {
            JsonArray lRows = new JsonArray();
            for (JsonObject lSub : subUsers(s, u)) {
                JsonObject lRow = new JsonObject();
                lRow.addProperty("id", str(lSub, "id"));
                lRow.addProperty("userId", str(u, "id"));
                lRow.addProperty("fullName", str(lSub, "fullName"));
                lRow.addProperty("emailId", str(lSub, "email"));
                lRow.addProperty("mobileNumber", str(lSub, "mobile"));
                lRow.addProperty("userType", str(lSub, "userType"));
                lRow.addProperty("roles", lSub.has("roles") ? str(lSub, "roles") : "null");
                lRow.addProperty("password", "");
                lRow.addProperty("added_on", str(lSub, "added_on"));
                lRows.add(lRow);
            }
            return list("Success", lRows);
        });
        JobCalls.on(s, "user/updateSubUser", (r, u) -> {
            JsonObject lIn = r.json(), lSub = sub(s, u, str(lIn, "id"));
            if (lSub == null)
                return answer("404", "User not found");
            if (!str(lIn, "userType").matches("[345]") || str(lIn, "fullName").trim().isEmpty())
                return answer("400", "Please enter the name and what the user is authorized to");
            lSub.addProperty("userType", str(lIn, "userType"));
            lSub.addProperty("fullName", str(lIn, "fullName").trim());
            return answer("200", "User updated successfully");
        });
        JobCalls.on(s, "user/deleteSubUser", (r, u) -> remove(s, "users", sub(s, u, r.arg(0)), "User deleted successfully"));
        JobCalls.on(s, "common/accountHistoryApp", (r, u) -> {
            JsonObject lOut = new JsonObject();
            lOut.addProperty("responseStatus", 200);
            lOut.addProperty("responseString", "Success");
            int lViewed = 0;
            for (JsonObject lView : new ArrayList<>(s.store.table("profileViews")))
                lViewed += str(lView, "providerId").equals(str(u, "id")) ? 1 : 0;
            lOut.addProperty("viewedProfiles", lViewed);
            lOut.addProperty("remainProfiles", Math.max(PackageCalls.remainProfiles(u), 0));
            lOut.addProperty("jobPosted", ProviderCalls.jobs(s, u, false).size());
            lOut.addProperty("remainPosting", Math.max(ProviderCalls.remaining(s, u), 0));
            JsonObject lPack = PackageCalls.pack(s, str(u, "packId"));
            lOut.addProperty("packName", str(u, "packName"));
            lOut.addProperty("packDescription", lPack == null ? "" : str(lPack, "packDesc"));
            lOut.addProperty("issuedOn", str(u, "activationDate"));
            lOut.addProperty("validity", str(u, "validityDate"));
            return lOut;
        });
    }

    /** A min..max range from the row's two keys as [min, max]; an absent bound is open. */
    static double[] range(JsonObject pRow, String pMin, String pMax) {
        return new double[]{num(pRow, pMin, 0), num(pRow, pMax, Double.MAX_VALUE)};
    }

    /** The id of a seed entry given as its id or its name ("" when it is none of them). */
    static String id(StubServer s, String pSeed, String pField, String pValue) {
        for (JsonElement lEl : s.store.seed(pSeed))
            if (str(lEl.getAsJsonObject(), "id").equals(pValue.trim()) || str(lEl.getAsJsonObject(), pField).equalsIgnoreCase(pValue.trim()))
                return str(lEl.getAsJsonObject(), "id");
        return "";
    }

    /** Seekers with a finished profile that meet the category, location, experience and expected salary asked for. */
    static List<JsonObject> candidates(StubServer s, String pCategory, String pLocation, double[] pExp, double[] pSalary) {
        String lCat = pCategory.trim().isEmpty() || "-1".equals(pCategory) ? null : id(s, "jobCategories", "name", pCategory);
        String lLoc = pLocation.trim().isEmpty() || "-1".equals(pLocation) ? null : id(s, "cities", "cityName", pLocation);
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lUser : new ArrayList<>(s.store.table("users"))) {
            List<String> lPlaces = new ArrayList<>(List.of(str(lUser, "preferredLocation").split("[|,]")));
            lPlaces.add(str(lUser, "currentLocationCity"));
            double lExp = num(lUser, "totalExp", 0), lSalary = num(lUser, "expectedSalary", 0);
            if ("2".equals(str(lUser, "userType")) && "0".equals(str(lUser, "tempRegId")) && (lCat == null || lCat.equals(str(lUser, "jobCategoryId")))
                    && (lLoc == null || lPlaces.contains(lLoc)) && pExp[0] <= lExp && lExp <= pExp[1] && pSalary[0] <= lSalary && lSalary <= pSalary[1])
                lOut.add(lUser);
        }
        return lOut;
    }

    /** A seeker as the candidate lists read it. */
    static JsonObject row(StubServer s, JsonObject pSeeker, int pTotal) {
        List<String> lPlaces = new ArrayList<>();
        for (String lCity : str(pSeeker, "preferredLocation").split("[|,]"))
            if (!lCity.trim().isEmpty())
                lPlaces.add(JobCalls.name(s, "cities", "cityName", lCity.trim()));
        JsonObject lRow = new JsonObject();
        lRow.addProperty("userId", str(pSeeker, "id"));
        lRow.addProperty("fullName", str(pSeeker, "fullName"));
        lRow.addProperty("contact", str(pSeeker, "mobile"));
        lRow.addProperty("email", str(pSeeker, "email"));
        lRow.addProperty("education", JobCalls.name(s, "educations", "educationType", str(pSeeker, "education")));
        lRow.addProperty("jobCategory", JobCalls.name(s, "jobCategories", "name", str(pSeeker, "jobCategoryId")));
        lRow.addProperty("jobLocation", JobCalls.name(s, "cities", "cityName", str(pSeeker, "currentLocationCity")));
        lRow.addProperty("preferredLocation", lPlaces.isEmpty() ? "null" : String.join(", ", lPlaces));
        lRow.addProperty("minExperience", str(pSeeker, "totalExp"));
        lRow.addProperty("maxExperience", str(pSeeker, "totalExp"));
        lRow.addProperty("minSalary", str(pSeeker, "currentSalary"));
        lRow.addProperty("maxSalary", str(pSeeker, "expectedSalary"));
        lRow.addProperty("status", "1");
        lRow.addProperty("candidateStatus", "1");
        lRow.addProperty("totalCount", String.valueOf(pTotal));
        lRow.addProperty("profileImage", str(pSeeker, "profileImage"));
        return lRow;
    }

    /** One page of the seekers found, newest first for sortBy "Date", with the count per current city for the map. */
    static Object search(StubServer s, JsonObject pIn) {
        List<JsonObject> lFound = candidates(s, str(pIn, "jobCategory"), str(pIn, "jobLocations"), range(pIn, "minExperience", "maxExperience"),
                range(pIn, "minSalary", "maxSalary"));
        if ("Date".equals(str(pIn, "sortBy")))
            lFound.sort((a, b) -> Double.compare(num(b, "id", 0), num(a, "id", 0)));
        int lFrom = Math.max(((int) num(pIn, "startLimit", 1) - 1) * JobCalls.PAGE, 0);
        if (lFound.size() <= lFrom)
            return answer("202", lFound.isEmpty() ? "No candidates found for your search" : "No more candidates");
        JsonArray lRows = new JsonArray();
        for (JsonObject lSeeker : lFound.subList(lFrom, Math.min(lFrom + JobCalls.PAGE, lFound.size())))
            lRows.add(row(s, lSeeker, lFound.size()));
        Map<String, Integer> lCount = new LinkedHashMap<>();
        for (JsonObject lSeeker : lFound)
            lCount.merge(str(lSeeker, "currentLocationCity"), 1, Integer::sum);
        JsonArray lPoints = new JsonArray();
        for (Map.Entry<String, Integer> lEntry : lCount.entrySet()) {
            JsonArray lAt = s.store.seed.getAsJsonObject("cityCoordinates").getAsJsonArray(lEntry.getKey());
            JsonObject lPoint = new JsonObject();
            lPoint.addProperty("location", JobCalls.name(s, "cities", "cityName", lEntry.getKey()));
            lPoint.addProperty("addressLat", lAt == null ? "null" : lAt.get(0).getAsString());
            lPoint.addProperty("addressLong", lAt == null ? "null" : lAt.get(1).getAsString());
            lPoint.addProperty("numberOfSeekers", String.valueOf(lEntry.getValue()));
            lPoints.add(lPoint);
        }
        JsonObject lOut = answer("200", "Success");
        lOut.addProperty("searchCount", lFound.size());
        lOut.add("seekerDetails", lRows);
        lOut.add("seekersCount", lPoints);
        return lOut;
    }

    static Object saveSearch(StubServer s, JsonObject pIn, JsonObject pUser) {
        if (str(pIn, "searchName").trim().isEmpty() || str(pIn, "searchDesc").trim().isEmpty())
            return answer("400", "Please enter the search name and description");
        for (JsonObject lOld : mine(s, "savedSearches", pUser))
            if (str(lOld, "searchName").equalsIgnoreCase(str(pIn, "searchName").trim()))
                return answer("201", "A saved search with this name already exists");
        JsonObject lRow = new JsonObject();
        lRow.addProperty("id", s.store.nextId());
        lRow.addProperty("userId", str(pUser, "id"));
        for (String lKey : SEARCH_KEYS)
            lRow.addProperty(lKey, str(pIn, lKey).trim());
        lRow.addProperty("addedOn", ProviderCalls.date(0));
        lRow.addProperty("lastExecute", "");
        s.store.table("savedSearches").add(lRow);
        return answer("200", "Search saved successfully");
    }

    /** folderAction 1 creates a folder, 2 renames one, 3 deletes one. */
    static synchronized Object manageFolder(StubServer s, JsonObject pIn, JsonObject pUser) {
        int lAction = (int) num(pIn, "folderAction", 0);
        String lName = str(pIn, "folderName").trim();
        JsonObject lFolder = lAction == 1 ? null : own(s, "folders", "folderId", str(pIn, "folderId"), pUser);
        if (lAction != 1 && lFolder == null || lAction < 1 || lAction > 3)
            return answer("404", "Folder not found");
        if (lAction == 3)
            return remove(s, "folders", lFolder, "Folder deleted successfully");
        if (!lName.matches("[A-Za-z0-9].*"))
            return answer("400", "Please enter a folder name");
        for (JsonObject lOld : mine(s, "folders", pUser))
            if (lOld != lFolder && str(lOld, "folderName").equalsIgnoreCase(lName))
                return answer("201", "A folder with this name already exists");
        if (lAction == 1) {
            lFolder = new JsonObject();
            lFolder.addProperty("folderId", Integer.parseInt(s.store.nextId()));
            lFolder.addProperty("userId", str(pUser, "id"));
            lFolder.addProperty("createDate", ProviderCalls.date(0));
            lFolder.add("members", new JsonArray());
            s.store.table("folders").add(lFolder);
        }
        lFolder.addProperty("folderName", lName);
        return answer("200", lAction == 1 ? "Folder created successfully" : "Folder renamed successfully");
    }

    /** Adds the seekers not yet in the folder and answers how many were added. */
    static synchronized Object addToFolder(StubServer s, JsonObject pIn, JsonObject pUser) {
        JsonObject lFolder = pIn.has("folderManager") ? own(s, "folders", "folderId", str(pIn.getAsJsonObject("folderManager"), "id"), pUser) : null;
        if (lFolder == null)
            return answer("404", "Please select Folder");
        JsonArray lMembers = lFolder.getAsJsonArray("members");
        int lAdded = 0;
        if (pIn.get("savedUserId") instanceof JsonArray)
            for (JsonElement lId : pIn.getAsJsonArray("savedUserId")) {
                JsonObject lSeeker = s.store.find("users", "id", lId.getAsString());
                if (lSeeker != null && "2".equals(str(lSeeker, "userType")) && !lMembers.contains(lId)) {
                    lMembers.add(lId.getAsString());
                    lAdded++;
                }
            }
        if (lAdded == 0)
            return answer("201", "The selected profiles are already in this folder");
        JsonObject lOut = answer("200", "Success");
        lOut.addProperty("recordsCount", String.valueOf(lAdded));
        return lOut;
    }

    /** receiverType "2" texts each number; "1" mails each address, into the inbox of a registered user. */
    /** The app sends SMS (receiverType 2) through this call; each goes to the outbox and counts as a contact. */
    static Object send(StubServer s, JsonObject pIn, JsonObject pUser) {
        String lBody = str(pIn, "messageBody").trim();
        List<String> lTo = new ArrayList<>();
        for (String lOne : str(pIn, "messageReceiver").split(","))
            if (lOne.trim().matches("\\d{10}"))
                lTo.add(lOne.trim());
        if (lTo.isEmpty() || lBody.isEmpty())
            return answer("400", lTo.isEmpty() ? "Please select a candidate" : "Please enter the message");
        for (String lOne : lTo) {
            s.store.send(lOne, "SMS", lBody);
            JsonObject lSeeker = s.store.find("users", "mobile", lOne);
            if (lSeeker != null)
                SeekerCalls.recordContact(s, pUser, lSeeker);
        }
        return answer("200", "SMS sent successfully");
    }

    static List<JsonObject> subUsers(StubServer s, JsonObject pParent) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lUser : new ArrayList<>(s.store.table("users")))
            if (str(lUser, "parentId").equals(str(pParent, "id")))
                lOut.add(lUser);
        return lOut;
    }

    static JsonObject sub(StubServer s, JsonObject pParent, String pId) {
        for (JsonObject lUser : subUsers(s, pParent))
            if (str(lUser, "id").equals(pId))
                return lUser;
        return null;
    }

    /** The user's rows of a table (by userId). */
    static List<JsonObject> mine(StubServer s, String pTable, JsonObject pUser) {
        List<JsonObject> lOut = new ArrayList<>();
        for (JsonObject lRow : new ArrayList<>(s.store.table(pTable)))
            if (str(lRow, "userId").equals(str(pUser, "id")))
                lOut.add(lRow);
        return lOut;
    }

    static JsonObject own(StubServer s, String pTable, String pKey, String pValue, JsonObject pUser) {
        for (JsonObject lRow : mine(s, pTable, pUser))
            if (str(lRow, pKey).equals(pValue))
                return lRow;
        return null;
    }

    static Object remove(StubServer s, String pTable, JsonObject pRow, String pText) {
        if (pRow == null)
            return answer("404", "Not found");
        synchronized (s.store) {
            s.store.table(pTable).remove(pRow);
        }
        return answer("200", pText);
    }

    static JsonObject list(String pText, Object pRows) {
        JsonArray lRows = new JsonArray();
        if (pRows instanceof JsonArray)
            lRows = (JsonArray) pRows;
        else
            for (Object lRow : (List<?>) pRows)
                lRows.add((JsonObject) lRow);
        JsonObject lOut = answer("200", pText);
        lOut.add("responseList", lRows);
        return lOut;
    }

    interface PhpCall {
        Object answer(JsonObject pIn, JsonObject pUser);
    }

    /** The template and mail calls of the PHP side: the user is the body's user_id (or sender_user_id). */
    static Object php(StubServer s, StubServer.Req r, PhpCall pCall) {
        JsonObject lIn = r.json();
        String lId = lIn.has("user_id") ? str(lIn, "user_id") : str(lIn, "sender_user_id");
        JsonObject lUser = lId.isEmpty() ? null : s.store.find("users", "id", lId);
        return lUser == null ? phpAnswer("401", "User not found") : pCall.answer(lIn, lUser);
    }

    static JsonObject phpAnswer(String pCode, String pText) {
        JsonObject lOut = new JsonObject(), lStatus = new JsonObject();
        lStatus.addProperty("reponceCode", pCode);
        lOut.add("srvResponce", lStatus);
        lOut.addProperty("responseString", pText);
        return lOut;
    }
}
