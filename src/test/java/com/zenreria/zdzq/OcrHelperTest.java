package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenreria.zdzq.activty.MainActivity;
import com.zenreria.zdzq.ocr.OcrCallback;
import com.zenreria.zdzq.ocr.OcrHelper;

import ocrservice.OcrServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class OcrHelperTest {

    /** Recognizes the text through a stand-in that accepts the given client: "ok:" or "error:" and what came back. */
    private static String recognize(String clientId, String text) throws Exception {
        OcrServer server = new OcrServer(clientId, "");
        OcrHelper.serviceUrl = server.start();
        String[] answer = new String[1];
        OcrHelper.recognize(Robolectric.buildActivity(MainActivity.class).setup().get(), false, Base64.getEncoder().encodeToString(text.getBytes("UTF-8")), new OcrCallback() {
            @Override
            public void onSuccess(String data) {
                answer[0] = "ok:" + data;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error:" + msg;
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        return answer[0];
    }

    @Test
    public void wordsComeBackALineEach() throws Exception {
        assertEquals("ok:第一行\n第二行\n", recognize("", "第一行\n第二行"));
    }

    @Test
    public void refusedClientGivesError() throws Exception {
        assertEquals("error:accessToken request error", recognize("another client", "第一行"));
    }
}
