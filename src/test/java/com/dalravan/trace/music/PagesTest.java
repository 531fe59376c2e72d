/*
 * Robolectric tests of the info and account pages that MainActivity loads into its WebView, and of
 * the language switch. Each page URL is built from the stored language, endpoint key and app
 * version, and a language tap reloads whichever section is shown in the new language.
 */
package com.dalravan.trace.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * All page URLs must start with this base. The page file is named by section and language, and
     * the query carries the stored endpoint key and the app version.
     */
    static final String PAGES = "https://static.infopages.example/clients/YOUR_CLIENT_ID/app/";

    @Before
    public void startServer() throws Exception {
        Harness.startServer();
    }

    /**
     * Reads the URL last handed to the WebView, so the test checks what the activity asked to
     * load, not any page content.
     */
    static String page(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void offerAndAccountPagesLoadInTheStoredLanguage() throws Exception {
        MainActivity main = AppTest.launchWithHomeList();
        main.findViewById(R.id.offer_button).performClick();
        // With no endpoint_key stored, the query holds the literal text null. French is the
        // language before any switch.
        assertEquals(PAGES + "page-info-fr.html?endpoint_skey=null&app_version=1.0", page(main));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("screen infos")));

        // The key is written to the preferences file the activity reads, so the next page load
        // picks up key-3 without a restart.
        main.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).edit().putString("endpoint_key", "key-3").commit();
        main.findViewById(R.id.account_button).performClick();
        assertEquals(PAGES + "page-contact-fr.html?endpoint_skey=key-3&app_version=1.0", page(main));
    }

    @Test
    public void languageSwitchReloadsTheShownSection() throws Exception {
        MainActivity main = AppTest.launchWithHomeList();
        assertEquals("fr", main.getLanguage());

        // A language tap turns fr into en, stores it, and refetches the home list in English,
        // which is awaited through its label text.
        main.findViewById(R.id.language_button).performClick();
        assertEquals("en", main.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("Language", null));
        Harness.waitFor(() -> Harness.texts(main.findViewById(R.id.homeRecyclerView)).contains("Urban videos"));
        assertTrue(Harness.received("GET /home?lang=en"));

        main.findViewById(R.id.offer_button).performClick();
        assertEquals(PAGES + "page-info-en.html?endpoint_skey=null&app_version=1.0", page(main));
        // While a page is shown, switching back to fr reloads that same page in French.
        main.findViewById(R.id.language_button).performClick();
        assertEquals(PAGES + "page-info-fr.html?endpoint_skey=null&app_version=1.0", page(main));

        // The account section behaves the same way: the third switch leaves en and reloads the
        // contact page in English.
        main.findViewById(R.id.account_button).performClick();
        main.findViewById(R.id.language_button).performClick();
        assertEquals(Arrays.asList("en", PAGES + "page-contact-en.html?endpoint_skey=null&app_version=1.0"), Arrays.asList(main.getLanguage(), page(main)));
    }
}
