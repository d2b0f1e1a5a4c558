/*
 * Bridges the Cocos2d-x game to the HJR SDK kit for login, logout, payment, exit, user centre and
 * role data reporting. init must run first: it stores the activity, creates the SDK core with this
 * object as the callback receiver and initialises it, and the SDK-calling methods dereference
 * those static fields. Login, logout, exit, user centre and pay requests are posted to the UI
 * thread. Their results arrive through the SDK callbacks, which update the static login fields and
 * pass a status string to the Lua function handles set by registerHandler, on the GL thread. A
 * successful pay also reports the order data built during the last pay call.
 */
package com.st.tank;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hjr.sdkkit.framework.mw.entity.DataTypes;
import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;
import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class KFSDKHelper implements SDKHelperInterface,HJRSDKKitPlateformCallBack{
	private static final String TAG = "KFSDKHelper";
	/**
	 * Created lazily on first getInstance; the SDK callbacks arrive on this same instance because
	 * init passes it to initHJRPlateform.
	 */
	private static KFSDKHelper kFSDKHelper = null;
	private static Cocos2dxActivity mActivity = null;
	private static HJRSDKKitPlateformCore hjrSDK=null;
	private static ParamsContainer loginPc=new ParamsContainer();
	/**
	 * Holds the container built by the most recent pay call, which payCallBack reports on success;
	 * before any pay it is the empty container from this initializer.
	 */
	private static ParamsContainer payPc=new ParamsContainer();
	/**
	 * An empty string means no logged-in user: loginCallBack fills these four on success,
	 * logoutCallBack resets them, and login() checks the token to decide whether to go to the SDK
	 * at all.
	 */
	private static  String loginUserId="";
	private static  String loginUserName="";
	private static String loginAuthToken="";
	private static String loginOpenId="";
	
	public static KFSDKHelper getInstance() {
		if (null == kFSDKHelper) {
			kFSDKHelper = new KFSDKHelper();
		}
		return kFSDKHelper;
	}
	
	/**
	 * Instance fields, so the static methods reach them through getInstance(); they hold -1 until
	 * registerHandler stores real handles.
	 */
	private int mLuaLoginCallback = -1;
	private int mLuaLogoutCallback = -1;
	private int mLuaPayCallback = -1;
	
	/**
	 * Posts to the GL thread so the Lua function runs where the Cocos2d-x Lua engine runs rather
	 * than on the thread that delivered the SDK callback.
	 */
	private void callLua(final int luaFunc, final String value)
	{
		mActivity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("lua回调", "1");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, value);
			}
		});
	}
	
	/**
	 * 获取用户得userId
	 */
	public static  String getLoginUserId(){
		Log.i(TAG, "获取loginUserId:"+loginUserId);
		return loginUserId;
	}
	/**
	 * 获取用户得userName
	 */
	public static  String getLoginUserName(){
		Log.i(TAG, "获取loginUserName:"+loginUserName);
		return loginUserName;
	}
	/**
	 * 获取用户得authToken
	 */
	public static  String getAccessToken(){
		Log.i(TAG, "获取token");
		return loginAuthToken;
	}
	/**
	 * 获取用户得openId
	 */
	public static String getLoginOpenId(){
		Log.i(TAG, "获取loginOpenId:"+loginOpenId);
		return loginOpenId;
	}
	
	/**
	 * Reports "1" to the Lua login handle straight away when a token is stored, without contacting
	 * the SDK; only after logoutCallBack has cleared the token does a call reach the SDK again.
	 */
	public static void login() {
		// an existing token means the user is still logged in
		if(!loginAuthToken.equals("")){
			if (getInstance().mLuaLoginCallback > -1) {
				getInstance().callLua(getInstance().mLuaLoginCallback, "1");
			}
		}else{
			// The SDK answers asynchronously through loginCallBack, which sends "1" or "0" to Lua.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hjrSDK.Business.login(mActivity);
				}
			});
		}
	}
	
	public static void initSDK() {
	}


	/**
	 * 退出游戏
	 */
	public static void exit() {
		// The outcome comes back in exitGameCallBack, which finishes the activity and ends the
		// process only when the status is 1.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hjrSDK.Business.exitGame(mActivity);
			}
		});
	}
	
	/**
	 * 注册点击回调(Callback:lua的回调函数索引)
	 * */
	public static void registerHandler(int mLuaLoginCallback, int mLuaLogoutCallback, int mLuaPayCallback) {
		// -1 means no handler; Lua is called only for handles above -1.
		getInstance().mLuaLoginCallback = mLuaLoginCallback;
		getInstance().mLuaLogoutCallback = mLuaLogoutCallback;
		getInstance().mLuaPayCallback = mLuaPayCallback;
	}
	
	/**
	 * 用户中心
	 * 
	 */
	public static void userCenter() {
		Log.i(TAG, "用户中心");
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				hjrSDK.Business.userCenter();
			}
		});
	}


	/**
	 * 注销
	 */
	public static void logout() {
		// On success logoutCallBack clears the stored login fields, so the next login() goes
		// through the SDK again.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hjrSDK.Business.logout();
			}
		});
	}
	
	
	
	

	/**
	 * Builds the data-collection record for a payment, with amount as the order total; the
	 * usermark key takes the stored loginUserId, while the userId argument is only logged.
	 */
	private ParamsContainer createPayData(String extension, int amount, String serverId, String serverName, String roleId, String roleName, int roleLevel, String orderId, String userId) {
		ParamsContainer pc =new ParamsContainer();
		pc.putInt("amount", amount);
		Log.d(TAG, "amount = "+amount);
		pc.putString("serverno", serverId);
		Log.d(TAG, "serverId = "+serverId);
		pc.putString("role_server_name", serverName);
		Log.d(TAG, "serverName = "+serverName);
		pc.putString("role_id", roleId);
		Log.d(TAG, "roleId = "+roleId);
		pc.putString("role_name", roleName);
		Log.d(TAG, "roleName = "+roleName);
		pc.putString("grade", String.valueOf(roleLevel));
		Log.d(TAG, "roleLevel = "+roleLevel);
		pc.putString("ordernumber", orderId);
		Log.d(TAG, "orderId = "+orderId);
		pc.putString("usermark", loginUserId);
		Log.d(TAG, "userId = "+userId);
		pc.putString("productdesc", extension);
		Log.d(TAG, "extension = "+extension);

		return pc;
	}
	
	
	/**
	 *支付
	 */
	
	@SuppressWarnings("unused")
	public static void pay( final String productId, final String productName, final int price, final int buyNum, final String serverId,
			final String serverName, final String roleId, final String roleName, final int roleLevel, final String userName,
			final String orderId, final String userId, final String notifyUrl, final String extension) {
		// The productId argument must be a decimal integer string, because Integer.valueOf throws
		// NumberFormatException inside this UI-thread runnable before anything reaches the SDK.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ParamsContainer params = new ParamsContainer();
				params.putInt("productid", Integer.valueOf(productId));
				Log.d(TAG, "productId = "+productId);	
				params.putString("productName", productName);
				Log.d(TAG, "productName = "+productName);	
				params.putInt("amount", price);
				Log.d(TAG, "price = "+price);	
				params.putInt("product_num", buyNum);
				Log.d(TAG, "buyNum = "+buyNum);

				params.putString("serviceid", serverId);
				Log.d(TAG, "serverId = "+serverId);	
				params.putString("servicename", serverName);
				Log.d(TAG, "serverName = "+serverName);

				params.putString("roleId", roleId);
				Log.d(TAG, "roleId = "+roleId);
				params.putString("roleName", roleName);
				Log.d(TAG, "roleName = "+roleName);
				params.putString("roleLevel", String.valueOf(roleLevel));
				Log.d(TAG, "roleLevel = "+roleLevel);

				params.putString("appOrderId", orderId);
				Log.d(TAG, "orderId = "+orderId);
				
				// appUserId and appUserName come from the fields stored by loginCallBack; the
				// userId and userName arguments only appear in the logs.
				params.putString("appUserId", loginUserId);
				Log.d(TAG, "userId = "+userId);
				params.putString("appUserName", loginUserName);
				Log.d(TAG, "userName = "+userName);	

				params.putString("extInfo", extension);	
				Log.d(TAG, "extension = "+extension);
				hjrSDK.Business.pay(params);
				Log.i(TAG, "params = "+params );
				// kept for the data report sent after a successful payment
				payPc = getInstance().createPayData(productId+productName, price*buyNum, serverId, serverName, roleId, roleName, roleLevel, orderId, userId);
				Log.i(TAG, "payPc = "+payPc );
				
				
			}
		});
		
		
	}

	
	
	/**
	 * Role-creation record containing only the server, role and user-mark keys; the level, VIP and
	 * party arguments are accepted but not placed in it.
	 */
	private ParamsContainer createPlayerData(String serverId, String serverName, String roleId,
			 String roleName,int roleLevel, int vipLevel, String partyName, String userId) {
		ParamsContainer pc =new ParamsContainer();
		pc.putString("serverno", serverId);
		Log.d(TAG, "serverId = "+serverId);
		pc.putString("role_server_name", serverName);
		Log.d(TAG, "serverName = "+serverName);
		pc.putString("role_id", roleId);
		Log.d(TAG, "roleId = "+roleId);
		pc.putString("role_name", roleName);
		Log.d(TAG, "roleName = "+roleName);
		
		
		pc.putString("usermark", loginUserId);
		Log.d(TAG, "userId = "+userId);
		return pc;
	}
	
	
	/**
	 * Role-info record that adds level, party name and VIP level, the two numbers turned into
	 * strings; it has no usermark key.
	 */
	private ParamsContainer createRoleInfoData(String serverId, String serverName, String roleId,
			 String roleName,int roleLevel, int vipLevel, String partyName, String userId) {
		ParamsContainer pc =new ParamsContainer();
		pc.putString("serverno", serverId);
		Log.d(TAG, "serverId = "+serverId);
		pc.putString("role_server_name", serverName);
		Log.d(TAG, "serverName = "+serverName);
		pc.putString("role_id", roleId);
		Log.d(TAG, "roleId = "+roleId);
		pc.putString("role_name", roleName);
		Log.d(TAG, "roleName = "+roleName);
		pc.putString("role_level", String.valueOf(roleLevel));
		Log.d(TAG, "roleLevel = "+roleLevel);
		pc.putString("role_party_name",  partyName);
		Log.d(TAG, "partyName = "+partyName);
		
		
		pc.putString("role_vip_level", String.valueOf(vipLevel));
		Log.d(TAG, "partyName = "+vipLevel);
		return pc;
	}
	
	
	/**
	 * Level-up record that sends the level under the key grade and the user mark from the stored
	 * loginUserId.
	 */
	private ParamsContainer createroleUpgradeData(String serverId, String serverName, String roleId,
			 String roleName,int roleLevel, int vipLevel, String partyName, String userId) {
		ParamsContainer pc =new ParamsContainer();
		pc.putString("serverno", serverId);
		Log.d(TAG, "serverId = "+serverId);
		pc.putString("role_server_name", serverName);
		Log.d(TAG, "serverName = "+serverName);
		pc.putString("role_id", roleId);
		Log.d(TAG, "roleId = "+roleId);
		pc.putString("role_name", roleName);
		Log.d(TAG, "roleName = "+roleName);
		pc.putString("grade", String.valueOf(roleLevel));
		Log.d(TAG, "roleLevel = "+roleLevel);
		pc.putString("usermark", loginUserId);
		Log.d(TAG, "userId = "+userId);
		return pc;
	}
	
	/**
	 * 创建角色
	 */
	
	public static void createPlayer(final String serverId, final String serverName, final String userId, final String roleId, final String roleName,
			final int roleLevel,final int vipLevel, final String guildId, final String guildName,
			final String vipLev, final String partyName) {
		// Unlike the login and pay calls, the three reporting methods call the SDK on the caller's
		// thread without posting to the UI thread.
		ParamsContainer pc = getInstance().createPlayerData(serverId, serverName, roleId, 
				roleName, roleLevel, vipLevel, partyName, userId);
		Log.i(TAG, "创建角色");
		hjrSDK.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, pc);
		
	}


	/**
	 * 玩家升级时上传数据 
	 */

	public static void upgrade(final String serverId, final String serverName, final String userId, final String roleId, final String roleName,
			int roleLevel, int vipLevel, String partyName) {
		ParamsContainer pc= getInstance().createroleUpgradeData(serverId, serverName, roleId, 
				roleName, roleLevel, vipLevel, partyName, userId);
		Log.i(TAG, "角色升级");
		hjrSDK.Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, pc);

	}
		public static void upLoadRoleInfo(final String serverId, final String serverName, final String userId, final String roleId, final String roleName, int roleLevel, int vipLevel, String partyName){
			ParamsContainer pc=getInstance().createRoleInfoData(serverId, serverName, roleId, roleName, roleLevel, vipLevel, partyName, userId);
			Log.i(TAG, "上传角色信息");
			hjrSDK.Collections.onDatas(DataTypes.DATA_SERVER_ROLE_INFO, pc);
		}
	
		
	



	@Override
	public void init(Cocos2dxActivity activity) {
		Log.d(TAG,"init");
		mActivity = activity;
		
		// The SDK core is created with this object as its callback receiver before Business.init,
		// so initCallBack and later callbacks reach this instance.
		hjrSDK=HJRSDKKitPlateformCore.initHJRPlateform(this);
		hjrSDK.Business.init(mActivity);
		
	}


	@Override
	public void initCallBack(int retStatus, String msg) {
		Log.d(TAG, "初始化回调 initCallBack");
	}


	@Override
	public void loginCallBack(String loginUserId, String loginUserName, String loginAuthToken, String loginOpenId, int retStatus, String msg) {
		// retStatus 1 登录成功，0登录失败。
		if (retStatus == 1) {
			// The fields are stored before Lua is notified, and callLua posts to the GL thread, so
			// the getters already return the new values when the Lua handle runs.
			KFSDKHelper.loginUserId = loginUserId;
			Log.d(TAG, "loginUserId:"+loginUserId);
			KFSDKHelper.loginUserName = loginUserName;
			Log.d(TAG, "loginUserName:"+loginUserName);
			KFSDKHelper.loginAuthToken = loginAuthToken;
			Log.d(TAG, "loginAuthToken received");
			KFSDKHelper.loginOpenId = loginOpenId;
			Log.d(TAG, "loginOpenId:"+loginOpenId);

			Log.d(TAG, "登录成功");
			Log.d(TAG, "mLuaLoginCallback:" + mLuaLoginCallback);
			if (mLuaLoginCallback > -1) {
				callLua(mLuaLoginCallback, "1");
			}
		}else{
			// A failed login stores nothing and sends "0".
			if (mLuaLoginCallback > -1) {
				callLua(mLuaLoginCallback, "0");
			}
		}
	}
	
	
	@Override
	public void exitGameCallBack(int retStatus, String msg) {
		Log.d(TAG, "退出游戏回调 exitGameCallBack  retStatus=" + retStatus + "  msg=" + msg);
		// retStatus 1 退出成功，0退出失败。
		if (retStatus == 1) {
			// Finishing the activity and then System.exit(0) ends the whole process; a failed exit
			// keeps the game running.
			mActivity.finish();
			System.exit(0);
		} else {
			return;
		}
	}
	
	@Override
	public void logoutCallBack(int retStatus, String msg) {
		Log.d(TAG, "登出回调 logoutCallBack  retStatus=" + retStatus + "    msg=" + msg);
		if (retStatus == 1) {
			// retStatus 1 注销成功，0注销失败。
			loginUserId="";
			loginUserName="";
			loginAuthToken = "";
			loginOpenId = "";
			// Lua is notified only on success, so the string it receives is always "1".
			if (mLuaLogoutCallback > -1) {
				callLua(mLuaLogoutCallback, Integer.toString(retStatus));
			}
		} else {
			return;
		}
	}
	

	@Override
	public void payCallBack(String payResult, int retStatus, String msg) {
		Log.d(TAG, "支付回调 payCallBack  retStatus=" + retStatus + "    msg=" + msg);
		// On failure the method returns before reporting, so Lua is not notified and payPc is not
		// sent.
		if (retStatus == 1) {
			if (mLuaPayCallback > -1) {
				callLua(mLuaPayCallback, Integer.toString(retStatus));
			}
		} else {
			return;
		}
		// Sends the order record prepared by the last pay call to the data-collection API after
		// the Lua handle has been scheduled.
		hjrSDK.Collections.onDatas(DataTypes.DATA_PAY, payPc);
	}	


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
		Log.d(TAG,"onDestroy");
		// Lifecycle events can arrive before init has created the SDK core, so each forward is
		// skipped while hjrSDK is null.
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onDestroy();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onNewIntent(intent);
		}
		Log.d(TAG,"onNewIntent");
	}

	@Override
	public void onPause() {
		Log.d(TAG,"onPause");
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onPause();
		}
	}

	/**
	 * onRestart and onStart only log; nothing is forwarded to the SDK for them.
	 */
	@Override
	public void onRestart() {
		Log.d(TAG,"onRestart");
	}

	@Override
	public void onResume() {
		Log.d(TAG,"onResume");
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onResume();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "切入后台调用");
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStart() {
		Log.d(TAG,"onStart");
	}

	@Override
	public void onStop() {
		Log.d(TAG,"onStop");
		if(hjrSDK != null){
			hjrSDK.LifeCycle.onStop();
		}
	}

	@Override
	public void getOrderResultCallBack(String orderId, int retStatus, String msg) {
	}
	
}
