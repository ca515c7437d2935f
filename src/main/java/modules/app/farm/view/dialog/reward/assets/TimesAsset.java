/*
 * Asset for extra times, shown with the default "+value 次数" line.
 */
package modules.app.farm.view.dialog.reward.assets;

public class TimesAsset extends Asset {
    @Override
    public String getName() {
        return "次数";
    }
}
