/*
 * Drives FenberixVideoTroops through a dynamic-proxy VideoTroopsRespondListener that records each
 * callback as its method name plus arguments, then idles the main looper and compares the recorded
 * sequence. The expected lists begin with initComplete, which setUp records by idling right after
 * getInstance. The cases cover how BD text is routed, a call tip toast shown once, mic switching
 * time, an echoed voice message that is downloaded and played, and cleanup after a failed
 * download.
 */
package com.fenberix.video.sdk;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FenberixVideoTroopsTest {
	private final List<String> calls = new ArrayList<>();
	private FenberixVideoTroops troops;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Every MediaPlayer source reports a 1000 ms duration and no preparation delay, so any
		// file can be played under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		VideoTroopsRespondListener listener = (VideoTroopsRespondListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { VideoTroopsRespondListener.class }, (proxy, method, args) -> {
					// Gives entries such as onMicResp[0, m1, 1]; a method called with no arguments
					// is recorded by name alone, like initComplete.
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
		troops = FenberixVideoTroops.getInstance(app, "app1", listener, true, false);
		idle();
	}

	@After
	public void tearDown() {
		troops.onDestroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bdTextIsSplitWhenRecognitionIsShownElseSentAsText() {
		troops.setSupportVoiceAndTxt(true);
		// With voice-and-text support on, the pipe-separated second argument is split: url1, 1200,
		// t1 and u1 appear as url, duration, text and user, followed by the first argument hi.
		troops.sendBdTextMessage("hi", "a|url1|1200|t1|u1", null);
		// Per the expected list, the non-numeric duration x becomes 0 and the absent fifth field
		// is taken from exp. The reply is expected to carry yo, the text of the next call, and
		// that call gets no entry of its own.
		troops.sendBdTextMessage(null, "a|url2|x|t2", "exp");
		troops.sendBdTextMessage("yo", null, null);
		troops.setSupportVoiceAndTxt(false);
		troops.setAutoSendRecognitionResult(true);
		// With support off and auto-send on, plain is expected as an ordinary text message:
		// onBdMineTxtMsg first, then onSendTextMessageResp.
		troops.sendBdTextMessage("plain", null, null);
		idle();
		assertEquals(Arrays.asList("initComplete", "onUploadBdVoiceMessageResp[0, url1, 1200, t1, u1, hi]",
				"onUploadBdVoiceMessageResp[0, url2, 0, t2, exp, yo]", "onBdMineTxtMsg[plain]",
				"onSendTextMessageResp[0, plain]"), calls);
	}

	@Test
	public void callTipIsShownOnce() {
		troops.setCloseCallsToMonitor(true);
		troops.login(7L, "app1", "key");
		troops.login("{\"userId\":8}");
		idle();
		// Both login forms are answered (the JSON one with userId 8), but the toast from
		// setCloseCallsToMonitor appears only once across them.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Arrays.asList("initComplete", "onLoginResp[0, login 7, 7]", "onLoginResp[0, login 8, 8]"), calls);
	}

	@Test
	public void micClosesVideoFirstUnlessOpening() {
		long start = SystemClock.uptimeMillis();
		troops.mic("1", "m1");
		// Robolectric's clock moves only when code sleeps or the looper is advanced, so opening
		// with 1 must answer without waiting.
		assertEquals(start, SystemClock.uptimeMillis());
		troops.mic("0", "m2");
		// Closing with 0 must advance the clock by exactly 1000 ms before answering.
		assertEquals(start + 1000, SystemClock.uptimeMillis());
		idle();
		assertEquals(Arrays.asList("initComplete", "onMicResp[0, m1, 1]", "onMicResp[0, m2, 0]"), calls);
	}

	@Test
	public void echoedVoiceMessageIsDownloadedAndPlayedWhenAutoPlayIsOn() throws Exception {
		File voice = new File(app.getCacheDir(), "mine.amr");
		Files.write(voice.toPath(), "#!AMR\n".getBytes("UTF-8"));
		troops.setAutoPlayVoiceMessage(true);
		troops.uploadVoiceMessage(voice.getPath(), 1200, "c1");
		idle();
		// The upload reply has result 0, type voice and a file: URL, and with auto-play on it is
		// followed by the echoed notify.
		assertTrue(calls.get(1).startsWith("onUploadVoiceMessageResp[0, voice, file:"));
		assertTrue(calls.get(2).startsWith("onVoiceMessageNotify"));
		File downloaded = new File(app.getExternalFilesDir("yaya_voice_message"), "mine.amr");
		// The echoed voice is copied into yaya_voice_message under its original name, then played.
		assertEquals("#!AMR\n", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
		assertTrue(troops.audioAmrFilePlayService.isPlaying());
	}

	@Test
	public void failedVoiceDownloadDeletesItsFile() {
		File target = new File(app.getExternalFilesDir("yaya_voice_message"), "lost.amr");
		troops.fenberixVideoTroopsSdk.downloadVoiceMessage("file:///nowhere/lost.amr", target.getPath(),
				new VoiceDownloadListener(new TroopsHandler(troops)));
		// The target file exists as soon as the download starts; the source path does not exist,
		// so once idle lets the failure be handled the file is deleted.
		assertTrue(target.exists());
		idle();
		assertFalse(target.exists());
	}
}
