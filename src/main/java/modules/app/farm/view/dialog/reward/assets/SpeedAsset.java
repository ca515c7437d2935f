/*
 * Speed-up asset whose line ignores the granted value and shows the multiplier, for example "收益加速
 * x2". Set speedTimes before describe, or the line reads "收益加速 xnull".
 */
package modules.app.farm.view.dialog.reward.assets;

/**
 * Speeds up the income by a number of times.
 */
public class SpeedAsset extends Asset {
    public String speedTimes;

    public void setSpeedTimes(String speedTimes) {
        this.speedTimes = speedTimes;
    }

    @Override
    public String getName() {
        return "收益加速";
    }

    @Override
    public String describe(String value) {
        return getName() + " x" + speedTimes;
    }
}
