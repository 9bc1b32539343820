package ui.menu;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.teacapps.barcodescanner.R;

import net.galtarel.ui.share.ShareActivity;

import ui.BaseActivity;

public abstract class ShareInstructionsFragment extends BaseActivity {

    protected void setupShareInstructions() {
        ((TextView)this.findViewById(R.id.share_instruction)).setText(this.getString(R.string.create_qr_code_share_instruction, this.getString(R.string.menu_share)));
        ((TextView)this.findViewById(R.id.select_app_instruction)).setText(this.getString(R.string.create_qr_code_select_app_instruction, this.getString(R.string.app_name)));
        TextView seeShare = (TextView)this.findViewById(R.id.see_share);
        String shareOption = this.getString(R.string.title_share_option2, new Object[]{this.getString(R.string.menu_share)});
        String alsoSeeText = this.getString(R.string.also_see, new Object[]{shareOption});
        SpannableString alsoSee = new SpannableString(alsoSeeText);

        // Make the share option inside the "also see" text clickable
        int start = this.getString(R.string.also_see).indexOf("%1$s");
        // The placeholder's index in the raw template equals the substituted text's index, since
        // the text before it is unchanged. The end is start plus the inserted length. No link is
        // added if the placeholder is missing.
        if (start >= 0) {
            alsoSee.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShareActivity.start(ShareInstructionsFragment.this);
                }
            }, start, shareOption.length() + start, 33);
            // Without a link movement method the ClickableSpan never receives taps.
            seeShare.setMovementMethod(LinkMovementMethod.getInstance());
        }

        seeShare.setText(alsoSee);
    }
}
