/*
 * Loses a new game to boss bullets and checks both ways from game over back to the title menu:
 * waiting for the end count, or pressing the right soft key. The lose helper leaves game over
 * showing on the play screen with endTimer at 40 or more, and name order runs the waiting test
 * first on the shared phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameOverTest {
	/** Starts a game and loses every life to boss bullets. */
	private static void lose(Phone p) throws Exception {
		p.menu().newGame(1);
		p.await("the start's grace", 5000, () -> p.num("graceTimer") == 0);
		p.shoot();
		p.await("a hit", 2000, () -> p.num("life") == 19);
		// 20 frames of grace: another bullet costs nothing.
		assertEquals(20, p.num("graceTimer"), 1);
		p.shoot();
		p.frames(2);
		assertEquals(19, p.num("life"));
		// Each bullet waits for the grace to end, so each costs one life until playerAlive drops.
		while (p.flag("playerAlive")) {
			p.await("the grace to end", 3000, () -> p.num("graceTimer") == 0 || !p.flag("playerAlive"));
			p.shoot();
			p.frames(1);
		}
		assertEquals(0, p.num("life"));
		// The player bursts in rays while the game over count runs.
		p.await("the burst", 3000, () -> p.num("deathTimer") >= 40);
		p.await("游戏结束", 4000, () -> p.num("endTimer") >= 40);
		assertEquals(Phone.PLAY, p.screen());
	}

	@Test
	public void a_gameOverReturnsToTheMenuAtFrame100() throws Exception {
		Phone p = Phone.get();
		lose(p);
		p.awaitScreen(Phone.MENU, 5000);
		assertTrue(p.num("endTimer") >= 100);
		assertFalse("no game to continue", p.flag("saveFlag"));
		assertEquals(1, p.num("menuIndex"));
	}

	@Test
	public void b_rightSoftKeyLeavesGameOverEarly() throws Exception {
		Phone p = Phone.get();
		lose(p);
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
		// An endTimer under 100 shows that the key, not the count, ended game over.
		assertTrue(p.num("endTimer") < 100);
		assertFalse("no game to continue", p.flag("saveFlag"));
	}
}
