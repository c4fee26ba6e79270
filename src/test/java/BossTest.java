import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The methods run in name order and share the one phone, so each picks up where the last one left
 * the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BossTest {
	private static int score(Phone p) {
		return p.num("score");
	}

	/** Waits for the boss to fall and the stage clear or all clear screen that follows. */
	private static void fall(Phone p, int reward, int clearScreen) throws Exception {
		// The score is read before the fall so that the reward can be checked as a difference.
		final int before = score(p);
		p.await("the boss to fall", 4000, () -> !p.boss().live);
		assertEquals("the reward", before + reward, score(p));
		// The blasts count once pulse runs and the pixel at the boss's position has turned grey.
		p.await("the blasts", 4000, () -> p.boss().pulse > 0 && p.pixel(p.boss().posX, p.boss().posY) == 0xC8C8C8);
		p.await("击破!", 6000, () -> p.flag("explosionActive"));
		p.awaitScreen(clearScreen, 8000);
		// The score is read again once the clear screen shows, so a second award during the blasts
		// fails here.
		assertEquals("the reward is added once", before + reward, score(p));
	}

	@Test
	public void a_bossesFightAndFallThroughFiveStages() throws Exception {
		Phone p = Phone.get().menu();
		p.newGame(1);
		// World 1's first boss (type 2) comes down, then fights back and takes hits.
		Boss boss = p.boss();
		assertEquals(2, boss.variant);
		final int entryY = boss.posY;
		p.await("the descent", 4000, () -> p.boss().posY > entryY && p.boss().engaged);
		p.await("boss bullets", 10000, () -> {
			for (boolean b : (boolean[]) p.get("bossBulletActive")) {
				if (b) {
					return true;
				}
			}
			return false;
		});
		p.await("shots to hit", 6000, () -> p.boss().health < p.boss().maxHealth);
		// Health 1 leaves the boss to the shots already landing, so the kill comes from a real
		// hit.
		boss.health = 1;
		fall(p, 20000, Phone.STAGE_CLEAR);

		// stageTable: world 1 meets bosses 2, 5, 3, 4, and the stage-5 boss (type 6) last.
		int[] variants = {0, 3, 4, 1};
		for (int stage = 2; stage <= 5; stage++) {
			p.key(Phone.SOFT_LEFT);
			p.awaitScreen(Phone.LOADING, 2000);
			p.awaitScreen(Phone.PLAY, 6000);
			assertEquals(stage, GameCanvas.getStage(p.canvas));
			assertTrue(p.boss().live);
			assertEquals(variants[stage - 2], p.boss().variant);
			p.await("the boss to engage", 8000, () -> p.boss().engaged);
			// Health 0 ends the boss without waiting for shots.
			p.boss().health = 0;
			// The stage-5 boss pays 80000 and leads to the all clear screen; every other boss pays
			// its own reward.
			fall(p, stage < 5 ? p.boss().reward : 80000, stage < 5 ? Phone.STAGE_CLEAR : Phone.ALL_CLEAR);
		}
		p.key(Phone.SOFT_LEFT);
		p.awaitScreen(Phone.MENU, 2000);
		assertFalse("no game to continue", p.flag("saveFlag"));
		// With continue not offered, the menu comes back on new game (1).
		assertEquals(1, p.num("menuIndex"));
	}

	@Test
	public void b_bossHoversThenDashesLeftRightRightLeft() throws Exception {
		Phone p = Phone.get().menu();
		p.newGame(1);
		final Boss boss = p.boss();
		p.await("the hover", 4000, () -> boss.state == 0);
		// The hover height is 40, give or take one pixel.
		assertEquals(40, boss.posY, 1);
		int x = boss.posX;
		List<Integer> states = new ArrayList<Integer>();
		List<Integer> xs = new ArrayList<Integer>();
		int minY = boss.posY, maxY = boss.posY;
		while (states.size() < 5) {
			final int state = boss.state;
			p.await("the next move", 5000, () -> boss.state != state);
			// A non-zero state is a dash, and a return to 0 is the hover between dashes.
			if (boss.state != 0) {
				states.add(boss.state);
			} else {
				// The x is read a few frames into the hover, not on the frame it begins.
				p.frames(5);
				xs.add(boss.posX);
			}
			if (boss.state == 0) {
				minY = Math.min(minY, boss.posY);
				maxY = Math.max(maxY, boss.posY);
			}
		}
		// Each dash lasts 20 frames at 3 px, and two left and two right dashes cancel out.
		assertEquals("[902, 301, 302, 901, 902]", states.toString());
		// A dash moves 20 × 3 = 60 px: left to x - 60, right to x, right to x + 60, left back to
		// x.
		assertEquals("[" + (x - 60) + ", " + x + ", " + (x + 60) + ", " + x + "]", xs.toString());
		// The hover bobs only within four pixels below 40.
		assertTrue(minY >= 40 && maxY <= 44);
	}

	@Test
	public void c_aimedShotsTakeTheLargerAxisAtFullStep() throws Exception {
		// computeVelocity needs only the canvas, so no menu or game is needed.
		GameCanvas c = Phone.get().canvas;
		// The larger distance gets 9, the other its share, truncated toward zero; then speed.
		assertArrayEquals(new int[] {36, 12}, c.computeVelocity(0, 0, 30, 10, 4));
		assertArrayEquals(new int[] {-18, -6}, c.computeVelocity(0, 0, -30, -10, 2));
		// For dx -6 and dy -30, y gets -9 and x gets -9 × 6 / 30 = -1.8, truncated to -1.
		assertArrayEquals(new int[] {-1, -9}, c.computeVelocity(10, 50, 4, 20, 1));
		// For dx 5 and dy 30, x gets 9 × 5 / 30 = 1.5, truncated to 1, and speed 3 makes it 3.
		assertArrayEquals(new int[] {3, 27}, c.computeVelocity(0, 0, 5, 30, 3));
		// Equal distances, and none at all, give 9 on both axes.
		assertArrayEquals(new int[] {45, -45}, c.computeVelocity(0, 0, 7, -7, 5));
		assertArrayEquals(new int[] {9, 9}, c.computeVelocity(3, 3, 3, 3, 1));
	}
}
