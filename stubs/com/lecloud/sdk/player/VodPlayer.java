// Stand-in for LeCloud's cloud video player (closed SDK, not served): resolves a video's uu/vu ids at the LeCloud lookup of the backend stand-in (system property "shejijun.api.base") and hands the address it answers with to Android's MediaPlayer.
package com.lecloud.sdk.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class VodPlayer {

    /** Told on the main thread when the video can't be had. */
    public interface OnFailListener {
        void onFail(String message);
    }

    private final MediaPlayer player;
    private final OnFailListener failListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VodPlayer(MediaPlayer player, OnFailListener failListener) {
        this.player = player;
        this.failListener = failListener;
    }

    /** Looks the video up and prepares the player with it; the player's own listeners report on. */
    public void play(final String uu, final String vu) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String message = "网络连接失败，请稍后重试";
                try {
                    String base = System.getProperty("shejijun.api.base", "http://127.0.0.1:8089/");
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "lecloud/vod?uu="
                            + URLEncoder.encode(uu, "UTF-8") + "&vu=" + URLEncoder.encode(vu, "UTF-8")).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    if (answer.getInt("state") == 0) {
                        url = answer.getJSONObject("resInfo").getString("url");
                    } else {
                        message = answer.optString("stateInfo");
                    }
                } catch (Exception e) {
                    // reported below
                }
                final String address = url;
                final String failure = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (address == null) {
                            failListener.onFail(failure);
                            return;
                        }
                        try {
                            player.setDataSource(address);
                            player.prepareAsync();
                        } catch (Exception e) {
                            failListener.onFail(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
