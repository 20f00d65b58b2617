/*
 * Reads files from the app's assets as text or as parsed JSON. loadText streams an asset into
 * memory in 1 KB chunks and decodes it with the platform default charset, and load parses that
 * text into a JSONObject. Read and parse failures are caught: loadText returns an empty string,
 * load returns null, and exists logs the failure and returns false.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetLoader{
	public AssetLoader(){
	}
	
	public static JSONObject load(Context context, String file) {
		return load(file,context.getAssets());
	}
		
	public static JSONObject load(String file, AssetManager assets) {
		JSONObject data = null;
		try{
			String json = loadText(file, assets);
			// An empty string means the asset was missing, unreadable or empty, so null is
			// returned without parsing.
			if(json.equals("")){
				return data;
			}
			data = new JSONObject(json);
		}catch(Exception e){
		}
		return data;
	}
	
	public static boolean exists(Context context,String file){
		try{
			InputStream is = context.getAssets().open(file);
			is.close();
			return true;
		}catch(Exception e){
			Log.d("UTILS","AssetLoader exist :"+file);
			e.printStackTrace();
		}
		return false;
	}
	
	public static String loadText(Context context, String file) {
		return loadText(file,context.getAssets());
	}
	
	public static String loadText(String file, AssetManager assets) {
		try{
			InputStream is = assets.open(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
            while(true){
                len = is.read(buf);
                if(len > -1){
                    baos.write(buf, 0, len);
                }else{
                    break;
                }
            }
			baos.flush();
			is.close();
			return baos.toString();
		}catch(Exception e){}
		return "";
	}
}
