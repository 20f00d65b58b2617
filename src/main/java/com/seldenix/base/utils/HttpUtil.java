/*
 * Runs HTTP GET and POST requests and file downloads, each on a newly started thread, so every
 * callback runs on that worker thread. httpGet and httpPost both pass through threadRequest, which
 * calls request and routes its string result to onError, onSuccJson or onSuccText. Errors travel
 * inside that string behind a marker prefix rather than as exceptions.
 */
package com.seldenix.base.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil{
	/**
	 * Marks error strings from request and streamToString; threadRequest strips the marker before
	 * calling onError.
	 */
	private static final String errorTag = "##error##";
	
	public interface HttpCallback{
		void onError(String error);
		void onSuccJson(JSONObject data);
		void onSuccText(String data);
	}
	public static void httpGet(final String url,final String resType,final HttpCallback callback){
		threadRequest(url,null,resType,callback);
	}
	
	public static void httpPost(final String url,final String postData,final String resType,final HttpCallback callback){
		threadRequest(url,postData,resType,callback);
	}
	
	/**
	 * A null postData makes request send GET; any non-null string, even an empty one, sends POST.
	 */
	private static void threadRequest(final String url,final String postData,final String resType,final HttpCallback callback){
		new Thread(new Runnable(){
			public void run(){
				String data = request(url,postData);
				// Example: an HTTP 404 reaches onError as "ResponseCode:404".
				if(data.startsWith(errorTag)){
					callback.onError(data.substring(errorTag.length()));
					return;
				}
				// Only the exact resType "json" parses the body; any other value delivers the raw
				// text. A body that is not a JSON object reaches onError with the exception text.
				if(resType.equals("json")){
					try{
						JSONObject json = new JSONObject(data);
						callback.onSuccJson(json);
					}catch(JSONException e){
						callback.onError(e.toString());
					}
				}else{
					callback.onSuccText(data);
				}
			}
		}).start();
	}
	
	private static String request(String url, String postData) {
		try{
			Log.d("XSDK","requestGet url:"+url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setUseCaches(false);
			if(postData==null){
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "text/plain");
			}else{
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			conn.addRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			
			// The body is written after connect(), and closing the writer completes it before the
			// response code is read.
			if(postData!=null){
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
				bw.write(postData);
				bw.close();
			}

			String response;
			// Any status other than 200, even 201 or 204, becomes an error string.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){ //成功
				InputStream is = conn.getInputStream();
				response = streamToString(is);
			}else{
				response = errorTag+"ResponseCode:"+conn.getResponseCode();
			}
			conn.disconnect();
			return response;
		}catch(Exception e){
			return errorTag+e.toString();
		}
	}
	
	/**
	 * Buffers the whole stream and decodes it as UTF-8. A read failure returns a marked string,
	 * which threadRequest sends to onError.
	 */
	private static String streamToString(InputStream is) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			byte[] byteArray = baos.toByteArray();
			return new String(byteArray, "utf-8");
		} catch (Exception e) {
			return errorTag + e.toString();
		}
	}

	public interface DownloadListener{
		void onSuccess();
		void onFailed(String err);
		void onProgress(long downloaded,long total);
	}
	public static void download(String fromUrl,String saveFile,DownloadListener listener){
		threadDownload(fromUrl,saveFile,listener);
	}
	
	/**
	 * Streams fromUrl into saveFile, replacing any existing content. It calls onProgress for each
	 * chunk, onSuccess once the file is closed, or onFailed with the status code or exception
	 * text.
	 */
	public static void threadDownload(final String fromUrl,final String saveFile,final DownloadListener listener){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					HttpURLConnection conn = (HttpURLConnection) new URL(fromUrl).openConnection();
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					conn.setUseCaches(false);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					conn.addRequestProperty("Connection", "Keep-Alive");
					conn.connect();
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
						// getContentLengthLong needs API level 24 (N); older devices use the int
						// variant.
						long totalLength = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?conn.getContentLengthLong():conn.getContentLength();
						// An unknown length (-1) or a length of 0 becomes 1, and the loop then
						// raises total to the bytes read. An unknown size therefore reports, for
						// example, 4096 of 4096 after the first full chunk.
						if(totalLength<=0) totalLength = 1;
						long downloaded = 0;
						int byteread;
						File file = new File(saveFile);
						// A bare file name has no parent directory, and the exception this raises
						// is reported through onFailed.
						if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
						FileOutputStream fs = new FileOutputStream(file);
						InputStream is = conn.getInputStream();
						byte[] buffer = new byte[4096];
						while ((byteread = is.read(buffer)) != -1) {
							downloaded	+= byteread;
							if(totalLength<downloaded) totalLength = downloaded;
							listener.onProgress(downloaded, totalLength);
							fs.write(buffer, 0, byteread);
						}
						is.close();
						fs.flush();
						fs.close();
						listener.onSuccess();
					}else{
						listener.onFailed("http response code:"+conn.getResponseCode());
					}
					conn.disconnect();
				}catch (Exception e){
					listener.onFailed("http response exception:"+e.toString());
				}
			}
		}).start();
	}

}
