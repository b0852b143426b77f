/*
 * Shows a waiting screen whose title and message come from intent extras, and finishes on its
 * first onUpdate call. It registers itself with the ApponsorManager singleton in onCreate and
 * again in onRestart. It removes itself from the manager's callbacks in onUpdate and again in
 * onDestroy, so the manager stops holding it once it is gone. The logo and the home text get click
 * listeners built around this activity, and openWebsite opens a fixed web address with an
 * ACTION_VIEW intent.
 */
package com.veldano.apponsor.client.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class WaitActivity extends Activity implements ActionCallback {
	
	private TextView titleView;
	private TextView messageView;

	@Override
	public final void onUpdate() {
		ApponsorManager manager = ApponsorManager.getInstance();
		
		//self removing listener -> the activity only waits for one update, then finishes
		if (manager.callbacks.contains(this)) {
			manager.callbacks.remove(this);
		}
		finish();
		
	}
	
	public final void openWebsite() {
		// startActivity throws ActivityNotFoundException if no installed app handles this view
		// intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.company.example"));
	    startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_wait);
		
		ImageView logo = (ImageView) findViewById(ViewIds.apponsor_wait_imgv_logo);
		logo.setOnClickListener(new LogoClickListener(this));
		
		TextView txt = (TextView) findViewById(ViewIds.apponsor_wait_txtv_home);
		txt.setOnClickListener(new HomeClickListener(this));
		
		titleView = (TextView)findViewById(ViewIds.apponsor_wait_txtv_msg_title);
		messageView = (TextView)findViewById(ViewIds.apponsor_wait_txtv_msg_text);
		
		Bundle extras = getIntent().getExtras();
		// With no extras, both text views keep whatever text the layout gives them.
		if (extras != null) {
			titleView.setText(extras.getCharSequence("com.veldano.apponsor.client.context.progress.title"));
			messageView.setText(extras.getCharSequence("com.veldano.apponsor.client.context.progress.message"));			
		}
		
		ApponsorManager manager = ApponsorManager.getInstance();
		// Registration comes last, after the views are set up, so an onUpdate call finds the
		// activity fully built.
		manager.addCallback(this);
	}
	
	@Override
	protected void onDestroy() {
		// An activity left before any update arrived leaves the callbacks here.
		ApponsorManager.getInstance().callbacks.remove(this);
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		ApponsorManager manager = ApponsorManager.getInstance();
		// Re-registers each time the activity returns from the stopped state, before the
		// superclass call.
		manager.addCallback(this);
		super.onRestart();
	}
}
