/*
 * A dialog for editing eight node weights and writing them back to storage. It shares the
 * NodeWeight object in MatchingApp.nodeWeight: showDlg loads that object from
 * Constants.NODE_WEIGHT and copies each value into its text field. The save button copies the
 * field texts back, saves them to the same location, and then updates or creates
 * MatchingApp.weightHashMap. Callers should run showDlg before the dialog is shown, because the
 * constructor leaves the fields empty and showDlg does not make the dialog visible. A save is
 * refused with an error box while any field is empty.
 */
package ui;

import configuration.Constants;
import configuration.NodeWeight;

import dataStructures.WeightHashMap;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This UI components class constructs and manages
 * the node weight form of the xml matching application.
 */
public class NodeWeightForm extends JDialog {

    // weight components
    private NodeWeight nodeWeight = MatchingApp.nodeWeight;

    /**
     * Creates new form NodeWeightForm
     * @param parent parent component
     * @param modal modal or not
     */
    public NodeWeightForm(Frame parent, boolean modal) {
        // The parent frame and modal flag go straight to JDialog; with modal set to true, showing
        // the dialog blocks input to the parent until it is disposed.
        super(parent, modal);
        setTitle("node weight");
        // initComponents ends with pack(), so the dialog has its real size only after this call;
        // the centering below reads getWidth and getHeight and would see 0 x 0 if it ran earlier.
        initComponents();

        // center dialog
        Dimension scrSize = getToolkit().getScreenSize();
        Dimension winSize = new Dimension(getWidth(), getHeight());
        // Half of the spare screen space goes on each side: on a 1920 x 1080 screen a 300 x 400
        // dialog gets newX = 810 and newY = 340, and a dialog larger than the screen gets a
        // negative origin.
        int newX = (scrSize.width - winSize.width) / 2;
        int newY = (scrSize.height - winSize.height) / 2;

        // Only the position changes; the packed width and height are passed back unchanged.
        setBounds(newX, newY, winSize.width, winSize.height);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured or placed, because the layout groups
        // below refer to all of them together.
        weightPanel = new JPanel();
        roomStyleLabel = new JLabel();
        tfRoomStyle = new JTextField();
        roomColorPaletteLabel = new JLabel();
        tfRoomColorPalette = new JTextField();
        roomMoodCharLabel = new JLabel();
        minorFunctLabel = new JLabel();
        tfRoomMinorFunct = new JTextField();
        tfRoomMoodCharacterization = new JTextField();
        doorRelPosLabel = new JLabel();
        tfDoorRelPos = new JTextField();
        windowRelPosLabel = new JLabel();
        tfWindowRelPos = new JTextField();
        stairRelPosLabel = new JLabel();
        tfStairRelPos = new JTextField();
        furnitureTypeLabel = new JLabel();
        tfFurnitureType = new JTextField();
        btnSaveWeights = new JButton();

        // Closing the window disposes the dialog without touching the weights, so the close box
        // acts like a cancel; the fixed size keeps the packed layout intact.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        weightPanel.setBorder(BorderFactory.createTitledBorder(" weight distribution options "));
        // Labels are right-aligned so that, in the trailing-aligned label column built below, each
        // text ends next to its field.
        roomStyleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        roomStyleLabel.setText("room style:");
        roomColorPaletteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        roomColorPaletteLabel.setText("room color palette:");
        roomMoodCharLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        roomMoodCharLabel.setText("mood characterization of room:");
        minorFunctLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        minorFunctLabel.setText("room minor functionality:");
        doorRelPosLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        doorRelPosLabel.setText("door relative position:");
        windowRelPosLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        windowRelPosLabel.setText("window relative position:");
        stairRelPosLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        stairRelPosLabel.setText("stair relative position:");
        furnitureTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        furnitureTypeLabel.setText("furniture type:");

        // The weight panel has its own GroupLayout, and the outer layout later places the whole
        // panel as one block.
        GroupLayout weightPanelLayout = new GroupLayout(weightPanel);
        weightPanel.setLayout(weightPanelLayout);
        // Horizontally the panel has a label column aligned on its trailing edge, a related gap,
        // and a field column aligned on its leading edge; the three relative-position fields get a
        // minimum width of 40 pixels and the colour palette field 66.
        weightPanelLayout.setHorizontalGroup(
            weightPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(weightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(weightPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(weightPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(roomMoodCharLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(roomStyleLabel, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                        .add(roomColorPaletteLabel))
                    .add(minorFunctLabel)
                    .add(doorRelPosLabel)
                    .add(windowRelPosLabel)
                    .add(stairRelPosLabel)
                    .add(furnitureTypeLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(tfRoomMoodCharacterization)
                    .add(tfRoomMinorFunct)
                    .add(tfRoomColorPalette, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .add(tfRoomStyle)
                    .add(tfDoorRelPos, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .add(tfWindowRelPos, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .add(tfStairRelPos, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .add(tfFurnitureType))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical group sets the row order on screen, which differs from the horizontal
        // listing: room style, minor functionality, colour palette, mood, door, window, stair,
        // then furniture type. Each row aligns its label and field on the baseline, and most
        // labels are held at 20 pixels high.
        weightPanelLayout.setVerticalGroup(
            weightPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(weightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfRoomStyle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(roomStyleLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(minorFunctLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(tfRoomMinorFunct, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfRoomColorPalette, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(roomColorPaletteLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(roomMoodCharLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(tfRoomMoodCharacterization, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfDoorRelPos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(doorRelPosLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfWindowRelPos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(windowRelPosLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfStairRelPos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(stairRelPosLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(weightPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfFurnitureType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(furnitureTypeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The icon is looked up on the classpath from its root, so the image has to be packaged
        // under resources/images.
        btnSaveWeights.setIcon(new ImageIcon(getClass().getResource("/resources/images/save.png"))); // NOI18N
        btnSaveWeights.setText("save weights");
        // The anonymous listener only forwards to btnSaveWeightsActionPerformed, which holds the
        // validation and saving logic.
        btnSaveWeights.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveWeightsActionPerformed(evt);
            }
        });

        // The content pane stacks the weight panel above the save button; horizontally the button
        // keeps 85 pixels on its left and 74 on its right and stretches across the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(weightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(85, 85, 85)
                .add(btnSaveWeights, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(74, 74, 74))
        );
        // An unrelated-size gap separates the panel from the button, and the trailing container
        // gap can grow when the dialog is taller than needed.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(weightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnSaveWeights)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the dialog to these layouts' preferred sizes, and the constructor's
        // centering depends on it having run.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Event that is fired when SAVE WEIGHTS button is clicked.
     * It checks entered values and saves weights to the XML file.
     * @param evt
     */
    private void btnSaveWeightsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveWeightsActionPerformed
        // check for empty fields
        if (tfRoomStyle.getText().equalsIgnoreCase("")) {
            // Fields are checked in the same order as the rows on screen. The first empty field
            // raises an error box and ends the handler, so nothing reaches the weights or the file
            // while any field is empty.
            JOptionPane.showMessageDialog(this,
                    "<html><center>No room style weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            // Returning leaves the dialog open with the user's entries intact, so the missing
            // value can be filled in.
            return;
        }
        // Only the exact empty string is rejected; a field holding spaces or non-numeric text
        // passes this check and is handed to the setter unchanged.
        if (tfRoomMinorFunct.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No room minor functionality weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfRoomColorPalette.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No room color palette weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfRoomMoodCharacterization.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No room mood characterization weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfDoorRelPos.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No door relative position weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfWindowRelPos.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No window relative position weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfStairRelPos.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No stair relative position weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tfFurnitureType.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this,
                    "<html><center>No furniture type weight given.<br> Please try again.</html></center>",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // set values
        nodeWeight.setRoomStyle(tfRoomStyle.getText());
        // Each setter receives the raw field text, and this form does no parsing or range check on
        // it.
        nodeWeight.setRoomMinorFunctionality(tfRoomMinorFunct.getText());
        nodeWeight.setRoomColorPalette(tfRoomColorPalette.getText());
        nodeWeight.setRoomMoodCharacterization(tfRoomMoodCharacterization.getText());
        nodeWeight.setDoorRelativePosition(tfDoorRelPos.getText());
        nodeWeight.setWindowRelativePosition(tfWindowRelPos.getText());
        nodeWeight.setStairRelativePosition(tfStairRelPos.getText());
        nodeWeight.setFurnitureType(tfFurnitureType.getText());
        // Saving runs only after all eight setters, so what is written to Constants.NODE_WEIGHT is
        // one complete set of values from this form.
        nodeWeight.save(Constants.NODE_WEIGHT);
        
        // update the weight hash map, or create it if it does not exist yet
        if (MatchingApp.weightHashMap != null) {
            // An existing map keeps its identity and only has update() called on it, so references
            // to that same map object held elsewhere stay valid.
            MatchingApp.weightHashMap.update();
        } else {
            // On the first save no map exists yet, so a new one is assigned to
            // MatchingApp.weightHashMap.
            MatchingApp.weightHashMap = new WeightHashMap();
        }

        // The dialog is disposed only after a complete save; an empty field returns earlier and
        // keeps the dialog open.
        dispose();
    }//GEN-LAST:event_btnSaveWeightsActionPerformed

    /**
     * Shows and constructs the weight form dialog.
     */
    public void showDlg() {
        // load weights and show values to text fields
        nodeWeight.load(Constants.NODE_WEIGHT);
        // The load just before this replaces any unsaved edits from an earlier showDlg with the
        // stored values, and String.valueOf turns each getter's result into field text.
        tfRoomStyle.setText(String.valueOf(nodeWeight.getRoomStyle()));
        tfRoomMinorFunct.setText(String.valueOf(nodeWeight.getRoomMinorFunctionality()));
        tfRoomColorPalette.setText(String.valueOf(nodeWeight.getRoomColorPalette()));
        tfRoomMoodCharacterization.setText(String.valueOf(nodeWeight.getRoomMoodCharacterization()));
        tfDoorRelPos.setText(String.valueOf(nodeWeight.getDoorRelativePosition()));
        tfWindowRelPos.setText(String.valueOf(nodeWeight.getWindowRelativePosition()));
        tfStairRelPos.setText(String.valueOf(nodeWeight.getStairRelativePosition()));
        // showDlg never calls setVisible, so the caller still has to show the dialog after this
        // method returns.
        tfFurnitureType.setText(String.valueOf(nodeWeight.getFurnitureType()));
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnSaveWeights;
    private JLabel doorRelPosLabel;
    private JLabel furnitureTypeLabel;
    private JLabel minorFunctLabel;
    private JLabel roomColorPaletteLabel;
    private JLabel roomMoodCharLabel;
    private JLabel roomStyleLabel;
    private JLabel stairRelPosLabel;
    /**
     * The eight text fields hold the dialog's only data: showDlg writes into them and the save
     * handler reads them back, while the labels and panel carry no state.
     */
    private JTextField tfDoorRelPos;
    private JTextField tfFurnitureType;
    private JTextField tfRoomColorPalette;
    private JTextField tfRoomMinorFunct;
    private JTextField tfRoomMoodCharacterization;
    private JTextField tfRoomStyle;
    private JTextField tfStairRelPos;
    private JTextField tfWindowRelPos;
    private JPanel weightPanel;
    private JLabel windowRelPosLabel;
    // End of variables declaration//GEN-END:variables
}
