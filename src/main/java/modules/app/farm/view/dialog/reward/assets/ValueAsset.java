/*
 * Income asset, shown with the default "+value 收益" line.
 */
package modules.app.farm.view.dialog.reward.assets;

public class ValueAsset extends Asset {
    @Override
    public String getName() {
        return "收益";
    }
}
