/*
 * Screen shown when camera scanning is not in use. It offers a camera button, hidden when the
 * device reports no camera, a button to scan from a picture and an optional help-video link. The
 * camera button asks the hosting MainActivityImpl to check camera permission. The help video is
 * set up in onResume, after the view exists. It appears only when a config flag allows it and this
 * device has a non-empty video URL.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.photo.PhotoActivityImpl;

import app.camera.util.ConfigKey;
import app.camera.util.UrlOpener;
import camera.CameraHelper;
import device.DeviceInfoProvider;

public class NoCameraFragment extends Fragment {
    private View helpVideo;

    public static NoCameraFragment newInstance() {
        return new NoCameraFragment();
    }

    private MainActivityImpl getMainActivity() {
        // The hosting activity must be a MainActivityImpl, or the cast fails when the camera
        // button is clicked.
        return (MainActivityImpl) getActivity();
    }

    private void onScanCameraClick(View v) {
        getMainActivity().checkCameraPermission();
    }

    private static void onScanPictureClick(FragmentActivity activity, View v) {
        PhotoActivityImpl.start(activity);
    }

    private void onHelpVideoClick(String url, View v) {
        UrlOpener.openUrl(requireActivity(), url);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_no_camera, viewGroup, false);
        View scanCamera = inflate.findViewById(R.id.scan_camera);
        // The button is hidden when no camera is counted, so the permission path is only offered
        // on devices that have one.
        scanCamera.setVisibility(CameraHelper.getCameraCount() > 0 ? View.VISIBLE : View.GONE);
        scanCamera.setOnClickListener(v -> onScanCameraClick(v));
        FragmentActivity activity = requireActivity();
        // The activity is captured once, when the view is created, and used for every later click.
        inflate.findViewById(R.id.scan_picture).setOnClickListener(v -> onScanPictureClick(activity, v));
        this.helpVideo = inflate.findViewById(R.id.help_video);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = this.helpVideo;
        // With the flag off, the view keeps whatever visibility the layout gives it.
        if (view != null && ConfigKey.SHOW_HELP_VIDEO_ON_NO_CAMERA_SCREEN.getBoolean()) {
            String url = DeviceInfoProvider.getHelpVideoUrl(requireContext());
            // An empty URL hides the link, so no click listener is set.
            if (url.isEmpty()) {
                this.helpVideo.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            this.helpVideo.setOnClickListener(view2 -> onHelpVideoClick(url, view2));
        }
    }
}
