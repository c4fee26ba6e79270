/*
 * Turns the help pages with the left soft key and enters a nine-key code on the number keys that
 * sets isInvincibility and flashes the screen. It then starts a game to check that a boss bullet
 * on the player starts grace but leaves life unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpTest {
	@Test
	public void pagesTurnAndTheCodeMakesThePlayerInvincible() throws Exception {
		Phone p = Phone.get().menu();
		p.open(2, Phone.HELP);
		assertEquals(1, p.num("helpPage"));
		p.key(Phone.SOFT_LEFT);
		p.await("page 2", 2000, () -> p.num("helpPage") == 2);
		p.key(Phone.SOFT_LEFT);
		p.await("page 1", 2000, () -> p.num("helpPage") == 1);

		assertFalse(p.flag("isInvincibility"));
		for (int key : new int[] {Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM8,
				Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM5}) {
			p.key(key);
		}
		p.await("invincibility", 2000, () -> p.flag("isInvincibility"));
		p.await("the flash", 2000, () -> p.num("flash") > 0);
		// The flash counts down to zero on its own, without a key.
		p.await("the flash to end", 3000, () -> p.num("flash") == 0);
		p.key(Phone.SOFT_LEFT);
		p.await("page 2", 2000, () -> p.num("helpPage") == 2);
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);

		p.newGame(1);
		// Waiting out the start's grace makes any later rise in graceTimer come from this bullet.
		p.await("the start's grace", 5000, () -> p.num("graceTimer") == 0);
		int life = p.num("life");
		// A boss bullet on the player still hits, but costs no life.
		p.shoot();
		p.await("the hit", 2000, () -> p.num("graceTimer") > 0);
		assertEquals(life, p.num("life"));
		assertTrue(p.flag("playerAlive"));
	}
}
