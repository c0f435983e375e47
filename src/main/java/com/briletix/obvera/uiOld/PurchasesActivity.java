/*
 * Drawer activity with no members beyond its constructor.
 */
package com.briletix.obvera.uiOld;

import app.drawer.BaseDrawerActivity;

public final class PurchasesActivity extends BaseDrawerActivity {

    public PurchasesActivity() {
        super(0);
    }
}
