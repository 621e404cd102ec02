package adaptation;

import configuration.Constants;
import configuration.NodeWeight;
import configuration.Settings;

import dataStructures.Tree;
import dataStructures.TreeNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import modeling.TreeMatching;
import modeling.TreeModeling;

import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

import ui.NodeWeightForm;
import ui.SettingsForm;

/**
 * Connection settings, node weights and the pattern and current-tree maps are static, so every
 * instance reads and overwrites the same values. Only the dialogs, room function, similarity, row
 * number and the fields below belong to each instance.
 */
public class deepSearch {
    
    // Stores the driver class name
    private String driver = "org.exist.xmldb.DatabaseImpl";
    // Stores the database class
    private Class dbClass = null;
    // Stores the database
    private Database database = null;
    // Stores the collection
    protected static Collection collection = null;
    // Stores the XML files in the above collection
    protected static String[] xmlFiles = null;
    // A reference to the Settings dialog
    private SettingsForm settingsDlg = null;
    // A reference to the NodeWeight dialog
    private NodeWeightForm nodeWeightDlg = null;
    // The settings
    protected static Settings settings = new Settings();
    // The node weights
    public static NodeWeight nodeWeight = new NodeWeight();
    // To store the tree structure of the loaded pattern
    private static Tree pattern = null;
    // To store the nodes of the loaded pattern in a hash map
    private static HashMap<String, TreeNode> pHash = null;
    // To store the tree structure of the current tree
    private static Tree curTree = null;
    // To store the nodes of the current tree in a hash map
    private static HashMap<String, TreeNode> curTreeHash = null;
    // Holds the main function of the room
    private String roomMainFunct = null;
    // Holds the similarity
    private float similarity = -1;
    // Holds the row number
    private int rowNumber = -1;
    /**
     * takenPaths and entries stay null and bestSimilarity stays 0 until assigned.
     */
    private Vector<String> takenPaths = null;
    private float bestSimilarity = 0;
    private String bestCase;
    private Vector<String> entries; 

    /**
     * Searches each path again over all cases of the collection that settings.xml names: the
     * pattern's subtree at the path is matched with each case's subtree there, and the case most
     * similar at the path gives the "path!-!value" entries of the nodes directly under it, each
     * path once. The entries that pass GroupChecker1 fill the "nll" placeholders of the template
     * through XmlCreator, which stores the adapted room.
     */
    public void REsearch(String FileName, Vector<String> SearchPaths) {
        takenPaths = new Vector<String>();
        entries = new Vector<String>();
        try {
            dbClass = Class.forName(driver);
            database = (Database) dbClass.newInstance();
            DatabaseManager.registerDatabase(database);
            settings.load(Constants.APP_SETTINGS);
            collection = database.getCollection(
                    "exist://" + settings.getExistHost() + ":" + settings.getExistPort() + "/exist/xmlrpc/db/" + settings.getExistDb(),
                    settings.getExistUser(), settings.getExistPass());
            xmlFiles = collection.listResources();

            for (String path : SearchPaths) {
                TreeModeling patternModel = new TreeModeling(FileName, path);
                pattern = patternModel.getTree();
                pHash = patternModel.getHashMap();
                bestSimilarity = -1;
                TreeNode bestNode = null;
                for (rowNumber = 0; rowNumber < xmlFiles.length; rowNumber++) {
                    TreeModeling curModel;
                    try {
                        curModel = new TreeModeling((XMLResource) collection.getResource(xmlFiles[rowNumber]), path);
                    } catch (IndexOutOfBoundsException ioobe) {
                        // the case lacks the path
                        continue;
                    }
                    curTree = curModel.getTree();
                    curTreeHash = curModel.getHashMap();
                    similarity = new TreeMatching(pHash, curTreeHash).removeUniqueEntries();
                    if (similarity > bestSimilarity) {
                        bestSimilarity = similarity;
                        bestCase = xmlFiles[rowNumber];
                        bestNode = curTree.getRootNode();
                    }
                }
                if (bestNode == null) {
                    continue;
                }
                System.out.println("MOST SIMILAR AT " + path + ": " + bestCase);
                // a node without a value, such as an element that holds only attributes, gives no
                // entry: modifyDocument needs a value after "!-!"
                for (TreeNode node : bestNode.getChildren()) {
                    if (!node.getData().isEmpty() && !takenPaths.contains(node.getLabel())) {
                        takenPaths.add(node.getLabel());
                        entries.add(node.getLabel() + "!-!" + node.getData());
                    }
                }
            }
            if (!entries.isEmpty()) {
                new XmlCreator().makeXml(new GroupCheck().GroupChecker1(entries));
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | XMLDBException | IOException e) {
            e.printStackTrace();
        }
    }
 
}
