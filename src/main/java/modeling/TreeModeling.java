package modeling;

import dataStructures.Tree;
import dataStructures.TreeNode;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * Creates a Tree object out of an XML file
 * @see modeling.TreeCopy
 * @see modeling.TreeMatching
 */
public class TreeModeling {

	/**
	 * Every node built is counted, including the root and attribute nodes. Each constructor builds
	 * the tree once, so the count is not reset.
	 */
	private int numOfNodes = 0;

	/**
	 * A Tree object
	 */
	private Tree tree = null;
	
	/**
	 * The hash related to the XML file
	 */
	private HashMap<String, TreeNode> hashMap = null;
	
	/**
	 * a field as a path when i search with path
	 */
	String pth=null;
	
	/**
	 * @return pth=path given in search with path or null otherwise
	 */
	public String getPth(){
		
		// Null unless the instance was built with one of the Path constructors.
		return pth;
	}
	/**
	 * @param pth=path given in search with path or null otherwise
	 */
	public void setPth(String pth){
		this.pth=pth;
	}
	
	/**
	 * Creates a SAX reader that does not resolve external entities
	 * @return The configured reader
	 */
	private SAXReader createSaxReader(){
		
		SAXReader saxReader = new SAXReader();
		try{
			// These settings stop parsing from fetching external entities or DTDs. If one setting
			// fails, the exception is printed and the ones after it are left unset.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch( SAXException se ){
			se.printStackTrace();
		}
		return saxReader;
	}

	/**
	 * Constructor - reads file
	 * @param filename The XML file to be read
	 */
	public TreeModeling( String filename ){

		try{
			SAXReader saxReader = createSaxReader();
			Document document = saxReader.read( filename );
			
			// Only the first match becomes the tree. With no match, get(0) throws
			// IndexOutOfBoundsException, which is not caught. If parsing fails, tree and hashMap
			// stay null.
			List nodes = document.selectNodes("/xml/room"); //Select the root level XML nodes
			
			//Create a TreeNode using the first XML node
			tree = new Tree( createTreeNode( (Node)nodes.get(0), null));
			tree.setNumberOfNodes( numOfNodes );
		}
		catch( DocumentException de ){
			de.printStackTrace();
		}
	}
	
	/**
	 * Constructor 
	 * A tree node based on the XML file associated with the BLOB 
	 * @param resource
	 */
	public TreeModeling( XMLResource resource ){
		
		try{
			SAXReader saxReader = createSaxReader();
			
			String contents = resource.getContent().toString();
			// The content is parsed from a string, so it has no system ID for resolving relative
			// references.
			InputSource inSource = new InputSource( new StringReader( contents ) );
			Document document = saxReader.read( inSource );
			
			List nodes = document.selectNodes("/xml/room");
			
			tree = new Tree( createTreeNode( (Node)nodes.get(0), null));
			tree.setNumberOfNodes( numOfNodes );
		}
		catch( XMLDBException xmldbe ){
			xmldbe.printStackTrace();
		}
		catch( DocumentException de ){
			de.printStackTrace();
		}
		
	}
	
	public TreeModeling( String filename, String Path ){

		try{
			SAXReader saxReader = createSaxReader();
			Document document = saxReader.read( filename );
			
			setPth(Path);
			System.out.println("AUTO pire SAN path TO search1: "+getPth()+" k auto: "+Path);
			// The given XPath selects the root instead of /xml/room, and again only its first
			// match is modeled.
			List nodes = document.selectNodes(Path); //Selects the root level XML nodes
			
			//Create a TreeNode using the first XML node
			tree = new Tree( createTreeNode( (Node)nodes.get(0), null));
			tree.setNumberOfNodes( numOfNodes );
		}
		catch( DocumentException de ){
			de.printStackTrace();
		}
	}
	
	public TreeModeling( XMLResource resource, String Path ){
		
		try{
			SAXReader saxReader = createSaxReader();
			
			String contents = resource.getContent().toString();
			InputSource inSource = new InputSource( new StringReader( contents ) );
			Document document = saxReader.read( inSource );
			
			setPth(Path);
			System.out.println("AUTO pire SAN path TO search2: "+getPth()+" k auto: "+Path);
			List nodes = document.selectNodes(Path);
			
			tree = new Tree( createTreeNode( (Node)nodes.get(0), null));
			tree.setNumberOfNodes( numOfNodes );
		}
		catch( XMLDBException xmldbe ){
			xmldbe.printStackTrace();
		}
		catch( DocumentException de ){
			de.printStackTrace();
		}
	}
	
	/**
	 * This constructor leaves tree, hashMap and pth all null.
	 */
	public TreeModeling(){
		
	}
	
	/**
	 * Recursive method to create nodes
	 * @param node A node from the file
	 * @param parent This nodes parent
	 * @return The constructed TreeNode
	 */
	private TreeNode createTreeNode( Node node, TreeNode parent ){
		
		//Create a TreeNode using the XPath and the Data of the node
		TreeNode currentNode = new TreeNode( node.getPath() );
		
		
		// Text starting with a newline, which is typical of formatting whitespace before child
		// elements, is stored as n/a. Other text is kept as is.
		if ( node.getText().startsWith("\n") ) currentNode.setData("n/a");
		else currentNode.setData( node.getText() );
		currentNode.setParent( parent );
		
		
		if( parent == null ){
			currentNode.setIndex( -1 );
			// Only the root call creates the hash, so each build replaces any earlier hash.
			hashMap = new HashMap<String, TreeNode>();
			hashMap.put( currentNode.getLabel(), currentNode );
		}
		else{
			// The index is the parent's child count before this node is added. That count equals
			// its final position, because the parent adds nothing else until this call returns.
			currentNode.setIndex( parent.getNumOfChildren() );
			hashMap.put( currentNode.getLabel(), currentNode );		
		}
		
		//Creates nodes from all the current node's attributes
		List attrs = node.selectNodes("@*");
		
		// Attributes become leaf children before any element children, so their indices come
		// first. dom4j getPath has no positional index, so same-named siblings share a label and
		// the hash keeps only the last one put.
		int attrsLength = attrs.size();
		for( int i=0; i < attrsLength; i++ ){
			
			TreeNode tNode = new TreeNode( ((Node)attrs.get(i)).getPath(), ((Node)attrs.get(i)).getText(),0);
			tNode.setParent( currentNode );
			tNode.setIndex( currentNode.getNumOfChildren() );
			currentNode.addChild( tNode );
			
			hashMap.put( tNode.getLabel(), tNode ); 
			numOfNodes++;
		}
		
		//Creates nodes from all the current node's children
		List children = node.selectNodes("*");
		
		int childrenNum = children.size();
		TreeNode tNode = null;
		for( int i=0; i < childrenNum; i++ ){
			
			Node curChild = (Node)children.get(i);
			// A child with no element children is built here without recursion. Only children that
			// have element children recurse.
			List grandChildren = curChild.selectNodes("child::*");
			
			//Checks to see if the current child node has any children
			if( grandChildren.size() < 1 ){
				
				//If the child node has any attributes, those are tree nodes
				List curChildAttrs = curChild.selectNodes("@*");
				attrsLength = curChildAttrs.size();
				if( attrsLength == 0 ){
					
					//Create a tree node out of the current child node
					tNode = new TreeNode( curChild.getPath(), curChild.getText(),0 );
					tNode.setParent( currentNode );
					tNode.setIndex( currentNode.getNumOfChildren() );
					currentNode.addChild( tNode );
					hashMap.put( tNode.getLabel(), tNode );	
					numOfNodes++;
				}
				else{
					
					// A leaf with attributes keeps its raw text without the n/a rule. It gets its
					// index before its attribute children are attached.
					tNode = new TreeNode( curChild.getPath(), curChild.getText() );
					tNode.setParent( currentNode );
					tNode.setIndex( currentNode.getNumOfChildren() );
					
					TreeNode tmpNode = null;
					for( int j=0; j < attrsLength; j++ ){
						
						tmpNode = new TreeNode( ((Node)curChildAttrs.get(j)).getPath(), ((Node)curChildAttrs.get(j)).getText(), 0 );
						tmpNode.setParent( tNode );
						tmpNode.setIndex( tNode.getNumOfChildren() );
						tNode.addChild( tmpNode );
						hashMap.put( tmpNode.getLabel(), tmpNode );
						numOfNodes++;
					}
					
					currentNode.addChild( tNode );
					hashMap.put( tNode.getLabel(), tNode );
					numOfNodes++;
				}
			}
			else currentNode.addChild( createTreeNode( curChild, currentNode ) );
		}

		// Each node is counted after its children. For example, <room a="1"><x/><y b="2"/></room>
		// gives 5: room, a, x, y and b.
		numOfNodes++;
		return currentNode;	
	}
	
	/**
	 * @return The Tree object
	 */
	public Tree getTree(){
		return tree;	
	}
	
	/**
	 * @return The file tree's hash
	 */
	public HashMap<String, TreeNode> getHashMap(){
		return hashMap;
	}
	
	/**
	 * Prints out the contents of hashMap
	 */
	public void printHash(){
		
		Set entries = hashMap.entrySet();
		
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			System.out.println("Key: " + entry.getKey() + " --> Refers to node: " + entry.getValue().toString());
		}
	}	
}
