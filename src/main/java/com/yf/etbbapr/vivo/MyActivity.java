/*
 * Hosts the libGDX game MyGame and answers its IActivityRequestHandler calls. onCreate places the
 * game view and an empty full-size overlay layout in one root layout. It then loads the saved best
 * score and checks the last login time from shared preferences. gamePause counts pauses, passes
 * and fails in static counters and calls the full-screen ad methods when a counter reaches its
 * threshold. Other requests post message codes to handler or keep their arguments in fields.
 */
package com.yf.etbbapr.vivo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;
import com.brinetor.burger.MyGame;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

import java.util.Date;

public class MyActivity extends AndroidApplication implements IActivityRequestHandler{
	private String url="https://play.google.com/store/apps/details?id=";
	Context mContext;
	TImage btn_video,tip;
	/**
	 * Bound to the thread that builds the activity; only SHOW_MSG has a case, and its msg.obj must
	 * be a String for the cast to hold.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_MSG:
					Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	static int pause_count=0;
	static int pass_count=0;
	static int fail_count=0;
	/**
	 * Both thresholds are 0, and gamePause resets a counter to 0 whenever it reaches its
	 * threshold, so as long as only gamePause changes the counters, every pause, pass or fail
	 * takes the threshold branch.
	 */
	public final int COUNT_2 = 0;
	public final int COUNT_3 = 0;
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	boolean enterAfterSignIn = false;
	RelativeLayout layout;
	String app_name;
	String TAG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		url+=getPackageName();
		app_name = getResources().getString(R.string.app_name);
		TAG=app_name;
		RelativeLayout relative=new RelativeLayout(mContext);
		setContentView(relative);
		// MyGame receives this activity as its request handler; initializeForView starts the
		// libGDX backend and returns the view to embed.
		View gameView=initializeForView(new MyGame(this));
		relative.addView(gameView);
		// Added after the game view, so the overlay draws above it.
		layout=new RelativeLayout(this);
		ViewGroup.LayoutParams layoutparam=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		relative.addView(layout,layoutparam);
		// Must come before getDate, which reads last_login_time through this field.
		sharedPreferences=getSharedPreferences(Settings.pref_file, Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		mOutbox.loadLocal(mContext);
		getDate();
	}
	

	@Override
	public void gamePause(int count_type, int level) {
		// Any count_type other than pause, level passed or level failed is ignored.
		switch (count_type) {
			case Settings.GAME_PAUSE:
			if (pause_count >= COUNT_2) {
				// Only pauses check has_buy; passes and fails call showFullAd2 either way.
				if (!Settings.prefs.getBoolean("has_buy", false))
					showFullAd();
				pause_count = 0;
			} else {
				pause_count++;
			}
			break;
		case Settings.GAME_PASS:
			if (pass_count >= COUNT_3) {
				showFullAd2();
				pass_count = 0;
			} else {
				pass_count++;
			}
			break;
		case Settings.GAME_FAIL:
			if (fail_count >= COUNT_3) {
				showFullAd2();
				fail_count = 0;
			} else {
				fail_count++;
			}
			break;
		}
	}
	public void showFullAd() {

	}

	public void showFullAd2() {
	}

	@Override
	public void exit() {

	}


	SharedPreferences sharedPreferences;
	/**
	 * Stays -1 unless getDate finds a gap of at least a day since the last login.
	 */
	long nowTime=-1;
	SharedPreferences.Editor editor;
	@Override
	public void submitScore(int count, String leadBoard) {

	}

	/**
	 * Best score kept in memory and under the best_score key of Settings.pref_file; 0 counts as
	 * empty, the same as no saved value.
	 */
	class AccomplishmentsOutbox {
		int best_score = 0;


		boolean isEmpty() {
			return best_score == 0;
		}

		public int getScore() {
			return best_score;
		}

		public void setScore(int score) {
			this.best_score = score;
		}

		public void saveLocal(Context c) {
			SharedPreferences.Editor editor = c.getSharedPreferences(Settings.pref_file, Context.MODE_PRIVATE).edit();
			editor.putInt("best_score", best_score);
			editor.commit();
		}

		public void loadLocal(Context c) {
			best_score = c.getSharedPreferences(Settings.pref_file, Context.MODE_PRIVATE).getInt("best_score", 0);
		}
	}


	@Override
	public void showLeadBoard(int id) {

	}


	/**
	 * Stores the start of today in seconds into the field nowTime, which a local of the same name
	 * shadows here, but only when that start is at least 86400 s after last_login_time. Example: a
	 * login yesterday at 10:00 is 50400 s before today's midnight, 50400/86400 is 0, and the field
	 * stays -1. A login two days ago at 10:00 gives 136800 s, quotient 1, and the field is set. A
	 * missing key reads as 0, which also sets it.
	 */
	public void getDate(){
		long nowTime= System.currentTimeMillis();
		Date date=new Date(nowTime);
		// seconds at the start of today
		nowTime=(nowTime/1000)-date.getHours()*3600-date.getMinutes()*60 -date.getSeconds();
		// The game stores the login time in milliseconds.
		long lastTime=(nowTime-sharedPreferences.getLong("last_login_time", 0)/1000);
        if(lastTime/86400>=1)
        this.nowTime=nowTime;
	}

	@Override
	public boolean isChinese() {
		return true;
	}

	@Override
	public boolean isVideoAvaiable() {
		return true;
	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public void commentLater() {

	}

	@Override
	public void commentNow() {

	}

	@Override
	public String getCommentKey() {
		return "comment";
	}

	@Override
	public boolean isShopVideoAvaiable() {
		return false;
	}

	public String getLeaderboard() {
		return "";
	}

	@Override
	public void share() {
		handler.sendEmptyMessage(SHARE);
	}

	@Override
	public void unlock(String achievementId) {

	}

	@Override
	public void showAds() {
		handler.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void hideAds() {
		handler.sendEmptyMessage(HIDE_ADS);
	}

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 2;
	private final int RATE = 3;
	private final int SHOW_LEADERBOARD = 4;
	private final int PURCHAS = 5;
	public final int SHOW_MSG = 6;
	private final int SHARE = 7;
	LevelScreen levelScreen;

	@Override
	public void rate() {
		handler.sendEmptyMessage(RATE);
	}

	int video_interval=60;
	boolean videoAvaiable=true;
	@Override
	public void setLevelScreen(LevelScreen levelScreen) {
		this.levelScreen=levelScreen;
	}
	int video_type;
	@Override
	public void playVideoAd(final int video_type, TImage btn_video,TImage tip) {
		this.video_type = video_type;
		this.btn_video = btn_video;
		this.tip=tip;
	}

	private boolean showVideo() {
		return false;
	}

	@Override
	public void playVideoAd(int video_type) {
		this.video_type=video_type;
	}

	@Override
	public void initAd() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void purchase(String id, Actor btn_all_boom) {
	}

}
