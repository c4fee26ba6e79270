import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts M in MicroEmulator's headless host, as the phone's runtime does, and plays it through
 * the emulator's own key path. The emulator keeps its state in statics, so there is one phone per
 * test JVM.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6,
			SOFT_RIGHT = -7;
	/** GameCanvas's screens. */
	static final int SPLASH = 1, MENU = 2, ABOUT = 3, PLAY = 8, HELP = 10, STAGE_CLEAR = 12,
			ALL_CLEAR = 13, LOADING = 14, CHAR_SELECT = 15;

	private static Phone phone;
	final MIDlet midlet;
	final GameCanvas canvas;

	private Phone() throws Exception {
		// The system class loader makes the casts to GameCanvas match the class the tests are
		// compiled against.
		Headless.main(new String[] {"--usesystemclassloader", "M"});
		midlet = MIDletBridge.getCurrentMIDlet();
		// Polls up to 500 × 10 ms, five seconds, for the canvas to become current.
		for (int i = 0; i < 500 && !(Display.getDisplay(midlet).getCurrent() instanceof GameCanvas); i++) {
			Thread.sleep(10);
		}
		canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	/** The phone with M started, its splash still running when it is first asked for. */
	static synchronized Phone get() throws Exception {
		if (phone == null) {
			phone = new Phone();
		}
		return phone;
	}

	void press(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
	}

	void release(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
	}

	/**
	 * A press followed at once by its release.
	 */
	void key(int key) {
		press(key);
		release(key);
	}

	/** Reads one of the canvas's fields, the way a look at the screen would. */
	Object get(String name) {
		return field(canvas, GameCanvas.class, name);
	}

	private static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// A wrong field name fails the test rather than giving null.
			throw new AssertionError(e);
		}
	}

	/** The RGB of one pixel of the screen the emulator last painted. */
	int pixel(int x, int y) {
		// The display image sits in private emulator fields, reached by reflection.
		Common emulator = (Common) field(null, Common.class, "instance");
		EmulatorContext context = (EmulatorContext) field(emulator, Common.class, "emulatorContext");
		J2SEMutableImage screen = (J2SEMutableImage) context.getDisplayComponent().getDisplayImage();
		// Alpha is masked off so that colours compare as 0xRRGGBB.
		return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xFFFFFF;
	}

	int num(String name) {
		// Field.get boxes an int as Integer, so a field of any other type throws here.
		return ((Integer) get(name)).intValue();
	}

	boolean flag(String name) {
		return ((Boolean) get(name)).booleanValue();
	}

	int screen() {
		return num("state");
	}

	Boss boss() {
		return GameCanvas.getBoss(canvas);
	}

	/** Puts a boss bullet on the player, as the boss's aimed shots do when they land. */
	void shoot() {
		// Type 1 with zero velocity stays on the player's spot.
		canvas.spawnBossBullet(1, GameCanvas.getPlayerX(canvas), GameCanvas.getPlayerY(canvas), 0, 0);
	}

	/** Waits, polling, until the condition holds; the game runs about 20 frames a second. */
	void await(String what, long millis, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call().booleanValue()) {
			// The condition is checked before the deadline, so one that holds at the last poll
			// still passes.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	void awaitScreen(final int screen, long millis) throws Exception {
		await("screen " + screen + " (now " + screen() + ")", millis, () -> screen() == screen);
	}

	/** Lets the given number of play frames pass. */
	void frames(int n) throws Exception {
		final int end = GameCanvas.getTimer(canvas) + n;
		// Allows 200 ms a frame plus two seconds, well above the game's pace of about 50 ms a
		// frame.
		await(n + " frames", n * 200L + 2000, () -> GameCanvas.getTimer(canvas) >= end);
	}

	/** Skips both splash logos with a key each and waits for the title menu. */
	Phone menu() throws Exception {
		// Acts only from the splash; on any other screen the phone is returned as it is.
		if (screen() == SPLASH) {
			key(Phone.SELECT);
			// Waits for the second logo so that the second key is not taken by the first.
			await("second logo", 3000, () -> num("loadProgress") > 100);
			key(Phone.SELECT);
			awaitScreen(MENU, 8000);
		}
		return this;
	}

	/** Releases a key once a value, waiting each time for the field to show that value. */
	void walk(final String field, int key, int... values) throws Exception {
		for (final int value : values) {
			// Release alone drives the selection here.
			release(key);
			await(field + " " + value, 2000, () -> num(field) == value);
		}
	}

	/** Walks the title menu to an item and opens it with select. */
	void open(int item, int screen) throws Exception {
		item(item);
		key(SELECT);
		awaitScreen(screen, 2000);
	}

	/** Walks the title menu to an item with the right key. */
	void item(final int item) throws Exception {
		// At most eight moves, so an item that is never offered ends the loop instead of spinning.
		for (int i = 0; i < 8 && num("menuIndex") != item; i++) {
			final int from = num("menuIndex");
			release(RIGHT);
			await("menu to move", 2000, () -> num("menuIndex") != from);
		}
		if (num("menuIndex") != item) {
			fail("menu item " + item + " is not offered");
		}
	}

	/** From the title menu, starts a game with a character and waits for play. */
	void newGame(int character) throws Exception {
		open(1, CHAR_SELECT);
		// Keys are waited on until the reveal ends.
		await("the reveal", 4000, () -> flag("charSelectable"));
		// Character 1 is selected on entry, and each step right moves one further.
		for (int c = 2; c <= character; c++) {
			walk("selectedChar", RIGHT, c);
		}
		key(SELECT);
		awaitScreen(PLAY, 8000);
	}
}
