/*
 * Renders the share card as a 600×800 PNG and hands its path back. A Builder collects the avatar
 * URL, greeting and counts. createShareImage picks a cache directory on the calling thread, then
 * on a new thread runs draw, which downloads the avatar through loadAvatar and paints text over a
 * blue background, and writes the file. Only after the write succeeds does it post the path to the
 * main thread.
 */
package com.evdanix.specialarea.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The show-off card: the user's avatar, greeting, rank, today's value and this week's counts,
 * drawn into a PNG file for sharing.
 */
public class ShareDialog {
    /**
     * The card's fixed pixel size; every coordinate in draw is laid out against these two numbers.
     */
    private static final int WIDTH = 600;
    private static final int HEIGHT = 800;
    /**
     * The builder itself, not a copy, so a setter called on it after build still changes what the
     * next draw paints.
     */
    private final Builder b;

    private ShareDialog(Builder builder) {
        b = builder;
    }

    public interface ShareCallback {
        void onImageCreated(String imgPath);
    }

    /** Draws the card off the main thread; the callback gets the file's path on the main thread. */
    public void createShareImage(final ShareCallback callback) {
        // Uses external cache when the device has it, otherwise internal cache, so a directory is
        // always available without storage permission.
        final File dir = b.activity.getExternalCacheDir() != null ? b.activity.getExternalCacheDir() : b.activity.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name is fixed, so each new card overwrites the previous file at the same
                // path.
                final File file = new File(dir, "special_area_share.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so Android ignores the quality argument of 100 for this
                    // format.
                    draw().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // On a write failure the method returns here without posting, so the callback
                    // is never called for that attempt.
                    return;
                }
                // Posting through the main looper lets the callback touch views even though the
                // file was written on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageCreated(file.getAbsolutePath());
                    }
                });
            }
        }).start();
    }

    private Bitmap draw() {
        Bitmap card = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.parseColor("#2f8fe0"));
        // loadAvatar opens a network connection; that is allowed only because draw runs on the
        // worker thread, and Android would throw NetworkOnMainThreadException on the main thread.
        Bitmap avatar = loadAvatar();
        if (avatar != null) {
            // Scales the avatar into a 120×120 box centred horizontally: x from 240 to 360 and y
            // from 40 to 160 for the 600-wide card. A null avatar leaves that area
            // background-coloured.
            canvas.drawBitmap(avatar, null, new Rect(WIDTH / 2 - 60, 40, WIDTH / 2 + 60, 160), null);
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(36);
        // With centre alignment, x is the middle of the text, so the greeting is centred at x 300
        // with its baseline at y 220.
        canvas.drawText(b.greeting, WIDTH / 2, 220, text);
        String[] lines = {"排名 " + b.rank, "今日勤奋值 " + b.todayValue, "已签到 " + b.signInDays + " 天",
                "本周视频 " + b.videoCount + "  做题 " + b.questionCount + "  直播 " + b.liveCount};
        text.setTextSize(30);
        for (int i = 0; i < lines.length; i++) {
            // Baselines fall 90 px apart: the four lines sit at y 320, 410, 500 and 590, leaving
            // room below the last one on the 800-high card.
            canvas.drawText(lines[i], WIDTH / 2, 320 + i * 90, text);
        }
        return card;
    }

    private Bitmap loadAvatar() {
        try {
            // Any IOException from opening or reading the URL makes this method return null, so
            // the card is drawn without an avatar; BitmapFactory also returns null for bytes it
            // cannot decode.
            HttpURLConnection connection = (HttpURLConnection) new URL(b.avatarUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs after the stream is closed by try-with-resources, releasing the connection
                // whether decoding succeeded or threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Every field except activity is optional: unset counts draw as 0, and an unset greeting or
     * avatarUrl is passed to drawText and new URL as null.
     */
    public static class Builder {
        private final Activity activity;
        private String avatarUrl;
        private double todayValue;
        private int questionCount;
        private int videoCount;
        private int rank;
        private int signInDays;
        private int liveCount;
        private String greeting;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder todayValue(double todayValue) {
            this.todayValue = todayValue;
            return this;
        }

        public Builder questionCount(int questionCount) {
            this.questionCount = questionCount;
            return this;
        }

        public Builder videoCount(int videoCount) {
            this.videoCount = videoCount;
            return this;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder signInDays(int signInDays) {
            this.signInDays = signInDays;
            return this;
        }

        public Builder liveCount(int liveCount) {
            this.liveCount = liveCount;
            return this;
        }

        public Builder greeting(String greeting) {
            this.greeting = greeting;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
