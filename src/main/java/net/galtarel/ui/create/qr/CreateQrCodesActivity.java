/*
 * Hosts a CreateQrFragment as the whole content view, and start() reopens the screen with a
 * clear-top launch.
 */
package net.galtarel.ui.create.qr;

import android.content.Context;
import android.os.Bundle;

import create.CreateQrFragment;

import ui.BaseActivity;

public class CreateQrCodesActivity extends BaseActivity {

    public static void start(Context context) {
        startActivityClearTop(context, CreateQrCodesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh launch, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            CreateQrFragment fragment = new CreateQrFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
