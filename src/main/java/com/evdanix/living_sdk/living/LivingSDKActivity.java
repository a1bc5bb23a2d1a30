package com.evdanix.living_sdk.living;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.gensee.player.Player;

import java.util.Calendar;

/**
 * The live classroom: its pages are the chat (LivingChatFragment) and the rating
 * (LivingCommentFragment). The host app starts it with the extras "USERID" (none: no user, so rating
 * asks the host to log in), "PHOTO_URL", "LIVEID", "PACKAGE_NAME" (the host's action),
 * LivingConstants.URL_ADDRESS, LivingConstants.CLASS_TYPE and "startTime".
 */
public class LivingSDKActivity extends FragmentActivity {
	public static String duiaAppPackage = LivingConstants.BROAD_LOGIN;

	public String Urladdress;
	public int liveId;
	public String startTime;
	public String month;
	public String day;
	public LivingCache mCache;

	private Player castPlayer;
	private ViewPager viewPager;
	private String packageMsg;
	private String type;
	private int chatGroupHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int userId = getIntent().getIntExtra("USERID", -1);
		LivingCache.getInstance().setUserCache(userId > 0
				? new UserCache(userId, getIntent().getStringExtra("PHOTO_URL")) : null);
		mCache = LivingCache.getInstance();
		liveId = getIntent().getIntExtra("LIVEID", -1);
		packageMsg = getIntent().getStringExtra("PACKAGE_NAME");
		Urladdress = getIntent().getStringExtra(LivingConstants.URL_ADDRESS);
		type = getIntent().getStringExtra(LivingConstants.CLASS_TYPE);
		if (type == null) {
			type = LivingConstants.PUBLIC_CLASS_TYPE;
		}
		startTime = getIntent().getStringExtra("startTime");
		Calendar today = Calendar.getInstance();
		month = String.valueOf(today.get(Calendar.MONTH) + 1);
		day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
		castPlayer = new Player();

		setContentView(R.layout.living_activity_sdk);
		viewPager = (ViewPager) findViewById(R.id.living_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? LivingChatFragment.newInstance() : LivingCommentFragment.newInstance();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	/** The height of the chat's input bar, which the room's other views keep clear of. */
	public void setChatGroupHeight(int height) {
		chatGroupHeight = height;
	}

	public Player getCastPlayer() {
		return castPlayer;
	}

	public String getPacageMsg() {
		return packageMsg;
	}

	public String getType() {
		return type;
	}

	public int getLiveId() {
		return liveId;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
