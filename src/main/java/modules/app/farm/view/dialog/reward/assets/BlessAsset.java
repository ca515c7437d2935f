/*
 * Bless asset, shown with the default "+value 祝福值" line.
 */
package modules.app.farm.view.dialog.reward.assets;

public class BlessAsset extends Asset {
    @Override
    public String getName() {
        return "祝福值";
    }
}
