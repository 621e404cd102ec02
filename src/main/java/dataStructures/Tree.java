package dataStructures;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * N-ary tree reached from a single root. The node count and total weight are stored as given by
 * callers and never computed here; -1 means not yet set.
 */
public class Tree
{
	/**
	 * The root node of the tree.
	 */
	private TreeNode	rootNode				= null;

	/**
	 * The number of nodes of the whole tree.
	 */
	private int			numberOfNodes		= -1;

	/**
	 * The total weight sum of the whole tree.
	 */
	private int			totalWeight			= -1;

	/**
	 * Tree default constructor.
	 */
	public Tree()
	{}

	/**
	 * Tree's constructor from a tree node.
	 * 
	 * @param root
	 */
	public Tree(TreeNode root)
	{
		rootNode = root;
	}

	/*
	 * Update the root node
	 */
	public void setRootNode(TreeNode root)
	{
		rootNode = root;
	}

	/*
	 * Update the number of nodes
	 */
	public void setNumberOfNodes(int numberOfNodes)
	{
		this.numberOfNodes = numberOfNodes;
	}

	/*
	 * Update total weight
	 */
	public void setTotalWeight(int weightSum)
	{
		totalWeight = weightSum;
	}

	/*
	 * Return root node
	 */
	public TreeNode getRootNode()
	{
		return rootNode;
	}

	/*
	 * Return the number of nodes
	 */
	public int getNumberOfNodes()
	{
		return numberOfNodes;
	}

	/*
	 * Return total weight
	 */
	public int getTotalWeight()
	{
		return totalWeight;
	}

	/**
	 * Walks the tree in pre-order style. This is a recursive method, and is called from the toList() method with
	 * the root element as the first argument. It append to the elementCollection as it walks the tree adding the
	 * elements to a collection.
	 * 
	 * @param node
	 * @param elementCollection
	 */
	public void walkPreOrder(TreeNode node,ArrayList<TreeNode> elementCollection)
	{
		// The node is added before its children, giving pre-order. Children are visited in vector
		// order, and recursion depth equals the tree height.
		elementCollection.add(node);
		Iterator iter = node.getChildren().iterator();
		TreeNode currChild = null;

		while (iter.hasNext()) {
			currChild = (TreeNode) iter.next();
			walkPreOrder(currChild,elementCollection);
		}
	}

	/**
	 * Return a list containing all the elements of this n-ary tree. This method starts with the root node, and
	 * walks through it by pre-order traversal.
	 * 
	 * @return list of elements
	 */
	public ArrayList<TreeNode> toList()
	{
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		// With no root set, walkPreOrder is given null and throws NullPointerException.
		walkPreOrder(rootNode,list);
		return list;
	}

	/*
	 * Creates a string representation of this n-ary tree
	 */
	public String toString()
	{
		ArrayList<TreeNode> list = toList();
		return list.toString();
	}

	/*
	 * Print n-ary tree
	 */
	public void print()
	{
		ArrayList<TreeNode> list = toList();
		for (int i=0;i<list.size();i++) {
			System.out.println(list.get(i).toString());
		}
	}
}
