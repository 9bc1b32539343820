/*
 * Launcher entry whose only job is to name EncodeExternalActivityImpl as its target.
 */
package net.galtarel.ui.encode;

import ui.LaunchActivity;

public class EncodeExternalActivity extends LaunchActivity {

    @Override
    protected Class getTargetActivityClass() {
        return EncodeExternalActivityImpl.class;
    }

}
