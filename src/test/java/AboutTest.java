import org.junit.Test;

public class AboutTest {
	@Test
	public void aboutShowsTheCreditsUntilTheRightSoftKey() throws Exception {
		Phone p = Phone.get().menu();
		p.open(3, Phone.ABOUT);
		// The credits stand on the background image.
		p.await("credits", 2000, () -> p.pixel(5, 200) == 0x283C64);
		// The right soft key leaves the about screen for the title menu.
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
	}
}
