/*
 * Tests the CentralPerk billboard without a screen, covering scrolling, its two bound properties,
 * restart events, introspection, serialization and the parking of its mover. Most tests use
 * parked, which stops the mover so that each paint call advances the text one step and the test
 * alone sets the pace. Tests that need the mover running use Counting, whose repaints count its
 * steps, and poll them with await.
 */
package Marcel;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/** Headless: paints into a BufferedImage and opens no window. */
public class CentralPerkTest
{
	/** Counts the mover's repaints; no field initialiser, as the mover starts in the super constructor. */
	static class Counting extends CentralPerk
	{
		/**
		 * Volatile, as the count rises while the test thread sleeps in await and must see each new
		 * value.
		 */
		volatile int repaints;
		/**
		 * A rate of 10 gives steps quickly enough that await rarely waits long.
		 */
		Counting()
		{ super("Hi", 120, 40);  setMovingRate(10); }
		public void repaint()
		{ repaints++; }
	}

	/** A billboard whose mover is parked, so that only the test paints it. */
	static CentralPerk parked(String msg, int width, int height)
	{
		CentralPerk perk = new CentralPerk(msg, width, height);
		// Stopped before any paint, so every scroll step seen comes from the test's own paint
		// calls.
		perk.stop();
		perk.addNotify();
		return perk;
	}

	/** Paints perk once into a fresh image and returns the bounds of the ink. */
	static Rectangle paint(CentralPerk perk)
	{
		// The transparent ARGB image starts as all zero pixels, so any nonzero pixel is ink. It is
		// larger than every billboard painted here.
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		perk.paint(image.createGraphics());
		Rectangle ink = null;
		for(int x = 0; x < image.getWidth(); x++)
			for(int y = 0; y < image.getHeight(); y++)
				if(image.getRGB(x, y) != 0){
					if(ink == null) ink = new Rectangle(x, y, 1, 1);
					else ink.add(x, y);
				}
		return ink;
	}

	static void await(BooleanSupplier condition) throws InterruptedException
	{
		// At most 500 tries of 10 ms, about five seconds, before the final assert fails.
		for(int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void scrollsOnePixelLeftAndRestartsAtTheRightEdge()
	{
		CentralPerk perk = parked("Hi", 20, 40);
		assertEquals(new Dimension(20, 40), perk.getSize());

		Rectangle first = paint(perk);
		// The ink starts within a few pixels of the right edge, x = 20.
		assertTrue(first.x >= 20 && first.x < 25);
		assertTrue(first.y + first.height <= 21 && first.y + first.height > 15);	// baseline on the middle
		// Each paint moves the text exactly one pixel left.
		assertEquals(first.x - 1, paint(perk).x);
		// With the text starting at 20, paints 3 to 21 take it to 0, so the next paint starts it
		// again at the right edge.
		for(int i = 0; i < 19; i++)	// on to x = 0
			paint(perk);
		assertEquals(first, paint(perk));
	}

	/** Records each change it hears as name:old->new. */
	static PropertyChangeListener recorder(List<String> changes)
	{ return event -> changes.add(event.getPropertyName() + ":"
		+ event.getOldValue() + "->" + event.getNewValue()); }

	@Test
	public void messageIsABoundProperty()
	{
		CentralPerk perk = parked("Hi", 20, 40);
		List<String> changes = new ArrayList<>();
		PropertyChangeListener listener = recorder(changes);
		perk.addPropertyChangeListener(listener);
		perk.setMessage("Tea");
		// Setting an equal value fires nothing, so only one change is recorded.
		perk.setMessage("Tea");
		perk.removePropertyChangeListener(listener);
		perk.setMessage("Milk");
		assertEquals(Arrays.asList("message:Hi->Tea"), changes);
	}

	@Test
	public void movingRateFiresUnderItsOwnName()
	{
		CentralPerk perk = parked("Hi", 20, 40);
		List<String> changes = new ArrayList<>();
		// The proxy passes on only movingRate changes. The old value shows that the default rate
		// is 100.
		perk.addPropertyChangeListener(new PropertyChangeListenerProxy("movingRate", recorder(changes)));
		perk.setMovingRate(50);
		perk.setMovingRate(50);
		assertEquals(Arrays.asList("movingRate:100->50"), changes);
	}

	/** park must stop the repaints after the step under way, and wake must start them again. */
	static void assertParksAndWakes(Counting perk, Runnable park, Runnable wake) throws InterruptedException
	{
		park.run();
		int parkedAt = perk.repaints;
		Thread.sleep(100);
		// One more repaint is allowed for the step under way.
		assertTrue(perk.repaints <= parkedAt + 1);	// the step under way may finish
		wake.run();
		await(() -> perk.repaints >= parkedAt + 4);
	}

	@Test
	public void stopAndDisableParkTheMover() throws Exception
	{
		Counting perk = new Counting();
		await(() -> perk.repaints >= 3);
		assertParksAndWakes(perk, perk::stop, perk::start);
		assertParksAndWakes(perk, () -> perk.setEnabled(false), () -> perk.setEnabled(true));
	}

	@Test
	public void perkListenersHearEachRestart()
	{
		// With a width of 2, the first paint and the fourth each start the message over.
		CentralPerk perk = parked("Hi", 2, 40);
		List<String> heard = new ArrayList<>();
		PerkListener late = event -> heard.add("late");
		perk.addPerkListener(new PerkListener() {
			public void startedPerking(PerkEvent event)
			{
				heard.add(event.getMessage());
				perk.removePerkListener(this);
				perk.addPerkListener(late);
			}
		});
		perk.addPerkListener(event -> heard.add("second"));
		// The first listener removes itself and adds late during this restart. Late misses this
		// restart, while second still hears it.
		paint(perk);	// restart: the listeners as they were when it began
		paint(perk);
		paint(perk);
		assertEquals(Arrays.asList("Hi", "second"), heard);
		perk.removePerkListener(late);
		paint(perk);	// restart
		assertEquals(Arrays.asList("Hi", "second", "second"), heard);
	}

	@Test
	public void introspectorFindsTheBillboard() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo(CentralPerk.class);
		assertEquals("Billboard", info.getBeanDescriptor().getDisplayName());
		List<String> names = new ArrayList<>();
		for(PropertyDescriptor property : info.getPropertyDescriptors())
			names.add(property.getName());
		for(EventSetDescriptor events : info.getEventSetDescriptors())
			names.add(events.getName());
		// The event set names come from the add and remove methods for PerkListener and
		// PropertyChangeListener.
		assertTrue(names.containsAll(Arrays.asList("message", "movingRate", "perk", "propertyChange")));
	}

	@Test
	public void restoredBillboardKeepsItsStateAndMovesAgain() throws Exception
	{
		Counting perk = new Counting();
		perk.setMessage("Tea");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(perk);
		Counting restored = (Counting)new ObjectInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The count is read after restoring, so only steps taken since then have to show the mover
		// running again.
		int before = restored.repaints;
		assertEquals("Tea", restored.getMessage());
		assertEquals(new Dimension(120, 40), restored.getPreferredSize());
		assertEquals(10, restored.getMovingRate());
		await(() -> restored.repaints >= before + 3);
	}
}
