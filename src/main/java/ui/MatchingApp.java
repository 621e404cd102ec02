package ui;

import adaptation.deepSearch;

import configuration.Constants;
import configuration.NodeWeight;
import configuration.Settings;

import dataStructures.Tree;
import dataStructures.TreeNode;
import dataStructures.WeightHashMap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modeling.TreeCopy;
import modeling.TreeMatching;
import modeling.TreeModeling;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * This UI components class constructs and manages
 * the main window of the xml matching application.
 */
public class MatchingApp extends JFrame {

    // The settings
    public static Settings settings = new Settings();
    // The node weights
    public static NodeWeight nodeWeight = new NodeWeight();
    // The weights of the matching, created by main before any match
    public static WeightHashMap weightHashMap = null;
    // The collection of cases, set by the settings dialog on connect
    public static Collection collection = null;
    // The XML files in the above collection
    public static String[] xmlFiles = null;
    // A reference to the Settings dialog
    private SettingsForm settingsDlg = null;
    // A reference to the NodeWeight dialog
    private NodeWeightForm nodeWeightDlg = null;
    // The file of the loaded pattern
    private String patternFile = null;
    // To store the tree structure of the loaded pattern
    private Tree pattern = null;
    // To store the nodes of the loaded pattern in a hash map
    private HashMap<String, TreeNode> pHash = null;
    // To store the nodes of the current tree in a hash map
    private HashMap<String, TreeNode> curTreeHash = null;
    // Holds the similarity
    private float similarity = -1;
    // Holds the row number of the most similar case
    private int rowNumber = -1;
    // The matching of the most similar case
    private TreeMatching bestMatching = null;

    /**
     * Creates the main window at the size that the settings hold.
     */
    public MatchingApp() {
        setTitle(Constants.APP_NAME);
        initComponents();
        setSize(settings.getAppWidth(), settings.getAppHeight());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnSettings = new JButton();
        btnWeights = new JButton();
        btnOpenPattern = new JButton();
        btnAdapt = new JButton();
        xmlListScrollPane = new JScrollPane();
        xmlList = new JList();
        resultScrollPane = new JScrollPane();
        resultTable = new JTable();
        tfStatusMsg = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        btnSettings.setText("settings");
        btnSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSettingsActionPerformed(evt);
            }
        });

        btnWeights.setText("weights");
        btnWeights.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnWeightsActionPerformed(evt);
            }
        });

        btnOpenPattern.setText("open pattern");
        btnOpenPattern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOpenPatternActionPerformed(evt);
            }
        });

        btnAdapt.setText("adapt");
        btnAdapt.setEnabled(false);
        btnAdapt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdaptActionPerformed(evt);
            }
        });

        xmlListScrollPane.setViewportView(xmlList);

        resultTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {"case", "similarity"}));
        resultScrollPane.setViewportView(resultTable);

        tfStatusMsg.setEditable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnSettings)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnWeights)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnOpenPattern)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnAdapt))
                    .add(layout.createSequentialGroup()
                        .add(xmlListScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resultScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .add(tfStatusMsg))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSettings)
                    .add(btnWeights)
                    .add(btnOpenPattern)
                    .add(btnAdapt))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(xmlListScrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .add(resultScrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfStatusMsg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores the window size in settings.xml when the window closes.
     * @param evt
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        settings.setAppWidth(getWidth());
        settings.setAppHeight(getHeight());
        settings.save(Constants.APP_SETTINGS);
    }//GEN-LAST:event_formWindowClosing

    private void btnSettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSettingsActionPerformed
        settingsDlg = new SettingsForm(this, true);
        settingsDlg.showDlg();
        settingsDlg.setVisible(true);
    }//GEN-LAST:event_btnSettingsActionPerformed

    private void btnWeightsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnWeightsActionPerformed
        nodeWeightDlg = new NodeWeightForm(this, true);
        nodeWeightDlg.showDlg();
        nodeWeightDlg.setVisible(true);
    }//GEN-LAST:event_btnWeightsActionPerformed

    /**
     * Lets the user pick a pattern file and matches it.
     * @param evt
     */
    private void btnOpenPatternActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOpenPatternActionPerformed
        JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            match(chooser.getSelectedFile().getPath());
        }
    }//GEN-LAST:event_btnOpenPatternActionPerformed

    /**
     * Matches every case of the collection against the pattern file and shows their similarity:
     * the weight that a case keeps over the weight that the pattern scores against a copy of
     * itself.
     * @param fileName the pattern file
     */
    void match(String fileName) {
        if (collection == null) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No database connection.<br> Please connect first.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        patternFile = fileName;
        TreeModeling patternModel = new TreeModeling(fileName);
        pattern = patternModel.getTree();
        pHash = patternModel.getHashMap();
        HashMap<String, TreeNode> copyHash = new HashMap<String, TreeNode>();
        for (TreeNode node : new TreeCopy(pattern).getCopy().toList()) {
            copyHash.put(node.getLabel(), node);
        }
        pattern.setTotalWeight(new TreeMatching(pHash, copyHash).removeUniqueEntries());

        DefaultTableModel model = (DefaultTableModel) resultTable.getModel();
        model.setRowCount(0);
        rowNumber = -1;
        float best = -1;
        try {
            for (int i = 0; i < xmlFiles.length; i++) {
                curTreeHash = new TreeModeling((XMLResource) collection.getResource(xmlFiles[i])).getHashMap();
                TreeMatching matching = new TreeMatching(pHash, curTreeHash);
                similarity = (float) matching.removeUniqueEntries() / pattern.getTotalWeight();
                model.addRow(new Object[] {xmlFiles[i], similarity});
                if (similarity > best) {
                    best = similarity;
                    rowNumber = i;
                    bestMatching = matching;
                }
            }
        } catch (XMLDBException xmldbe) {
            JOptionPane.showMessageDialog(this, "an error was occured during matching :\n" + xmldbe.getMessage(),
                    getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (rowNumber >= 0) {
            tfStatusMsg.setText("most similar case: " + xmlFiles[rowNumber] + " (" + best + ")");
            btnAdapt.setEnabled(true);
        }
    }

    /**
     * Adapts the pattern: searches again the paths where it differs from the most similar case
     * and stores the adapted room as a new case.
     * @param evt
     */
    private void btnAdaptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAdaptActionPerformed
        Vector<String> paths = new Vector<String>();
        for (String path : bestMatching.getSearchPaths()) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        int cases = xmlFiles.length;
        new deepSearch().REsearch(patternFile, paths);
        try {
            xmlFiles = collection.listResources();
            xmlList.setListData(xmlFiles);
        } catch (XMLDBException xmldbe) {
            xmldbe.printStackTrace();
        }
        tfStatusMsg.setText(xmlFiles.length > cases
                ? "the adapted room was stored in /db/" + settings.getExistDb()
                : "no adapted room was stored");
    }//GEN-LAST:event_btnAdaptActionPerformed

    /**
     * Loads the settings and the weights and shows the main window.
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        settings.load(Constants.APP_SETTINGS);
        weightHashMap = new WeightHashMap();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MatchingApp().setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnAdapt;
    private JButton btnOpenPattern;
    private JButton btnSettings;
    private JButton btnWeights;
    private JTable resultTable;
    private JScrollPane resultScrollPane;
    public static JTextField tfStatusMsg;
    public static JList xmlList;
    private JScrollPane xmlListScrollPane;
    // End of variables declaration//GEN-END:variables
}
