/*
 * Launcher entry whose only job is naming MainActivityImpl as the activity to open.
 */
package net.galtarel.ui.main;

import ui.LaunchActivity;

public class MainActivity extends LaunchActivity {

    @Override
    protected Class getTargetActivityClass() {
        return MainActivityImpl.class;
    }

}
