/*
 * Coin asset, shown with the default "+value 金币" line.
 */
package modules.app.farm.view.dialog.reward.assets;

public class CoinAsset extends Asset {
    @Override
    public String getName() {
        return "金币";
    }
}
