/*
 * Posts a form body to a URL with OkHttp on a background thread and reports the outcome on the
 * main thread. The OkHttp callback stores the response body in a field, then posts a "true" or
 * "false" status through sendMessage to mHandler, which is bound to the main looper. handleMessage
 * then calls the stored IDataRetrieved listener with the body or with a failure. The listener and
 * the body live in fields, so each call of doCheckDataFromServer replaces those of the call
 * before.
 */
package TalneMex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import gcm.Logger;

public class Communicator {


    IDataRetrieved iDataRetrieved;
    Logger mLogger = new Logger(this);
    /**
     * Written on the OkHttp thread before the status message is sent, and read on the main thread
     * when handleMessage passes the body to onRetrievedSuccess.
     */
    String response = "";

    public Communicator() {

    }

    /**
     * Send data to the particular server url
     *
     * @param iDataRetrieved
     * @param serverURL
     * @param formBody
     *
     * @throws IOException
     */
    public void doCheckDataFromServer(final IDataRetrieved iDataRetrieved, String serverURL, RequestBody formBody) throws IOException {
        this.iDataRetrieved = iDataRetrieved;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(serverURL)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mLogger.error("Failed to execute ");
                sendMessage("false");
            }

            @Override
            public void onResponse(Response responseFromServer) throws IOException {
                // The body is read before the status check, so even an error page ends up in
                // response. It must be assigned before sendMessage, or the handler could hand the
                // listener the previous body.
                response = responseFromServer.body().string();
                if (!responseFromServer.isSuccessful()) {
                    // OkHttp only logs an exception thrown here, so the failure is reported first.
                    sendMessage("false");
                    throw new IOException("Unexpected code " + responseFromServer);
                }
                sendMessage("true");
            }
        });
    }

    /**
     * For getting message from other thread
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.getData() != null) {
                String status = msg.getData().getString("KEY");
                // Only the exact string "true" counts as success; "false", a missing key or any
                // other value ends in onRetrievedFailed.
                if (status != null && status.equals("true")) {
                    iDataRetrieved.onRetrievedSuccess(response);
                }else {
                    iDataRetrieved.onRetrievedFailed();
                }
            }
        }
    };

    /**
     * Wraps the status under the key "KEY", which handleMessage reads back. It is safe to call
     * from the OkHttp thread because mHandler delivers on the main looper.
     */
    public void sendMessage(String status) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("KEY", status);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    public interface IDataRetrieved {
        void onRetrievedSuccess(String response);

        void onRetrievedFailed();
    }
}
