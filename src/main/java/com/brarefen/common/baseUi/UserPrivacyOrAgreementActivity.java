/*
 * Displays one of two legal texts, chosen by the intent's "type" extra, with the company and app
 * names put into the string's format placeholders.
 */
package com.brarefen.common.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brarefen.common.R;

/**
 * Shows the user agreement or the privacy policy, with the company and app names filled in.
 */
public class UserPrivacyOrAgreementActivity extends Activity {

    public enum PageType {
        agreement, privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_privacy_agreement);
        // Only the exact value "privacy" selects the policy; a missing or different type shows the
        // agreement.
        boolean privacy = PageType.privacy.name().equals(getIntent().getStringExtra("type"));
        // A missing extra is null, and the formatted text then shows "null" in its place.
        String company = getIntent().getStringExtra("replayCompanyName");
        String appName = getIntent().getStringExtra("replayAppName");
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? R.string.common_privacy_title : R.string.common_agreement_title);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(
                privacy ? R.string.common_privacy_text : R.string.common_agreement_text, company, appName));
        // The back icon just closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
