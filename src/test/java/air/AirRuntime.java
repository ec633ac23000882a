// The Adobe AIR runtime's part under Robolectric, whose shadows are the device: the start example
// (AirHost) and the tests run the extensions through it as AIR does.
package air;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each instance holds one activity, one extension and one context. starts keeps every intent the
 * code started, in order.
 */
public class AirRuntime {
	public final Activity activity;
	public final AndroidActivityWrapper wrapper;
	public final FREExtension extension;
	public final FREContext context;
	public final Map<String, FREFunction> functions;
	public final List<Intent> starts = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private int toasts;
	private Dialog dialog;

	/** The app installed with the permissions its manifest asks (a target below 23 has them from
	 * the install), its external storage mounted, its network named, its activity up and handed to
	 * the runtime, then the extension and its context. */
	public AirRuntime(String extensionClass) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Granted from the manifest's own list, so any permission the manifest does not ask for
		// stays denied.
		shadowOf(app).grantPermissions(permissions);
		NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The shadow's default network may lack a type name. It is filled from the network's type
		// so that getTypeName never gives null.
		if (network != null && network.getTypeName() == null) {
			ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.getType()));
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a length of 1000 ms and no preparation delay, so players
		// prepare at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		wrapper = AndroidActivityWrapper.start(activity);
		// The extension is built by name through its no-argument constructor, the way AIR loads
		// it.
		extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	/** Calls the function by its key with the values made into FREObjects, then lets the device run. */
	public FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = toFREObject(args[i]);
		}
		// An unknown name makes functions.get return null, so the call throws
		// NullPointerException.
		FREObject result = functions.get(name).call(context, objects);
		settle();
		return result;
	}

	public void changeState(ActivityState... states) throws Exception {
		for (ActivityState state : states) {
			wrapper.changeState(state);
		}
		// The states are applied in the given order, and the device runs only once all are
		// applied.
		settle();
	}

	/** The events sent so far under this code, their levels in order. */
	public List<String> levels(String code) {
		List<String> levels = new ArrayList<>();
		for (String[] event : context.events) {
			// In each event, element 0 is the code and element 1 is the level.
			if (event[0].equals(code)) {
				levels.add(event[1]);
			}
		}
		return levels;
	}

	/** A string, number or boolean as such; a JSON object as an Object with properties; a JSON
	 * array of numbers or a byte[] as a ByteArray. */
	public static FREObject toFREObject(Object value) throws Exception {
		// null and FREObjects pass through unchanged.
		if (value == null || value instanceof FREObject) {
			return (FREObject) value;
		} else if (value instanceof String) {
			return FREObject.newObject((String) value);
		} else if (value instanceof Boolean) {
			return FREObject.newObject((Boolean) value);
		} else if (value instanceof Integer || value instanceof Long) {
			return FREObject.newObject(((Number) value).intValue());
		} else if (value instanceof Number) {
			return FREObject.newObject(((Number) value).doubleValue());
		} else if (value instanceof byte[]) {
			return FREByteArray.newByteArray((byte[]) value);
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			byte[] bytes = new byte[array.length()];
			for (int i = 0; i < bytes.length; i++) {
				// Each element is cast to a byte, so 255 becomes -1 and 256 becomes 0.
				bytes[i] = (byte) array.getInt(i);
			}
			return FREByteArray.newByteArray(bytes);
		}
		// Anything else must be a JSONObject, or the cast throws ClassCastException. Nested values
		// are converted recursively.
		JSONObject json = (JSONObject) value;
		FREObject object = FREObject.newObject("Object", null);
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			object.setProperty(key, toFREObject(json.get(key)));
		}
		return object;
	}

	/** Lets the main looper run as time passes while background work finishes, up to five seconds. */
	public void settle() throws Exception {
		// Capped at 5 s of real time. It stops earlier once nothing is scheduled and nothing has
		// changed for over 500 ms.
		long end = System.currentTimeMillis() + 5000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			// Progress means a new event, start or toast, or a different dialog. Any of these
			// restarts the quiet time.
			int before = context.events.size() + starts.size() + toasts;
			Dialog shown = dialog;
			// Moves the looper's clock 20 ms ahead and runs what falls due. The sleep then gives
			// real background threads 20 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			observe();
			Thread.sleep(20);
			if (before != context.events.size() + starts.size() + toasts || shown != dialog) {
				quietSince = System.currentTimeMillis();
			}
			// A pending looper task, or an alarm due before the deadline, keeps the loop running
			// even while quiet.
			boolean scheduled = !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()
					|| nextAlarmIn() < end - System.currentTimeMillis();
			if (!scheduled && System.currentTimeMillis() - quietSince > 500) {
				break;
			}
		}
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/** Milliseconds until the alarm is due, by its own clock. */
	private static long dueIn(ShadowAlarmManager.ScheduledAlarm alarm) {
		// RTC alarms are timed by the wall clock, and every other type by elapsedRealtime.
		boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
		return alarm.getTriggerAtMs() - (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
	}

	private long nextAlarmIn() {
		// Long.MAX_VALUE when no alarm is set, which never counts as scheduled in settle.
		long next = Long.MAX_VALUE;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			next = Math.min(next, dueIn(alarm));
		}
		return next;
	}

	/** Fires the alarms that are due, starts the activities the code asked for, hands on their
	 * results, and prints what the person sees. */
	private void observe() throws Exception {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (dueIn(alarm) <= 0) {
				System.out.println("alarm " + shadowOf(alarm.operation).getSavedIntent());
				alarms().fireAlarm(alarm);
			}
		}
		ShadowActivity.IntentForResult next;
		// Drains every start since the last pass. A start without a result has a negative request
		// code and gets nothing handed back below.
		while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			Intent intent = next.intent;
			starts.add(intent);
			System.out.println("start " + intent);
			// Only intents that name a component are built as activities. Implicit ones are just
			// recorded in starts.
			if (intent.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				started.add(Robolectric.buildActivity(cls, intent).setup());
				requestCodes.add(next.requestCode);
			}
		}
		// Walks backwards so each removal leaves the entries still to visit in place. started and
		// requestCodes share indexes.
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity child = started.get(i).get();
			if (child.isFinishing()) {
				if (requestCodes.get(i) >= 0) {
					wrapper.activityResult(requestCodes.get(i), shadowOf(child).getResultCode(),
							shadowOf(child).getResultIntent());
				}
				// Torn down only after its result has been handed on.
				started.remove(i).pause().stop().destroy();
				requestCodes.remove(i);
			}
		}
		// Only the latest toast's text is printed, so several toasts within one pass show as a
		// single line.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		// A dialog is printed once, when it first shows. Showing the same dialog again prints
		// nothing.
		if (latest != dialog && latest != null && latest.isShowing()) {
			dialog = latest;
			StringBuilder line = new StringBuilder("dialog ").append(shadowOf(latest).getTitle());
			if (latest instanceof AlertDialog) {
				line.append(" | ").append(shadowOf((AlertDialog) latest).getMessage());
				for (Button button : buttons()) {
					line.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println(line);
		}
	}

	private List<Button> buttons() {
		List<Button> buttons = new ArrayList<>();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = ((AlertDialog) dialog).getButton(which);
			// Buttons without text are skipped. The order is positive, neutral, then negative.
			if (button != null && button.getText().length() > 0) {
				buttons.add(button);
			}
		}
		return buttons;
	}

	/** The person presses the button with this text on the dialog on screen. */
	public boolean tap(String text) throws Exception {
		// Only an AlertDialog that is still showing can be tapped, and the text must match
		// exactly.
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (Button button : buttons()) {
				if (text.contentEquals(button.getText())) {
					System.out.println("tap " + text);
					button.performClick();
					settle();
					return true;
				}
			}
		}
		System.out.println("no button " + text);
		return false;
	}
}
