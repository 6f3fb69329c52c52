package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * The program's start: opens the game window, hooks the input and drawing classes to its canvas and
 * runs the tick loop. It also holds the statics that the other classes read.
 */
public final class client {
	/**
	 * The canvas size. draw and drawTitleImage index the target as WIDTH by HEIGHT, so these must
	 * match the buffer made in main.
	 */
	static final int WIDTH = 765;
	static final int HEIGHT = 503;
	/**
	 * The pause after each tick. A tick's own time adds to it, so there are at most 50 ticks a
	 * second.
	 */
	static final int TICK_MS = 20;

	/** Ticks since the start: read as cycle * -2073252979. */
	static int cycle;
	/** Cycles since the interface was last animated: read as elapsedCycles * 1851832823. */
	static int elapsedCycles;
	/** The interface groups attached to layer components, by the layer's id. */
	static NodeTable widgetNodes = new NodeTable(16);

	/** The world's flag bits (bit 1: a members world): read as worldFlags * 1392225251. */
	static int worldFlags;

	/**
	 * The loading stage it is at (Npc.runLoadingStage runs one step of it each tick until the loading
	 * is complete); the start is the first.
	 */
	static ByteDecoder loadingStage = ByteDecoder.OPEN_MEDIA_ARCHIVES;
	/** Until the world map is loaded. */
	static boolean loadingPending = true;
	/**
	 * Low memory: mono sound, 64-pixel textures, and low detail: ObjectPlacer leaves some scenery out.
	 */
	static boolean lowMemory;
	/** Passed on to ObjectPlacementHelper.initialize. */
	static boolean featureFlag;
	/** The fonts loaded so far, by name. */
	static Map<FontName, Font> fonts;
	/** The player's settings (ClientPreferences.current); the loading keeps a snapshot of them. */
	static ClientPreferences clientInfo = ClientPreferences.current;
	/** Makes the collision maps. */
	static MapFactory mapFactory = new MapFactory();
	/** Runs the tasks the client registers, each at its period. */
	static ScreenOpHandler opHandler = new ScreenOpHandler();

	/** Set while the client's status flag is on (TextCodec.isClientFlagSet). */
	static boolean statusFlag;
	/** The time in ms, as the tick last read the clock: read * -750321309751873363L. */
	static long currentTime;
	/** How many in use is the most (ObjectDefinition.isCapacityReached): read * 415997191. */
	static int countThreshold;
	/** The client options that variables set (FrameSetLoader.applyClientUpdate). */
	static boolean optionToggle;
	/** read * 2014855115, * 1879511657 and * 985758559. */
	static int optionMode;
	static int selectedIndex;
	static int selectedId;
	static ItemDefinition primaryDefinition;
	static ItemDefinition secondaryDefinition;

	/** The game server's connection (the setting client.game), null when none is set. */
	static Connection connection;
	static Keyboard keyboard = new Keyboard();
	/** The last menu action's mouse position: read * -2096381795 and * -346426953. */
	static int clickX;
	static int clickY;
	/** The last click's kind (2 an action in a scene, 1 action 60): read * -1502180031; and the cycles since it. */
	static int clickState;
	static int clickCycle;
	/** The tile the last menu action was on (in its scene): read * -1064589619 and * 1754051817. */
	static int destinationX;
	static int destinationY;
	/** The spell selected to be cast: read * 1983723723 and * -903034657 (its child set by TargetSelection.select). */
	static int selectedSpellWidget;
	static int selectedSpellChild;
	/** Non-zero while an item is selected to be used: read * 558423307. */
	static int itemSelectionState;
	/** While set, each menu action closes the menu (MenuState.close, which clears it). */
	static boolean menuResetPending;
	/** Menu action 23 clears the scene's controller rather than activating it. */
	static boolean alternateMode;
	/** The component of the dialogue resumed (menu action 30); another is resumed only while it is null. */
	static Entity pendingEntity;
	/** The option and the name a target selection shows. */
	static String selectionOption;
	static String selectionName;

	static Frame frame;
	static Canvas canvas;
	static ComponentImageBuffer buffer;

	public static void main(String[] args) {
		// settings: the disk cache folder and the update server's base URL
		CacheFiles.open(new File(System.getProperty("client.cache", System.getProperty("user.home") + File.separator + ".client-cache")));
		// Both request queues must exist before any archive is made, since archives are made with
		// them.
		LocalRequests.queue = new LocalRequests();
		RemoteRequests.queue = new RemoteRequests(System.getProperty("client.update", "http://localhost:8870/"));
		LaunchOptions.deferredLoading = Boolean.getBoolean("client.deferredLoading");
		// setting: the game server, host:port; none by default
		String game = System.getProperty("client.game", "");
		// An empty setting means no connection, and connection then stays null.
		if (!game.isEmpty()) {
			connection = Connection.open(game);
		}
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		frame = new Frame("client");
		frame.add(canvas);
		// Fixed size, because the buffer and all drawing assume WIDTH by HEIGHT.
		frame.setResizable(false);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Ends the whole program, tick thread included. run leaves its loop only on an
				// interrupt.
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		MouseTracker.attachListeners(canvas);
		canvas.addKeyListener(keyboard);
		// After this, PixelBuffer.target is this buffer, which draw fills. It must exist before
		// the tick thread starts.
		buffer = new ComponentImageBuffer(WIDTH, HEIGHT, canvas, false);
		// Started last, once the window, listeners and buffer are in place.
		new Thread(client::run, "client").start();
	}

	static void run() {
		while (true) {
			tick();
			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop at once. One during a tick is only
				// seen at the next sleep.
				return;
			}
		}
	}

	static void tick() {
		MouseTracker.commitState();
		MouseTracker.nextSampleIndex();
		// Adds one tick in encoded form: read through * -2073252979, the count goes up by one.
		cycle += -51736763;
		// Read once a tick, so currentTime can lag the clock by up to a tick period.
		currentTime = ScriptBase.now(0) * -7171256844981275867L;
		// Loading moves on one step a tick, and only while LoadingFlags.active is set.
		if (LoadingFlags.active) {
			Npc.runLoadingStage((byte) 14);
		}
		// The frame is drawn whole before the copy, so the canvas always gets this tick's complete
		// frame.
		draw();
		buffer.drawAt(0, 0, 0);
	}

	/** Draws what the client shows: the title screen in game states 5 and 10, else the loading screen. */
	static void draw() {
		if (ClientState.gameState == 5 || ClientState.gameState == 10) {
			// Cleared to 0 every frame. The stretched background goes down first, with the other
			// images on top.
			Arrays.fill(PixelBuffer.target.pixels, 0);
			for (String name : TitleSpriteNames.extra) {
				drawTitleImage(name, true);
			}
			for (String name : TitleSpriteNames.required) {
				drawTitleImage(name, false);
			}
			for (String name : TitleSpriteNames.optional) {
				drawTitleImage(name, false);
			}
		} else {
			// A graphics object is made and disposed each frame, so none is held between ticks.
			Graphics graphics = buffer.image.getGraphics();
			LoadingScreen.draw(graphics, WIDTH, HEIGHT);
			graphics.dispose();
		}
	}

	/**
	 * Draws the first frame of a title image that TitleAssets loaded: stretched over the window (the
	 * binary archive's, the background), or at its size in the middle; its transparent (0) pixels
	 * are left out.
	 */
	static void drawTitleImage(String name, boolean stretched) {
		PixelBuffer[] frames = TitleAssets.images.get(name);
		// A name not loaded yet draws nothing; the rest of the frame still shows.
		if (frames == null) {
			return;
		}
		PixelBuffer image = frames[0];
		// Width and height are stored encoded; these are the real sizes.
		int imageWidth = image.width * -1867620685;
		int imageHeight = image.height * -866005647;
		int width = stretched ? WIDTH : imageWidth;
		int height = stretched ? HEIGHT : imageHeight;
		// Centred. An image wider than the window gets a negative offset: width 800 gives left
		// (765 - 800) / 2 = -17.
		int left = (WIDTH - width) / 2;
		int top = (HEIGHT - height) / 2;
		// Starting at -top and stopping at the window edge drops rows outside the window; x does
		// the same for columns.
		for (int y = Math.max(0, -top); y < height && top + y < HEIGHT; y++) {
			for (int x = Math.max(0, -left); x < width && left + x < WIDTH; x++) {
				// The source row is divided down before multiplying by imageWidth, so whole rows
				// are picked. Stretching a 383-wide image, x = 764 reads column 764 * 383 / 765 =
				// 382.
				int pixel = image.pixels[y * imageHeight / height * imageWidth + x * imageWidth / width];
				// 0 marks transparency here, so an image's pure black pixels are never drawn.
				if (pixel != 0) {
					PixelBuffer.target.pixels[(top + y) * WIDTH + left + x] = pixel;
				}
			}
		}
	}
}
