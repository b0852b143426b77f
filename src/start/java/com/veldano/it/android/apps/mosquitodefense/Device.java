/*
 * Simulates the host system around the app under Robolectric. The constructor prepares the device:
 * granted permissions, a Google account, WIFI connected with mobile disconnected, and a fixed
 * media duration. Activities live on stack, a list used as a back stack whose last element is in
 * front. launch pushes an activity and step pops the finished ones, and both pause or resume the
 * neighbours as the system would. runUntil is the single driver: it drains the main looper
 * repeatedly, launching every activity the app requested, until a condition holds.
 */
package com.veldano.it.android.apps.mosquitodefense;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's and the device's part under Robolectric, for the start and the tests: the installed
 * permissions, a Google account, a connected WIFI network, media info for the tone, and an
 * activity stack that starts the activities the app asks for and closes the finished ones.
 */
public final class Device {

	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The last controller is the front activity. Every entry has been through setup, and only step
	 * removes finished ones.
	 */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Every activity started, in order. */
	public final List<Activity> launched = new ArrayList<>();

	public Device() throws Exception {
		this("owner@mail.example");
	}

	/** A device whose Google account has the given name. */
	public Device(String accountName) throws Exception {
		// Grants every permission the manifest requests, so the app's permission checks pass
		// without any dialog.
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		// The library's DeviceUtils.getAccount reads this account, so its name is what the email
		// and emaildomain attributes return.
		shadowOf(AccountManager.get(app)).addAccount(new Account(accountName, "com.google"));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
		// The WIFI info is also set as the active network, so a connection check finds a connected
		// network; mobile is registered but disconnected.
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// Every data source the media player opens reports a 500 ms duration and no preparation
		// delay, so the tone can be prepared without a real file.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** A network info that carries its type name, as a phone's does. */
	public static NetworkInfo network(int type, String name, NetworkInfo.State state) {
		// The detailed state follows the plain state: CONNECTED maps to CONNECTED and anything
		// else to DISCONNECTED. Subtype 0 and available true are fixed.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
		// The type name is written into the field by reflection, so getTypeName returns the given
		// name, such as WIFI or MOBILE.
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	/** Starts the app's launcher activity. */
	public MainActivity start() {
		launch(new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class));
		// launch has already pushed and set up the activity, so the front is the new MainActivity.
		return (MainActivity) front();
	}

	public Activity front() {
		// Returns null while no activity is on the stack.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the main looper, starting and closing activities as the app asks, until the condition
	 * holds or the time is up; returns whether it held.
	 */
	public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		boolean held = false;
		// The condition is checked after each step, with a 20 ms sleep between rounds so
		// background threads can post results to the looper. Example: with millis 500 and a
		// condition that never holds, at most about 25 rounds run before false is returned.
		while (!held && System.currentTimeMillis() < deadline) {
			step();
			held = condition.getAsBoolean();
			if (!held) {
				Thread.sleep(20);
			}
		}
		// One more step after the loop, so the work the last round triggered, such as a finish, is
		// processed before returning.
		step();
		return held;
	}

	/**
	 * Runs the main looper's due tasks one by one, starting the activities each task asks for as
	 * the system would before the next one, then closes the finished activities.
	 */
	private void step() {
		drain();
		// Walks from the top down, so removing an entry never shifts the indexes still to be
		// visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				// Only the front activity is resumed, because launch pauses the previous front, so
				// only that one needs a pause before stop and destroy.
				boolean top = i == stack.size() - 1;
				if (top) {
					controller.pause();
				}
				stack.remove(i);
				controller.stop().destroy();
				// When the front activity went away, the one now on top is resumed, as going back
				// would do.
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).resume();
				}
			}
		}
		// Drains again for the tasks and start requests the closing activities produced.
		drain();
	}

	private void drain() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		startRequested();
		// Tasks run one at a time, and start requests are collected after each one, so an activity
		// a task asks for exists before the next task runs.
		while (!looper.isIdle()) {
			looper.runOneTask();
			startRequested();
		}
	}

	private void startRequested() {
		List<Intent> requested = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			// Each polled intent is put at the head of the list, so launching happens in the
			// reverse of polling order.
			requested.add(0, intent);
		}
		for (Intent each : requested) {
			// intents for other apps, such as the website link, are theirs to open
			if (each.getComponent() != null) {
				launch(each);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		// The current front is paused before the new activity is set up on top of it.
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause();
		}
		try {
			// Only intents with a component get here. The class is loaded by name, and a class
			// missing from the classpath surfaces as IllegalStateException.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup takes the new activity through create, start and resume before it is pushed.
			stack.add(Robolectric.buildActivity(type, intent).setup());
			launched.add(front());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen in front: its activity, the texts and images it shows, and the ad view. */
	public String screen() {
		Activity activity = front();
		StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getSimpleName()).append('\n');
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private void describe(View view, StringBuilder out) {
		// A hidden view ends the walk for its whole subtree. The ad view is still reported, so a
		// hidden ad shows up in the output.
		if (!view.isShown()) {
			if (view.getId() == R.id.adView1) {
				out.append("  ad view: hidden\n");
			}
			return;
		}
		if (view.getId() == R.id.adView1) {
			out.append("  ad view: shown\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(view.getClass().getSimpleName()).append(": ")
					.append(((TextView) view).getText()).append(view.isEnabled() ? "" : " (disabled)").append('\n');
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// An image created from a resource is shown by its entry name; any other drawable
			// reports an id of 0 or less and is printed as bitmap.
			out.append("  image: ").append(resId > 0 ? app.getResources().getResourceEntryName(resId) : "bitmap").append('\n');
		}
		// Children are described after their parent, in child order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}
}
