/*
 * Runs a vertical shooter on a fixed 176×220 MIDP canvas. A thread started by the constructor
 * calls updateGame, updateMusic and repaint about every 50 ms, and paint draws whichever screen
 * `state` selects. Key handlers move between the splash, menu, help, info, character select,
 * loading, game, stage clear and all clear screens, and set the held-direction and charge flags
 * that the frame update reads. Player shots and boss bullets live in fixed pools of parallel
 * arrays with positions in tenths of a pixel, and their hit tests run inside the draw pass. Boss
 * tables and several fields are exposed to the Boss objects this canvas constructs through static
 * accessors that take the canvas as an argument.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Implements Runnable so this same object is the body of the frame thread. updateGame and paint
 * are both synchronized on it, so logic and drawing, which both change game state, take turns
 * rather than overlap.
 */
public class GameCanvas extends Canvas implements Runnable {
	/**
	 * MIDI player built once in the constructor. updateMusic starts or stops it on each frame to
	 * match musicOn. The field is static, so it is shared by any other instance of this class.
	 */
	public static Player player;
	/**
	 * Stream for the /1.mid resource, handed to Manager.createPlayer in the constructor.
	 */
	private InputStream is;
	/**
	 * 应用程序引入
	 */
	private M midlet;

	private Thread thread;

	/**
	 * 随机数生成器
	 */
	private Random random;
	/**
	 * False while the game is paused. run then skips updateGame, render draws only the pause
	 * banner, and the direction keys are ignored. togglePause is the only method here that flips
	 * it back, and startStage sets it true.
	 */
	private boolean active = true;

	/**
	 * 下一个Boss
	 */
	private Boss nextBoss;
	/**
	 * 当前Boss
	 */
	private Boss boss;

	/**
	 * 状态
	 */
	private int state = 0;

	/**
	 * 计数器
	 */
	private int counter = 0;

	/**
	 * 帧计数器
	 */
	private int timer = 0;

	/**
	 * 击破后切换画面前的倒计时
	 */
	private int clearTimer = 0;

	/**
	 * 屏幕宽度
	 */
	private final int screenWidth;
	/**
	 * 屏幕高度
	 */
	private final int screenHeight;

	/**
	 * 游戏状态
	 */
	private final int stateSplash = 1, stateMenu = 2, stateInfo = 3,

			stateGame = 8,

			stateHelp = 10, stateStageClear = 12, stateAllClear = 13,
			stateWait = 14, stateCharSelect = 15;
	private int mode = 0;
	/**
	 * Fixed-point cosine scaled by 10. Going by its values, a full turn spans 32 entries: index 0
	 * is 10, index 8 is 0 and index 16 is -10. updateBossBullets reads the even indices 0 to 30,
	 * and the table is exposed to Boss through getCosTable.
	 */
	private int[] cosTable = { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7,
			-8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9,
			10, 10, 10, 9, 8, 7, 6, 3, 2

	};
	/**
	 * Companion table to cosTable, with the sign set for screen coordinates: index 8 is -10, which
	 * points up because y grows downward. A pair (cosTable[k], sinTable[k]) gives a direction
	 * vector of length about 10.
	 */
	private int[] sinTable = { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9,
			-8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3,
			2, 0, -2, -3, -6, -7, -8, -9, -10

	};
	/**
	 * Boss爆炸剩余帧数
	 */
	private int blastFrames;
	/**
	 * Per-boss-type tables are indexed by the value from stageTable, 1 to 6, and slot 0 is a zero
	 * placeholder. Type 6, the last boss of every world, gets 1000 health against 400 for the
	 * others. The getters return these arrays themselves, so writes through them change the
	 * tables.
	 */
	private int[] bossHealth = { 0, 400, 400, 400, 400, 400, 1000 };
	private int[] bossMaxHealth = { 0, 400, 400, 400, 400, 400, 1000 };
	/**
	 * Start positions in pixels. The negative y values put each boss above the top edge at spawn.
	 */
	private int[] bossStartX = { 0, 90, 88, 90, 90, 90, 90 };
	private int[] bossStartY = { 0, -80, -57, -80, -80, -80, -100 };

	/**
	 * 击破Boss的奖励分数
	 */
	private int[] bossRewards = { 0, 10000, 20000, 30000, 40000, 50000,
			80000, };

	/**
	 * Draw sizes per boss type. Type 6 is far larger than the others, at 179×139.
	 */
	private int[] bossWidths = { 0, 20, 28, 28, 30, 28, 179 };

	private int[] bossHeights = { 0, 27, 33, 36, 32, 35, 139 };
	/**
	 * Hit-box sizes per boss type, exposed through getBossHitWidths and getBossHitHeights. For
	 * type 6 the hit height is 10 against a drawn height of 139, so only a thin band of that
	 * sprite can be hit.
	 */
	private int[] bossHitWidths = { 0, 20, 28, 28, 30, 28, 179 };
	private int[] bossHitHeights = { 0, 27, 33, 36, 32, 35, 10 };
	/**
	 * Move intervals, start states and attack cycle lengths per boss type. They are read only
	 * through the static getters below.
	 */
	private int[] bossMoveIntervals = { 0, 3, 1, 2, 1, 2, 2 };
	private int[] bossStartStates = { 0, -6, -6, -6, -6, -6, -6 };
	private int[] bossAttackCycles = { 0, 140, 200, 220, 220, 220, 400 };
	/**
	 * Images shared across instances. loadResources fills each one only while it is still null, so
	 * each file is read once.
	 */
	private static Image titleImage;
	private static Image arrowImage;
	private static Image menuImage;
	/**
	 * Menu row, 1 to 7. drawMenu shows row menuIndex-1 of the menu strip. Items 4 and 5 are the
	 * two labels of the music toggle, and item 7 (continue) is reachable only while saveFlag is
	 * set.
	 */
	private int menuIndex = 1;
	/**
	 * Five sprite sheets for the chosen world: 0 idle, 1 moving left, 2 moving right, 3 charging,
	 * 4 bomb pose. Each sheet holds three frames side by side. resetGame clears them so that
	 * startStage loads the new world's sheets.
	 */
	private static Image[] playerSprites = new Image[5];
	/**
	 * Scrolling stage background, nulled by clearLevelImages so that loadLevelImages reads the
	 * next stage's file.
	 */
	private static Image stageImage = null;
	private static Image backgroundImage = null;
	private static Image lifeIcon = null;
	private static Image lifeIcon2 = null;
	private static Image statusImage = null;
	/**
	 * Small tick image. drawHud draws one per life, one per 20 boss health and one per bomb.
	 */
	private Image hpImage = null;
	private Image scoreLabel = null;
	/**
	 * Strip of digit glyphs 5 px wide. drawHud shifts it left by 5 × digit inside a 5×7 clip to
	 * show one digit.
	 */
	private Image digitImage = null;
	/** 已选定的角色 */
	private int selectedWorld;
	/**
	 * Character select columns for worlds 1 to 5; slot 0 is never loaded. charSelectImages holds
	 * the images drawn over the chosen column.
	 */
	private Image[] playerImages = new Image[6];
	private Image[] charSelectImages = new Image[6];
	/** 动画帧 */
	private int charAnim = 0;
	/** 当前选择的角色 */
	private int selectedChar = 0;
	/** 是否可以选择 */
	private boolean charSelectable = false;
	/**
	 * Shot sheets for normal and charged shots, loaded per world in startStage and cleared in
	 * resetGame.
	 */
	private static Image shotImage = null;
	private static Image chargedShotImage = null;
	/**
	 * Bomb piece frames for the current world, sized per world in startStage. Slot 0 is left
	 * empty, and drawShots reads slots 1 up to 6.
	 */
	private static Image[] bombPieceImages = null;

	/**
	 * Set to 48 by fireBomb and counted down once per frame. While above 0, fireShots does nothing
	 * and the player is drawn in the bomb pose. Bomb pieces -101, -201 and -501 are removed once
	 * it reaches 0.
	 */
	private int bombTimer = 0;

	/**
	 * Banner sheet with one 108×83 row per world, shown while bombTimer is between 41 and 48.
	 */
	private Image bombEffectImage = null;
	private Image hitImage = null;

	/**
	 * Charge indicator sheet: two 13×10 frames per row and one row per world.
	 */
	private Image keepImage = null;

	/**
	 * Set while the -5 key is held in game. It blocks normal fire and makes chargeLevel grow.
	 */
	private boolean charging;
	/**
	 * Set once chargeLevel has reached 30. fireSpecial reads and clears it.
	 */
	private boolean specialReady;
	/**
	 * Charge progress from 0 to 30. drawHud uses it directly as the length in pixels of the charge
	 * bar.
	 */
	private int chargeLevel;

	/**
	 * Player centre in whole pixels, unlike shots and bullets, which are kept in tenths.
	 */
	private int playerX;
	private int playerY;

	/**
	 * Pixels moved per frame for each held direction.
	 */
	private int playerSpeed = 3;

	/**
	 * Cleared by onHit when life reaches 0. While false, shots can't spawn, bullets don't hit, and
	 * the death animation plays.
	 */
	private boolean playerAlive = true;

	/**
	 * Frames since death. drawGame advances it up to 40, and updateTimers revives the player at 40
	 * if lives remain.
	 */
	private int deathTimer = 0;

	/**
	 * Frames left in the entry climb. While above 0, movePlayer lifts the player 4 px and ignores
	 * the direction keys.
	 */
	private int entryTimer = 0;

	/**
	 * Hits the player can take. resetGame and startStage set it to 20, onHit takes 1 per hit, and
	 * drawHud draws one tick per point.
	 */
	private int life = 4;

	/**
	 * Bombs in stock, from 0 to 3. fireBomb spends one, and bombRecharge restores them one at a
	 * time.
	 */
	private int bombs = 3;

	/**
	 * Recharge counter. It rises once per frame and by 3 per key press while bombs < 3, and a bomb
	 * is added when it reaches 450.
	 */
	private int bombRecharge = 0;

	/**
	 * Running score. Only its low 8 decimal digits are shown.
	 */
	private int score = 0;
	/**
	  * 分数分位画数字
	  */
	private int[] digitPlaces = { 10000000, 1000000, 100000, 10000, 1000, 100,
			10, 1 };
	/**
	 * Frames of grace after a hit, a bomb or a respawn. While it is above 0, onHit does nothing
	 * and drawPlayer blinks the sprite.
	 */
	private int graceTimer = 0;

	/**
	 * The length of this array, 30, sets the size of the player shot pool that the parallel shot
	 * arrays below share.
	 */
	private int[] shots = new int[30];

	/**
	 * Shot position and velocity in tenths of a pixel. A velocity of -90 moves a shot up 9 px per
	 * frame.
	 */
	private int[] shotX = new int[30];
	private int[] shotY = new int[30];
	private int[] shotVx = new int[30];
	private int[] shotVy = new int[30];
	private boolean[] shotActive = new boolean[30];
	private int[] shotType = new int[30];
	private int[] shotAge = new int[30];
	/**
	 * Frames a slot has spent inactive, counted by ageShots and reset to 0 by spawnShot.
	 */
	private int[] shotIdleTicks = new int[30];
	/**
	 * Frames until the next normal volley. The basic patterns set it to 5, and updateTimers fires
	 * once it drops below 0, so a volley leaves every 6 frames.
	 */
	private int shotTimer;
	/**
	 * Background scroll from 0 to 219. drawBackground draws the stage image at this offset and 220
	 * px above it, so the two copies tile as it wraps.
	 */
	private int scrollOffset;
	/**
	 * Held-direction flags. keyPressed sets them and keyReleased clears them. clearMoveKeys and
	 * startStage reset them so that a key held across a pause or a stage change does not stick.
	 */
	private boolean moveUp = false;
	private boolean moveDown = false;
	private boolean moveLeft = false;
	private boolean moveRight = false;
	/**
	 * Explosion sheet with five 35×28 frames per row and one row per world, drawn by
	 * drawExplosion.
	 */
	private static Image bombImage = null;

	/**
	 * Enemy bullet sheets indexed by bullet type. loadResources fills slots 0 to 7 and 11 to 15.
	 */
	private Image[] bulletImages = new Image[16];
	/**
	 * Pool of 100 boss bullets in parallel arrays. Positions and velocities are in tenths of a
	 * pixel, and a slot is free when its active flag is false.
	 */
	private boolean[] bossBulletActive = new boolean[100];
	private int[] bossBulletType = new int[100];

	private int[] bossBulletX = new int[100];
	private int[] bossBulletY = new int[100];
	private int[] bossBulletVx = new int[100];
	private int[] bossBulletVy = new int[100];
	private int[] bossBulletAge = new int[100];
	/**
	 * Scratch pair (vx, vy). computeVelocity returns a new array each call, so this field is
	 * replaced, not written into.
	 */
	private int[] velocity = new int[2];
	/**
	 * Boss blast sheet with five 68×55 frames, drawn by drawBossBlast.
	 */
	private static Image bossBlastImage = null;
	private int splashTimer = 0;
	/**
	 * Drives the splash. Below 100 the first logo shows, from 100 to 199 the second, and from 200
	 * to 259 the third with a progress bar. Past 260 the menu opens. Values from 201 upward also
	 * decide which resources loadResources reads.
	 */
	private int loadProgress = 0;
	/**
	 * Frames spent on the loading screen. It is reset to 0 before each entry to stateWait, and
	 * startStage runs once it passes 60.
	 */
	private int loadingTimer = 0;
	/**
	 * Frames since the last menu move. drawMenu hides the menu label until it passes 1 and blinks
	 * the arrows on its value mod 6.
	 */
	private int menuBlink = 0;
	/**
	 * Splash logos. The first two are dropped once loadProgress reaches 200, because drawSplash no
	 * longer shows them.
	 */
	private static Image netImage = null;
	private static Image spImage = null;
	private static Image cpImage = null;

	/**
	 * Stage within the chosen world, from 1 to 5. It picks the column of stageTable.
	 */
	private int stageNumber = 1;
	/**
	 * Set by startStage to let updateBoss run the boss.
	 */
	private boolean spawnBoss = false;
	/**
	 * Lets switchToNextBoss swap in nextBoss only once per stage.
	 */
	private boolean bossSpawned = false;
	/**
	 * Frames counted after life reaches 0. From 40 the game over text shows and -7 leaves the
	 * game, and at 100 checkGameOver returns to the menu on its own.
	 */
	private int endTimer = 0;
	/**
	 * Set through setExplosionActive. While true, updateGame counts clearTimer down and then
	 * leaves the stage, and drawBossDefeated shows its banner.
	 */
	private boolean explosionActive = false;
	/**
	 * Wanted music state. updateMusic applies it on each frame, and menu items 4 and 5,
	 * togglePause, hideNotify and showNotify change it.
	 */
	public boolean musicOn = false;
	/**
	 * True while a game is in progress. It makes menu item 7 resume the game, and it is cleared on
	 * game over or when a run ends.
	 */
	private boolean saveFlag = false;
	/**
	 * Condition of the run loop. Menu item 6 clears it, and the thread ends after its current
	 * pass.
	 */
	public boolean gameRunning = true;
	/**
	 * Records why music was cut so it can be restored. 1 means it was cut by togglePause and
	 * togglePause restores it; 2 means it was cut by hideNotify outside play and showNotify
	 * restores it.
	 */
	private int resumeState = 0;

	/**
	 * Maps [world][stage] to a boss type, from 1 to 6. The type picks the stage and cloud images,
	 * the Boss built in startStage and the attack set in updateBoss. For example, world 2 stage 1
	 * gives type 5. Row 0 and column 0 are padding, and the last stage of every world maps to type
	 * 6.
	 */
	private final int[][] stageTable = { { 0, 0, 0, 0, 0, 0 },
			{ 0, 2, 5, 3, 4, 6 }, { 0, 5, 3, 4, 1, 6 }, { 0, 4, 1, 2, 5, 6 },
			{ 0, 1, 2, 5, 3, 6 }, { 0, 3, 4, 1, 2, 6 }, };

	/**
	 * 云的帧索引
	 */
	private int[] cloudFrame = new int[10];
	/**
	 * 云的x坐标
	 */
	private int[] cloudX = new int[10];
	/**
	 * 云的y坐标
	 */
	private int[] cloudY = new int[10];
	/**
	 * 云的水平速度
	 */
	private int[] cloudVx = new int[10];
	/**
	 * 云的垂直速度
	 */
	private int[] cloudVy = new int[10];

	/**
	 * 云图片
	 */
	private Image cloudImage;

	/**
	 * 作弊码
	 */
	private final int[] cheatCode = new int[] { 0, Canvas.KEY_NUM2,
			Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM8,
			Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM4, Canvas.KEY_NUM6,
			Canvas.KEY_NUM5, 0 };
	/**
	 * 作弊码编号
	 */
	private int cheatIndex = 0;
	/**
	 * 无敌
	 */
	private boolean isInvincibility = false;
	/**
	 * 屏幕闪烁
	 */
	private int flash = 0;
	/**
	 * 帮助页编号
	 */
	private int helpPage = 1;

	/**
	 * 创建 <code>GameCanvas</code> 实例
	 * 
	 * @param midlet
	 *            应用程序实例的引用
	 */
	public GameCanvas(M midlet) {
		super();
		// Full-screen mode gives the canvas the whole display, which the fixed 176×220 layout
		// below relies on.
		setFullScreenMode(true);
		// The size is fixed instead of read from the canvas. The layout offsets in the draw
		// methods, such as the 220 px background repeat, are built for these values.
		screenWidth = 176;
		screenHeight = 220;
		this.midlet = midlet;
		this.thread = null;
		this.random = new Random();
		// Start position (88, 176). 220 / 5 is 44 in integer division, and 44 × 4 is 176.
		this.playerX = this.screenWidth / 2;
		this.playerY = this.screenHeight / 5 * 4;
		loadSplashImages();
		try {
			// The MIDI stream is opened before the thread starts, so the player exists by the
			// first updateMusic call.
			this.is = getClass().getResourceAsStream("/1.mid");
			// If creation throws, player stays null. Every later call on it sits in a try block
			// that catches Exception, so the game runs without sound.
			this.player = Manager.createPlayer(this.is, "audio/midi");
		} catch (MediaException ex) {
			System.out.println(ex.toString());
		} catch (IOException e) {
			System.out.println("2");
		}

		try {
			// A loop count of -1 makes the player repeat without end, as MMAPI defines it.
			this.player.setLoopCount(-1);
		} catch (Exception exception) {
		}
		// The frame thread starts from the constructor, so updateGame can run before the caller
		// has finished setting up the canvas.
		this.thread = new Thread(this);
		this.thread.start();
	}

	/**
	 * 加载启动画面图片
	 */
	public void loadSplashImages() {
		state = stateSplash;
		// Default shot velocities. spawnShot writes its own velocity into a slot whenever it fills
		// one.
		for (int i = 0; i < shots.length; i++) {
			shotVx[i] = 0;
			shotVy[i] = -24;
		}
		// The logos are static and loaded only while null, so a second canvas reuses them. If one
		// fails, the message is printed and the logos after it in this block stay null.
		try {
			if (netImage == null) {
				netImage = Image.createImage("/net.png");
			}
			if (spImage == null) {
				spImage = Image.createImage("/sp.png");
			}
			if (cpImage == null) {
				cpImage = Image.createImage("/cp.png");
			}
		} catch (Exception e) {
			System.out.println("no photo of net||sp");
		}
	}

	/**
	 * 设置游戏状态
	 * 
	 * @param newState
	 *            新状态
	 */
	protected void setState(int newState) {
		this.state = newState;
	}

	/**
	 * 游戏线程的主循环
	 */

	public void run() {
		// Each pass sleeps off the rest of frameTime, 50 ms, for about 20 frames per second. A slow
		// frame runs on at once with no sleep.
		long frameStart = 0L, elapsed = 0L, frameTime = 50L;
		while (gameRunning) {
			frameStart = System.currentTimeMillis();
			// Yields before the frame so that other threads, such as the event thread delivering
			// keys, get a chance to run.
			Thread.yield();
			// While paused, game logic stops but music and repaint still run, so the pause banner
			// is drawn on each pass.
			if (active == true) {
				updateGame();
			}
			updateMusic();

			repaint();
			// Measures logic plus the repaint request. The drawing itself may happen later on the
			// event thread.
			elapsed = System.currentTimeMillis() - frameStart;

			if (elapsed < frameTime) {
				try {
					Thread.sleep(frameTime - elapsed);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * 应用被用户切换离开时调用
	 */
	public void hideNotify() {
		// During play, leaving the app pauses the game through togglePause, which marks music for
		// restore with resumeState 1. Elsewhere, playing music is marked with resumeState 2
		// instead. Music is then switched off in both cases.
		if (this.active == true
				&& this.state == this.stateGame) {
			this.togglePause();
		} else if (this.musicOn) {
			this.resumeState = 2;
		}
		this.musicOn = false;
	}

	/**
	 * 应用切换回活动状态时调用
	 */
	public void showNotify() {
		// Music comes back on its own only outside play and the splash, and only for resumeState
		// 2. A game paused by hideNotify stays paused until togglePause, which restores its music.
		if (this.state != this.stateGame) {
			if (this.state != this.stateSplash) {
				if (this.resumeState == 2 && !this.musicOn) {
					this.resumeState = 0;
					this.musicOn = true;
				}

			}
		}
	}

	/**
	 * 游戏主循环
	 */

	public synchronized void updateGame() {
		// One frame of logic. Drawing is done separately through repaint in run. Paint runs hit
		// tests too, so the two take turns on the canvas.
		switch (state) {
			case stateSplash : {
				// The splash bar counts up 4 per frame to 200. From there it adds 5 per frame (4 +
				// 1) until it passes 260. Each five-step window in loadResources therefore sees
				// exactly one call.
				if (loadProgress <= 100) {
					loadProgress += 4;
				} else if (loadProgress < 200) {
					loadProgress += 4;
				}

				// Once the bar reaches 200, only this branch advances it, by 1 per frame, because
				// the +4 branches no longer match. loadResources then sees each value from 201 up
				// to 261 once, about 61 frames, and its 5-value windows each get several calls.
				if (loadProgress >= 200) {
					loadProgress++;
					// From 200 on, drawSplash shows only the third logo, so the first two are
					// released.
					netImage = null;
					spImage = null;
					loadResources();
				}

				// Past 260 the splash ends. The last resource window, 250 to 254, and the music
				// switch at 255 have already run by then.
				if (loadProgress > 260) {
					setState(stateMenu);
				}
				break;
			}
			case stateMenu : {
				// Counts frames on the menu for drawMenu's blinking. keyReleased resets it on each
				// move.
				menuBlink++;
				break;
			}
			case stateGame : {
				// Frame count for game animations. The draw code and the charged shot damage tick
				// read it modulo 4, 8, 9 or 16.
				timer++;
				// Stage 5 keeps its background still. In stages 1 to 4 it scrolls down 1 px per
				// frame and wraps after 219, matching the 220 px spacing of the two copies.
				if (stageNumber < 5) {
					if (scrollOffset == 219)
						scrollOffset = 0;
					else {
						this.scrollOffset++;
					}
				}
				// Per-frame order: clouds, then timers (respawn, firing, shot motion, recharge,
				// charge), then player movement, boss bullet motion, the boss and its attacks,
				// game over, and boss body contact. Shot and bullet hit tests run later, in paint.
				updateClouds();
				updateTimers();
				movePlayer();
				moveBossBullets();
				updateBoss();
				checkGameOver();
				checkBossHit();
				// After the boss falls, clearTimer counts down to 0. The game then moves to stage
				// clear, or to all clear from stage 5 on, and drops the stage and cloud images so
				// the next stage loads its own.
				if (explosionActive) {
					if (clearTimer > 0) {
						clearTimer--;
					}
					if (clearTimer == 0) {
						if (stageNumber < 5) {
							setState(stateStageClear);
						} else {
							setState(stateAllClear);
						}
						clearLevelImages();
					}
				}
				break;
			}

			case stateHelp : {
				if (flash > 0) {
					flash--;
				}
				break;
			}

			case stateWait : {
				loadingTimer++;
				// loadLevelImages loads only images still null, so calling it on frames 1 to 60
				// retries any load that failed while the loading bar plays.
				if (loadingTimer > 0 && loadingTimer <= 60) {
					loadLevelImages();
				}
				// Frame 61 builds the stage and enters play. drawLoading shows a full bar from
				// frame 51 on.
				if (loadingTimer > 60) {
					startStage();
					setState(stateGame);
				}
				break;
			}

			case stateCharSelect : {
				// charAnim stops at 41. drawCharSelect widens each column's clip by 2 px per step,
				// and a column is fully open after about 18 steps, which is when choosing left or
				// right is allowed.
				if (charAnim <= 40) {
					charAnim++;
				}
				if (charAnim > 18) {
					charSelectable = true;
				}
				break;
			}
		}
	}

	protected void loadResources() {
		try {
			// Called only with loadProgress of 201 or more, so this first window covers 201 to
			// 204. Each window is seen on several frames, but the null checks load each image
			// once. If a load throws, the rest of that call is skipped, the value is logged, and
			// the next frame in the same window tries again.
			if (loadProgress >= 200 && loadProgress > 200
					&& loadProgress < 205) {
				if (titleImage == null) {
					titleImage = Image.createImage("/title.png");
				}

				if (menuImage == null) {
					menuImage = Image.createImage("/menu.png");
				}

				if (arrowImage == null) {
					arrowImage = Image.createImage("/arrow.png");
				}

				if (backgroundImage == null) {
					backgroundImage = Image.createImage("/bg2.png");
				}
			}

			if (loadProgress >= 205 && loadProgress < 210) {
				if (hpImage == null) {
					hpImage = Image.createImage("/imgHP.png");
				}

				if (keepImage == null) {
					keepImage = Image.createImage("/imgKeeping.png");
				}
			}

			if (loadProgress >= 210 && loadProgress < 215) {
				if (lifeIcon == null) {
					lifeIcon = Image.createImage("/lifeicon.png");
				}

				if (statusImage == null) {
					statusImage = Image.createImage("/statu.png");
				}

				if (bombImage == null) {
					bombImage = Image.createImage("/bomb.png");
				}
			}

			if (loadProgress >= 215 && loadProgress < 220) {
				if (bombEffectImage == null) {
					bombEffectImage = Image.createImage("/zi.png");
				}

				if (hitImage == null) {
					hitImage = Image.createImage("/hit.png");
				}
			}

			if (loadProgress >= 220 && loadProgress < 225) {
			}

			if (loadProgress >= 225 && loadProgress < 230) {
				if (bossBlastImage == null) {
					bossBlastImage = Image.createImage("/bomb_boss.png");
				}
			}

			if (loadProgress >= 230 && loadProgress < 235) {
				if (scoreLabel == null) {
					scoreLabel = Image.createImage("/imgScore_1.png");
				}

				if (digitImage == null) {
					digitImage = Image.createImage("/imgScore_2.png");
				}

				if (lifeIcon2 == null) {
					lifeIcon2 = Image.createImage("/lifeicon_2.png");
				}
			}

			if (loadProgress >= 235 && loadProgress < 240) {
				// Character select images /p1.png to /p5.png. Slot 0 stays empty to match world
				// numbers 1 to 5.
				for (int i = 1; i < charSelectImages.length; ++i) {
					if (charSelectImages[i] == null) {
						charSelectImages[i] = Image.createImage("/p" + i
								+ ".png");
					}
				}
			}

			if (loadProgress >= 245 && loadProgress < 250) {
				// Column images /p1_2.png to /p5_2.png for the character select screen.
				for (int i = 1; i < playerImages.length; ++i) {
					if (playerImages[i] == null) {
						playerImages[i] = Image.createImage("/p" + i
								+ "_2.png");
					}
				}
			}

			if (loadProgress >= 250 && loadProgress < 255) {
				int i;
				// Enemy bullet sheets /eshot0.png to /eshot7.png and /eshot11.png to /eshot15.png.
				// Their indices match bossBulletType, which drawBossBullets uses to pick a sheet.
				for (i = 0; i < 8; ++i) {
					if (bulletImages[i] == null) {
						bulletImages[i] = Image.createImage("/eshot" + i
								+ ".png");
					}
				}

				for (i = 11; i < 16; ++i) {
					if (bulletImages[i] == null) {
						bulletImages[i] = Image.createImage("/eshot" + i
								+ ".png");
					}
				}
			}

			// Music comes on once the splash bar reaches exactly 255.
			if (loadProgress == 255) {
				this.musicOn = true;
			}
		} catch (Exception e) {
			log("no photo at " + loadProgress);
		}

	}

	/**
	 * 加载关卡图片
	 */
	protected void loadLevelImages() {
		if (loadingTimer == 20) {
		}
		try {
			// File numbers come from the boss type of the current world and stage. World 1 stage 2
			// gives type 5, which loads /stage5.png and /cloud5.png. Errors are swallowed, and the
			// next call in the wait state retries.
			if (stageImage == null) {
				stageImage = Image.createImage("/stage"
						+ this.stageTable[selectedWorld][stageNumber]
						+ ".png");
			}

			if (cloudImage == null) {
				cloudImage = Image.createImage("/cloud"
						+ this.stageTable[selectedWorld][stageNumber]
						+ ".png");
			}
		} catch (Exception e) {
		}
	}

	 /**
	  * 重置游戏状态
	  */
	protected void resetGame() {
		// menuIndex 7 (continue) and saveFlag are set up front. If the player leaves to the menu
		// mid-game, the cursor then rests on continue.
		this.menuIndex = 7;
		this.saveFlag = true;
		this.scrollOffset = 0;
		this.stageNumber = 1;
		this.score = 0;
		this.life = 20;
		this.bombs = 3;
		this.explosionActive = false;
		// Sprites and shot images are static and loaded only when null, so they are cleared here
		// to make startStage read the new world's files.
		for (int i = 0; i < playerSprites.length; ++i) {
			playerSprites[i] = null;
		}
		shotImage = null;
		chargedShotImage = null;
	}

	/**
	 * 初始化并开始新关卡
	 */

	protected void startStage() {
		this.explosionActive = false;
		this.active = true;
		this.playerAlive = true;
		if (isInvincibility == true) {
			this.life = 60;
		}
		life = 20;
		bombs = 3;
		this.playerX = this.screenWidth / 2;
		// Placed 20 px below the screen at y = 240. The 20 entry frames at 4 px each lift the
		// player to y = 160 before control returns.
		this.playerY = this.screenHeight + 20;
		this.moveUp = false;
		this.moveDown = false;
		this.moveLeft = false;
		this.moveRight = false;
		this.charging = false;
		this.specialReady = false;
		chargeLevel = 0;
		deathTimer = 0;
		// 60 grace frames cover the 20-frame climb and about 2 more seconds of blinking at 50 ms
		// per frame.
		graceTimer = 60;
		entryTimer = 20;

		endTimer = 0;
		// spawnBoss lets updateBoss drive this stage's boss. bossSpawned is cleared so that
		// switchToNextBoss may run once.
		spawnBoss = true;
		bossSpawned = false;
		this.boss = null;
		// The Boss receives this canvas and the stage's boss type, and reads its numbers back
		// through the static getters below.
		this.boss = new Boss(this, this.stageTable[this.selectedWorld][this.stageNumber]);
		for (int i = 0; i < this.shotActive.length; ++i) {
			this.shotActive[i] = false;
		}
		for (int i = 0; i < 100; ++i) {
			this.bossBulletActive[i] = false;
		}
		// Loads /p_<world>0.png to /p_<world>4.png. The two shot images are checked on each pass
		// of the loop but load only on the first, while still null. A failure logs the slot index
		// and moves on to the next slot.
		for (int i = 0; i < playerSprites.length; ++i) {
			try {
				if (playerSprites[i] == null) {
					playerSprites[i] = Image.createImage("/p_"
							+ this.selectedWorld
							+ "" + i + ".png");
				}
				if (shotImage == null) {
					shotImage = Image.createImage("/pShot_"
							+ this.selectedWorld + ".png");
				}
				if (chargedShotImage == null) {
					chargedShotImage = Image.createImage("/pShot_"
							+ this.selectedWorld + this.selectedWorld + ".png");
				}
			} catch (Exception e) {
				log("" + i);
			}
		}
		// The image count per world matches the bomb piece frames used in drawShots. Index 0 is
		// never filled.
		switch (selectedWorld) {
			case 1 : {
				bombPieceImages = new Image[7];
				break;
			}
			case 2 : {
				bombPieceImages = new Image[7];
				break;
			}
			case 3 : {
				bombPieceImages = new Image[7];
				break;
			}
			case 4 : {
				bombPieceImages = new Image[5];
				break;
			}
			case 5 : {
				bombPieceImages = new Image[3];
				break;
			}
		}

		try {
			// Loads /sa_<world>1.png onward into slots 1 to length-1. If one fails, the remaining
			// slots of this call stay null.
			for (int i = 1; i < bombPieceImages.length; ++i) {
				if (bombPieceImages[i] == null) {
					bombPieceImages[i] = Image.createImage("/sa_"
							+ this.selectedWorld + i + ".png");
				}
			}
		} catch (Exception e) {
		}
	}


	 /**
	  * 清空关卡图片
	  */
	protected void clearLevelImages() {
		stageImage = null;
		cloudImage = null;
	}

	protected void checkBossHit() {
		if (boss != null && boss.live == true) {
			if (this.playerAlive == false) {
				return;
			}
			// Body contact with a live boss: both axis distances must be 27 px or less. With the
			// boss at (90, 40), a player at (110, 60) is hit (20, 20), and one at (90, 70) is not
			// (30 on y). onHit still applies the grace period.
			if (Math.abs(this.boss.posX - this.playerX) > 27
					|| Math.abs(this.boss.posY - this.playerY) > 27) {
				return;
			}

			this.onHit();
		}

	}

	/**
	 * Runs once per frame. After 40 frames dead with lives left, the player is revived with full
	 * bombs, 60 grace frames and 20 entry frames.
	 */
	protected void updateTimers() {
		if (!playerAlive && deathTimer >= 40 && life > 0) {
			playerAlive = true;
			deathTimer = 0;
			bombs = 3;
			graceTimer = 60;
			entryTimer = 20;
			playerX = screenWidth / 2;
			// Revived below the screen at y = 240. The 20 entry frames at 4 px each lift the
			// player to y = 160.
			playerY = screenHeight + 20;
		}

		if (entryTimer > 0) {
			entryTimer--;
		}

		if (graceTimer > 0) {
			graceTimer--;
		}

		// Runs every frame, but fireShots returns early during a bomb or while charging. shotTimer
		// then keeps falling, and fire resumes on the first frame it is allowed.
		shotTimer--;
		if (shotTimer < 0) {
			fireShots(this.selectedWorld);
		}
		moveShots();
		ageShots();
		if (bombs < 3) {
			bombRecharge++;
		}

		// A bomb is added when bombRecharge reaches 450 while bombs < 3. One tick is counted per
		// frame while bombs < 3, and 3 more per key press. At 50 ms per frame, that is about 22 s
		// with no keys pressed.
		if (bombs < 3 && bombRecharge >= 450) {
			bombs++;
			bombRecharge = 0;
		}

		if (bombTimer > 0) {
			bombTimer--;
		}

		// Holding charge fills chargeLevel by 1 per frame, so the special is ready after 30
		// frames, about 1.5 s.
		if (charging) {
			if (chargeLevel < 30) {
				chargeLevel++;
			} else if (chargeLevel == 30) {
				specialReady = true;
			}
		}

	}

	protected void updateBoss() {
		if (boss != null && boss.live == true) {
			// The boss's own countdown is advanced here, in the logic step, only while the boss is
			// alive.
			if (boss.timer > 0) {
				boss.timer--;
			}
		}

		// Swaps in the queued nextBoss only while there is no boss and no clear sequence is
		// running. bossSpawned limits this to once per stage.
		if (spawnBoss && boss == null && !this.explosionActive) {
			switchToNextBoss();
		}

		if (spawnBoss && boss != null) {
			boss.update();
			if (boss.engaged) {
				// The boss frame counts 0..attackCycle inclusive, then wraps to 0.
				if (boss.frame == boss.attackCycle) {
					boss.frame = 0;
				} else {
					boss.frame++;
				}
			}

			// The attack set depends on the boss type. Type k from 1 to 5 uses patterns 3(k-1) to
			// 3(k-1)+2, so type 3 uses 6, 7 and 8. Type 6 uses five patterns, 15 to 19.
			switch (stageTable[selectedWorld][stageNumber]) {

				case 1 : {
					boss.attack(0);
					boss.attack(1);
					boss.attack(2);
					break;
				}
				case 2 : {
					boss.attack(3);
					boss.attack(4);
					boss.attack(5);
					break;
				}

				case 3 : {
					boss.attack(6);
					boss.attack(7);
					boss.attack(8);
					break;
				}

				case 4 : {
					boss.attack(9);
					boss.attack(10);
					boss.attack(11);
					break;
				}
				case 5 : {
					boss.attack(12);
					boss.attack(13);
					boss.attack(14);
					break;
				}

				case 6 : {
					boss.attack(15);
					boss.attack(16);
					boss.attack(17);
					boss.attack(18);
					boss.attack(19);
					break;
				}
			}
			// die is called on each frame in which health is at or below 0, for as long as
			// spawnBoss holds and the boss is set.
			if (boss.health <= 0) {
				boss.die();
			}

		}
	}

	/**
	 * 切换游戏的暂停状态
	 */
	protected void togglePause() {
		// Held directions are dropped on both pause and resume, so a key released during the pause
		// can't leave the player drifting.
		this.clearMoveKeys();
		if (this.active == true) {
			// Music playing at pause time is stopped and marked with resumeState 1, and only that
			// mark brings it back on resume.
			if (this.musicOn == true) {
				this.resumeState = 1;
				this.musicOn = false;
			}
			this.active = false;
		} else {
			this.active = true;
			if (this.resumeState == 1) {
				this.musicOn = true;
				this.resumeState = 0;
			}
		}

	}

	/**
	 * 清除方向键按住状态
	 */
	protected void clearMoveKeys() {
		this.moveUp = false;
		this.moveDown = false;
		this.moveLeft = false;
		this.moveRight = false;
	}

	/**
	 * 更新音乐播放状态
	 */
	protected void updateMusic() {
		// musicOn is applied on every frame. When it is on, start is called on each pass.
		// Exceptions, including those from a player that was never created, are ignored.
		if (this.musicOn == true) {
			try {
				this.player.setLoopCount(-1);
				this.player.start();
			} catch (Exception e) {
			}
		}

		if (this.musicOn == false) {
			try {
				this.player.stop();
			} catch (Exception e) {
			}
		} else {
			try {
				this.player.setLoopCount(-1);
				this.player.start();
			} catch (Exception e) {
			}
		}

	}

	protected void keyPressed(int key) {
		// On the splash, any key skips ahead: to 100 during the first logo, or to 200 during the
		// second. Values of 100 or 200 and up are left as they are.
		if (state == stateSplash) {
			if (loadProgress < 100) {
				loadProgress = 100;
			} else if (loadProgress > 100 && loadProgress < 200) {
				loadProgress = 200;
			}
		}

		switch (this.state) {
			case stateMenu :
				switch (key) {
					case -6 :
					case -5 :
						switch (this.menuIndex) {
							// Opens character select with column 1 marked and the reveal animation
							// restarted, so left and right stay locked until charSelectable is set
							// again.
							case 1 :
								this.selectedChar = 1;
								this.charSelectable = false;
								this.charAnim = 0;
								setState(this.stateCharSelect);
								break;
							case 2 :
								setState(stateHelp);
								break;
							case 3 :
								this.setState(this.stateInfo);
								break;
							// Items 4 and 5 are two labels of one toggle. Choosing one switches
							// music and moves the cursor to the other label, which now names the
							// current choice.
							case 4 :
								this.musicOn = true;
								menuIndex = 5;
								break;
							case 5 :
								this.musicOn = false;
								menuIndex = 4;
								break;
							// Clearing gameRunning ends run's loop after its current pass.
							case 6 :
								try {
									this.musicOn = false;
									this.gameRunning = false;
									midlet.destroyApp(false);
									midlet.notifyDestroyed();
								} catch (Exception e) {
								}
								break;
							// Continue works only while a game is saved. Play resumes where it was
							// left, because no stage data is reset on this path.
							case 7 :
								if (this.saveFlag) {
									this.setState(this.stateGame);
								}
								break;

						}
						break;
					default :
						break;
				}
				break;

			case stateInfo :
				switch (key) {
					case -7 :
						this.setState(this.stateMenu);
					default :
						break;
				}
				break;
			case stateGame :
				switch (key) {
					// After game over (endTimer at least 40), -7 resets the cursor and drops
					// saveFlag so continue disappears, but changes the state only when not paused.
					// Before that, -7 goes to the menu with saveFlag kept, so item 7 can resume.
					case -7 :
						if (this.endTimer >= 40) {
							this.menuIndex = 1;
							if (this.active) {
								this.setState(this.stateMenu);
							}

							this.saveFlag = false;
						} else if (this.active) {
							this.clearMoveKeys();
							this.setState(this.stateMenu);
						}
						break;
					case -6 :
						this.togglePause();
						break;
					// Charging starts on press. The release handler stops it and fires the special
					// if chargeLevel has reached 30.
					case -5 :
						this.charging = true;
						break;
					// The -4 key and numeric 6 both move right, and the other pairs below follow
					// the same pattern. While paused, presses are ignored so nothing moves on
					// resume.
					case -4 :
					case Canvas.KEY_NUM6 :
						if (this.active) {
							this.moveRight = true;
						}
						break;
					case -3 :
					case Canvas.KEY_NUM4 :
						if (this.active) {
							this.moveLeft = true;
						}
						break;
					case -2 :
					case Canvas.KEY_NUM8 :
						if (this.active) {
							this.moveDown = true;
						}
						break;
					case -1 :
					case Canvas.KEY_NUM2 :
						if (this.active) {
							this.moveUp = true;
						}
						break;
					// Key 0 drops a bomb. fireBomb itself checks that the player is alive and has
					// a bomb.
					case Canvas.KEY_NUM0 :
						if (this.active) {
							this.fireBomb();
						}
						break;
				}
				break;
			case stateHelp :
				switch (key) {
					case -7 :
						setState(stateMenu);
						break;
					// -6 flips between the two help pages.
					case -6 :
						if (helpPage == 1) {
							helpPage = 2;
						} else if (helpPage == 2) {
							helpPage = 1;
						}
						break;
				}
				break;

			case stateStageClear :
				switch (key) {
					// From stages 1 to 4, -6 goes on to the next stage through the loading screen.
					// From stage 5 it goes to the all clear screen.
					case -6 :
						if (stageNumber >= 5) {
							setState(stateAllClear);
						} else {
							++stageNumber;
							loadingTimer = 0;
							setState(stateWait);
						}
						break;
					default :
						break;
				}
				break;
			case stateAllClear :
				switch (key) {
					// Returns to the menu with the cursor on item 1 and no saved game. The case
					// falls through into default, which only breaks.
					case -6 :
						menuIndex = 1;
						this.setState(this.stateMenu);
						this.saveFlag = false;
					default :
						break;
				}
				break;
			case stateCharSelect :
				switch (key) {
					case -7 :
						this.setState(this.stateMenu);
						break;
					// Confirming copies the marked column into selectedWorld, resets the run
					// through resetGame and enters loading. charSelectable is not checked here,
					// only in keyReleased.
					case -6 :
					case -5 :
						clearLevelImages();
						this.selectedWorld = this.selectedChar;
						loadingTimer = 0;
						resetGame();
						this.setState(this.stateWait);
						break;
				}
		}

		// Every key press in any state speeds up bomb recharge by 3 ticks while bombs are short.
		if (bombs < 3) {
			bombRecharge += 3;
		}
	}

	protected void keyReleased(int key) {
		switch (this.state) {
			case stateMenu :
				switch (key) {
					// Menu moves happen on release. Right steps 1, 2, 3, then 4 or 5 according to
					// musicOn, then 6, then 7 if saveFlag is set, else back to 1. For example,
					// with music on, 3 goes to 5 and 5 goes to 6. Only the toggle label that
					// matches the current music state is visited.
					case -4 :
						if (this.menuIndex == 6) {
							if (this.saveFlag) {
								this.menuIndex = 7;
							} else {
								this.menuIndex = 1;
							}
						} else if (this.menuIndex == 7) {
							this.menuIndex = 1;

						} else {
							if (this.menuIndex == 3) {
								if (this.musicOn) {

									this.menuIndex = 5;
								} else {
									this.menuIndex = 4;
								}
							} else if (this.menuIndex == 4) {
								this.menuIndex = 6;
							} else {

								this.menuIndex += 1;
							}
						}
						// Resetting the blink counter hides the label for two frames and restarts
						// the arrows' visible phase after each move.
						this.menuBlink = 0;
						// Each path of the menu case returns, so control can't fall through into
						// the game case below.
						return;
					// Left walks the same ring backward: 1 goes to 7 or 6 by saveFlag, 6 goes to 5
					// or 4 by musicOn, 5 jumps to 3, and the others step down by 1 (4 to 3, 7 to
					// 6).
					case -3 :
						if (this.menuIndex == 1) {

							if (this.saveFlag) {
								this.menuIndex = 7;
							} else {
								this.menuIndex = 6;
							}
						} else if (this.menuIndex == 6) {
							if (this.musicOn) {
								this.menuIndex = 5;
							} else {
								this.menuIndex = 4;
							}
						} else if (this.menuIndex == 5) {
							this.menuIndex = 3;
						} else {
							this.menuIndex -= 1;
						}
						this.menuBlink = 0;
						return;
					default :
						return;
				}

			case stateGame :
				if (this.active) {
					switch (key) {
						// Releasing the charge key fires the special if it is ready. fireSpecial
						// clears the charge either way, so an early release wastes it.
						case -5 :
							this.charging = false;
							this.fireSpecial();
							break;
						case -4 :
						case Canvas.KEY_NUM6 :
							this.moveRight = false;
							break;
						case -3 :
						case Canvas.KEY_NUM4 :
							this.moveLeft = false;
							break;
						case -2 :
						case Canvas.KEY_NUM8 :
							this.moveDown = false;
							break;
						case -1 :
						case Canvas.KEY_NUM2 :
							this.moveUp = false;
					}
				}
				break;
			case stateHelp :
				// Cheat entry on the help screen, checked on key release. A 2 at index 0 moves
				// past the leading 0 slot and then also matches slot 1, so the keys 2, 2, 8, 8, 4,
				// 6, 4, 6, 5 raise cheatIndex to 10.
				if (!isInvincibility) {
					switch (key) {
						case Canvas.KEY_NUM2 :
							if (cheatIndex == 0) {
								cheatIndex = 1;
							}
							break;
					}

					// A key that does not match the next expected code resets progress to 0. A
					// fresh 2 can then start the sequence again.
					if (cheatCode[cheatIndex] == key) {
						cheatIndex++;
					} else {
						cheatIndex = 0;
					}

					// Completing the sequence turns invincibility on and starts a 20-frame screen
					// flash. Once it is on, the outer check stops further cheat input.
					if (cheatIndex > 9) {
						if (!isInvincibility) {
							isInvincibility = true;
						} else {
							isInvincibility = false;
						}
						flash = 20;
					}
				}
				break;

			case stateCharSelect :
				if (charSelectable) {
					switch (key) {
						// Left and right wrap the marked column around 1 to 5.
						case -4 :
							++selectedChar;
							if (selectedChar > 5) {
								selectedChar = 1;
							}
							break;
						case -3 :
							--selectedChar;
							if (selectedChar < 1) {
								selectedChar = 5;
							}
							break;
					}
				}
		}
	}

	/**
	 * 调用渲染方法绘制游戏画面
	 */
	protected synchronized void paint(Graphics g) {
		// 渲染
		this.render(g);
	}

	/**
	 * 此方法绘制游戏
	 */
	public void render(Graphics g) {

		// While paused, only the pause banner is drawn, and the screen is not cleared first.
		if (active == false) {
			drawPaused(g);
		} else {
			// Each active screen starts from a black fill that runs one pixel past every edge.
			clearScreen(g);
			switch (state) {
				case stateSplash : {
					drawSplash(g);
					break;
				}
				case stateMenu : {
					drawMenu(g);
					break;
				}
				case stateInfo : {
					drawAbout(g);
					break;
				}
				case stateGame : {
					drawGame(g);
					break;
				}
				case stateHelp : {
					drawHelp(g);
					break;
				}
				case stateStageClear : {
					drawStageClear(g);
					break;
				}
				case stateAllClear : {
					drawAllClear(g);
					break;
				}
				case stateWait : {
					drawLoading(g);
					break;
				}
				case stateCharSelect : {
					drawCharSelect(g);
					break;
				}

			}
		}
	}
	/**
	 * 绘制启动画面
	 */
	protected void drawSplash(Graphics g) {
		g.setColor(16777215);
		g.fillRect(0, 0, this.screenWidth + 2, this.screenHeight + 2);
		// Each splash phase shows its own logo centred, with anchor 3 (HCENTER|VCENTER).
		if (loadProgress < 100) {
			g.drawImage(netImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
		} else if (loadProgress >= 100
				&& loadProgress < 200) {
			g.drawImage(spImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
		} else if (loadProgress >= 200
				&& loadProgress < 250) {
			g.drawImage(cpImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			g.setColor(65280);
			g.drawRect(this.screenWidth / 2 - 50 - 1,
					this.screenHeight / 2 + 30 - 1, 102, 10);
			g.setColor(255, 168, 0);
			// Bar width is (loadProgress - 200) × 2, because subtraction binds before the shift.
			// At 225 it is 50 px, and from 250 the next branch draws the full 100 px.
			g.fillRect(this.screenWidth / 2 - 50,
					this.screenHeight / 2 + 30, loadProgress - 200 << 1, 8);
		} else if (loadProgress >= 250
				&& loadProgress < 260) {
			g.drawImage(cpImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			g.setColor(65280);
			g.drawRect(this.screenWidth / 2 - 50 - 1,
					this.screenHeight / 2 + 30 - 1, 102, 10);
			g.setColor(255, 168, 0);
			g.fillRect(this.screenWidth / 2 - 50,
					this.screenHeight / 2 + 30, 100, 8);
		}
	}

	/**
	 * 绘制标题屏幕
	 */

	protected void drawMenu(Graphics g) {
		// Anchor 20 (TOP|LEFT) draws the title at the top-left corner.
		g.drawImage(titleImage, 0, 0, 20);

		if (menuBlink > 1) {
			g.setClip(63, this.screenHeight - 39, 53, 13);
			// A 53×13 clip at y = 181 shows one 13 px row of the vertical menu strip. The strip is
			// drawn at y = 220 - 13 × (menuIndex + 2), so menuIndex 1 puts row 0 in the window and
			// menuIndex 2 puts row 1 there.
			g.drawImage(menuImage, 63, this.screenHeight
					- 13 * (this.menuIndex + 2), 20);

		}

		// Arrows show for 3 frames and hide for 3 as menuBlink counts.
		if (menuBlink % 6 < 3) {
			g.setClip(53, this.screenHeight - 39, 10, 13);
			g.drawImage(arrowImage, 53, this.screenHeight - 39, 20);
			// The right arrow's window starts at x 117, but the image is placed at 106. The window
			// therefore shows the image's columns 11 to 20, a second glyph beside the one the left
			// window shows.
			g.setClip(117, this.screenHeight - 39, 10, 13);
			g.drawImage(arrowImage, 106, this.screenHeight - 39, 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	/**
	 * 角色选择界面
	 */
	protected void drawCharSelect(Graphics g) {
		clearScreen(g);

		final int[] offsets = { 0, 0, 35, 70, 105, 140 };
		
		for (int i = 1; i < playerImages.length; ++i) {
			// Each column's clip is centred on (i-1) × 35 + 17 and is 2 × charAnim px wide, so the
			// columns open outward from their centres. At charAnim 18 the window is 36 px wide,
			// covering the whole 35 px column.
			g.setClip(offsets[i] + 17 - this.charAnim, 0, this.charAnim * 2,
					this.screenHeight);
			g.drawImage(playerImages[i], (i - 1) * 35, 0, 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		// The marked column's image is drawn over the plain column only after the reveal has
		// finished.
		if (this.charSelectable) {
			g.drawImage(charSelectImages[this.selectedChar],
					(this.selectedChar - 1) * 35, 0, 20);
		}

		if (this.charAnim <= 17) {
			drawText("请选择角色", this.screenWidth / 2, this.screenHeight / 2, 33,
					g);
		} else if (this.charAnim <= 40) {
			drawText("请选择角色", this.screenWidth / 2, this.screenHeight / 2, 33,
					g);
		}
	}

	/**
	 * 绘制游戏屏幕
	 */
	protected void drawGame(Graphics g) {
		// Draw order, back to front: background, boss, player shots (hit-tested first), player,
		// death rays, boss bullets (moved and hit-tested first), boss effects, HUD, then the game
		// over, bomb and defeat overlays.
		drawBackground(g);

		if (this.boss != null) {
			this.boss.drawSprite(g);
			// After a boss blast starts, each paint advances the boss's pulse, which drives the
			// background flash and the blast rings, until blastFrames runs out.
			if (this.blastFrames > 0) {
				++this.boss.pulse;
				--this.blastFrames;
			}
		}
		drawShots(g);

		drawPlayer(g);

		// The death timer advances at paint time. updateTimers waits for it to reach 40 before
		// reviving the player, so the revival depends on repaints happening.
		if (this.playerAlive == false && this.deathTimer < 40) {
			this.drawDeathRays(g);
			++this.deathTimer;
		}

		drawBossBullets(g);

		if (this.boss != null) {
			this.boss.drawEffects(g);
		}

		// Blast rings show while the defeated boss's pulse is below 40.
		if (this.boss != null && this.boss.health <= 0 && this.boss.pulse < 40) {
			this.boss.drawBlastRings(g);
		}

		drawHud(g);

		drawGameOver(g);

		drawBombEffect(g);

		drawBossDefeated(g);

	}

	protected void drawLoading(Graphics g) {
		// During the first 50 loading frames the bar grows 2 px per frame, so at frame 25 it is 50
		// px. After that, the full 100 px bar is drawn until the stage starts.
		if (this.loadingTimer <= 50) {
			if (this.loadingTimer >= 0) {
				g.setColor(16777215);
				g.fillRect(-1, -1, this.screenWidth + 2, this.screenHeight + 2);
				g.setColor(16711680);
				g.drawString("请稍候", this.screenWidth / 2, this.screenHeight / 2,
						33);
				g.setColor(65280);
				g.drawRect(this.screenWidth / 2 - 50 - 1, this.screenHeight / 2
						+ 30 - 1, 102, 10);
				g.setColor(255, 168, 0);
				g.fillRect(this.screenWidth / 2 - 50, this.screenHeight / 2 + 30,
						this.loadingTimer << 1, 8);
				return;
			}
		}

		g.setColor(16777215);
		g.fillRect(-1, -1, this.screenWidth + 2, this.screenHeight + 2);
		g.setColor(16711680);
		g.drawString("请稍候", this.screenWidth / 2, this.screenHeight / 2, 33);
		g.setColor(65280);
		g.drawRect(this.screenWidth / 2 - 50 - 1, this.screenHeight / 2 + 30
				- 1, 102, 10);
		g.setColor(255, 168, 0);
		g.fillRect(this.screenWidth / 2 - 50, this.screenHeight / 2 + 30, 100, 8);
	}

	protected void drawPaused(Graphics g) {
		g.setColor(2960424);
		g.fillRect(0, this.screenHeight / 2 - 20, this.screenWidth, 40);
		g.setColor(0, 0, 255);
		drawText("游戏暂停中", this.screenWidth / 2, this.screenHeight / 2, 33, g);
		drawText("按左软键继续", this.screenWidth / 2, this.screenHeight / 2, 17, g);
	}

	protected void drawHelp(Graphics g) {
		clearScreen(g);
		g.setColor(2960424);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, 0, 0, 20);
		// Right after the cheat toggles, the screen flashes blue (RGB 255) on even flash values
		// for 20 frames. The text after it is drawn in white by drawText.
		if (flash > 0 && flash % 2 == 0) {
			g.setColor(255);
			g.fillRect(0, 0, screenWidth, screenHeight);
		}
		switch (helpPage) {
			case 1 :
				drawText("游戏简介", screenWidth / 2, 11, 17, g);
				drawText("本作是对战射击游戏", screenWidth / 2, 28, 17, g);
				drawText("每关初始有3个保险", screenWidth / 2, 45, 17, g);
				drawText("保险数会随时间增加", screenWidth / 2, 62, 17, g);
				drawText("每关有三十滴血", screenWidth / 2, 79, 17, g);
				drawText("过关后血会加满", screenWidth / 2, 96, 17, g);
				drawText("返回", screenWidth - 14, screenHeight - 10, 40, g);
				drawText("更多", 14, screenHeight - 10, 36, g);
				break;
			case 2 :
				drawText("操作方法", screenWidth / 2, 11, 17, g);
				drawText("2或上：向上移动", screenWidth / 2, 28, 17, g);
				drawText("8或下：向下移动", screenWidth / 2, 45, 17, g);
				drawText("4或左：向左移动", screenWidth / 2, 62, 17, g);
				drawText("6或右：向右移动", screenWidth / 2, 79, 17, g);
				drawText("0：放炸弹", screenWidth / 2, 96, 17, g);
				drawText("中键按住：蓄力", screenWidth / 2, 113, 17, g);
				drawText("返回", screenWidth - 14, screenHeight - 10, 40, g);
				drawText("更多", 14, screenHeight - 10, 36, g);
				// The second page shows a status line while invincibility is on.
				if (isInvincibility) {
					drawText("生命无限：开启", screenWidth / 2, 130, 17, g);
				}
				break;
		}

	}

	protected void drawAbout(Graphics g) {
		clearScreen(g);
		g.setColor(2960424);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, 0, 0, 20);
		drawText("少女魔法大对决", screenWidth / 2, 11, 17, g);
		drawText("厂商：青山软件", screenWidth / 2, 28, 17, g);
		drawText("客服电话：", screenWidth / 2, 45, 17, g);
		drawText("000-00000000", screenWidth / 2, 62, 17, g);
		drawText("客服邮箱：", screenWidth / 2, 79, 17, g);
		drawText("service@support.example", screenWidth / 2, 96, 17, g);
		drawText("内容提供：晨光数码", screenWidth / 2, 113, 17, g);
		drawText("开发：林风", screenWidth / 2, 130, 17, g);
		drawText("美工：白鹭", screenWidth / 2, 147, 17, g);
		drawText("返回", screenWidth - 14, screenHeight - 10, 40, g);
	}

	protected void drawStageClear(Graphics g) {
		clearScreen(g);
		g.setColor(2960424);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, 0, 0, 20);
		g.setColor(0xFFFFFF);
		drawText("任务完成", screenWidth / 2, screenHeight / 2, 33, g);
		drawText("进入下一关", screenWidth / 2, screenHeight / 2, 17, g);
		drawText("确定", 14, screenHeight - 10, 36, g);
	}

	protected void drawAllClear(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, 0, 0, 20);
		g.setColor(0xFFFFFF);
		drawText("恭喜您通过所有关卡", screenWidth / 2, screenHeight / 2, 33, g);
		drawText("确认", 14, screenHeight - 10, 36, g);
	}

	protected void clearScreen(Graphics g) {
		g.setColor(0, 0, 0);
		// The fill extends one pixel past each edge, so no border is left unpainted.
		g.fillRect(-1, -1, this.screenWidth + 2, this.screenHeight + 2);
	}

	/**
	 * 游戏背景
	 */
	protected void drawBackground(Graphics g) {
		// Just after the boss dies, the screen flashes instead of showing the stage while pulse
		// runs from 1 to 19. Pulse values with remainder 2 or 3 mod 4 are white, and 0 or 1 are
		// black. For example, pulse 2 and 3 are white, and 4 and 5 are black.
		if (this.boss != null && this.boss.live == false
				&& this.boss.pulse > 0 && this.boss.pulse < 20) {

			if (this.boss.pulse % 4 != 0 && this.boss.pulse % 4 != 1) {
				g.setColor(255, 255, 255);
			} else {
				g.setColor(0, 0, 0);
			}

			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		} else {
			// Two copies 220 px apart, so at scrollOffset 100 one starts at y 100 and the other at
			// y -120.
			g.drawImage(stageImage, 0, this.scrollOffset, 20);
			g.drawImage(stageImage, 0, this.scrollOffset - 220, 20);
		}
		// Clouds are drawn only once loadLevelImages has loaded this stage's cloud sheet.
		if (this.cloudImage != null) {
			this.drawClouds(g);
		}

	}

	protected void drawClouds(Graphics g) {
		for (int i = 0; i < cloudFrame.length; ++i) {
			this.moveCloud(i);
			// A 95×79 window is centred on each cloud, and the sheet is shifted left 95 px per
			// frame index, which is from 0 to 3.
			g.setClip(this.cloudX[i] - 47, this.cloudY[i] - 39, 95, 79);
			g.drawImage(cloudImage, this.cloudX[i] - 47 - 95
					* this.cloudFrame[i], this.cloudY[i] - 39, 20);
		}

	}
	/**
	  * 云动画
	  */
	protected void updateClouds() {
		for (int i = 0; i < cloudFrame.length; i++) {
			// A cloud more than 40 px below the bottom comes back above the top. It gets frame i &
			// 3, a random x from 0 to 175 and a y from -109 to -10. Math.abs of the remainder
			// keeps both values non-negative before the sign is applied.
			if (this.cloudY[i] >= this.screenHeight + 40) {
				this.cloudFrame[i] = i & 3;
				this.cloudX[i] = Math.abs(this.random.nextInt() % this.screenWidth);
				this.cloudY[i] = -Math.abs(this.random.nextInt() % 100) - 10;
			} else {
				this.cloudY[i] += 4;
			}
		}

	}

	protected void moveCloud(int i) {
		cloudX[i] += cloudVx[i];
		cloudY[i] += cloudVy[i];
	}
	/**
	  * 游戏结束界面
	  */
	protected void drawGameOver(Graphics g) {
		// From endTimer 40, the game over text blinks between white and red every 2 frames.
		if (endTimer >= 40) {
			if (timer % 4 < 2) {
				g.setColor(16777215);
			} else {
				g.setColor(16711680);
			}
			g.drawString("游戏结束", screenWidth / 2, screenHeight / 2, 17);
		}

	}
	/**
	  * 检查游戏是否结束
	  */
	protected void checkGameOver() {
		// Only an exact 0 starts the countdown, and with invincibility on, life never drops. After
		// 100 frames, about 5 s, the game returns to the menu, drops the saved game and releases
		// the stage images.
		if (life == 0) {
			if (endTimer >= 100) {
				this.menuIndex = 1;

				this.setState(this.stateMenu);
				this.saveFlag = false;
				this.clearLevelImages();
			} else {
				this.endTimer++;
			}
		}

	}

	/**
	 * 绘制击破提示
	 */
	protected void drawBossDefeated(Graphics g) {
		if (explosionActive) {
			if (timer % 4 < 2) {
				g.setColor(16777215);
			} else {
				g.setColor(16711680);
			}
			g.drawString("击   破!", screenWidth / 2, screenHeight / 2 - 15, 17);
		}
	}

	protected void drawBombEffect(Graphics g) {
		// The banner shows for the first 8 frames of a bomb, while bombTimer is 48 down to 41. It
		// is cut from row selectedWorld - 1 of an 83 px-tall sheet.
		if (bombTimer <= 48 && bombTimer > 40) {
			g.setClip(screenWidth / 2 - 54, screenHeight / 2 - 41, 108, 83);
			g.drawImage(bombEffectImage, screenWidth / 2 - 54, screenHeight
					/ 2 - 41 - 83 * (selectedWorld - 1), 20);
		}
	}

	/**
	 * The clip window is one 16×27 frame, and the sheet is shifted left to show frame 0, 1, 2, 1
	 * in 4-tick steps. While graceTimer > 0, the player is drawn only on ticks where it is a
	 * multiple of 4, which makes it blink.
	 */
	public void drawPlayer(Graphics g) {
		g.setClip(this.playerX - 8, this.playerY - 13, 16, 27);

		if (this.playerAlive) {
			if (this.graceTimer > 0 && this.graceTimer % 4 == 0) {
				if (this.bombTimer > 0) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[4],
								this.playerX - 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}
				} else if (this.charging) {
					// The charging sheet uses wider 20 px frames, so the clip and the offsets (0,
					// -20, -40, -20) differ from the other poses.
					g.setClip(this.playerX - 10, this.playerY - 13, 20, 27);
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 20, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 40, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 20, this.playerY - 13, 20);

					}

					// The charge indicator sits right of the player in a 13×10 window. It
					// alternates two frames every 4 ticks and uses the row for the current world.
					g.setClip(this.playerX + 16 - 6, this.playerY - 3 - 5,
							13, 10);
					if (this.timer % 8 < 4) {
						g.drawImage(this.keepImage, this.playerX + 16 - 6,
								this.playerY - 3 - 5 - (this.selectedWorld - 1)
										* 10, 20);
					} else if (this.timer % 8 < 8) {
						g.drawImage(this.keepImage, this.playerX + 16 - 6
								- 13, this.playerY - 3 - 5 - (this.selectedWorld - 1)
								* 10, 20);

					}

				} else if (this.moveLeft) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[1], this.playerX
								- 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}

				} else if (this.moveRight) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[2], this.playerX
								- 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}

				} else if (this.timer % 16 < 4) {
					g.drawImage(this.playerSprites[0], this.playerX - 8,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 8) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 16,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 12) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 32,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 16) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 16,
							this.playerY - 13, 20);

				}
			} else if (this.graceTimer <= 0) {
				if (this.bombTimer > 0) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[4],
								this.playerX - 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[4], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}

				} else if (this.charging) {
					g.setClip(this.playerX - 10, this.playerY - 13, 20, 27);
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 20, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 40, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[3], this.playerX
								- 10 - 20, this.playerY - 13, 20);

					}

					g.setClip(this.playerX + 16 - 6, this.playerY - 3 - 5,
							13, 10);
					if (this.timer % 8 < 4) {
						g.drawImage(this.keepImage, this.playerX + 16 - 6,
								this.playerY - 3 - 5 - (this.selectedWorld - 1)
										* 10, 20);
					} else if (this.timer % 8 < 8) {
						g.drawImage(this.keepImage, this.playerX + 16 - 6
								- 13, this.playerY - 3 - 5 - (this.selectedWorld - 1)
								* 10, 20);

					}

				} else if (this.moveLeft) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[1], this.playerX
								- 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[1], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}

				} else if (this.moveRight) {
					if (this.timer % 16 < 4) {
						g.drawImage(this.playerSprites[2], this.playerX
								- 8, this.playerY - 13, 20);
					} else if (this.timer % 16 < 8) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 16, this.playerY - 13, 20);
					} else if (this.timer % 16 < 12) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 32, this.playerY - 13, 20);
					} else if (this.timer % 16 < 16) {
						g.drawImage(this.playerSprites[2], this.playerX - 8
								- 16, this.playerY - 13, 20);

					}

				} else if (this.timer % 16 < 4) {
					g.drawImage(this.playerSprites[0], this.playerX - 8,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 8) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 16,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 12) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 32,
							this.playerY - 13, 20);
				} else if (this.timer % 16 < 16) {
					g.drawImage(this.playerSprites[0], this.playerX - 8 - 16,
							this.playerY - 13, 20);

				}
			}
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		if (this.playerAlive == false) {
			this.drawDeathRays(g);
		}

	}

	protected void movePlayer() {
		// The entry lifts the player 4 px per frame and blocks steering until it ends.
		if (this.entryTimer > 0) {
			this.playerY -= 4;
		}

		if (this.playerAlive &&  entryTimer <= 0) {
			if (this.moveUp) {
				// Each edge is clamped only after it has been passed. At y 8, moving up gives 5,
				// and the next frame snaps it to 7. The allowed box is x from 3 to 173 and y from
				// 7 to 213.
				if (this.playerY <= 7) {
					this.playerY = 7;
				} else {
					this.playerY -= playerSpeed;
				}
			}

			if (this.moveDown) {
				if (this.playerY >= this.screenHeight - 7) {
					this.playerY = this.screenHeight - 7;
				} else {
					this.playerY += playerSpeed;
				}
			}

			if (this.moveLeft) {
				if (this.playerX <= 3) {
					this.playerX = 3;
				} else {
					this.playerX -= playerSpeed;
				}
			}

			if (this.moveRight) {
				if (this.playerX >= this.screenWidth - 3) {
					this.playerX = this.screenWidth - 3;
				} else {
					this.playerX += playerSpeed;
				}
			}
		}

	}

	protected void drawHud(Graphics g) {
		// Anchor 17 (TOP|HCENTER) centres the status bar image at the top.
		g.drawImage(statusImage, this.screenWidth / 2, 0, 17);
		g.drawImage(scoreLabel, this.screenWidth / 2 - 33, 4, 20);
		// The charge bar colour depends on the chosen world.
		switch (this.selectedWorld) {
			case 1 :
				g.setColor(252, 240, 0);
				break;
			case 2 :
				g.setColor(112, 216, 72);
				break;
			case 3 :
				g.setColor(40, 104, 248);
				break;
			case 4 :
				g.setColor(236, 16, 16);
				break;
			case 5 :
				g.setColor(44, 152, 100);
		}

		// The charge bar is chargeLevel px long, at most 30, inside a frame 32 px wide.
		g.drawLine(3, this.screenHeight - 4, 3 + this.chargeLevel,
				this.screenHeight - 4);
		g.setColor(16777215);
		g.drawRect(2, this.screenHeight - 5, 32, 3);

		// One 3 px-spaced tick per life runs down the left edge, so 20 lives use 60 px.
		for (int i = 0; i < this.life; ++i) {
			g.drawImage(this.hpImage, 0, 0 + i * 3, 20);
		}

		for (int i = 0; i < 8; ++i) {
			// Digit i is score / place % 10, left to right. For score 1234, place 1000 gives 1.
			// Higher digits than 8 are dropped by the % 10 on the first place.
			final int digit = this.score / this.digitPlaces[i] % 10;
			g.setClip(this.screenWidth / 2 - 7 + 5 * i, 7, 5, 7);
			g.drawImage(this.digitImage, this.screenWidth / 2 - 7 + 5 * i
					- 5 * digit, 7, 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		if (this.boss != null) {
			// One tick per 20 boss health, right-aligned with anchor 24 (TOP|RIGHT). 400 health
			// gives 20 ticks, and 1000 gives 50 ticks covering 150 px.
			for (int i = 0; i < this.boss.health / 20; ++i) {
				g.drawImage(this.hpImage, this.screenWidth, 0 + i * 3, 24);
			}
		}

		for (int i = 0; i < this.bombs; ++i) {
			// Each bomb shows as the top-left 3×3 corner of the tick image, in a row starting at x
			// 35.
			g.setClip(35 + i * 3, this.screenHeight - 5, 3, 3);
			g.drawImage(this.hpImage, 35 + i * 3, this.screenHeight - 5, 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	protected void drawExplosion(Graphics g, int frame, int x, int y, int stageIndex) {
		// Five 35×28 frames, 2 ticks each, chosen by frame % 10. The row is chosen by stageIndex -
		// 1, and the callers here pass selectedWorld.
		g.setClip(x - 17, y - 14, 35, 28);
		if (frame % 10 < 2) {
			g.drawImage(bombImage, x - 17, y - 14 - 28 * (stageIndex - 1),
					20);
		} else if (frame % 10 < 4) {
			g.drawImage(bombImage, x - 17 - 35, y - 14 - 28 * (stageIndex - 1),
					20);
		} else if (frame % 10 < 6) {
			g.drawImage(bombImage, x - 17 - 70, y - 14 - 28 * (stageIndex - 1),
					20);
		} else if (frame % 10 < 8) {
			g.drawImage(bombImage, x - 17 - 105, y - 14 - 28
					* (stageIndex - 1), 20);
		} else if (frame % 10 < 10) {
			g.drawImage(bombImage, x - 17 - 140, y - 14 - 28
					* (stageIndex - 1), 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	/**
	 * The boss blast sheet has 5 frames of 68×55 px, each shown for 3 ticks. variant is the
	 * boss's palette index.
	 */
	protected void drawBossBlast(Graphics g, int frame, int x, int y, int variant) {
		g.setClip(x - 34, y - 27, 68, 55);
		if (frame % 15 < 3) {
			g.drawImage(bossBlastImage, x - 34, y - 27, 20);
		} else if (frame % 15 < 6) {
			g.drawImage(bossBlastImage, x - 34 - 68, y - 27, 20);
		} else if (frame % 15 < 9) {
			g.drawImage(bossBlastImage, x - 34 - 136, y - 27, 20);
		} else if (frame % 15 < 12) {
			g.drawImage(bossBlastImage, x - 34 - 204, y - 27, 20);
		} else if (frame % 15 < 15) {
			g.drawImage(bossBlastImage, x - 34 - 272, y - 27, 20);
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	/**
	 * 蓄力完成时释放蓄力攻击
	 */
	protected void fireSpecial() {
		if (this.specialReady) {
			// World N fires charged pattern N × 100 + 1, one shot rising 4 px per frame from just
			// above the player.
			switch (this.selectedWorld) {
				case 1 :
					this.fireShots(101);
					break;
				case 2 :
					this.fireShots(201);
					break;
				case 3 :
					this.fireShots(301);
					break;
				case 4 :
					this.fireShots(401);
					break;
				case 5 :
					this.fireShots(501);
					break;

			}
		}

		// The charge is cleared even if it was not ready, so each release starts the next charge
		// from zero.
		this.specialReady = false;
		this.chargeLevel = 0;
	}

	/**
	 * Needs a live player and at least one bomb. The bomb sets graceTimer to 30 frames, which
	 * onHit treats as a grace period. It shows the bomb pose for 48 frames, cancels charging and
	 * clears every boss bullet.
	 */
	protected void fireBomb() {
		if (!playerAlive)
			return;
		if (bombs <= 0)
			return;
		graceTimer = 30;
		bombTimer = 48;
		charging = false;
		for (int i = 0; i < bossBulletActive.length; i++) {
			bossBulletActive[i] = false;
		}
		// Worlds 1, 2 and 5 place one piece at the screen centre. It damages the boss on each hit
		// check while bombTimer runs, and checkShotHits removes it once bombTimer reaches 0.
		switch (selectedWorld) {
			case 1 : {
				spawnShot(-101, 0, 0, screenWidth / 2, screenHeight / 2);
				break;
			}
			case 2 : {
				spawnShot(-201, 0, 0, screenWidth / 2, screenHeight / 2);
				break;
			}

			// World 3 sends seven pieces up from the bottom edge around the player's x, at 4, 6 or
			// 8 px per frame.
			case 3 : {
				spawnShot(-301, 0, -40, playerX, screenHeight);
				spawnShot(-302, 0, -40, playerX - 10, screenHeight);
				spawnShot(-302, 0, -40, playerX + 10, screenHeight);
				spawnShot(-302, 0, -60, playerX - 20, screenHeight);
				spawnShot(-302, 0, -60, playerX + 20, screenHeight);
				spawnShot(-302, 0, -80, playerX - 30, screenHeight);
				spawnShot(-302, 0, -80, playerX + 30, screenHeight);
				break;
			}

			// World 4 sends fourteen pieces in from beyond the top-right corner, moving down-left
			// at 6 or 8 px per axis per frame. They take 14 of the 30 shot slots, and spawnShot
			// drops any that find no free slot.
			case 4 : {
				spawnShot(-401, -60, 60, screenWidth + 30, -50);
				spawnShot(-401, -60, 60, screenWidth + 40, -60);
				spawnShot(-401, -60, 60, screenWidth + 50, -70);
				spawnShot(-401, -60, 60, screenWidth + 60, -80);
				spawnShot(-401, -60, 60, screenWidth + 70, -90);
				spawnShot(-401, -60, 60, screenWidth + 80, -30);
				spawnShot(-401, -60, 60, screenWidth + 90, -40);
				spawnShot(-402, -80, 80, screenWidth + 30, -50);
				spawnShot(-402, -80, 80, screenWidth + 30, -60);
				spawnShot(-402, -80, 80, screenWidth + 30, -70);
				spawnShot(-402, -80, 80, screenWidth + 30, -80);
				spawnShot(-402, -80, 80, screenWidth + 30, -90);
				spawnShot(-402, -80, 80, screenWidth + 30, -30);
				spawnShot(-402, -80, 80, screenWidth + 30, -40);
				break;
			}
			case 5 : {
				spawnShot(-501, 0, 0, screenWidth / 2, screenHeight / 2);
				break;
			}
			case 6 : {

				spawnShot(2, -30, -30, playerX, playerY);
				spawnShot(2, 0, -45, playerX, playerY);
				spawnShot(2, 30, -30, playerX, playerY);
				spawnShot(2, -45, 0, playerX, playerY);
				spawnShot(2, 45, 0, playerX, playerY);
				spawnShot(2, -30, 30, playerX, playerY);
				spawnShot(2, 0, 45, playerX, playerY);
				spawnShot(2, 30, 30, playerX, playerY);

				break;
			}
		}
		// The bomb is spent only after the guards at the top have passed.
		bombs--;
	}

	/**
	 * 处理击中
	 */

	protected void onHit() {
		// Grace frames make the player immune, including the 30 frames a bomb grants.
		if (this.graceTimer > 0) {
			return;
		}

		if (isInvincibility == false) {
			// Only the hit that takes life from 1 to 0 kills the player. With invincibility on,
			// life is never reduced, but grace is still granted.
			if (--this.life == 0) {
				this.playerAlive = false;
			}
		}

		// At least 20 frames, about 1 s, must pass between hits, so a full 20 lives need 20
		// separate hits.
		this.graceTimer = 20;
	}

	public void drawDeathRays(Graphics g) {

		// Eight explosions fly out from the death point for 30 ticks. On the axes they move 3 px
		// per tick, and on the diagonals 2 px per axis. At age 10 the upward one is 30 px above
		// the player.
		if (this.deathTimer < 30) {
			final int age = this.deathTimer;

			drawExplosion(g, age, this.playerX, this.playerY - age
					* 3, this.selectedWorld);
			drawExplosion(g, age, this.playerX, this.playerY + age
					* 3, this.selectedWorld);
			drawExplosion(g, age, this.playerX - age * 3, this.playerY,
					this.selectedWorld);

			drawExplosion(g, age, this.playerX + age * 3, this.playerY,
					this.selectedWorld);

			drawExplosion(g, age, this.playerX - age * 2, this.playerY - age
					* 2, this.selectedWorld);

			drawExplosion(g, age, this.playerX - age * 2, this.playerY + age
					* 2, this.selectedWorld);

			drawExplosion(g, age, this.playerX + age * 2, this.playerY - age
					* 2, this.selectedWorld);

			drawExplosion(g, age, this.playerX + age * 2, this.playerY + age
					* 2, this.selectedWorld);
		}

	}

	protected void spawnShot(int type, int vx, int vy, int x, int y) {
		if (!playerAlive)
			return;
		// Takes the first free slot. If all 30 are active, the shot is silently dropped.
		for (int i = 0; i < shots.length; ++i) {
			if (!shotActive[i]) {
				shotActive[i] = true;
				shotType[i] = type;
				shotAge[i] = 0;
				// Pixel coordinates become tenths. x 88 is stored as 880, so a velocity of -90
				// moves the shot 9 px per frame.
				shotX[i] = 10 * x;
				shotY[i] = 10 * y;
				shotVx[i] = vx;
				shotVy[i] = vy;
				shotIdleTicks[i] = 0;
				return;
			}
		}
	}

	protected void fireShots(int pattern) {
		// No shots, normal or charged, leave during a bomb or while the charge key is held. This
		// includes the charged shot from fireSpecial, since charging is cleared before it is
		// called.
		if (bombTimer != 0 || charging) {
			return;
		}

		switch (pattern) {
			// Velocities are in tenths per frame. Pattern 1 sends one shot straight up at 9 px and
			// two at 2 px sideways and 8 px up.
			case 1 :
				spawnShot(1, 0, -90, playerX, playerY - 4);
				spawnShot(1, -20, -80, playerX, playerY);
				spawnShot(1, 20, -80, playerX, playerY);
				shotTimer = 5;
				break;

			case 2 :
				spawnShot(2, 0, -90, playerX, playerY - 4);
				shotTimer = 5;
				break;

			case 3 :
				spawnShot(3, 0, -90, playerX, playerY - 4);
				spawnShot(3, -20, -80, playerX, playerY);
				spawnShot(3, 20, -80, playerX, playerY);
				spawnShot(-3, -40, -70, playerX, playerY);
				spawnShot(-3, 40, -70, playerX, playerY);
				shotTimer = 5;
				break;

			case 4 :
				spawnShot(4, 0, -90, playerX, playerY - 4);
				spawnShot(4, -20, -80, playerX, playerY);
				spawnShot(4, 20, -80, playerX, playerY);
				shotTimer = 5;
				break;

			case 5 :
				spawnShot(5, 0, -90, playerX - 4, playerY - 4);
				spawnShot(5, 0, -90, playerX + 4, playerY - 4);
				shotTimer = 5;
				break;
			// Charged patterns do not touch shotTimer, so the normal volley timing carries on
			// unchanged.
			case 101 :
				spawnShot(101, 0, -40, playerX, playerY - 4);
				break;
			case 102 :
				spawnShot(102, 0, 0, screenWidth / 2, screenHeight / 2);
				log("ok");
				break;
			case 201 :
				spawnShot(201, 0, -40, playerX, playerY - 4);
				break;
			case 301 :
				spawnShot(301, 0, -40, playerX, playerY - 4);
				break;
			case 401 :
				spawnShot(401, 0, -40, playerX, playerY - 4);
				break;
			case 501 :
				spawnShot(501, 0, -40, playerX, playerY - 4);
				break;
		}
	}

	protected void ageShots() {
		// Counts idle frames for each free slot.
		for (int i = 0; i < this.shotActive.length; ++i) {
			if (!this.shotActive[i]) {
				this.shotIdleTicks[i]++;
			}
		}
	}

	protected void moveShots() {
		// The shot type switch has only a default case, so each slot moves in a straight line by
		// its velocity.
		for (int i = 0; i < shots.length; ++i) {
			switch (this.shotType[i]) {
				default :
					this.shotX[i] += this.shotVx[i];
					this.shotY[i] += this.shotVy[i];
					this.shotAge[i]++;
					break;
			}
		}
	}

	/**
	 * Runs from drawShots, so hits on the boss are settled at paint time, not in updateGame.
	 * Coordinates are divided by 10 to get pixels. For ordinary shots, the hit box is half the
	 * boss's hitWidth wide and half its hitHeight high. Charged shots (101 to 501) add 8 and 18 px
	 * to that box and deal damage only on every fourth frame.
	 */
	protected void checkShotHits() {
		for (int i = 0; i < shots.length; i++) {
			if (!this.shotActive[i]) {
				continue;
			}
			switch (this.shotType[i]) {
				// Full-screen bomb pieces (-501, -201, -101) skip the position test. Each hit
				// check takes 1 health while the boss is alive, and the piece lasts until
				// bombTimer reaches 0.
				case -501 :
					if (this.bombTimer == 0) {
						this.shotActive[i] = false;
					}
					if (this.boss != null && this.boss.live ==true) {
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				// World 4 bomb pieces are removed once past the left edge. The -402 piece deals 5
				// and -401 deals 10, and both are used up on the hit.
				case -402 :
					if (this.shotX[i] / 10 < 0) {
						this.shotActive[i] = false;
					}
					if (this.boss != null
							&& this.boss.live ==true
							&& (Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2)
							&& Math.abs(this.shotY[i] / 10 - this.boss.posY) <= this.boss.hitHeight / 2) {
						this.boss.takeDamage(5);
						this.shotActive[i] = false;
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case -401 :
					if (this.shotX[i] / 10 < 0) {
						this.shotActive[i] = false;
					}
					if (this.boss != null
							&& this.boss.live ==true
							&& (Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2)
							&& Math.abs(this.shotY[i] / 10 - this.boss.posY) <= this.boss.hitHeight / 2) {
						this.boss.takeDamage(10);
						this.shotActive[i] = false;
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case -302 :
					if (this.shotY[i] / 10 < -10 ||this.shotX[i] / 10 < 0 ||this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}
					if (this.boss != null
							&& this.boss.live ==true
							&& (Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2)
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(5);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				// The centre piece of world 3 is not used up on a hit. It keeps taking 1 health
				// per check while it overlaps the hit box.
				case -301 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0 || this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}
					if (this.boss != null
							&& this.boss.live ==true
							&& (Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2)
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2) {
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case -201 :
					if (this.bombTimer == 0) {
						this.shotActive[i] = false;
					}
					if (this.boss != null  &&
							 this.boss.live ==true) {
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case -101 :
					if (this.bombTimer == 0) {
						this.shotActive[i] = false;
					}
					if (this.boss != null && this.boss.live
							== true) {
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				// Type 3 and its side shots (-3) get 10 px of slack on each side before leaving,
				// which suits the angled shots.
				case -3 :
				case 3 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < -10 || this.shotX[i] / 10 > this.screenWidth + 10) {
						this.shotActive[i] = false;
					}
					if (this.boss != null
							&& this.boss.live ==true
							&& (Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2)
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case 1 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}

					if (this.boss != null
							&& this.boss.live ==  true && Math
							.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2
							&& Math.abs(this.shotY[i] / 10 - this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					
					break;
		
				// Type 2 is also removed past the bottom edge, unlike the other normal shots.
				case 2 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < -10
							|| this.shotY[i] / 10 > this.screenHeight + 10 || this.shotX[i] / 10 > this.screenWidth + 10) {
						this.shotActive[i] = false;
					}

					if (this.boss != null
							 && this.boss.live ==true && Math
							.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2
							&& Math.abs(this.shotY[i] / 10 - this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					
					break;

				case 4 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}

					if (this.boss != null
							&& this.boss.live == true
							&& Math.abs(this.shotX[i] / 10
									- this.boss.posX) <= this.boss.hitWidth / 2
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					
					break;

				case 5 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}
					
					if (this.boss != null
							&& (this.boss.live==true) 
							&&Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2
							&& Math.abs(this.shotY[i] / 10 - this.boss.posY) <= this.boss.hitHeight / 2) {
						this.shotActive[i] = false;
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				// Charged shots are not used up on a hit. They pass through, dealing damage only
				// on frames where timer is a multiple of 4. For a boss 27 px high, the vertical
				// reach is 13 + 18 = 31 px each way, so at 4 px per frame a shot overlaps for
				// about 15 frames and lands about 4 hits, about 40 damage.
				case 101 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}

					if (this.boss != null && this.boss.live
							== true
							&& Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2 + 8
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2 + 18 && this.timer % 4 == 0) {
						this.boss.takeDamage(10);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case 201 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}

					if (this.boss != null && this.boss.live
							== true
							&& Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2 + 8
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2 + 18 && this.timer % 4 == 0) {
						this.boss.takeDamage(10);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case 301 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}
					if (this.boss != null && this.boss.live ==true
							&& Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2 + 8
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2 + 18 && this.timer % 4 == 0) {
						this.boss.takeDamage(10);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				case 401 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}
					if (this.boss != null && this.boss.live ==true
							&& Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2 + 8
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2 + 18 && this.timer % 4 == 0) {
						this.boss.takeDamage(10);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;

				// The world 5 charged shot uses the same enlarged box but deals 1 per hit instead
				// of 10.
				case 501 :
					if (this.shotY[i] / 10 < -10 || this.shotX[i] / 10 < 0
							|| this.shotX[i] / 10 > this.screenWidth) {
						this.shotActive[i] = false;
					}

					if (this.boss != null && this.boss.live
							== true
							&& Math.abs(this.shotX[i] / 10 - this.boss.posX) <= this.boss.hitWidth / 2 + 8
							&& Math.abs(this.shotY[i] / 10
									- this.boss.posY) <= this.boss.hitHeight / 2 + 18 && this.timer % 4 == 0) {
						this.boss.takeDamage(1);
						if (this.boss.engaged) {
							this.boss.flashing = true;
						}
					}
					break;
			}
		}
	}

	protected void drawShots(Graphics g) {
		// Hits are settled before drawing, so a shot used up this paint is not drawn.
		this.checkShotHits();

		for (int i = 0; i < shots.length; ++i) {
			if (!this.shotActive[i]) {
				continue;
			}
			switch (this.shotType[i]) {
				// Bomb pieces are drawn centred with anchor 3 under a full-screen clip. Pieces
				// that animate by timer alternate frames every 2 or 3 ticks.
				case -501 :
					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.timer % 4 < 2) {
						g.drawImage(this.bombPieceImages[1], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

					} else {
						g.drawImage(this.bombPieceImages[2], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					}
					break;
				
				case -402 :

					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.timer % 4 < 2) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					} else {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
						break;
					}
					break;

				case -401 :
					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.timer % 4 < 2) {
						g.drawImage(this.bombPieceImages[1], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
						break;
					} else {
						g.drawImage(this.bombPieceImages[2], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					}
					break;

				case -302 : {
					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.timer % 9 < 3) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.timer % 9 < 6) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.timer % 9 < 9) {
						g.drawImage(this.bombPieceImages[6], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					}
				}
					break;

				case -301 : {
					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.timer % 9 < 3) {
						g.drawImage(this.bombPieceImages[1], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.timer % 9 < 6) {
						g.drawImage(this.bombPieceImages[2], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.timer % 9 < 9) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					}
				}
					break;

				// Full-screen bomb pieces step through frames with bombTimer in 4-tick bands. 48
				// to 45 shows 1, then 2, 3, 4, 5, then 3, 4, 5 repeat, and the last 4 ticks show
				// 6.
				case -201 :
					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					if (this.bombTimer > 44) {
						g.drawImage(this.bombPieceImages[1], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 40) {
						g.drawImage(this.bombPieceImages[2], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 36) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 32) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 28) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 24) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 20) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 16) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 12) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 8) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 4) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 0) {
						g.drawImage(this.bombPieceImages[6], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					}
					break;

				// Same frame bands as -201, but clipped to a 128×128 square around the piece.
				case -101 :
					g.setClip(this.shotX[i] / 10 - 64, this.shotY[i] / 10
							- 64, 128, 128);
					if (this.bombTimer > 44) {
						g.drawImage(this.bombPieceImages[1], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 40) {
						g.drawImage(this.bombPieceImages[2], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 36) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 32) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 28) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 24) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 20) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 16) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 12) {
						g.drawImage(this.bombPieceImages[3], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 8) {
						g.drawImage(this.bombPieceImages[4], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 4) {
						g.drawImage(this.bombPieceImages[5], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);

						break;
					} else if (this.bombTimer > 0) {
						g.drawImage(this.bombPieceImages[6], this.shotX[i]
								/ 10, this.shotY[i] / 10, 3);
					}
					break;

				case -3 :
					g.setClip(this.shotX[i] / 10 - 4, this.shotY[i] / 10 - 4,
							9, 9);
					if (this.timer % 4 < 2) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4 - 18, this.shotY[i] / 10 - 4, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4 - 27, this.shotY[i] / 10 - 4, 20);
					}
					break;

				case 1 :
					g.setClip(this.shotX[i] / 10 - 4,
							this.shotY[i] / 10 - 21, 9, 42);
					if (this.timer % 4 < 2) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4, this.shotY[i] / 10 - 21, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4 - 9, this.shotY[i] / 10 - 21, 20);
					}
					break;

				case 2 :
					g.setClip(this.shotX[i] / 10 - 9,
							this.shotY[i] / 10 - 18, 19, 36);
					g.drawImage(this.shotImage, this.shotX[i] / 10 - 9,
							this.shotY[i] / 10 - 18, 20);
					break;

				case 3 :
					g.setClip(this.shotX[i] / 10 - 4, this.shotY[i] / 10 - 4,
							9, 9);
					if (this.timer % 4 < 2) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4, this.shotY[i] / 10 - 4, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4 - 9, this.shotY[i] / 10 - 4, 20);
					}
					break;

				case 4 :
					g.setClip(this.shotX[i] / 10 - 4,
							this.shotY[i] / 10 - 16, 8, 33);
					if (this.timer % 4 < 2) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4, this.shotY[i] / 10 - 16, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 4 - 8, this.shotY[i] / 10 - 16, 20);
					}
					break;

				case 5 :
					g.setClip(this.shotX[i] / 10 - 10,
							this.shotY[i] / 10 - 33, 21, 66);
					if (this.timer % 4 < 2) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 10, this.shotY[i] / 10 - 33, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.shotImage, this.shotX[i]
								/ 10 - 10 - 21, this.shotY[i] / 10 - 33, 20);
					}
					break;

				// Charged shot sheets are cut by a clip window whose size depends on the world.
				// The sheet is shifted one frame width left for each timer step.
				case 101 :
					g.setClip(this.shotX[i] / 10 - 23, this.shotY[i] / 10
							- 23, 47, 47);
					if (this.timer % 8 < 2) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23, this.shotY[i] / 10 - 23, 20);

						break;
					} else if (this.timer % 8 < 4) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23 - 47, this.shotY[i] / 10 - 23, 20);

						break;
					} else if (this.timer % 8 < 6) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23 - 94, this.shotY[i] / 10 - 23, 20);

						break;
					} else if (this.timer % 8 < 8) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23 - 141, this.shotY[i] / 10 - 23, 20);
					}

					break;

				// The world 2 charged shot has one base frame and overlays its second frame while
				// the boss is flashing from a hit.
				case 201 :
					g.setClip(this.shotX[i] / 10 - 28, this.shotY[i] / 10
							- 26, 56, 52);
					g.drawImage(this.chargedShotImage, this.shotX[i]
							/ 10 - 28, this.shotY[i] / 10 - 26, 20);

					if (this.boss.flashing) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 28 - 56, this.shotY[i] / 10 - 26, 20);
					}
					break;

				case 301 :
					g.setClip(this.shotX[i] / 10 - 13, this.shotY[i] / 10
							- 14, 26, 28);
					if (this.timer % 8 < 2) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 13, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 4) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 13 - 26, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 6) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 13 - 52, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 8) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 13 - 78, this.shotY[i] / 10 - 14, 20);
					}

					break;

				case 401 :
					g.setClip(this.shotX[i] / 10 - 14, this.shotY[i] / 10
							- 14, 28, 28);
					if (this.timer % 8 < 2) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 14, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 4) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 14 - 28, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 6) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 14 - 56, this.shotY[i] / 10 - 14, 20);

						break;
					} else if (this.timer % 8 < 8) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 14 - 84, this.shotY[i] / 10 - 14, 20);
					}

					break;

				case 501 :
					g.setClip(this.shotX[i] / 10 - 23, this.shotY[i] / 10
							- 23, 47, 47);
					if (this.timer % 4 < 2) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23, this.shotY[i] / 10 - 23, 20);

						break;
					} else if (this.timer % 4 < 4) {
						g.drawImage(this.chargedShotImage, this.shotX[i]
								/ 10 - 23 - 47, this.shotY[i] / 10 - 23, 20);

					}
					break;
				
			}
		}

		g.setClip(0, 0, this.screenWidth, this.screenHeight);
	}

	protected void switchToNextBoss() {
		// Runs once per stage. After a swap, bossSpawned stays set until startStage clears it.
		if (this.bossSpawned) {
			return;
		}
		this.boss = this.nextBoss;
		this.nextBoss = null;
		this.bossSpawned = true;
	}

	/**
	 * Same pool scheme as spawnShot, over 100 slots. Positions are kept times 10, and the shot is
	 * dropped when the pool is full.
	 */
	protected void spawnBossBullet(int type, int x, int y, int vx, int vy) {
		for (int i = 0; i < 100; i++) {
			if (bossBulletActive[i])
				continue;
			bossBulletActive[i] = true;
			bossBulletType[i] = type;
			bossBulletX[i] = 10 * x;
			bossBulletY[i] = 10 * y;

			bossBulletVx[i] = vx;
			bossBulletVy[i] = vy;
			bossBulletAge[i] = 0;
			break;
		}
	}

	public void drawBossBullets(Graphics g) {
		updateBossBullets();
		// Boss bullets are moved and tested against the player before they are drawn.
		for (int i = 0; i < 100; i++) {
			// Types above 15 are kept in play but not drawn.
			if (!bossBulletActive[i]
					|| bossBulletType[i] > 15)
				continue;
			switch (bossBulletType[i]) {
				case -5 :
				case 5 :
					g.setClip(bossBulletX[i] / 10 - 4,
							bossBulletY[i] / 10 - 4, 9, 8);
					if (timer % 8 < 2) {
						g.drawImage(bulletImages[5], bossBulletX[i]
								/ 10 - 4, bossBulletY[i] / 10 - 4, 20);

					} else if (timer % 8 < 4) {
						g.drawImage(bulletImages[5], bossBulletX[i]
								/ 10 - 4 - 9, bossBulletY[i] / 10 - 4, 20);

					} else if (timer % 8 < 6) {
						g.drawImage(bulletImages[5], bossBulletX[i]
								/ 10 - 4 - 18, bossBulletY[i] / 10 - 4, 20);

					} else if (timer % 8 < 8) {
						g.drawImage(bulletImages[5], bossBulletX[i]
								/ 10 - 4 - 9, bossBulletY[i] / 10 - 4, 20);

					}

					break;

				case -3 :
				case 3 :
					g.setClip(bossBulletX[i] / 10 - 8,
							bossBulletY[i] / 10 - 8, 17, 17);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[3], bossBulletX[i]
								/ 10 - 8, bossBulletY[i] / 10 - 8, 20);

					} else {
						g.drawImage(bulletImages[3], bossBulletX[i]
								/ 10 - 25, bossBulletY[i] / 10 - 8, 20);
					}

					break;

				case -2 :
				case 2 :
					g.setClip(bossBulletX[i] / 10 - 5,
							bossBulletY[i] / 10 - 5, 10, 10);
					g.drawImage(bulletImages[2], bossBulletX[i]
							/ 10 - 5, bossBulletY[i] / 10 - 5, 20);
					break;

				case 1 :
					g.setClip(bossBulletX[i] / 10 - 2,
							bossBulletY[i] / 10 - 2, 5, 5);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[1], bossBulletX[i]
								/ 10 - 2, bossBulletY[i] / 10 - 2, 20);

					} else {
						g.drawImage(bulletImages[1], bossBulletX[i]
								/ 10 - 2 - 5, bossBulletY[i] / 10 - 2, 20);
					}

					break;

				case 4 :
					g.setClip(bossBulletX[i] / 10 - 5,
							bossBulletY[i] / 10 - 4, 10, 8);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[4], bossBulletX[i]
								/ 10 - 5, bossBulletY[i] / 10 - 4, 20);

					} else {
						g.drawImage(bulletImages[4], bossBulletX[i]
								/ 10 - 15, bossBulletY[i] / 10 - 4, 20);
					}

					break;

				case 6 :
					g.setClip(bossBulletX[i] / 10 - 3,
							bossBulletY[i] / 10 - 3, 6, 7);
					if (timer % 8 < 2) {
						g.drawImage(bulletImages[6], bossBulletX[i]
								/ 10 - 3, bossBulletY[i] / 10 - 3, 20);

					}
					if (timer % 8 < 4 && timer % 8 >= 2) {
						g.drawImage(bulletImages[6], bossBulletX[i]
								/ 10 - 9, bossBulletY[i] / 10 - 3, 20);

					}
					if (timer % 8 < 6 && timer % 8 >= 4) {
						g.drawImage(bulletImages[6], bossBulletX[i]
								/ 10 - 15, bossBulletY[i] / 10 - 3, 20);

					}
					if (timer % 8 < 8 && timer % 8 >= 6) {
						g.drawImage(bulletImages[6], bossBulletX[i]
								/ 10 - 21, bossBulletY[i] / 10 - 3, 20);
					}

					break;

				case 8 :
					break;

				case 11 :
					g.setClip(bossBulletX[i] / 10 - 4,
							bossBulletY[i] / 10 - 21, 9, 42);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[11], bossBulletX[i]
								/ 10 - 4, bossBulletY[i] / 10 - 21, 20);

					} else {
						g.drawImage(bulletImages[11], bossBulletX[i]
								/ 10 - 4 - 9, bossBulletY[i] / 10 - 21, 20);
					}

					break;

				case 12 :
					g.setClip(bossBulletX[i] / 10 - 9,
							bossBulletY[i] / 10 - 18, 19, 36);
					g.drawImage(bulletImages[12], bossBulletX[i]
							/ 10 - 9, bossBulletY[i] / 10 - 18, 20);
					break;

				case 13 :
					g.setClip(bossBulletX[i] / 10 - 4,
							bossBulletY[i] / 10 - 4, 9, 9);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[13], bossBulletX[i]
								/ 10 - 4, bossBulletY[i] / 10 - 4, 20);

					} else {
						g.drawImage(bulletImages[13], bossBulletX[i]
								/ 10 - 4 - 9, bossBulletY[i] / 10 - 4, 20);
					}

					break;

				case 14 :
					g.setClip(bossBulletX[i] / 10 - 4,
							bossBulletY[i] / 10 - 16, 8, 33);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[14], bossBulletX[i]
								/ 10 - 4, bossBulletY[i] / 10 - 16, 20);

					} else {
						g.drawImage(bulletImages[14], bossBulletX[i]
								/ 10 - 4 - 8, bossBulletY[i] / 10 - 16, 20);
					}

					break;

				case 15 :
					g.setClip(bossBulletX[i] / 10 - 10,
							bossBulletY[i] / 10 - 33, 21, 66);
					if (timer % 4 < 2) {
						g.drawImage(bulletImages[15],
								bossBulletX[i] / 10 - 10,
								bossBulletY[i] / 10 - 33, 20);

					} else {
						g.drawImage(bulletImages[15], bossBulletX[i]
								/ 10 - 10 - 21, bossBulletY[i] / 10 - 33, 20);
					}

					break;

				// Other types are drawn whole from their own sheet, centred with anchor 3.
				default :
					g.drawImage(bulletImages[bossBulletType[i]],
							bossBulletX[i] / 10, bossBulletY[i] / 10, 3);

			}
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	protected void moveBossBullets() {
		for (int i = 0; i < 100; i++) {
			if (!bossBulletActive[i])
				continue;
			// Age counts frames in play and drives type -5's pause-and-aim behaviour.
			bossBulletAge[i]++;

			switch (bossBulletType[i]) {
				// A -5 bullet flies for 19 frames, holds still from frame 20 to 29, then at frame
				// 30 is aimed at the player's current position at speed 4.
				case -5 :
					if (bossBulletAge[i] >= 20	&& bossBulletAge[i] < 30) {
						bossBulletVx[i] = 0;
						bossBulletVy[i] = 0;

					} else if (bossBulletAge[i] == 30) {
						velocity = computeVelocity(bossBulletX[i] / 10,
								bossBulletY[i] / 10,
								playerX, playerY, 4);
						bossBulletVx[i] = velocity[0];
						bossBulletVy[i] = velocity[1];

					}

					break;

				// A -2 bullet bounces off the left and right edges by flipping vx.
				case -2 :
					if (bossBulletX[i] / 10 <= 0
							|| bossBulletX[i] / 10 >= screenWidth) {
						bossBulletVx[i] = -bossBulletVx[i];

					}
					break;

			}
			// Positions advance by velocity in tenths, after any velocity change this frame.
			bossBulletX[i] += bossBulletVx[i];
			bossBulletY[i] += bossBulletVy[i];
		}
	}

	/**
	 * Called from drawBossBullets, so the player hit test also runs at paint time. Out-of-bounds
	 * limits are in tenths of a pixel: -100 is 10 px beyond an edge.
	 */
	protected void updateBossBullets() {
		for (int i = 0; i < 100; i++) {
			if (!bossBulletActive[i]) {
				continue;
			}
			switch (bossBulletType[i]) {
				case -3 :
					// A -3 bullet bursts once it is within 40 px of the bottom (y of 180 or more).
					// It becomes 16 type 6 bullets on the even table indices, each at twice the
					// table vector: index 0 moves 2 px right per frame, and index 8 moves 2 px up.
					// The burst uses 16 free pool slots, if that many exist.
					if (bossBulletY[i] / 10 >= screenHeight - 40) {
						int cx = bossBulletX[i] / 10;
						int cy = bossBulletY[i] / 10;
						spawnBossBullet(6, cx,
								cy, cosTable[0] * 2, sinTable[0] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[2] * 2, sinTable[2] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[4] * 2, sinTable[4] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[6] * 2, sinTable[6] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[8] * 2, sinTable[8] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[10] * 2, sinTable[10] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[12] * 2, sinTable[12] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[14] * 2, sinTable[14] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[16] * 2, sinTable[16] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[18] * 2, sinTable[18] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[20] * 2, sinTable[20] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[22] * 2, sinTable[22] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[24] * 2, sinTable[24] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[26] * 2, sinTable[26] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[28] * 2, sinTable[28] * 2);
						spawnBossBullet(6, cx,
								cy, cosTable[30] * 2, sinTable[30] * 2);
						bossBulletActive[i] = false;
					}
					break;
				default :
					break;
			}
			if (bossBulletX[i] < -100
					|| bossBulletX[i] > screenWidth * 10 + 100
					|| bossBulletY[i] < -100
					|| bossBulletY[i] > screenHeight * 10 + 100) {
				bossBulletActive[i] = false;
			} else if (playerAlive) {
				// Player hit box is within 3 px horizontally and 4 px vertically of the centre,
				// much smaller than the 16×27 sprite. A bullet that hits is removed.
				if (Math.abs(bossBulletX[i] / 10 - playerX) <= 3
						&& Math.abs(bossBulletY[i] / 10 - playerY) <= 4) {
					bossBulletActive[i] = false;
					onHit();
				}
			}
		}
	}

	public int[] computeVelocity(int fromX, int fromY, int toX, int toY,
			int speed) {
		// 初始速度为0
		int vx = 0;
		int vy = 0;
		// The larger axis offset gets a base speed of 9. The other axis gets 9 × minor / major in
		// integer division.
		int baseVel = 9;
		// From (100, 50) to (40, 80), the x offset 60 is larger than the y offset 30, so vx is -9
		// and vy is 9 × 30 / 60 = 4. Times speed 4, that gives (-36, 16) tenths per frame.
		if (Math.abs(fromX - toX) > Math.abs(fromY - toY)) {// 如果偏移量更靠近x轴
			if (toX < fromX) {// toX在source的左边
				vx = -baseVel;
			} else {
				vx = baseVel;
			}
			if (toY < fromY) {// toY在source的上边
				vy = -(baseVel * (Math.abs(fromY - toY)) / (Math.abs(fromX - toX)));
			} else {
				vy = (baseVel * (Math.abs(fromY - toY)) / (Math
						.abs(fromX - toX)));
			}
		} else if (Math.abs(fromX - toX) < Math.abs(fromY - toY)) {// 如果偏移量更靠近y轴
			if (toY < fromY) {// toY在source的上边
				vy = -baseVel;
			} else {
				vy = baseVel;
			}

			if (toX < fromX) {// toX在source的左边
				vx = -(baseVel * (Math.abs(fromX - toX)) / (Math
						.abs(fromY - toY)));
			} else {
				vx = (baseVel * (Math.abs(fromX - toX)) / (Math
						.abs(fromY - toY)));
			}

		} else {// 偏移量绝对值相等
			// Equal offsets give a full-speed diagonal. Zero offsets land here too and give (9,
			// 9), down and to the right.
			if (toY < fromY) {// toY在source的上边
				vy = -baseVel;
			} else {
				vy = baseVel;
			}
			if (toX < fromX) {// toX在source的左边
				vx = -baseVel;
			} else {
				vx = baseVel;
			}
		}
		// Scaling comes last, so speed multiplies the truncated components.
		vx *= speed;
		vy *= speed;
		return new int[]{vx, vy};
	}

	private void drawText(String text, int x, int y, int anchor, Graphics g) {
		// Text is drawn in white whatever colour was set before, so the setColor calls just ahead
		// of drawText in drawPaused and drawStageClear have no effect on the text.
		g.setColor(16777215);
		g.drawString(text, x, y, anchor);
	}

	public void log(String string) {
		System.out.println(string);
	}

	/**
	 * The static getters give Boss access to the canvas's private data. The arrays are returned as
	 * they are, not copied, so a write through them changes the canvas's tables.
	 */
	public static int[] getBossStartX(GameCanvas canvas) {
		return canvas.bossStartX;
	}

	public static int[] getBossStartY(GameCanvas canvas) {
		return canvas.bossStartY;
	}

	public static int[] getBossHealth(GameCanvas canvas) {
		return canvas.bossHealth;
	}

	public static int[] getBossMaxHealth(GameCanvas canvas) {
		return canvas.bossMaxHealth;
	}

	public static int[] getBossRewards(GameCanvas canvas) {
		return canvas.bossRewards;
	}

	public static int[] getBossAttackCycles(GameCanvas canvas) {
		return canvas.bossAttackCycles;
	}

	public static int[] getBossMoveIntervals(GameCanvas canvas) {
		return canvas.bossMoveIntervals;
	}

	public static int[] getBossStartStates(GameCanvas canvas) {
		return canvas.bossStartStates;
	}

	public static int[] getBossWidths(GameCanvas canvas) {
		return canvas.bossWidths;
	}

	public static int[] getBossHeights(GameCanvas canvas) {
		return canvas.bossHeights;
	}

	public static int[] getBossHitWidths(GameCanvas canvas) {
		return canvas.bossHitWidths;
	}

	public static int[] getBossHitHeights(GameCanvas canvas) {
		return canvas.bossHitHeights;
	}

	public static int getStage(GameCanvas canvas) {
		return canvas.stageNumber;
	}

	public static int getCounter(GameCanvas canvas) {
		return canvas.counter;
	}

	/**
	 * Returns the counter's value before incrementing it.
	 */
	public static int nextCounter(GameCanvas canvas) {
		return canvas.counter++;
	}

	public static int getScreenWidth(GameCanvas canvas) {
		return canvas.screenWidth;
	}

	public static int getScreenHeight(GameCanvas canvas) {
		return canvas.screenHeight;
	}

	public static int getTimer(GameCanvas canvas) {
		return canvas.timer;
	}

	public static Boss getBoss(GameCanvas canvas) {
		return canvas.boss;
	}

	public static Random getRandom(GameCanvas canvas) {
		return canvas.random;
	}

	public static int[] getCosTable(GameCanvas canvas) {
		return canvas.cosTable;
	}

	public static int[] getSinTable(GameCanvas canvas) {
		return canvas.sinTable;
	}

	/**
	 * Replaces the scratch velocity pair with the given array and returns it.
	 */
	public static int[] setVelocity(GameCanvas canvas, int[] v) {
		canvas.velocity = v;
		return v;
	}

	public static int getPlayerX(GameCanvas canvas) {
		return canvas.playerX;
	}

	public static int getPlayerY(GameCanvas canvas) {
		return canvas.playerY;
	}

	public static int[] getVelocity(GameCanvas canvas) {
		return canvas.velocity;
	}

	/**
	 * Adds to the score and returns the new total.
	 */
	public static int addScore(GameCanvas canvas, int s) {
		return canvas.score += s;
	}

	/**
	 * drawGame spends these frames advancing the boss's pulse, one per paint.
	 */
	public static int setBlastFrames(GameCanvas canvas, int i) {
		canvas.blastFrames = i;
		return i;
	}

	/**
	 * Turning this on makes updateGame count clearTimer down and then leave the stage.
	 */
	public static boolean setExplosionActive(GameCanvas canvas, boolean b) {
		canvas.explosionActive = b;
		return b;
	}

	public static int setClearTimer(GameCanvas canvas, int i) {
		canvas.clearTimer = i;
		return i;
	}

}
