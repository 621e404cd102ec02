/*
 * Fills the "nll" placeholders of a stored XML template from a list of "path!-!value" entries.
 * makeXml first drops a trailing comma from each entry. Entries that start with ", " keep only
 * their last segment. The entries are then sorted and passed to modifyDocument. modifyDocument
 * splits each entry into a path and a value, then calls connectToDB, which fills the static
 * collection and xmlFiles. It parses the first listed resource with dom4j and writes each value
 * into the nodes its path selects, wherever they still read "nll". The result is handed to
 * store.storeXml. The static fields are shared by every instance.
 */
package adaptation;

import configuration.Constants;
import configuration.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

import retain.store;

public class XmlCreator {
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
    
    /**
     * The settings are reloaded from Constants.APP_SETTINGS on each connectToDB call.
     */
    protected static Settings settings = new Settings();
    
    public XmlCreator() {
        
    }
    
    public void makeXml (Vector<String> Vec4) throws FileNotFoundException, IOException, XMLDBException  {
        Vector<String> Vec = new Vector<String>();
        Vector<String> Vec3 = new Vector<String>();
        System.out.println("Vec4size:"+Vec4.size());
        int t;
        for (t=0; t<Vec4.size();t++) {
            if (Vec4.get(t).endsWith(",")) {
                System.out.println("Vec4getT prin:"+Vec4.get(t));
                Vec.add(Vec4.get(t).substring(0, Vec4.get(t).length()-1));
                // Vec receives exactly one element per index t, so Vec.get(t) is the element just
                // added.
                System.out.println("Meta new: " + Vec.get(t));
                System.out.println("Meta new: " + Vec.lastElement());
                System.out.println("Meta new: ");
            }
            else {
                Vec.add(Vec4.get(t));
                System.out.println("SOSTO Vec: " + Vec.get(t));
            }
        }
    
        for (t=0;t<Vec.size();t++) {
            String[] sp = null;
            // The leading ", " makes sp[0] empty, so only the last segment is kept: ", x,
            // /r/a!-!5" splits into "", "x" and "/r/a!-!5", and the last of these is kept. An
            // entry that splits into fewer than two parts is dropped, so Vec3 can be shorter than
            // Vec.
            if (Vec.get(t).startsWith(", ")) {
                sp = Vec.get(t).split(", ");
                System.out.println("Vec4.t prin allagi: " + Vec.get(t));
                
                System.out.println("sp.length: " + sp.length);
                if (sp.length>1) {
                    String timi = sp[sp.length-1];
                    System.out.println("TIMI: " + timi);
                    Vec3.add(timi);
                    System.out.println("VEc4allagmeno: " + Vec3.lastElement());    
                System.out.println("VEc4allagmeno");
                }
            }
            else {
                 Vec3.add(Vec.get(t));   
            }
        }
        
        
        // Entries sharing the prefix "path!-!" become contiguous. Their order decides which of
        // them fills a placeholder first.
        Collections.sort(Vec3);
        
        modifyDocument(Vec3);
        
        
    }
    
    /**
     * Every entry must contain "!-!" followed by text, or cut[1] throws
     * ArrayIndexOutOfBoundsException. A value that itself contains "!-!" keeps only its part
     * before the next marker. The lists paths and values stay index-aligned with Vec.
     */
    public void modifyDocument(Vector<String> Vec) throws XMLDBException {
        
        List list = null;
        Iterator iter = null;
        Vector<String> paths = new Vector<String>();
        Vector<String> values = new Vector<String>();
        
        // Splitting each entry into its path and its value
        for (int y=0;y<Vec.size();y++) {
            System.out.println("AUTO EINAI TO VECTOR META TO SORTING " + Vec.get(y));
        
            String[] cut = Vec.get(y).split("!-!");
        
            System.out.println("AUTO EINAI TO CUT[0] " + cut[0]);
            System.out.println("AUTO EINAI TO CUT[1] " + cut[1]);
        
            paths.add(cut[0]);
            values.add(cut[1]);
        
        
        }
        
    // This must run before the resource lookup below, because it sets collection and xmlFiles.
    // Only xmlFiles[0], the first listed resource, is used as the template.
    connectToDB();
	try {
            // Creating a SAX reader
            SAXReader saxReader = new SAXReader();
            try {
                // With both features off, the parser does not resolve external entities declared
                // in the stored content.
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException se) {
                se.printStackTrace();
            }
            // Getting the resource from the database using its name
            XMLResource resource = (XMLResource) collection.getResource(xmlFiles[0]);
            // Creating the documentResource's content String
            String contents = resource.getContent().toString();
            // To create and InputSource
            InputSource inSource = new InputSource(new StringReader(contents));
            System.out.println("XML FILE NAME: "+xmlFiles[0]);
            System.out.println("XML FILE NAME as resource: "+resource);
            // Creating the Document
            Document document = saxReader.read(inSource);

            // Filling in the "nll" placeholders of the selected attributes and elements
            for (int l=0;Vec.size()>l;l++) {
                System.out.println("VecSize: "+Vec.size());
                
            
                // Paths containing "/@" are expected to select attributes, and all other paths to
                // select elements. A selected node of another type fails the cast with
                // ClassCastException. Only a node whose value is exactly "nll" changes. So when
                // two entries share a path, the first in sorted order fills it and the later ones
                // find nothing left to replace.
                if (paths.get(l).contains("/@")) {
                
                    System.out.println("VecK: "+paths.get(l));
                    list = document.selectNodes(paths.get(l));
                    iter = list.iterator();

                    while (iter.hasNext()) {
                        Attribute attribute = (Attribute) iter.next();
                        if (attribute.getValue().equals("nll")){
                            attribute.setValue(values.get(l));
                        }
                    }
                }
                else {
                    list = document.selectNodes(paths.get(l));
                    iter = list.iterator();

                    while (iter.hasNext()){      
                        Element element = (Element) iter.next();
                        if (element.getText().equals("nll")){
                            element.setText(values.get(l));
                        
                        }
                    }
                
                    
                }
                
            }
            
       
            
            // Exceptions from storing are only logged, so modifyDocument returns normally even
            // when nothing is stored.
            store st = new store();
            try {
                st.storeXml(document);
            } catch (XMLDBException ex) {
                Logger.getLogger(XmlCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(XmlCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(XmlCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(XmlCreator.class.getName()).log(Level.SEVERE, null, ex);
            }
	}catch(DocumentException e) {
		// print any warnings about invalid documents
		System.out.println(e.getMessage());
	}
    }
    
    
    /**
     * Sorts the caller's vector in place and returns its distinct elements. An empty vector makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public Vector<String> checkDuplicate(Vector<String> Vec) {
        Vector<String> V = new Vector<String>();
	Collections.sort(Vec);
	//save the first element to V
	V.add(Vec.get(0));
	//save all non duplicate elements to V
	for (int k=1;k<Vec.size();k++) {
		if (!Vec.get(k).equals(Vec.get(k-1))) {
                    V.add(Vec.get(k));
		}
	}
	return V;
    }

    /**
     * Connects to the fixed collection "Nxml" using the host, port and credentials from the
     * settings. ClassNotFoundException and NullPointerException end the process.
     * InstantiationException and IllegalAccessException are only printed, so the method returns
     * with collection and xmlFiles unchanged.
     */
    private void connectToDB() throws XMLDBException {
        try {
            dbClass = Class.forName(driver);
            database = (Database) dbClass.newInstance(); 
            // Registering the database
            DatabaseManager.registerDatabase(database);
            // Loading the settings
            settings.load(Constants.APP_SETTINGS);
            // Getting the collection
            collection = database.getCollection(
                            "exist://"  
                            + settings.getExistHost()  
                            + ":"  
                            + settings.getExistPort()  
                            + "/exist/xmlrpc"  
                            + "/db/"  
                            + "Nxml"  
                            + "",  
                            settings.getExistUser(),  
                            settings.getExistPass()
                    );  
            // A failure to list the resources is only printed, which leaves xmlFiles at its
            // earlier value.
            try {
                // Getting the XML files in the above collection      
                xmlFiles = collection.listResources();
            }
            catch (XMLDBException xmldbe) {
                // Showing the error in case of an error while opening the collection of XML files
                xmldbe.printStackTrace();
            } 
        } 
        catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            // Exiting in case of a class loading exception
            System.exit(1); 
        } 
        catch (NullPointerException npe) {
            npe.printStackTrace();
            // Exiting in case of NullPointerException
            System.exit(1);
        }
        catch (InstantiationException ie) {
            //Show a message under case of InstantiationException
            ie.printStackTrace();
        }
            
        catch (IllegalAccessException iae) {
            //Show a message under case of IllegalAccessException
            iae.printStackTrace();
        }
        catch (XMLDBException xmldbe) {
            //Show a message under case of XMLDBException, then pass it on: a null or stale
            //collection must not be used
            xmldbe.printStackTrace();
            throw xmldbe;
        }
    }
    
}
