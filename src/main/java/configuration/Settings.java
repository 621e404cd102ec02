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
 * This class represents the preferences that will be modified instantly as soon as the user settings
 * will be altered.
 * 
 */
public class Settings
{
	/**
	 * Height and width default to 345 and 500 until a load replaces them. The connection fields
	 * stay empty until loaded or set, so save writes them as empty elements.
	 */
	private String	appHeight			= "345";
	private String	appWidth			= "500";
	private String	existHost			= "";
	private String	existPort			= "";
	private String	existDb				= "";
	private String	existUser			= "";
	private String	existPass			= "";

	/**
	 * Default constructor.
	 * 
	 */
	public Settings()
	{}

	/**
	 * Load the contents of the settings XML file.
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
				// A rejected feature is printed and parsing continues.
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException se) {
				se.printStackTrace();
			}
			Document document = saxReader.read(filename);
			// Fields are read by position: the first seven children of settings, in the order save
			// writes them. Fewer children throws IndexOutOfBoundsException, which is not caught
			// here.
			List nodes = document.selectNodes("/settings/child::*");
			appHeight = ((Node) nodes.get(0)).getText();
			appWidth = ((Node) nodes.get(1)).getText();
			existHost = ((Node) nodes.get(2)).getText();
			existPort = ((Node) nodes.get(3)).getText();
			existDb = ((Node) nodes.get(4)).getText();
			existUser = ((Node) nodes.get(5)).getText();
			existPass = ((Node) nodes.get(6)).getText();
		} catch (DocumentException de) {
			// On a parse failure the trace is printed and the defaults or earlier values stay.
			de.printStackTrace();
		}
	}

	/**
	 * Save Settings instance information to an xml file.
	 * 
	 * @param filename
	 */
	public void save(String filename)
	{
		XMLWriter writer = null;
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("settings");

		// Keep this order in step with the positional reads in load.
		root.addElement("appHeight").addText(appHeight);
		root.addElement("appWidth").addText(appWidth);
		root.addElement("existHost").addText(existHost);
		root.addElement("existPort").addText(existPort);
		root.addElement("existDb").addText(existDb);
		root.addElement("existUser").addText(existUser);
		root.addElement("existPass").addText(existPass);

		try (FileOutputStream fos = new FileOutputStream(filename)) {
			OutputFormat format = OutputFormat.createPrettyPrint();
			writer = new XMLWriter(fos, format);
			writer.write(document);
			writer.close();
		} catch (IOException ioe) {
			// Write errors are printed only, and the caller is not told.
			ioe.printStackTrace();
		}
	}

	/**
	 * Set the application height.
	 * 
	 * @param height
	 */
	public void setAppHeight(int height)
	{
		// Taking an int here means values set through this setter always parse back in
		// getAppHeight.
		appHeight = String.valueOf(height);
	}

	/**
	 * Set the application width.
	 * 
	 * @param width
	 */
	public void setAppWidth(int width)
	{
		appWidth = String.valueOf(width);
	}

	/**
	 * Set the host for the Exist connection.
	 * 
	 * @param host
	 */
	public void setExistHost(String host)
	{
		existHost = host;
	}

	/**
	 * Set the port for the Exist connection.
	 * 
	 * @param port
	 */
	public void setExistPort(String port)
	{
		existPort = port;
	}

	/**
	 * Set the database for the Exist connection.
	 * 
	 * @param db
	 */
	public void setExistDb(String db)
	{
		existDb = db;
	}

	/**
	 * Set the user for the Exist connection
	 * 
	 * @param user
	 */
	public void setExistUser(String user)
	{
		existUser = user;
	}

	/**
	 * Set the password for the Exist connection.
	 * 
	 * @param pass
	 */
	public void setExistPass(String pass)
	{
		existPass = pass;
	}

	/**
	 * Return the application height.
	 * 
	 * @return height
	 */
	public int getAppHeight()
	{
		// A loaded value that is not a decimal integer throws NumberFormatException here.
		return Integer.parseInt(appHeight);
	}

	/**
	 * Return the application width.
	 * 
	 * @return width
	 */
	public int getAppWidth()
	{
		return Integer.parseInt(appWidth);
	}

	/**
	 * Return the host for the Exist connection.
	 * 
	 * @return host
	 */
	public String getExistHost()
	{
		return existHost;
	}

	/**
	 * Return the port for the Exist connection.
	 * 
	 * @return port
	 */
	public String getExistPort()
	{
		return existPort;
	}

	/**
	 * Return the database for the Exist connection.
	 * 
	 * @return db
	 */
	public String getExistDb()
	{
		return existDb;
	}

	/**
	 * Return the user for the Exist connection.
	 * 
	 * @return user
	 */
	public String getExistUser()
	{
		return existUser;
	}

	/**
	 * Return the password for the Exist connection.
	 * 
	 * @return pass
	 */
	public String getExistPass()
	{
		return existPass;
	}
}
