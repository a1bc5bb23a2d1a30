/*
 * Drives one MediaPlayer on a SurfaceView. The intent's extras and this user's saved position are
 * read first, and a source is chosen and prepared asynchronously. onPrepared then seeks, starts
 * and begins a once-a-second seek bar update. The prepared flag gates each play, pause and seek
 * the user can trigger. keepState stores the position at start, on pause by tap or lifecycle, and
 * 0 at completion; onDestroy stops the updater and releases the player and the database.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lecloud.sdk.player.VodPlayer;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.LastVideoState;
import duia.com.shejijun.bean.VideoState;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.db.VideoStateDao;
import duia.com.shejijun.utils.PathUtil;

/**
 * Plays one lecture: from its downloaded file when the user has cached it, else through
 * LeCloud's player by the lecture's uu/vu ids. It marks the lecture watched, goes on from where
 * the user stopped, and keeps it as the course's last played lecture ("LastVideoStateObject" +
 * dicCode), which the lecture list shows.
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
        VodPlayer.OnFailListener {

    private String videoId;
    private String videoName;
    /**
     * Stored as the vId of the last-played entry.
     */
    private int id;
    /**
     * Subject tab, 932 when the intent gives none; turned into the subject used to find a
     * downloaded copy.
     */
    private int tab_choose;
    /**
     * lsuu and lsvu are the ids streamed through VodPlayer when there is no downloaded copy, and
     * are also kept in the last-played entry.
     */
    private String lsuu;
    private String lsvu;
    private String skuName;
    /**
     * Suffix of the cache key for this course's last-played lecture.
     */
    private String dicCode;
    private String userId;

    private SurfaceView sv_video;
    private ImageView iv_play;
    private ImageView iv_back;
    private TextView tv_video_title;
    private SeekBar sb_video;

    MediaPlayer mediaPlayer;
    private VideoStateDao videoStateDao;
    /** Where to go on from, in ms. */
    private int startPosition;
    /**
     * False until onPrepared; while false, taps, seeks and the progress update leave the player
     * alone.
     */
    private boolean prepared;
    /** Moves the seek bar along while the lecture plays. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                sb_video.setProgress(mediaPlayer.getCurrentPosition());
            }
            // Reposts itself every second even when paused, so the bar moves again after play
            // resumes; onDestroy removes it.
            sb_video.postDelayed(this, 1000);
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_play);
    }

    @Override
    public void initResources() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        videoName = intent.getStringExtra("videoName");
        id = intent.getIntExtra("id", 0);
        tab_choose = intent.getIntExtra("tab_choose", 932);
        lsuu = intent.getStringExtra("lsuu");
        lsvu = intent.getStringExtra("lsvu");
        skuName = intent.getStringExtra("skuName");
        dicCode = intent.getStringExtra("dicCode");
        userId = PreferenceHelper.getString(this, "User_id", "");
        videoStateDao = new VideoStateDao(this);
        // The stored position is a string of milliseconds, for example "90500" resumes at 90.5 s;
        // an empty value starts from 0.
        String played = videoStateDao.findOne(videoId, userId).getVideoPlayLength();
        startPosition = TextUtils.isEmpty(played) ? 0 : Integer.parseInt(played);
    }

    @Override
    public void initView() {
        sv_video = (SurfaceView) findViewById(R.id.sv_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        sb_video = (SeekBar) findViewById(R.id.sb_video);
    }

    @Override
    public void initOpration() {
        tv_video_title.setText(videoName);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        sv_video.getHolder().addCallback(this);
        String subject = String.valueOf(PathUtil.getSubject(tab_choose));
        MyDownloadDao downloadDao = new MyDownloadDao(this);
        // A downloaded copy counts only when the download record reads "true" for this name and
        // subject; only then is its path read, and the DAO is closed before playing.
        String file = "true".equals(downloadDao.find(videoName, subject)) ? downloadDao.findFilePath(videoName, subject) : null;
        downloadDao.closeDB();
        if (!TextUtils.isEmpty(file)) {
            try {
                mediaPlayer.setDataSource(file);
                // prepareAsync returns at once and onPrepared continues; an exception from either
                // call goes to onFail, which shows the message.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                onFail("播放失败");
            }
        } else {
            // Streaming shows a wait dialog that onPrepared or onFail dismisses.
            showProgressDialog_SSX(null);
            new VodPlayer(mediaPlayer, this).play(lsuu, lsvu);
        }
    }

    @Override
    public void initListener() {
        iv_play.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        sb_video.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                // Taps before preparation do nothing.
                if (!prepared) {
                    break;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.player_play);
                    // A pause by tap stores the position, so the next open resumes here.
                    keepState();
                } else {
                    mediaPlayer.start();
                    iv_play.setImageResource(R.drawable.player_pause);
                }
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        dismissProgressDialog();
        prepared = true;
        // The seek bar counts milliseconds, the same unit as seekTo and getCurrentPosition.
        sb_video.setMax(mp.getDuration());
        // Seeks only inside the lecture: a saved 0, or a saved position at or past the end (600000
        // in a 590000 ms lecture, say), plays from the beginning.
        if (startPosition > 0 && startPosition < mp.getDuration()) {
            mp.seekTo(startPosition);
        }
        mp.start();
        iv_play.setImageResource(R.drawable.player_pause);
        sb_video.post(progress);
        // Storing at start marks the lecture watched and last played as soon as play begins.
        keepState();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        iv_play.setImageResource(R.drawable.player_play);
        // Watched to the end: the next time starts from the beginning.
        keepState(0);
    }

    @Override
    public void onFail(String message) {
        dismissProgressDialog();
        showToast(message);
    }

    private void keepState() {
        keepState(mediaPlayer.getCurrentPosition());
    }

    /** The lecture is watched, stopped at position ms, and the course's last played lecture. */
    private void keepState(int position) {
        VideoState state = new VideoState();
        state.setUserId(userId);
        state.setVideoId(videoId);
        state.setVideoName(videoName);
        state.setIsWatch("true");
        state.setVideoPlayLength(String.valueOf(position));
        state.setVideoSubject(skuName);
        // Updates when a row for this video and user exists, else adds one, so each video keeps
        // one row per user.
        if (videoStateDao.findOne(videoId, userId).getVideoId() != null) {
            videoStateDao.update(state);
        } else {
            videoStateDao.add(state);
        }
        LastVideoState last = new LastVideoState();
        last.setUserId(userId);
        last.setVideoId(videoId);
        last.setvId(id);
        last.setVideoName(videoName);
        last.setVideoPlayLength(position);
        // Product id from preferences, 7 when none is stored.
        last.setVideoSKU(String.valueOf(PreferenceHelper.get(this, "skuId", 7)));
        last.setLsVideoId(lsvu);
        last.setLsUuId(lsuu);
        DataCache.getInstance(this).put("LastVideoStateObject" + dicCode, last);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses and stores the position only while prepared and playing;
        // otherwise nothing new is stored.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            iv_play.setImageResource(R.drawable.player_play);
            keepState();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the updater first keeps it from calling the player after release.
        sb_video.removeCallbacks(progress);
        mediaPlayer.release();
        videoStateDao.closeDB();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Frames appear only once the player is attached to the surface here.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; setProgress from the updater also calls this, with fromUser
        // false.
        if (fromUser && prepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
