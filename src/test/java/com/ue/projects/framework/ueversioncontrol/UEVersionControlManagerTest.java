/*
 * Checks UEVersionControlManager.performSyncCheck, which downloads a rule list from a URL that
 * TestServer serves and returns the first rule whose version, SDK and manufacturer limits match
 * the arguments, or null. A malformed file must raise JSONException to the caller. Each test
 * writes its rules into a copied data folder, and @After points the server back at the original
 * data.
 */
package com.ue.projects.framework.ueversioncontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import org.json.JSONException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import es.telvaro.gazzanet.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UEVersionControlManagerTest {

    private static final String URL = "https://apps-cdn.example/rules.json";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    /**
     * Only the copy is changed; resetData restores the original after each test.
     */
    private static void serveRules(String json) throws Exception {
        Path data = TestServer.copyData();
        Files.writeString(data.resolve("apps-cdn.example/rules.json"), json);
    }

    @Test
    public void firstRuleMatchingVersionSdkAndManufacturerWins() throws Exception {
        serveRules("{\"rules\":["
                + "{\"min_version\":5,\"title\":\"newer\"},"
                + "{\"max_sdk\":30,\"title\":\"old sdk\"},"
                + "{\"manufacturers\":[\"Acme\"],\"title\":\"acme\"},"
                + "{\"min_version\":1,\"max_version\":4,\"title\":\"any\"}]}");
        UEVersionControlManager manager = UEVersionControlManager.getInstance();

        // Version 2 fails min_version 5, and SDK 29 is within max_sdk 30, so "old sdk" wins.
        assertEquals("old sdk", manager.performSyncCheck(2, 29, "Other", URL, false).getTitle());
        // SDK 35 fails the second rule, and "ACME" is expected to match the listed manufacturer
        // despite the different case. Later rules would also match, but the first match wins.
        assertEquals("acme", manager.performSyncCheck(2, 35, "ACME", URL, false).getTitle());
        // SDK 35 and an unlisted manufacturer skip rules two and three; version 4 fits 1 to 4.
        assertEquals("any", manager.performSyncCheck(4, 35, "Other", URL, false).getTitle());
        // Version 0 is below every min_version, SDK 35 is above 30 and the manufacturer is not
        // listed, so no rule matches.
        UEAccessRule none = manager.performSyncCheck(0, 35, "Other", URL, false);
        assertNull(none);
    }

    @Test(expected = JSONException.class)
    public void badRulesAreThrownToTheCaller() throws Exception {
        serveRules("{\"rules\":");
        UEVersionControlManager.getInstance().performSyncCheck(1, 35, "Other", URL, false);
    }
}
