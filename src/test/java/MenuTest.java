import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * b_ starts wherever a_ left the phone, which is the about screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@Test
	public void a_walksTheItemsAndOpensThem() throws Exception {
		Phone p = Phone.get().menu();
		assertEquals(1, p.num("menuIndex"));
		// Music is on after loading, so music off (5) is offered; no game is saved.
		p.walk("menuIndex", Phone.RIGHT, 2, 3, 5, 6, 1);
		p.walk("menuIndex", Phone.LEFT, 6, 5, 3, 2, 1);

		p.open(2, Phone.HELP);
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
		p.item(3);
		p.key(Phone.SOFT_LEFT);
		p.awaitScreen(Phone.ABOUT, 2000);
	}

	@Test
	public void b_wrapsOverMusicOnAndContinue() throws Exception {
		Phone p = Phone.get().menu();
		if (p.screen() != Phone.MENU) {
			p.key(Phone.SOFT_RIGHT);
			p.awaitScreen(Phone.MENU, 2000);
		}
		p.item(5);
		p.key(Phone.SELECT);
		p.await("music off", 2000, () -> !p.canvas.musicOn);
		// Music off is replaced in place by music on (4).
		assertEquals(4, p.num("menuIndex"));
		p.newGame(1);
		// The right soft key in play goes to the menu and keeps the game to continue.
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
		// A saved game adds continue (7) after exit; with the music off, music on (4) is offered.
		assertEquals(7, p.num("menuIndex"));
		p.walk("menuIndex", Phone.RIGHT, 1, 2, 3, 4, 6, 7);
		p.walk("menuIndex", Phone.LEFT, 6, 4, 3, 2, 1, 7);
	}
}
