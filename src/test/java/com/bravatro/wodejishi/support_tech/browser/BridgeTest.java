/*
 * Drives the app's bridge functions by handing JSON messages to a page's BridgeWebView as the page
 * would, then checks what opened (dialogs, the top fragment, started intents and toasts) and the
 * last script evaluated back. Every message uses callback id "7", so answer() builds the exact
 * string the page gets for a result. The helpers idle the main looper after each step so posted UI
 * work has run before the asserts. The OneEventCalendar provider is registered for the
 * reminder-removal test.
 */
package com.bravatro.wodejishi.support_tech.browser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.util.CalendarReminders;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.controller.StartedApp;
import com.bravatro.wodejishi.controller.homes.HomeGame;
import com.bravatro.wodejishi.farm.fragment.FragmentInviteMoney;
import com.bravatro.wodejishi.farm.fragment.InviteFrag;
import com.bravatro.wodejishi.model.Tab;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bridge messages handed to a page's bridge as the web page sends them, on the started app with
 * the server stand-in; each checks what opens and what the page is told.
 */
public class BridgeTest extends StartedApp {

    @Before
    public void setUp() {
        server.conf.put("newUser", false); // no new-user guide over the overlays
        launch();
    }

    BridgeWebView gameBridge() {
        // Reads the game page from Home's fragment cache rather than from shownPage(), so it still
        // works while another page sits on top.
        return ((HomeGame) activity.home.fragmentCache.get(Tab.GAME)).webView;
    }

    /** Posts the message as the page does, runs the looper, and returns what the page was told. */
    static String send(BridgeWebView bridge, String json) {
        // The id "7" must match answer(); the returned script may be from an earlier message if
        // this one sends no answer.
        bridge.receive(json, "7");
        shadowOf(getMainLooper()).idle();
        return lastJs(bridge);
    }

    static String answer(String result) {
        // The exact script native code evaluates: it calls window.onNativeCallback only if the
        // page defined it, passing the id and the result as quoted strings.
        return "window.onNativeCallback&&window.onNativeCallback(\"7\",\"" + result + "\")";
    }

    static String texts(View view) {
        // A TextView yields its text followed by "|", and groups join their children depth-first;
        // visibility is not checked, so the expected texts may sit in hidden views and a trailing
        // "|" pins the end of one view's text.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static Dialog dialog() {
        // Fails the test unless the newest dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Closes the rewarded video with its button. */
    static void closeVideo() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so the answer posted by the video's close reaches the page before the caller reads
        // it.
        shadowOf(getMainLooper()).idle();
    }

    BaseFragment top() {
        // Idles first so pending fragment transactions are committed before the top fragment is
        // read.
        shadowOf(getMainLooper()).idle();
        return activity.topFragment();
    }

    @Test
    public void overlaysOpenWithTheirAd() {
        // Each pair is a game-page message and a text its overlay must show; every overlay must
        // also contain the 广告 text of its ad.
        String[][] cases = {{"{\"func\":\"goto_fly_box\",\"params\":{\"num\":3}}", "领取"},
                {"{\"func\":\"goto_produce_shop\",\"params\":{\"id\":\"2\",\"needCoin\":50}}", "50|"},
                {"{\"func\":\"popAdNoCD\",\"params\":{\"gold\":\"30\"}}", "+30 金币"},
                {"{\"func\":\"quickBuyAddPpb\",\"params\":{\"gold\":\"20\",\"ppb\":\"3\",\"type\":\"1\"}}", "+20 金币"},
                {"{\"func\":\"goto_tuhao\",\"params\":{\"money\":\"50\"}}", "+50"}};
        for (String[] c : cases) {
            send(gameBridge(), c[0]);
            String shown = texts(dialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains(c[1]) && shown.contains("广告"));
        }
        // The gold popup's close button answers the page with "close".
        send(gameBridge(), "{\"func\":\"popAdNoCD\",\"params\":{\"gold\":\"30\"}}");
        dialog().findViewById(R.id.gold_close).performClick();
        assertEquals(answer("close"), lastJs(gameBridge()));
    }

    @Test
    public void goldPopupAdGoesWithItsCloseMark() {
        send(gameBridge(), "{\"func\":\"popAdNoCD\",\"params\":{\"gold\":\"30\"}}");
        // The ad_dislike mark hides only the gold_ad view; dialog() still asserts the popup itself
        // is showing.
        dialog().findViewById(R.id.ad_dislike).performClick();
        assertFalse(dialog().findViewById(R.id.gold_ad).isShown());
    }

    @Test
    public void rewardedVideoAnswersByHowItEnds() {
        send(gameBridge(), "{\"func\":\"videoAd\",\"params\":{\"posName\":\"看视频\"}}");
        // Advancing 8000 ms lets the videoAd video run to the end, so closing answers success;
        // videoTask closed at once answers error; goto_zhike_video after 9000 ms answers success
        // only once the server records task 9, hence the await.
        advance(8000);
        closeVideo();
        assertEquals(answer("success"), lastJs(gameBridge()));

        send(gameBridge(), "{\"func\":\"videoTask\",\"params\":{\"taskId\":\"3\"}}");
        closeVideo();
        assertEquals(answer("error"), lastJs(gameBridge()));

        send(gameBridge(), "{\"func\":\"goto_zhike_video\",\"params\":{\"taskId\":\"9\"}}");
        advance(9000);
        closeVideo();
        await(() -> answer("success").equals(lastJs(gameBridge())));
        assertTrue(server.finishedTasks.contains(9));
    }

    @Test
    public void assetsAreGrantedByType() {
        // assetsType "1" with addBlessValue 5 and leftTimes 2 shows both values in the overlay,
        // and closing it answers success.
        send(gameBridge(), "{\"func\":\"add_bless_overlay\",\"params\":{\"assetsType\":\"1\",\"addBlessValue\":\"5\","
                + "\"leftTimes\":\"2\",\"elementUri\":\"farm\",\"inviteTicket\":\"0\"}}");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("+5 祝福值|今日还可领取2次"));
        dialog().findViewById(R.id.gold_close).performClick();
        assertEquals(answer("success"), lastJs(gameBridge()));

        // assetsType "5" shows the speed-up line built from speedTimes.
        send(gameBridge(), "{\"func\":\"speedIncomeAd\",\"params\":{\"assetsType\":\"5\",\"speedTimes\":\"2\","
                + "\"addBlessValue\":\"1\",\"inviteTicket\":\"0\"}}");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("收益加速 x2"));

        // The same function with fewer params gives an error toast instead of an overlay, and the
        // two cases get different toast texts.
        send(gameBridge(), "{\"func\":\"add_bless_overlay\",\"params\":{\"assetsType\":\"5\",\"inviteTicket\":\"0\"}}");
        assertEquals("出了点问题，稍后再试吧~", ShadowToast.getTextOfLatestToast());
        send(gameBridge(), "{\"func\":\"add_bless_overlay\",\"params\":{\"assetsType\":\"1\"}}");
        assertEquals("出了点问题，请再试一次吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesOpenAndClose() {
        // Each row gives the func, the params body, the expected page's simple class name and the
        // expected ending of its loaded URL; every page is cast to BrowserNoActionBar, so each
        // class must be that or a subclass.
        String[][] cases = {{"goto_cash_record", "", "BrowserNoActionBar", "soldRecord.html"},
                {"goto_zhongdi", "", "BrowserNoActionBar", "punchCard.html"},
                {"goto_tixian", "", "BrowserWithdrawal", "mall.html"},
                {"goRecord", "", "BrowserManor", "record.html"},
                {"open-web", "\"url\":\"http://127.0.0.1:9/a\"", "BrowserManor", "http://127.0.0.1:9/a"},
                {"open-web-no-actionbar", "\"url\":\"http://127.0.0.1:9/b\"", "BrowserNoActionBar", "http://127.0.0.1:9/b"}};
        for (String[] c : cases) {
            send(gameBridge(), "{\"func\":\"" + c[0] + "\",\"params\":{" + c[1] + "}}");
            BrowserNoActionBar page = (BrowserNoActionBar) top();
            assertEquals(c[2], page.getClass().getSimpleName());
            assertTrue(shadowOf(web(page.webView)).getLastLoadedUrl().endsWith(c[3]));
            // Pages opened through open-web are left with backLastPage and the others with
            // closeCurPage; either way Home must be on top again.
            send(page.webView, "{\"func\":\"" + (c[0].startsWith("open") ? "backLastPage" : "closeCurPage") + "\"}");
            assertSame(activity.home, top());
        }
        send(gameBridge(), "{\"func\":\"goto_profile\"}");
        // The profile fills its ID from the server account after a request, so the test waits for
        // the text.
        await(() -> texts(top().getView()).contains("ID: " + server.account().userId));
        top().closePage();
        send(gameBridge(), "{\"func\":\"goto_hezuoshe\"}");
        assertTrue(top() instanceof FragmentInviteMoney);
        // The invite page shows a link built from the server's base URL.
        await(() -> texts(top().getView()).contains(server.baseUrl() + "invite"));
        // Both install checks answer the string "false" here.
        assertEquals(answer("false"), send(gameBridge(), "{\"func\":\"checkAlipayInstall\"}"));
        assertEquals(answer("false"), send(gameBridge(), "{\"func\":\"hasImproveInstall\"}"));
    }

    @Test
    public void inviteCodeAnswersOnceEntered() {
        send(gameBridge(), "{\"func\":\"goto_invokeCode\"}");
        InviteFrag page = (InviteFrag) top();
        // Submitting an empty code only shows a toast; once a code is entered, submitting answers
        // success to the game page and closes the invite page.
        page.getView().findViewById(R.id.invite_code_submit_btn).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.getView().findViewById(R.id.invite_code_et)).setText("K7Q2");
        page.getView().findViewById(R.id.invite_code_submit_btn).performClick();
        assertEquals(answer("success"), lastJs(gameBridge()));
        assertSame(activity.home, top());
    }

    @Test
    public void wechatLoginSignsInAndReloadsTheWebPage() {
        assertTrue(App.isAnonymous());
        send(gameBridge(), "{\"func\":\"open-web\",\"params\":{\"url\":\"http://127.0.0.1:9/a\"}}");
        BrowserManor manor = (BrowserManor) top();
        // wechatlogin opens a login page over the manor; its button signs in through the server,
        // after which the login page closes back to the manor and the manor reloads exactly once.
        send(manor.webView, "{\"func\":\"wechatlogin\"}");
        top().getView().findViewById(R.id.login_wechat_btn).performClick();
        await(() -> !App.isAnonymous());
        assertSame(manor, top());
        assertEquals(1, shadowOf(web(manor.webView)).getReloadInvocations());
        assertFalse(server.account().anonymous);
    }

    @Test
    public void authAlipayBindsTheAccountOnTheWithdrawalPage() {
        send(gameBridge(), "{\"func\":\"goto_tixian\"}");
        BrowserWithdrawal page = (BrowserWithdrawal) top();
        // authAlipay finishes with a success toast and the server holding an aliUserId.
        send(page.webView, "{\"func\":\"authAlipay\"}");
        await(() -> "支付宝授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.aliUserId);
    }

    @Test
    public void shareOpensTheSystemShareSheet() {
        send(gameBridge(), "{\"func\":\"giveHelpShare\",\"params\":{\"url\":\"http://x/y\",\"title\":\"来帮忙\",\"desc\":\"浇水\"}}");
        // The share goes out as a chooser, so the real intent sits in EXTRA_INTENT, and its text
        // is the title, the desc and the url joined by newlines.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来帮忙\n浇水\nhttp://x/y", shared.getStringExtra(Intent.EXTRA_TEXT));
        // callShareChannel builds its link after a server reply, so the test waits for the intent;
        // the link ends with the invite path and the account's userId.
        send(gameBridge(), "{\"func\":\"callShareChannel\"}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("invite?userId=" + server.account().userId));
    }

    @Test
    public void openSignAddsTheReminderWhenGranted() {
        // Granting both calendar permissions first lets openSign act at once; with no existing
        // event it adds the reminder and answers "true".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        assertEquals(answer("true"), send(gameBridge(), "{\"func\":\"openSign\"}"));
        assertEquals("日程通知添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** A calendar holding one event of this app's channel, with an id other than the channel. */
    public static class OneEventCalendar extends ContentProvider {
        /**
         * The event id differs from reminderChannel by 40, so the test proves deletion uses the
         * event's _ID column and not the channel value.
         */
        static final long EVENT_ID = CalendarReminders.reminderChannel + 40;
        static final List<Uri> deleted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns this one row, whatever the selection: the event id, then
            // reminderChannel in the second column.
            MatrixCursor events = new MatrixCursor(new String[]{CalendarContract.Events._ID, ""});
            events.addRow(new Object[]{EVENT_ID, CalendarReminders.reminderChannel});
            return events;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Records each deleted URI and reports one row removed.
            deleted.add(uri);
            return 1;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void openSignRemovesTheReminderByItsEventId() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // Registered for the calendar authority so the reminder lookup finds this event; deleted
        // is static, so it is cleared to drop entries from earlier tests.
        Robolectric.setupContentProvider(OneEventCalendar.class, CalendarContract.AUTHORITY);
        OneEventCalendar.deleted.clear();
        // An existing event makes openSign remove it and answer "false", deleting the Events URI
        // with EVENT_ID appended.
        assertEquals(answer("false"), send(gameBridge(), "{\"func\":\"openSign\"}"));
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                OneEventCalendar.EVENT_ID)), OneEventCalendar.deleted);
        assertEquals("日程通知删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openSignDeniedLeadsToTheSettings() {
        send(gameBridge(), "{\"func\":\"openSign\"}");
        // Takes the request code of openSign's permission request and answers it with both
        // calendar permissions denied.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在设置中打开"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void openSignWhileAskingIsDeniedAtOnce() {
        send(gameBridge(), "{\"func\":\"openSign\"}");
        // A second openSign while the first permission request is still pending is denied at once
        // and leads to the same settings screen.
        send(gameBridge(), "{\"func\":\"openSign\"}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在设置中打开"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
