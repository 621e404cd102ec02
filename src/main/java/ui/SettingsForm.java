/*
 * A dialog for the eXist database connection settings: host, port, database, username and
 * password. showDlg loads the shared Settings object in MatchingApp.settings from
 * Constants.APP_SETTINGS and fills the fields; OK copies the fields back and saves them; Cancel or
 * closing disposes the dialog without saving. The connect button works apart from saving: it loads
 * the eXist XML:DB driver and opens the collection named by the current fields. On success it
 * publishes that collection through MatchingApp.collection, MatchingApp.xmlFiles,
 * MatchingApp.xmlList and the status field MatchingApp.tfStatusMsg. A connection made here stays
 * in MatchingApp even if the dialog is then cancelled.
 */
package ui;

import configuration.Constants;
import configuration.Settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;

/**
 * This UI components class constructs and manages
 * the settings form of the xml matching application.
 */
public class SettingsForm extends JDialog {

    // settings
    private Settings settings = MatchingApp.settings;

    // database connection
    private String driver = "org.exist.xmldb.DatabaseImpl";
    /**
     * The driver class, its instance and the last opened collection are kept as fields but are
     * read only inside btnConnectActionPerformed, and each connect click overwrites them.
     */
    private Class dbClass = null;
    private Database database = null;
    /**
     * This stays null until a lookup is made; a lookup that finds nothing sets it back to null,
     * while MatchingApp.collection is assigned only when the result is non-null.
     */
    private Collection collection = null;

    /**
     * Creates new form SettingsForm.
     * @param parent parent component
     * @param modal modal or not
     */
    public SettingsForm(Frame parent, boolean modal) {
        // The parent frame and modal flag go straight to JDialog, which blocks the parent while a
        // modal dialog is showing.
        super(parent, modal);
        setTitle("settings");
        // pack() at the end of initComponents gives the dialog its size, which the centering below
        // reads, so initComponents must run first.
        initComponents();

        // center dialog
        Dimension scrSize = getToolkit().getScreenSize();
        Dimension winSize = new Dimension(getWidth(), getHeight());
        // With a 1280 x 800 screen and a 320 x 260 dialog, the origin becomes (480, 270), which
        // centres the dialog.
        int newX = (scrSize.width - winSize.width) / 2;
        int newY = (scrSize.height - winSize.height) / 2;

        setBounds(newX, newY, winSize.width, winSize.height);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dbPanel = new JPanel();
        hostPortLabel = new JLabel();
        tfHost = new JTextField();
        tfPort = new JTextField();
        usernameLabel = new JLabel();
        tfUsername = new JTextField();
        passwdLabel = new JLabel();
        tfPassword = new JPasswordField();
        dbLabel = new JLabel();
        tfDatabase = new JTextField();
        btnConnect = new JButton();
        btnOk = new JButton();
        btnCancel = new JButton();

        // Closing the window disposes the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        dbPanel.setBorder(BorderFactory.createTitledBorder(" db options "));
        hostPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hostPortLabel.setText("host / port:");
        // These defaults are replaced by the stored values as soon as showDlg runs.
        tfHost.setText("localhost");
        tfPort.setText("8080");
        usernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        usernameLabel.setText("username:");
        passwdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        passwdLabel.setText("password:");
        dbLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dbLabel.setText("database:");
        // The icon is resolved from the classpath root, so it has to be packaged under
        // resources/images.
        btnConnect.setIcon(new ImageIcon(getClass().getResource("/resources/images/connect.png"))); // NOI18N
        btnConnect.setText(" connect ");
        // The listener only forwards; the driver loading and connection logic live in
        // btnConnectActionPerformed.
        btnConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConnectActionPerformed(evt);
            }
        });

        // The panel has a label column and a field column, with host and port sharing one row at
        // fixed widths of 103 and 48 pixels; the connect button sits below, 78 pixels in from the
        // left.
        GroupLayout dbPanelLayout = new GroupLayout(dbPanel);
        dbPanel.setLayout(dbPanelLayout);
        dbPanelLayout.setHorizontalGroup(
            dbPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(dbPanelLayout.createSequentialGroup()
                .add(dbPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(dbPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(dbPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(dbLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .add(dbPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(passwdLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(hostPortLabel, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                                .add(usernameLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(dbPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(tfPassword)
                            .add(tfUsername)
                            .add(tfDatabase)
                            .add(dbPanelLayout.createSequentialGroup()
                                .add(tfHost, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfPort, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))))
                    .add(dbPanelLayout.createSequentialGroup()
                        .add(78, 78, 78)
                        .add(btnConnect, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run host/port, database, username and password, each aligned on its baseline,
        // followed by an 18-pixel gap and the connect button.
        dbPanelLayout.setVerticalGroup(
            dbPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(dbPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(dbPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(hostPortLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dbPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(dbLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(tfDatabase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dbPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(usernameLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dbPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(passwdLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(btnConnect)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // OK and Cancel sit below the panel; the gap between them is at least 50 pixels and takes
        // up any extra width.
        btnOk.setIcon(new ImageIcon(getClass().getResource("/resources/images/tick.png"))); // NOI18N
        btnOk.setText("ok");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon(getClass().getResource("/resources/images/x.png"))); // NOI18N
        btnCancel.setText("cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(dbPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .add(38, 38, 38)
                .add(btnOk, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 50, Short.MAX_VALUE)
                .add(btnCancel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .add(43, 43, 43))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(dbPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOk)
                    .add(btnCancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the dialog from these layouts, and the constructor's centering relies on
        // it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Connects to database and shows the xml list.
     * @param evt
     */
    private void btnConnectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConnectActionPerformed
        // The driver class is loaded and registered with DatabaseManager before the fields are
        // checked, so a missing driver is reported even when fields are empty, and each click
        // registers a new instance.
        try {
            dbClass = Class.forName(driver);
            // Class.newInstance calls the public no-argument constructor; its failures arrive as
            // InstantiationException or IllegalAccessException below.
            database = (Database) dbClass.newInstance();
            DatabaseManager.registerDatabase(database);
            
            // Host, port, database and username must be non-empty and are checked in that order,
            // with only the first failure reported; the password may be empty.
            if (tfHost.getText().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this,
                        "<html><center>No host given.<br> Please try again.</html></center>",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tfPort.getText().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this,
                        "<html><center>No port given.<br> Please try again.</html></center>",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tfDatabase.getText().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this,
                        "<html><center>No database given.<br> Please try again.</html></center>",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (tfUsername.getText().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this,
                        "<html><center>No username given.<br> Please try again.</html></center>",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            collection = database.getCollection(
                    "exist://" + tfHost.getText() + ":" + tfPort.getText() + "/exist/xmlrpc/db/" + tfDatabase.getText(),
                    tfUsername.getText(), String.valueOf(tfPassword.getPassword()));

            // Under the XML:DB API a missing collection comes back as null rather than an
            // exception; in that case no message is shown and MatchingApp keeps whatever
            // collection it had.
            if (collection != null) {
                String msg = "connection with database was established successfully!";
                JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.INFORMATION_MESSAGE);
                // The same text goes to the main window's status field, so the result stays
                // visible after this message box is closed.
                MatchingApp.tfStatusMsg.setText(msg);

                MatchingApp.collection = collection;
            }

            // list resources only when the collection was found
            if (collection != null) {
                try {
                    // show xml list
                    MatchingApp.xmlFiles = collection.listResources();
                    MatchingApp.xmlList.setListData(MatchingApp.xmlFiles);
                } catch (XMLDBException xmldbe) {
                    xmldbe.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            // A missing driver class is not handled further here: after the message the whole
            // application exits with status 1.
            String msg = "the following driver could not be found:\n- " + driver + " \n"
                    + "please install the driver and re-run the application.";
            JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        } catch (InstantiationException ie) {
            // These two cases only print a stack trace, so the user sees no message and the dialog
            // stays open.
            ie.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (XMLDBException xmldbe) {
            // An XMLDBException from registration or from getCollection is shown with its own
            // message, and the dialog stays open for another try.
            String msg = "an error was occured during connection :\n" + xmldbe.getMessage();
            JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnConnectActionPerformed

    /**
     * Saves database preferences and closes form.
     * @param evt
     */
    private void btnOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // OK copies the five fields into the shared Settings object without validating or
        // connecting, so empty or wrong values are saved as entered.
        settings.setExistHost(tfHost.getText());
        settings.setExistPort(tfPort.getText());
        settings.setExistDb(tfDatabase.getText());
        settings.setExistUser(tfUsername.getText());
        // getPassword returns a char array, and String.valueOf joins its characters into the
        // string that Settings stores.
        settings.setExistPass(String.valueOf(tfPassword.getPassword()));
        // Settings are written to Constants.APP_SETTINGS before the dialog is disposed, so an
        // exception here would leave the dialog open.
        settings.save(Constants.APP_SETTINGS);
        dispose();
    }//GEN-LAST:event_btnOkActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Cancel discards field edits but does not undo a connection made with connect, because
        // that collection is already stored in MatchingApp.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    public void showDlg() {
        // Reloading from Constants.APP_SETTINGS makes the fields show the stored values, replacing
        // the constructor's defaults and any unsaved edits; like the other form's showDlg, it does
        // not make the dialog visible.
        settings.load(Constants.APP_SETTINGS);
        tfHost.setText(settings.getExistHost());
        tfPort.setText(settings.getExistPort());
        tfDatabase.setText(settings.getExistDb());
        tfUsername.setText(settings.getExistUser());
        // Text set on a JPasswordField is displayed as echo characters, not in the clear.
        tfPassword.setText(settings.getExistPass());
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnConnect;
    private JButton btnOk;
    private JLabel dbLabel;
    private JPanel dbPanel;
    private JLabel hostPortLabel;
    private JLabel passwdLabel;
    /**
     * The five input fields are the dialog's state apart from the connection fields: showDlg fills
     * them, and connect and OK read them.
     */
    private JTextField tfDatabase;
    private JTextField tfHost;
    private JPasswordField tfPassword;
    private JTextField tfPort;
    private JTextField tfUsername;
    private JLabel usernameLabel;
    // End of variables declaration//GEN-END:variables
}
