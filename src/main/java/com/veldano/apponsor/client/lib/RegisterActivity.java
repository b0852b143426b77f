package com.veldano.apponsor.client.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldano.apponsor.client.lib.response.sponsor.AttributeHolder;

public class RegisterActivity extends Activity {
	private String sponsorText;
	private byte[] sponsorLogo;
	AttributeHolder profileAttributes;
	private String privacyPolicy;
	
	Button	submitButton;
	CheckBox approveCheckBox;
	private Button showDataSetButton;
	private Button cancelButton;
	Intent resultIntent;
	private String registrationPeriod;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_register);
		
		Bundle extras = getIntent().getExtras();
		// sponsorLogo and profileAttributes are set only in this branch. Without extras both stay
		// null, which is why the logo is checked before decoding.
		if (extras != null) {
			sponsorText = extras.getString("com.veldano.apponsor.client.context.session.sponsor.text", getString(StringIds.apponsor_default_sponsortext));
			sponsorLogo = extras.getByteArray("com.veldano.apponsor.client.context.sponsor.logo");
			profileAttributes = (AttributeHolder) extras.getSerializable("com.veldano.apponsor.client.context.profile.attributes");
			privacyPolicy = extras.getString("com.veldano.apponsor.client.context.sponsor.privacy.policy");
			registrationPeriod = extras.getString("com.veldano.apponsor.client.context.registration.period", getString(StringIds.apponsor_registration_period_default));
		}
		else {
			sponsorText = getString(StringIds.apponsor_default_sponsortext);
			privacyPolicy = getString(StringIds.apponsor_default_privacy_policy_text);
			registrationPeriod = getString(StringIds.apponsor_registration_period_default);
		}
		

		TextView sponsorTextView = (TextView) findViewById(ViewIds.textSponsorText);
		sponsorTextView.setText(Html.fromHtml(sponsorText));
		// Without LinkMovementMethod, links in the HTML sponsor text would render but ignore taps.
		sponsorTextView.setMovementMethod(LinkMovementMethod.getInstance());

		ImageView sponsorLogoView = (ImageView) findViewById(ViewIds.sponsorLogo);
		// no logo is passed when the activity is started without extras
		if (sponsorLogo != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(sponsorLogo, 0, sponsorLogo.length);
			sponsorLogoView.setImageBitmap(bitmap);
		}
        
        TextView registrationPeriodView = (TextView) this.findViewById(ViewIds.apponsor_register_activity_txtv_registrion_period);
        // registrationPeriod is first substituted into the format string, and only the finished
        // string is parsed as HTML.
        registrationPeriodView.setText(Html.fromHtml(getString(StringIds.apponsor_registration_period_text, registrationPeriod)));
        
		submitButton = (Button) findViewById(ViewIds.btnSubmit);
		approveCheckBox = (CheckBox) findViewById(ViewIds.chkBoxApprove);
		approveCheckBox.setOnCheckedChangeListener(new ApproveCheckedListener(this));
		//intent which is broadcast in onDestroy() regardless of which button is pressed
		resultIntent = new Intent("com.veldano.apponsor.actions.register");
		// The boolean is copied into the intent here, with the checkbox state as it is at creation
		// time. The value broadcast in onDestroy is this one unless later code puts the extra
		// again.
		resultIntent.putExtra("com.veldano.apponsor.registeractivity.extra.register.button.result", approveCheckBox.isChecked());
		
		showDataSetButton = (Button)findViewById(ViewIds.btnShowDataSet);
		showDataSetButton.setOnClickListener(new ShowDataSetListener(this));
		
		submitButton.setOnClickListener(new SubmitListener(this));
		
		cancelButton = (Button)findViewById(ViewIds.btnCancel);
		cancelButton.setOnClickListener(new CancelListener(this));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.activity_register_menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// This is sent before super.onDestroy() on every destruction but a recreation after a
		// configuration change, whose new activity sends its own. resultIntent exists only after
		// onCreate has run.
		if (!isChangingConfigurations()) {
			sendBroadcast(resultIntent);
		}
		super.onDestroy();
	}
	
	/**
	 * implements the logic of the menu items. 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item falls through to super. PrivacyPolicyActivity uses its own default text
		// for a missing policy.
		if (item.getItemId() == ViewIds.menu_privacy_policys) {
			Intent myIntent = new Intent(this, PrivacyPolicyActivity.class);
			myIntent.putExtra("com.veldano.apponsor.client.context.sponsor.privacy.policy", privacyPolicy);
			startActivity(myIntent);
		}
		return super.onOptionsItemSelected(item);
	}
}
