/*
 * Adapts the Galvolin platform to the Baidu game SDK. The constructor builds SDK settings from the
 * run config's extra attributes and orientation, initialises the SDK, and reports the result to
 * the init callback on a new thread. It also forwards release and activity lifecycle events to the
 * SDK, the analytics helper and the ad page. createManager installs inner proxies: login goes
 * through Baidu and then trades the Baidu token for a Galvolin session; payment creates a server
 * order and then pays through Baidu; the toolbar proxy turns Baidu account-switch and
 * session-invalid callbacks into a logout plus an account-change notice.
 */
package com.galvolin.engine.sdkproxy;

import android.app.Activity;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.event.Handle;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.event.exevent.ActivityPauseEvent;
import com.galvolin.event.exevent.ActivityResumeEvent;
import com.galvolin.event.exevent.ActivityStopEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.network.CreateOrderRequest;
import com.galvolin.network.TPLoginRequest;
import com.galvolin.utils.Debug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过百度SDK实现的具体的代理.
 */
public class BAIDUPlatformProxy extends GalvolinPlatform {
	private ActivityAdPage mActivityAdPage;
	private ActivityAnalytics mActivityAnalytics;

	/**
	 * version is read once from the config. uid is set on each successful Baidu login and stays
	 * null until then, and later becomes the cp uid of every Baidu payment.
	 */
	private String version;
	private String uid;
	private boolean landscape;
	public BAIDUPlatformProxy(GalvolinRunConfig config,	GalvolinPlatform.PlatformInitCompleteCallback callback) {
		super(config, callback);

		// 根据配置判断是否横屏，否则使用竖屏
		landscape = config.getScreenOrientation() == 2;

		BDGameSDKSetting setting = new BDGameSDKSetting();
		// Integer.parseInt throws NumberFormatException when baiduAppId is missing or not numeric,
		// which aborts construction before the SDK is initialised.
		setting.setAppID(Integer.parseInt(config.getExtraAttribute("baiduAppId")));
		setting.setAppKey(config.getExtraAttribute("baiduAppKey"));
		setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		version = config.getExtraAttribute("baiduversion");

		// 设置横竖屏属性
		if (landscape) {
			setting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		} else {
			setting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		}

		// The analytics helper, the ad page and every SDK call below cast the config context to
		// Activity, so that context must be an Activity.
		mActivityAnalytics = new ActivityAnalytics((Activity) config.getContext());
		mActivityAdPage = new ActivityAdPage((Activity) config.getContext(), new ActivityAdPage.Listener() {
			
			@Override
			public void onClose() {
			}
		});
		// resultCode 0 reports 0 to the init callback and every other code reports -2. Either way
		// the callback runs on a fresh thread rather than on the SDK's callback thread.
		BDGameSDK.init((Activity) config.getContext(), setting, new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:  //初始化成功
					new Thread() {           //在新线程中回调，不阻塞当前线程
						public void run() {
							if (callback != null) {
								callback.onPlatformInitComplete(0);
							}
						}
					}.start();
					break;
				default:
					new Thread() {
						public void run() {
							if (callback != null) {
								callback.onPlatformInitComplete(-2);
							}
						}
					}.start();
				}
			}
		});

		// Each private method is chosen by its @Handle annotation, matching an event class to the
		// method that forwards it to the SDK, the analytics helper or the ad page.
		GalvolinController.getInstance().getEventManager()
				.registerEventHandler(new EventHandler() {
					@Handle(PlatformReleaseEvent.class)
					private void onPlatformRelease(PlatformReleaseEvent release) {
						// 关闭广告页
						mActivityAdPage.onDestroy();

						// 销毁浮动按钮
						BDGameSDK.closeFloatView((Activity) config.getContext());
					}
					@Handle(ActivityResumeEvent.class)
					private void onActivityResume(ActivityResumeEvent resume) {
						BDGameSDK.onResume((Activity) config.getContext());
						mActivityAnalytics.onResume();
						mActivityAdPage.onResume();
					}
					@Handle(ActivityPauseEvent.class)
					private void onActivityPause(ActivityPauseEvent pause) {
						BDGameSDK.onPause((Activity) config.getContext());
						mActivityAnalytics.onPause();
						mActivityAdPage.onPause();
					}
					@Handle(ActivityStopEvent.class)
					private void onActivityStop(ActivityStopEvent stop) {
						mActivityAdPage.onStop();
					}
				});

		BDGameSDK.getAnnouncementInfo((Activity) config.getContext());
		
	}

	@Override
	protected void createManager() {
		// The proxies are inner classes, so they share uid, version and the config context with
		// this platform instance.
		userManager = new UserManagerProxy();
		paymentManager = new PaymentManagerProxy();
		toolbarManager = new ToolBarManagerProxy();
	}

	private class UserManagerProxy extends AbstractUserManager {

		public UserManagerProxy() {
		}

		@Override
		protected void requestAutoLogin() {
			// Auto-login performs the same interactive Baidu login as a manual login.
			doLogin();
		}

		@Override
		protected void doLogin() {
			GalvolinController.getInstance()
				.post2MainThread(new Runnable() {
				public void run() {
					BDGameSDK.login(new IResponse<Void>() {
						public void onResponse(int resultCode, String resultDesc,
								Void extraData) {
							// 0 reads the Baidu uid and token and exchanges them with the Galvolin
							// server, and -20 means the user cancelled. -21 and any other code
							// dispatch a FAILED UserLoginEvent carrying the code as text, so -21
							// becomes "-21".
							switch (resultCode) {
							case 0:
								uid = BDGameSDK.getLoginUid();
								doGalvolinLogin(BDGameSDK.getLoginAccessToken(),version,uid);
								break;

							case -20:
								notifyLoginCancel();
								break;

							case -21:
								GalvolinController.getInstance().getEventManager()
										.dispatchEvent(new UserLoginEvent(UserLoginEvent.FAILED, null, ""+resultCode));
								break;
							default:
								GalvolinController.getInstance().getEventManager()
										.dispatchEvent(new UserLoginEvent(UserLoginEvent.FAILED, null, ""+resultCode));
							}
						}
					});
				}
			});
		}

		@Override
		protected void doLogout() {
			BDGameSDK.logout();
			// 在调用sdk的logout方法后再调用tivicloud的logout方法
			GalvolinController.getInstance().getUserSession().requestLogout();
		}

		@Override
		protected void doSwitchUser() {
			// Logging out first clears both the Baidu and the Galvolin session before the new
			// Baidu login starts.
			doLogout();
			doLogin();
		}

		@Override
		protected void doGetInfo() {
		}

		/**
		 * Trades the Baidu token for a Galvolin session, sending version and uid as tp_version
		 * and tp_uid.
		 */
		private void doGalvolinLogin(final String baidu_token, String baidu_version,String baidu_uid) {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("tp_version", baidu_version);
			extra.put("tp_uid", baidu_uid);
			new TPLoginRequest("baidu", baidu_token, extra) {
				@Override
				protected void onLoginSuccess(String userId,
						String displayName, String loginToken,
						String tpName, String tpUserId) {
					// The Galvolin session is recorded first. The Baidu float view is shown only
					// if the SDK still reports a login when the posted task runs on the main
					// thread.
					GalvolinController
							.getInstance()
							.notifyTokenLoginSuccess(userId,
									displayName, loginToken,tpName,tpUserId);
					GalvolinController.getInstance()
							.post2MainThread(new Runnable() {
								@Override
								public void run() {
									if (BDGameSDK.isLogined()) {
										//显示百度浮动按钮
										BDGameSDK.showFloatView(getActivityContext());
									}
								}
							});
				}

				@Override
				protected void onLoginFailed(String errorMessage) {
					// The server's error message is dropped, and the caller only learns that login
					// failed.
					notifyLoginFailed();
				}
			}.connect();
		}

		/**
		 * Clears the cached login info with empty strings and ends the Galvolin session, then logs
		 * in again with the given token and uid and the stored version.
		 */
		private void doGalvolinSwitchUser(final String baidu_token,String baidu_uid) {
			GalvolinController.getInstance().getUserInfoCache()
					.saveLoginInfo("", "", "");
			GalvolinController.getInstance().getUserSession().requestLogout();
			doGalvolinLogin(baidu_token,version,baidu_uid);

		}
	}

	private class PaymentManagerProxy extends AbstractPaymentManager {
		@Override
		protected void doPay(final PaymentManager.PaymentRequest request) {
			// The server order is created first under the "baidu" channel, and the Baidu payment
			// starts only from its success callback.
			new CreateOrderRequest("baidu", request) {
				@Override
				protected void onCreateOrderSuccess(final String orderId,
						JSONObject extraData) {
					// 创建订单成功， 创建百度支付订单
					int rate = 0;
					try {
						// A missing or non-integer rate ends the payment as failed before anything
						// is sent to Baidu.
						rate = extraData.getInt("rate");
					} catch (JSONException e) {
						Debug.w(e);
						notifyPayFailed();
						return;
					}
					PayOrderInfo payOrderInfo = new PayOrderInfo();
					payOrderInfo.setCooperatorOrderSerial(orderId);
					payOrderInfo.setProductName(request.getProductName());
					// float 转成 int 经常会发生精度丢失的问题
					long priceCent = Math.round(request.getAmount() * 100);
					// Amount times 100, rounded: 6.0 gives 600.
					payOrderInfo.setTotalPriceCent(priceCent);
					// The ratio comes from the server's rate, and the cp uid is the uid from the
					// last Baidu login.
					payOrderInfo.setRatio(rate);
					payOrderInfo.setExtInfo("");
					payOrderInfo.setCpUid(uid);

					BDGameSDK.pay(payOrderInfo, null,
							new IResponse<PayOrderInfo>() {

								@Override
								public void onResponse(int resultCode,
										String resultDesc, PayOrderInfo extraData) {
									// 0 reports success with the server order id, -31 reports
									// failure, -30 reports a cancel and -32 reports processing.
									// Any other code sends no notification.
									switch (resultCode) {
									case 0:
										notifyPaySuccess(orderId,
												request.getProductId());
										break;

									case -31:
										notifyPayFailed();
										break;

									case -30:
										notifyCancelPay();
										break;

									case -32: // 正在支付，不是结果
										notifyPayProcessing();
										break;
									default:
									}
								}
							});

				}

				@Override
				protected void onCreateOrderFailed(int errorCode,
						String errorMessage) {
					// errorCode and errorMessage are dropped, and only a plain failure is
					// reported.
					notifyPayFailed();
				}
			}.connect();

		}

		/**
		 * Does nothing, because this proxy reports payment results from the BDGameSDK.pay
		 * callback.
		 */
		@Override
		public void notifyActivityPayResult(int responseCode, String orderId, String productId) {
		}
	}

	private class ToolBarManagerProxy extends AbstractToolBarManager {
		@Override
		protected void notifyAccountChange() {
			super.notifyAccountChange();
		}

		/**
		 * show, hide and release do nothing. The Baidu float view is shown after login and closed
		 * on PlatformReleaseEvent.
		 */
		@Override
		public void show() {
		}

		@Override
		public void hide() {
		}

		@Override
		public void release() {
		}

		@Override
		protected void doRegisterAccountEvent() {
			BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// 0, -21 and any other code all log out and notify an account change. Only
					// -20, a cancelled switch, is ignored.
					switch (resultCode) {
					case 0:
						GalvolinController.getInstance().getUserSession().requestLogout();
						notifyAccountChange();
						break;

					case -20://取消切换账户的通知
						break;

					case -21:
						GalvolinController.getInstance().getUserSession().requestLogout();
						notifyAccountChange();
						break;

					default:
						GalvolinController.getInstance().getUserSession().requestLogout();
						notifyAccountChange();
					}
				}
			});
			// 注册会话失效
			BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// Only code 0 ends the session and notifies an account change, and every other
					// code is ignored.
					switch (resultCode) {
					case 0:
						GalvolinController.getInstance().getUserSession().requestLogout();
						notifyAccountChange();
						break;
					default:
					}
				}
			});

		}

	}

	@Override
	protected void doExit(final Activity activity) {
		// gameExit runs on the main thread, and notifyExitSuccess fires only when the Baidu exit
		// listener calls onGameExit.
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.gameExit(activity, new OnGameExitListener() {
					@Override
					public void onGameExit() {
						notifyExitSuccess();
					}
				});
			}
		});
	}
}
