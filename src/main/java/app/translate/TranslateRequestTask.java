/*
 * Sends the text to one of three web translation services on the thread that runs it, collects the
 * reply into the shared LanguageState.translatedText, and reports the outcome through a handler
 * message. The mode picks the service and which of the activity's three handlers gets the message;
 * language codes are read from LanguageState when the task runs. Modes 0 and 2 share request
 * settings and JSON parsing, differing in host, query and handler; mode 1 is a plain GET with
 * default client settings that reads one field. Any exception ends in a failure message instead of
 * escaping run().
 */
package app.translate;

import all.language.translator.hub.englishtozulutranslator.CameraTranslateActivity;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Translates text on a background thread. Mode 0 uses the dictionary endpoint,
 * mode 1 the MyMemory API and any other mode the translate endpoint; the result
 * is stored in {@link LanguageState#translatedText} and reported via a handler
 * message (0 = success, 1 = failure).
 */
public final class TranslateRequestTask implements Runnable {

    // Where each endpoint is served; a run or test may point them at another server.
    public static String dictionaryOrigin = "https://clients5.google.com";
    /**
     * These values are joined to the paths below as plain strings, so they must carry no trailing
     * slash.
     */
    public static String memoryOrigin = "http://mymemory.translated.net";
    public static String translateOrigin = "https://translate.google.com";

    /**
     * 0, 1 or anything else; run() switches on it once.
     */
    public final int mode;
    /**
     * Holds the three handlers that receive the outcome; the worker uses it only to reach them.
     */
    public final CameraTranslateActivity activity;
    public final String text;

    public TranslateRequestTask(CameraTranslateActivity cameraTranslateActivity, String text, int mode) {
        this.mode = mode;
        this.activity = cameraTranslateActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Boxed because HttpParams.setParameter takes an Object; used as milliseconds for both the
        // connect and the socket timeout in modes 0 and 2.
        Integer timeout = 10000;
        switch (this.mode) {
            case 0: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // Cleared before the request so that a failure before parsing leaves an empty
                // result instead of the previous translation.
                LanguageState.translatedText = "";
                try {
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    HttpParams params = defaultHttpClient.getParams();
                    params.setParameter("http.connection.timeout", timeout);
                    params.setParameter("http.socket.timeout", timeout);
                    params.setParameter("http.protocol.content-charset", "UTF-8");
                    HttpProtocolParams.setUserAgent(params, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
                    // Only the text is trimmed and URL-encoded; the language codes go in as they
                    // are. Only the first line of the response is read, so the whole JSON must
                    // arrive on one line.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(defaultHttpClient.execute(new HttpPost(dictionaryOrigin + "/translate_a/t?client=dict-chrome-ex&sl=" + LanguageState.sourceCode + "&tl=" + LanguageState.targetCode + "&ie=UTF-8&oe=UTF-8&q=" + URLEncoder.encode(this.text.trim(), "UTF-8"))).getEntity().getContent(), StandardCharsets.UTF_8), 8);
                    String line = bufferedReader.readLine();
                    Handler handler = cameraTranslateActivity.dictionaryHandler;
                    Message obtainMessage;
                    // A null line means an empty body; both empty cases are reported as failure
                    // without parsing.
                    if (line == null || line.length() <= 0) {
                        obtainMessage = handler.obtainMessage(1);
                    } else {
                        JSONObject json = new JSONObject(line);
                        LanguageState.translatedText = "";
                        // org.json's getJSONArray throws when the key is missing, so a reply
                        // without "sentences" goes to the catch block and reports failure.
                        if (json.getJSONArray("sentences") != null) {
                            StringBuilder builder = new StringBuilder(LanguageState.translatedText);
                            // Each sentence's "trans" is appended with no separator; sentences
                            // without one are skipped.
                            for (int index = 0; index < json.getJSONArray("sentences").length(); index++) {
                                if (json.getJSONArray("sentences").getJSONObject(index).has("trans")) {
                                    builder.append(json.getJSONArray("sentences").getJSONObject(index).getString("trans"));
                                }
                            }
                            LanguageState.translatedText = builder.toString();
                        }
                        if (json.has("dict")) {
                            // Separates sentence text from dictionary terms. Because of these two
                            // characters the result is non-empty whenever "dict" exists, so such a
                            // reply reports success even with no sentence text.
                            LanguageState.translatedText += "\n\n";
                            for (int index = 0; index < json.getJSONArray("dict").length(); index++) {
                                if (json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms") != null) {
                                    StringBuilder builder = new StringBuilder(LanguageState.translatedText);
                                    for (int termIndex = 0; termIndex < json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms").length(); termIndex++) {
                                        String term = json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms").getString(termIndex);
                                        // A term is added only if the text built so far does not
                                        // already contain it, ignoring case. From "Hello\n\n" with
                                        // terms ["hello", "hi"], "hello" is skipped and "hi"
                                        // added, giving "Hello\n\nhi\n". The test is a substring
                                        // match, so a term found inside an earlier word is skipped
                                        // too.
                                        if (!builder.toString().toLowerCase(Locale.getDefault()).contains(term.toLowerCase(Locale.getDefault()))) {
                                            builder.append(term);
                                            builder.append("\n");
                                        }
                                    }
                                    // Written back after each dict entry because the next entry's
                                    // builder starts from this value, so its duplicate check sees
                                    // the earlier terms.
                                    LanguageState.translatedText = builder.toString();
                                }
                            }
                        }
                        // Success only if something was collected; otherwise message 1.
                        if (LanguageState.translatedText.length() > 0) {
                            obtainMessage = handler.obtainMessage(0);
                        } else {
                            obtainMessage = handler.obtainMessage(1);
                        }
                    }
                    handler.sendMessage(obtainMessage);
                } catch (Exception e) {
                    // Any exception, including a timeout or malformed JSON, lands here and reports
                    // failure to the same handler the success path uses.
                    Handler handler = cameraTranslateActivity.dictionaryHandler;
                    handler.sendMessage(handler.obtainMessage(1));
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                try {
                    // Here the text is not trimmed; the pair "source|target" is encoded as a
                    // whole, so the bar is sent as %7C.
                    String url = memoryOrigin + "/api/get?q=" + URLEncoder.encode(this.text, "UTF-8") + "&langpair=" + URLEncoder.encode(LanguageState.sourceCode + "|" + LanguageState.targetCode, "UTF-8");
                    // A fresh client with default parameters: none of the timeouts or the user
                    // agent from the other modes apply.
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                    Handler handler = cameraTranslateActivity.memoryHandler;
                    Message obtainMessage;
                    // Only HTTP 200 is parsed. translatedText is not cleared in this mode, so
                    // after any failure it still holds whatever an earlier run stored.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // The whole body is read as a string and only responseData.translatedText
                        // is taken; a missing key throws into the catch block.
                        LanguageState.translatedText = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONObject("responseData").getString("translatedText");
                        obtainMessage = handler.obtainMessage(0);
                    } else {
                        obtainMessage = handler.obtainMessage(1);
                    }
                    handler.sendMessage(obtainMessage);
                } catch (Exception e) {
                    Handler handler = cameraTranslateActivity.memoryHandler;
                    handler.sendMessage(handler.obtainMessage(1));
                    e.printStackTrace();
                }
                return;
            }
            default: {
                CameraTranslateActivity cameraTranslateActivity = this.activity;
                // Same flow as mode 0 except the host, the client=at query with the text passed as
                // "text" instead of "q", and translateHandler as the receiver.
                LanguageState.translatedText = "";
                try {
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    HttpParams params = defaultHttpClient.getParams();
                    params.setParameter("http.connection.timeout", timeout);
                    params.setParameter("http.socket.timeout", timeout);
                    params.setParameter("http.protocol.content-charset", "UTF-8");
                    HttpProtocolParams.setUserAgent(params, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
                    HttpPost httpPost = new HttpPost(translateOrigin + "/translate_a/t?client=at&sc=1&v=2.0&sl=" + LanguageState.sourceCode + "&tl=" + LanguageState.targetCode + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(this.text.trim(), "UTF-8"));
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(defaultHttpClient.execute(httpPost).getEntity().getContent(), StandardCharsets.UTF_8), 8);
                    String line = bufferedReader.readLine();
                    Handler handler = cameraTranslateActivity.translateHandler;
                    Message obtainMessage;
                    if (line == null || line.length() <= 0) {
                        obtainMessage = handler.obtainMessage(1);
                    } else {
                        JSONObject json = new JSONObject(line);
                        LanguageState.translatedText = "";
                        if (json.getJSONArray("sentences") != null) {
                            StringBuilder builder = new StringBuilder(LanguageState.translatedText);
                            for (int index = 0; index < json.getJSONArray("sentences").length(); index++) {
                                if (json.getJSONArray("sentences").getJSONObject(index).has("trans")) {
                                    builder.append(json.getJSONArray("sentences").getJSONObject(index).getString("trans"));
                                }
                            }
                            LanguageState.translatedText = builder.toString();
                        }
                        if (json.has("dict")) {
                            LanguageState.translatedText += "\n\n";
                            for (int index = 0; index < json.getJSONArray("dict").length(); index++) {
                                if (json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms") != null) {
                                    StringBuilder builder = new StringBuilder(LanguageState.translatedText);
                                    for (int termIndex = 0; termIndex < json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms").length(); termIndex++) {
                                        String term = json.getJSONArray("dict").getJSONObject(index).getJSONArray("terms").getString(termIndex);
                                        if (!builder.toString().toLowerCase(Locale.getDefault()).contains(term.toLowerCase(Locale.getDefault()))) {
                                            builder.append(term);
                                            builder.append("\n");
                                        }
                                    }
                                    LanguageState.translatedText = builder.toString();
                                }
                            }
                        }
                        if (LanguageState.translatedText.length() > 0) {
                            obtainMessage = handler.obtainMessage(0);
                        } else {
                            obtainMessage = handler.obtainMessage(1);
                        }
                    }
                    handler.sendMessage(obtainMessage);
                } catch (Exception e) {
                    Handler handler = cameraTranslateActivity.translateHandler;
                    handler.sendMessage(handler.obtainMessage(1));
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
