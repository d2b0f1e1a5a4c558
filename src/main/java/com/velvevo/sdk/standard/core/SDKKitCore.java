/*
 * Bridges a game's SDK-kit calls to a game platform API obtained from GPApiFactory and to
 * SDKKitStatisticSDK, which talks to a backend. Each entry point stores its callback and bundle,
 * usually resets the shared head, body and response objects, and sets resFlag as the request code.
 * Backend replies come back through EventHandlerCallBack into sHandler, whose message codes drive
 * payment, order-status and a two-step login verification. Results are reported by writing the
 * shared status, code and errorMsg fields and calling onResponse or onError, often posted to the
 * UI thread. init must run first because it assigns the activity every other call uses.
 */
package com.velvevo.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.sdkkit.gameplatform.statistic.util.C;
import com.sdkkit.gameplatform.statistic.util.InitListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance; all requests write the same response objects and status fields, so each
 * result reflects whatever request last touched them.
 */
public class SDKKitCore implements ISDKKitCore {
	private static SDKKitCore sdkKitCore = null;
	private Bundle loginBundle;
	private Bundle logoutBundle;
	private Bundle payBundle;
	public Activity activity;
	private ISDKKitCallBack loginCallBack;
	private ISDKKitCallBack logoutCallBack;
	private ISDKKitCallBack payCallBack;
	private SDKKitResponse response;
	private ResponseHead head;
	private ResponseBody body;
	/**
	 * Request code passed to callbacks and set on the head: 0 init, 1 login, 3 logout, 5 switch
	 * account, 6 pay, 8 exit, 16 order status.
	 */
	private int resFlag;
	private String newOrderId;
	private int amount;
	private ISDKKitCallBack orderInfoCallBack;
	/**
	 * Scratch result fields read by onResponse: status 1 success, -1 failure, 2 pay still polling,
	 * 0 exit cancelled.
	 */
	int status;
	private int sdkVersion;
	String code = "";
	String errorMsg = "";

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the singleton. Message what selects the reply type: 1 pay order created, 2 order
	 * status, 3 OAuth token, 4 user verification; arg1 0 means success and obj holds the reply
	 * JSON text.
	 */
	private Handler sHandler = new Handler() {

		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			// Fresh response objects are made before paying, so body fields from pay() are
			// replaced by those set in doRequest3PartPay.
			if (msg.what == 1) {
				resFlag = 6;
				newResponseInstance();
				doRequest3PartPay(msg.arg1,msg.obj.toString());
			} else if (msg.what == 2) {
				// 查询订单状态
				resFlag = 16;
				try {
					JSONObject sJson = new JSONObject(msg.obj.toString());
					// A nonzero arg1 takes the error text from info.errorinfo and reports through
					// onError.
					if (msg.arg1 != 0) {
						String errMsg = sJson.getJSONObject("info").getString("errorinfo");
						head.setStatus(-1);
						head.setErrorMsg(errMsg);
						response.setHead(head);
						orderInfoCallBack.onError(response, resFlag);
					} else {
						String mStatus = sJson.getJSONObject("data").getString("status");
						String desc = sJson.getJSONObject("data").getString("desc");
						// Only data.status "0" counts as success; desc becomes the message either
						// way. Extra info is set next, but onResponse clears it unless status is
						// 1, e.g. {"data":{"status":"1","desc":"x"}} ends with status -1 and no
						// extInfo.
						if (mStatus.equals("0")) {
							errorMsg = desc;
							code = mStatus;
							status = 1;
						} else {
							errorMsg = desc;
							code = mStatus;
							status = -1;
						}
						body.setExtInfo(sJson.getJSONObject("data").toString());
						onResponse(orderInfoCallBack);
					}
				} catch (JSONException e) {
					onError(e, orderInfoCallBack, "获取订单状态异常：");
				}
			} else if (msg.what == 3) {// 验证登录
				// Second login step: a successful OAuth reply supplies openid and token, reported
				// to the login callback with request code 1.
				if (msg.arg1 == 0) {
					try {
						JSONObject dataObject = new JSONObject((String) msg.obj).getJSONObject("data");
						String openid = dataObject.getString("openid");
						String token = dataObject.getString("token");
						head.setStatus(1);
						head.setErrorMsg("登录并确认成功");
						body.setLoginAuthToken(token);
						body.setOpenId(openid);
						response.setHead(head);
						response.setBody(body);
						loginCallBack.onResponse(response, 1);
					} catch (JSONException e) {
						e.printStackTrace();
						head.setStatus(-1);
						head.setErrorMsg("登录异常");
						response.setHead(head);
						response.setBody(body);
						loginCallBack.onError(response, 1);
					}

				} else {
					// A failed verification is delivered through onResponse with status -1, not
					// through onError.
					head.setStatus(-1);
					head.setErrorMsg("登陆验证失败");
					response.setHead(head);
					response.setBody(body);
					loginCallBack.onResponse(response, 1);
				}
			} else if (msg.what == 4) {
				// First login step: on success it chains to doOAuthToken with the user id and
				// extInfo that login() stored in body, and that reply returns here as what 3.
				try {
					JSONObject sJson = new JSONObject(msg.obj.toString());
					if (msg.arg1 != 0) {
						String errMsg = sJson.getJSONObject("info").getString("errorinfo");
						head.setStatus(-1);
						head.setErrorMsg("登陆验证失败:" + errMsg);
						response.setHead(head);
						loginCallBack.onError(response, 1);
					} else {
						SDKKitStatisticSDK.getInstance().doOAuthToken(body.getLoginUserId(), body.getExtInfo(), new EventHandlerCallBack(sHandler));
					}
				} catch (Exception e) {
					onError(e, loginCallBack, "登录验证异常");
				}
			}
		}
	};


	/**
	 * Lazy creation under the class lock, so concurrent first calls share one instance.
	 */
	public static SDKKitCore getInstance() {
		synchronized (SDKKitCore.class) {
			if (sdkKitCore == null) {
				sdkKitCore = new SDKKitCore();
			}
		}
		return sdkKitCore;
	}

	private SDKKitCore() {

	}

	/**
	 * New objects rather than cleared ones, so a response already given to a callback is not
	 * changed by setters on later requests.
	 */
	private void newResponseInstance() {
		head = new ResponseHead();
		body = new ResponseBody();
		response = new SDKKitResponse();
	}

	/**
	 * Copies the shared code, errorMsg, status and resFlag into the head; extInfo is dropped for
	 * any status other than 1.
	 */
	private void onResponse(ISDKKitCallBack callBack) {
		head.setCode(code);
		head.setErrorMsg(errorMsg);
		head.setStatus(status);
		head.setRequestCode(resFlag);
		if (status != 1) {
			body.setExtInfo(null);
		}
		response.setHead(head);
		response.setBody(body);
		callBack.onResponse(response, resFlag);
	}

	/**
	 * Prefixes msg to the exception message and reports with the current resFlag.
	 */
	private void onError(Exception e, ISDKKitCallBack callBack, String msg) {
		head.setErrorMsg(msg + e.getMessage());
		head.setRequestCode(resFlag);
		head.setCode(code);
		status = -1;
		body.setExtInfo(null);
		response.setHead(head);
		response.setBody(body);
		callBack.onError(response, resFlag);
	}

	@Override
	public void setContext(Context mContext) {
	}

	@Override
	public void init(final Activity mContext, Bundle bundle, final ISDKKitCallBack callBack) {
		activity = mContext;
		newResponseInstance();
		resFlag = 0;
		try {
			GPApiFactory.getGPApi().setLogOpen(false); // 关闭SDK日志
			// 生命周期回调
			GPApiFactory.getGPApi().onCreate(activity);
			// 初始化SDK
			final String APP_ID = bundle.getString("appId");
			final String APP_KEY = bundle.getString("appKey");
			final Map<String, Object> params = new HashMap<>();
			params.put("gameType", bundle.getString("gameType"));
			params.put("cp", "xxzhushou");
			params.put("sdk_version", "3.0.2.4");

			// targetSdkVersion picks the setup path: below 23 (M) the API is used directly,
			// otherwise it is first obtained through getGPApiForMarshmellow.
			sdkVersion = activity.getApplicationInfo().targetSdkVersion;

			System.out.println("XXzhushou----->sdkVersion = "+sdkVersion);
			// targetSdkVersion 23 及以上需通过 getGPApiForMarshmellow 获取接口
			if (sdkVersion < Build.VERSION_CODES.M) {
				// The statistics SDK is initialized first; platform initSdk runs only after its
				// onSuccess.
				SDKKitStatisticSDK.getInstance().init(activity, params, new InitListener() {
					
					@Override
					public void onSuccess() {
						GPApiFactory.getGPApi().initSdk(activity, APP_ID, APP_KEY, new IGPSDKInitObsv() {

							@Override
							public void onInitFinish(GPSDKInitResult initResult) {
								// Code 0 also starts a temporary user session; codes 1 to 3 fail,
								// and any other code leaves status and errorMsg as earlier
								// requests set them.
								switch (initResult.mInitErrCode) {
								case 0:
									errorMsg = "初始化成功";
									status = 1;
									SDKKitStatisticSDK.getInstance().doTmpUserSession();
									break;
								case 1:
									errorMsg = "初始化错误：网络问题";
									status = -1;
									break;
								case 2:
									errorMsg = "初始化错误：参数配置错误";
									status = -1;
									break;
								case 3:
									errorMsg = "初始化错误：版本过低，需要更新";
									status = -1;
									break;
								}
								// The callback is posted with runOnUiThread, not called from this
								// observer.
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										onResponse(callBack);
									}
								});
								
							}
						});
					}
					
					@Override
					public void onFailed() {
						errorMsg = "初始化失败";
						status = -1;
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								onResponse(callBack);
							}
						});
					}
				});
			} else {
				// Same sequence as above, nested inside the callback that delivers the API.
				GPApiFactory.getGPApiForMarshmellow(activity, new com.flamingo.sdk.access.Callback() {
					
					@Override
					public void onCallBack(IGPApi gpApi) {
						SDKKitStatisticSDK.getInstance().init(activity, params, new InitListener() {
							
							@Override
							public void onSuccess() {
								GPApiFactory.getGPApi().initSdk(activity, APP_ID, APP_KEY, new IGPSDKInitObsv() {

									@Override
									public void onInitFinish(GPSDKInitResult initResult) {
										switch (initResult.mInitErrCode) {
										case 0:
											errorMsg = "初始化成功";
											status = 1;
											SDKKitStatisticSDK.getInstance().doTmpUserSession();
											break;
										case 1:
											errorMsg = "初始化错误：网络问题";
											status = -1;
											break;
										case 2:
											errorMsg = "初始化错误：参数配置错误";
											status = -1;
											break;
										case 3:
											errorMsg = "初始化错误：版本过低，需要更新";
											status = -1;
											break;
										}
										activity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												onResponse(callBack);
											}
										});
										
									}
								});
							}
							
							@Override
							public void onFailed() {
								errorMsg = "初始化失败";
								status = -1;
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										onResponse(callBack);
									}
								});
							}
						});
					}
				});
			}
		} catch (Exception e) {
			onError(e, callBack, "初始化异常:");
		}
	}

	/**
	 * state and retJson come from message what 1; a nonzero state reports the backend error with
	 * request code 6.
	 */
	protected void doRequest3PartPay(int state, String retJson) {
		try {
			JSONObject sJson = new JSONObject(retJson);
			if (state != 0) {
				String errMsg = sJson.getJSONObject("info").getString("errorinfo");
				head.setStatus(-1);
				head.setErrorMsg(errMsg);
				response.setHead(head);
				response.setBody(body);
				payCallBack.onError(response, 6);
			} else {
				newOrderId = sJson.getJSONObject("data").getString("order_number");
				body.setPayKitOrderId(newOrderId);
				// The requested amount is echoed as text, e.g. 600 becomes "600", and also set as
				// the item price.
				body.setPayOrderAmount(amount + "");
				GPSDKGamePayment payParam = new GPSDKGamePayment();
				// 道具名称
				payParam.mItemName = payBundle.getString("productName");
				// 道具描述
				payParam.mPaymentDes = "此商品暂无描述";
				// 道具价格
				payParam.mItemPrice =Float.valueOf(amount);
				// A missing or non-numeric product_num is ignored, leaving mItemCount at its
				// default.
				try {
					payParam.mItemCount = Integer.valueOf(payBundle.getString("product_num"));
				} catch (Exception e1) {

				}
				// 游戏当前Activity，用于SDK界面弹出
				payParam.mCurrentActivity = activity;
				// 订单号，用于接收支付通知回调
				payParam.mSerialNumber = newOrderId;
				// 道具ID
				payParam.mItemId = payBundle.getString("productid");
				// 游戏自定义信息，支付完成后自动回传给游戏
				payParam.mReserved = "xxzhushou";
				GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
					@Override
					public void onPayFinish(GPPayResult result) {
						// Codes 0 and 7 report status 1, code 6 reports status 2 and the other
						// listed codes report -1; an unlisted code produces no callback.
						switch (result.mErrCode) {
						// 参数错误
						case -2:
							status = -1;
							errorMsg = "支付失败：参数错误";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 未登陆
						case -1:
							status = -1;
							errorMsg = "支付失败：未登陆";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 支付成功
						case 0:
							status = 1;
							errorMsg = "支付成功";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 用户被限制交易
						case 1:
							status = -1;
							errorMsg = "支付失败：用户被限制";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 余额不足
						case 2:
							status = -1;
							errorMsg = "余额不足";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 该订单已经完成
						case 3:
							status = -1;
							errorMsg = "支付失败：该订单已经完成";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 用户取消
						case 4:
							status = -1;
							errorMsg = "用户取消";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 服务器错误
						case 5:
							status = -1;
							errorMsg = "支付失败：服务器错误";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 其他错误
						case 1000:
							status = -1;
							errorMsg = "支付失败：其他错误";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 正在轮询订单信息
						case 6:
							status = 2;
							errorMsg = "后台正在轮循购买";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 后台购买成功
						case 7:
							status = 1;
							errorMsg = "后台购买成功";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						// 后台购买超时
						case 8:
							status = -1;
							errorMsg = "后台购买超时";
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onResponse(payCallBack);
								}
							});
							break;
						}

					}

				});

			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// JSON errors, including a missing data.order_number, end here with request code 6.
			onError(e1, payCallBack, "支付异常:");
		}
	}
	@Override
	public void login(Bundle bundle, final ISDKKitCallBack callBack) {
		newResponseInstance();
		resFlag = 1;
		loginCallBack = callBack;
		loginBundle = bundle;
		try {
			GPApiFactory.getGPApi().login(activity, new IGPUserObsv() {

				public void onFinish(GPUserResult result) {
					// Code 0 starts backend verification, whose reply arrives as what 4; code 1
					// reports failure; other codes give no callback.
					switch (result.mErrCode) {
					case 0: {
						// token and game_uin form the verification request; the body keeps the
						// user id for the later OAuth step.
						JSONObject userObj = new JSONObject();

						try {
							userObj.put("token", GPApiFactory.getGPApi().getLoginToken());
							userObj.put("game_uin", GPApiFactory.getGPApi().getLoginUin());
						} catch (JSONException e) {
							e.printStackTrace();
							onError(e, callBack, "登陆验证参数配置错误异常");
						}
						body.setExtInfo("");
						body.setLoginAuthToken(GPApiFactory.getGPApi().getLoginToken());
						body.setLoginServerId("");
						body.setLoginUserId(GPApiFactory.getGPApi().getLoginUin());
						body.setLoginUserName(GPApiFactory.getGPApi().getAccountName());
						body.setLoginUserNick("");

						SDKKitStatisticSDK.getInstance().doVerifyUserInfo(userObj.toString(), new EventHandlerCallBack(sHandler));
						break;
					}
					case 1:
						errorMsg = "登陆失败";
						status = -1;
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								onResponse(callBack);
							}
						});
						break;
					}
				}

			});
		} catch (Exception e) {
			onError(e, callBack, "登陆异常：");
		}
	}

	@Override
	public void switchAccount(Bundle bundle, ISDKKitCallBack callBack) {
		// Replays the stored login after a platform logout; login resets resFlag to 1, so the
		// result goes to the original login callback with code 1, not to callBack.
		resFlag = 5;
		if (loginBundle != null && loginCallBack != null) {
			try {
				GPApiFactory.getGPApi().logout();
				login(loginBundle, loginCallBack);
			} catch (Exception e) {
				onError(e, callBack, "切换账号异常");
			}
		} else {
			status = -1;
			errorMsg = "未登录无法切换账号";
			// Reports with the current head and body objects, which are not recreated here.
			onResponse(callBack);
		}

	}

	@Override
	public void pay(Bundle bundle, ISDKKitCallBack callBack) {
		newResponseInstance();
		resFlag = 6;
		payCallBack = callBack;
		payBundle = bundle;
		String productId = bundle.getString("productid");
		String producNum = bundle.getString("product_num");
		String notifyurl = bundle.getString("notifyUri");
		String orderid = bundle.getString("appOrderId");
		String extinfo = bundle.getString("extInfo");
		String serverId = bundle.getString("serviceid");
		amount = bundle.getInt("amount");
		if (amount == 0) {
			status = -1;
			errorMsg = "支付金额不能为0";
			onResponse(callBack);
		} else {
			SDKKitStatisticSDK.getInstance().doPostRechargeOrder(orderid, amount, serverId, productId, producNum, extinfo, notifyurl, new EventHandlerCallBack(sHandler));
		}
	}

	@Override
	public void userCenter(Bundle bundle, ISDKKitCallBack callBack) {

	}

	@Override
	public void exitGame(Activity mActivity, final ISDKKitCallBack callBack) {
		// mResultCode 1 means the exit was confirmed and is reported with status 1 and code 8;
		// anything else reports status 0 through onResponse.
		GPApiFactory.getGPApi().exit(new IGPExitObsv() {

			@Override
			public void onExitFinish(GPExitResult result) {
				if (result.mResultCode == 1) {
					newResponseInstance();
					head.setStatus(1);
					head.setErrorMsg("退出成功");
					response.setHead(head);
					response.setBody(body);
					callBack.onResponse(response, 8);
				} else {
					resFlag = 8;
					errorMsg = "取消退出游戏";
					status = 0;
					onResponse(callBack);
				}
			}
		});

	}

	@Override
	public void logout(Bundle bundle, ISDKKitCallBack callBack) {
		// Success is reported synchronously once platform logout returns without throwing.
		newResponseInstance();
		resFlag = 3;
		logoutBundle = bundle;
		logoutCallBack = callBack;
		try {
			GPApiFactory.getGPApi().logout();
			status = 1;
			errorMsg = "注销成功";
			onResponse(callBack);
		} catch (Exception e) {
			onError(e, callBack, "注销异常");
		}
	}

	@Override
	public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {
		// resFlag is set to 16 only when the reply is handled in sHandler.
		newResponseInstance();
		orderInfoCallBack = callBack;
		String orderId = bundle.getString("appOrderId");
		SDKKitStatisticSDK.getInstance().doRechargeOrderStatus(orderId, new EventHandlerCallBack(sHandler));
	}

	@Override
	public void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack) {

	}

	/**
	 * Forwards results to the platform API; this method does not override the interface.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GPApiFactory.getGPApi().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void appAttachBaseContext(Context ctx, Bundle bundle) {

	}

	@Override
	public void appOnCreate(Context ctx, Bundle bundle) {

	}

	@Override
	public void appOnTerminate(Context ctx, Bundle bundle) {

	}

	@Override
	public void onPause() {
		GPApiFactory.getGPApi().onPause(activity);
	}

	@Override
	public void onResume() {

		// saveFrontTime is recorded only when C.isActive is false, and the flag is then set, so
		// repeated resumes record once.
		if (!C.isActive) {
			SDKKitStatisticSDK.getInstance().saveFrontTime();
			C.isActive = true;
		}
		
		// Forwards start, resume and restart to the platform, in that order, on every resume.
		GPApiFactory.getGPApi().onStart(activity);
		GPApiFactory.getGPApi().onResume(activity);
		GPApiFactory.getGPApi().onRestart(activity);
	}

	@Override
	public void onStop() {
		// The back time is saved and the flag cleared only when the app is no longer in the
		// foreground.
		if (!SDKKitStatisticSDK.getInstance().isAppOnForeground()) {
			SDKKitStatisticSDK.getInstance().saveBackTime();
			C.isActive = false;
		}
		
		GPApiFactory.getGPApi().onStop(activity);
	}

	@Override
	public void onDestroy() {
		GPApiFactory.getGPApi().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only the stored activity is forwarded; the new intent is not passed on.
		GPApiFactory.getGPApi().onNewIntent(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

}
