package configuration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * This class represents the information that will be modified in the weights.
 * 
 */
public class NodeWeight
{
	/**
	 * Weights are kept as text exactly as read or set. Each getter parses its field to int, so a
	 * field must hold a decimal integer before its getter is called. All fields are null until
	 * load or a setter runs.
	 */
	private String	roomStyle										= null;
	private String	roomMinorFunctionality					= null;
	private String	roomColorPalette							= null;
	private String	roomMoodCharacterization				= null;
	private String	doorRelativePosition						= null;
	private String	windowRelativePosition					= null;
	private String	stairRelativePosition					= null;
	private String	furnitureType								= null;

	/**
	 * Default constructor.
	 * 
	 */
	public NodeWeight()
	{}

	/**
	 * Load the contents of the node XML file.
	 * 
	 * @param filename
	 */
	public void load(String filename)
	{
		try {
			// parse a Document
			SAXReader saxReader = new SAXReader();
			// keep external entities out of the parsed file
			try {
				// If the parser rejects a feature, the trace is printed and reading still goes
				// ahead.
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException se) {
				se.printStackTrace();
			}
			Document document = saxReader.read(filename);

			// Fields are filled by position, not by element name. The first eight children of
			// weights, in document order, map to the fields in the same order save writes them.
			// Reordering the elements swaps weights. Fewer than eight children throws
			// IndexOutOfBoundsException, which is not caught here.
			List nodes = document.selectNodes("/weights/child::*");
			roomStyle = ((Node) nodes.get(0)).getText();
			roomMinorFunctionality = ((Node) nodes.get(1)).getText();
			roomColorPalette = ((Node) nodes.get(2)).getText();
			roomMoodCharacterization = ((Node) nodes.get(3)).getText();
			doorRelativePosition = ((Node) nodes.get(4)).getText();
			windowRelativePosition = ((Node) nodes.get(5)).getText();
			stairRelativePosition = ((Node) nodes.get(6)).getText();
			furnitureType = ((Node) nodes.get(7)).getText();

		} catch (DocumentException de) {
			// On a parse failure only the trace is printed, so the fields keep their previous
			// values.
			de.printStackTrace();
		}
	}

	/**
	 * Save NodeWeight instance information to an xml file.
	 * 
	 * @param filename
	 */
	public void save(String filename)
	{
		XMLWriter writer = null;
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("weights");
		// This element order must match the positional reads in load.
		root.addElement("roomStyle").addText(roomStyle);
		root.addElement("roomMinorFunctionality").addText(roomMinorFunctionality);
		root.addElement("roomColorPalette").addText(roomColorPalette);
		root.addElement("roomMoodCharacterization").addText(roomMoodCharacterization);
		root.addElement("doorRelativePosition").addText(doorRelativePosition);
		root.addElement("windowRelativePosition").addText(windowRelativePosition);
		root.addElement("stairRelativePosition").addText(stairRelativePosition);
		root.addElement("furnitureType").addText(furnitureType);

		try (FileOutputStream fos = new FileOutputStream(filename)) {
			// The file is overwritten. An IOException is printed, not rethrown, so the caller
			// cannot tell the save failed.
			OutputFormat format = OutputFormat.createPrettyPrint();
			writer = new XMLWriter(fos, format);
			writer.write(document);
			writer.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/*
	 * Set the type style of the room
	 */
	public void setRoomStyle(String style)
	{
		roomStyle = style;
	}

	/*
	 * Set the minor functionality of the room
	 */
	public void setRoomMinorFunctionality(String minorFunct)
	{
		roomMinorFunctionality = minorFunct;
	}

	/*
	 * Set the color palette of the room
	 */
	public void setRoomColorPalette(String colorPalette)
	{
		roomColorPalette = colorPalette;
	}

	/*
	 * Set the mood characterization of the room
	 */
	public void setRoomMoodCharacterization(String moodCharacterization)
	{
		roomMoodCharacterization = moodCharacterization;
	}

	/*
	 * Set the relative position of each door
	 */
	public void setDoorRelativePosition(String relativePosition)
	{
		doorRelativePosition = relativePosition;
	}

	/*
	 * Set the relative position of each window
	 */
	public void setWindowRelativePosition(String relativePosition)
	{
		windowRelativePosition = relativePosition;
	}

	/*
	 * Set the relative position of the stairs
	 */
	public void setStairRelativePosition(String relativePosition)
	{
		stairRelativePosition = relativePosition;
	}

	/*
	 * Set the type of the furniture
	 */
	public void setFurnitureType(String type)
	{
		furnitureType = type;
	}

	/*
	 * Get the type style of the room
	 */
	public int getRoomStyle()
	{
		// Parsing runs on every call. A null or non-numeric field throws NumberFormatException.
		return Integer.parseInt(roomStyle);
	}

	/*
	 * Get the minor functionality of the room
	 */
	public int getRoomMinorFunctionality()
	{
		return Integer.parseInt(roomMinorFunctionality);
	}

	/*
	 * Get the color palette of the room
	 */
	public int getRoomColorPalette()
	{
		return Integer.parseInt(roomColorPalette);
	}

	/*
	 * Get the mood characterization of the room
	 */
	public int getRoomMoodCharacterization()
	{
		return Integer.parseInt(roomMoodCharacterization);
	}

	/*
	 * Get the relative position of each door
	 */
	public int getDoorRelativePosition()
	{
		return Integer.parseInt(doorRelativePosition);
	}

	/*
	 * Get the relative position of each window
	 */
	public int getWindowRelativePosition()
	{
		return Integer.parseInt(windowRelativePosition);
	}

	/*
	 * Get the relative position of the stairs
	 */
	public int getStairRelativePosition()
	{
		return Integer.parseInt(stairRelativePosition);
	}

	/*
	 * Get the type of the furniture
	 */
	public int getFurnitureType()
	{
		return Integer.parseInt(furnitureType);
	}
}
