/*
 * Checks that Communicator.doCheckDataFromServer reports a successful post through
 * onRetrievedSuccess, and an error status or broken reply through onRetrievedFailed, always on the
 * main thread.
 */
package com.zenralio.banglafmradio;

import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import TalneMex.Communicator;
import server.DataServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunicatorTest {
    private static final String SERIES = "http://203.0.113.10/app/cricketschedule1231/allseriesdetails.php";

    /**
     * Records the answer or the failure. onMainThread starts true and is and-ed on each callback,
     * so a single call off the main looper leaves it false.
     */
    static class Listener implements Communicator.IDataRetrieved {
        String answer;
        boolean failed, onMainThread = true;

        public void onRetrievedSuccess(String response) {
            answer = response;
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        public void onRetrievedFailed() {
            failed = true;
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Posts a one-field form and waits up to ten seconds, through Start.waitFor, until either
     * callback has run.
     */
    private static Listener post(String url) throws Exception {
        Listener listener = new Listener();
        new Communicator().doCheckDataFromServer(listener, url, new FormEncodingBuilder().add("tag", "test").build());
        Start.waitFor(() -> listener.answer != null || listener.failed);
        assertTrue(listener.onMainThread);
        return listener;
    }

    @Test
    public void aSuccessfulAnswerReachesOnRetrievedSuccess() throws Exception {
        DataServer.start();
        assertTrue(new JSONObject(post(SERIES).answer).has("series"));
    }

    @Test
    public void anErrorStatusOrAFailedFetchReachesOnRetrievedFailed() throws Exception {
        DataServer.start();
        // A page the server doesn't have must fail, and no answer may be kept.
        Listener notFound = post("http://203.0.113.10/app/no-such-page.php");
        assertTrue(notFound.failed);
        assertNull(notFound.answer);
        // Once the proxy points at a listener that sends a malformed status line, the same series
        // address must fail too.
        BrokenServer.answerWith(BrokenServer.MALFORMED);
        assertTrue(post(SERIES).failed);
    }
}
