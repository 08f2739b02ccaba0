// Stand-in back end: the reference look-ups and the calls under common/ (see StubServer).
package com.quadalia.saralrozgar.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class CommonCalls {
    static void register(StubServer s) {
        s.on("common/getCountryList", r -> s.store.seed("countries"));
        s.on("common/getEducations", r -> s.store.seed("educations"));
        s.on("common/getLanguages", r -> s.store.seed("languages"));
        s.on("common/getIndustryType", r -> s.store.seed("industries"));
        s.on("common/getJobCategory", r -> s.store.seed("jobCategories"));
        s.on("common/getStateList", r -> filter(s.store.seed("states"), "countryId", r.arg(0)));
        s.on("common/getCityList", r -> filter(s.store.seed("cities"), "stateId", r.arg(0)));
    }

    /** The rows of a seed list whose field equals the value. */
    static JsonArray filter(JsonArray pRows, String pField, String pValue) {
        JsonArray lOut = new JsonArray();
        for (JsonElement lRow : pRows)
            if (lRow.getAsJsonObject().get(pField).getAsString().equals(pValue))
                lOut.add(lRow);
        return lOut;
    }
}
