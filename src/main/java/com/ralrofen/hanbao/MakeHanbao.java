/*
 * Game entry point that sets up the shared game state. It reads the material config into four
 * category lists and keeps per-category unlock counts that are loaded from or saved to
 * preferences. It shows a loading screen whose bar follows the asset manager, and it creates
 * screens by name. The start menu screen holds back its assign step until the common assets finish
 * loading. The game mode decides whether saved unlock counts or a fixed set are used.
 */
package com.ralrofen.hanbao;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.groups.Guide;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.screens.LevelScreen;
import com.ralrofen.hanbao.screens.MenuScreen;
import com.ralrofen.hanbao.utils.CommonAssets;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.T;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.ProgressActor;

import java.util.ArrayList;
import java.util.List;

public class MakeHanbao extends TGame {

    /**
     * Set in create(), so getInstance() returns null until create has run.
     */
    private static MakeHanbao instance;

    public LevelScreen chooseScreen;

    public GameScreen gameScreen;

    ProgressActor progressActor;
    private Texture loadingTrack, loadingFill;

    public Guide guide;

    public boolean click=true;
    /** 汉堡信息 **/
    public List<MaterialsInfo> hamburgInfos=new ArrayList<MaterialsInfo>();
    /** 快小吃信息 **/
    public List<MaterialsInfo> snacksInfos=new ArrayList<MaterialsInfo>();
    /** 甜品信息 **/
    public List<MaterialsInfo> dessertInfos=new ArrayList<MaterialsInfo>();
    /** 饮料信息 **/
    public List<MaterialsInfo> drinksInfos=new ArrayList<MaterialsInfo>();
    /**
     * 加载资源器
     */
    public static CommonAssets commonAssets;

    public boolean noClick=true;
    public boolean scale=true;

    /**
     * Each distinct material type code, in the order it first appears in the config, filled by
     * classification().
     */
    public List<Integer> typesList=new ArrayList<>();
    /* 游戏模式：闯关模式  挑战模式  无尽模式  默认选择闯关模式
        0---闯关模式
        1----挑战模式
        2---无尽模式
    */
    private int gameModel;

    /**
     * How many items of each category are available. The burger count starts at 4, and
     * getUnLockData() never lets it drop below 4.
     */
    public int DessertUnLock=0;
    public int DrinksUnLock=0;
    public int hamburgerUnLock=4;
    public int SnackUnLock=0;

    public MakeHanbao(ICrossPlatformHandler handler) {
        super(handler);
        // commonAssets is static, so each new instance replaces the loader shared by the screens.
        commonAssets=new CommonAssets();
    }

    public void  classification(){
        // Entries are appended and the lists are never cleared, so each further call adds every
        // entry again.
        List<MaterialsInfo> infos= MyUtils.Json("config/config.json");


        for (MaterialsInfo info:infos) {
            LogHelper.log(getClass().getName()+" ID:"+info.getID()+" name:"+info.getName()+"   type:"+info.getType()+"   price:"+info.getPrice());

            // The contains check keeps each type code once.
            if(!typesList.contains(info.getType())){
                typesList.add(info.getType());
            }


            // Codes 0, 1 and 2 map to burgers, drinks and desserts; every other code, such as 3 or
            // 7, goes to snacks.
            switch (info.getType()){
                case 0:
                    hamburgInfos.add(info);
                    break;
                case 1:
                    drinksInfos.add(info);
                    break;
                case 2:
                    dessertInfos.add(info);
                    break;
                 default:
                     snacksInfos.add(info);
                     break;
            }
        }
        for (MaterialsInfo info:hamburgInfos) {
            LogHelper.log(getClass().getName()+" 汉堡的：ID:"+info.getID()+" name:"+info.getName()+"   type:"+info.getType()+"   price:"+info.getPrice());

        }

        LogHelper.log(getClass().getName()+" 总共有多少个类型");
        for (Integer type:typesList) {
            LogHelper.log(getClass().getName()+" 类型"+type);

        }
    }

    @Override
    public void create() {
        super.create();
        // The instance is published before classification and mode setup, so code reached from
        // them can already use getInstance().
        instance = this;
        classification();

        // Mode 0 loads the saved unlock counts from prefs at startup.
        setGameModel(0);

        // The guide object exists only when DataManager reports that the guide is enabled;
        // otherwise guide stays null.
        if(DataManager.getInstance().getGuide()){
            guide=new Guide();
        }

    }

    @Override
    protected void createLoadingScreen() {
        // A full design-size group with a background and a progress bar centred at half width and
        // half height.
        loadingScreen = new Group();
        loadingScreen.setSize(Settings.WIDTH, Settings.HEIGHT);
        TImage bg =TImage.loadInerImg("loading/loading.jpg").size(Settings.WIDTH,Settings.HEIGHT);
        loadingScreen.addActor(bg);
        loadingTrack = getInerTexture("loading/loading1.png");
        loadingFill = getInerTexture("loading/loading2.png");
        progressActor = new ProgressActor(loadingTrack,loadingFill,null);
        T.at(progressActor).pos(Settings.WIDTH/2,Settings.HEIGHT/2,Align.center).addTo(loadingScreen);
    }

    //取进度条百分比
    @Override
    public void render() {
        super.render();
        // The bar updates only while it is attached to a parent. Progress 0.456 becomes 45.6, then
        // (int) truncates it to 45.
        if(progressActor!=null&&progressActor.hasParent()){
            progressActor.setValue((int)( assetManager.getProgress() * 100f));
        }
    }

    private Texture getInerTexture(String name){
        // Each call makes a new texture with linear filtering for smooth scaling; dispose()
        // releases the two created here.
        Texture texture = new Texture(name);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    @Override
    public void createScreen(String name) {
        // An unrecognised name adds nothing. The choose and game screens are also kept in fields
        // for direct access.
        switch (name){
            case "menu":
                screens.put(name,new MenuScreen(this,name));
                break;
            case "choose":
                chooseScreen=new LevelScreen(this, name);
                screens.put(name,chooseScreen);
                break;
           case "game":
                gameScreen=new GameScreen(this, name);
                screens.put(name,gameScreen);
                break;
        }

    }

    @Override
    protected void setStartScreen() {
        // Replaces the plain menu with one that starts loading the common assets on init and
        // defers its assign step until they are ready.
        MenuScreen menuScreen = new MenuScreen(this, "menu") {
            @Override
            public void init(TGame game, String name) {
                super.init(game, name);
                // The flag is reset before load() so render() polls the asset manager again each
                // time this screen is initialised.
                commonAssets.isLoadingFinish = false;
                commonAssets.load();
            }

            @Override
            public void assign() {
                // An assign before loading finishes is skipped; render() performs it later once
                // the assets are done.
                if (commonAssets.isLoadingFinish) {
                    super.assign();

                }
            }

            @Override
            public void render(float delta) {
                super.render(delta);
                // Short-circuiting stops update() from being called once the flag is set. The
                // first true result assigns only if the base loading has also finished, then marks
                // loading complete.
                if (!commonAssets.isLoadingFinish && commonAssets.assetManager.update()) {
                    if (TGame.isLoadingFinish) {
                        super.assign();
                    }
                    commonAssets.isLoadingFinish=true;
                }
            }
        };
        screens.put(menuScreen.name, menuScreen);
        // Shows the menu screen just registered under its own name.
        super.setScreen(screens.get("menu"));
    }


    public static MakeHanbao getInstance() {
        return instance;
    }

    public void setGameModel(int gameModel) {
        LogHelper.log(getClass().getName()+" 游戏模式---------"+gameModel);
        // Any nonzero mode gets the fixed unlock set: for example, setGameModel(1) gives 4
        // burgers, 1 drink, 0 desserts and 0 snacks. Mode 0 restores the saved counts.
        if(gameModel!=0){
            UnlockAllTemp();
        }else {
            getUnLockData();
        }

        this.gameModel = gameModel;
    }

    public int getGameModel() {
        return gameModel;
    }

    /**
     * 获取解锁表数据
     */
    public void getUnLockData(){
        // The snack count is read under the "otherUnLock" key, the same key that unLockM and DeBug
        // write.
        hamburgerUnLock=prefs.loadIntSharedPreference("hamburgerUnLock");
        DrinksUnLock=prefs.loadIntSharedPreference("DrinksUnLock");
        DessertUnLock=prefs.loadIntSharedPreference("DessertUnLock");
        SnackUnLock=prefs.loadIntSharedPreference("otherUnLock");
        // For example, a stored 2 is raised to 4, keeping the starting burger set.
        if(hamburgerUnLock<4){
            hamburgerUnLock=4;
        }

    }

    /**
     * 所有的元素全部用于挑战模式
     */
    public void UnlockAllTemp(){
        // Only the fields change; prefs are left alone, so saved progress comes back on the next
        // setGameModel(0).
        hamburgerUnLock=4;
        DrinksUnLock=1;
        DessertUnLock=0;
        SnackUnLock=0;
        LogHelper.log(getClass().getName()+"进去------------------挑战模式");
    }

    /**
     * 调试
     */
    private void DeBug(){
        hamburgerUnLock=10;
        DrinksUnLock=4;
        DessertUnLock=3;
        SnackUnLock=3;
        // The raised counts are written under the same keys getUnLockData() reads, and the level
        // is advanced by 80.
        prefs.saveSharedPreferences("hamburgerUnLock",hamburgerUnLock);
        prefs.saveSharedPreferences("DrinksUnLock",DrinksUnLock);
        prefs.saveSharedPreferences("DessertUnLock",DessertUnLock);
        prefs.saveSharedPreferences("otherUnLock",SnackUnLock);
        DataManager.getInstance().lvPlus(80);
    }

    /**
     * 解锁新的配料 每一类型的新的元素
     */
    public void unLockM(int hamburgerNum,int drinksNum,int dessertNum,int otherNum){
        hamburgerUnLock=hamburgerNum;
        DrinksUnLock=drinksNum;
        DessertUnLock=dessertNum;
        SnackUnLock=otherNum;
        DeBug.Log(getClass(),"现在开始解锁解锁物品数："+"汉堡："+hamburgerNum+"   饮料："+drinksNum+"    甜品："+dessertNum+"   小吃："+otherNum);
        //解锁的物品数
        prefs.saveSharedPreferences("hamburgerUnLock",hamburgerNum);
        prefs.saveSharedPreferences("DrinksUnLock",drinksNum);
        prefs.saveSharedPreferences("DessertUnLock",dessertNum);
        prefs.saveSharedPreferences("otherUnLock",otherNum);

    }

    public boolean getSound() {
        // Delegates to DataManager rather than to the Settings preference helpers.
        return DataManager.getInstance().getSound();
    }

    public boolean getMusic() {
        return DataManager.getInstance().getMusic();
    }

    @Override
    public void dispose() {
        super.dispose();
        SoundManager.dispose();
        // Both textures are created in createLoadingScreen(), so this expects that method to have
        // run.
        loadingTrack.dispose();
        loadingFill.dispose();
    }
}
