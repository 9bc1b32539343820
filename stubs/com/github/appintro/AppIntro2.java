/*
 * Stand-in for the AppIntro library's AppIntro2 screen (not served here): the slides in a pager
 * (id view_pager) above a bar with Skip (Back in wizard mode after the first slide), Next and, on
 * the last slide, Done (id done).
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code: the slide list backs the pager's adapter, and the bar's labels and
 * visibility are recomputed from the current position whenever a slide is added, wizard mode
 * changes or a page is selected.
 */
public abstract class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private boolean wizardMode;
    private boolean backButtonLocked;

    private final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    };

    private Button addButton(LinearLayout bar, int id, String label) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(label);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(R.id.view_pager);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        skipButton = addButton(bar, R.id.skip, getString(R.string.intro_skip));
        nextButton = addButton(bar, R.id.next, getString(R.string.intro_next));
        doneButton = addButton(bar, R.id.done, getString(R.string.intro_done));
        root.addView(bar);
        setContentView(root);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppIntro2.this.onPageSelected(position);
            }
        });
        skipButton.setOnClickListener(v -> {
            if (wizardMode && pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            } else {
                onSkipPressed(currentSlide());
            }
        });
        nextButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        doneButton.setOnClickListener(v -> onDonePressed(currentSlide()));
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons(int position) {
        boolean last = position == slides.size() - 1;
        skipButton.setText(wizardMode && position > 0 ? R.string.intro_back : R.string.intro_skip);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons(pager.getCurrentItem());
    }

    public void setWizardMode(boolean wizardMode) {
        this.wizardMode = wizardMode;
        updateButtons(pager.getCurrentItem());
    }

    public void setSystemBackButtonLocked(boolean locked) {
        this.backButtonLocked = locked;
    }

    protected void onPageSelected(int position) {
        updateButtons(position);
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    @Override
    public void onBackPressed() {
        if (!backButtonLocked) {
            super.onBackPressed();
        }
    }
}
