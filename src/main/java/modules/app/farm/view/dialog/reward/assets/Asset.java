/*
 * Base of the granted asset kinds. By default the line reads "+value name", for example "+50 金币"
 * for coins.
 */
package modules.app.farm.view.dialog.reward.assets;

/**
 * A kind of asset that the game page grants.
 */
public abstract class Asset {

    public abstract String getName();

    /**
     * The line that tells what was granted.
     */
    public String describe(String value) {
        return "+" + value + " " + getName();
    }
}
