/*
 * Checks how paths are grouped from groups.xml in two ways: the listing that gettingTheXml.main
 * prints, and the entry filter GroupChecker1, which keeps only entries whose group is complete,
 * each once. groups.xml is copied into the working directory before any test runs.
 */
package adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.TestSupport;

/** The groups of groups.xml, which the adaptation keeps or drops as a whole. */
public class GroupCheckTest {

    @BeforeClass
    public static void copyGroups() throws Exception {
        // Runs once for the class. The repo root's groups.xml replaces any copy that an earlier
        // test class left behind.
        TestSupport.copy("groups.xml");
    }

    @Test
    public void groupsListingPrintsEachGroupAfterThoseBeforeIt() throws Exception {
        // Keeps the real stream so that it can be put back.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush on, each println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            gettingTheXml.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each list in SumVecAll holds every path of the groups up to it. The second list repeats
        // the door paths and then adds the window paths. The printed text is the failure message,
        // so a mismatch shows everything main printed.
        assertTrue(printed.toString(), printed.toString().contains("SumVecAll: ["
                + "[/xml/room/wall/door/@type, /xml/room/wall/door/RelativePosition], "
                + "[/xml/room/wall/door/@type, /xml/room/wall/door/RelativePosition, "
                + "/xml/room/wall/window/@type, /xml/room/wall/window/RelativePosition]]"));
        assertTrue(printed.toString().contains("GroupNum: 2"));
    }

    @Test
    public void incompleteGroupIsDroppedWholeAndDuplicatesOnce() {
        // the window group lacks its @type, however many values its RelativePosition has
        Vector<String> entries = new Vector<String>(Arrays.asList(
                "/xml/room/wall/window/RelativePosition!-!east",
                "/xml/room/wall/window/RelativePosition!-!north",
                "/xml/room/wall/door/RelativePosition!-!west",
                "/xml/room/style!-!classic",
                "/xml/room/wall/door/@type!-!metal",
                "/xml/room/style!-!classic"));
        // Both window values go, not just one. The duplicate style comes back once. The asserted
        // order is string order, not input order: style comes first, although it was given after
        // the door's RelativePosition.
        assertEquals(Arrays.asList(
                "/xml/room/style!-!classic",
                "/xml/room/wall/door/@type!-!metal",
                "/xml/room/wall/door/RelativePosition!-!west"), new GroupCheck().GroupChecker1(entries));
    }
}
