/*
 * Sends SDK requests to a backend as POST bodies and fires GET pings at URLs, both as AsyncTask
 * background work. One lazily created instance holds the app key and server URL, which can be
 * overridden with the cyratro.server system property. A request body is XOR-ed with the MD5 hex of
 * the app key, prefixed with that hex, and passed to Codec.encode; a response is decoded and its
 * first prefixLength bytes serve as the XOR key for the rest. The result reaches the
 * ResponseCallback through onPostExecute, where null means failure.
 */
package com.cyratro.sdk.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.cyratro.sdk.core.Ads;
import com.cyratro.sdk.util.Codec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public final class RequestSender {
    public static final String BASE_URL = "https://sdk-backend.example";
    private static final int READ_TIMEOUT = 15000;
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * Created once by getInstance, so the app key and server URL it captures stay fixed for the
     * life of the process.
     */
    private static RequestSender instance;
    private AsyncTask<Request, Void, String> pendingTask = null;
    final String secretKey;
    final String serverUrl;
    /**
     * 32 is the length of an MD5 hex string (16 digest bytes, two hex characters each), the size
     * of the key prefix a response is expected to carry.
     */
    int prefixLength = 32;

    private RequestSender(String secretKey, String serverUrl) {
        this.secretKey = secretKey;
        this.serverUrl = serverUrl;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; Ads.getAppKey is read
     * only on that first call, so it must already return the key by then.
     */
    public static final synchronized RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender(Ads.getAppKey(), System.getProperty("cyratro.server", BASE_URL));
        }
        return instance;
    }

    /**
     * Joins lines without separators, so a body of "ab\ncd" comes back as "abcd"; it decodes with
     * the platform default charset and closes the reader and stream only when reading succeeds.
     */
    private static String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            }
            sb.append(readLine);
        }
        bufferedReader.close();
        stream.close();
        return sb.toString();
    }

    /**
     * Each byte masked to 0..255 and OR-ed with 256 falls in 0x100..0x1FF, so its hex always has
     * three digits and substring(1, 3) keeps the low two with any leading zero, e.g. 0x0A becomes
     * "10a" and then "0a". The result is 32 lowercase hex characters, or null if MD5 is
     * unavailable.
     */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.defaultCharset()));
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                stringBuffer.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // Output layout: MD5 hex of the key, followed by the text XOR-ed with it, then encoded.
    private String encrypt(String plainText, String key) {
        byte[] bytes = md5(key).getBytes(Charset.defaultCharset());
        byte[] xorBytes = xorBytes(plainText.getBytes(Charset.defaultCharset()), bytes);
        byte[] payload = new byte[xorBytes.length + bytes.length];
        System.arraycopy(bytes, 0, payload, 0, bytes.length);
        System.arraycopy(xorBytes, 0, payload, bytes.length, xorBytes.length);
        return Codec.encode(payload);
    }

    private static void warmUp() {
    }

    /**
     * send, sendSerial and sendQueued all hand off to sendAsync and differ only in the executor
     * they pass; sendQueued returns true at once, without waiting for the outcome.
     */
    public final void send(Request request, final ResponseCallback callBack) {
        sendAsync(AsyncTask.THREAD_POOL_EXECUTOR, request, callBack);
    }

    /**
     * Starts a separate task for each URL, whereas ping hands every URL to one task that requests
     * them in turn.
     */
    public final void pingList(List<String> list) {
        for (String url : list) {
            pingUrls(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    public final void ping(String... urls) {
        pingUrls(AsyncTask.THREAD_POOL_EXECUTOR, urls);
    }

    public final void sendSerial(Request request, final ResponseCallback callBack) {
        sendAsync(AsyncTask.SERIAL_EXECUTOR, request, callBack);
    }

    /**
     * On the serial executor this ping waits behind every other serial task in the process,
     * including each request started by sendAsync.
     */
    public final void pingSerial(String... urls) {
        pingUrls(AsyncTask.SERIAL_EXECUTOR, urls);
    }

    public final boolean sendQueued(Request request, final ResponseCallback handler) {
        sendAsync(AsyncTask.SERIAL_EXECUTOR, request, handler);
        return true;
    }

    /**
     * Closing after the flush finishes the body before sendAsync asks for the response code.
     */
    private static void writeUtf8(OutputStream outputStream, String text) throws IOException {
        outputStream.write(text.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();
    }

    /**
     * A failure on one URL is caught inside the loop, so the remaining URLs are still requested;
     * only a Throwable that is not an Exception stops the loop, after the connection is closed.
     */
    private void pingUrls(Executor executor, String... urls) {
        new AsyncTask<String, Void, Void>() {
            HttpURLConnection connection = null;

            @Override
            protected final Void doInBackground(String... urls) {
                for (String address : urls) {
                    try {
                        URL url = new URL(address);
                        this.connection = (HttpURLConnection) url.openConnection();
                        this.connection.setReadTimeout(RequestSender.READ_TIMEOUT);
                        this.connection.setConnectTimeout(RequestSender.CONNECT_TIMEOUT);
                        this.connection.setRequestMethod("GET");
                        this.connection.connect();
                        int responseCode = this.connection.getResponseCode();
                        // The body of a 200 or 202 response is read to the end and discarded;
                        // other status codes are ignored.
                        if (responseCode == 200 || responseCode == 202) {
                            RequestSender.readStream(this.connection.getInputStream());
                        }
                        HttpURLConnection conn = this.connection;
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        HttpURLConnection conn = this.connection;
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Throwable t) {
                        HttpURLConnection conn = this.connection;
                        if (conn != null) {
                            conn.disconnect();
                        }
                        throw t;
                    }
                }
                return null;
            }
        }.executeOnExecutor(executor, urls);
    }

    /**
     * The key repeats cyclically, so 5 data bytes with a 2-byte key use key positions 0, 1, 0, 1,
     * 0. The result has the data's length, and since XOR undoes itself the same call both obscures
     * and restores. An empty key throws IllegalArgumentException even when the data is empty.
     */
    static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        if (key.length != 0) {
            int keyIndex = 0;
            for (int i = 0; i < data.length; i++) {
                result[i] = (byte) (data[i] ^ key[keyIndex]);
                keyIndex++;
                if (keyIndex >= key.length) {
                    keyIndex = 0;
                }
            }
            return result;
        }
        throw new IllegalArgumentException("empty security key");
    }

    // The first prefixLength bytes of the decoded data are the XOR key.
    private String decrypt(String encrypted) {
        // Null or empty input returns an empty string without calling Codec.
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        byte[] decoded = Codec.decode(encrypted);
        // If the decoded data is shorter than prefixLength, this copy is padded with zeros and the
        // following copyOfRange throws IllegalArgumentException, because its start is past the
        // end.
        byte[] key = Arrays.copyOfRange(decoded, 0, this.prefixLength);
        return new String(xorBytes(Arrays.copyOfRange(decoded, this.prefixLength, decoded.length), key));
    }

    /**
     * Returns the task so the caller can cancel it; cancelling routes to onCancelled and so to
     * onFailure instead of onPostExecute.
     */
    public AsyncTask<Request, Void, String> sendAsync(Executor executor, final Request request, final ResponseCallback callBack) {
        AsyncTask<Request, Void, String> task = new AsyncTask<Request, Void, String>() {
            HttpURLConnection connection = null;

            @Override
            protected final String doInBackground(Request... requests) {
                String clearText;
                try {
                    Request current = requests[0];
                    // Parses the URL and rebuilds it without changes, so the POST goes to the
                    // configured server URL as given.
                    String buildUri = Uri.parse(RequestSender.this.serverUrl).buildUpon().build().toString();
                    String body = current.getBody();
                    // Body layout: MD5 hex of the key, followed by the body XOR-ed with it, then encoded.
                    byte[] bytes = RequestSender.md5(RequestSender.this.secretKey).getBytes(Charset.defaultCharset());
                    byte[] xorBytes = RequestSender.xorBytes(body.getBytes(Charset.defaultCharset()), bytes);
                    byte[] payload = new byte[xorBytes.length + bytes.length];
                    System.arraycopy(bytes, 0, payload, 0, bytes.length);
                    System.arraycopy(xorBytes, 0, payload, bytes.length, xorBytes.length);
                    String encrypted = Codec.encode(payload);
                    URL url = new URL(buildUri);
                    this.connection = (HttpURLConnection) url.openConnection();
                    this.connection.setReadTimeout(RequestSender.READ_TIMEOUT);
                    this.connection.setConnectTimeout(RequestSender.CONNECT_TIMEOUT);
                    this.connection.setRequestMethod("POST");
                    this.connection.setDoInput(true);
                    this.connection.setDoOutput(true);
                    // Fixed-length mode requires the exact number of bytes written, so this count
                    // must be the UTF-8 length of the same string that writeUtf8 sends.
                    this.connection.setFixedLengthStreamingMode(encrypted.getBytes("UTF-8").length);
                    RequestSender.writeUtf8(this.connection.getOutputStream(), encrypted);
                    this.connection.connect();
                    int responseCode = this.connection.getResponseCode();
                    // Any status other than 200 or 202 yields null, which onPostExecute reports as
                    // a failure.
                    if (responseCode != 200 && responseCode != 202) {
                        HttpURLConnection conn = this.connection;
                        if (conn != null) {
                            conn.disconnect();
                        }
                        return null;
                    }
                    String response = RequestSender.readStream(this.connection.getInputStream());
                    // An empty body counts as success and passes an empty string to onSuccess.
                    if (response == null || response.isEmpty()) {
                        clearText = "";
                    } else {
                        byte[] decoded = Codec.decode(response);
                        // Same unpacking as decrypt; a decoded response shorter than 32 bytes
                        // throws in copyOfRange, is caught below and becomes a failure.
                        byte[] key = Arrays.copyOfRange(decoded, 0, RequestSender.this.prefixLength);
                        clearText = new String(RequestSender.xorBytes(Arrays.copyOfRange(decoded, RequestSender.this.prefixLength, decoded.length), key));
                    }
                    HttpURLConnection conn = this.connection;
                    if (conn != null) {
                        conn.disconnect();
                    }
                    return clearText;
                } catch (Exception e) {
                    HttpURLConnection conn = this.connection;
                    if (conn != null) {
                        conn.disconnect();
                    }
                    return null;
                } catch (Throwable t) {
                    HttpURLConnection conn = this.connection;
                    if (conn != null) {
                        conn.disconnect();
                    }
                    throw t;
                }
            }

            @Override
            protected final void onCancelled() {
                super.onCancelled();
                callBack.onFailure();
            }

            @Override
            protected final void onPostExecute(String result) {
                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure();
                }
            }

            protected final void deliver(String result) {
                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure();
                }
            }
        };
        // Requests always run on the serial executor, whatever executor is passed in.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, request);
        return task;
    }
}
