/*
 * Shows a privacy policy as HTML-styled text above an OK button, taking the text from an intent
 * extra and falling back to a string resource when none is given.
 */
package com.veldano.apponsor.client.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
	private String privacyPolicy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.privacy_policy);
		
		Bundle extras = getIntent().getExtras();
		// The default text is used when the intent carries no policy, with or without other extras.
		if (extras != null) {
			// Bundle.getString returns the fallback even when the key maps to null. That happens
			// when RegisterActivity forwards a policy it never received.
			privacyPolicy = extras.getString("com.veldano.apponsor.client.context.sponsor.privacy.policy", getString(StringIds.apponsor_default_privacy_policy_text));
		}
		else {
			privacyPolicy = getString(StringIds.apponsor_default_privacy_policy_text);
		}
		
		TextView textPrivacyPolicyView = (TextView) findViewById(ViewIds.textPrivacyPolicy);
		textPrivacyPolicyView.setText(Html.fromHtml(privacyPolicy));
		
		Button btnPrivacyPolicyOk  = (Button) findViewById(ViewIds.btnPrivacyPolicyOk);
		// The listener gets this activity so it can act on it when OK is pressed.
		btnPrivacyPolicyOk.setOnClickListener(new PrivacyPolicyOkListener(this));
	}

}
