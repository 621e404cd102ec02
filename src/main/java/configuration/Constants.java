package configuration;

/**
 * Application configuration and properties constants
 * <p>
 * The configuration parameters of the application and they are not meant to be changed by the user.
 * Modifying directly the contents of this class will change the properties of the application.
 * Note however that if the application has been previously compiled, the changes made will have
 * effect only if the application is recompiled.
 * 
 */
public interface Constants
{
	public static final String	APP_NAME		= "Tree matching";
	/**
	 * The folder is hidden and named after the lower-cased APP_NAME, spaces kept, with a trailing
	 * separator. For example, home "/home/u" and separator "/" give "/home/u/.tree matching/".
	 */
	public static final String	APP_FOLDER	= System.getProperty("user.home")+
																					System.getProperty("file.separator")+
																					"."+
																					APP_NAME
																							.toLowerCase()+
																					System.getProperty("file.separator");
	public static final String	APP_SETTINGS	= "settings.xml";
	public static final String	NODE_WEIGHT	= "weights.xml";
	public static final String	APP_YEARS		= "2005-2009";
	public static final String	AUTHOR_NAME	= "Jordan Sample";
	public static final String	AUTHOR_MAIL	= "jordan.sample@mail.example";
}
