/*
 * Tests each API call against a local GameServer, subscribing through BaseObserver so the app's
 * own error handling runs. await pumps the main looper until the observer gets a result or an
 * ApiException. result turns an ApiException into a test failure. Each test gets a fresh server
 * and an emptied CommonParams map; the last test also stops the server to cause a network failure.
 */
package app.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.model.IntPair;
import app.request.BaseObserver;
import app.request.CommonParams;
import app.util.VipGate;

import core.net.HostConfig;

import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.bravatro.wodejishi.remote.model.VmCheckVersion;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.bravatro.wodejishi.remote.model.VmDropRankList;
import com.bravatro.wodejishi.remote.model.VmTurnBeginReward;
import com.bravatro.wodejishi.remote.model.VmTurnGetReward;
import com.bravatro.wodejishi.remote.model.VmWheelData;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * Each API against the server stand-in, through ApiClient, RxUtil and BaseObserver as the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    GameServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServer().start();
        System.setProperty(HostConfig.HOST_PROPERTY, server.baseUrl());
        // CommonParams keeps first values, so it is emptied to keep an earlier test's accessKey
        // out of these requests.
        CommonParams.commonParams.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostConfig.HOST_PROPERTY);
    }

    /** Subscribes like the app does and runs the main looper until the answer arrives. */
    static <T> Object await(Observable<T> observable) throws InterruptedException {
        Object[] out = new Object[1];
        // Results and errors both land in out[0], so the caller can check an ApiException's code
        // as well as a value.
        observable.subscribe(new BaseObserver<T>(null) {
            @Override
            public void onResult(T t) {
                out[0] = t;
            }

            @Override
            public void onApiError(ApiException error) {
                // super.onApiError runs first so its toasts and sign-out take effect before the
                // error is stored; errorsReachApiErrorHandler relies on them.
                super.onApiError(error);
                out[0] = error;
            }
        });
        // Up to 1000 rounds of idling plus 10 ms sleeps, about ten seconds, for the server's
        // answer to be posted to the main looper.
        for (int i = 0; i < 1000 && out[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
        assertNotNull("no answer", out[0]);
        return out[0];
    }

    @SuppressWarnings("unchecked")
    static <T> T result(Observable<T> observable) throws InterruptedException {
        Object o = await(observable);
        if (o instanceof ApiException) {
            // An API error here fails the test with the exception as its message.
            throw new AssertionError(o);
        }
        return (T) o;
    }

    @Test
    public void userAccountVersionAndTasks() throws Exception {
        VmAccountInfo user = result(UserApi.getInstance().fetchAccountInfo());
        assertTrue(user.isAnonymous());
        assertFalse(user.isVip());
        assertFalse(user.getAccessKey().isEmpty());
        App.setUser(user);
        // Once the user is set, their access key is sent in the common parameters.
        assertEquals(user.getAccessKey(), CommonParams.buildCommonParams().get("accessKey"));

        // The server now reports the account as VIP, and the refetched account makes VipGate
        // agree.
        server.vip = true;
        App.setUser(result(UserApi.getInstance().fetchAccountInfo()));
        assertTrue(VipGate.isVip());

        Activity activity = Robolectric.setupActivity(Activity.class);
        VmCheckVersion latest = result(UserApi.getInstance().checkVersion());
        latest.showUpdateDialog(activity);
        // With the server's default version no update dialog opens; after 1.2.0 is announced one
        // does, pointing at that version's apk.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        server.latestVersion = "1.2.0";
        VmCheckVersion update = result(UserApi.getInstance().checkVersion());
        update.showUpdateDialog(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(update.url.endsWith("app-1.2.0.apk"));

        assertEquals("success", result(UserApi.getInstance().submitTask(7)).result);
        assertEquals("finished", result(UserApi.getInstance().finishTask(7)).result);
        // Submitting and finishing task 7 leaves the server with 20 coins.
        assertEquals(20, server.coins);
        assertTrue(result(UserApi.getInstance().fetchShareUrl()).url.endsWith("userId=" + user.getUserId()));
    }

    @Test
    public void earnings() throws Exception {
        VmConf conf = result(EarningsApi.getInstance().fetchConf());
        assertTrue(conf.isShowTable);
        assertEquals(5000, conf.splashAdTimeOut);
        assertEquals(8, conf.multiAdDistance);
        // The server's configuration and red-bag count come back through the API models.
        assertEquals(3, result(EarningsApi.getInstance().fetchRedBag()).result);
        assertTrue(result(EarningsApi.getInstance().fetchSystemMessageSwitch(1)).result);
        // Switch 1 is on and switch 2 is off.
        assertFalse(result(EarningsApi.getInstance().fetchSystemMessageSwitch(2)).result);
        // A box and a plane reward create two income records, so a 10-item first page holds 2 and
        // a 1-item second page holds 1.
        result(FarmApi.Holder.INSTANCE.receiveBox());
        result(FarmApi.Holder.INSTANCE.receivePlaneReward());
        assertEquals(2, result(EarningsApi.getInstance().fetchIncomeRecords(1, 10)).size());
        assertEquals(1, result(EarningsApi.getInstance().fetchIncomeRecords(2, 1)).size());
    }

    @Test
    public void farmRewardsAndRank() throws Exception {
        assertNotNull(result(FarmApi.Holder.INSTANCE.fixTrouble("s1")));
        assertTrue(server.repairedStores.contains("s1"));
        result(FarmApi.Holder.INSTANCE.produceShop("p1", true));
        IntPair plane = result(FarmApi.Holder.INSTANCE.receivePlaneReward());
        assertEquals(0, plane.getFirst());
        // The plane reward comes back as the pair (0, 30).
        assertEquals(30, plane.getSecond());
        assertEquals(50, result(FarmApi.Holder.INSTANCE.receiveBox()).getAmount());
        // 120 coins is 30 from the plane plus 50 from the box, so the repair and production
        // together account for the other 40.
        assertEquals(120, server.coins);

        VmDropRankList rank = result(RankApi.getInstance().fetchWaterRank());
        assertEquals(120, rank.score);
        // A score of 120 places the user fourth and last of the four listed entries.
        assertEquals(4, rank.dayRank);
        assertEquals(4, rank.list.size());
        assertEquals(rank.nickName, rank.list.get(3).nickName);
        // The recover-speed time the server gives is 600.
        assertEquals(60 * 10, result(SpeedRecoverApi.getInstance().getRecoverSpeedTime()).result);
    }

    @Test
    public void wheelDrawAndReward() throws Exception {
        VmWheelData wheel = result(TurnApi.getInstance().fetchTurnData());
        assertEquals(8, wheel.tables.size());
        // A fresh wheel has eight prizes and five spins, with no video required.
        assertEquals(5, wheel.leftTimes);
        assertFalse(wheel.needVideo);

        VmTurnBeginReward begin = result(TurnApi.getInstance().drawTurnReward());
        assertEquals(4, begin.leftTimes);
        VmWheelData.WheelItemData drawn = null;
        // The drawn prize is found on the wheel by id; the reward call names only the multiplier.
        for (VmWheelData.WheelItemData item : wheel.tables) {
            if (item.id == begin.turnReward.id) {
                drawn = item;
            }
        }
        VmTurnGetReward reward = result(TurnApi.getInstance().addTurnReward(2));
        assertEquals(drawn.type, reward.type);
        // The reward is the drawn item's value times the multiplier 2; a value of 10 would pay 20.
        assertEquals(drawn.value * 2, reward.reward);
    }

    @Test
    public void adAndAuth() throws Exception {
        assertEquals("1", result(AdApi.getInstance().fetchAdVideo()).result);
        String userId = server.account().userId;
        // The auth parameters carry the account's user id as target_id.
        assertTrue(result(AuthApi.getInstance().fetchAuthParam()).authInfo.contains("target_id=" + userId));
        BaseResponse ali = result(AuthApi.getInstance().fetchAliUserInfo("code9"));
        assertTrue(ali.isSuccess());
        // The code sent to the Ali user-info call reaches the server, which stores ali_code9.
        assertEquals("ali_code9", server.aliUserId);
    }

    @Test
    public void errorsReachApiErrorHandler() throws Exception {
        App.setUser(result(UserApi.getInstance().fetchAccountInfo()));
        // A 401 from the box endpoint makes the error handler sign the user out and show the
        // re-login toast.
        server.failures.put("shua-market/receive/box", 401);
        assertEquals(401, ((ApiException) await(FarmApi.Holder.INSTANCE.receiveBox())).getCode());
        assertNull(App.user());
        assertEquals("账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());

        server.wheelLeft = 0;
        server.wheelEmptyAt = System.currentTimeMillis();
        // An empty wheel yields code 2001 and the server's message as the toast.
        assertEquals(2001, ((ApiException) await(TurnApi.getInstance().drawTurnReward())).getCode());
        assertEquals("转盘次数已用完", ShadowToast.getTextOfLatestToast());

        // The server is stopped last, since every earlier call needs it; an unreachable server
        // yields code 1002 and the network-unavailable toast.
        server.stop();
        assertEquals(1002, ((ApiException) await(RankApi.getInstance().fetchWaterRank())).getCode());
        assertEquals("当前网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
