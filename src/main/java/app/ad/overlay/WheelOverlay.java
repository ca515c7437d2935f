/*
 * Runs a wheel overlay bound to a fragment. create builds the wheel segments from the view model,
 * then updateState decides whether the spin button spins directly, asks for a video first or shows
 * a countdown until the next chance. A spin disables the button, asks the server for the prize and
 * rotates the wheel to that prize's segment. When the rotation reports its result, the state is
 * refreshed and the reward is claimed, which opens a reward overlay for the known reward types.
 * needVideo, leftTimes and countDownTimer are shared state: the click listener reads them, and
 * server responses and the countdown's finish rewrite them.
 */
package app.ad.overlay;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdSlotIds;
import app.ad.listener.DialogListener;
import app.ad.loader.RepairDialog;
import app.ad.stats.RepairStats;
import app.api.TurnApi;
import app.request.BaseObserver;
import app.tracking.EventTracker;
import app.ui.listener.DialogImageListener;
import app.ui.util.OverlayUtils;

import base.func.Callback;
import base.common.FragmentState;
import base.util.TimeFormat;
import base.util.ToastUtil;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.net.exception.ApiException;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.farm.view.WheelSurfView;
import com.bravatro.wodejishi.remote.model.VmTurnBeginReward;
import com.bravatro.wodejishi.remote.model.VmTurnGetReward;
import com.bravatro.wodejishi.remote.model.VmWheelData;

import java.util.ArrayList;
import java.util.List;

public class WheelOverlay {

    public BaseFragment fragment;
    public Overlay overlay;

    public String placeholder = "";

    // 状态
    public BridgeWebView webView;
    public boolean needVideo = false;
    public int leftTimes = 0;
    /**
     * Only one timer runs at a time: startCountDown cancels the previous one, and cancelCountDown
     * nulls this field.
     */
    public CountDownTimer countDownTimer;

    // 视图
    public ImageView closeButton;
    public ImageView spinButton;
    public TextView leftTimesText;
    public TextView timerText;
    public WheelSurfView wheelView;

    // 数据
    public ArrayList<VmWheelData.WheelItemData> items;
    /**
     * Set after create returns, so it may still be null when the dismiss handler runs; that
     * handler checks for null.
     */
    public Callback dismissCallback;

    /**
     * The fields are set before setupOverlay because its view-created callback reads fragment;
     * webView is only stored here.
     */
    public static WheelOverlay create(BaseFragment fragment, VmWheelData vm, BridgeWebView webView) {
        WheelOverlay dialog = new WheelOverlay();
        dialog.fragment = fragment;
        dialog.webView = webView;
        dialog.setupOverlay(vm);
        return dialog;
    }

    public final void setupOverlay(VmWheelData vm) {
        Overlay overlay = Overlay.create(R.layout.overlay_turn).setCancelable(false);
        overlay.setOnViewCreated((dialog, view) -> {
            // 页面浏览
            EventTracker.trackPageView(placeholder);

            // 初始化视图
            closeButton = view.findViewById(R.id.btn_close);
            spinButton = view.findViewById(R.id.btn_turn);
            leftTimesText = view.findViewById(R.id.tv_left_times);
            timerText = view.findViewById(R.id.tv_times);
            wheelView = view.findViewById(R.id.wheelView);
            // 配置转盘数据
            items = vm.tables;
            // labels and colors stay null when no item produced an entry, for example when the
            // tables list is empty.
            String[] labels = null;
            Integer[] colors = null;
            List<Integer> types = new ArrayList();
            List<String> textList = new ArrayList<String>();
            List<Integer> colorList = new ArrayList<Integer>();
            // Each item adds its value as a label and records its type. Only types 1, 2, 7 and 8
            // add a color, with 1 and 7 sharing one color and 2 and 8 the other, so for other
            // types colorList ends up shorter than items.
            for (VmWheelData.WheelItemData item : items) {
                textList.add(item.value + "");
                types.add(item.type);

                if (item.type == 1) {
                    colorList.add(fragment.getColorInt(R.color.wheel_item_coin));
                } else if (item.type == 2) {
                    colorList.add(fragment.getColorInt(R.color.wheel_item_benaya));
                } else if (item.type == 7) {
                    colorList.add(fragment.getColorInt(R.color.wheel_item_coin));
                } else if (item.type == 8) {
                    colorList.add(fragment.getColorInt(R.color.wheel_item_benaya));
                }
            }
            if (textList.size() > 0) {
                labels = textList.toArray(new String[0]);
            }
            if (colorList.size() > 0) {
                colors = colorList.toArray(new Integer[0]);
            }
            // Icons follow the same type order. Types 1, 2, 7 and 8 each decode their own drawable
            // as a full bitmap, and scaleIcons then scales them together.
            List<Bitmap> icons = new ArrayList<Bitmap>();
            for(Integer type : types) {
                if (type == 1) {
                    icons.add(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.wheel_icon_free_coin));
                } else if (type == 2) {
                    icons.add(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.wheel_icon_coin));
                } else if (type == 7) {
                    icons.add(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.wheel_icon_free_cash));
                } else if (type == 8) {
                    icons.add(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.wheel_icon_cash));
                }
            }
            icons = WheelSurfView.scaleIcons(icons);
            WheelSurfView.Config config = new WheelSurfView.Config();
            config.setColors(colors);
            config.setLabels(labels);
            config.setIcons(icons);
            config.setStyle(1);
            // The segment count is the full item count, not the number of colors or icons.
            config.setCount(items.size());
            config.setTextColor(R.color.white);
            config.setTextSize(ViewUtils.dpToPx(18));
            config.build();
            wheelView.setConfig(config);
            // 绑定事件
            spinButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);

            // 更新状态
            updateState(vm.leftTimes, vm.needVideo, vm.countdown);
        });

        // Runs the optional dismiss callback; the countdown timer is cancelled separately, on the
        // close button path.
        overlay.setOnDismiss(()->{
            if (dismissCallback != null)
                dismissCallback.call();
        });
        overlay.show(fragment.getHostActivity());
        this.overlay = overlay;
    }

    /**
     * One listener serves both buttons and dispatches on view id; updateSpinButton reattaches this
     * same instance when it re-enables the spin button.
     */
    public View.OnClickListener clickListener = (view) -> {

        switch (view.getId()) {
            // With no spins left, a tap only shows a toast, even if the button is still clickable;
            // otherwise needVideo chooses between the video dialog and an immediate spin.
            case R.id.btn_turn:
                // 无次数时直接提示
                if (leftTimes == 0) {
                    ToastUtil.show("");
                    break;
                }

                if (needVideo) {
                    showVideoDialog();
                } else {
                    spin();
                }
                break;
            case R.id.btn_close:
                // Closing also cancels the countdown, so its tick and finish callbacks stop
                // touching the views.
                OverlayUtils.dismiss(overlay);
                cancelCountDown(); // 取消定时
                break;
        }

    };

    /**
     * 显示视频对话框
     */
    public final void showVideoDialog() {

        // Confirming the video records the repair stat and then spins; the dialog countdown is 6.
        EventTracker.trackAppClick("", "");
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {
                RepairStats.record();
                spin();
            }

        }, AdSlotIds.videoSlotId);

        // A video error is ignored, so the wheel overlay stays open with its state unchanged.
        dialog.setErrorCallback((reason) -> {

        });
        dialog.setCountdown(6);
    }

    /**
     * 更新状态
     * @param leftTimes     剩余次数
     * @param needVideo     获取更多次数是否需要广告
     * @param countDown     时间差, 剩余多久获得次数
     */
    public final void updateState(int leftTimes, boolean needVideo, long countDown) {
        // The fields are stored before the null check, so the click listener sees the latest state
        // even before views are bound; spinButton is null until the view-created callback runs.
        this.needVideo = needVideo;
        this.leftTimes = leftTimes;

        if (spinButton == null) {
            return;
        }

        // 更新剩余次数
        if (FragmentState.isAlive(fragment)) {
            // Concatenation turns the count into text; setText with a bare int would be read as a
            // string resource id.
            leftTimesText.setText(leftTimes + "");
        }

        // 需要广告
        if (needVideo) {
            // needVideo takes precedence over leftTimes: the button is enabled with the video
            // image and no countdown is shown, even when leftTimes is 0.
            updateSpinButton(true);
            spinButton.setImageResource(R.drawable.btn_turn_video);
            timerText.setVisibility(View.GONE);
            return;
        }

        // With no spins left, the button gets the disabled image and the countdown starts, but
        // clickability is not changed here. After a spin the button stays disabled until the
        // countdown finishes; on first show it stays clickable, and taps reach the no-spins toast.
        if (leftTimes == 0) {
            // 时间未到
            spinButton.setImageResource(R.drawable.btn_turn_disable);
            timerText.setVisibility(View.VISIBLE);
            startCountDown(countDown);
        } else {
            // 可以直接转动
            updateSpinButton(true);
            spinButton.setImageResource(R.drawable.btn_turn_ok);
            timerText.setVisibility(View.GONE);
        }
    }

    // -------------- 转动 -------------------
    public final void spin() {

        // 转动期间禁止再次点击，结果返回后由 updateState 恢复
        updateSpinButton(false);
        EventTracker.trackAppClick("", "");
        // The request is tied to the overlay's disposables rather than the fragment's. An API
        // error re-enables the button so the user can try again.
        TurnApi.getInstance().drawTurnReward().subscribe(new BaseObserver<VmTurnBeginReward>(overlay.disposables) {
            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                updateSpinButton(true);
            }

            @Override
            public void onResult(VmTurnBeginReward data) {

                // Looks up the prize id among the wheel items and rotates to items.size() - i + 1:
                // with 8 items, a match at index 0 gives 9 and a match at index 7 gives 2.
                boolean onWheel = false;
                for (int i = 0; i < items.size(); i++) {
                    if (data.turnReward.id == items.get(i).id) {
                        wheelView.rotateTo(items.size() - i + 1);
                        onWheel = true;
                    }
                }
                // A prize that is not on the wheel skips the animation and is handled at once.
                if (!onWheel) {
                    handleBeginReward(data);
                    return;
                }

                // Otherwise the reward is handled only when the wheel reports its rotation result,
                // so the state update and the claim wait for the animation.
                wheelView.setRotateListener(new DialogImageListener() {
                    @Override
                    public void onResult(int position, String prize) {
                        handleBeginReward(data);
                    }

                    @Override
                    public void onImageReady(ImageView imageView) {
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    }
                });
            }
        });
    }

    /**
     * 转盘停止后更新状态并领取奖励
     */
    public final void handleBeginReward(VmTurnBeginReward vm) {

        // 更新状态
        updateState(vm.leftTimes, vm.needVideo, vm.countdown);

        // 增加转盘奖励
        addTurnReward(1);
    }

    /**
     * 增加转盘奖励
     */
    public final void addTurnReward(int extra) {

        // Claims the reward with the given extra value, which is 1 from handleBeginReward; the
        // response type selects the reward overlay, and for types other than 1, 2, 7 and 8 nothing
        // is shown.
        TurnApi.getInstance().addTurnReward(extra).subscribe(new BaseObserver<VmTurnGetReward>(overlay.disposables) {
            @Override
            public void onResult(VmTurnGetReward data) {

                // Each known type is passed through to AdRewardOverlay with an empty callback, so
                // closing the reward overlay triggers nothing here.
                if (data.type == 1) {
                    AdRewardOverlay.create(fragment, data.reward, "", 1, new Callback() {
                        @Override
                        public void call() {
                        }
                    });
                } else if (data.type == 2) {
                    AdRewardOverlay.create(fragment, data.reward, "", 2, new Callback() {
                        @Override
                        public void call() {
                        }
                    });
                } else if (data.type == 7) {
                    AdRewardOverlay.create(fragment, data.reward, "", 7, new Callback() {
                        @Override
                        public void call() {
                        }
                    });
                } else if (data.type == 8) {
                    AdRewardOverlay.create(fragment, data.reward, "", 8, new Callback() {
                        @Override
                        public void call() {
                        }
                    });
                }
            }
        });
    }

    // --------------- 更新按钮 -------------------

    /**
     * 是否可以点击
     */
    public final void updateSpinButton(boolean canClick) {
        // Enabling reattaches the shared clickListener; disabling also clears the listener, so a
        // tap does nothing while a spin is in flight.
        if (canClick) {
            spinButton.setClickable(true);
            spinButton.setOnClickListener(clickListener);
        } else {
            spinButton.setClickable(false);
            spinButton.setOnClickListener(null);
        }
    }

    // --------------- 倒计时 -------------------

    /**
     * 取消定时
     */
    public void cancelCountDown() {
        // 取消原有的
        if (countDownTimer != null) {
            // Nulling the field lets startCountDown and the close button call this repeatedly
            // without effect.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown(long countDown) {

        // Cancelling first keeps a second call from leaving two timers writing to timerText.
        cancelCountDown(); // 取消原有的

        // countDown is taken as milliseconds and ticks once per second; for example, 90000 gives
        // about 90 ticks, each showing the remaining time as formatted by TimeFormat.
        countDownTimer = new CountDownTimer(countDown, 1000) {

            public void onTick(long millisUntilFinished) {
                if (timerText != null) {
                    String text = TimeFormat.formatCountdown(millisUntilFinished);
                    timerText.setText(text);
                }
            }

            // At the end the timer shows zero. After 500 ms the overlay then assumes one spin is
            // available and enables the button locally, without asking the server; the next spin's
            // response replaces this state through updateState.
            public void onFinish() {
                if (timerText != null) {
                    String text = TimeFormat.formatCountdown(0);
                    timerText.setText(text);
                    timerText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftTimes = 1;
                            leftTimesText.setText(leftTimes + "");
                            updateSpinButton(true);
                            spinButton.setImageResource(R.drawable.btn_turn_ok);
                            timerText.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        };

        countDownTimer.start();
    }

    // --------------- get set  ---------------------
    /**
     * 设置关闭回调
     */
    public WheelOverlay setDismissCallback(Callback dismissCallback) {
        // Returns this so it can be chained onto create; the callback is only read when the
        // overlay is dismissed.
        this.dismissCallback = dismissCallback;
        return this;
    }

}
