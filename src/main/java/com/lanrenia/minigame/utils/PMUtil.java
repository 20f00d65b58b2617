/*
 * Reads the app's signing certificates from PackageManager and turns them into digests: a Base64
 * SHA-1 key hash for Facebook, and hex MD5, SHA1 and SHA256 fingerprints that printSignatureInfo
 * logs. The hex path runs getRawSignatureStr, getRawSignature, getSignValidString, then
 * toHexString, and uses only the first signature. Lookup and digest errors are logged and give
 * empty strings.
 */
package com.lanrenia.minigame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PMUtil {
    private static final String TAG = "PMUtil";

    /**
     * "SHA" names SHA-1 in Java. The loop returns on the first signature, so only that one is
     * hashed. An empty array or a caught error gives "".
     */
    public static String facebookHashKey(Context context) {
        String key = "";
        // Add code to print out the key hash
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            if (info.signatures.length > 0) {
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    // Base64.DEFAULT ends the output with a line break, which stays part of the
                    // returned key.
                    key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    Log.d(TAG, "Facebook key:" + key);

                    return key;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Facebook query error:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Facebook query error" + e.getMessage());
        }
        return key;
    }

    /**
     * 打印签名信息
     */
    public static void printSignatureInfo(Context context, String packageName) {
        // Each algorithm does its own package lookup; an empty result from any failure is logged
        // as "is null".
        final String retMd5 = getRawSignatureStr(context, packageName, "MD5");
        if (!TextUtils.isEmpty(retMd5)) {
            Log.i(TAG, "md5:\n" + retMd5);
        } else {
            Log.i(TAG, "md5 is null.");
        }

        final String retSha1 = getRawSignatureStr(context, packageName, "SHA1");
        if (!TextUtils.isEmpty(retSha1)) {
            Log.i(TAG, "sha1:\n" + retSha1);
        } else {
            Log.i(TAG, "sha1 is null.");
        }

        final String retSha256 = getRawSignatureStr(context, packageName, "SHA256");
        if (!TextUtils.isEmpty(retSha256)) {
            Log.i(TAG, "sha256:\n" + retSha256);
        } else {
            Log.i(TAG, "sha256 is null.");
        }
    }

    /**
     * 获取签名字符串
     */
    public static String getRawSignatureStr(Context context, String packageName, String signType) {
        String retSignStr = "";
        try {
            // A null array from getRawSignature, or a rejected algorithm name, throws here or
            // below and is caught, leaving "".
            Signature[] sigs = getRawSignature(context, packageName);
            // 由于可能有多个签名，一般只有一个，所以取第一个
            retSignStr = getSignValidString(sigs[0].toByteArray(), signType);
        } catch (Exception e) {
            Log.e(TAG, "unkown error:" + e.getMessage());
        }
        return retSignStr;
    }

    /**
     * 获取指定应用程序包名的签名信息
     */
    public static Signature[] getRawSignature(Context context, String packageName) {
        // An empty name is only logged; the lookup still runs.
        if ((packageName == null) || (packageName.length() == 0)) {
            Log.e(TAG, "getRawSignature error: packageName empty.");
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Null comes back when the package info is missing or not found, so callers must check
            // before indexing.
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getRawSignature error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取签名字符串
     */
    private static String getSignValidString(byte[] sig, String algorithm) throws NoSuchAlgorithmException {
        // The algorithm name goes straight to MessageDigest; a name no installed provider accepts
        // throws NoSuchAlgorithmException to the caller.
        MessageDigest mdg = MessageDigest.getInstance(algorithm);
        mdg.update(sig);
        byte[] signDig = mdg.digest();
        return toHexString(signDig);
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String toHexString(byte[] keyData) {
        if (keyData == null) {
            return null;
        }
        // Two hex digits per byte: MD5's 16 bytes give 32 chars, SHA-1's 20 give 40, SHA-256's 32
        // give 64.
        int expectedStringLen = keyData.length * 2;
        StringBuilder sb = new StringBuilder(expectedStringLen);
        for (int i = 0; i < keyData.length; i++) {
            // Masking with 0xFF reads the signed byte as 0 to 255, so -16 gives "f0" rather than
            // "-10".
            String hexStr = Integer.toString(keyData[i] & 0x00FF, 16);
            // Pads one-digit values, so byte 10 gives "0a" and every byte takes two chars.
            if (hexStr.length() == 1) {
                hexStr = "0" + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }
}
