/*
 * Plays a cached video file full screen on a SurfaceView, with a top and bottom control bar, a
 * lock button and touch gestures for seeking, volume and brightness. The base-class hooks read the
 * intent extras, find the views and set the title, and playVideo only registers the surface
 * callback. surfaceCreated then builds a MediaPlayer, and onPrepared starts playback, sets the
 * seek bar range in milliseconds, restores any saved position and starts the progress and
 * controller-hide timers. onPause records the position in video_position because surfaceDestroyed
 * releases the player through cleanVideo, so the next player can resume from it. While
 * isLockScreen is set, back presses, taps and gestures are ignored.
 */
package duia.com.shejijun.activity.cache;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.BrightnessUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for player completion and preparation, gestures, surface
 * lifecycle, touches and the seek bar; initListener also registers it as the click listener for
 * the play, back and lock buttons.
 */
public class PlayCacheVideoActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener{
    /**
     * Created in surfaceCreated and set back to null by cleanVideo, so every use checks for null;
     * many calls also catch IllegalStateException because they can land before preparation
     * finishes.
     */
    MediaPlayer mp;
    SeekBar sb;
    private LinearLayout loading;
    LinearLayout controlbar;
    RelativeLayout controlbar_top;
    private ImageView iv_play,iv_lock,iv_video_back;
    TextView time_current,time_total;
    private TextView tv_show_videotitle;
    /**
     * Duration in milliseconds taken in onPrepared; it is also the seek bar maximum, so seek bar
     * progress is a position in milliseconds.
     */
    int totalLength;
    private boolean isLockScreen = false;//默认不加锁
    private SurfaceView sv;
    Handler serverHandler = new PlayControlHandler(this);//主线程UI改变
    /**
     * Scheduled once, 5000 ms after initControllerTask runs; changeControllerState and the lock
     * button cancel it and null both references when they hide the bars by hand.
     */
    TimerTask task_controller;//定时隐藏播放控制器任务
    Timer timer_controller;//定时隐藏播放控制器计时器
    /**
     * Repeats every 1000 ms from the first run, started by initTimer in onPrepared and cancelled
     * in cleanVideo.
     */
    private TimerTask task_playtime;//定时发送播放进度任务
    private Timer timer_playtime;//定时发送播放进度计时器
    private String path;
    private SurfaceHolder holder;
    
    /**
     * cacheVideoPlayPath is copied into path in initOpration, and surfaceCreated passes path to
     * setDataSource.
     */
    private String cacheVideoName,cacheVideoPlayPath,where_cache;
    @Override
    public void setContentLayout() {
    	//设置屏幕常亮
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_cache_video);
    }

    @Override
    public void initResources() {
    	Intent intent = getIntent();
    	// Any of these extras may be absent, in which case the field is null.
    	cacheVideoPlayPath = intent.getStringExtra("cacheVideoPlayPath");//视频缓存的路径
    	cacheVideoName = intent.getStringExtra("cacheVideoName");//视频名字
    	where_cache = intent.getStringExtra("where_cache");//是哪一科目用来显示的
    	//用科目编号反向解析科目名字
    	if(String.valueOf(932).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName70", "");
    	}else if(String.valueOf(933).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName71", "");
    	}else if(String.valueOf(934).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName72", "");
    	}else if(String.valueOf(964).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName3511", "");
    	}else if(String.valueOf(972).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName3510", "");
    	}else if(String.valueOf(973).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName73", "");
    	}else if(String.valueOf(907).equals(where_cache)){
    		where_cache = PreferenceHelper.getString(getApplicationContext(), "skuName74", "");
    	}
    }

    @Override
    protected void onResume() {
    	LogUtils.e("生命周期onResume："+"video_position:"+video_position);
    	try {
    		// After surfaceDestroyed has run, mp is null, so returning from the background starts
    		// nothing here; the new player built in surfaceCreated starts itself in onPrepared. A
    		// player that is not ready yet throws IllegalStateException, which is ignored.
    		if(mp != null && !mp.isPlaying()){
        		mp.start();
        		iv_play.setImageResource(R.drawable.player_pause);
			}
		} catch (IllegalStateException e) {
		}
    	/** 播放页面的统计 */
    	MobclickAgent.onPageStart("PlayCacheVideoActivity");
    	MobclickAgent.onResume(this);
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	try {
			if(mp != null){
				// Saved before pausing because surfaceDestroyed will release the player and null
				// mp; onPrepared seeks the next player to this value.
				video_position = mp.getCurrentPosition();
				LogUtils.e("生命周期：onPause:"+video_position);
			}
    		if(mp != null && mp.isPlaying()){
        		mp.pause();
        		iv_play.setImageResource(R.drawable.player_play);
        	}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    	/** 播放页面的统计 */
    	MobclickAgent.onPageEnd("PlayCacheVideoActivity");
    	MobclickAgent.onPause(this);
		super.onPause();
    }

    /**
     * Zero means start from the beginning, since onPrepared seeks only when the value is above 0.
     */
    private int video_position;//断点播放的断点位置

    @Override
    public void initView() {
    	sb = (SeekBar)findViewById(R.id.sb);
    	sv = (SurfaceView) findViewById(R.id.sv);
    	controlbar = (LinearLayout) findViewById(R.id.controlbar);
    	controlbar_top = (RelativeLayout) findViewById(R.id.controlbar_top);
    	iv_lock = (ImageView) findViewById(R.id.iv_lock);
    	tv_show_videotitle = (TextView) findViewById(R.id.tv_show_videotitle);
    	
    	iv_play = (ImageView)findViewById(R.id.iv_play);
    	time_current = (TextView)findViewById(R.id.time_current);
    	time_total = (TextView)findViewById(R.id.time_total);
    	iv_video_back = (ImageView) findViewById(R.id.iv_video_back);
    	loading = (LinearLayout) findViewById(R.id.loading);
    	// Stays visible until onPrepared hides it; it is never hidden if the player fails to
    	// start.
    	loading.setVisibility(View.VISIBLE);
    	// Needs sv to be found first, because initVolume attaches the touch listener to it.
    	initVolume();
    	initAnimation();
    }

    @Override
    public void initOpration() {
    	// Relies on initResources and initView having run before this, for where_cache,
    	// cacheVideoName and the views.
    	tv_show_videotitle.setText(where_cache+"："+cacheVideoName);
    	path=cacheVideoPlayPath;
    	initVideoWidthAndHeight();//初始化视频的宽和高
    	// Does not start playback itself; it only waits for the surface.
    	playVideo();
    }
    
    /**
     * 初始化视频的宽和高
     */
    private void initVideoWidthAndHeight() {
    	ViewGroup.LayoutParams ll = sv.getLayoutParams();
		int screenWidth = getScreenWidth();
		int screenHeight = getScreenHeight();
		LogUtils.e("横屏下屏幕的宽高------screenWidth："+screenWidth+",screenHeight:"+screenHeight);
		
		// Compares the aspect ratios with integers only, to fit a 16:9 box inside the screen. For
		// 2340x1080, 21060 > 17280, so height is 1080 and width 1920; for 1920x1080 the products
		// are equal, so width is 1920 and height 1920*9/16 = 1080.
		if(screenWidth*9 > screenHeight*16){
        	ll.height = screenHeight;
        	ll.width = screenHeight*16/9;
        	sv.setLayoutParams(ll);
        }else{
        	ll.width = screenWidth;
        	ll.height = screenWidth*9/16;
        	sv.setLayoutParams(ll);
        }
	}
    
    //开始播放指定url视频
    public void playVideo() { 
    	holder = sv.getHolder();
    	holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	holder.setKeepScreenOn(true);//得到holder以后就要去设置保持屏幕常亮
    	// Playback can only begin once the surface exists, so player creation lives in
    	// surfaceCreated rather than here.
    	holder.addCallback(this);//设置holder生命周期的回调函数
    }
    
    private void initTimer() {
    	// Cancels a previous progress timer first, so that re-preparing a player never leaves two
    	// progress tasks running at once.
    	if(timer_playtime != null && task_playtime != null){
    		timer_playtime.cancel();
    		task_playtime.cancel();
    		timer_playtime = null;
    		task_playtime = null;
    	}
		timer_playtime = new Timer();
		task_playtime = new PlayTimeTask(this);
		timer_playtime.schedule(task_playtime, 0,1000);
	}
    
    @Override
    public void initListener() {
    	iv_play.setOnClickListener(this);
    	iv_video_back.setOnClickListener(this);
    	iv_lock.setOnClickListener(this);
        sb.setOnSeekBarChangeListener(this);
    }
    
    //初始化控制器隐藏任务
    private void initControllerTask() {
    	// Does not cancel an earlier controller timer; callers that hide the bars cancel and null
    	// it themselves.
    	timer_controller = new Timer();
		task_controller = new ControllerHideTask(this);
		timer_controller.schedule(task_controller, 5000);
	}
    
    /** ---------------控件初始化完毕-------------------------*/
    
   //声明动画
	Animation animation_in_bottom, animation_out_bottom,animation_in_top,animation_out_top ;
	Animation animation_left_in,animation_left_out;
	private void initAnimation() {
		animation_out_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_bttom_out);
		animation_in_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_bottom_in);
		animation_in_top = AnimationUtils.loadAnimation(this,R.anim.slide_top_in);
		animation_out_top = AnimationUtils.loadAnimation(this,R.anim.slide_top_out);
		animation_left_in = AnimationUtils.loadAnimation(this,R.anim.push_right_in);
		animation_left_out = AnimationUtils.loadAnimation(this,R.anim.push_left_out);
	}
	
	public void initLock(boolean isShow) {
		// Does nothing while locked, so the lock icon stays visible; otherwise it shows or hides
		// the icon with a slide animation.
		if(!isLockScreen){
			if(!isShow){
				iv_lock.setVisibility(View.GONE);
				iv_lock.startAnimation(animation_left_out);
			}else{
				iv_lock.setVisibility(View.VISIBLE);
				iv_lock.startAnimation(animation_left_in);
			}
		}
	} 
    
    @Override
    public void onBackPressed() {
    	// Back is swallowed while locked; the user has to unlock before leaving.
    	if(!isLockScreen){
    		super.onBackPressed();
    	}
    }

	@Override
    public void onClick(View v) {
        switch(v.getId()){
           case R.id.iv_video_back://播放完毕就退回的界面返回按钮
        	  finish();
        	  break;
           case R.id.iv_play:
        		     // Toggles playback; the icon shows the next action, so the pause image
        		     // appears while playing.
        		     if(mp!=null){
        		    		if(mp.isPlaying()){
        		    		   mp.pause();
        		    		   iv_play.setImageResource(R.drawable.player_play);
        		    		}else{
        		    		   mp.start();
        		    		   iv_play.setImageResource(R.drawable.player_pause);
        		    		}
        		    }
        	        break;
           case R.id.iv_lock://锁屏幕按钮
        	   // Unlocking restores both bars and restarts the 5-second auto-hide, but only when
        	   // the bars were hidden.
        	   if(isLockScreen){
        		   isLockScreen = false;
        		   iv_lock.setImageResource(R.drawable.player_landscape_screen_on_noraml);
        		   if(controlbar.getVisibility() == View.GONE){
        			   controlbar.setVisibility(View.VISIBLE);
        			   controlbar_top.setVisibility(View.VISIBLE);
        			   controlbar.startAnimation(animation_in_bottom);
        			   controlbar_top.startAnimation(animation_in_top);
	        		   initControllerTask();
        		   }
        	   }else{
        		   // Locking keeps the lock icon visible so the user can unlock, hides both bars
        		   // and stops the auto-hide timer since the bars are already gone.
        		   isLockScreen = true;
        		   iv_lock.setVisibility(View.VISIBLE);
        		   iv_lock.setImageResource(R.drawable.player_landscape_screen_off_normal);
        		   if(controlbar.getVisibility() == View.VISIBLE){
        			   controlbar.setVisibility(View.GONE);
        			   controlbar_top.setVisibility(View.GONE);
        			   
        			   controlbar.startAnimation(animation_out_bottom);
        			   controlbar_top.startAnimation(animation_out_top);
        			   if(timer_controller != null && task_controller != null){
    	            	   timer_controller.cancel();
    	            	   task_controller.cancel();
    	            	   timer_controller = null;
    	            	   task_controller = null;
    	               }
        		   }
        	   }
        	   break;
        }
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			// Seeks only while playing, so a drag on a paused video moves the thumb without moving
			// the player.
			if (mp!=null && mp.isPlaying()) {
				// Keeps the target at least 10 s before the end: with a max of 600000, a drop at
				// 595000 seeks to 590000.
				if(seekBar.getProgress()<seekBar.getMax()-10*1000){
					mp.seekTo(seekBar.getProgress());
				}else{
					mp.seekTo(seekBar.getMax()-10*1000);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}


    	//清除视频播放所占内存
		public void cleanVideo() {
			
			// Each timer and task pair is cancelled and nulled so later checks see nothing
			// pending, then the player is stopped if playing and released. The null checks make a
			// second call, such as onDestroy after surfaceDestroyed, do nothing.
			if(timer_playtime != null && task_playtime != null){
        		timer_playtime.cancel();
        		task_playtime.cancel();
        		timer_playtime = null;
        		task_playtime = null;
        	}
			if(timer_controller != null && task_controller != null){
        		timer_controller.cancel();
        		task_controller.cancel();
        		timer_controller = null;
        		task_controller = null;
        	}
			
			if(mp!=null){
				try {
					if(mp.isPlaying()){
						mp.stop();
					}
					mp.release();
					mp = null;
				} catch (Exception e) {
				}
			}
		}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanVideo();
	}

	/**
	 * 切换控制器的状态
	 */
	private void changeControllerState() {
		// Driven by a single tap; ignored while locked. Hiding cancels the auto-hide timer, and
		// showing starts a new 5-second one.
		if(!isLockScreen){
			if(controlbar.getVisibility() == View.VISIBLE){
				 controlbar.setVisibility(View.GONE);
				 controlbar_top.setVisibility(View.GONE);
				 controlbar.startAnimation(animation_out_bottom);
				 controlbar_top.startAnimation(animation_out_top);
				 initLock(false);
				 if(timer_controller != null && task_controller != null){
	            	   timer_controller.cancel();
	            	   task_controller.cancel();
	            	   timer_controller = null;
	            	   task_controller = null;
	               }
			 }else{
				 controlbar.setVisibility(View.VISIBLE);
				 controlbar_top.setVisibility(View.VISIBLE);
				 controlbar.startAnimation(animation_in_bottom);
				 controlbar_top.startAnimation(animation_in_top);
				 initLock(true);
				 initControllerTask();
			 }
		}
		
	}

    
    /** -----------------------设置音量-------------------------------*/
    // 触屏监听
    private GestureDetector gestureDetector;
    private AudioManager audiomanager;// 音量管理器
    private int maxVolume, currentVolume;
    /**
     * Thresholds in dp, converted with DensityUtil.dip2px at each use; a scroll event whose
     * movement along the active axis is smaller changes nothing.
     */
    private static final float STEP_VOLUME = 2f// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
    , STEP_LIGHT = 2f  // 协调亮度滑动时的步长
    , STEP_PROGRESS = 2f;// 协调进度滑动时的步长

    private RelativeLayout gesture_volume_layout // 音量布局
            , gesture_progress_layout // 进度布局
            , gesture_light_layout; // 亮度布局
    private ImageView gesture_iv_player_volume // 音量图标
            , gesture_iv_progress; // 进度图标
    private TextView geture_tv_volume_percentage // 音量百分比
            , geture_tv_progress_time // 进度时间
            , geture_tv_light_percentage; // 亮度百分比

    /**
     * 是否为第一次滑动
     */
    private boolean firstScroll = false;
    /**
     * 手势标示，1--》进度调节，2--》音量调节，3--》亮度调节
     */
    private int GESTURE_FLAG = 0;
    private static final int GESTURE_MODIFY_PROGRESS = 1, GESTURE_MODIFY_VOLUME = 2, GESTURE_MODIFY_BRIGHTNESS = 3;

    private void initVolume() {
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_light_layout = (RelativeLayout) findViewById(R.id.gesture_light_layout);
        geture_tv_light_percentage = (TextView) findViewById(R.id.geture_tv_light_percentage);

        gestureDetector = new GestureDetector(this, this);
        // Being long-clickable lets the SurfaceView itself consume ACTION_DOWN when the detector
        // returns false, so later move and up events still reach onTouch.
        sv.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        sv.setOnTouchListener(this);
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read once here; the current level is re-read at every volume scroll, so
        // changes from hardware keys are picked up.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        firstScroll = true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	// A tap toggles the control bars through changeControllerState.
    	changeControllerState();
        return false;
    }

    // 在设定的时间距离范围内滑动操作

    //MotionEvent e1:手指第一次滑动接触的位置，到 MotionEvent e2:手指第二次滑动接触的位置。
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// While locked, nothing changes, including the mode and firstScroll.
		if(!isLockScreen){
	            if (firstScroll) {
	            	//第一次从手势接触屏幕开始，到滑动结束算一次，一直到下一次从手指接触屏幕到滑动结束之前，firstScroll都为false，即都不会走此判断条件
	                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
	                    // 进度滑动
	                	try {
	    					if(mp!=null && mp.isPlaying()){
	    						gesture_volume_layout.setVisibility(View.GONE);
	    		                gesture_light_layout.setVisibility(View.GONE);
	    		                gesture_progress_layout.setVisibility(View.VISIBLE);
	    		                GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
	    					}
	    				} catch (IllegalStateException e) {
	    					e.printStackTrace();
	    				}
	                } else {
	                	LogUtils.e("调节亮度-----distanceX："+distanceX+",distanceY："+distanceY);
	                	//MotionEvent e1:手指第一次滑动接触的位置
	                	LogUtils.e("调节亮度-----MotionEvent---e1:"+e1.getX()+",e1:"+e1.getY());
	                	LogUtils.e("调节亮度-----屏幕的宽高getScreenWidth():"+getScreenWidth()+",getScreenHeight():"+getScreenHeight());
	                	//判断手指滑动开始的位置在左半屏还是右半屏
	                    if ((int) e1.getX() > getScreenWidth() / 2 ){//屏幕宽度的中间位置区分左右半屏
	                        // 音量调节
	                        gesture_volume_layout.setVisibility(View.VISIBLE);
	                        gesture_light_layout.setVisibility(View.GONE);
	                        gesture_progress_layout.setVisibility(View.GONE);
	                        GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
	                    } else {
	                        // 亮度调节
	                    	gesture_volume_layout.setVisibility(View.GONE);
	                    	gesture_light_layout.setVisibility(View.VISIBLE);
	                        gesture_progress_layout.setVisibility(View.GONE);
	                        GESTURE_FLAG = GESTURE_MODIFY_BRIGHTNESS;
	                    }
	                }
	            }
	
	            // GestureDetector reports distanceX as the previous x minus the current x, so a
	            // positive value means the finger moved left and rewinds, and a negative one
	            // fast-forwards; each event past the threshold moves the player 3000 ms.
	            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
	                // 进度调节（单位：MS）
	            	//e2.getX() > e1.getX() 是在屏幕上从左向右滑动
	            	try {
	    				if(mp!=null && mp.isPlaying()){
	    					 // Events where vertical movement dominates skip the seek, but the
	    					 // time label below is still refreshed.
	    					 if(Math.abs(distanceX) > Math.abs(distanceY)){
	    	                    if (distanceX>=DensityUtil.dip2px(this,STEP_PROGRESS)) {
	    	                        // 快退
	    	                    	 gesture_iv_progress.setImageResource(R.drawable.ssx_player_backward);
	    	                    	 // At or below 3000 ms it goes back to the start.
	    	                    	 if(mp.getCurrentPosition()>3*1000){
	    	                    		 int cur = mp.getCurrentPosition();
	    	                    		 mp.seekTo(cur-3*1000);
	    	                    		 sb.setProgress(mp.getCurrentPosition());
	    	                    	 }else{
	    	                    		 mp.seekTo(0);
	    	                    	 }
	    	                    } else if (distanceX<=-DensityUtil.dip2px(this,STEP_PROGRESS)) {
	    	                        // 快进
	    	                    	gesture_iv_progress.setImageResource(R.drawable.ssx_player_forward);
	    	                    	// Fast-forward stops 16 s before the end: with duration
	    	                    	// 600000, a position of 590000 is past 584000, so no seek
	    	                    	// happens.
	    	                    	if(mp.getCurrentPosition()<mp.getDuration()-16*1000){
	    	                    		int cur = mp.getCurrentPosition();
	    	                    		 mp.seekTo(cur+3*1000);
	    	                    		 sb.setProgress(mp.getCurrentPosition());
	    	                    	 }
	    	                    }
	    	                    
	    	                }
	    	            	// Shows position and duration as mm:ss, or hh:mm:ss once an hour is
	    	            	// reached.
	    	            	geture_tv_progress_time.setText(converLongTimeToStr(mp.getCurrentPosition())+"/"+converLongTimeToStr(mp.getDuration()));
	    				}
	    			} catch (IllegalStateException e) {
	    				e.printStackTrace();
	    			}
	            } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
	                // 音量调节
	                currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
	                if(Math.abs(distanceY) > Math.abs(distanceX)){
	                    // A positive distanceY means the finger moved up, which raises volume;
	                    // each event past the threshold changes the level by one step, within 0
	                    // and maxVolume.
	                    if (distanceY>=DensityUtil.dip2px(this,STEP_VOLUME)) {
	                        // 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动时distanceY为正
	                        if (currentVolume < maxVolume) {
	                            currentVolume++;
	                        }
	                        gesture_iv_player_volume.setImageResource(R.drawable.ssx_player_volume);
	                    } else if (distanceY<=-DensityUtil.dip2px(this,STEP_VOLUME)) {
	                        // 音量调小
	                        if (currentVolume > 0) {
	                            currentVolume--;
	                            if (currentVolume == 0) {// 静音，设定静音独有的图片
	                                gesture_iv_player_volume.setImageResource(R.drawable.ssx_player_silence);
	                            }
	                        }
	                    }
	                    // Integer percent of the maximum: level 7 of 15 gives 700 / 15 = 46%.
	                    int percent = (int) (currentVolume * 100 / maxVolume);
	                    geture_tv_volume_percentage.setText(percent + "%");
	                    // Flags 0 show no system volume panel; the percentage layout is the only
	                    // feedback.
	                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
	                }
	            } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHTNESS) {
	            	 // 亮度调节
	            	currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
	            	if(Math.abs(distanceY) > Math.abs(distanceX)){
	            		// Brightness is on a 0–255 scale and moves 10 per event, clamped at both
	            		// ends: 250 going up becomes 255, 5 going down becomes 0, 100 going up
	            		// becomes 110.
	            		int value = BrightnessUtil.getBrightness(this);
	            		LogUtils.e("调节亮度："+value);
	            		if(value>=0 && value<=255){
	            			if (distanceY>=DensityUtil.dip2px(this,STEP_LIGHT)) {
	            				 // 亮度调大
	            				if(value>245){
	            					BrightnessUtil.setBrightness(this, 255);
	            				}else{
	            					value += 10;
	                            	BrightnessUtil.setBrightness(this, value);
	            				}
	                        } else if (distanceY<=-DensityUtil.dip2px(this,STEP_LIGHT)) {
	                            // 亮度调小
	                        	if(value<10){
	                        		BrightnessUtil.setBrightness(this, 0);
	                        	}else{
	                        		value -= 10;
	                        		BrightnessUtil.setBrightness(this, value);
	                        	}
	                        }
	            			
	            		}else if(value < 0){
	            			BrightnessUtil.setBrightness(this, 0);
	            		}else{
	            			BrightnessUtil.setBrightness(this, 255);
	            		}
	            		// Re-reads the applied value for the label: 110 gives 11000 / 255 = 43%.
	            		int percent = (int) (BrightnessUtil.getBrightness(this) * 100 / 255);
	                    geture_tv_light_percentage.setText(percent + "%");
	            	}
	            }
	            // From here on, scrolls in this gesture keep the chosen mode.
	            firstScroll = false;
		}
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP：手势结束，隐藏手势布局
        if (event.getAction()== MotionEvent.ACTION_UP) {
            // Lifting the finger ends the gesture, so the next touch picks its mode anew.
            GESTURE_FLAG = 0;
            gesture_volume_layout.setVisibility(View.GONE);
            gesture_progress_layout.setVisibility(View.GONE);
            gesture_light_layout.setVisibility(View.GONE);
        }
        // The detector's result is returned; it is false for the handlers here, which return
        // false.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * 将long时间转换为字符串
     */
    final String converLongTimeToStr(long time) {
        // Splits milliseconds into hours, minutes and seconds: 3725000 gives 1, 2 and 5, printed
        // as "01:02:05"; 125000 gives "02:05".
        long hour = time / (60 * 60 * 1000);
        long minute = (time - hour * 60 * 60 * 1000) / (60 * 1000);

        long second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;

        if (hour > 0) {
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            return strMinute + ":" + strSecond;
        }
    }
    //%%%%%%%%%%%%%%%%%%%%% SurfaceView范围 %%%%%%%%%%%%%%%%%%%%%%%%%

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.e("SurfaceView的holder被创建了******************************");
		try { 
    		// A new player is built each time the surface is created, including after returning
    		// from the background, because surfaceDestroyed released the last one.
    		mp = new MediaPlayer(); 
    		mp.setOnCompletionListener(this);
    		mp.setAudioStreamType(AudioManager.STREAM_MUSIC); 
    		mp.setDataSource(path); 
    		mp.setDisplay(holder);
    		// Returns at once; playback starts later in onPrepared.
    		mp.prepareAsync();//要考虑到准备缓冲的时间，设置了异步准备监听
    		mp.setOnPreparedListener(this);
    	} catch (Exception e) { 
    		// On any setup failure, shows a toast and hides both bars and the lock icon; the
    		// loading view stays visible.
    		ToastUtils.show(this, "播放失败");
    		controlbar.setVisibility(View.GONE);
    		controlbar_top.setVisibility(View.GONE);
    		controlbar_top.startAnimation(animation_out_top);//播放失败没有播放器就把返回按钮隐藏掉
			controlbar.startAnimation(animation_out_bottom);
			initLock(false);
    		e.printStackTrace(); 
    	}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {//每次holder被创建或者被改变后都会执行此方法
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.e("SurfaceView的holder被销毁了******************************");
		try {
			// Pauses and updates the icon before cleanVideo releases the player.
			if(mp != null && mp.isPlaying()){
				mp.pause();
				iv_play.setImageResource(R.drawable.player_play);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		cleanVideo();
	}
	
	//%%%%%%%%%%%%%%%%%%%%% MediaPlayer %%%%%%%%%%%%%%%%%%%%%%%%%
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Finishing closes the activity as soon as the video ends.
		ToastUtils.show(this, "播放完毕!", Toast.LENGTH_SHORT);
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts before restoring position, then seeks to video_position when one was saved.
		mp.start();
		iv_play.setImageResource(R.drawable.player_pause);
		totalLength = mp.getDuration();
		sb.setMax(totalLength);
		loading.setVisibility(View.GONE);
		if(video_position > 0){
			mp.seekTo(video_position);
		}
		// Both timers start only once the player is ready, so the progress task never runs against
		// an unprepared player.
		initTimer();//初始化播放进度任务
		initControllerTask();//初始化控制器隐藏任务
	}
}
