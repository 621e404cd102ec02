package retain;

import configuration.Constants;
import configuration.Settings;

import org.dom4j.Document;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * Retains an adapted room: stores the document as a new case in the collection of cases that
 * settings.xml names.
 */
public class store {
    // Stores the driver class name
    private String driver = "org.exist.xmldb.DatabaseImpl";
    // The settings
    private Settings settings = new Settings();

    public store() {

    }

    /**
     * Stores the document in /db/<existDb> under the first name "adapted1.xml", "adapted2.xml",
     * ... that the collection does not hold yet.
     */
    public void storeXml(Document document) throws XMLDBException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Database database = (Database) Class.forName(driver).newInstance();
        DatabaseManager.registerDatabase(database);
        settings.load(Constants.APP_SETTINGS);
        Collection collection = database.getCollection(
                "exist://" + settings.getExistHost() + ":" + settings.getExistPort() + "/exist/xmlrpc/db/" + settings.getExistDb(),
                settings.getExistUser(), settings.getExistPass());
        int number = 1;
        while (collection.getResource("adapted" + number + ".xml") != null) {
            number++;
        }
        XMLResource resource = (XMLResource) collection.createResource("adapted" + number + ".xml", XMLResource.RESOURCE_TYPE);
        resource.setContent(document.asXML());
        collection.storeResource(resource);
        System.out.println("STORED: " + resource.getId());
    }
}
