/*
 * Picks which color provider serves as the static UI strategy, based on a Bundle flag. The
 * constructor assigns the shared static field, and getUiStrategy asks the factory for an instance
 * while that field is still unset.
 */
package app.core;

import android.os.Bundle;

import app.click.ValueProvider;
import app.theme.color.PrimaryColorProvider;
import app.theme.color.SecondaryColorProvider;

import base.state.StateHolder;

public class StatusUiHolder {
    public static StateHolder<StatusUiHolder> factory = new StateHolder<StatusUiHolder>() {
        @Override
        public StatusUiHolder create(Bundle bundle) {
            return new StatusUiHolder(bundle);
        }
    };

    public static ValueProvider uiStrategy;

    public static ValueProvider getUiStrategy() {
        // This lazy path relies on factory.get() building an instance, because the constructor is
        // what assigns uiStrategy.
        if (uiStrategy == null) {
            factory.get();
        }
        return uiStrategy;
    }

    public StatusUiHolder(Bundle bundle) {
        boolean isUseIndependentConfig = false;
        // A missing bundle is treated like status_ui_for_bundle set to true, which selects
        // SecondaryColorProvider.
        if (bundle == null || bundle.getBoolean("status_ui_for_bundle")) {
            isUseIndependentConfig = true;
        }
        if (isUseIndependentConfig) {
            uiStrategy = new SecondaryColorProvider();
        } else {
            uiStrategy = new PrimaryColorProvider();
        }
    }
}
