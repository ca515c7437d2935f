/*
 * Empty data class implementing the Keep marker; it holds no state.
 */
package com.bravatro.wodejishi.support_tech.browser.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {

    public JsData() {
    }
}
