// The start: plays the Adobe AIR runtime's part under Robolectric, whose shadows are the device.
//   mvn -q test -Dtest=AirHost -Dane=<FREExtension class> -Dcalls='[["Function", arg, ...], ...]'
// Arguments: a string, number or boolean as such, a JSON object as an Object with properties, a
// JSON array of numbers as a ByteArray. A call named "#tap" with a button's text presses that
// button of the dialog on screen (the person's part). Prints each return value, event, started
// activity, toast, dialog, fired alarm and the log.
import air.AirRuntime;

import com.adobe.air.AndroidActivityWrapper.ActivityState;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AirHost {

	@Test
	public void run() throws Exception {
		// The run needs the FREExtension class name, so it stops before any runtime is built if
		// none is given.
		String ane = System.getProperty("ane");
		if (ane == null) {
			throw new IllegalArgumentException("name the extension: -Dane=<FREExtension class>");
		}
		// With no -Dcalls the list is empty, and the run only starts and stops the activity.
		JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
		// Android log output goes to standard out, so it prints among the return values.
		ShadowLog.stream = System.out;
		AirRuntime runtime = new AirRuntime(ane);
		// The activity is started and resumed before the first call, and paused, stopped and
		// destroyed after the last.
		runtime.changeState(ActivityState.STARTED, ActivityState.RESUMED);
		for (int i = 0; i < calls.length(); i++) {
			JSONArray call = calls.getJSONArray(i);
			String name = call.getString(0);
			// Element 0 is the name and the rest are arguments, so a one-element call gets an
			// empty array.
			Object[] args = new Object[call.length() - 1];
			for (int a = 0; a < args.length; a++) {
				args[a] = call.get(a + 1);
			}
			if ("#tap".equals(name)) {
				runtime.tap(call.getString(1));
			} else if (!runtime.functions.containsKey(name)) {
				System.out.println("no function " + name);
			} else {
				System.out.println("return " + name + ": " + runtime.call(name, args));
			}
		}
		runtime.changeState(ActivityState.PAUSED, ActivityState.STOPPED, ActivityState.DESTROYED);
		runtime.context.dispose();
		runtime.extension.dispose();
	}
}
