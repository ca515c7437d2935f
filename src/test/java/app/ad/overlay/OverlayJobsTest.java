/*
 * Robolectric tests that open each overlay against a local GameServer and check what it pays and
 * shows. Each test starts the server and points HostConfig at it, then attaches a Page fragment to
 * a started Host activity and signs in the fetched account. It then taps overlay views, plays or
 * cuts short the rewarded video, and pumps the main looper. It checks the callbacks recorded in
 * calls, the server's counters and the dialog and toast texts. Network answers come back as
 * main-looper tasks, so idle, waitFor and await keep running the looper until the expected state
 * appears.
 */
package app.ad.overlay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.TurnApi;
import app.api.UserApi;
import app.request.CommonParams;

import base.func.Callback;

import core.net.HostConfig;

import com.android.base.controller.BaseActivity;
import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.remote.model.VmWheelData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Each overlay created as the JS bridge creates it, on a page of a started activity, against the
 * server stand-in and the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayJobsTest {
    /**
     * The theme is set before super.onCreate, because a theme applied after the window's views
     * exist does not restyle them.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(R.style.AppTheme);
            super.onCreate(state);
        }
    }

    /**
     * The fragment passed as the owner to every overlay's create method.
     */
    public static class Page extends BaseFragment {
    }

    /**
     * A new server for each test, so counters such as coins and spinsDone start from the server's
     * defaults every time.
     */
    GameServer server;
    ActivityController<Host> host;
    Page page = new Page();
    /**
     * Names of the callbacks that have run, in order, so a test can assert which callback fired
     * and in which sequence.
     */
    List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts and the host property is set before any API call, so every request in
        // the test reaches this server.
        server = new GameServer().start();
        System.setProperty(HostConfig.HOST_PROPERTY, server.baseUrl());
        // CommonParams keeps the first value it saw for each key, so the static map is emptied so
        // that no earlier test's deviceId or accessKey is sent.
        CommonParams.commonParams.clear();
        host = Robolectric.buildActivity(Host.class).setup();
        // commitNow attaches the page synchronously, so the overlays created right after can use
        // it as an attached fragment.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // A real fetched account is installed so that App.user() is non-null and tests can flip
        // its vip flag.
        App.setUser(await(UserApi.getInstance().fetchAccountInfo()));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostConfig.HOST_PROPERTY);
    }

    /**
     * Runs every task already queued on the main looper, which is where posted UI work and network
     * results land.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, giving the server
        // thread time to answer. For example, a condition that turns true after the third round
        // ends the loop there.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first item the observable emits, pumping the main looper until one arrives;
     * waitFor fails the test if none does.
     */
    static <T> T await(Observable<T> observable) throws InterruptedException {
        List<T> out = new ArrayList<>();
        observable.subscribe(out::add);
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    Callback record(String what) {
        // The callback only appends its name, so assertions compare the whole call history, e.g.
        // List.of("success", "error").
        return () -> calls.add(what);
    }

    static String text(View root, int id) {
        // The id must name a TextView inside root, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view in the overlay shown last. */
    static String shown(int id) {
        // Reads from whichever dialog opened most recently, so it is only meaningful right after
        // the overlay of interest appears, such as the reward result after a video.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    static void assertAd(Overlay overlay) {
        // Idling first lets posted ad loading finish; the ad has arrived once the placeholder view
        // is found in the overlay.
        idle();
        assertNotNull(overlay.view.findViewById(R.id.ad_placeholder));
    }

    static void assertNoAd(Overlay overlay, View adGroup) {
        idle();
        // Both the ad group's visibility and the absent placeholder are checked, so a hidden group
        // that still received an ad would also fail.
        assertEquals(View.GONE, adGroup.getVisibility());
        assertNull(overlay.view.findViewById(R.id.ad_placeholder));
    }

    /**
     * The rewarded video that the last tap opened, closed after its end or before: animation frames
     * move the clock when the looper idles, so the close comes before any idling.
     */
    static void video(String title, boolean toTheEnd) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Single tasks are run instead of idling so the clock stays still; the loop stops as soon
        // as a new alert dialog replaces the one seen before the tap.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(video).getTitle().toString());
        if (toTheEnd) {
            // Twelve seconds of looper time carries the video past its end; the tests that expect
            // a payout depend on this.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        }
        // The negative button closes the video in both cases, so only whether the clock was
        // advanced first decides if it counts as watched.
        video.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void overlayRunsItsCallbacksWithTheHost() {
        // Counters for show, hide and dismiss, in that order.
        int[] runs = new int[3];
        Overlay overlay = Overlay.create(R.layout.overlay_drop_help).setOnShow(() -> runs[0]++)
                .setOnHide(() -> runs[1]++).setOnDismiss(() -> runs[2]++);
        overlay.show(host.get());
        Disposable call = Disposables.empty();
        overlay.disposables.add(call);
        assertTrue(overlay.dialog.isShowing());
        host.pause().resume();
        // 2,1,0: onShow ran at show and again on resume, onHide ran once on pause, and nothing was
        // dismissed yet.
        assertArrayEquals(new int[]{2, 1, 0}, runs);
        overlay.dismiss();
        // The second dismiss must be a no-op: the dismiss count below stays at 1.
        overlay.dismiss();
        host.pause();
        // Pausing after dismissal no longer runs onHide, since the hide count stays at 1.
        assertArrayEquals(new int[]{2, 1, 1}, runs);
        // Dismissing the overlay disposes every Disposable registered in its disposables.
        assertTrue(call.isDisposed());
        assertFalse(overlay.dialog.isShowing());
    }

    @Test
    public void rewardPopupPaysAfterTheVideoOnly() {
        RewardPopup popup = RewardPopup.create(page, 88, "", 0, record("success"));
        assertEquals("+88", text(popup.overlay.view, R.id.tv_rewards));
        assertAd(popup.overlay);
        popup.overlay.view.findViewById(R.id.iv_close).performClick();
        // Closing the popup dismisses it at once and opens the video.
        assertTrue(popup.overlay.dismissed);
        video("", false);
        // A video cut short pays nothing, so no callback has run.
        assertTrue(calls.isEmpty());
        RewardPopup.create(page, 88, "", 0, record("success")).overlay.view.findViewById(R.id.iv_close).performClick();
        video("", true);
        assertEquals(List.of("success"), calls);
    }

    @Test
    public void taskSkipPaysAfterTheVideoAndVipSkipsIt() {
        // The first half checks that an ordinary user is paid only after a full video. The second
        // half checks that a VIP user gets no video and no payout callback.
        TaskSkipDialog skip = TaskSkipDialog.create(page, 3, "", 0, record("success"));
        assertAd(skip.overlay);
        skip.overlay.view.findViewById(R.id.iv_close).performClick();
        video("任务翻倍", true);
        assertEquals(List.of("success"), calls);

        App.user().vip = true;
        AlertDialog lastVideo = ShadowAlertDialog.getLatestAlertDialog();
        TaskSkipDialog vip = TaskSkipDialog.create(page, 3, "", 0, record("vip"));
        vip.overlay.view.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(vip.overlay.dismissed);
        // No new alert dialog appeared, so the VIP close opened no video.
        assertSame(lastVideo, ShadowAlertDialog.getLatestAlertDialog());
        // The VIP callback did not run; only the earlier success is recorded.
        assertEquals(List.of("success"), calls);
    }

    @Test
    public void taskDoublePaysAfterTheVideo() {
        TaskDoubleDialog dialog = TaskDoubleDialog.create(page, 0, "", 0, record("success"));
        assertAd(dialog.overlay);
        dialog.overlay.view.findViewById(R.id.iv_close).performClick();
        video("任务翻倍", true);
        // The dialog is dismissed by the end of the video, and success is recorded once.
        assertTrue(dialog.overlay.dismissed);
        assertEquals(List.of("success"), calls);
    }

    @Test
    public void chiefInviteShowsItsGuestsAndPaysAfterTheVideo() {
        ChiefInviteDialog dialog = ChiefInviteDialog.create(page, 3, "", record("success"));
        // The title carries the guest count passed to create, here 3.
        assertEquals("村长可以带3名顾客", text(dialog.overlay.view, R.id.tv_title));
        assertAd(dialog.overlay);
        dialog.overlay.view.findViewById(R.id.iv_close).performClick();
        video("任务翻倍", true);
        assertEquals(List.of("success"), calls);
    }

    @Test
    public void timerRewardRecoversSpeedAfterTheVideo() throws Exception {
        TimerRewardPopup popup = TimerRewardPopup.create(page, record("success"));
        assertAd(popup.overlay);
        popup.overlay.view.findViewById(R.id.iv_close).performClick();
        video("", true);
        // The callback runs only after a server call that follows the video, so the test waits for
        // it off the looper.
        waitFor(() -> !calls.isEmpty());
        // The server has set a speed-up end time later than now.
        assertTrue(server.speedUntil > System.currentTimeMillis());
    }

    @Test
    public void adRewardAndCoinRewardCallBackWhenClosed() {
        AdRewardOverlay seed = AdRewardOverlay.create(page, 12, "", 3, record("seed"));
        assertEquals("12", text(seed.overlay.view, R.id.textView3));
        assertAd(seed.overlay);
        seed.overlay.view.findViewById(R.id.iv_close).performClick();

        CoinRewardOverlay water = CoinRewardOverlay.create(page, 15, "每日水滴", 1, record("video"))
                .withRewardListener(record("water"));
        assertEquals("+15", text(water.overlay.view, R.id.textView3));
        assertAd(water.overlay);
        water.overlay.view.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("seed", "water"), calls);
    }

    @Test
    public void trackerPaysThePlaneRewardAfterTheVideoOrErrs() throws Exception {
        TrackerOverlay tracker = TrackerOverlay.create(page, record("success"), record("error"));
        Overlay overlay = tracker.overlay;
        assertAd(overlay);
        // Tapping view6 opens the video; the plane reward is requested from the server only after
        // it ends.
        tracker.binding.view6.performClick();
        video("", true);
        waitFor(() -> !calls.isEmpty());
        assertTrue(overlay.dismissed);
        // The server now holds the 30-coin plane reward, and the result dialog shows +30.
        assertEquals(30, server.coins);
        assertEquals("+30", shown(R.id.reward_amount));

        TrackerOverlay.create(page, record("success"), record("error")).binding.view6.performClick();
        video("", false);
        // A video cut short runs the error callback instead of a payout.
        assertEquals(List.of("success", "error"), calls);
    }

    @Test
    public void flyBoxPaysTheBoxAfterTheVideoOrFailsOnServerError() throws Exception {
        // Three cases: the full video pays the box, a server error runs the error callback, and
        // closing without a video stops the particle animation.
        FlyBoxController box = FlyBoxController.create(page, 2, record("success"), record("error"));
        assertAd(box.overlay);
        box.binding.iconImage6.performClick();
        video("", true);
        waitFor(() -> !calls.isEmpty());
        assertEquals(50, server.coins);
        assertEquals("+50", shown(R.id.reward_amount));
        // The reward result dialog carries its own ad.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ad_placeholder));

        // From here the box endpoint answers HTTP 500.
        server.failures.put("shua-market/receive/box", 500);
        FlyBoxController failing = FlyBoxController.create(page, 2, record("success"), record("error"));
        failing.binding.iconImage6.performClick();
        video("", true);
        // The error callback comes second, after the first case's success, and a toast shows the
        // server error text with the code 500.
        waitFor(() -> calls.size() == 2);
        assertEquals("error", calls.get(1));
        assertTrue(failing.overlay.dismissed);
        assertEquals("服务异常(500)", ShadowToast.getTextOfLatestToast());

        FlyBoxController closed = FlyBoxController.create(page, 2, record("success"), record("error"));
        // Single tasks until the particle effect exists, without idling, which would advance
        // animation time.
        for (int i = 0; i < 100 && closed.particleEffect == null; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        Animator effect = closed.particleEffect.animator;
        assertTrue(effect.isRunning());
        closed.binding.iconImage4.performClick();
        for (int i = 0; i < 100 && !closed.overlay.dismissed; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Closing with iconImage4 stops the running animator as the overlay is dismissed.
        assertFalse(effect.isRunning());
    }

    @Test
    public void productionProducesWithAndWithoutTheVideo() throws Exception {
        ProductionOverlay shop = ProductionOverlay.create(page, "3", 100, record("refresh"));
        Overlay overlay = shop.overlay;
        // The price passed to create, 100, appears unchanged in textView.
        assertEquals("100", shop.binding.textView.getText().toString());
        assertAd(overlay);
        // view4 produces without a video; the server adds 20 coins and the refresh callback runs
        // after the overlay closes.
        shop.binding.view4.performClick();
        waitFor(() -> overlay.dismissed);
        assertEquals(20, server.coins);
        assertEquals(List.of("refresh"), calls);

        ProductionOverlay.create(page, "3", 100, record("refresh")).binding.view5.performClick();
        video("", true);
        // view5 goes through the video and the server adds 40 more, reaching 60 from the earlier
        // 20.
        waitFor(() -> server.coins == 60);
    }

    @Test
    public void productionForVipHasNoAdAndShowsServerErrors() throws Exception {
        // A VIP user and a produce endpoint that fails with HTTP 500.
        App.user().vip = true;
        server.failures.put("shua-market/shop/produce", 500);
        ProductionOverlay shop = ProductionOverlay.create(page, "1", 10, record("refresh"));
        Overlay overlay = shop.overlay;
        assertNoAd(overlay, shop.binding.layout);
        // The video button view5 is hidden for VIP users.
        assertEquals(View.GONE, shop.binding.view5.getVisibility());
        shop.binding.view4.performClick();
        waitFor(() -> overlay.dismissed);
        // Even on failure the overlay closes, and the error reaches the user as a toast with the
        // code 500.
        assertEquals("服务异常(500)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairTodayGoesThroughTheVideoAndVipStraightToTheServer() throws Exception {
        RepairOverlay repair = RepairOverlay.create(page, "s1", record("refresh"));
        Overlay overlay = repair.overlay;
        // The overlay is in its repaired-today state as soon as it is created.
        assertTrue(repair.repairedToday);
        assertAd(overlay);
        repair.binding.view3.performClick();
        video("", true);
        // The repair request is sent only after the video, so the test waits for the server to
        // record store s1.
        waitFor(() -> server.repairedStores.contains("s1"));
        assertTrue(overlay.dismissed);
        assertEquals(List.of("refresh"), calls);

        App.user().vip = true;
        RepairOverlay again = RepairOverlay.create(page, "s1", record("refresh"));
        Overlay vipOverlay = again.overlay;
        assertNoAd(vipOverlay, again.binding.layout);
        // The VIP path skips the video and calls the server on the tap, then toasts the repair
        // result.
        again.binding.view3.performClick();
        waitFor(() -> vipOverlay.dismissed);
        assertEquals("店面已修好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dropRankShowsOwnRankTheListAndTheHelp() throws Exception {
        // 500 coins on the server become the user's score in the rank response.
        server.coins = 500;
        DropRankOverlay rank = new DropRankOverlay(page);
        waitFor(() -> rank.rankList.getAdapter() != null);
        // With 500 the user ranks second, shown with the nickname built from the user id.
        assertEquals("2", rank.rankText.getText().toString());
        assertEquals("用户" + App.userId(), rank.nicknameText.getText().toString());
        assertEquals("500", rank.scoreText.getText().toString());
        assertEquals(4, rank.rankList.getAdapter().getItemCount());
        rank.helpButton.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog closes through its own close button.
        help.findViewById(R.id.btn_close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void wheelSpinsToTheDrawnPrizeThenWaitsForTheNextSpin() throws Exception {
        // One spin left, so a single spin empties the wheel and starts its refill timer.
        server.wheelLeft = 1;
        WheelOverlay wheel = WheelOverlay.create(page, await(TurnApi.getInstance().fetchTurnData()), null);
        assertEquals("1", text(wheel.overlay.view, R.id.tv_left_times));
        wheel.spinButton.performClick();
        // The rotate listener is set once the drawn prize is known and the wheel starts turning.
        waitFor(() -> wheel.wheelView.rotateListener != null);
        // Four seconds of looper time lets the rotation finish and open the prize dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> ShadowDialog.getLatestDialog() != wheel.overlay.dialog);
        // The prize dialog shows the sum of the server's coins and cash.
        assertEquals(String.valueOf(server.coins + server.cash), shown(R.id.textView3));
        assertEquals("0", wheel.leftTimesText.getText().toString());
        assertEquals(View.VISIBLE, wheel.timerText.getVisibility());
        // With no spins left, a countdown in 00: form replaces the count.
        assertTrue(wheel.timerText.getText().toString().startsWith("00:"));
        wheel.spinButton.performClick();
        idle();
        // A spin with none left never reaches the server, so spinsDone stays 1.
        assertEquals(1, server.spinsDone);
        // Moving the empty time back by one refill period makes the server count a refill as due;
        // idling a second past that period lets the countdown expire and reload the count.
        server.wheelEmptyAt -= GameServer.WHEEL_REFILL_MS;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GameServer.WHEEL_REFILL_MS + 1000));
        assertEquals("1", wheel.leftTimesText.getText().toString());
        wheel.spinButton.performClick();
        // The refilled spin reaches the server again.
        waitFor(() -> server.spinsDone == 2);
    }

    @Test
    public void wheelSpinComesBackWhenTheDrawFailsOrItsPrizeIsNotOnTheWheel() throws Exception {
        // First the draw is refused because the wheel is empty. Then the draw succeeds but its
        // prize id matches no wheel item. Both times the spin button must stay usable.
        server.wheelLeft = 2;
        WheelOverlay wheel = WheelOverlay.create(page, await(TurnApi.getInstance().fetchTurnData()), null);
        server.wheelLeft = 0;
        server.wheelEmptyAt = System.currentTimeMillis();
        wheel.spinButton.performClick();
        // The server's refusal reaches the user as a toast, and the button keeps its click
        // listener.
        waitFor(() -> "转盘次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wheel.spinButton.hasOnClickListeners());
        server.wheelLeft = 2;
        for (VmWheelData.WheelItemData item : wheel.items) {
            // Shifting every local id by 100 means the server's drawn id matches no wheel item.
            item.id += 100;
        }
        wheel.spinButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != wheel.overlay.dialog);
        assertEquals(String.valueOf(server.coins + server.cash), shown(R.id.textView3));
        // The prize dialog still opens, and the count drops from 2 to 1.
        assertEquals("1", wheel.leftTimesText.getText().toString());
        assertTrue(wheel.spinButton.hasOnClickListeners());
    }
}
