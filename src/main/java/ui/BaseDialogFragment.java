/*
 * Base dialog that adds itself under the tag "dialog" and reports attach and detach to a hosting
 * BaseActivity's listeners as shown and hidden. canShowDialog is true only when no fragment holds
 * that tag, or the one that does is being removed.
 */
package ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {

    public static boolean canShowDialog(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return fragment == null || fragment.isRemoving();
    }

    private void notifyActivity(boolean shown) {
        BaseActivity.notifyListeners(getActivity(), shown);
    }

    public void showDialogSafely(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing after the state is saved would throw, so in that case the dialog is not shown at
        // all.
        if (!fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
            show(fragmentManager, "dialog");
        }
    }

    public void addDialogNow(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // executePendingTransactions attaches the dialog before this returns; unlike
        // showDialogSafely, there is no state check here.
        fragmentManager.beginTransaction().add(this, "dialog").commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        notifyActivity(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        notifyActivity(false);
    }
}
