/*
 * Supplies the support screen's single view: a text row that, when tapped, opens an e-mail to the
 * support address with the feedback subject.
 */
package net.galtarel.ui.support;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import app.camera.util.EmailIntents;
import app.camera.util.SupportEmail;

/**
 * The support screen's content: a row that writes a feedback e-mail to support.
 */
public class SupportFragment extends Fragment {

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_message, container, false);
        view.setText(R.string.summary_feedback);
        // The subject string is formatted with an empty argument, the body is empty, and the
        // activity is looked up only when the row is tapped.
        view.setOnClickListener(v -> EmailIntents.sendEmail(getActivity(), SupportEmail.supportEmailAddress(),
                getString(R.string.title_email_subject_feedback, ""), ""));
        return view;
    }
}
