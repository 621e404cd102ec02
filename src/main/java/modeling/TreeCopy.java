package modeling;

import dataStructures.Tree;
import dataStructures.TreeNode;

/**
 * Creates Copies of Pattern Trees
 * @see modeling.TreeMatching
 * @see modeling.TreeModeling
 */
public class TreeCopy {

	/** The Pattern Tree's Copy */
	private Tree copy = null;
	
	/**
	 * Constructor - Creates a copy of the tree passed as argument
	 * @param tree The Pattern Tree
	 */
	public TreeCopy( Tree tree ){
		  
		// Passing null as the parent makes the cloned root the only node in the copy without a
		// parent.
		TreeNode treeRoot = tree.getRootNode();
		
		copy = new Tree( cloneNode( treeRoot, null ) );
		// The count is taken from the original rather than recounted, so it is only as accurate as
		// the original's.
		copy.setNumberOfNodes( tree.getNumberOfNodes() );
	}
	
	/**
	 * Creates a copy of a node and its children
	 * @param originalNode The node to make the copy of
	 * @param parent The node's parent
	 * @return The node's copy 
	 */
	private TreeNode cloneNode( TreeNode originalNode, TreeNode parent ){
		 
		// Only label and data are carried over, so the copy holds new TreeNode objects and none of
		// the original ones.
		TreeNode currentNode = new TreeNode( originalNode.getLabel(), originalNode.getData() );
		currentNode.setParent(parent);
		
		for( int i=0; i < originalNode.getNumOfChildren(); i++ ){
			
			// The child gets its parent before it is added, so every node in the copy points back
			// into the copy. Recursion depth equals tree depth.
			currentNode.addChild( cloneNode( originalNode.getChildAt(i), currentNode ) );
		}
		
		return currentNode;
	}
	
	/**
	 * @return The pattern tree's copy
	 */
	public Tree getCopy(){
		return copy;
	}
}
