/*
 * Provides device and package queries, channel-based feature switches, a redeem-code dialog flow,
 * message boxes, preference storage, a trial-date check and small HTTP helpers for the class built
 * on Layer. The redeem flow starts when android_redeem checks connectivity and posts message 2 to
 * hand_msgbox, which shows an input dialog. On OK, a worker thread signs the request with md5,
 * posts it through B_send.send, checks the signature in the response, applies the reward and posts
 * 3 or 4 back to show the outcome. The static hand_base exits on message 1 and fetches remote
 * config on message 2, setting config_more, which android_isShowMore reports. Static methods reach
 * the package through qhta.qhtActivity, so it must be set before they run.
 */
package com.fentavik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fentavik.qhta.mi.qhta;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class Base extends Layer
{  
	
	/**
	 * Rebuilt by hand_msgbox case 2 each time the redeem dialog opens; the OK callback and its
	 * worker thread both read the entered code back from msg_edit.
	 */
	public LinearLayout layout;
    public EditText msg_edit ;
    public TextView tx_phone ;
    /**
     * Type string from the last redeem response: it picks the reward in the worker thread and the
     * success text in get_result_title. It is written on the worker thread and read later on the
     * handler's thread.
     */
    private  String type;
    /**
     * Value returned by the redeem server; for type "0" it is parsed as an int for Layer.pay, and
     * it is reset to "0" once the success dialog has read it.
     */
    public  String result = "0";
    /**
     * Sent as a form and query parameter, and also the first part of the string hashed for the
     * request signature.
     */
    public  String appid = "APP_ID_PLACEHOLDER";

    public Base()  
    {
 
    }
    

    //获取唯一码
    public String android_get_only_id()
    {       
	   // Reads Settings.Secure.ANDROID_ID through the window context of qhta.qhtActivity, with the
	   // same lookup on both sides of the SDK check. The redeem request uses the value as udid,
	   // both as a parameter and inside the hash.
	   Context context = qhta.qhtActivity.getWindow().getContext();
	   String android_id = null;
	   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
		   android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	   }else{
		android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	   }
	   return android_id;
    }
    
    //获取当前渠道号
    public static String android_get_umeng_channel() 
	{
		// Reads the "CHANNEL" entry from application meta-data. A failed package lookup or a
		// missing meta-data bundle throws, is caught and gives "". A null value also becomes "",
		// so callers can call equals on the result without a null check.
		String channel = "";
		try{
			PackageManager packageManager = qhta.qhtActivity.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(qhta.qhtActivity.getPackageName(), PackageManager.GET_META_DATA);
			channel = applicationInfo.metaData.getString("CHANNEL");
		}catch(Exception e){
			channel = "";
		}			
		if(channel != null && !channel.equals("")){
			return channel;
		}else{
			return "";
		}	
	}
	
	//获取当前渠道号
    public String android_get_channel() 
	{
		// Same lookup as android_get_umeng_channel, but through this instance's package manager
		// rather than qhta.qhtActivity, so it needs a live instance.
		String channel = "";
		try{
			PackageManager packageManager = this.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			channel = applicationInfo.metaData.getString("CHANNEL");
		}catch(Exception e){
			channel = "";
		}			
		if(channel != null && !channel.equals("")){
			return channel;
		}else{
			return "";
		}	
	}
	
	//获取当前版本号
	public static String android_get_game_version() {
		// Splits versionName on dots and joins the parts with dots again. "1.2.3" stays "1.2.3",
		// but split drops trailing empty parts, so "1.2." becomes "1.2". A null or empty
		// versionName, or any exception, yields "".
		String version = "";
        try {
            PackageManager manager = qhta.qhtActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(qhta.qhtActivity.getPackageName(), 0);
            String realversion = info.versionName;
        	if(realversion != null && !realversion.equals("")){
	            String arr[] = realversion.split("\\.");
	        	for(int i = 0; i< arr.length; i++){
	        		version = version + arr[i];
	        		if(i < arr.length - 1){
	        			version = version + ".";	
	        		}   
	        	}  
        	}
        }catch(Exception e){}    
        if(version != null && !version.equals("")){
			return version;
		}else{
			return "";
		}	
    }
	
	//获取当前版本号
	public static String android_get_game_code() {
		// versionCode is turned into its decimal string, so 12 gives "12". Only
		// NameNotFoundException is caught here; other exceptions, such as a null qhta.qhtActivity,
		// reach the caller.
		String version = "";
        try {
            PackageManager manager = qhta.qhtActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(qhta.qhtActivity.getPackageName(), 0);
            version=String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(version != null && !version.equals("")){
			return version;
		}else{
			return "";
		}	
    }

    //检测是够可以IAP
	public int android_get_cando_iap()
	{
		// IAP is allowed (1) for TEST and for every channel not in the list, including the empty
		// channel. Only the listed channels get 0.
		String channel = android_get_umeng_channel();
		if(channel.equals("TEST")){
			return 1;
		}else if(channel.equals("AS07") || channel.equals("AS10") || channel.equals("BM05") || channel.equals("BM06") || channel.equals("BM07") || channel.equals("CL02") 
		|| channel.equals("CS09")){
			return 0;
		}
		return 1;
	}

	//检测是够可以积分墙
	public int android_get_cando_ow()
	{
		// Unlike the IAP check, the default here is 0: only TEST and AL11 enable the offer wall.
		String channel = android_get_umeng_channel();
		if(channel.equals("TEST")){
			return 1;
		}else if(channel.equals("AL11")){
			return 1;
		}
		return 0;
	}
	
	//检测是够可以广告
	public int android_get_cando_ad()
	{
		// Ads are on (1) for TEST and for any unlisted channel, including the empty channel. The
		// listed DL, AS and BM channels return 0.
		String channel = android_get_umeng_channel();
		if(channel.equals("TEST")){
			return 1;
		}else if(channel.equals("DL01") || channel.equals("DL02") || channel.equals("DL01") || channel.equals("DL02") 
			|| channel.equals("AS07") || channel.equals("AS10") || channel.equals("BM05") || channel.equals("BM06") || channel.equals("BM07")){
			return 0;
		}
		return 1;
	}
	
	//检测是够可以分享
	public int android_get_cando_sns()
	{
		// Returns 0 for every channel, TEST included, because the TEST branch is empty.
		String channel = android_get_umeng_channel();
		if(channel.equals("TEST")){

		}
		return 0;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads Base, so messages
	 * from the timer thread run there. Code 1 ends the process. Code 2 fetches remote config on a
	 * new thread, because Android refuses network access on the main thread.
	 */
	static Handler hand_base = new Handler()  
	{  
		@Override  
		public void handleMessage (Message msg) 
		{  
			switch(msg.what)  
			{  
			case 1:  
				// Ends the whole process; can_run_in's expiry dialog sends this code from its OK
				// button.
				System.exit(0);
				break;
				
			case 2:  
				//拉取线上配置
				if(Base.is_can_internet(qhta.qhtActivity) == true){//验证网络连接是否正常
					new Thread(new Runnable() {
                        @Override
                         public void run() {
                             try {
		                         // The query carries the package name, version name, version code
		                         // and channel, and ends with a trailing "&".
		                         String url = "http://config.example/deploy/aac.php?package_name=" + qhta.qhtActivity.getPackageName()
		                        		 + "&version_number=" + android_get_game_version()
		                        		 + "&code_number=" + android_get_game_code()
		                        		 + "&channel_code=" + android_get_umeng_channel() + "&";
		                         Log.e("config_request_url:","config_request_url："+url);
		                         // Blocks until the body arrives. A body that is not JSON makes
		                         // the JSONObject constructor throw into the outer catch, which
		                         // leaves config_more unchanged.
		                         String body = HttpRequest.get(url).body();
		                         Log.e("Parser :", ""+body);
		                         //把json格式的字符串转成json对象
		                         JSONObject json=new JSONObject(body);
		                         Log.e("Parser :", ""+json.length());
		                         // Each key has its own try, so a missing key only logs and the
		                         // keys after it are still read. Only isMoregamesEnabled changes
		                         // state; the other keys are only read or logged.
		                         try{
		                         	String url_ad = json.getString("Ad");
		                         	if(url_ad != null && url_ad != ""){
		                         		url_ad.equals("");
		                         	} 
		                         }catch(Exception ex){
		                         	Log.e("Parser", "ad failed");
		                         }
		                         try{
		                             String url_first_screen = json.getString("fullscreenAd");
		                             if(url_first_screen != null && url_first_screen != "" ){
		                            	 url_first_screen.equals("");
		                             }
		                         }catch(Exception ex){
		                         	Log.e("Parser", "fullscreen failed");
		                         }        
		                         // 设置是否显示更多游戏    
		                         try{ 
		                             String isMoregamesEnabled = json.getString("isMoregamesEnabled");
		                             // "1" sets config_more to true and any other value sets it to
		                             // false. A missing key throws before this point and keeps the
		                             // previous value.
		                             if(isMoregamesEnabled.equals("1")) {
		                             	config_more = true;
		                             }else{
		                             	config_more = false;
		                             }
		                             Log.e("config_more","config_more:"+config_more);
		                         }catch(Exception ex){
		                        	Log.e("Parser", "downurl failed");
		                         }                                         
		                         try{
		                             json.getString("alipay").equals("1");
		                         }catch(Exception ex){
		                         	Log.e("Parser", "config_alipay failed");
		                         }	
		                         try{
		                             json.getString("promote").equals("1");
		                         }catch(Exception ex){
		                        	 Log.e("Parser", "downurl failed");
		                         }
		                         try{
		                             String config_video = json.getString("videoAd");
		                             if(config_video != null && config_video != "" ){
		                             	if(!config_video.equals("")){
		                             		Log.e("Parser", "config_video true");	                             		
		                             	}
		                             }
		                         }catch(Exception ex){
		                        	 Log.e("Parser", "config_video failed");
		                         }
		                         try{            
		                             json.getString("freecoin").equals("1");
		                         }catch(Exception ex){
		                             Log.e("Parser", "config_free failed");
		                         }  
                             } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Parser", "parse failed");
                             }
                        }
				 }).start();
				}
				break;
			}    
		}       
	};
	
	/**
	 * Static text that the caller sets before posting a message and that hand_msgbox reads when
	 * the message runs. A second call before then replaces the first text.
	 */
	static String msg_title = "";
	static String msg_txt = "";
	/**
	 * Per-instance handler bound to the thread that builds the Base. Code 1 shows a plain message,
	 * 2 the redeem input dialog, 3 the error box and 4 the success box. The redeem worker posts 3
	 * or 4 here so that dialogs are built on this thread.
	 */
	Handler hand_msgbox = new Handler()
	{
		@Override
		public void handleMessage (Message msg)
		{
			AlertDialog.Builder builder = null;
			switch(msg.what)
			{
			case 1:
				builder = new AlertDialog.Builder(Base.this);
				builder.setTitle(msg_title);
				builder.setMessage(msg_txt);
				builder.setPositiveButton("确定", null);
				builder.show();
				break;
				
			case 2:
				layout = new LinearLayout(Base.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				msg_edit = new EditText(Base.this);
				layout.addView(msg_edit);
				builder = new AlertDialog.Builder(Base.this);
				builder.setTitle(msg_title).setIcon(android.R.drawable.ic_dialog_info).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()   
					{      
						@Override    
						public void onClick(DialogInterface dialog, int which)   
						{    
							// An empty code does nothing beyond closing the dialog; no request is
							// sent.
							String cdKey  = msg_edit.getText().toString();
							if(cdKey != null && !cdKey.equals("")){
								// The spinner is shown before the worker starts, and the worker
								// closes it once B_send.send returns, whether or not the request
								// succeeded.
								BA_dialog loading = new BA_dialog();
								loading.loading_no_title(Base.this,"请稍候 ...");
								new Thread(new Runnable()
								{
									@Override
									public void run() 
									{
										String code = msg_edit.getText().toString();
										List<NameValuePair> data = new ArrayList<NameValuePair>();  
										// ts is epoch milliseconds. The hash joins appid, code,
										// udid, ts and key with no separators. For example, appid
										// "A", code "X1", udid "u", ts "100" and key "K" hash
										// "AX1u100K".
										String ts = String.valueOf(System.currentTimeMillis());									
										String udid = android_get_only_id();
										String key = "SALT_PLACEHOLDER";
										String hash = md5(String.format("%s%s%s%s%s", appid, code, udid, ts, key));
										data.add(new BasicNameValuePair("hash", hash));  
										data.add(new BasicNameValuePair("ts", ts));  
										data.add(new BasicNameValuePair("code", code));  
										data.add(new BasicNameValuePair("udid", udid));
										data.add(new BasicNameValuePair("appid", appid));	
										// Only the query string needs manual encoding. If encoding
										// fails, the raw code is used. The form body gets the
										// plain values, and UrlEncodedFormEntity encodes them.
										String codeParam = code;
										try{
											codeParam = URLEncoder.encode(code, "UTF-8");
										}catch(UnsupportedEncodingException ex){
										}
										String url = "http://redeem.example/redeemcode.php?appid="+appid+"&code="+codeParam+"&udid="+udid+"&ts="+ts+"&hash="+hash;
										// 10000 is the socket read timeout in ms. Any failure
										// returns null, which leads to message 3.
										String json = B_send.send(url, data, 10000);
										loading.close();
										System.out.println("返回json为："+json);
										// The literal reply "key wrong" counts as failure, like a
										// null reply.
										if(json != null && !json.equals("key wrong")){
											try{
												// The reply is read as a flat string map, and only
												// result, type and zip are used.
												HashMap<String, String> dataMap = JSON.parseObject(json, new TypeReference<HashMap<String,String>>(){});
												result = dataMap.get("result");
												type = dataMap.get("type");
												String zip = dataMap.get("zip");
												// A missing or empty result or zip means failure. A
												// null type is not checked here, but it throws later
												// at type.equals and ends in the catch, which sends
												// message 3.
												if(result == null || zip == null || result.equals("") || zip.equals("")){
													hand_msgbox.sendEmptyMessage(3);
													return;
												}		
												// The server must return zip equal to md5 of type,
												// result, ts, key and hash joined in that order.
												// Because ts and hash come from this request, a
												// reply matches only the request it answers. For
												// example, type "0" and result "50" hash "050"
												// followed by ts, key and hash.
												String param = String.format("%s%s%s%s%s",type,result,ts,key, hash);  //存储传入的新参数
												String md5param = md5(param);
												System.out.println("返回来的数据加密为："+md5param);
												if(md5param.equals(zip)){
													// "1" calls infinate, "2" calls active, and "0" pays
													// Integer.valueOf(result). A non-numeric result
													// throws into the catch and gives message 3. Any
													// other type skips the reward but still sends
													// message 4.
													if(type.equals("1")){
														infinate();
													}else if(type.equals("2")){
														active();
													}else if(type.equals("0")){
														Layer.pay(Integer.valueOf(result),0);
														
													}
													hand_msgbox.sendEmptyMessage(4);
												}else{
													hand_msgbox.sendEmptyMessage(3);
												}									 
											}catch(Exception ex){
												hand_msgbox.sendEmptyMessage(3);
											}
										}else{
											hand_msgbox.sendEmptyMessage(3);
										}
									}
								}).start();
							}    
						}    
					})    
					.setNegativeButton("取消", null)   //不执行任何操作     
					.show();
					break;
					
				case 3:
					builder = new AlertDialog.Builder(Base.this);
					builder.setMessage("兑换码错误!");
					builder.setPositiveButton("确定", null);
					builder.show();
					break; 
					
				case 4:
					builder = new AlertDialog.Builder(Base.this);
					// get_result_title reads result before it is reset to "0" on the next line.
					builder.setMessage(get_result_title(result));
					result = "0";
					builder.setPositiveButton("确定", null);
					builder.show();
					break; 					
			}
		}
	};

    //设置信息
    public String get_result_title(String result)
	{
		// The text depends only on the type field and, for type "0", the result field. Message 4
		// is sent only after type.equals has run, so type is non-null here. An unknown type gives
		// an empty message.
		if(type.equals("1")){
			return "成功开启无限步数！";
		}else{			
			if(type.equals("2")){
				return "成功激活游戏！";
			}else{
				if(type.equals("0")){
					return "获得了"+this.result+"猫币!";
				}
			}
		}
		return "";
	}
    
    //卡兑换
	public void android_redeem()
	{	
		// Connectivity is checked before the dialog opens. Offline, a notice is shown through
		// runOnUiThread and no message is posted.
		if(is_can_internet(this) == true){
			msg_title ="请输入兑换码";
			hand_msgbox.sendEmptyMessage(2);
			
		}else{
			runOnUiThread(new Runnable(){
				public void run(){
					new AlertDialog.Builder(Base.this)
						.setTitle("提示")
						.setMessage("连接不到网络。")
						.setPositiveButton("确定", null)
						.create()
						.show();
				}
			});
		}
	}
	
	//讯息框
	public void android_msgbox(String title,String msg)
	{
		// Fills the static text before posting code 1, because the handler reads it only when the
		// message runs.
		msg_title = title;
		msg_txt = msg;	
		hand_msgbox.sendEmptyMessage(1);
	}
	
	//转载框
	public class  BA_dialog
	{
		/**
		 * loading_no_title must run before close; otherwise dialog is still null when dismiss is
		 * called.
		 */
		private ProgressDialog dialog;

		public void loading_no_title(Context con,String msg)
		{
			dialog = new ProgressDialog(con);
			// The window feature is requested before show, which is the order the dialog window
			// requires.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage(msg);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.show();
		}
		
		public void close()
		{
			dialog.dismiss();
		}
	}
	
	//获取MAC ID
	public String android_get_mac_id()
	{
		// Returns the address WifiInfo reports, or "none" when it is null or empty.
		WifiManager wifiManager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if(wifiInfo.getMacAddress() != null && !wifiInfo.getMacAddress().equals("")){
			return wifiInfo.getMacAddress();
		}
		return "none";
	}
	
	//写存档 
	public void android_write_preferences(String data)
	{
		try{
			// The preferences file is named after the package and holds a single "data" key.
			// commit writes synchronously, and any exception is silently ignored.
			String packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
			SharedPreferences info = this.getSharedPreferences(packageName, Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = info.edit();
			editor.putString("data",data);
			editor.commit();
		}catch(Exception e){
			
		}
	} 
    //读存档
    public String android_read_preferences()
    {
		String data = "";
		try{
			String packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
			SharedPreferences info = this.getSharedPreferences(packageName, Context.MODE_PRIVATE); 
			// A missing key yields "none", not "". An empty result comes only from an exception or
			// from a stored empty string.
			data = info.getString("data", "none");
		}catch(Exception e){
			data = "";
		}
		if(data != null && !data.equals("")){
			return data;
		}else{
			return ""; 
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is visible.
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, 
							 LayoutParams.FLAG_KEEP_SCREEN_ON);
	};
    
	
	public void can_run_in(String date)
	{
		// Compares calendar days only: the dialog appears once today is strictly after the limit,
		// so the limit day itself still runs. The date must be yyyy-MM-dd; otherwise str_to_date
		// returns null and compareTo throws.
		Date now = get_now_date_no_time();
		Date limit = str_to_date(date);
		if(now.compareTo(limit) > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您超出了测试版的使用时限!");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener()   
			{      
				@Override    
				public void onClick(DialogInterface dialog, int which)   
				{    
					hand_base.sendEmptyMessage(1);
				}    
			});
			builder.show();
		}
	}
	
    public Date str_to_date(String str) 
	{
		// Parses yyyy-MM-dd in the default time zone, giving local midnight. Returns null if
		// parsing fails.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try 
		{
			date = format.parse(str);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return date;
	}
	
	public Date get_now_date_no_time()
	{
		// Formatting and parsing back through yyyy-MM-dd drops the time of day, so two calls on
		// the same local day compare equal.
		Date date = get_now_date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time_str = format.format(date);
		try
		{
			date = format.parse(time_str);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			date = null;
		}
		return date;
	}
	
	public Date get_now_date()
	{
		return new Date();
	}
    
    
	public static String get_order_id()
	{
		// The order id is the channel, "_", then random1, the millisecond time and random2 joined
		// without separators. Each random part has four digits, so channel "TEST", 1234, time 1000
		// and 5678 give "TEST_123410005678".
		long random1 = get_round(1111,9999);
		long random2 = get_round(1111,9999);
		long time = System.currentTimeMillis();
		return Fentavik.c2d_get_umeng_channel()+"_"+random1+time+random2;
	}
	
	public static long get_round(int a,int b)
	{
		// Math.random is below 1, so scaling and shifting gives a value in [a, b), and rounding
		// makes the result fall between a and b inclusive. For a=1111, b=9999 and a random value
		// of 0.5, the result is 4444+1111=5555.
		double random = Math.random();
		random = random * (b - a);
		random = random + a;
		random = Math.round(random);
		return (long)random;
	}
	
    public static String md5(String str) 
    {
        /* 16进制字符数组 */
        char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        // getBytes uses the platform default charset. MD5 gives 16 bytes and so 32 lowercase hex
        // characters. For a negative byte such as 0xF0, the int sign extension is cut off by &
        // 0xf, so the high nibble still gives 'f'.
        try
        {
            /* 字符串转字节数组 */
            byte[] bytes = str.getBytes();
  
            /* 1、创建一个提供信息摘要算法的对象，初始化为md5算法对象 */
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
  
            /* 2、传入要计算摘要的字节数组 */
            messageDigest.update(bytes);
  
            /* 3、计算后获得字节数组 */
            bytes = messageDigest.digest();
  
            /* 4、把数组每一字节(一个字节占八位)换成16进制连成md5字符串 */
            int j = bytes.length;
            /* 两个16进制字符表示一个字节，因此字符串大小为字节数组×2 */
            char[] chars = new char[j * 2];
            int k = 0;
  
            /* 从第一个字节开始 */
            for (int i = 0; i < j; i++)
            {
                /* >>>：无符号右移，高位补0；bytes[i]：获取数组索引i处数，与0xf进行与(&)运算，保留二进制的数低四位 */
                byte byte0 = bytes[i];
  
                /* 先获取8位二进制的高四位转成16进制字符存放字符数组 */
                chars[k++] = hexChars[byte0 >>> 4 & 0xf];
  
                /* 再获取8位二进制的低四位转成16进制字符存放字符数组 */
                chars[k++] = hexChars[byte0 & 0xf];
            }
            /* 把字符数组转成字符串 */
            return new String(chars);
        }
        /* 出现异常时返回空，不抛出异常 */
        catch (Exception e)
        {
            // Callers in the redeem flow do not check for null. A null hash there makes
            // md5param.equals throw into the catch, which shows the error box.
            return null;
        }
    }
    
    
	public static String getData(Context context, String address) 
	{        
		// Connects with a 10 s timeout, reads the whole body into memory in 10 KB chunks and
		// decodes it with the default charset. Any exception returns null, and finally always
		// closes the stream and disconnects.
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try 
		{            
			URL url = new URL(address);            
			ByteArrayOutputStream output = new ByteArrayOutputStream(); /*当获取的数据比较大的时候，而又不知道他的大小的时候，用ByteArrayOutputStream*/           
			byte[] buff = new byte[10*1024];/*一次读取10K*/            
			connection = (HttpURLConnection) url.openConnection();            
			connection.setConnectTimeout(10000);            
			connection.setRequestMethod("GET");           
			inputStream = connection.getInputStream(); 
			int timeout = connection.getConnectTimeout();            
			// 判断Timeout时间            
			if (timeout > 10000) {               
				return "0";            
			}           
			int readed = -1;            
			/*当读到流的末尾，返回值为-1*/            
			while ((readed = inputStream.read(buff)) != -1) 
			{               
				output.write(buff, 0, readed); 
				/*每一次读完了就写入到output里*/            
			}            
			inputStream.close();            
			return new String(output.toByteArray()); 
			/* 二进制取byte[] */        
		} 
		catch (Exception e) 
		{            
			e.printStackTrace();            
			return null;       
		}  
		finally
		{
			//出错时也关闭流并断开连接
			try
			{
				if (inputStream != null) inputStream.close();
			}
			catch (IOException e) {}
			if (connection != null) connection.disconnect();
		}
	}
	
	public static boolean android_isShowMore()
	{
		return config_more;
	}
	
	/**
	 * Stays false until a config fetch reads isMoregamesEnabled as "1".
	 */
	public static boolean config_more = false;
	
	public static boolean is_can_internet(Context ct)
	{  
	     try
		 {  
			// No active network, or any exception while asking for it, counts as offline.
			ConnectivityManager manager =(ConnectivityManager)ct.getSystemService(Context.CONNECTIVITY_SERVICE);  //获取当前网络状态的对象
			NetworkInfo mobNetInfo = manager.getActiveNetworkInfo();  
			if(mobNetInfo != null)
			{
				return mobNetInfo.isConnected();
			}  
			else
			{  
				return false;  
			}
	      }
		 catch(Exception e){  
			return false;   
		  }  
	}
	
	/**
	 * Each run of task posts code 2 to hand_base, which refetches config. A TimerTask can be
	 * scheduled only once; scheduling it again throws IllegalStateException.
	 */
	static Timer timer = new Timer();
	static TimerTask task = new TimerTask()
	{
		public void run()
		{
			Log.e("Timertask", "Timertaskstart");
			hand_base.sendEmptyMessage(2);
		}
	};  
	
   //POST 请求
	public static class  B_send
	{
		/**
		 * Sends data as a UTF-8 form-encoded POST. time sets only the socket read timeout, not the
		 * connect timeout. Returns the body text, or null on any exception.
		 */
		public static String send(String url,List<NameValuePair> data,int time)
		{  
			HttpPost httppost;  
			try  
			{  
				 httppost = new HttpPost(url);  
				 httppost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));  
				 HttpParams httpParameters = new BasicHttpParams();  
				 HttpConnectionParams.setSoTimeout(httpParameters, time);
				 DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);  
				 HttpResponse response = httpclient.execute(httppost);  
				 return generateString(response.getEntity().getContent());
			}   
			catch(Exception e)  
			{  
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Joins the lines with no line breaks, so a multi-line body comes back as one line.
		 * Returns null on a decode or read error, and closes the reader and stream in every case.
		 */
		private static String generateString(InputStream stream){
		    InputStreamReader reader = null;
		    StringBuilder builder = new StringBuilder();
		    try{
		        reader = new InputStreamReader(stream, "utf-8");
		        BufferedReader bufferedReader = new BufferedReader(reader);
		        String line = bufferedReader.readLine();
		        while (line != null){
		            builder.append(line);
		            line = bufferedReader.readLine();
		        }
		    }
		    catch(UnsupportedEncodingException ex){
		        ex.printStackTrace();
		        return null;
		    }
		    catch(IOException ex){
		        ex.printStackTrace();
		        return null;
		    }
		    finally{
		        if(reader != null){
		            try{
		                reader.close();
		            }
		            catch(IOException ex){
		                ex.printStackTrace();
		            }
		        }
		        if(stream != null){
		            try{
		            	stream.close();
		            }
		            catch(IOException ex){
		                ex.printStackTrace();
		            }
		        }
		    }
		    return builder.toString();
		}
	}
}
