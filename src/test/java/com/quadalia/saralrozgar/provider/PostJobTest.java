package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class PostJobTest extends ProviderSteps {
    @Test
    public void jobIsPostedWithAPackageCountedDownAndFoundBySeekers() throws Exception {
        DrawerMenu lPaid = buyPackage(provider());
        fillJob(lPaid, "Van Driver");
        click(lPaid, R.id.btnSubmit);
        toast("Job posted successfully");
        assertEquals(4, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT));
        JsonObject lJob = server.store.find("jobs", "designation", "Van Driver");
        assertEquals("[1]", lJob.get("jobLocation").toString());
        assertEquals("1", lJob.get("jobStatus").getAsString());
        assertEquals("1", provider.get("postingsUsed").getAsString());
        // seekers find it
        HttpURLConnection lSearch = (HttpURLConnection) new URL(server.url() + "/JobApp/rest/seeker/searchJob").openConnection();
        lSearch.setDoOutput(true);
        lSearch.getOutputStream().write("{\"jobCategory\":\"1\",\"jobLocations\":\"1\"}".getBytes());
        assertTrue(new String(lSearch.getInputStream().readAllBytes()).contains("\"jobId\":\"" + lJob.get("jobId").getAsString() + "\""));
    }

    @Test
    public void jobIsRefusedWithoutAPackage() {
        DrawerMenu lMenu = provider();
        fillJob(lMenu, "Van Driver");
        click(lMenu, R.id.btnSubmit);
        assertEquals("Please buy a pack", lastToast());
        assertTrue(server.store.table("jobs").stream().noneMatch(j -> "Van Driver".equals(j.get("designation").getAsString())));
    }
}
