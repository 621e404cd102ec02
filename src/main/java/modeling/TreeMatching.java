package modeling;

import dataStructures.TreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import ui.MatchingApp;

/**
 * Compares trees and searches for the Pattern
 * @see modeling.TreeModeling
 * @see modeling.TreeCopy
 */
public class TreeMatching {

	/** The HashMap of pre-calculated weights for each pattern node */
	private HashMap<String, Integer> weights = MatchingApp.weightHashMap.getWeightHashMap();
	
	/** The Pattern Hash */
	private HashMap<String, TreeNode> pHash = null;
		
	/** The XML file Hash */
	private HashMap<String ,TreeNode> tHash = null;
	
	/**
	 * rNodesV and rNodesV1 are filled in step: entry i of each comes from the same mismatched
	 * node, holding its children and its parent.
	 */
	private Vector<TreeNode> rNodesV1 = null;
	private Vector<String> rNodesV2 = null;
	private Vector<Vector<TreeNode>> rNodesV = null;
	
	private Vector<TreeNode> testNodesV1 = null;
	private Vector<Vector<TreeNode>> testNodesV = null;
	
	/**
	 * The tree's and the pattern's data, from the last mismatch only. Each mismatch overwrites
	 * them, and HashMap order decides which one comes last.
	 */
	private String treeData; 
	private String patternData;
	
	private Vector<String> Paths = null;
	private String patternLabel = null;
	private String patternParentLabel = null;
	private Vector<String> searchPaths = null;
	private Vector<String> XMLparts = null;
	
	
	/**
	 * Constructor
	 * 
	 * Sets the hash associated with the pattern and the hash associated with the XML file's tree.
	 * @param patternHash The Pattern's hash
	 * @param treeHash The hash with an XML file's tree nodes 
	 */
	public TreeMatching( HashMap<String, TreeNode> patternHash, HashMap<String, TreeNode> treeHash ){
		
		pHash = patternHash;
		tHash = treeHash;
	}
	
	public Vector<Vector<TreeNode>> getrNodesV(){
		
		// The empty vector is not stored, so anything added to it is lost. The getters for
		// rNodesV2, Paths, searchPaths and XMLparts return null instead until removeUniqueEntries
		// has run.
		if ( rNodesV == null) return new Vector<Vector<TreeNode>>();
		else
		return rNodesV;
		
	}
	
public void setrNodesV( Vector<Vector<TreeNode>> rNodesV ){
		
		this.rNodesV = rNodesV;
	}

public Vector<TreeNode> getrNodesV1(){
	
	if ( rNodesV1 == null) return new Vector<TreeNode>();
	else
	return rNodesV1;
	
}

public void setrNodesV1( Vector<TreeNode> rNodesV1 ){
	
	this.rNodesV1 = rNodesV1;
}

public Vector<String> getrNodesV2(){
	
	return rNodesV2;
	
}

public void setrNodesV2( Vector<String> rNodesV2 ){
	
	this.rNodesV2 = rNodesV2;
}

public void setTestNodesV( Vector<Vector<TreeNode>> testNodesV ){
	
	this.testNodesV = testNodesV;
}

public void setTestNodesV1( Vector<TreeNode> testNodesV1 ){
	
	this.testNodesV1 = testNodesV1;
}

public Vector<Vector<TreeNode>> getTestNodesV(){
	
	if ( testNodesV == null) return new Vector<Vector<TreeNode>>();
	else
	return testNodesV;
	
}

public Vector<TreeNode> getTestNodesV1(){
	
	if ( testNodesV1 == null) return new Vector<TreeNode>();
	else
	return testNodesV1;
	
}

public String getTreeData(){
	
	return treeData;
}

public void setTreeData(String treeData){
	this.treeData=treeData;
}

public String getPatternData(){
	
	return patternData;
}

public void setPatternData(String patternData){
	this.patternData=patternData;
}

public Vector<String> getPaths(){
	
	return Paths;
}

public void setPaths(Vector<String> Paths){
	this.Paths=Paths;
}

public String getPatternParentLabel(){
	
	return patternParentLabel;
}

public void setPatternParentLabel(String patternParentLabel){
	this.patternParentLabel=patternParentLabel;
}

public String getPatternLabel(){
	
	return patternLabel;
}

public void setPatternLabel(String patternLabel){
	this.patternLabel=patternLabel;
}

public Vector<String> getSearchPaths(){
	
	return searchPaths;
}

public void setSearchPaths(Vector<String> searchPaths){
	this.searchPaths=searchPaths;
}

public Vector<String> getXMLparts(){
	
	return XMLparts;
}

public void setXMLparts(Vector<String> XMLparts){
	this.XMLparts=XMLparts;
}

	/**
	 * Cuts off irrelevant branches and properties from tree
	 * @return The XML file's tree weight after cutting out the properties
	 */
	public int removeUniqueEntries(){
		
		TreeNode pNode = null;
		TreeNode tNode = null;
		String label = null;
		
		int totalWeight = 0;
		
//a vector of vectors and vectors to save data from both trees
		rNodesV=new Vector<Vector<TreeNode>>();
		// Each call replaces the result vectors, so earlier results are dropped. treeData,
		// patternData, patternLabel and patternParentLabel are not reset.
		rNodesV1=new Vector<TreeNode>();
		rNodesV2=new Vector<String>();
		
		testNodesV=new Vector<Vector<TreeNode>>();
		testNodesV1=new Vector<TreeNode>();
		Paths=new Vector<String>();
		searchPaths=new Vector<String>();
		XMLparts=new Vector<String>();
		
		// Only tHash is iterated, and it is never modified, so detaching nodes from the tree is
		// safe during the loop. Detached nodes stay in tHash and are still visited.
		Iterator iter = tHash.keySet().iterator();
		
		while( iter.hasNext() ){
			
			label = iter.next().toString();
			tNode = tHash.get(label);
			pNode = pHash.get(label);
			
			if ( pNode == null ){
				System.out.println("REMOVED IF tNode: "+tNode);
				// The tree behind tHash is changed in place, and the node's whole subtree goes
				// with it.
				tNode.getParent().removeChild(tNode);
			}
			else if ( !pNode.getData().equalsIgnoreCase(tNode.getData()) ) {
				
				patternData=pNode.getData();
				treeData=tNode.getData();
				
				rNodesV.add(tNode.getChildren());
				rNodesV1.add(tNode.getParent());
				
				System.out.println("AUTO TO PATH TO THELOUME:   "+pNode.getLabel());
				System.out.println("AUTO TO DATA TO THELOUME:   "+pNode.getParentLabel());
				patternLabel=pNode.getLabel();
				patternParentLabel=pNode.getParentLabel();
				// The pattern node's parent label is preferred. Nothing is added to searchPaths
				// when both labels are empty.
				if(!getPatternParentLabel().isEmpty()){
					searchPaths.add(getPatternParentLabel());
				}
				else if(!getPatternLabel().isEmpty()){
					searchPaths.add(getPatternLabel());
				}
				
				
				System.out.println("AUTO PETAME   "+tNode.getLabel());
				System.out.println("AUTO PETAME   "+tNode.getData());
				System.out.println("AUTO PETAME   "+tNode.getParentLabel());
				System.out.println("AUTO PETAME   "+tNode.getParent());
				System.out.println("\n\n\n\n");
				TreeModeling te=new TreeModeling();
				System.out.println("AUTO EINAI TO PATH POU DIAGRAFEI: "+pNode.getParentLabel());
			
				if ( pNode.getParentLabel().equalsIgnoreCase(te.getPth()) || pNode.getLabel().equalsIgnoreCase(te.getPth())){
					System.out.println("REMOVED ELSE tNode: "+tNode);
					tNode.getParent().removeChild(tNode);
					
				}
			}
			else{
				// Each record has the form label!-!data,, and is written only when the pattern
				// label is non-empty.
				if(!pNode.getLabel().isEmpty())
				XMLparts.add(tNode.getLabel()+"!-!"+tNode.getData()+","+",");
				// A node with no pre-calculated weight counts as 1. For example, three matches
				// weighted 5, 2 and none give 8.
				Integer weight = weights.get( label );
				
				if( weight != null){
					totalWeight += weight.intValue();
				}
				else totalWeight++;
			}
		}
		// Only nodes whose data matched, ignoring case, add to the total.
		return totalWeight;
	}
}
