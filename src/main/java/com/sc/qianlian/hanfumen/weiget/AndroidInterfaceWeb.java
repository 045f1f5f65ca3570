/*
 * Connects JavaScript in a web page to native code. The page calls invoke_native with an agreed
 * method name, and the matching WebJsInterfaceCallback method runs with the params string. Other
 * names, empty names and a null callback do nothing.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

/**
 * Android与web通信类
 */
public class AndroidInterfaceWeb {
	private String TAG = "AndroidInterfaceWeb";
	private AgentWeb agent;
	private Activity activity;
	private WebJsInterfaceCallback interfaceCallback;

	public AndroidInterfaceWeb(AgentWeb agent, Activity activity, WebJsInterfaceCallback interfaceCallback) {
		this.agent = agent;
		this.activity = activity;
		this.interfaceCallback = interfaceCallback;
	}

	/**
	 *
	 * @param method 与H5约定的方法
	 * @param params 参数
	 * @param callbackfunction js的回掉方法
     */
	@JavascriptInterface
	public void invoke_native(String method, String params, final String callbackfunction) {
		// A @JavascriptInterface method runs on a WebView background thread, not the UI thread, so
		// the callbacks run there too. A null or empty method name returns before dispatch.
		if (TextUtils.isEmpty(method)) return;
		switch (method){
			case "doShare":
				if(interfaceCallback!=null){//调用分享
					interfaceCallback.doShare(params);
				}
				break;
			case "doCare":
				if(interfaceCallback!=null){
					// params must be a decimal integer string such as "1"; anything else makes
					// Integer.parseInt throw NumberFormatException.
					interfaceCallback.doCare(Integer.parseInt(params));
				}
				break;
			case "doOpen":
				if(interfaceCallback!=null){
					interfaceCallback.doOpen(params);
				}
				break;
			default:
				break;
		}
	}

	/**
	 *
	 * @param method 与H5约定的方法名
	 * @param params 参数
     */
	@JavascriptInterface
	public void invoke_native(String method,String params){
		// Same dispatch as the three-argument overload; the bridge picks an overload by the number
		// of arguments the script passes.
		if (TextUtils.isEmpty(method)) return;
		switch (method){
			case "doShare":
				if(interfaceCallback!=null){
					interfaceCallback.doShare(params);
				}
				break;
			case "doCare":
				if(interfaceCallback!=null){
					interfaceCallback.doCare(Integer.parseInt(params));
				}
				break;
			case "doOpen":
				if(interfaceCallback!=null){
					interfaceCallback.doOpen(params);
				}
				break;
		}
	}



	public interface WebJsInterfaceCallback{
		void doShare(String json);//分享
		void doCare(int isCare);//关注 or取消关注
		void doOpen(String objectId);//打开汉服 商品
	}


}
