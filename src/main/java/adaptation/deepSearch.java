package adaptation;

import configuration.NodeWeight;
import configuration.Settings;

import dataStructures.Tree;
import dataStructures.TreeNode;

import java.util.HashMap;
import java.util.Vector;

import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;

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
     * ParentPath and Er stay null and Sim stays 0 until assigned.
     */
    private Vector<String> ParentPath = null;
    private float Sim = 0;
    private String fN;
    private Vector<String> Er; 

    public void REsearch(String FileName, Vector<String> SearchPaths) {
        
    }
 
}
