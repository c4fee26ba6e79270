/*
 * Models one boss enemy for a game canvas. The constructor copies per-type numbers from the
 * canvas's tables, update steers position through a small state machine, attack spawns bullet
 * patterns through the canvas, and the draw methods render either the sprite strip or the death
 * blast. Every method reads shared game state through static GameCanvas accessors that take the
 * owner, including stage number, counters, random source, cosine and sine tables, player position
 * and a shared velocity vector. takeDamage lowers health only after the boss is engaged, and die
 * ends life and awards the reward once. Stage 5 takes a simpler path throughout, with a fixed
 * image, a two-frame sprite, a bouncing patrol and a single explosion.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ========== ボスクラス ==========
public class Boss {
	/**
	 * Centre of the boss. drawSprite subtracts half the width and height from it to place the clip
	 * box, and update adds the velocity to it on each move step.
	 */
	public int posX, posY;       // ボス位置
	/**
	 * Pixels added to the position on each move step. Each update state sets them, and in stage 5
	 * they persist for any state the switch does not handle.
	 */
	public int velX, velY;       // ボス速度
	/**
	 * Lowered by takeDamage with no lower bound. attack compares it with maxHealth / 2 to choose
	 * which bullet kind or layout a pattern uses.
	 */
	public int health;           // ボスHP
	public int maxHealth;        // ボス最大HP
	/**
	 * State-machine value read by update: -6 descends until y reaches 40, 0 hovers, and outside
	 * stage 5, 301 and 302 dash right while 901 and 902 dash left.
	 */
	public int state;            // ボス状態
	/**
	 * Chooses the next dash when a hover ends, with values 1, 2, -1 and -2. Each dash state writes
	 * the value for the dash after it.
	 */
	public int turn = 0;
	/**
	 * Compared with zero in update to end a hover or a dash. This class only sets it to 40 or 20
	 * and never counts it down.
	 */
	public int timer = 0;
	/**
	 * Move every call when 1; otherwise move only on canvas timer ticks that divide evenly by this
	 * value.
	 */
	public int moveInterval;     // ボス移動頻度
	/**
	 * Added to the score once, on the first call to die.
	 */
	public int reward;      // ボス報酬スコア
	/**
	 * Gates update's state machine, attack, takeDamage and sprite drawing. die sets it to false.
	 */
	public boolean live = true;// ボス生存フラグ
	/**
	 * takeDamage ignores hits until this is true. update sets it once the state leaves -6 or the
	 * descent finishes.
	 */
	public boolean engaged = false;
	/**
	 * Set by die so that the score and blast setup run on its first call only.
	 */
	public boolean exploding = false;
	/**
	 * Horizontal strip of frames, each width pixels wide. drawSprite shows one frame at a time
	 * through a clip rectangle.
	 */
	public Image image;          // ボスイメージ
	/**
	 * Canvas passed to every static GameCanvas accessor and used to spawn bullets and draw blasts.
	 */
	private final GameCanvas owner; // 親キャンバス参照
	/**
	 * Explosion radius step. drawBlastRings scales ring spacing from it, and die() starts the clear
	 * countdown when it equals 47.
	 */
	public int pulse = 0;        // ボス爆発パルス
	public int wave = 0;
	/**
	 * Read by attack and compared with trigger values and moduli. This class never advances it.
	 */
	public int frame = 0;        // ボスフレーム
	/**
	 * Cleared by patterns 7, 13, 17 and 18 while they fire. Pattern 7 sets it true again at frame
	 * 99 or 139.
	 */
	public boolean attackEnabled = true; //攻撃実行フラグ
	/**
	 * In stage 5 this selects the third strip frame. drawSprite clears it after every live draw.
	 */
	public boolean flashing = false;//スプライト反転フラグ
	public int attackCycle;
	/**
	 * Width of one strip frame. It sets both the clip box width and the step between frames.
	 */
	public int width; //ボス横幅
	public int height; //ボス縦幅
	public int hitWidth;
	public int hitHeight;
	public int spin = 0;
	/**
	 * Colour selector passed to the blast drawing calls. It is derived from type.
	 */
	public int variant; //ボス配色番号
	
	// ===== コンストラクタ =====
	public Boss(GameCanvas owner, int type){
		// The assignments below restate the field initialisers so that every instance starts from
		// the same values.
		this.owner = owner;
		this.state = 0;
		this.turn = 0;
		this.timer = 0;
		this.live = true;
		this.engaged = false;
		this.exploding = false;
		this.pulse = 0;
		this.wave = 0;
		this.frame = 0;
		this.attackEnabled = true;
		this.flashing = false;
		this.spin = 0;
		// type indexes every per-type table read below, so it must be a valid index into each of
		// them.
		this.posX = GameCanvas.getBossStartX(owner)[type]; 
		this.posY = GameCanvas.getBossStartY(owner)[type];  
		this.health = GameCanvas.getBossHealth(owner)[type];     
		this.maxHealth = GameCanvas.getBossMaxHealth(owner)[type];    
		this.reward = GameCanvas.getBossRewards(owner)[type]; 
		this.attackCycle = GameCanvas.getBossAttackCycles(owner)[type];      
		this.moveInterval = GameCanvas.getBossMoveIntervals(owner)[type]; 
		// This replaces the 0 assigned above, so the start state comes from the table.
		this.state = GameCanvas.getBossStartStates(owner)[type];             
		this.width = GameCanvas.getBossWidths(owner)[type];            
		this.height = GameCanvas.getBossHeights(owner)[type];         
		this.hitWidth = GameCanvas.getBossHitWidths(owner)[type];     
		this.hitHeight = GameCanvas.getBossHitHeights(owner)[type];       
		// Remainder by 5, so type 7 gives variant 2. Non-negative types give values 0 to 4.
		this.variant = type % 5;
		// In stage 5, /boss_0.png is loaded for every type. In other stages the type number picks
		// the file, for example type 3 loads /boss_3.png.
		if(GameCanvas.getStage(owner) == 5){
			try {
				// Any exception while loading is swallowed, and image then stays null.
				this.image = Image.createImage("/boss_0.png");
			} catch (Exception e) {}	
		}else{
			try {
				this.image = Image.createImage("/boss_" + type + ".png");
			} catch (Exception e) {}
		}
	}

	// ===== 描画メソッド =====
	protected void drawSprite(Graphics g) {
		// Clips to a width by height box centred on the position. Drawing the strip shifted left
		// by n widths shows frame n, so with width 32 and posX 100 the clip starts at 84 and frame
		// 2 is drawn from x 20.
		g.setClip(posX - width / 2, posY - height / 2, width, height);
		// Stage 5 has no cycling animation: the first frame normally, the third frame when
		// flashing is set.
		if (live && (GameCanvas.getStage(owner) == 5)) {
			if (flashing) {
				// Shifting by width * 2 exposes the third frame of the strip.
				g.drawImage(image, posX - width / 2 - width * 2, posY - height / 2, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(image, posX - width / 2, posY - height / 2, Graphics.TOP | Graphics.LEFT);
			}
		} else if(live){
			// The canvas counter modulo 16 gives frame 0 for values 0 to 3, frame 1 for 4 to 7,
			// frame 2 for 8 to 11 and frame 1 again for 12 to 15. The animation therefore runs 0,
			// 1, 2, 1.
			if(GameCanvas.getCounter(owner) % 16 < 4) {
				g.drawImage(image, posX - width / 2, posY - height / 2, Graphics.TOP | Graphics.LEFT);
				// Each live draw outside stage 5 advances the shared counter by one, so the
				// animation speed follows the number of draw calls rather than the update rate.
				GameCanvas.nextCounter(owner);
			} else if(GameCanvas.getCounter(owner) % 16 < 8) {
				g.drawImage(image, posX - width / 2 - width, posY - height / 2, Graphics.TOP | Graphics.LEFT);
				GameCanvas.nextCounter(owner);
			} else if(GameCanvas.getCounter(owner) % 16 < 12) {
				g.drawImage(image, posX - width / 2 - width * 2, posY - height / 2, Graphics.TOP | Graphics.LEFT);
				GameCanvas.nextCounter(owner);
			} else if(GameCanvas.getCounter(owner) % 16 < 16) {
				g.drawImage(image, posX - width / 2 - width, posY - height / 2, Graphics.TOP | Graphics.LEFT);
					GameCanvas.nextCounter(owner);
			}
		}
		// Because flashing is cleared after every live draw, the caller must set it again before
		// each draw to keep the flash frame showing.
		if (live) {
			flashing = false;
		}
		// Restores a full-screen clip so that later drawing on the same Graphics is not limited to
		// the boss box.
		g.setClip(0, 0, GameCanvas.getScreenWidth(owner), GameCanvas.getScreenHeight(owner));
	}
	
	protected void drawEffects(Graphics g) {
		
	}
	
	/**
	 * Draws the death blast. The radius of both rings grows with pulse, so the caller animates the
	 * blast by raising pulse between calls.
	 */
	protected void drawBlastRings(Graphics g) {
		int size;
		int scale;
        if (GameCanvas.getStage(owner) != 5) {
            // The first ring has eight blasts of size pulse: four on the axes at a distance of
            // pulse * 3 and four diagonals at pulse * 2 on each axis. With pulse 5, the axis
            // blasts sit 15 pixels out and the diagonals sit at (±10, ±10).
            size = pulse;
            scale = 3;
            owner.drawBossBlast(g, size, posX, posY - size * scale, variant);
            owner.drawBossBlast(g, size, posX, posY + size * scale, variant);
            owner.drawBossBlast(g, size, posX - size * scale, posY, variant);
            owner.drawBossBlast(g, size, posX + size * scale, posY, variant);
            owner.drawBossBlast(g, size, posX - size * 2, posY - size * 2, variant);
            owner.drawBossBlast(g, size, posX - size * 2, posY + size * 2, variant);
            owner.drawBossBlast(g, size, posX + size * 2, posY - size * 2, variant);
            owner.drawBossBlast(g, size, posX + size * 2, posY + size * 2, variant);

            // Once pulse passes 10, a second ring trails the first with size pulse - 10. At pulse
            // 15, the outer ring has size 15 with offsets of 45 and 30, and the inner ring has
            // size 5 with offsets of 15 and 10.
            if (pulse > 10) {
                size = pulse - 10;
                owner.drawBossBlast(g, size, posX, posY - size * scale, variant);
                owner.drawBossBlast(g, size, posX, posY + size * scale, variant);
                owner.drawBossBlast(g, size, posX - size * scale, posY, variant);
                owner.drawBossBlast(g, size, posX + size * scale, posY, variant);
                owner.drawBossBlast(g, size, posX - size * 2, posY - size * 2, variant);
                owner.drawBossBlast(g, size, posX - size * 2, posY + size * 2, variant);
                owner.drawBossBlast(g, size, posX + size * 2, posY - size * 2, variant);
                owner.drawBossBlast(g, size, posX + size * 2, posY + size * 2, variant);
            }
        } else {
            // ステージ5では単体の爆発のみ描画
            if (pulse <= 15) {
                owner.drawExplosion(g, pulse, posX, posY, variant);
            }
        }	
	}
	
	// ===== 更新メソッド =====
	protected void update() {
		// The state machine runs only while live. The movement step at the end of update runs even
		// after death and uses the last velocity.
		if (live) {
			// Any state other than the descent marks the boss as engaged, so a boss created in a
			// non-descent state can take damage at once.
			if(state != -6) {
				engaged = true;
			}
	        // Stage 5 uses its own two-state patrol, and the dash states never run there.
	        if (GameCanvas.getStage(owner) == 5) {
	        	switch(state){
	    			case -6:
	    				velX = 0;
	    				velY = 3;
	    				// The descent adds 3 per move step until y reaches 40, then snaps to 40.
	    				// It then sets a 40-tick hover, a first turn of -2 and a drift of (-1, 1),
	    				// and the move at the end of this same call can already add that drift.
	    				if(posY >= 40){
	    					posY = 40;
	    					turn = - 2;
	    					timer = 40;
	    					engaged = true;
	    					velX = -1;
	    					velY = 1;
	    					state = 0;
	    				}	
	    				break;
	    			// Stage 5 patrol: x reverses at 150 and 26, and y bounces between 53 and 56.
	    			case 0:
	    				if(posX >= 150){
	    					velX = -1;
	    				}
	    				if(posX <= 26){
	    					velX = 1;
	    				}
	    				// The checks need exact values because y steps by 1 here. After the
	    				// descent, y drifts from 40 down to 53, runs on to 56, and then cycles
	    				// between 53 and 56.
	    				if(posY == 53){
	    					velY = 1;
	    				}
	    				if(posY == 56){
	    					velY = -1;
	    				}
	    				break;
	    			// Any other state leaves the velocity as it was, so the boss keeps drifting.
	    			default:
	    		}
	        } else {
	    		switch(state){
	    			case -6:
	    				velX = 0;
	    				// Same descent as in stage 5. Here the turn of -2 makes the first dash go
	    				// left.
	    				velY = 3;
	    				if(posY >= 40){
	    					posY = 40;
	    					turn = - 2;
	    					timer = 40;
	    					engaged = true;
	    					velX = -1;
	    					velY = 1;
	    					state = 0;
	    				}	
	    				break;
	    			// The hover holds x still and bounces y between 40 and 44, clamping first so
	    			// that a larger step cannot leave the band.
	    			case 0:
	    				velX = 0;
	    				if(posY <= 40){
	    					posY = 40;
	    					velY = 1;
	    				}
	    				if(posY >= 44){
	    					posY = 44;
	    					velY = -1;
	    				}
	    				// When the hover timer runs out, turn picks the dash: 1 gives 301, -1
	    				// gives 901, 2 gives 302 and -2 gives 902. Each dash then lasts for a
	    				// 20-tick timer.
	    				if(timer == 0){
	    					if(turn == 1){
	    						state = 301;
	    					} else if(turn == -1){
	    					    state = 901;
	    					} else if(turn == 2){
	    						state = 302;
	    					} else if(turn == -2){
	    						state = 902;
	    					}
	    					timer = 20;
	    				}
	    				break;
	    			// The dash states chain through turn. Starting from -2, the order is 902
	    			// (left), 301 (right), 302 (right), 901 (left) and then repeats. All dashes
	    			// move at speed 3, and every dash returns to a 40-tick hover.
	    			case 301:
	    				velX = 3;
	    				velY = 0;
	    				if(timer == 0){
	    					turn = 2;
	    					timer = 40;
	    					state = 0;
	    					// The dashes set velY to 0, so it must be reset to 1 or the hover
	    					// bounce would not restart.
	    					velY = 1;
	    				}	
	    					break;
	    			case 302:
	    				velX = 3;
	    				velY = 0;
	    				if(timer == 0){
	    					turn = -1;
	    					timer = 40;
	    					state = 0;
	    					velY = 1;
	    				}
	    				break;
	    			case 901:
	    				velX = -3;
	    				velY = 0;
	    				if(timer == 0){
	    					turn = -2;
	    					timer = 40;
	    					state = 0;
	    					velY = 1;
	    				}
	    				break;
	    			case 902:
	    				velX = -3;
	    				velY = 0;
	    				if(timer == 0){
	    					turn = 1;
	    					timer = 40;
	    					state = 0;
	    					velY = 1;
	    				}
	    				break;
	    			default:
	    				break;
	    		}
	        }
	    }
		// --- ボス移動制御 ---
		if(moveInterval == 1){
			posX += velX;
			posY += velY;
		} else if (GameCanvas.getTimer(owner) % moveInterval == 0) {
			posX += velX;
			posY += velY;
		}
	}
	// ===== 攻撃メソッド =====
	protected void attack(int pattern) {
		// pattern picks one bullet program. Most programs fire only inside a window of the canvas
		// boss's frame and time their shots by this.frame. The cosine and sine tables are indexed
		// from 16 upward, and the results are scaled by a speed factor before the velocity goes to
		// spawnBossBullet.
		int angleIndex;
	    if (live){
	        switch (pattern) {
	            case 0: // 追従ランダム
	                if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 20) {
	                	// nextInt() % 16 ranges from -15 to 15, so its absolute value plus 16
	                	// gives an index from 16 to 31.
	                	angleIndex = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
		                // One random shot on each call while the canvas boss frame is between 1
		                // and 19.
		                owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angleIndex] * 3, GameCanvas.getSinTable(owner)[angleIndex] * 3);
		                if(frame % 4 == 0) {
						    // computeVelocity's result is stored in the canvas's shared velocity
						    // and read back at once. The next aimed shot overwrites it, so each
						    // read must follow its own set.
						    GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner), 3));
						    // Integer division sets the threshold: with a maxHealth of 101 it is
						    // 50, and at 50 or above bullet kind 1 is used instead of 4.
						    if(health >= maxHealth/2) {
						    	owner.spawnBossBullet(1, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
						    } else {
						    	owner.spawnBossBullet(4, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
						    }
						    // Three fixed-velocity shots, at (0, 60), (-30, 60) and (30, 60), go
						    // with every aimed shot.
						    owner.spawnBossBullet(11, posX, posY, 0, 60);
						    owner.spawnBossBullet(11, posX, posY, -30, 60);
						    owner.spawnBossBullet(11, posX, posY, 30, 60);	
		            	}
	                }
	                break;
	            case 1:
	            	if(GameCanvas.getBoss(owner).frame >= 60 && GameCanvas.getBoss(owner).frame < 80) {
	            		if(frame == 66) {
			            	// i from 0 to 8 gives indices 16, 18 and so on up to 32, so the tables
			            	// need at least 33 entries. The x component is negated, and each index
			            	// fires twice with opposite y signs, for 18 bullets in all.
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, -GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            	}
	            		}
	            		// The same 18-bullet fan fires again four frames later at speed 2 instead
	            		// of 3.
	            		if(frame == 70) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, -GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            	}
			            }
	            	}
			    	break;
	            case 2: // 拡散弾
	            	if(GameCanvas.getBoss(owner).frame >= 100 && GameCanvas.getBoss(owner).frame < 120 && frame >= 100 && frame < 120) {
	            		if(frame % 4 == 0) {
				            // i steps 2, 4 and so on up to 14, so each burst is seven bullets at
				            // indices 18 to 30 and speed 6, fired every fourth frame.
				            for(int i = 2; i < 16; i+=2) {
				            	owner.spawnBossBullet(-2, posX, posY, GameCanvas.getCosTable(owner)[i+16] * 6, GameCanvas.getSinTable(owner)[i+16] * 6);
				            }
	            		}
	            	}
	                break;
	            case 3:
	            	if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 40) {
	            		if(GameCanvas.getBoss(owner).frame%2 == 0) {
		            		angleIndex = 0;
		            		// frame >> 1 halves the frame, so frames 0 to 19 give indices 0 to 9,
		            		// and frames 20 to 39 repeat that range. Scaled by 2 and offset by 16,
		            		// this reaches table index 34, so the tables need at least 35 entries.
		            		if(frame >= 0 && frame < 20) {
		            			angleIndex = frame >> 1;
		            		} else if (frame >= 20 && frame < 40) {
		            			angleIndex = (frame - 20) >> 1;
		            		} 
		            		// At half health or above, a mirrored pair fires from the centre at
		            		// speed 4. Below it, two mirrored pairs fire at speed 6 from points 22
		            		// pixels either side and 20 pixels lower.
		            		if(health >= maxHealth/2) {
		            			owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 4, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 4);
		            			owner.spawnBossBullet(1, posX, posY, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 4, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 4);
		            		} else {
		            			owner.spawnBossBullet(4, posX-22, posY+20, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 6, GameCanvas.getSinTable(owner)[angleIndex*2+16] *6);
		            			owner.spawnBossBullet(4, posX-22, posY+20, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 6, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 6);
		            			owner.spawnBossBullet(4, posX+22, posY+20, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 6, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 6);
		            			owner.spawnBossBullet(4, posX+22, posY+20, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 6, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 6);
		            		}
		            		// Every tenth frame adds a shot straight along y with velocity (0,
		            		// 80).
		            		if(frame % 10 == 0) {
		            			owner.spawnBossBullet(12, posX, posY, 0, 80);
		            		}
	            		}
	            	}
	                break;
	            case 4:
	            	// This fires only on canvas frames 60 to 79 that divide by 3.
	            	if(GameCanvas.getBoss(owner).frame >= 60 && GameCanvas.getBoss(owner).frame < 80 && GameCanvas.getBoss(owner).frame % 3 == 0) {
	            		if(health >= maxHealth/2) {
		            		if(frame % 6 == 0) {
		            			// At half health or above, the speed rises with i: i = 2 gives 2
		            			// and i = 12 gives 7. The shots from the left and right of centre
		            			// mirror in x.
		            			for(int i = 2; i <= 12; i+=2) {
		            				owner.spawnBossBullet(0, posX - 9, posY, GameCanvas.getCosTable(owner)[i + 16] * (i / 2 + 1), GameCanvas.getSinTable(owner)[i + 16] * (i / 2 + 1));
		            				owner.spawnBossBullet(0, posX + 9, posY, -GameCanvas.getCosTable(owner)[i + 16] * (i / 2 + 1), GameCanvas.getSinTable(owner)[i + 16] * (i / 2 + 1));
		            			}	
		            		}
			            } else {
			            	// Below half health the speed falls instead, as 14 - i gives 12 down
			            	// to 2, and these bursts fire on every qualifying frame rather than
			            	// every sixth.
			            	for(int i = 2; i <= 12; i+=2) {
	            				owner.spawnBossBullet(5, posX - 9, posY, GameCanvas.getCosTable(owner)[i + 16] * (14 - i), GameCanvas.getSinTable(owner)[i + 16] * (14 - i));
	            				owner.spawnBossBullet(5, posX + 9, posY, -GameCanvas.getCosTable(owner)[i + 16] * (14 - i), GameCanvas.getSinTable(owner)[i+16] * (14 - i));
		            		}
			            }
	            	}
	                break;
	            case 5:
	            	if(GameCanvas.getBoss(owner).frame >= 120 && GameCanvas.getBoss(owner).frame < 180) {
	            		// frame % 32 walks the index through the table on each call, and the two
	            		// shots mirror in x.
	            		angleIndex = (frame - 0) % 32;
		                owner.spawnBossBullet(2, posX, posY, GameCanvas.getCosTable(owner)[angleIndex]*4, GameCanvas.getSinTable(owner)[angleIndex]*4);
		                owner.spawnBossBullet(2, posX, posY, -GameCanvas.getCosTable(owner)[angleIndex]*4, GameCanvas.getSinTable(owner)[angleIndex]*4);
	            	}
	                break;
	            case 6:
	            	if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 60) {
	            		// Fans of 9 bullets from each of two points 16 pixels off centre, 18 in
	            		// total, fire at frames 25 and 55. Bullet kind 5 or -5 is chosen by the
	            		// half-health test.
	            		if(frame == 25 || frame == 55) {
		            		for(int i = 0; i<9; i++) {
		            			if(health >= maxHealth/2) {
		                    		owner.spawnBossBullet(5, posX - 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                    		owner.spawnBossBullet(5, posX + 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                    	} else {
		                    		owner.spawnBossBullet(-5, posX - 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                    		owner.spawnBossBullet(-5, posX + 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                    	}
			            	}
	            		}
	            	}
	                break;
	            case 7:
	            	if(GameCanvas.getBoss(owner).frame >= 80 && GameCanvas.getBoss(owner).frame < 140) {
	            		if(GameCanvas.getBoss(owner).frame >= 80 && GameCanvas.getBoss(owner).frame < 100) {
		            		if(frame % 2 == 0) {
		            			attackEnabled = false;
		            			// (frame - 80) / 2 turns frames 80 to 99 into indices 0 to 9, so
		            			// the sweep steps one table entry every two frames and mirrors the
		            			// later sweep at 120 to 139.
		            			angleIndex = (frame - 80) / 2;
		            			if(health >= maxHealth/2) {
		                			owner.spawnBossBullet(1, posX, posY, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 3, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 3);
			            		} else {
			            			owner.spawnBossBullet(4, posX, posY, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 3, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 3);
			            		}
		            		}
		            	} else if(GameCanvas.getBoss(owner).frame >= 120 && GameCanvas.getBoss(owner).frame < 140) {
		            		if(frame % 2 == 0) {
		            			attackEnabled = false;
		            			angleIndex = (frame - 120) / 2;
		            			if(health >= maxHealth/2) {
		                			owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 3, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 3);
			            		} else {
			            			owner.spawnBossBullet(4, posX, posY, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 3, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 3);
			            		}
		            		}
		            	}
	            		// Every 20 frames, five shots enter from both screen edges, 4 pixels
	            		// outside, at y 60 to 140. Their x speeds are 70, 60, 50, 40 and 30 from i
	            		// = 0 to 4, negated on the right side.
	            		if(frame % 20 == 0) {
	            			for(int i = 0; i < 5; i++) {
	            				owner.spawnBossBullet(13, -4, 60 + i * 20, (20 + (5 - i) * 10), 20);
	            				owner.spawnBossBullet(13, GameCanvas.getScreenWidth(owner)+4, 60 + i * 20, (-20 - (5 - i) * 10), 20);
	            			}
	            		}
	            		// Firing is re-enabled at the last frame of each sweep window.
	            		if(frame == 99 || frame == 139) {
	            			attackEnabled = true;
	            		}
		            }
	                break;
	            case 8:
	            	if(GameCanvas.getBoss(owner).frame >= 150 && GameCanvas.getBoss(owner).frame < 200) {
	            		// This fires a random shot on every even frame from 150 to 199, with the
	            		// kind chosen by the half-health test.
	            		if(frame >= 150 && frame < 200 && frame % 2 == 0) {
		            		angleIndex = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
		            		if(health >= maxHealth/2) {
		                		owner.spawnBossBullet(5, posX, posY, GameCanvas.getCosTable(owner)[angleIndex] * 3, GameCanvas.getSinTable(owner)[angleIndex] * 3);
		                	} else {
		                		owner.spawnBossBullet(-5, posX, posY, GameCanvas.getCosTable(owner)[angleIndex] * 3, GameCanvas.getSinTable(owner)[angleIndex] * 3);
		                	}
		               	}
		               	// From frame 170 to 189, every fourth frame also fires an aimed shot at
		               	// speed 4.
		               	if(frame >= 170 && frame < 190) {
		               		if(frame % 4 == 0) {
			            		GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner),4));
			            		if(health >= maxHealth/2) {
			            			owner.spawnBossBullet(5, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
			            		} else {
			            			owner.spawnBossBullet(-5, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
			            		}
			            	}
		            	}
	            	}
	                break;
	            case 9:
	            	if(GameCanvas.getBoss(owner).frame >= 40 && GameCanvas.getBoss(owner).frame < 100) {
		            	// One random shot on every call inside the window.
		            	angleIndex = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
		                owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angleIndex] * 4, GameCanvas.getSinTable(owner)[angleIndex] * 4);
		                // Each entry is this.frame minus one of four trigger frames. An entry from
		                // 0 to 5 fires a seven-bullet wall, and even-numbered entries mirror odd
		                // ones in x.
		                int[] wallTurns = {frame - 40, frame - 70, frame - 120, frame - 150};
		                for (int i = 0; i < 4; i++) {
		                    if (wallTurns[i] < 6 && wallTurns[i] >= 0) {
		                        if (i % 2 == 0) {
		                            // With an offset of 3, the even-numbered wall fires (30, -60),
		                            // (60, 30), (-60, -30), (81, -39), (39, 81), (-39, -81) and
		                            // (-81, 39).
		                            owner.spawnBossBullet(4, posX, posY, wallTurns[i] * 10, -60);
		                            owner.spawnBossBullet(4, posX, posY, 60, wallTurns[i] * 10);
		                            owner.spawnBossBullet(4, posX, posY, -60, -wallTurns[i] * 10);
		                            owner.spawnBossBullet(4, posX, posY, 60 + wallTurns[i] * 7, -60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, 60 - wallTurns[i] * 7, 60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, -60 + wallTurns[i] * 7, -60 - wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, -60 - wallTurns[i] * 7, 60 - wallTurns[i] * 7);
		                        } else {
		                            owner.spawnBossBullet(4, posX, posY, -wallTurns[i] * 10, -60);
		                            owner.spawnBossBullet(4, posX, posY, -60, wallTurns[i] * 10);
		                            owner.spawnBossBullet(4, posX, posY, 60, -wallTurns[i] * 10);
		                            owner.spawnBossBullet(4, posX, posY, -60 - wallTurns[i] * 7, -60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, -60 + wallTurns[i] * 7, 60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, 60 - wallTurns[i] * 7, -60 - wallTurns[i] * 7);
		                            owner.spawnBossBullet(4, posX, posY, 60 + wallTurns[i] * 7, 60 - wallTurns[i] * 7);
		                        }
		                    }
		                }
	            	}
	                break;
	            case 10:
	            	if(GameCanvas.getBoss(owner).frame >= 120 && GameCanvas.getBoss(owner).frame < 180) {
	            		// Frames that divide by 10, 20 or 30 stack their shots. At frame 120 one
	            		// aimed shot fires at speed 4, another at speed 6, and an 18-bullet fan
	            		// fires from 32 pixels either side, 20 bullets in all.
	            		if(frame % 10 == 0) {
			                GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner), 4));
			                owner.spawnBossBullet(5, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
			            }
	            		if(frame % 20 == 0) {
			                GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner), 6));
			                owner.spawnBossBullet(5, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
			            }
	            		if(frame % 30 == 0) {
	            			for(int i = 0; i<9; i++) {
	            				owner.spawnBossBullet(5, posX - 32, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
	                    		owner.spawnBossBullet(5, posX + 32, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
	            			}
	            		}
	            	}
	                break;
	            case 11:
	            	// No frame window applies here. Five shots fire whenever frame % 20 is 1, for
	            	// example at frames 1, 21 and 41.
	            	if (frame % 20 == 1) {
		                owner.spawnBossBullet(14, posX, posY, 0, 80);
		                owner.spawnBossBullet(14, posX, posY, -15, 60);
		                owner.spawnBossBullet(14, posX, posY, 15, 60);
		                owner.spawnBossBullet(14, posX, posY, -30, 40);
		                owner.spawnBossBullet(14, posX, posY, 30, 40);
		            }
	            	break;
	            case 12: // ランダム四方ばら撒き
	                if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 60) {
	                    if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 20) {
	                        // Three independent random indices give three shots at speed 5 on each
	                        // call from canvas frame 1 to 19.
	                        int angle1 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(6, posX, posY, GameCanvas.getCosTable(owner)[angle1] * 5, GameCanvas.getSinTable(owner)[angle1] * 5);
	                        int angle2 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(6, posX, posY, GameCanvas.getCosTable(owner)[angle2] * 5, GameCanvas.getSinTable(owner)[angle2] * 5);
	                        int angle3 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(6, posX, posY, GameCanvas.getCosTable(owner)[angle3] * 5, GameCanvas.getSinTable(owner)[angle3] * 5);
	                    }
	                    // Every twelfth canvas frame within 1 to 59 adds four shots from 20 and 40
	                    // pixels either side of centre.
	                    if (GameCanvas.getBoss(owner).frame % 12 == 0) {
	                        owner.spawnBossBullet(15, posX - 20, posY, 0, 70);
	                        owner.spawnBossBullet(15, posX + 20, posY, 0, 70);
	                        owner.spawnBossBullet(15, posX - 40, posY, 0, 60);
	                        owner.spawnBossBullet(15, posX + 40, posY, 0, 60);
	                    }
	                    
	                }
	                break;
	            case 13:
	            	if(GameCanvas.getBoss(owner).frame >= 80 && GameCanvas.getBoss(owner).frame < 140) {
	            		// The opening fans at frames 86 and 90 match pattern 1's pair, shifted 20
	            		// frames later.
	            		if(frame == 86) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, -GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            	}
	            		}
	            		if(frame == 90) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, -GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            	}
			            }
	            		if(frame == 100 && frame < 106) {
			                // The test requires frame to equal 100, so t is 0 here. The burst is
			                // then (0, -60), (0, 60), (-60, 0), (60, 0) and the four diagonals at
			                // ±60 on each axis.
			                int t = frame - 100;
			                
			                owner.spawnBossBullet(1, posX, posY, -t * 10, -60);
			                owner.spawnBossBullet(1, posX, posY, t * 10, 60);
			                owner.spawnBossBullet(1, posX, posY, -60, t * 10);
			                owner.spawnBossBullet(1, posX, posY, 60, -t * 10);
			                owner.spawnBossBullet(1, posX, posY, -60 - t * 7, -60 + t * 7);
			                owner.spawnBossBullet(1, posX, posY, -60 + t * 7, 60 + t * 7);
			                owner.spawnBossBullet(1, posX, posY, 60 - t * 7, -60 - t * 7);
			                owner.spawnBossBullet(1, posX, posY, 60 + t * 7, 60 - t * 7);
			                // Firing is disabled after the first eight-bullet burst. This pattern
			                // never re-enables it.
			                attackEnabled = false;
			            } 
			            if(frame == 120 && frame < 126) {
			                int t = frame - 120;
			                
			                owner.spawnBossBullet(1, posX, posY, -t * 10, -60);
			                owner.spawnBossBullet(1, posX, posY, t * 10, 60);
			                owner.spawnBossBullet(1, posX, posY, -60, t * 10);
			                owner.spawnBossBullet(1, posX, posY, 60, -t * 10);
			                owner.spawnBossBullet(1, posX, posY, -60 - t * 7, -60 + t * 7);
			                owner.spawnBossBullet(1, posX, posY, -60 + t * 7, 60 + t * 7);
			                owner.spawnBossBullet(1, posX, posY, 60 - t * 7, -60 - t * 7);
			                owner.spawnBossBullet(1, posX, posY, 60 + t * 7, 60 - t * 7);
			            }
		            } 
	            	break;
	            case 14:
	            	// Every fifth canvas frame from 160 to 199 fires two aimed shots, one at speed
	            	// 5 and one at speed 7. Each reads the shared velocity before the next one is
	            	// computed.
	            	if(GameCanvas.getBoss(owner).frame >= 160 && GameCanvas.getBoss(owner).frame < 200 && GameCanvas.getBoss(owner).frame % 5 == 0) {
		            	GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner),5));
				        owner.spawnBossBullet(-5, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
				        GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner),7));
				        owner.spawnBossBullet(2, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
	            	}
	                break;
	            case 15: // フェーズ切り替え
	                if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 60) {
	                    if(GameCanvas.getBoss(owner).frame > 0 && GameCanvas.getBoss(owner).frame < 20) {
	                        // The three 19-frame bands raise the speed from 4 to 5 to 6, with
	                        // three random shots per call. Frames 20 and 40 fall between the bands
	                        // and fire nothing.
	                        int angle1 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(0, posX, posY, GameCanvas.getCosTable(owner)[angle1] * 4, GameCanvas.getSinTable(owner)[angle1] * 4);
	                        int angle2 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angle2] * 4, GameCanvas.getSinTable(owner)[angle2] * 4);
	                        int angle3 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(4, posX, posY, GameCanvas.getCosTable(owner)[angle3] * 4, GameCanvas.getSinTable(owner)[angle3] * 4);
	                    }
	                    if(GameCanvas.getBoss(owner).frame > 20 && GameCanvas.getBoss(owner).frame < 40) {
	                        int angle1 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angle1] * 5, GameCanvas.getSinTable(owner)[angle1] * 5);
	                        int angle2 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(5, posX, posY, GameCanvas.getCosTable(owner)[angle2] * 5, GameCanvas.getSinTable(owner)[angle2] * 5);
	                        int angle3 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(6, posX, posY, GameCanvas.getCosTable(owner)[angle3] * 5, GameCanvas.getSinTable(owner)[angle3] * 5);
	                    }
	                    if(GameCanvas.getBoss(owner).frame > 40 && GameCanvas.getBoss(owner).frame < 60) {
	                        int angle1 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(2, posX, posY, GameCanvas.getCosTable(owner)[angle1] * 6, GameCanvas.getSinTable(owner)[angle1] * 6);
	                        int angle2 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angle2] * 6, GameCanvas.getSinTable(owner)[angle2] * 6);
	                        int angle3 = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
	                        owner.spawnBossBullet(6, posX, posY, GameCanvas.getCosTable(owner)[angle3] * 6, GameCanvas.getSinTable(owner)[angle3] * 6);
	                    }
	                }
	                break;
	            case 16:
	            	if(GameCanvas.getBoss(owner).frame > 80 && GameCanvas.getBoss(owner).frame < 140) {
	            		if(frame == 86) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, -GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            	}
	            		}
	            		if(frame == 90) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, -GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            	}
			            }
			            if(frame >= 90 && frame < 110) {
			            	if(frame % 4 == 0) {
				                // i steps 4, 6 and so on up to 12, giving five bullets at indices
				                // 20 to 28 and speed 6 every fourth frame from 90 to 109.
				                for(int i = 4; i < 14; i+=2) {
				                	owner.spawnBossBullet(-2, posX, posY, GameCanvas.getCosTable(owner)[i+16] * 6, GameCanvas.getSinTable(owner)[i+16] * 6);
				                }
				            }
				        }
				         
				        // The fan pair at 86 and 90 repeats at 116 and 120.
				        if(frame == 116) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 3, -GameCanvas.getSinTable(owner)[i*2+16] * 3);
			            	}
			            }
			            if(frame == 120) {
			            	for(int i = 0; i < 9; i++) {
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            		owner.spawnBossBullet(-5, posX, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 2, -GameCanvas.getSinTable(owner)[i*2+16] * 2);
			            	}
			            }
	            	}
		            break;
	            case 17:
	            	if(GameCanvas.getBoss(owner).frame >= 160 && GameCanvas.getBoss(owner).frame < 220) {
	            		// One random shot every call. Aimed shots at speeds 4 and 6 and the side
	            		// fans stack on multiples of 10, 20 and 30 as in pattern 10, but with
	            		// different bullet kinds.
	            		angleIndex = Math.abs(GameCanvas.getRandom(owner).nextInt() % 16) + 16;
		                owner.spawnBossBullet(1, posX, posY, GameCanvas.getCosTable(owner)[angleIndex]*4, GameCanvas.getSinTable(owner)[angleIndex]*4);
		                if(frame % 10 == 0) {
		                	GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner), 4));
		                	owner.spawnBossBullet(4, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
		                }
		                if(frame % 20 == 0) {
		                	GameCanvas.setVelocity(owner, owner.computeVelocity(posX, posY, GameCanvas.getPlayerX(owner), GameCanvas.getPlayerY(owner), 6));
		                	owner.spawnBossBullet(4, posX, posY, GameCanvas.getVelocity(owner)[0], GameCanvas.getVelocity(owner)[1]);
		                }
		                if(frame % 30 == 0) {
		                	for(int i = 0; i<9; i++) {
		                		owner.spawnBossBullet(5, posX - 32, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                		owner.spawnBossBullet(5, posX + 32, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
		                	}
		                }
		                // Firing is disabled on every call inside this window.
		                attackEnabled = false;
	            	}
	                break;
	            case 18:
	            	if(GameCanvas.getBoss(owner).frame > 240 && GameCanvas.getBoss(owner).frame < 300) {
	            		if(frame == 265 || frame == 295) {
			            	for(int i = 0; i<9; i++) {
			            		owner.spawnBossBullet(-5, posX - 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
			            		owner.spawnBossBullet(-5, posX + 16, posY, -GameCanvas.getCosTable(owner)[i*2+16] * 4, GameCanvas.getSinTable(owner)[i*2+16] * 4);
			            	}
	            		}
	            		if(GameCanvas.getBoss(owner).frame >= 242 && GameCanvas.getBoss(owner).frame < 256) {
		            		if(frame % 2 == 0) {
		            			attackEnabled = false;
		            			// (frame - 240) / 2 maps frames 242 to 255 to indices 1 to 7. The
		            			// later window uses frame - 280 to cover the same range, with x
		            			// not negated.
		            			angleIndex = (frame - 240) / 2;
		                		owner.spawnBossBullet(-2, posX, posY, -GameCanvas.getCosTable(owner)[angleIndex*2+16] * 5, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 5);
		            		}
		            	} else if(GameCanvas.getBoss(owner).frame >= 282 && GameCanvas.getBoss(owner).frame < 296) {
		            		if(frame % 2 == 0) {
		            			attackEnabled = false;
		            			angleIndex = (frame - 280) / 2;
		                		owner.spawnBossBullet(-2, posX, posY, GameCanvas.getCosTable(owner)[angleIndex*2+16] * 5, GameCanvas.getSinTable(owner)[angleIndex*2+16] * 5);
		            		}
		            	}
	            	}
	                break;
	            case 19:
	            	if(GameCanvas.getBoss(owner).frame > 320 && GameCanvas.getBoss(owner).frame < 380) {
		            	// Only two trigger frames here. Each offset from 0 to 5 fires a
		            	// seven-bullet wall of kind 3, built as in pattern 9.
		            	int[] wallTurns = {frame - 320, frame - 350};
		                for (int i = 0; i < 2; i++) {
		                    if (wallTurns[i] < 6 && wallTurns[i] >= 0) {
		                        if (i % 2 == 0) {
		                            owner.spawnBossBullet(3, posX, posY, wallTurns[i] * 10, -60);
		                            owner.spawnBossBullet(3, posX, posY, 60, wallTurns[i] * 10);
		                            owner.spawnBossBullet(3, posX, posY, -60, -wallTurns[i] * 10);
		                            owner.spawnBossBullet(3, posX, posY, 60 + wallTurns[i] * 7, -60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, 60 - wallTurns[i] * 7, 60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, -60 + wallTurns[i] * 7, -60 - wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, -60 - wallTurns[i] * 7, 60 - wallTurns[i] * 7);
		                        } else {
		                            owner.spawnBossBullet(3, posX, posY, -wallTurns[i] * 10, -60);
		                            owner.spawnBossBullet(3, posX, posY, -60, wallTurns[i] * 10);
		                            owner.spawnBossBullet(3, posX, posY, 60, -wallTurns[i] * 10);
		                            owner.spawnBossBullet(3, posX, posY, -60 - wallTurns[i] * 7, -60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, -60 + wallTurns[i] * 7, 60 + wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, 60 - wallTurns[i] * 7, -60 - wallTurns[i] * 7);
		                            owner.spawnBossBullet(3, posX, posY, 60 + wallTurns[i] * 7, 60 - wallTurns[i] * 7);
		                        }
		                    }
		                }
	            	}
	                break;
	            default:
	                break;
	    	}
	    }
	}
	//--- ボス被ダメ処理 ---
	protected void takeDamage(int amount) {
		// Hits count only while live and engaged, so damage is ignored during the descent. health
		// can fall below zero.
		if (live && engaged) {
			health -= amount;
		}
	}
	//--- ボス死亡処理 ---
	protected void die() {
	    // The first call awards the reward and sets 48 blast frames. exploding prevents a repeat
	    // score on later calls.
	    if (!exploding) {
	        live = false;
	        GameCanvas.addScore(owner, reward);
	        GameCanvas.setBlastFrames(owner, 48);//爆発の継続フレーム数をセット
	    }
	    exploding = true;
	
	    // pulse is not advanced here, so the countdown and explosion trigger on whatever call sees
	    // pulse equal to 47.
	    if (pulse == 47) {
	        GameCanvas.setExplosionActive(owner,true);
	        GameCanvas.setClearTimer(owner, 100);
	    }
	}
}
