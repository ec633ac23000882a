/*
 * Exercises MainExtension through AirRuntime: setUp runs initFunction, each test calls further
 * extension functions by name, and results are read from the messages sent under an event code,
 * the newest of which is parsed as JSON. The cases cover the init message and its repeating alarm,
 * recording that stops on request or at its maximum, voice upload, playback completion and a
 * destroy that clears the singletons and the alarm. tearDown destroys only while
 * FenberixVideoTroops still has an instance, since one test destroys it itself.
 */
package com.midefen.yaya;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import air.AirRuntime;

import com.adobe.fre.FREObject;
import com.fenberix.video.sdk.FenberixVideoTroops;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainExtensionTest {
	private AirRuntime air;
	private File voices;

	@Before
	public void setUp() throws Exception {
		air = new AirRuntime("com.midefen.yaya.MainExtension");
		air.call("initFunction", "app1", true, false);
		// Init is expected to report this directory as its storage, and recordings are written
		// into it.
		voices = air.activity.getExternalFilesDir("yaya_voice_message");
	}

	@After
	public void tearDown() throws Exception {
		if (FenberixVideoTroops.getInstance() != null) {
			air.call("destroyFunction");
		}
	}

	private JSONObject last(String code) throws Exception {
		List<String> levels = air.levels(code);
		// Only the newest message counts; if nothing was sent under the code, get fails with an
		// index error.
		return new JSONObject(levels.get(levels.size() - 1));
	}

	/** Calls the function without letting the device run afterwards. */
	private void callNow(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Each Java value is converted with AirRuntime.toFREObject before the function is
			// called directly.
			objects[i] = AirRuntime.toFREObject(args[i]);
		}
		air.functions.get(name).call(air.context, objects);
	}

	@Test
	public void initCompletesWithTheStorageAndTheTimeoutAlarm() throws Exception {
		JSONObject init = last(MainContext.VIDEO_TROOPS_RESPOND_LISTENER);
		assertEquals("initComplete", init.getString("type"));
		assertEquals(voices.getAbsolutePath(), init.getString("storage"));
		assertFalse((Boolean) ReflectionHelpers.getField(FenberixVideoTroops.getInstance(), "hasVideo"));
		AlarmManager alarms = (AlarmManager) air.activity.getSystemService(Context.ALARM_SERVICE);
		// The timeout alarm set by init must repeat every 10 * 1000 ms.
		assertEquals(10 * 1000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void recordingStopsOnRequestOrAtMax() throws Exception {
		callNow("startRecordFunction", 0, 60000);
		// Recording starts with a 60000 ms maximum and nothing runs until idleFor moves the clock
		// 1500 ms, so the stop must report a voiceDuraion of exactly 1500.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		air.call("stopRecordFunction");
		JSONObject done = last(MainContext.RECORD_ON_COMPLETE_LISTENER);
		assertEquals("onComplete", done.getString("type"));
		assertEquals(1500, done.getLong("voiceDuraion"));
		File file = new File(done.getString("filePath"));
		assertEquals(voices, file.getParentFile());
		assertTrue(file.getName().endsWith(".amr") && file.isFile());
		// voiceDataLength must equal the size of the .amr file written in the voices directory.
		assertEquals(file.length(), done.getInt("voiceDataLength"));

		// air.call lets the device run, so with an 800 ms maximum the recording stops by itself,
		// reports 800 and makes the second onComplete message.
		air.call("startRecordFunction", 0, 800);
		assertEquals(800, last(MainContext.RECORD_ON_COMPLETE_LISTENER).getLong("voiceDuraion"));
		assertEquals(2, air.levels(MainContext.RECORD_ON_COMPLETE_LISTENER).size());
	}

	@Test
	public void uploadGivesTheVoiceUrlOrAFailure() throws Exception {
		File voice = new File(voices, "v1.amr");
		Files.write(voice.toPath(), "#!AMR\n".getBytes("UTF-8"));
		air.call("uploadVoiceMessageFunction", voice.getPath());
		JSONObject resp = last(MainContext.VIDEO_TROOPS_RESPOND_LISTENER);
		assertEquals("onOnlyUploadVoiceMessageResp", resp.getString("type"));
		assertEquals(0, resp.getInt("resultCode"));
		// Success gives resultCode 0 and a voiceUrl ending in the file name.
		assertTrue(resp.getString("voiceUrl").endsWith("v1.amr"));
		air.call("uploadVoiceMessageFunction", new File(voices, "none.amr").getPath());
		// A file that does not exist must give a non-zero resultCode.
		assertNotEquals(0, last(MainContext.VIDEO_TROOPS_RESPOND_LISTENER).getInt("resultCode"));
	}

	@Test
	public void playCompletesUnlessStopped() throws Exception {
		File voice = new File(voices, "v2.amr");
		Files.write(voice.toPath(), "#!AMR\n".getBytes("UTF-8"));
		air.call("playAudioFunction", voice.getPath());
		assertEquals("playCompletion", last(MainContext.VOICE_PLAY_COMPLETION_LISTENER).getString("type"));
		// callNow starts the second playback without letting it run, so the immediate stop must
		// prevent a second playCompletion message.
		callNow("playAudioFunction", voice.getPath());
		air.call("stopAudioFunction");
		assertEquals(1, air.levels(MainContext.VOICE_PLAY_COMPLETION_LISTENER).size());
	}

	@Test
	public void destroyAfterInitAloneClearsEverything() throws Exception {
		MainManager manager = MainManager.getInstance();
		air.call("destroyFunction");
		// destroyFunction sends nothing under its own name.
		assertTrue(air.levels("destroyFunction").isEmpty());
		assertNull(FenberixVideoTroops.getInstance());
		// After destroy, MainManager must hand out a new instance and no alarm may remain
		// scheduled.
		assertNotSame(manager, MainManager.getInstance());
		AlarmManager alarms = (AlarmManager) air.activity.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
