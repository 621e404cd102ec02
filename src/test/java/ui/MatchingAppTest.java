/*
 * Drives the program through its main window the way a user would: it presses buttons and reads
 * private fields by reflection. All tests share one window, the static collection, and the files
 * settings.xml and weights.xml. So each test connects for itself, and the test that changes
 * weights copies weights.xml back. Modal dialogs are opened with invokeLater and found with
 * waitFor. Other actions run with invokeAndWait, so they finish before the test asserts.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ui.TestSupport.field;
import static ui.TestSupport.messageOf;
import static ui.TestSupport.waitFor;

import configuration.Constants;
import configuration.NodeWeight;
import configuration.Settings;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xmldb.api.modules.XMLResource;

/** The jobs of the program, run through its main window as a user runs them. */
public class MatchingAppTest {

    private static final String ROOM2 = TestSupport.ROOT.resolve("stubs/seed/cases/room2.xml").toString();
    private static final String TEMPLATE = TestSupport.ROOT.resolve("stubs/seed/Nxml/template.xml").toString();

    private static MatchingApp app;

    /**
     * Runs once for the whole class.
     */
    @BeforeClass
    public static void start() throws Exception {
        // The server must be running first, so that main loads a settings.xml that already holds
        // its port.
        TestSupport.startServer();
        MatchingApp.main(new String[0]);
        // main shows the window through invokeLater, so the test has to wait until it is showing.
        app = waitFor(MatchingApp.class);
    }

    private static void click(Object owner, String button) throws Exception {
        // Blocks until the click's handler returns. Clicking a button that opens a modal dialog
        // this way would block the test until the dialog closed.
        EventQueue.invokeAndWait(((AbstractButton) field(owner, button))::doClick);
    }

    private static void setText(Object owner, String textField, String text) throws Exception {
        ((JTextField) field(owner, textField)).setText(text);
    }

    private static SettingsForm openSettings() throws Exception {
        // doClick on btnSettings would not return while the modal SettingsForm is open. Hence
        // invokeLater, followed by waitFor.
        EventQueue.invokeLater(((AbstractButton) field(app, "btnSettings"))::doClick);
        return waitFor(SettingsForm.class);
    }

    private static String connect(SettingsForm dlg) throws Exception {
        // Connect shows a message dialog. messageOf returns its text and closes it.
        return messageOf(((AbstractButton) field(dlg, "btnConnect"))::doClick);
    }

    private static void connect() throws Exception {
        SettingsForm dlg = openSettings();
        connect(dlg);
        // Cancel closes the dialog, and MatchingApp.collection stays set from the connect.
        click(dlg, "btnCancel");
    }

    private static void match(String file) throws Exception {
        // match updates the table and the status, so it runs on the event thread and the test
        // waits for it.
        EventQueue.invokeAndWait(() -> app.match(file));
    }

    /** The similarity that the main window shows for the case. */
    private static float similarity(String name) throws Exception {
        // Rows follow the order of xmlFiles, so the case is looked up by name. A case missing from
        // the table fails the test.
        JTable table = field(app, "resultTable");
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.getValueAt(row, 0).equals(name)) {
                return (Float) table.getValueAt(row, 1);
            }
        }
        throw new AssertionError(name + " was not matched");
    }

    private static List<Object> listed() {
        // connect and adapt both replace this list's data.
        ListModel model = MatchingApp.xmlList.getModel();
        Object[] names = new Object[model.getSize()];
        for (int i = 0; i < names.length; i++) {
            names[i] = model.getElementAt(i);
        }
        return Arrays.asList(names);
    }

    private static String text(Document room, String path) {
        // selectSingleNode returns null when the path is absent, so a missing element fails the
        // test with a NullPointerException.
        return room.selectSingleNode(path).getText();
    }

    @Test
    public void startShowsTheWindowAtTheSizeOfSettingsAndClosingStoresItsSize() throws Exception {
        assertEquals(Constants.APP_NAME, app.getTitle());
        // 640 by 480 is the size that the copied settings.xml holds.
        assertEquals(640, app.getWidth());
        assertEquals(480, app.getHeight());

        EventQueue.invokeAndWait(() -> app.setSize(700, 520));
        // Calls the listeners directly instead of closing the window, because EXIT_ON_CLOSE would
        // end the test JVM.
        for (WindowListener listener : app.getWindowListeners()) {
            listener.windowClosing(new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
        }
        Settings saved = new Settings();
        saved.load("settings.xml");
        assertEquals(700, saved.getAppWidth());
        assertEquals(520, saved.getAppHeight());

        // started without settings.xml, the window stores its size all the same
        Settings fresh = new Settings();
        // A Settings object that never loaded a file still saves a file that can be read back.
        fresh.setAppWidth(700);
        fresh.save("fresh-settings.xml");
        saved.load("fresh-settings.xml");
        assertEquals(700, saved.getAppWidth());
    }

    @Test
    public void settingsDialogShowsTheFileOkSavesItAndCancelLeavesIt() throws Exception {
        SettingsForm dlg = openSettings();
        // The dialog shows the values from settings.xml.
        assertEquals("localhost", ((JTextField) field(dlg, "tfHost")).getText());
        assertEquals("cases", ((JTextField) field(dlg, "tfDatabase")).getText());
        setText(dlg, "tfHost", "127.0.0.1");
        click(dlg, "btnCancel");
        Settings saved = new Settings();
        saved.load("settings.xml");
        // Cancel leaves the file as it was.
        assertEquals("localhost", saved.getExistHost());

        dlg = openSettings();
        setText(dlg, "tfHost", "127.0.0.1");
        click(dlg, "btnOk");
        saved.load("settings.xml");
        assertEquals("127.0.0.1", saved.getExistHost());
        // OK writes the changed host and keeps the other fields.
        assertEquals("cases", saved.getExistDb());
    }

    @Test
    public void connectChecksTheHostThenListsTheCases() throws Exception {
        SettingsForm dlg = openSettings();
        setText(dlg, "tfHost", "");
        // With an empty host, the check fails before any connection is tried.
        assertTrue(connect(dlg).contains("No host given."));

        setText(dlg, "tfHost", "localhost");
        String msg = connect(dlg);
        click(dlg, "btnCancel");
        assertEquals("connection with database was established successfully!", msg);
        // The status field repeats the message that the dialog showed.
        assertEquals(msg, MatchingApp.tfStatusMsg.getText());
        assertEquals("/db/cases", MatchingApp.collection.getName());
        // containsAll, not equals, because the adapt test can add cases to the collection.
        assertTrue(listed().containsAll(Arrays.asList("room1.xml", "room2.xml", "room3.xml", "room4.xml")));
    }

    @Test
    public void matchAsksForAConnectionFirstThenScoresTheIdenticalCaseOne() throws Exception {
        // Cleared here, since an earlier test may have connected.
        MatchingApp.collection = null;
        assertTrue(messageOf(() -> app.match(ROOM2)).contains("Please connect first."));

        connect();
        match(ROOM2);
        // A pattern matched against itself keeps all of the weight it scores against its own copy,
        // so its similarity is exactly 1.
        assertEquals(1f, similarity("room2.xml"), 0f);
        for (String other : new String[] {"room1.xml", "room3.xml", "room4.xml"}) {
            assertTrue(other, similarity(other) < 1f);
        }
        // The status shows best as a float, so 1 prints as 1.0.
        assertEquals("most similar case: room2.xml (1.0)", MatchingApp.tfStatusMsg.getText());
    }

    @Test
    public void weightsDialogChecksEmptyWeightsAndSavedWeightsChangeTheNextMatch() throws Exception {
        connect();
        match(ROOM2);
        // Baseline figure under the original weights.
        float before = similarity("room1.xml");

        // The weights dialog is modal, so it is opened with invokeLater, like the settings dialog.
        EventQueue.invokeLater(((AbstractButton) field(app, "btnWeights"))::doClick);
        NodeWeightForm dlg = waitFor(NodeWeightForm.class);
        // 5 is the room style weight in the copied weights.xml.
        assertEquals("5", ((JTextField) field(dlg, "tfRoomStyle")).getText());
        setText(dlg, "tfRoomStyle", "");
        assertTrue(messageOf(((AbstractButton) field(dlg, "btnSaveWeights"))::doClick).contains("No room style weight given."));
        setText(dlg, "tfRoomStyle", "50");
        click(dlg, "btnSaveWeights");
        try {
            NodeWeight saved = new NodeWeight();
            saved.load("weights.xml");
            assertEquals(50, saved.getRoomStyle());
            // Fields that were left alone keep the values from the file.
            assertEquals(3, saved.getRoomMinorFunctionality());
            match(ROOM2);
            // room1's style differs from the pattern's, so a heavier style lowers its figure
            assertTrue(similarity("room1.xml") < before);
        } finally {
            // Runs even if an assert fails. It puts the original weights back, in the file and in
            // the shared map, so later tests score as before.
            TestSupport.copy("weights.xml");
            MatchingApp.weightHashMap.update();
        }
    }

    @Test
    public void adaptStoresTheTemplateFilledFromTheCasesMostSimilarAtEachPath() throws Exception {
        connect();
        List<Object> before = listed();
        match(TEMPLATE);
        // Cuts off the similarity figure, which this test does not check.
        assertEquals("most similar case: room2.xml", MatchingApp.tfStatusMsg.getText().replaceAll(" \\(.*", ""));
        // Waits until the search and the store have finished before the status is read.
        click(app, "btnAdapt");

        assertEquals("the adapted room was stored in /db/cases", MatchingApp.tfStatusMsg.getText());
        List<Object> after = listed();
        // Adapting adds exactly one case.
        assertEquals(before.size() + 1, after.size());
        String name = null;
        // The new case is the one name that was not listed before.
        for (Object listedName : after) {
            if (!before.contains(listedName)) {
                name = (String) listedName;
            }
        }
        String content = ((XMLResource) MatchingApp.collection.getResource(name)).getContent().toString();
        Document room = new SAXReader().read(new StringReader(content));
        // The style text that storeTest finds in the template must not be left anywhere in the
        // adapted room.
        assertFalse(content, content.contains("nll"));
        // /xml/room and its functionality: room2
        assertEquals("classic", text(room, "/xml/room/style"));
        assertEquals("beige", text(room, "/xml/room/ColorPalette"));
        assertEquals("bedroom", text(room, "/xml/room/functionality/MainFunctionality"));
        // the metal door: room4
        assertEquals("west", text(room, "/xml/room/wall/door/RelativePosition"));
        // the window to the east: room1
        assertEquals("sliding", text(room, "/xml/room/wall/window/@type"));
        // the wooden stair: room2, room4 lacks a stair
        assertEquals("north", text(room, "/xml/room/stair/RelativePosition"));
        // the leather furniture: room1
        assertEquals("sofa", text(room, "/xml/room/floor/furniture/@type"));
        // known values stay
        assertEquals("cozy", text(room, "/xml/room/@MoodCharacterization"));
        // Values the template already had are kept.
        assertEquals("metal", text(room, "/xml/room/wall/door/@type"));

        match(TEMPLATE);
        // Matching again has to score the new case too, because adapt refreshed xmlFiles.
        // similarity throws if the case is missing.
        similarity(name);
    }
}
