import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * b_ goes on with a_'s game when play is still showing.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	private static int position(Phone p, boolean horizontal) {
		return horizontal ? GameCanvas.getPlayerX(p.canvas) : GameCanvas.getPlayerY(p.canvas);
	}

	private static int count(Phone p, String active, String type, int kind) {
		boolean[] on = (boolean[]) p.get(active);
		int[] kinds = (int[]) p.get(type);
		int n = 0;
		for (int i = 0; i < on.length; i++) {
			if (on[i] && kinds[i] == kind) {
				n++;
			}
		}
		return n;
	}

	/** Holds a key until the player stops at an edge, and checks the 3 px step on the way. */
	private static void holdToEdge(Phone p, int key, boolean horizontal, int edge) throws Exception {
		p.press(key);
		p.await("moving", 2000, () -> p.flag("moveUp") || p.flag("moveDown") || p.flag("moveLeft") || p.flag("moveRight"));
		int t0 = GameCanvas.getTimer(p.canvas), at0 = position(p, horizontal);
		p.frames(4);
		int t1 = GameCanvas.getTimer(p.canvas), at1 = position(p, horizontal);
		// The player moves 3 px a frame; one frame of slack covers reads taken between frames.
		assertTrue("3 px a frame", Math.abs(Math.abs(at1 - at0) - 3 * (t1 - t0)) <= 3);
		// The edges are x 3 to 173 and y 7 to 213.
		p.await("edge " + edge, 5000, () -> position(p, horizontal) == edge);
		// Three more frames prove that the player stays at the edge.
		p.frames(3);
		assertEquals(edge, position(p, horizontal));
		p.release(key);
	}

	@Test
	public void a_playerMovesFiresChargesAndBombs() throws Exception {
		Phone p = Phone.get().menu();
		p.newGame(1);
		p.await("the entry", 3000, () -> p.num("entryTimer") == 0);
		holdToEdge(p, Phone.RIGHT, true, 173);
		holdToEdge(p, Canvas.KEY_NUM4, true, 3);
		holdToEdge(p, Phone.UP, false, 7);
		holdToEdge(p, Canvas.KEY_NUM8, false, 213);

		// World 1's volley: three shots every sixth frame.
		int last = -1;
		for (int volleys = 0; volleys < 3; volleys++) {
			// shotTimer is 5 on one frame per volley, so two such frames give the period.
			p.await("a volley", 2000, () -> p.num("shotTimer") == 5);
			int now = GameCanvas.getTimer(p.canvas);
			if (last >= 0) {
				assertEquals(6, now - last);
			}
			last = now;
			// Waiting that frame out keeps one volley from being counted twice.
			p.await("the volley's frame to pass", 2000, () -> p.num("shotTimer") != 5);
		}
		assertTrue(count(p, "shotActive", "shotType", 1) >= 3);

		// Holding select charges for 30 frames; letting go fires world 1's charged shot.
		p.press(Phone.SELECT);
		p.await("the charge", 3000, () -> p.flag("specialReady"));
		assertEquals(30, p.num("chargeLevel"));
		// The gauge starts at x 3, so a full charge of 30 lights x 33 on row 216.
		assertEquals(0xFCF000, p.pixel(3 + 30, 216));
		p.release(Phone.SELECT);
		p.await("the charged shot", 2000, () -> count(p, "shotActive", "shotType", 101) == 1);
		assertEquals(0, p.num("chargeLevel"));

		// A bomb clears every boss bullet, gives grace and sends world 1's bomb piece.
		p.canvas.spawnBossBullet(1, 20, 20, 0, 0);
		p.canvas.spawnBossBullet(4, 150, 20, 0, 0);
		p.key(Canvas.KEY_NUM0);
		// Bombs start at 3, so one bomb leaves 2.
		p.await("the bomb", 2000, () -> p.num("bombs") == 2);
		assertEquals(0, count(p, "bossBulletActive", "bossBulletType", 1)
				+ count(p, "bossBulletActive", "bossBulletType", 4));
		assertTrue(p.num("graceTimer") > 0);
		assertEquals(1, count(p, "shotActive", "shotType", -101));

		// The HUD: a bar a life down the left, a bar for every 20 of the boss's health down the
		// right, the score strip, and a cell a bomb beside the charge gauge.
		p.await("the HUD", 2000, () -> {
			int life = p.num("life"), boss = p.boss().health / 20, bombs = p.num("bombs");
			// Bars are 3 px apart: life 20 lights row 57 and leaves row 60 dark, and boss health
			// 200 makes 10 bars.
			return hud(p, 0, 3 * life - 3) && !hud(p, 0, 3 * life) && hud(p, 175, 3 * boss - 3)
					&& !hud(p, 175, 3 * boss) && hud(p, 88, 10) && hud(p, 35 + 3 * bombs - 1, 216)
					&& !hud(p, 35 + 3 * bombs, 216) && p.pixel(2, 215) == 0xFFFFFF;
		});
	}

	private static boolean hud(Phone p, int x, int y) {
		return p.pixel(x, y) == 0xF08020;
	}

	@Test
	public void b_bombsRechargeUpToThree() throws Exception {
		Phone p = Phone.get().menu();
		if (p.screen() != Phone.PLAY) {
			p.newGame(1);
		}
		while (p.num("bombs") > 0) {
			final int bombs = p.num("bombs");
			// A bomb still running blocks the next one.
			p.await("the bomb to end", 4000, () -> p.num("bombTimer") == 0);
			p.key(Canvas.KEY_NUM0);
			p.await("a bomb", 2000, () -> p.num("bombs") == bombs - 1);
		}
		p.await("the bomb to end", 4000, () -> p.num("bombTimer") == 0);
		p.key(Canvas.KEY_NUM0);
		// 200 ms is about four frames for a bomb that must not fire.
		Thread.sleep(200);
		assertEquals("no bomb is left to fire", 0, p.num("bombTimer"));

		// Recharge counts a tick a frame while bombs are short, and 3 a key press: two presses a
		// frame bring the bombs back to three, and no further.
		int ticks = p.num("bombRecharge");
		p.frames(5);
		assertTrue(p.num("bombRecharge") >= ticks + 5);
		int full = 0;
		// The cap holds if 200 reads at 3 show none above it; 1000 rounds bound the loop.
		for (int i = 0; i < 1000 && full < 200; i++) {
			p.key(Canvas.KEY_NUM1);
			// A frame passes every second press, so each frame gets two presses, 6 ticks.
			if (i % 2 == 1) {
				p.frames(1);
			}
			int bombs = p.num("bombs");
			assertTrue("bombs " + bombs, bombs <= 3);
			full += bombs == 3 ? 1 : 0;
		}
		assertEquals(200, full);
	}
}
