/*
 * Tests ZalteBexExtension through AirRuntime against DalbebexApi, whose answers the test sets
 * through answerLogin and answerPay and whose calls it reads. GameServer on port 18080 is needed
 * for login verification. Each event is a pair of a type and JSON, and events() turns them into
 * strings such as onResult 1 that are compared as ordered lists. The usual flow is Init, then
 * Login, which reports the user and then a verified token, then Pay, Exit or SwitchLogin. tearDown
 * restores the static answers and Deb.isLogD because they outlive a single test.
 */
package com.zalteBex;

import android.content.Intent;

import air.AirRuntime;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.dalbebex.sdk.api.DalbebexApi;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.LBUpdataSDK;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZalteBexExtensionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private AirRuntime air;

	@Before
	public void setUp() throws Exception {
		server = GameServer.start(18080, folder.getRoot());
		air = new AirRuntime("com.zalteBex.ZalteBexExtension");
		// calls is static, so it is cleared to hold only this test's calls.
		DalbebexApi.calls.clear();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Puts back login SUCCESS and pay FAILURE, the answers that tests which do not set them
		// rely on.
		DalbebexApi.answerLogin(DalbebexApi.SUCCESS);
		DalbebexApi.answerPay(DalbebexApi.FAILURE);
		Deb.isLogD = true;
	}

	/** Each event as "type" or, for onResult, "onResult code". */
	private List<String> events() throws Exception {
		List<String> events = new ArrayList<>();
		for (String[] event : air.context.events) {
			JSONObject json = new JSONObject(event[1]);
			// event[0] is the type and event[1] its JSON; only onResult gains its code, as in
			// onResult 4.
			events.add(event[0] + ("onResult".equals(event[0]) ? " " + json.getInt("code") : ""));
		}
		return events;
	}

	private JSONObject lastData(String type) throws Exception {
		List<String> levels = air.levels(type);
		// Reads the data object of the newest message of that type and throws if there is none.
		return new JSONObject(levels.get(levels.size() - 1)).getJSONObject("data");
	}

	private void login() throws Exception {
		air.call("Init");
		air.call("Login");
		// Drops the Init and Login events so a test sees only what follows.
		air.context.events.clear();
	}

	@Test
	public void settingTurnsTheDebugLogOffAndIgnoresUnknownNames() throws Exception {
		// Setting takes a Deb field name and a value.
		air.call("Setting", "Deb.isLogD", false);
		assertFalse(Deb.isLogD);
		air.call("Setting", "Deb.unknown", true);
		assertFalse(Deb.isLogD);
		// An unknown name changes no flag and logs an error naming it.
		assertTrue(Deb.isLogE && Deb.isLogW);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("参数错误！Deb.unknown")));
	}

	@Test
	public void initSucceedsAndTheLifecycleAndResultsReachTheSdk() throws Exception {
		air.call("Init");
		assertEquals("[onResult 1]", events().toString());
		List<Integer> results = new ArrayList<>();
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				results.add(requestCode);
			}
		});
		// Driving the wrapper from STARTED to DESTROYED must reach DalbebexApi as onResume,
		// onPause and onStop only, counted once each in first-seen order.
		air.changeState(ActivityState.STARTED, ActivityState.RESUMED, ActivityState.PAUSED, ActivityState.STOPPED,
				ActivityState.DESTROYED);
		assertEquals("[onResume, onPause, onStop]", DalbebexApi.calls.stream().distinct().collect(Collectors.toList()).toString());
		// The activity result with request code 7 must reach the callback registered on U8SDK.
		air.wrapper.activityResult(7, 0, null);
		assertEquals("[7]", results.toString());
	}

	@Test
	public void loginIsReportedThenVerified() throws Exception {
		air.call("Init");
		air.call("Login");
		// Login reports the user JSON, then onResult 4, then onAuthResult.
		assertEquals("[onResult 1, onLoginResult, onResult 4, onAuthResult]", events().toString());
		String user = lastData("onLoginResult").getString("result");
		JSONObject auth = lastData("onAuthResult");
		assertTrue(auth.getBoolean("isSuc"));
		// The verified sdkUserID must equal the user's id, and the token must be 40 characters
		// long.
		assertEquals(new JSONObject(user).getString("id"), auth.getString("sdkUserID"));
		assertEquals(40, auth.getString("token").length());
	}

	@Test
	public void failedOrCancelledLoginGivesResult5() throws Exception {
		air.call("Init");
		DalbebexApi.answerLogin(DalbebexApi.FAILURE);
		air.call("Login");
		DalbebexApi.answerLogin(DalbebexApi.CANCEL);
		air.call("Login");
		// FAILURE and CANCEL both map to onResult 5, and no verification follows.
		assertEquals("[onResult 1, onResult 5, onResult 5]", events().toString());
	}

	@Test
	public void failedVerifyGivesAnUnsuccessfulToken() throws Exception {
		// Stopping the server first makes verification fail, but onAuthResult must still arrive,
		// with isSuc false.
		server.stop(0);
		air.call("Init");
		air.call("Login");
		assertFalse(lastData("onAuthResult").getBoolean("isSuc"));
	}

	private static JSONObject order(String orderID) throws Exception {
		// A price of 6 times a buyNum of 3 gives the 18 billed in the recorded pay call.
		return new JSONObject().put("orderID", orderID).put("price", 6).put("buyNum", 3).put("productName", "gems");
	}

	@Test
	public void payChecksTheOrderThenBillsTheTotalUnpaid() throws Exception {
		login();
		air.call("Pay", order("o1"));
		assertEquals("[pay gems 18 o1]", DalbebexApi.calls.toString());
		// Without answerPay(SUCCESS), the expected result is onResult 11.
		assertEquals("[onResult 11]", events().toString());
	}

	@Test
	public void paidAnswerGivesResult10AndARefusedOrderPaysNothing() throws Exception {
		login();
		DalbebexApi.answerPay(DalbebexApi.SUCCESS);
		air.call("Pay", order("o2"));
		assertEquals("[onResult 10]", events().toString());
		// An empty orderID is refused before DalbebexApi is called, so neither the calls nor the
		// events grow.
		air.call("Pay", order(""));
		assertEquals("[pay gems 18 o2]", DalbebexApi.calls.toString());
		assertEquals("[onResult 10]", events().toString());
	}

	@Test
	public void getIsSupportTellsWhatTheChannelOffers() throws Exception {
		air.call("Init");
		// Support is answered per function name: login true, logout false.
		assertTrue(air.call("GetIsSupport", "login").getAsBool());
		assertFalse(air.call("GetIsSupport", "logout").getAsBool());
	}

	@Test
	public void exitGivesResult30() throws Exception {
		air.call("Init");
		air.call("Exit");
		assertEquals("[onResult 1, onResult 30]", events().toString());
		// Exit must call exit on DalbebexApi once and report onResult 30.
		assertEquals("[exit]", DalbebexApi.calls.toString());
	}

	@Test
	public void logoutAccountCenterAndRoleDataAreUnsupported() throws Exception {
		login();
		air.call("Logout");
		air.call("ShowAccountCenter");
		air.call("SubmitExtraData", new JSONObject().put("dataType", 1).put("roleID", "r1").put("roleLevel", "3")
				.put("roleName", "hero").put("serverID", 2).put("serverName", "s2").put("moneyNum", 5));
		// None of these three calls sends an event.
		assertTrue(events().isEmpty());
		// SubmitExtraData only logs the data under U8SDK, with fields listed as dataType,
		// moneyNum, roleID, roleLevel.
		assertTrue(ShadowLog.getLogsForTag("U8SDK").stream().anyMatch(log -> log.msg.startsWith(
				"submitExtraData is not supported: UserExtraData[dataType=1, moneyNum=5, roleID=r1, roleLevel=3")));
	}

	@Test
	public void switchLoginSwitchesThenLogsInAgain() throws Exception {
		login();
		air.call("SwitchLogin");
		// SwitchLogin calls exit on DalbebexApi, reports onSwitchAccount, then repeats the whole
		// login sequence.
		assertEquals("[onSwitchAccount, onLoginResult, onResult 4, onAuthResult]", events().toString());
		assertEquals("[exit]", DalbebexApi.calls.toString());
	}

	@Test
	public void resourceIdsAreFilledAndUpdatesQueriedOnce() throws Exception {
		ZalteBexExtension.setResourctID("com.zalteBex.R", air.context);
		// R fields are filled from the context's ids by type.name: activity_splash gets a non-zero
		// id equal to getResourceId, while left_in stays 0.
		assertNotEquals(0, R.layout.activity_splash);
		assertEquals(air.context.getResourceId("layout.activity_splash"), R.layout.activity_splash);
		assertEquals(0, R.anim.left_in);
		air.call("Init");
		LBUpdataSDK.getInstance().queryUpdate();
		LBUpdataSDK.getInstance().queryUpdate();
		air.settle();
		// Two queryUpdate calls after Init must log onResume result=0 only once after settle.
		assertEquals(1, ShadowLog.getLogsForTag("U8SDK").stream().filter(log -> log.msg.equals("onResume result=0")).count());
	}
}
