// Example host: does a bean builder's part, showing the Billboard in a window and printing what it
// tells its listeners. Run against the built classes:
//   java -cp target/classes example/BillboardExample.java ["message" [rate in ms]]
import Marcel.CentralPerk;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.beans.Introspector;

public class BillboardExample
{
	public static void main(String[] args) throws Exception
	{
		CentralPerk perk = (CentralPerk)Beans.instantiate(null, "Marcel.CentralPerk");
		Frame frame = new Frame(Introspector.getBeanInfo(CentralPerk.class).getBeanDescriptor().getDisplayName());

		perk.addPerkListener(event -> System.out.println("restarted: " + event.getMessage()));
		perk.addPropertyChangeListener(event -> System.out.println(
			event.getPropertyName() + ": " + event.getOldValue() + " -> " + event.getNewValue()));
		if(args.length > 0)
			perk.setMessage(args[0]);
		if(args.length > 1)
			perk.setMovingRate(Integer.parseInt(args[1]));

		frame.add(perk);
		// closing the window ends the program
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{ System.exit(0); }
		});
		frame.pack();
		frame.setVisible(true);
	}
}
