/*
 * Holds the game's fixed data: category and mode ids, day thresholds, tutorial text, per-day
 * customer tables, prop coordinates, and name lists for ingredients, sounds and music.
 * NpcWaitTime, npcNum and showNpcNum rows each start with an inclusive from-to day range, and in
 * each table the ranges run without gaps from day 1 to day 80. For example, day 18 falls in
 * npcNum's {17, 20, 15} row and in showNpcNum's {13, 80, 3} row. In NpcWaitTime the third value of
 * a row never exceeds the fourth, and npcNum's last column rises with every row, from 3 to 46.
 */
package com.ralrofen.hanbao.utils;

public interface Constant {
	/** 代表一个不存在的值 */
	public final static int NONE = 1000;
	/**
	 * Category ids run from 0 to 3, and NONE, at 1000, lies well outside that range.
	 */
	public static final int Hamburger = 0;
	public static final int Drinks = 1;
	public static final int Dessert = 2;
	public static final int Snacks = 3;
	
	
	public final static String show_total = "total";
	public final static String show_customer = "customer";
	public final static String show_jobTitle = "jobTitle";
	//游戏模式
	public final static int NormalMode = 0;
	public final static int EndlessMode = 1;
	public final static int ChallengeMode = 2;
	//解锁者各种模式需要的天数
	public final static int unLockEndless = 20 ;
	/**
	 * Challenge mode needs 30 days, ten more than the 20 that endless mode needs.
	 */
	public final static int unLockChallenge = 30 ;
	
	final static String GUIDE_STRING[] =
		{ "欢迎加入我们!你当前的职位是一个洗碗工，但\n是我们相信你很快就会成长起来，得到晋升的。",
				"首先，我来带你熟悉一下周围的环境。",
				"当前的收入", "服务的顾客数量", "工作时间",
				"食材", "垃圾桶",
				"现在顾客来了! 开始给顾客做一个汉堡吧。",
				"不，这不是我们顾客想要的！ ", "记住顾客想要什么，现在你再试一下！"
	};
	//NPC来的时间
	public final static int NpcWaitTime[][] = {
		{1, 5, 30, 45},
		{6, 6, 20, 25},
		{7, 10, 30, 35},
		{11, 11, 15, 20 },
		{12, 16, 30, 30},
		{17, 21, 25, 30},
		{22, 22, 15, 20},
		{23, 25, 28, 30},
		{26, 28, 25, 25},
		{29, 32, 35, 40},
		{33, 34, 35, 35},
		{35, 40, 35, 45},
		{41, 43, 38, 38},
		{44, 48, 32, 45},
		{49, 50, 36, 36},
		{51, 55, 42, 42},
		{56, 57, 41, 41},
		{58, 63, 40, 40},
		{64, 64, 38, 38},
		{65, 70, 39, 39},
		{71, 71, 35, 35},
		{72, 75, 38, 38},
		{76, 76, 34, 34},
		{77, 79, 37, 37},
		{80, 80, 30, 30},
	};
	
	//唯一存在的部件
	public final static String[] mTheOnlyPart = {"hamburgTop", "hamburgBottom"};
	//人物心情
	public static final String mood[] =  {"appearance", "normal", "happy", "unhappy",
		"angry", "normal", "appearance" };
		/** 天数-人物范围 **/
		final static int[][] npcNum = {
			{1, 1, 3},
			{2, 2, 6},
			{3, 5, 7},
			{6, 7, 8 },
			{8, 9, 9},
			{10, 11, 10},
			{12, 13, 12},
			{14, 16, 14},
			{17, 20, 15},
			{21, 24, 17},
			{25, 28, 18},
			{29, 33, 19},
			{34, 36, 20},
			{37, 40, 23},
			{41, 45, 26},
			{46, 50, 30},
			{51, 55, 33},
			{56, 60, 35},
			{61, 65, 37},
			{66, 70, 40},
			{71, 75, 42},
			{76, 80, 46},
		};
		/**
		 * Positions are stored as {x, y} float pairs, except the int arrays and the single trayX
		 * and trayY. All of these fields are public static, and every one except CustomerPosition
		 * is non-final, so code anywhere can reassign them.
		 */
		public static  class Position{
			//起始的位置
			public static float[] DiscStartPosition ={405,-2};
			/**
			 * There are four end points, one for each BurgerScale entry; the last two sit higher,
			 * at y 183 and 185, and take scale 0.9.
			 */
			public static float[][] DiscEndPositionCenter={{492,129},
															{584,129},
															{484,183},
															{571,185}};
			public static float[] BurgerScale = {1, 1, 0.9f, 0.9f};
			/**
			 * The top and bottom pieces start at the same x, 532, with the top 9 units higher.
			 */
			public static float[] BurgerTopStartPosition ={532,10};
			public static float[] BurgerBottomStartPosition ={532,1};
			/**
			 * Each pan row sits up and to the left of the row before it, and BeefScale shrinks by
			 * 0.04 per row, from 1 down to 0.88.
			 */
			public static float[][] BeefPanPosition = {	{790, 80},
															{761, 126},
															{730, 171},
															{701, 213}};
			public static float[] BeefScale = {1f, 0.96f, 0.92f, 0.88f};
			public static float[] CheeseStartPosition = {615,199};
			public static float[] LettuceStartPosition = {681,81};
			public static float[] TomatoStartPosition = {647,141};
			
			public static float[] PieStartPosition = {439,225};
			public static float[] CakeStartPosition = {537,232};
			public static float[] JuiceStartPosition = {172,103};
			public static float[] CoffeeStartPosition = {261,118};
			/**
			 * The three chip slots climb about 50 per row, while the three coke slots below step
			 * by 35 in x and 28 in y.
			 */
			public static float[][] ChipsStartPosition = {
				{352, 108},
				{357, 158},
				{366, 209},
			};
			public static float[] IceStartPosition = {29,15};
			public static float[][] CokeStartPosition = {
				{42, 131},
				{77, 159},
				{112, 187}
			};
			public static float MoveSpeed = 1500;
			public static int[] HamburgPosition = {244, 278};
			/**
			 * The first of the three NPC points is at x -15, past the left edge. The four
			 * CustomerPosition slots below share y 265, and each RewardGoldPosition is 48 to the
			 * right of its slot's x and 2 lower, so 90 becomes 138.
			 */
			public static float[][] NpcPosition = {{-15,180},
													{245, 180},
													{520, 180},
													};
			//顾客
			public static final  int[][] CustomerPosition=
									{{90,265},
			                          {260, 265},
			                          {434, 265},
			                          {611, 265},
			                         };
			/**奖励金币数字的位置 **/
			public static int[][] RewardGoldPosition = {
				{138, 263},
				{308, 263},
				{482, 263},
				{659, 263},
			};
			
			/**
			 * panziPosition lies 13 to the right of and 8 above the tray point at (210, 255).
			 */
			public static float[] panziPosition = {223, 263} ;
			public static int trayX = 210;
			public static int trayY = 255;
		}
		
		/**
		 * There are four indices, 0 to 3, as many as the rows of DiscEndPositionCenter and
		 * BeefPanPosition.
		 */
		public static final int[] BURGER_INDEX = {0, 1, 2, 3};
		// 汉堡包的组成部分
		public final static String structure[] = { "hamburgTop", "tomato",
			"chicken", "onionSlices", "bacon", "egg", "lettuce", "cheese",
			"beef", "hamburgBottom", };
		// 饮料
		public final static String drinks[] = { "coke" /** 可乐 ***/
		, "orange" /**橙汁 **/  , "coffee" /** 咖啡 **/
		, "icecream" /**冰淇淋 **/
	};
		// 甜点
		public final static String dessert[] = { "chips" /** 薯条 **/
		, "pie" /** 派 **/
		, "cake" /** 蛋糕 **/
		};
		//拥有材料
		public final static String AllMat[] ={"hamburgTop","hamburgBottom","beef",
		"lettuce","tomato","cheese","coke","orange","pie","cake","icecream","coffee",
		"chips"}	;
		//对应的ID
		public final static int[]  IDs={2,2,4,7,8,9,6,10,17,14,18,15,12};
		
		/**
		 * These are sound names only, 22 of them, with no folder or file extension; bgmPath below
		 * keeps the two music names separate.
		 */
		public final static String soundPath[] = { "btn", "closingTime", "delet", "doH", "doStar",
		   "getGold", "go", "passXuqiu", "ready", "unLockgate", "wrong" ,
		   "angerBoy", "angerGirl", "angerMan", "angerWoman","appearance", "good",
		   "nice","snd_bacon","snd_ready","snd_soda","snd_coke_ready"};
		public final static String bgmPath[] = { "bgm_menu", "bgm_game"};
		
		//解锁材料条件 
		public final static String unLockMaterials[][]={{"hamburgBottom", 
			"1"},{"hamburgTop","1"},{"beef","1"},{"cheese","1"},{"coke","3"},
			{"chocolateice","4"},{"chicken","5"},{"french","7"},
			{"lettuce","10"},{"coffee","12"},{"bagel","14"},{"tomato","15"},
			{"fruitice","17"},{"bacon","18"},{"orange","19"},{"onionSlices","21"}
			,{"egg","25"},{"milkice","27"},{"eggTart","29"},{"milk","30"},
		};
		/** 顾客人物名称 **/
		final static String peopleName[] = { "boy1", "girl", "boy2", "man",
				"women", "les" };
		
		/** 天数范围-显示的顾客数量 **/
		static final int showNpcNum[][] = { { 1, 5, 1 }, { 6, 12, 2 },
			{ 13, 80, 3 } };
		
		/**
		 * These thirteen names line up with AllMat by position; for example, index 6 is coke there
		 * and cola here, and index 7 is orange and juice. IDs also has thirteen entries.
		 */
		final static String regionName[] = {"burger_top","burger_bottom","beef","lettuce","tomato","cheese",
			"cola","juice","pie","cake","cream","coffee","chips"	};
}
