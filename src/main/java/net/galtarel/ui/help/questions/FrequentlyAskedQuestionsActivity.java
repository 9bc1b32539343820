/*
 * Shows the frequently asked questions as an expandable list of question groups, each opening to
 * its answer. The adapter is built once in onCreate, after the layout is set.
 */
package net.galtarel.ui.help.questions;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.teacapps.barcodescanner.R;

import ui.BaseActivity;

public class FrequentlyAskedQuestionsActivity extends BaseActivity {

    public static void launch(Context context) {
        BaseActivity.startActivityClearTop(context, FrequentlyAskedQuestionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_asked_questions);

        // The lookup must come after setContentView, because the list view exists only once that
        // layout is inflated.
        ExpandableListView expandableListView = findViewById(R.id.list);
        expandableListView.setAdapter(new FrequentlyAskedQuestionsAdapter(this));
    }
}
