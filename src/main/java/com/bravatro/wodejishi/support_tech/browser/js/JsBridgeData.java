/*
 * Models one call from a web page to native code: a page path, a function name and a map of
 * parameters. A message is parsed from JSON by parseJson or built with the constructor and
 * putParam, and toJson turns it back into JSON. dispatch switches on func and reads values from
 * params through getParam. It then opens an overlay, dialog or fragment on the given host fragment
 * and answers the page through the JsCallback with plain strings such as "success", "error",
 * "fail", "close", "true" or "false". Most parameters are cast to String and parsed with
 * Integer.parseInt, so the page must send them as numeric strings. The task-video flow hands its
 * reply to ReadTask and ReadTaskObserver.
 */
package com.bravatro.wodejishi.support_tech.browser.js;

import android.text.TextUtils;

import app.ad.listener.DialogListener;
import app.ad.loader.RepairDialog;
import app.ad.stats.RepairDefaults;
import app.ad.stats.RepairStats;
import app.ad.AdSlotIds;
import app.ad.overlay.AdRewardOverlay;
import app.ad.overlay.ChiefInviteDialog;
import app.ad.overlay.CoinRewardOverlay;
import app.ad.overlay.DropRankOverlay;
import app.ad.overlay.FlyBoxController;
import app.ad.overlay.ProductionOverlay;
import app.ad.overlay.RepairOverlay;
import app.ad.overlay.RewardPopup;
import app.ad.overlay.TaskDoubleDialog;
import app.ad.overlay.TaskSkipDialog;
import app.ad.overlay.TimerRewardPopup;
import app.ad.overlay.TrackerOverlay;
import modules.app.farm.support.tools.AssetUtils;
import app.util.CalendarReminders;
import modules.app.farm.support.tools.ShareHelper;
import app.tracking.EventTracker;
import modules.app.farm.view.dialog.reward.assets.Asset;
import modules.app.farm.view.dialog.reward.assets.AssetDispatcher;
import modules.app.farm.view.dialog.reward.assets.BlessAsset;
import modules.app.farm.view.dialog.reward.assets.CoinAsset;
import modules.app.farm.view.dialog.reward.assets.SpeedAsset;
import modules.app.farm.view.dialog.reward.assets.TicketAsset;
import modules.app.farm.view.dialog.reward.assets.TimesAsset;
import modules.app.farm.view.dialog.reward.assets.ValueAsset;
import modules.app.farm.view.dialog.reward.popup.GoldPopup;
import modules.base.core.callback.JsCallback;
import modules.base.core.function.ActionCallback;
import modules.base.core.function.ResultCallback;
import modules.base.core.permission.PermissionCallback;
import modules.base.core.permission.PermissionRequester;
import modules.base.core.util.JsonUtils;
import modules.base.core.util.LogUtils;
import modules.base.core.util.PackageUtils;
import modules.improve.install.InstallChecker;

import base.tool.TextTool;
import base.util.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.proguard.Keep;
import com.bravatro.wodejishi.controller.homes.HomeGame;
import com.bravatro.wodejishi.controller.homes.HomeTask;
import com.bravatro.wodejishi.controller.user.Login;
import com.bravatro.wodejishi.farm.fragment.FragmentInviteMoney;
import com.bravatro.wodejishi.farm.fragment.HomeFarm;
import com.bravatro.wodejishi.farm.fragment.HomeProfile;
import com.bravatro.wodejishi.farm.fragment.InviteFrag;
import com.bravatro.wodejishi.support_tech.browser.BrowserManor;
import com.bravatro.wodejishi.support_tech.browser.BrowserNoActionBar;
import com.bravatro.wodejishi.support_tech.browser.BrowserWithdrawal;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JsBridgeData implements Keep {
    public static final String TAG = "JsBridgeData";
    /**
     * 页面名
     */
    public String path;

    /**
     * 函数名
     */
    public String func;

    /**
     * 页面参数
     */
    public Map<String, Object> params;

    /**
     * Deserializes one bridge message. If the parser throws, the error is logged and the fresh
     * instance made above is returned instead, with func, path and params all null.
     */
    public static JsBridgeData parseJson(String jsonString) {
        JsBridgeData data = new JsBridgeData();
        try {
            data = JsonUtils.getGson().fromJson(jsonString, JsBridgeData.class);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return data;
    }

    public JsBridgeData() {
    }

    /**
     * Builds a message with only a function name; params stays null until putParam is first
     * called.
     */
    public JsBridgeData(String func) {
        this.func = func;
    }

    /**
     * Runs the action named by func against the host fragment ctx and replies to the page through
     * cb. It returns at once when func is empty, and any name not listed reaches the default
     * branch and does nothing. Values read with a (String) cast must arrive as strings: a value of
     * another type fails the cast, and a missing one makes parseInt throw. Outside the branches
     * that have their own try, these exceptions leave this method.
     */
    public <F extends BaseFragment> void dispatch(F ctx, JsCallback cb, JsBridgeData center) {
        if (TextTool.isEmpty(func)) {
            return;
        }
        switch (func) {
            case "goto_tuhao":
                // money must be a numeric string. The dialog's callback is empty, so the page gets
                // no reply from this action.
                RewardPopup.create(ctx, Integer.parseInt((String) getParam("money")),
                        "", 0, new ActionCallback() {
                            @Override
                            public void run() {
                            }
                        });
                break;
            case "goto_double":
                TaskSkipDialog.create(ctx, Integer.parseInt((String) getParam("num")),
                        "", 0, new ActionCallback() {
                            @Override
                            public void run() {
                            }
                        });
                break;
            case "goto_liumang":
                TaskDoubleDialog.create(ctx, 0, "", 0, new ActionCallback() {
                    @Override
                    public void run() {

                    }
                });
                break;
            case "goto_cunzhang":
                ChiefInviteDialog.create(ctx, Integer.parseInt((String) getParam("num")),
                        "", new ActionCallback() {
                            @Override
                            public void run() {

                            }
                        });
                break;
            case "goto_jiasu":
                TimerRewardPopup.create(ctx, new ActionCallback() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case "goto_toucai_reward":
                String seedId = (String) getParam("seedId");
                // seedCount and seedId must both be numeric strings. The page is told "success"
                // only when the overlay runs its callback.
                AdRewardOverlay.create(ctx, Integer.parseInt((String) getParam("seedCount")), "",
                        Integer.parseInt(seedId), new ActionCallback() {
                            @Override
                            public void run() {
                                cb.onCallBack("success");
                            }
                        });
                break;
            case "goto_cash_record":
                ctx.openFragment(BrowserNoActionBar.newInstance(AssetUtils.getPageUrl("soldRecord.html")));
                break;
            case "goto_fly_balloon":
                // The first callback replies "success" and the second "error", so the page learns
                // which way the overlay ended.
                TrackerOverlay.create(ctx, () -> cb.onCallBack("success"),
                        () -> cb.onCallBack("error"));
                break;
            case "goto_zhongdi":
                ctx.openFragment(BrowserNoActionBar.newInstance(AssetUtils.getPageUrl("punchCard.html")));
                break;
            case "goto_reward":
                AdRewardOverlay.create(ctx, Integer.parseInt((String) getParam("jiasuji")), "", 2,
                        new ActionCallback() {
                            @Override
                            public void run() {
                                cb.onCallBack("success");
                            }
                        });
                break;
            case "goto_fly_box":
                Object num = getParam("num");
                // num may arrive as a number or as a string, and going through toString and
                // parseDouble handles both. For example, 3.0 gives "3.0", then 3.0, then 3 after
                // the int cast. A missing num becomes 0.
                FlyBoxController.create(ctx, num != null ? (int) Double.parseDouble(num.toString()) : 0, () -> cb.onCallBack("success"),
                        () -> cb.onCallBack("error"));
                break;
            case "goto_rank":
                new DropRankOverlay(ctx);
                break;
            case "goto_dazhuanpan":
                ((HomeFarm) ctx).openWheel();
                break;
            case "goto_hezuoshe":
                ctx.openFragment(FragmentInviteMoney.newInstance());
                break;
            case "goto_profile":
                ctx.openFragment(HomeProfile.newInstance());
                break;
            case "closeCurPage":
                if (ctx != null) {
                    ctx.closePage();
                }
                break;
            case "goto_tixian":
                ctx.openFragment(BrowserWithdrawal.newInstance(AssetUtils.getPageUrl("mall.html")));
                break;
            case "open-web":
                ctx.openFragment(BrowserManor.newInstance((String) getParam("url")));
                break;
            case "callNativeShare":
            // Both function names fall through to the same share call with a fixed channel name
            // and ignore params.
            case "callShareChannel":
                ShareHelper.shareToChannel(ctx, "wechat");
                break;
            case "goto_produce_shop":
                // requireNonNull makes a missing id or needCoin throw NullPointerException right
                // away. needCoin goes through double, so 120, 120.0 or "120" all become 120. When
                // the overlay finishes, the farm is refreshed only if the host is a HomeFarm.
                ProductionOverlay.create(ctx, Objects.requireNonNull(getParam("id")).toString(),
                        (int) Double.parseDouble(Objects.requireNonNull(getParam("needCoin")).toString()), () -> {
                            if (ctx instanceof HomeFarm) {
                                ((HomeFarm) ctx).refreshFarm();
                            }
                        });
                break;
            case "goto_trouble":
                // id is required in the same way. Completion refreshes the farm only when the host
                // is a HomeFarm, and the page itself gets no reply.
                RepairOverlay.create(ctx, Objects.requireNonNull(getParam("id")).toString(), () -> {
                    if (ctx instanceof HomeFarm) {
                        ((HomeFarm) ctx).refreshFarm();
                    }
                });
                break;
            case "hasImproveInstall":
                // The reply is the literal string "true" or "false", not a boolean.
                cb.onCallBack(InstallChecker.getStatus().isImproveInstalled() ? "true"
                        : "false");
                break;
            case "backLastPage":
                ctx.closePage();
                break;
            case "speedIncomeAd":
                // All six values are read as strings before the try. Parsing assetsType and
                // inviteTicket happens inside it, so a bad number only shows a toast.
                String speedBlessValue = (String) getParam("addBlessValue");
                String speedLeftTimes = (String) getParam("leftTimes");
                String speedElementUri = (String) getParam("elementUri");
                String speedAssetsType = (String) getParam("assetsType");
                String speedInviteTicket = (String) getParam("inviteTicket");
                String speedTimes = (String) getParam("speedTimes");
                try {
                    Asset asset = null;
                    // assetsType picks the asset: 1 BlessAsset, 2 TimesAsset, 3 TicketAsset, 4
                    // CoinAsset, 5 SpeedAsset, and only the speed asset also gets speedTimes. For
                    // example, "5" with speedTimes "2" builds a SpeedAsset set to "2". Any other
                    // number leaves asset null.
                    if (Integer.parseInt(speedAssetsType) == 1) {
                        asset = new BlessAsset();
                    } else if (Integer.parseInt(speedAssetsType) == 2) {
                        asset = new TimesAsset();
                    } else if (Integer.parseInt(speedAssetsType) == 3) {
                        asset = new TicketAsset();
                    } else if (Integer.parseInt(speedAssetsType) == 4) {
                        asset = new CoinAsset();
                    } else if (Integer.parseInt(speedAssetsType) == 5) {
                        asset = new SpeedAsset();
                        ((SpeedAsset) asset).setSpeedTimes(speedTimes);
                    }

                    if (asset == null) {
                        // return leaves dispatch itself rather than the switch. Nothing runs after
                        // the switch, so the effect is the same as break, but no reply is sent.
                        ToastUtil.show("出了点问题，稍后再试吧~");
                        return;
                    }

                    // inviteTicket must be a numeric string; a bad value goes to the catch and
                    // shows the retry toast. The page gets "success" only when the grant runs its
                    // callback.
                    AssetDispatcher.grant(ctx, speedBlessValue, speedLeftTimes, speedElementUri,
                            Integer.parseInt(speedInviteTicket), asset, () -> cb.onCallBack("success"));
                } catch (Exception e) {
                    ToastUtil.show("出了点问题，请再试一次吧~");
                }

                break;
            case "add_bless_overlay":
                String addBlessValue = (String) getParam("addBlessValue");
                String leftTimes = (String) getParam("leftTimes");
                String elementUri = (String) getParam("elementUri");
                String assetsType = (String) getParam("assetsType");
                String inviteTicket = (String) getParam("inviteTicket");
                try {
                    Asset asset = null;
                    // This is the same mapping as speedIncomeAd, except that 5 is not accepted and
                    // 6 builds a ValueAsset. For example, "5" here ends at the toast and return.
                    if (Integer.parseInt(assetsType) == 1) {
                        asset = new BlessAsset();
                    } else if (Integer.parseInt(assetsType) == 2) {
                        asset = new TimesAsset();
                    } else if (Integer.parseInt(assetsType) == 3) {
                        asset = new TicketAsset();
                    } else if (Integer.parseInt(assetsType) == 4) {
                        asset = new CoinAsset();
                    } else if (Integer.parseInt(assetsType) == 6) {
                        asset = new ValueAsset();
                    }

                    if (asset == null) {
                        ToastUtil.show("出了点问题，稍后再试吧~");
                        return;
                    }

                    AssetDispatcher.grant(ctx, addBlessValue, leftTimes, elementUri,
                            Integer.parseInt(inviteTicket), asset, () -> cb.onCallBack("success"));
                } catch (Exception e) {
                    ToastUtil.show("出了点问题，请再试一次吧~");
                }
                break;

            case "goto_invokeCode":
                // The invite fragment replies "success" through its callback; until then the page
                // hears nothing.
                ctx.openFragment(InviteFrag.newInstance(new ActionCallback() {
                    @Override
                    public void run() {
                        cb.onCallBack("success");
                    }
                }));

                break;
            case "authAlipay":
                // The action is ignored unless the current page is a BrowserWithdrawal.
                if (ctx instanceof BrowserWithdrawal) {
                    ((BrowserWithdrawal) ctx).authorizeAlipay();
                }
                break;
            case "wechatlogin":
                BaseFragment login = Login.newInstance();
                // A reload happens only after a successful login and only when the bridge page is
                // a BrowserManor. A failed login sends no reply to the page.
                login.setResultListener(res -> {
                    if (res.isSuccess()) {
                        if (ctx instanceof BrowserManor) {
                            ((BrowserManor) ctx).reload();
                        }
                    }
                });
                ctx.openFragment(login);

                break;
            case "checkAlipayInstall":
                // String concatenation turns the boolean into "true" or "false".
                cb.onCallBack("" +
                        PackageUtils.isAppInstalled("com.eg.android.AlipayGphone"));
                break;
            case "quickBuyAddPpb":
                String quickBuyGold = (String) getParam("gold");
                String quickBuyPpb = (String) getParam("ppb");
                String quickBuyType = (String) getParam("type");

                ((HomeGame) ctx).showAdPopup(ctx, quickBuyGold, quickBuyPpb, quickBuyType);
                break;
            case "popAdNoCD":
                String gold = null;
                try {
                    gold = (String) getParam("gold");
                    // gold must be a numeric string. A parse failure is caught and only printed,
                    // so the page gets no reply.
                    GoldPopup popup = GoldPopup.show(ctx, Integer.parseInt(gold), "任务奖励弹窗"
                            , GoldPopup.TYPE_DEFAULT, RepairDefaults.DEFAULT_SLOT);
                    popup.setMultiplier(0);
                    popup.setCloseCallback(() -> {
                        // cb is null-checked before the "close" reply is sent.
                        if (null != cb) cb.onCallBack("close");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "open-web-no-actionbar":
                ctx.openFragment(BrowserNoActionBar.newInstance((String) getParam("url")));
                break;

            case "videoAdCallback":
            case "videoAd":
                String posId = (String) getParam("posId");
                String posName = (String) getParam("posName");

                // An empty or missing posId falls back to RepairDefaults.DEFAULT_POS_ID, turned
                // into a string, so the one parseInt below covers both cases. posName is passed as
                // read and may be null.
                if (TextTool.isEmpty(posId)) {
                    posId = RepairDefaults.DEFAULT_POS_ID + "";
                }

                // On confirm the page gets "success" before stats are recorded. A load error shows
                // a toast and replies "error", and closing the dialog also replies "error".
                RepairDialog adDialog = RepairDialog.create(ctx, posName, 0, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        cb.onCallBack("success");
                        RepairStats.record();
                    }
                }, Integer.parseInt(posId));
                adDialog.setErrorCallback(reason -> {
                    ToastUtil.show("视频溜走了，请稍后再试！");
                    cb.onCallBack("error");
                });
                adDialog.setCloseCallback(() -> cb.onCallBack("error"));
                adDialog.setCountdown(7);
                break;
            case "taskOverlayComplete":
                // This is only handled when the host is a HomeTask; on any other page the message
                // is dropped with no reply.
                if (ctx instanceof HomeTask) {
                    String taskGold = (String) getParam("gold");
                    //是否双倍奖励 1是0否
                    String doubleReward = (String) getParam("doubleReward");
                    String isDiamond = (String) getParam("isDiamond");
                    String ppbReward = (String) getParam("ppbReward");

                    if (!TextUtils.isEmpty(taskGold)) {
                        try {
                            int goldAmount = Integer.parseInt(taskGold);

                            // doubleReward "0" shows the single reward dialog. Any other value,
                            // including a missing one, shows the doubling dialog with the extra
                            // child value. isDiamond must be numeric in both paths, and ppbReward
                            // in the first. Otherwise the exception is printed and no dialog
                            // appears.
                            if ("0".equals(doubleReward)) {
                                ((HomeTask) ctx).showRewardDialog(ctx, goldAmount, "任务奖励弹窗", Integer.parseInt(isDiamond) == 1, Integer.parseInt(ppbReward));
                            } else {
                                String child = (String) getParam("child");
                                ((HomeTask) ctx).showDoubleRewardDialog(goldAmount, "任务奖励翻倍弹窗", child, Integer.parseInt(isDiamond) == 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "openSign":
                // Cases share one switch scope, so the later video cases assign and reuse this
                // same taskId variable.
                String taskId = (String) getParam("taskId");
                PermissionRequester.request(ctx.getHostActivity(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // This works as a toggle. With no event on the reminder channel, a daily
                        // reminder is added and "true" is sent. With one present, it is removed
                        // and "false" is sent.
                        if (!CalendarReminders.hasEvent(CalendarReminders.reminderChannel)) {
                            CalendarReminders.addDailyReminder();
                            cb.onCallBack("true");
                        } else {
                            CalendarReminders.removeEvent(CalendarReminders.reminderChannel);
                            cb.onCallBack("false");
                        }
                    }

                    @Override
                    public void onDenied(boolean shouldShowRationale, boolean alwaysDenied) {
                        // Only when both flags are false does it show a toast and open settings,
                        // passing this same callback. The other denial cases send no reply.
                        if (!shouldShowRationale && !alwaysDenied) {
                            ToastUtil.show("请在设置中打开淘新闻日历的权限后再添加日程");
                            PermissionRequester.goToSettings(ctx.getHostActivity(), 3002, this);
                        }
                    }
                });
                break;
            case "goRecord":
                ctx.openFragment(BrowserManor.newInstance(AssetUtils.getPageUrl("record.html")));
                break;
            case "goto_zhike_video":
                try {
                    taskId = (String) getParam("taskId");
                    // ReadTask is the confirm listener, so confirming the video submits taskId to
                    // the server, and that result decides between "success" and "fail". A dialog
                    // error replies "fail" directly.
                    RepairDialog doubleDialog = RepairDialog.create(ctx, "任务翻倍", 0, new ReadTask(JsBridgeData.this,
                            taskId, ctx, cb), AdSlotIds.videoSlotId);
                    doubleDialog.setErrorCallback(new ResultCallback<String>() {
                        @Override
                        public void back(String value) {
                            cb.onCallBack("fail");
                        }
                    });
                    doubleDialog.setCountdown(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "videoTask":
                taskId = (String) getParam("taskId");
                // Unlike goto_zhike_video, confirming here only records stats and replies
                // "success"; taskId is not submitted.
                RepairDialog taskDialog = RepairDialog.create(ctx, "看视频赚任务", 0, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        RepairStats.record();
                        cb.onCallBack("success");
                    }
                }, AdSlotIds.videoSlotId);
                taskDialog.setErrorCallback(reason -> cb.onCallBack("error"));
                taskDialog.setCountdown(7);
                break;
            case "giveHelpShare":
                String url = (String) getParam("url");
                String desc = (String) getParam("desc");
                String title = (String) getParam("title");
                ShareHelper.share(ctx, url, title, desc, 0);
                break;
            case "showRewardVideo":
                String video_pos = (String) getParam("rewardVideoPos");
                String video_title = "";
                // rewardVideoPos must be present, because equals is called on it. Only three
                // positions get a title, and any other leaves it empty.
                if (video_pos.equals("unlock_land")) {
                    video_title = "视频解锁";
                } else if (video_pos.equals("toucai_addnum")) {
                    video_title = "视频偷菜";
                } else if (video_pos.equals("common_task")) {
                    video_title = "视频任务";
                }
                RepairDialog rewardDialog = RepairDialog.create(ctx, video_title, 0, new DialogListener() {
                            @Override
                            public void onConfirm() {
                                cb.onCallBack("success");
                                RepairStats.record();
                                EventTracker.trackPageView("激励视频广告");
                            }
                        }, AdSlotIds.videoSlotId);
                rewardDialog.setErrorCallback(reason -> cb.onCallBack("fail"));
                rewardDialog.setCountdown(9);
                break;
            case "taskComplete":
                String water = (String) getParam("water");
                // A missing or empty water value counts as 0. Both the action callback and the
                // reward listener send "success", so the page can receive it twice if both fire.
                CoinRewardOverlay.create(ctx, TextUtils.isEmpty(water) ? 0 :
                        Integer.parseInt(water), "每日水滴", 1, new ActionCallback() {
                    @Override
                    public void run() {
                        cb.onCallBack("success");
                    }
                }).withRewardListener(() -> cb.onCallBack("success"));
                break;
            default:
                break;
        }
    }

    /**
     * Returns null both when there are no params and when the key is absent, so callers cannot
     * tell the two apart.
     */
    public Object getParam(String key) {
        if (params != null) {
            return params.get(key);
        }
        return null;
    }

    /**
     * Creates the map on first use and returns this, which allows chains such as new
     * JsBridgeData("f").putParam("a", 1).putParam("b", 2).
     */
    public JsBridgeData putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Writes path, func and params; the static TAG is skipped under Gson's default rules. On an
     * error the failure is logged and the empty string is returned.
     */
    public String toJson() {
        String text = "";
        try {
            text = JsonUtils.getGson().toJson(this);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return text;
    }
}
