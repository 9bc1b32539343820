/*
 * Entry activity whose only job is to name SaveFileActivityImpl as LaunchActivity's target.
 */
package net.galtarel.ui.file;

import ui.LaunchActivity;

public class SaveFileActivity extends LaunchActivity {
    @Override
    protected Class getTargetActivityClass() {
        return SaveFileActivityImpl.class;
    }

}
