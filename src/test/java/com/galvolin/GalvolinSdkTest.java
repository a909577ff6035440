/*
 * Robolectric tests that drive GalvolinController through init, login, payment, lifecycle and
 * exit, and check what reaches the event bus and BDGameSDK's calls log. A catch-all handler turns
 * each event into a short string, so expected sequences read as text; for example, "pay 2 null" is
 * a failed payment with no order id. Server callbacks run on ServerRequest's thread, so the checks
 * poll with await.
 */
package com.galvolin;

import static com.baidu.gamesdk.BDGameSDK.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.webkit.WebView;

import com.galvolin.engine.*;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.*;
import com.galvolin.event.exevent.*;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.manager.PaymentManager.PaymentRequest;
import com.galvolin.server.GalvolinServer;
import com.galvolin.service.SuspensionWindowService;
import com.galvolin.ui.pay.PayActivity;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Runs the SDK as a game does, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GalvolinSdkTest {
	/**
	 * A Vector, because handlers can run on ServerRequest's worker thread while the test thread
	 * reads the list.
	 */
	private final List<String> events = new Vector<>();
	/**
	 * Relies on initResources having run when the application started; otherwise this is null.
	 */
	private final GalvolinController controller = GalvolinController.getInstance();
	private final Activity game = Robolectric.setupActivity(Activity.class);
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	private final GalvolinServer server = new GalvolinServer();
	/**
	 * Starts at 1, so a callback result of 0 or -2 shows up as a change; volatile because the
	 * callback may run on another thread.
	 */
	private volatile int initResult = 1;

	public GalvolinSdkTest() throws Exception {
		controller.getEventManager().registerEventHandler(new EventHandler() {
			// Object.class matches every event; the method can stay private because EventManager
			// makes it accessible.
			@Handle(Object.class)
			private void on(Object event) {
				events.add(event instanceof UserLoginEvent ? "login " + ((UserLoginEvent) event).status
						: event instanceof PayResultEvent ? "pay " + ((PayResultEvent) event).status + " " + ((PayResultEvent) event).orderId
						: event.getClass().getSimpleName());
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private GalvolinPlatform start(String platform, String appKey) {
		// Orientation 2 asks for landscape, and the Baidu id and key go in as extra attributes.
		GalvolinRunConfig config = new GalvolinRunConfig(game, server.getUrl(), platform, 2);
		config.setExtraAttribute("baiduAppId", "42");
		config.setExtraAttribute("baiduAppKey", appKey);
		controller.init(config, code -> initResult = code);
		return controller.getPlatform();
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each time so
	 * posted tasks run, then asserts once more.
	 */
	private void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private GalvolinPlatform loggedIn() throws InterruptedException {
		GalvolinPlatform platform = start("BAIDU", "key");
		platform.getUserManager().login();
		// showFloatView in the log is taken as the sign that login has finished.
		await(() -> calls.contains("showFloatView"));
		return platform;
	}

	private void pay(GalvolinPlatform platform, float amount) throws InterruptedException {
		// Waits for any one new event, whatever its kind.
		int before = events.size();
		platform.getPaymentManager().pay(new PaymentRequest("gem", "Gems", amount));
		await(() -> events.size() > before);
	}

	/** The README's example: a game on Baidu logs in, pays and exits. */
	@Test
	public void exampleGameExitsBaidu() throws Exception {
		GalvolinPlatform platform = loggedIn();
		// payResult keeps its start value of -31, so this payment is expected to fail as pay 2
		// null.
		pay(platform, 6.0f);
		platform.exit(game);
		await(() -> events.size() == 3);
		System.out.println("init " + initResult + ", " + events);
		assertEquals(asList("login 1", "pay 2 null", "PlatformReleaseEvent"), events);
		assertEquals(0, initResult);
		assertTrue(calls.containsAll(asList("gameExit", "ActivityAdPage.onDestroy", "closeFloatView")));
	}

	@Test
	public void appStartInitializesBaidu() {
		// Only application start has touched the SDK so far, so the log holds that single entry.
		assertEquals(asList("initApplication"), calls);
	}

	@Test
	public void initReportsBaiduResult() throws Exception {
		start("BAIDU", "");
		// An empty app key makes the SDK's init answer -10, and the callback is expected to get
		// -2.
		await(() -> initResult == -2);
		assertEquals("LANDSCAPE", setting.orientation.name());
		// No baiduAppId is set here; the NumberFormatException comes out unwrapped because init
		// rethrows an InvocationTargetException's cause.
		assertThrows(NumberFormatException.class, () -> controller.init(new GalvolinRunConfig(game, "", "BAIDU", 0), null));
	}

	@Test
	public void loginTradesBaiduTokenForGalvolinUser() throws Exception {
		loggedIn();
		String userId = controller.getUserSession().getActiveUser().getUserId();
		// The Galvolin user id is the Baidu uid prefixed with baidu-, and it is also saved in the
		// galvolin_user preferences.
		assertEquals("baidu-" + getLoginUid(), userId);
		assertEquals(userId, game.getSharedPreferences("galvolin_user", 0).getString("user_id", ""));
		// A non-zero loginResult makes the next SDK login fail, which is expected to show as login
		// 3 (FAILED).
		loginResult = -21;
		controller.getPlatform().getUserManager().autoLogin();
		ShadowLooper.idleMainLooper();
		assertEquals(asList("login 1", "login 3"), events);
	}

	@Test
	public void logoutThenSwitchUser() throws Exception {
		loggedIn().getUserManager().logout();
		assertNull(controller.getUserSession().getActiveUser());
		controller.getPlatform().getUserManager().switchUser();
		await(() -> events.size() == 2);
		// Entries 0 to 2 hold initApplication, login and showFloatView, so the sublist starts
		// after the first login.
		assertEquals(asList("logout", "logout", "login"), calls.subList(3, 6));
	}

	@Test
	public void baiduPayMakesBaiduOrder() throws Exception {
		GalvolinPlatform platform = loggedIn();
		// 0 makes the SDK's pay succeed.
		payResult = 0;
		pay(platform, 2.35f);
		// 2.35 must become 235 cents; the serial is the server's order id, and cpUid is the Baidu
		// uid.
		assertEquals(asList("order-1", 235L, 10, getLoginUid()),
				asList(lastOrder.cooperatorOrderSerial, lastOrder.totalPriceCent, lastOrder.ratio, lastOrder.cpUid));
		// A zero amount is expected to fail with no order id.
		pay(platform, 0);
		assertEquals(asList("login 1", "pay 1 order-1", "pay 2 null"), events);
	}

	@Test
	public void accountChangeLogsOutAndTellsGame() throws Exception {
		int[] told = { 0 };
		loggedIn().getToolbarManager().registerAccountEvent(game, () -> told[0]++);
		// Three account and session callbacks: the game is expected to be told twice, and the
		// session to end up empty.
		changeAccountListener.onResponse(-20, "", null);
		changeAccountListener.onResponse(0, "", null);
		sessionInvalidListener.onResponse(0, "", null);
		assertNull(controller.getUserSession().getActiveUser());
		assertEquals(2, told[0]);
	}

	@Test
	public void lifecycleReachesBaidu() {
		start("BAIDU", "key");
		for (Object event : new Object[] { new ActivityResumeEvent(), new ActivityPauseEvent(), new ActivityStopEvent() }) {
			controller.getEventManager().dispatchEvent(event);
		}
		// Entry 0 is initApplication; resume and pause are expected to reach the SDK, its
		// analytics and its ad page in that order, and stop only the ad page.
		assertEquals(asList("onResume", "ActivityAnalytics.onResume", "ActivityAdPage.onResume", "onPause",
				"ActivityAnalytics.onPause", "ActivityAdPage.onPause", "ActivityAdPage.onStop"), calls.subList(1, 8));
	}

	@Test
	public void galvolinPayOpensPayPage() throws Exception {
		// Logs in directly as Galvolin user u1, so the pay URL has a user id; this adds login 1.
		controller.notifyTokenLoginSuccess("u1", "U", "token", "galvolin", "u1");
		start(null, null).getPaymentManager().pay(new PaymentRequest("gem", "Gems", 6.0f));
		await(() -> app.peekNextStartedActivity() != null);
		// Builds the pay page from the intent the payment manager started.
		PayActivity page = Robolectric.buildActivity(PayActivity.class, app.getNextStartedActivity()).setup().get();
		ShadowWebView web = shadowOf((WebView) shadowOf(page).getContentView());
		assertEquals(server.getUrl() + "/pay?user_id=u1&order_id=order-1", web.getLastLoadedUrl());
		((PayActivity) web.getJavascriptInterface("galvolin")).onPayResult(0);
		// onPayResult(0) is expected to report success with the order id.
		assertEquals(asList("login 1", "pay 1 order-1"), events);
		assertTrue(page.isFinishing());
	}

	@Test
	public void toolbarShowsFloatViewWithOverlayPermission() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		SuspensionWindowService service = Robolectric.setupService(SuspensionWindowService.class);
		// Binding to this component returns the service's own LocalBinder, so
		// FloatServiceConnection gets this very instance.
		app.setComponentNameAndServiceForBindService(new ComponentName(game, SuspensionWindowService.class), service.onBind(null));
		GalvolinPlatform platform = start(null, null);
		assertNotNull(app.getNextStartedService());
		List<View> views = Shadow.<ShadowWindowManagerImpl> extract(game.getWindowManager()).getViews();
		// The floating label is the last view added to the window manager.
		View floatView = views.get(views.size() - 1);
		platform.getToolbarManager().show();
		await(() -> floatView.getVisibility() == View.VISIBLE);
		platform.getToolbarManager().hide();
		await(() -> floatView.getVisibility() == View.GONE);
		platform.exit(game);
		// Exit is expected to unbind once and make the service stop itself.
		assertEquals(1, app.getUnboundServiceConnections().size());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void toolbarStartsNothingWithoutPermission() {
		start(null, null);
		// Overlay permission is not granted here, so no service is expected to start.
		assertNull(app.getNextStartedService());
	}
}
