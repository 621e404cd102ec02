/*
 * Stores the template room twice through store.storeXml. Then it checks that the cases collection
 * has gained two resources and lost none, and that a stored resource holds the template's style.
 */
package retain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.Test;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.modules.XMLResource;

import ui.TestSupport;

/** Retaining an adapted room in the collection of cases. */
public class storeTest {

    @Test
    public void eachStoredRoomIsANewCaseAndOverwritesNone() throws Exception {
        // startServer writes the server's port into settings.xml, and store loads that file. So
        // store writes to the same collection that this test reads.
        int port = TestSupport.startServer();
        Collection cases = DatabaseManager.getCollection("xmldb:exist://localhost:" + port + "/exist/xmlrpc/db/cases", "admin", "");
        // Names taken before storing, to separate the new cases from the seeded ones.
        List<String> before = Arrays.asList(cases.listResources());
        Document room = new SAXReader().read(TestSupport.ROOT.resolve("stubs/seed/Nxml/template.xml").toFile());

        new store().storeXml(room);
        new store().storeXml(room);

        // Copied into an ArrayList because the list from Arrays.asList cannot remove elements.
        List<String> added = new ArrayList<String>(Arrays.asList(cases.listResources()));
        assertTrue(added.containsAll(before));
        added.removeAll(before);
        // Two names means the second store skipped the name that the first one used.
        assertEquals(2, added.size());
        String stored = ((XMLResource) cases.getResource(added.get(0))).getContent().toString();
        assertTrue(stored, stored.contains("<style>nll</style>"));
    }
}
