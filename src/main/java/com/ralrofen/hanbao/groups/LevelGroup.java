/*
 * Builds the scrolling level-select map and the popup that opens for a chosen level. The
 * constructor lays out eight 854-wide pages, each with its background, up to 11 level nodes (Team)
 * and 20 clouds; it then clears clouds from any page holding an unlocked level and puts a bobbing
 * head marker on the highest unlocked level. Tapping an unlocked node pulses it and opens
 * LevelDialog, whose Start button marks the level as entered and switches to the game screen.
 * After a level is passed, lvUp either blows away the clouds on the next page first (unlockMap) or
 * calls moveHead directly. moveHead slides the marker, unlocks the next node and plays Anim, and
 * the end of Anim opens the dialog for currentTeamID. Progress flags (max level, stars, passed,
 * entered, clicked) are read from and written to DataManager, and tutorial steps are advanced
 * through lvOne2Two.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.LevelScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ImageFont;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TButton;

import java.util.ArrayList;

public class LevelGroup extends Group implements  Constant{

    LevelScreen chooseScreen;
    public LevelDialog dialog;
    public Group mapGroup;
    public boolean showDialog;
    /**
     * Eight map pages, each 854 units wide; every page offset in this class is page * 854.
     */
    final int maxMapPages=8;
    /**
     * Id of the level the head marker sits on. It starts at the stored max level, is advanced by
     * lvUp or by the cloud callback in unlockMap, and lvUp caps it at 80.
     */
    int currentTeamID;
    Group goldGroup;
    private MakeHanbao myGame;
    Group headGroup;
    /**
     * Set when an unlocked node is tapped and cleared only when the Start button finishes its
     * pop-in in showActions, so taps in between cannot open a second dialog.
     */
    boolean isShowingDialog;

    ScrollPane mapScrollPane;
    /**
     * Reset by each unlockMap call so that only the first cloud to finish flying away advances the
     * head.
     */
    boolean moveHead=false;
    TImage userHead, aImage;
    TextureRegion pointk;
    TextureRegion pointg;
    TextureRegion stard;
    TextureRegion star;
    TextureRegion yunRegion;
    /**
     * Running count of levels created so far; creatMapTeam numbers the next page's nodes from
     * teamNum + 1.
     */
    int teamNum=0;
    /**
     * Nodes in creation order, so ids ascend. findTeam scans this list and returns null for ids
     * that were never created, such as 0 or 81.
     */
    ArrayList<Team> teams=new ArrayList<>();

    Guide guide;


    /**
     * Clouds still on the map. Each cloud's name is its page index as a string, which is how pages
     * and clouds are matched.
     */
    ArrayList<TImage> yunArrayList = new ArrayList<>();
    Anim anim;

    /**
     * Popup for one level: number, earned stars, best time and gold or a "no record" image, an
     * optional newly unlocked material, and Close/Start buttons.
     */
    private class LevelDialog extends Group {
        ArrayList<TImage> starList = new ArrayList<>();
        TImage bj;
        TImage highRecord;
        TImage noRecord;
        TImage unLock;
        TImage unLockMaterialImage;

        Group timeLable;
        Group lvGroup;
        Group goldLable;

        String unLockString;

        TButton btnClose, btnStart;
        Team currentTeam;

        /**
         * Builds the fixed parts. highRecord, noRecord, the time and gold labels and the two
         * unlock images are created here but not attached; showDialog adds or removes them to
         * match the level each time it opens.
         */
        public LevelDialog() {
            bj = new TImage(chooseScreen.getTexture("choosebj.png"));
            addActor(bj);
            setSize(bj.getWidth(), bj.getHeight());
            MyUtils.setOriginCenter(this);
            highRecord = new TImage(chooseScreen.getTexture("highRecord.png"));
            highRecord.setPosition(183, 130);
            noRecord = new TImage(chooseScreen.getTexture("now.png"));

            noRecord.setPosition(232, 161);

            unLock = new TImage(chooseScreen.getTexture("unlock.png"));
            unLock.setPosition(448, 79);
            unLockMaterialImage = new TImage();

            Label.LabelStyle labelStyle = new Label.LabelStyle(chooseScreen.getBitmapFont("highscore"), Color.WHITE);
            timeLable = MyUtils.creatTextLable(277, 181, "56", 0.7f, 1, labelStyle);
            goldLable = MyUtils.creatTextLable(277, 138, "56", 0.7f, 1, labelStyle);

            labelStyle = new Label.LabelStyle(chooseScreen.getBitmapFont("lvNum"), Color.WHITE);
            lvGroup = MyUtils.creatTextLable(297, 258, "0", 1, 1, labelStyle);

            btnClose = new TButton(chooseScreen.getRegion("btnClose.png"), chooseScreen);
            btnStart = new TButton(chooseScreen.getRegion("start.png"), chooseScreen);

            // Close is centred on the background's top-right corner; Start is centred
            // horizontally, 10 units above the bottom edge.
            btnClose.setPosition(bj.getWidth() - 11, bj.getHeight() - 7, Align.center);
            btnStart.setPosition(getWidth() * 0.5f - btnStart.getWidth() * 0.5f, 10);

            btnClose.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Close hides the popup and sends event 2 to the tutorial, which moves it from
                    // step 2 back to step 1.
                    removeDialog();
                    lvOne2Two(2);
                }
            });

            btnStart.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                           removeDialog();
                            // The level is marked as entered before the screen switch. From then
                            // on getBeInto is true, and findUnlockRegion no longer returns the
                            // unlock picture for this level.
                            currentTeam.setBeInto(true);
                            chooseScreen.changeScreen("game");

                }
            });

            addActor(btnClose);
            addActor(btnStart);
            addActor(lvGroup);

            // Three star slots at fixed spots, all at rotation 0; showDialog only toggles their
            // visibility.
            float[] starX = {140, 227, 315};
            float[] starY = {298, 298, 298};
            int[] r = {0, 0, 0};

            TImage starImage;
            for (int i = 0; i < 3; i++) {
                starImage = new TImage(chooseScreen.getTexture("bstar.png"));
                starImage.setPosition(starX[i], starY[i]);
                starImage.setRotation(r[i]);
                addActor(starImage);
                starList.add(starImage);
            }
        }

        /**
         * Fills the popup for the given level and grows it from scale 0 to 1 over 0.3 s with
         * swingOut. When that finishes, showActions reveals the unlock picture, if any, and then
         * the Start button.
         */
        public void showDialog(Team team) {
            showDialog = true;
            this.currentTeam = team;
            int currentID = team.id;
            int starNum = team.starNum;
            DeBug.Log(getClass(), "本次选择的关卡是：" + currentID + "   星星个数：" + starNum);
            MyUtils.findLabelchangeText(lvGroup, currentID + "", 1);
            setVisible(true);
            setScale(0);

            DataManager.getInstance().currentLV(currentID);
            // aImage is raised first and the dialog after it, so aImage ends up between the map
            // and the popup.
            aImage.toFront();
            toFront();
            aImage.setVisible(true);
            // The unlock pictures start fully transparent and Start starts at scale 0; showActions
            // brings them in after the popup has grown.
            unLock.setColor(1, 1, 1, 0);
            unLockMaterialImage.setColor(1, 1, 1, 0);
            btnStart.setScale(0);//按钮缩放为0
            // This call has side effects: the first time a level is opened it can raise a category
            // unlock counter (see findUnlockRegion).
            TextureRegion region = findUnlockRegion(team);

            DeBug.Log(getClass(), "解锁图片：" + region + "       是不是通过了本关：" + team.getPass() + "  本关等级：" + currentID);
            boolean vis = false;
            // A non-null region means findUnlockRegion found a matching row, so unLockString has
            // been set before it is read below.
            if (region != null && !team.getPass() && currentID!=1) {
                vis = true;
            }
            if (vis) {
                unLockMaterialImage.setDrawable(new TextureRegionDrawable(region));
                unLockMaterialImage.setSize(region.getRegionWidth(), region.getRegionHeight());
                unLock.setPosition(383, 102);
                unLockMaterialImage.setPosition(443 - unLockMaterialImage.getWidth() * 0.5f, 156 - unLockMaterialImage.getHeight() * 0.5f);
                addActor(unLock);
                addActor(unLockMaterialImage);
                // Two specific materials also set intro flags in DataManager when their unlock is
                // shown.
                if (unLockString.equals("onionSlices")) {
                    DataManager.getInstance().introHand1 = true;
                } else if (unLockString.equals("orange")) {
                    DataManager.getInstance().introHand2 = true;
                }
            } else {
                unLock.remove();
                unLockMaterialImage.remove();
            }
            // A stored time of 0 counts as no record: the "now" image is shown and the time and
            // gold labels are detached. Otherwise the formatted best time and the level's gold are
            // shown.
            int time = (int) DataManager.getInstance().getTime(currentID);
            int gold = DataManager.getInstance().getCurrentLvGold(currentID);
            if (time != 0) {
                addActor(highRecord);
                addActor(timeLable);
                addActor(goldLable);
                MyUtils.findLabelchangeText(timeLable, MyUtils.getTimeFormat(time), 1);
                MyUtils.findLabelchangeText(goldLable, gold + "", 1);
                noRecord.remove();
            } else {
                addActor(noRecord);
                highRecord.remove();
                timeLable.remove();
                goldLable.remove();
            }
            // Example: with starNum 2, slots 0 and 1 are visible and slot 2 is hidden; with 0,
            // none are shown.
            for (int i = 0; i < 3; i++) {
                starList.get(i).setVisible(i < starNum);
            }
            // vis is copied into a final local so the anonymous Runnable can read it.
            final boolean v = vis;
            addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    showActions(v);
                }
            })));
        }

        /**
         * Only hides the popup and aImage; the actors stay attached. isShowingDialog is cleared in
         * showActions, not here.
         */
        public void removeDialog() {
            showDialog = false;
            setVisible(false);
            aImage.setVisible(false);
        }

        /**
         * With an unlock to show, the lock picture and the material fade in over 0.3 s, and only
         * after the material's fade does Start pop in. Without one, Start pops in at once. The end
         * of Start's scale action clears isShowingDialog, which re-enables node taps.
         */
        private void showActions(boolean vis) {
            Action showAc = Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    isShowingDialog=false;
                }
            }));
            if (vis) {
                unLock.addAction(Actions.alpha(1, 0.3f));
                unLockMaterialImage.addAction(Actions.sequence(Actions.alpha(1, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        btnStart.addAction(showAc);
                    }
                })));
            } else {
                btnStart.addAction(showAc);
            }
        }

        //Constant.unLockMaterials  String[][]
        private TextureRegion findUnlockRegion(Team team) {
            boolean findUMaterial = false;
            TextureRegion region = null;
            int currentLv = team.id;
            if (currentLv != 1 && !team.getPass()) {
                String[][] ms = unLockMaterials;
                String m = "";
                // Each row holds a material name at [0] and a level number as text at [1]; the
                // first row whose level equals this one wins. For example, a row with "23" at [1]
                // matches level 23.
                for (String[] s : ms) {
                    int sLv = Integer.valueOf(s[1]);
                    if (currentLv == sLv) {
                        m = s[0];
                        DeBug.Log(getClass(), "解锁：等级：" + currentLv + "     物品：" + m);
                        unLockString = m;
                        findUMaterial = true;
                        break;
                    }
                }

                // beClick is stored per level, so this block runs at most once per level. Only the
                // first category that contains the name is raised, and only while its counter is
                // below that category's list size. For example, a counter of 3 with 5 entries
                // becomes 4; at 5 it stays at 5.
                if (!team.getBeClick()) {
                    if (isHumberger(m) && myGame.hamburgerUnLock < myGame.hamburgInfos.size()) {
                        myGame.hamburgerUnLock += 1;
                    } else if (isDrinks(m) && myGame.DrinksUnLock < myGame.drinksInfos.size()) {
                        myGame.DrinksUnLock += 1;
                    } else if (isDessets(m) && myGame.DessertUnLock < myGame.dessertInfos.size()) {
                        myGame.DessertUnLock += 1;
                    } else if (isSnacks(m) && myGame.SnackUnLock < myGame.snacksInfos.size()) {
                        myGame.SnackUnLock += 1;
                    }
                    // unLockM receives all four counters, whether or not one of them changed.
                    myGame.unLockM(myGame.hamburgerUnLock, myGame.DrinksUnLock, myGame.DessertUnLock, myGame.SnackUnLock);
                    team.setBeClick(true);
                }
                // The picture is offered only until the level has been entered once through Start.
                if (!team.getBeInto() && findUMaterial) {
                    region = chooseScreen.getRegion(m + "_show.png");
                    DeBug.Log(getClass(), "~~~~~~~~解锁物品：" + m + "_show");
                }
            }
            return region;
        }

        /**
         * Linear scan by exact name, returning true on the first match. The four category helpers
         * differ only in which list of myGame they scan.
         */
        private boolean isHumberger(String m) {
            boolean b = false;
            for (MaterialsInfo info : myGame.hamburgInfos) {
                if (info.getName().equals(m)) {
                    b = true;
                    break;
                }
            }
            return b;
        }

        private boolean isDrinks(String m) {
            boolean b = false;
            for (MaterialsInfo info : myGame.drinksInfos) {
                if (info.getName().equals(m)) {
                    b = true;
                    break;
                }
            }
            return b;
        }

        private boolean isDessets(String m) {
            boolean b = false;
            for (MaterialsInfo info : myGame.dessertInfos) {
                if (info.getName().equals(m)) {
                    b = true;
                    break;
                }
            }
            return b;
        }

        private boolean isSnacks(String m) {
            boolean b = false;
            for (MaterialsInfo info : myGame.snacksInfos) {
                if (info.getName().equals(m)) {
                    b = true;
                    break;
                }
            }
            return b;
        }
    }

    /**
     * One level node on the map, 99 by 63 units. It holds the level id and page index, caches
     * whether the level is unlocked, and mirrors the passed, entered and clicked flags kept in
     * DataManager.
     */
    private class Team extends Group {
        int id;
        int page;
        private boolean unLock;

        private boolean pass;
        private boolean into;//进入
        private boolean beClick;
        private Image image;
        private int starNum;

        public Team(int id, int page) {
            setSize(99, 63);
            this.id = id;
            this.page = page;
            // The star count is cached here and refreshed only by changeStar; draw uses the cached
            // value.
            starNum = DataManager.getInstance().getStarNum(id);

            MyUtils.setOriginCenter(this);

            ImageFont font = new ImageFont(new TextureRegion(chooseScreen.getRealTexture("guan.png")), 10, 0.8f);
            font.setText(id + "");
            // The level number is rendered from the guan.png glyph strip and centred horizontally
            // on x = 22 within the icon group.
            font.setPosition(22 - font.getWidth() / 2f, 12);

            // A level is unlocked when its id is at most the stored max level; this picks the
            // pointk or pointg icon.
            unLock = isUnLock(id);
            final Group group = new Group();

            image = new TImage(unLock ? pointk : pointg);
            group.addActor(image);
            group.addActor(font);
            group.setSize(image.getWidth(), image.getHeight());

            MyUtils.setOriginCenter(group);
            addActor(group);
            // Only this inner group pulses on tap, so the stars drawn directly by the node in draw
            // stay still.
            group.setPosition(19.5f, 20.5f);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DeBug.Log(getClass(), "这个Team的ID是：" + Team.this.id + "所在页数：" + Team.this.page + "坐标X：" + Team.this.getX() + "坐标Y：" + Team.this.getY());
                    DeBug.Log(getClass(), "头像所在位置ID：" + headGroup.getName());
                    // Locked nodes ignore taps. The guard is set before the pulse, so taps during
                    // the 0.25 s pulse and while the popup grows are ignored too.
                    if (unLock && !isShowingDialog) {
                            isShowingDialog=true;
                            SoundManager.playSound(0);
                            LogHelper.log("点击按钮...");
                            group.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.pow5Out), Actions.scaleTo(1, 1, 0.05f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.showDialog(Team.this);
                                }
                            })));
                            // Tutorial event 1 is sent right away, not after the pulse.
                            lvOne2Two(1);
                    }
                }
            });
        }

        private boolean isUnLock(int id) {
            return id <= DataManager.getInstance().getMaxLv();
        }

        /**
         * unLock(true) saves the level through lvPlus and swaps the icon to pointk. unLock(false)
         * only clears the cached flag and leaves the icon as it is.
         */
        void unLock(boolean un) {
            unLock = un;
            if (un) {
                DeBug.Log(getClass(), "解锁最大关卡：" + id);
                DataManager.getInstance().lvPlus(id);
                image.setDrawable(new TextureRegionDrawable(pointk));
            }
        }

        void setBeInto(boolean b) {
            into = b;
            if (b)
                DataManager.getInstance().teamInto(id);
        }

        /**
         * Like getBeClick and getPass, this rereads the saved flag on every call and caches it in
         * the field.
         */
        boolean getBeInto() {
            into = DataManager.getInstance().getTeamInto(id);
            return into;
        }

        void setBeClick(boolean b) {
            beClick = b;
            if (b)
                DataManager.getInstance().teamBeClick(id);
        }

        boolean getBeClick() {
            beClick = DataManager.getInstance().getTeambeClick(id);
            DeBug.Log(getClass(), "本关点击::" + beClick);
            return beClick;
        }

        /**
         * Only true is written to DataManager; passing false just updates the cached field.
         */
        void passAndRefreshStar(boolean b) {
            pass = b;
            if (b) {
                DataManager.getInstance().teamPass(id);
            }
        }

        void changeStar() {
            starNum = DataManager.getInstance().getStarNum(id);
        }

        boolean unLock() {
            return unLock;
        }

        boolean getPass() {
            pass = DataManager.getInstance().getTeamPass(id);
            return pass;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Each unlocked team draws its earned stars bright and the rest dim. Position.star
            // entries are {y, x-from-right}: x = 63 - entry[1].
            if (unLock) {
                // Example: entry {5, 54} draws a star at (getX() + 9, getY() + 5). Stars are drawn
                // before the children, so the icon group covers any overlap; locked nodes draw no
                // stars.
                for (int i = 0; i < Position.star.length; i++) {
                    batch.draw(i < starNum ? star : stard, getX() + 63 - Position.star[i][1], getY() + Position.star[i][0]);
                }
            }
            super.draw(batch, parentAlpha);
        }

        public int getId() {
            return id;
        }

        int getPage() {
            return page;
        }
    }

    /**
     * Builds the map, clouds, head marker, scroll pane, dialog and back button. It then syncs the
     * current level with saved progress and schedules the first scroll.
     */
    public LevelGroup(final LevelScreen chooseScreen) {
        long current = System.currentTimeMillis();
        this.chooseScreen = chooseScreen;
        myGame = MakeHanbao.getInstance();
        guide = myGame.guide;

        pointk = this.chooseScreen.getRegion("pointsk.png");
        pointg = this.chooseScreen.getRegion("pointsg.png");
        stard = this.chooseScreen.getRegion("stard.png");
        star = this.chooseScreen.getRegion("star.png");
        yunRegion = chooseScreen.getRegion("yun.png");

        mapGroup = new Group();
        int mapLv = 0;//地图选择 0,1
        // Even pages use map0 and the position0 table, odd pages map1 and position1. toBack keeps
        // each background behind nodes already added to mapGroup.
        for (int i = 0; i < maxMapPages; i++) {
            mapLv = i % 2;
            Image image = new TImage(chooseScreen.getRealTexture("map" + mapLv + ".jpg"));
            image.setPosition(i * 854, 0);
            mapGroup.addActor(image);
            image.toBack();
            float[][] pos = null;
            switch (mapLv) {
                case 0:
                    pos = Position.position0;
                    break;
                case 1:
                    pos = Position.position1;
                    break;
                default:
                    break;
            }
            creatMapTeam(mapGroup, i, pos);
        }
        // Clouds are created after every page's nodes and sent to the front, so they sit above all
        // nodes.
        for (int i = 0; i < maxMapPages; i++) {
            creatCloud(mapGroup, i);
        }

        //清除云
        ArrayList<Image> list = new ArrayList<>();
        // Any page holding at least one unlocked level loses all its clouds. They are collected in
        // list and removed from yunArrayList after the loops, so the list is not changed while it
        // is being indexed and no cloud is handled twice.
        for (int i = 0; i < teams.size(); i++) {
            final Team team = teams.get(i);
            int lv = team.getPage();
            for (int k= 0; k <yunArrayList.size(); k++) {
                final TImage y= yunArrayList.get(k);
                int id = Integer.valueOf(y.getName());
                if (team.unLock() && lv == id) {
                    if (!list.contains(y)) {
                        y.remove();
                        list.add(y);
                    }
                }
            }

        }
        for (Image image : list) {
            yunArrayList.remove(image);
        }
        list.clear();

        mapGroup.setSize(854 * maxMapPages, 480);
        currentTeamID = DataManager.getInstance().getMaxLv();
        // Startup catch-up: if the stored max level already has stars and is below 80, the next
        // level is unlocked now. For example, max 5 with 2 stars makes level 6 current;
        // t.unLock(true) also calls lvPlus for the same id.
        if (currentTeamID < 80 && DataManager.getInstance().getStarNum(currentTeamID) != 0) {
            DeBug.Log(getClass(), "补丁0 0000000000000");
            Team t = findTeam(++currentTeamID);
            DataManager.getInstance().lvPlus(currentTeamID);
            t.unLock(true);
            // The clouds were cleared above, before this level was unlocked, so its page is
            // cleared here.
            for (int k = yunArrayList.size() - 1; k >= 0; k--) {
                // The loop runs backwards so that removing by index does not skip the next cloud.
                if (Integer.valueOf(yunArrayList.get(k).getName()) == t.getPage()) yunArrayList.remove(k).remove();
            }
        }

        final Team currentTeam = findTeam(currentTeamID);
        // The marker sits 15 units right of and 60 above its node, and bobs 5 units down and back,
        // 0.7 s each way, forever.
        float x = currentTeam.getX() + 15;
        float y = currentTeam.getY() + 60;

        headGroup = new Group();
        // The marker's name holds the id of the level it marks; here it is only read for logging.
        headGroup.setName(currentTeam.getId() + "");
        Image hi = new TImage(this.chooseScreen.getRegion("headportraitk.png"));
        headGroup.setSize(hi.getWidth(), hi.getHeight());

        userHead = new TImage(this.chooseScreen.getRegion("headportrait.png"));
        userHead.setName("default");
        DeBug.Log(getClass(), "头像是默认头像");
        userHead.setPosition(5, 16);
        headGroup.addActor(userHead);
        headGroup.addActor(hi);

        headGroup.setPosition(x, y);
        mapGroup.addActor(headGroup);
        headGroup.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.moveTo(x, y - 5, 0.7f), Actions.moveTo(x, y, 0.7f))));

        // A screen-sized viewport onto the 6832-wide map; with overscroll off, dragging stops at
        // the map's edges.
        mapScrollPane = new ScrollPane(mapGroup);
        mapScrollPane.setSize(Settings.WIDTH, Settings.HEIGHT);
        mapScrollPane.setPosition(0, 0);
        mapScrollPane.setOverscroll(false, false);
        addActor(mapScrollPane);
        // aImage comes from chooseScreen and is layered above the scroll pane and below the
        // dialog; it stays hidden until a dialog opens.
        aImage = chooseScreen.getZhezhao();
        aImage.setVisible(false);
        addActor(aImage);
        dialog = new LevelDialog();
        addActor(dialog);
        dialog.setVisible(false);
        // Centred at (427, 240), half of the 854 by 480 page.
        dialog.setPosition(427, 240, Align.center);

        anim = new Anim();

        DeBug.Log(getClass(), "地图初始化时间：" + (System.currentTimeMillis() - current));

        TButton button = new TButton(chooseScreen.getRegion("back.png"), chooseScreen);
        button.setPosition(10, 10);
        addActor(button);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                chooseScreen.changeScreen("menu");
                // Back leaves for the menu and sends tutorial event 1.
                lvOne2Two(1);
            }
        });
        if (DataManager.getInstance().getGuide()) {
            this.guide.init();
            LogHelper.log("this.guide.init()");
        }
        // The first scroll to the stored max level runs from an action 0.2 s later instead of
        // directly in the constructor.
        this.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                moveMap(findTeam(DataManager.getInstance().getMaxLv()));
            }
        })));

    }

    /**
     * Shows tutorial step 0 only when the tutorial is enabled and step 0 is not yet recorded. The
     * guide covers the whole screen, accepts touches and is placed in front of the map and dialog.
     */
    public void startGame(){
        //从第0步开始引导
        if (DataManager.getInstance().getGuide() && !DataManager.getInstance().getHaveGuide(0)) {
            this.guide.setSize(Settings.WIDTH, Settings.HEIGHT);
            this.guide.setTouchable(Touchable.enabled);
            addActor(this.guide);
            this.guide.toFront();
            this.guide.guide(0);
            LogHelper.log("显示guide.....");
        }

    }
    //滚动地图到关卡位置
    private void moveMap(final Team nextTeam){
        float x=nextTeam.getX();
        DeBug.Log(getClass(),"最大等级位置：："+x+"      8个屏幕："+ 854 * maxMapPages);
        if(nextTeam.getId()>=12 && x<854*maxMapPages){
            DeBug.Log(getClass(), "当前位置：" + mapScrollPane.getScaleX() + "   移动到的位置：" + (854 * maxMapPages - x));
            mapScrollPane.setScrollX(x-256-328);
        }
    }
    //过关移动
    public void lvUp() {
        DeBug.Log(getClass(), "升级-0------------------下一级别："+currentTeamID);
        if (!unlockMap()) {
            currentTeamID += 1;
            // Going past 80 keeps 80 and skips the head move.
            if(currentTeamID>80){
                currentTeamID=80;
                return;
            }

            DeBug.Log(getClass(), "  当前关卡ID等级：" + currentTeamID);
            moveHead(currentTeamID);
        }
    }

    /**
     * Gives a page's nodes consecutive ids starting at teamNum + 1, at page * 854 plus the table
     * offset. With 11 entries per table, page 0 holds 1-11, page 1 holds 12-22, and page 7 holds
     * only 78-80 because ids above 80 stop the loop.
     */
    private void creatMapTeam(Group mapGroup, int page, float[][] position) {
        int num = position.length;
        for (int i = 0; i < num; i++) {
            int currentlv = teamNum + i + 1;
            if (currentlv > 80) return;
            Team team = new Team(currentlv, page);
            team.setPosition(page * 854 + position[i][0], position[i][1]);
            mapGroup.addActor(team);
            teams.add(team);
        }
        teamNum += num;

    }

    //创建云
    private void creatCloud(Group mapGroup, int page) {
        for (int i = 0; i < 20; i++) {
            TImage yun = new TImage(yunRegion);
            yun.setName(page + "");

            int scal = MathUtils.random(3, 5);
            yun.setWidth(scal * yunRegion.getRegionWidth());
            yun.setHeight(scal * yunRegion.getRegionHeight());

            float startx = -yun.getWidth() * 0.1f;
            float maxX = 854 - yun.getWidth() * 0.6f;

            float x = MathUtils.random(startx + page * 854, maxX + page * 854);
            float y = MathUtils.random(-yun.getHeight() * 0.6f, 480 - yun.getHeight() * 0.5f);
            yun.setPosition(x, y);
            mapGroup.addActor(yun);
            yun.toFront();
            // Clouds take no touches, so taps reach the nodes underneath.
            yun.setTouchable(Touchable.disabled);

            yunArrayList.add(yun);
        }
    }

   //移除云
    public boolean unlockMap() {
        moveHead=false;
        boolean vis=false;
        Team nextTeam=  findTeam(DataManager.getInstance().getMaxLv()+1);
        if(nextTeam==null) return  true;
        ArrayList<Image> list = new ArrayList<>();
        int lv=nextTeam.getPage();
        for (int i = 0; i < yunArrayList.size(); i++) {
            final  TImage y = yunArrayList.get(i);
            int id = Integer.valueOf(y.getName());
            if (lv == id && !list.contains(y)) {
                vis=true;
                if(nextTeam.getId()>=12 && nextTeam.getX()<854*maxMapPages){
                    DeBug.Log(getClass(), "当前位置：" + mapScrollPane.getScaleX() + "   移动到的位置：" + (854 * maxMapPages - nextTeam.getX()));
                    mapScrollPane.setScrollX(nextTeam.getX()-256-328);
                }
                // Clouds whose y is below 240 fly down to -300 and the rest fly up to 500 over 0.5
                // s. Each removes itself, and the moveHead flag lets only the first one to finish
                // call moveHead.
                y.addAction(Actions.sequence(Actions.moveTo(y.getX(), y.getY() < 240 ? -300 : 500, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                             y.remove();
                        if(!moveHead){
                            moveHead=true;
                            currentTeamID+=1;
                            DeBug.Log(getClass(), "  先解锁云--当前关卡ID等级：" + currentTeamID);
                            moveHead(currentTeamID);
                        }
                    }
                })));
                // Collected here and dropped from yunArrayList after the loop, while their exit
                // actions are still running.
                list.add(y);
            }
        }
        for (Image image : list) {
            yunArrayList.remove(image);
        }
        list.clear();
        return vis;
    }

    private Team findTeam(int id) {
        for (Team team : teams) {
            if (team.getId() == id) return team;
        }
        return null;
    }

    /**
     * Marks level id - 1 as passed and refreshes its stars, then slides the marker over 0.4 s to
     * 15 units right of and 50 above node id, scrolling the map at the same time. On arrival the
     * node is unlocked, the bob restarts and the effect plays just below the marker. Example: id 6
     * passes level 5 and moves to level 6.
     */
    private void moveHead(int id) {
        Team team = findTeam(id - 1);
        if (team != null) {
            team.passAndRefreshStar(true);
            team.changeStar();//更新上关星级
        }
        final Team nextTeam = findTeam(id);
        if (nextTeam != null) {
            final float x1 = nextTeam.getX() + 15;
            final float y1 = nextTeam.getY() + 50;
            headGroup.setName(nextTeam.id + "");
            final Action ac = Actions.moveTo(x1, y1, 0.4f);
            headGroup.addAction(Actions.sequence(Actions.parallel(Actions.run(new Runnable() {
                @Override
                public void run() {
                    moveMap(nextTeam);
                }
            }), ac), Actions.run(new Runnable() {
                @Override
                public void run() {
                    nextTeam.unLock(true);
                    headGroup.setPosition(x1, y1);
                    // Drops the old endless bob before adding the new one; otherwise the two
                    // moveTo loops would both run on the marker.
                    headGroup.clearActions();
                    headGroup.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.moveTo(x1, y1 + 5, 0.7f), Actions.moveTo(x1, y1, 0.7f))));
                    mapGroup.addActor(anim);
                    // The effect sits one step below the marker in draw order. When it finishes,
                    // Anim opens the dialog for currentTeamID, so reaching a level opens its
                    // popup.
                    anim.setZIndex(headGroup.getZIndex() - 1);
                    anim.setPosition(x1 + 22, y1 - 5);
                    anim.play();
                }
            })));
        }
    }

    /**
     * Rereads each node's star count from DataManager; the nodes draw the new counts on the next
     * frame.
     */
    public void changeGoldNum() {
        for (Team t : teams) {
            t.changeStar();
        }
    }

    //推进新手引导步骤
    private void lvOne2Two(int eventId) {
        if(guide==null) return;
        switch (eventId) {
            case 1:
                if (guide != null && guide.steps == 1) {
                    guide.guide(2);
                }
                break;
            case 2:
                if (guide != null && guide.steps ==2) {
                    guide.guide(1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Page-local node coordinates: position0 for even pages and position1 for odd pages, 11
     * entries each. star holds the three star offsets used by Team.draw.
     */
    private static class Position {
        static float[][] position0 = {
                {-2, 217},
                {94, 276},
                {253, 246},
                {284, 142},
                {448, 131},
                {565, 200},
                {456, 341},
                {693, 353},
                {875, 240},
                {757, 161},
                {789, 76},
        };

        static float[][] position1 = {
                {170, 114},
                {291, 191},
                {117, 304},
                {237, 374},
                {361, 305},
                {492, 230},
                {412, 170},
                {515, 123},
                {666, 205},
                {569, 269},
                {656, 315},
        };

        static float[][] star = {
                {5, 54},
                {0, 33},
                {7, 11}

        };
    }

    /**
     * One-shot effect of 4 frames at 0.1 s each, 0.4 s in all, drawn centred on the actor's
     * position.
     */
    private class Anim extends Group {
        Animation<TextureRegion> animation = initAnim(4, "effects");
        boolean play = false;

        float stateTime;

        void play() {
            play = true;
            stateTime = 0;
            DeBug.Log(getClass(), "播放动画特效");
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (play) {
                // Time advances only inside draw, so the effect progresses only while it is
                // attached and drawn.
                stateTime += Gdx.graphics.getDeltaTime();
                TextureRegion f = animation.getKeyFrame(stateTime, false);

                setSize(f.getRegionWidth(), f.getRegionHeight());
                // On the finishing frame it opens the dialog, stops and detaches itself; that last
                // frame is still drawn once. moveHead adds it back to the map the next time.
                if (animation.isAnimationFinished(stateTime)) {
                    dialog.showDialog(findTeam(currentTeamID));
                    play = false;
                    remove();
                }
                batch.draw(f, getX() - getWidth() * 0.5f, getY() - getHeight() * 0.5f);
            }
        }

        /**
         * Loads the textures name + index + ".png", for example effects0.png to effects3.png for
         * the 4 frames.
         */
        private Animation<TextureRegion> initAnim(int num, String name) {
            TextureRegion[] regions = new TextureRegion[num];
            for (int i = 0; i < regions.length; i++) {
                regions[i] = new TextureRegion(chooseScreen.getTexture(name + i + ".png"));
            }
            return new Animation<TextureRegion>(0.1f, regions);
        }
    }
}
