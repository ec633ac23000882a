/*
 * Tests ToolExtension's functions through AirRuntime, with GameServer answering on port 18080 from
 * the temporary folder so init, splash and the APK update can fetch ver.json and the APK. Results
 * come either from the FREObject a call returns or from the context's events. In most events the
 * first element is JSON with a callbackType, but a write-file error puts its message first and the
 * function name second. Dialog buttons are pressed through air.tap by their label, started
 * activities are read from air.starts, and air.settle lets delayed work run.
 */
package com.mirezo;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;

import air.AirRuntime;

import com.adobe.fre.FREObject;
import com.mirezo.fun.ToolConfig;
import com.mirezo.view.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.GameServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolExtensionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private AirRuntime air;

	@Before
	public void setUp() throws Exception {
		// Port 18080 is the one in the expected hotswapUrl and in the APK URLs below.
		server = GameServer.start(18080, folder.getRoot());
		air = new AirRuntime("com.mirezo.ane.ToolExtension");
	}

	@After
	public void tearDown() {
		// Stopped with no delay so the next test can bind the same port.
		server.stop(0);
	}

	private String event(String callbackType) throws Exception {
		// Events are scanned in arrival order and each first element is parsed as JSON, so this
		// helper suits only tests whose events are all JSON. It returns the first match, or null.
		for (String[] event : air.context.events) {
			if (new JSONObject(event[0]).getString("callbackType").equals(callbackType)) {
				return event[0];
			}
		}
		return null;
	}

	@Test
	public void getPackageInfoGivesThisAppsPackage() throws Exception {
		FREObject info = air.call("ToolGetPackageInfo");
		// The expected package name is the app's, not that of the extension's own package.
		assertEquals("com.peltatra.wcby.qihoo", info.getProperty("packageName").getAsString());
		assertNotNull(info.getProperty("packagePath").getAsString());
		assertNotNull(info.getProperty("packageResPath").getAsString());
	}

	@Test
	public void initSendsInitOverWithTheArgumentsKept() throws Exception {
		air.call("ToolInit", "plat", "media");
		JSONObject data = new JSONObject(event("InitOver")).getJSONObject("data");
		assertEquals("plat", data.getString("platform"));
		assertEquals("media", data.getString("platformMedia"));
		assertEquals("android", data.getString("resPlat"));
		// Built from the local server's address and port, with a trailing slash; android is also
		// the folder checkUpdate writes to.
		assertEquals("http://127.0.0.1:18080/hotswap/", data.getString("hotswapUrl"));
	}

	@Test
	public void splashShowsTheLayoutThenCloses() throws Exception {
		air.call("ToolInit", "plat", "media");
		air.call("ToolSplash");
		// After init, splash resources are present, so ToolSplash starts SplashActivity first.
		// SplashClose is expected only after settle.
		assertEquals(SplashActivity.class.getName(), air.starts.get(0).getComponent().getClassName());
		air.settle();
		assertNotNull(event("SplashClose"));
	}

	@Test
	public void noSplashClosesAtOnce() throws Exception {
		air.call("ToolInit", "plat", "media");
		// Cleared after ToolInit so that ToolSplash sees null, starts no activity and sends
		// SplashClose at once.
		ToolConfig.splashRes = null;
		air.call("ToolSplash");
		assertTrue(air.starts.isEmpty());
		assertNotNull(event("SplashClose"));
	}

	/** ToolInit and ToolSplash (which fetches ver.json) with this server answer, then ToolUpdateApk. */
	private void checkUpdate(String verJson) throws Exception {
		// ver.json and new.apk are placed under android, which the server exposes as /android/.
		File plat = new File(folder.getRoot(), "android");
		plat.mkdirs();
		Files.write(new File(plat, "ver.json").toPath(), verJson.getBytes("UTF-8"));
		Files.write(new File(plat, "new.apk").toPath(), "apk bytes".getBytes("UTF-8"));
		air.call("ToolInit", "plat", "media");
		// The splash activity is skipped so the update check runs without it.
		ToolConfig.splashRes = null;
		air.call("ToolSplash");
		air.call("ToolUpdateApk");
	}

	/**
	 * Builds ver.json text with verName 2.0 and apkName new.apk. In the cases below, switch 0,
	 * verCode 1 or isGoto 1 each lead to SkipUpdate, while switch 1, verCode 9 and isGoto 0 offers
	 * the download.
	 */
	private static String ver(int onOff, int verCode, int isGoto, String url) {
		return "{\"switch\":" + onOff + ",\"verCode\":" + verCode + ",\"verName\":\"2.0\",\"isGoto\":" + isGoto
				+ ",\"url\":\"" + url + "\",\"apkName\":\"new.apk\"}";
	}

	@Test
	public void updateIsSkippedWhenOffNotNewerOrGoto() throws Exception {
		checkUpdate(ver(0, 9, 0, "http://127.0.0.1:18080/android/new.apk"));
		assertNotNull(event("SkipUpdate"));
		// Cleared between rounds so each event lookup finds only that round's SkipUpdate.
		air.context.events.clear();
		checkUpdate(ver(1, 1, 0, "http://127.0.0.1:18080/android/new.apk"));
		assertNotNull(event("SkipUpdate"));
		air.context.events.clear();
		checkUpdate(ver(1, 9, 1, "http://127.0.0.1:18080/android/new.apk"));
		assertNotNull(event("SkipUpdate"));
		// Even the isGoto 1 round must start no activity.
		assertTrue(air.starts.isEmpty());
	}

	@Test
	public void updateDownloadsTheApkAndAsksToInstallIt() throws Exception {
		checkUpdate(ver(1, 9, 0, "http://127.0.0.1:18080/android/new.apk"));
		// Tapping 更新 downloads url into external storage under apkName and then starts an
		// ACTION_VIEW intent for that file with the APK MIME type; no SkipUpdate may follow.
		assertTrue(air.tap("更新"));
		File apk = new File(Environment.getExternalStorageDirectory(), "new.apk");
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		Intent install = air.starts.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals(null, event("SkipUpdate"));
	}

	@Test
	public void failedDownloadSkipsTheUpdate() throws Exception {
		// Port 1 refuses the connection, and in the second round the server has no none.apk; each
		// failure must end in SkipUpdate with no install started.
		checkUpdate(ver(1, 9, 0, "http://127.0.0.1:1/new.apk"));
		assertTrue(air.tap("更新"));
		assertNotNull(event("SkipUpdate"));
		assertTrue(air.starts.isEmpty());
		air.context.events.clear();
		checkUpdate(ver(1, 9, 0, "http://127.0.0.1:18080/android/none.apk"));
		assertTrue(air.tap("更新"));
		assertNotNull(event("SkipUpdate"));
		assertTrue(air.starts.isEmpty());
	}

	@Test
	public void deviceInfoHasItsFourFields() throws Exception {
		FREObject info = air.call("ToolDeviceInfo");
		assertEquals(36, info.getProperty("deviceId").getAsString().length());
		// simType is only read, so the check is that it converts to an int.
		info.getProperty("simType").getAsInt();
		assertNotNull(info.getProperty("simOperatorName").getAsString());
		// split takes a regular expression, so | is escaped; it also drops trailing empty fields,
		// which would break the count of 3.
		assertTrue(info.getProperty("deviceName").getAsString().split("\\|").length == 3);
	}

	@Test
	public void exitSendsToolExitOnConfirmOnly() throws Exception {
		air.call("ToolExit");
		// Dismissing with 取消 must send no event, while confirming a second dialog with 确认 sends
		// ToolExit.
		assertTrue(air.tap("取消"));
		assertTrue(air.context.events.isEmpty());
		air.call("ToolExit");
		assertTrue(air.tap("确认"));
		assertNotNull(event("ToolExit"));
	}

	@Test
	public void appDirGivesTheNineDirectories() throws Exception {
		FREObject dirs = air.call("ToolGetAppDir");
		for (String name : Arrays.asList("CacheDir", "FilesDir", "ExternalCacheDir", "ExternalFilesDir",
				"SysDataDirectory", "SysDownloadCacheDirectory", "SysRootDirectory",
				"SysExternalStorageDirectory", "SysExternalStorageState")) {
			// Each of the nine keys must map to a non-empty string, and a failure names the key.
			assertFalse(name, dirs.getProperty(name).getAsString().isEmpty());
		}
		assertEquals(air.activity.getFilesDir().getAbsolutePath(), dirs.getProperty("FilesDir").getAsString());
	}

	@Test
	public void logcatLogsTheText() throws Exception {
		air.call("ToolLogcat", "hello");
		assertEquals("==HZtool Log: hello", ShadowLog.getLogsForTag("ToolLogcat").get(0).msg);
	}

	@Test
	public void netInfoGivesTheActiveNetworkOrNone() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) air.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection because ToolNetInfo is expected to report it as
		// networkType; with no active network it reports none.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("WIFI", air.call("ToolNetInfo").getProperty("networkType").getAsString());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("none", air.call("ToolNetInfo").getProperty("networkType").getAsString());
	}

	@Test
	public void rebootSetsAnAlarmThatStartsTheGameAgain() throws Exception {
		long before = System.currentTimeMillis();
		// Called directly so the alarm can be inspected before anything runs.
		air.functions.get("ToolReboot").call(air.context, new FREObject[0]);
		AlarmManager alarms = (AlarmManager) air.activity.getSystemService(Context.ALARM_SERVICE);
		long trigger = shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs();
		// The alarm must be due 1000 ms after the call, bounded by the clock read before and after
		// it.
		assertTrue(trigger >= before + 1000 && trigger <= System.currentTimeMillis() + 1000);
		assertTrue(shadowOf(alarms).peekNextScheduledAlarm().operation.isImmutable());
		assertTrue(air.starts.isEmpty());
		air.settle();
		// Only after settle has the game's own activity been started, with FLAG_ACTIVITY_NEW_TASK
		// set.
		assertEquals(air.activity.getClass().getName(), air.starts.get(0).getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, air.starts.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void showToastShowsTheText() throws Exception {
		air.call("ToolShowToast", "hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrateVibratesForTheTimeAndZeroCancels() throws Exception {
		Vibrator vibrator = (Vibrator) air.activity.getSystemService(Context.VIBRATOR_SERVICE);
		air.call("ToolVibrate", 5000);
		assertEquals(5000, shadowOf(vibrator).getMilliseconds());
		assertTrue(shadowOf(vibrator).isVibrating());
		// A duration of 0 must stop the 5000 ms vibration.
		air.call("ToolVibrate", 0);
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void writeFileWritesTheBytes() throws Exception {
		File file = new File(folder.getRoot(), "out.bin");
		FREObject result = air.call("ToolWriteFile", file.getPath(), new byte[] { 1, 2, 3 }, "");
		// With an empty third argument, the call returns true once the bytes are written.
		assertTrue(result.getAsBool());
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void writeFileErrorsAreSentAsEvents() throws Exception {
		String path = new File(folder.getRoot(), "missing/out.bin").getPath();
		// The parent directory missing does not exist, so writing fails: the call returns null and
		// sends an event with the error text first and ToolWriteFile second.
		assertEquals(null, air.call("ToolWriteFile", path, new byte[] { 1 }, ""));
		assertEquals("ToolWriteFile", air.context.events.get(0)[1]);
		assertTrue(air.context.events.get(0)[0].contains("missing"));
		// With only two arguments the call must still fail with one more event, whose text is
		// non-empty but does not mention the path.
		assertEquals(null, air.call("ToolWriteFile", path, new byte[] { 1 }));
		assertEquals(2, air.context.events.size());
		assertEquals("ToolWriteFile", air.context.events.get(1)[1]);
		assertFalse(air.context.events.get(1)[0].isEmpty() || air.context.events.get(1)[0].contains("missing"));
	}
}
