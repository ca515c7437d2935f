/*
 * Invite-ticket asset, shown with the default "+value 邀请券" line.
 */
package modules.app.farm.view.dialog.reward.assets;

public class TicketAsset extends Asset {
    @Override
    public String getName() {
        return "邀请券";
    }
}
