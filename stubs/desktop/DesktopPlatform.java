package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;

import java.util.Locale;

/**
 * Stand-in for the phone's platform services (not the real thing): no ads, no billing, comments
 * closed; rate, share, leaderboards, scores and achievements do nothing. The language comes from
 * this machine's locale. It serves both games.
 */
public class DesktopPlatform implements ICrossPlatformHandler, IActivityRequestHandler {

	@Override
	public boolean isChinese() {
		return Locale.getDefault().getLanguage().equals("zh");
	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public String getCommentKey() {
		return "comment";
	}

	@Override
	public boolean isVideoAvaiable() {
		return false;
	}

	@Override
	public void playVideoAd() {
	}

	@Override
	public boolean isShopVideoAvaiable() {
		return false;
	}

	@Override
	public void playVideoAd(int videoCallBack) {
	}

	@Override
	public void playVideoAd(int videoCallBack, TImage popAd_iv, TImage isCheck_iv) {
	}

	@Override
	public void purchase(String item, Actor buyItem) {
	}

	@Override
	public void setLevelScreen(LevelScreen screen) {
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public void unlock(String item) {
	}

	@Override
	public void initAd() {
	}

	@Override
	public void showAds() {
	}

	@Override
	public void hideAds() {
	}

	@Override
	public void share() {
	}

	@Override
	public void rate() {
	}

	@Override
	public void commentNow() {
	}

	@Override
	public void commentLater() {
	}

	@Override
	public void submitScore(int score, String board) {
	}

	@Override
	public void showLeadBoard(int board) {
	}

	@Override
	public void gamePause(int type, int level) {
	}
}
