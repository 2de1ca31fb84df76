/*
 * Drives MainActivity under Robolectric against StubServer to check three user actions: the update
 * check, the rating prompt, and the about, agreement and web-view screens. The server is reset
 * before each test and once more after the class, so a version published by one test does not leak
 * into the next test or class. Answers arrive asynchronously and are awaited with
 * BrowseTest.waitFor, which pumps the main looper. Activities started by a click are read from the
 * launcher's shadow as intents and then built directly from those intents.
 */
package com.zensatra.wallpaper.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.AboutActivity;
import com.zensatra.wallpaper.activity.AgreementActivity;
import com.zensatra.wallpaper.activity.WebViewActivity;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.AppPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Check for update, the rating prompt, and the about, agreement and web pages. */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Resetting before every test means each one starts from the seed data, whatever an
        // earlier test published.
        server.reset();
    }

    @AfterClass
    public static void putSeedBack() {
        // Runs once after the whole class, so later test classes also see the seed after the last
        // test here changed it.
        StubServer.start().reset();
    }

    @Test
    public void checkUpdateTellsNewerVersionFromCurrent() throws Exception {
        MainActivity main = BrowseTest.startMain();
        main.findViewById(R.id.main_checkupdate).performClick();
        // With the seed's version the check ends in this fixed toast and no dialog; waitFor is
        // needed because the answer comes back on another thread.
        BrowseTest.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // Publishing version 2 named 2.0 makes the server report a newer version than the app's,
        // so the same click now opens a dialog whose title carries the new name.
        server.publishVersion(2, "2.0");
        main.findViewById(R.id.main_checkupdate).performClick();
        BrowseTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getTitleView().getText().toString().contains("2.0"));
        // The positive button starts a VIEW intent for the APK; only the path's end is checked, so
        // the host in the base URL does not matter.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/superplan/images/app.apk"));

        // A check the server can't answer is told too.
        String checkUpdateUrl = ApiUrls.checkUpdateUrl;
        // A path the server does not serve makes the check fail with HTTP 404, which the app shows
        // as a toast of the status.
        ApiUrls.checkUpdateUrl = ApiUrls.baseUrl + "superplan/check/none.do";
        try {
            main.findViewById(R.id.main_checkupdate).performClick();
            BrowseTest.waitFor(() -> "HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // checkUpdateUrl is a static field shared by every test in the JVM, so it is put back
            // even when the wait times out.
            ApiUrls.checkUpdateUrl = checkUpdateUrl;
        }
    }

    @Test
    public void ratingPromptFromFourthVisitOpensMarketOnHighStars() throws Exception {
        // With the count at 3 this launch counts as the third; idling the looper below lets any
        // posted dialog appear, and none must.
        AppPrefs.setFirstShowRecommendPageCount(3);
        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        third.pause().stop().destroy();
        // After the activity is destroyed the stored count has risen to 4, so the next launch is
        // the fourth.
        assertEquals(4, AppPrefs.getFirstShowRecommendPageCount());

        MainActivity fourth = BrowseTest.startMain();
        // On the fourth launch the dialog is already showing when setup returns, without any
        // waiting.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no stars set, the positive button keeps the dialog open, shows a toast and leaves
        // isRateApp false.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isRateApp());

        // The shadow package manager resolves nothing by default, so a store activity is
        // registered for this exact market intent to give the app somewhere to send it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fourth.getPackageName()));
        market.setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(fourth.getPackageManager()).addResolveInfoForIntent(market, store);
        ((AppCompatRatingBar) dialog.getCustomView().findViewById(R.id.rate_stars)).setRating(5);
        // With five stars the positive button closes the dialog, records the rating and starts an
        // intent with the market scheme.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppPrefs.isRateApp());
        assertEquals("market", shadowOf(fourth).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void aboutAgreementAndWebPagesShowTheirContent() throws Exception {
        MainActivity main = BrowseTest.startMain();
        main.findViewById(R.id.main_about).performClick();
        Intent aboutIntent = shadowOf(main).getNextStartedActivity();
        // The intent captured from the about click is used to build AboutActivity, whose name view
        // must show app_name and whose version view must contain 1.0.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains("1.0"));

        ActivityNavigator.openAgreement(main);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText searches the whole window, so exactly one match means the agreement
        // text is shown once.
        agreement.getWindow().getDecorView().findViewsWithText(shown, agreement.getString(R.string.browse_agreement_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        String url = "http://www.app-server.example:8080/superplan/images/red.png";
        ActivityNavigator.openWebView(main, url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The shadow WebView records the last URL it was asked to load, which must equal the one
        // given to openWebView.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
