/*
 * Sends a JSON string as an HTTP POST, optionally through an HTTP proxy, and returns the response
 * body as one string. Every failure reaches the caller as an exception, and the streams opened for
 * the exchange are closed in a finally block.
 */
package account.api;

import com.lanrenia.welfaresdk.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import sdk.boot.Bootstrap;

public class HttpPostClient {

    /**
     * Only sent as the Accept-Charset header; the writer and reader are created without a charset
     * argument.
     */
    public String charset = "utf-8";
    public String proxyHost = null;
    public Integer proxyPort = null;

    static {
        Bootstrap.init();
    }

    /**
     * Blocks until the whole response is read, so it must not be called on Android's main thread,
     * where network access throws.
     */
    public String postJson(String uri, String json) throws Exception{

        URL url = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        OutputStreamWriter outwriter = null;
        BufferedReader bufferedReader = null;
        StringBuffer br = new StringBuffer();
        br.append(json);

        Logger.i("HTTP", "-> POST url = " + uri +" -->parameter : " + br.toString());
        try {
            url = new URL(uri);

            // A proxy is used only when both proxyHost and proxyPort are set; setting just one
            // falls back to a direct connection.
            if (proxyHost != null && proxyPort != null) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            if (connection == null) {
                throw new Exception("HTTP Request is not success, HttpURLConnection is null");
            }

            // setDoOutput(true) has to come before getOutputStream, or writing the body fails.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", charset);
            connection.setRequestProperty("Content-Type", "application/json");

            StringBuilder stringbuffer = new StringBuilder();
            try {

                outputStream = connection.getOutputStream();
                outwriter = new OutputStreamWriter(outputStream);
                outwriter.write(br.toString());
                outwriter.flush();

                // Any code of 300 or more fails, redirects included: a 404 is logged and thrown,
                // then rewrapped by the catch below.
                if (connection.getResponseCode() >= 300) {
                    Logger.e("HTTP", "<- POST url = " + uri + "--Request is not success, Response code is " + connection.getResponseCode());
                    throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());
                }

                inputStream = connection.getInputStream();
                in = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(in);
                String tmpstr = null;
                // readLine drops line breaks, so a body "a\nb" comes back as "ab".
                while ((tmpstr = bufferedReader.readLine()) != null) {
                    stringbuffer.append(tmpstr);
                }
            } catch (Exception err) {
                // Every failure in this block, including the status error above, is rethrown with
                // "HTTP Output Error" in front of its message.
                Logger.i("HTTP", "<- POST url = " + uri + "  --err" + err.getMessage());
                throw new Exception("HTTP Output Error  " + err.getMessage());
            } finally {
                // Each stream is checked for null because the failure may come before it was
                // opened. The writer is closed before its stream, and the reader before the
                // streams beneath it.
                if (outwriter != null) {
                    outwriter.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }

                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                if (in != null) {
                    in.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            }
            Logger.i("HTTP", "POST  url = " + uri + "\n" + stringbuffer.toString());
            return stringbuffer.toString();


        } catch (Exception err) {
            throw err;
        }


    }
}
