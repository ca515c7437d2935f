/*
 * Checks which colour provider StatusUiHolder picks. With nothing set the default is
 * SecondaryColorProvider. Constructing a holder replaces the static choice according to the
 * status_ui_for_bundle flag in its bundle: absent gives PrimaryColorProvider, true gives
 * SecondaryColorProvider.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.theme.color.PrimaryColorProvider;
import app.theme.color.SecondaryColorProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusUiHolderTest {

    @Test
    public void picksTheColourProviderFromItsBundle() {
        // Both statics are cleared so getUiStrategy must fall back to its default instead of
        // returning an earlier choice.
        StatusUiHolder.uiStrategy = null;
        StatusUiHolder.factory.instance = null;
        assertTrue(StatusUiHolder.getUiStrategy() instanceof SecondaryColorProvider);
        new StatusUiHolder(new Bundle());
        assertTrue(StatusUiHolder.uiStrategy instanceof PrimaryColorProvider);
        Bundle own = new Bundle();
        own.putBoolean("status_ui_for_bundle", true);
        new StatusUiHolder(own);
        assertTrue(StatusUiHolder.uiStrategy instanceof SecondaryColorProvider);
    }
}
