/*
 * Supplies PhotoActivityImpl as the target activity class required by its LaunchActivity base.
 */
package net.galtarel.ui.photo;

import ui.LaunchActivity;

public class PhotoActivity extends LaunchActivity {

    @Override
    protected Class getTargetActivityClass() {
        return PhotoActivityImpl.class;
    }
}
