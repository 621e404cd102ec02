package dataStructures;

import java.util.Iterator;
import java.util.Vector;

/**
 * Node with a label, data, parent link and ordered children. Adding a child never sets its parent,
 * so callers must set both links.
 */
public class TreeNode
{
	/**
	 * The index of the tree node.
	 */
	private int	index		= -2;

	/**
	 * The label of the tree node.
	 */
	private String	label		= null;

	/**
	 * The data of the tree node.
	 */
	private String	data		= null;

	/**
	 * The parent node of the tree node.
	 */
	private TreeNode	parent	= null;

	/**
	 * The collection of this node's children.
	 */
	private Vector<TreeNode>	children	= null;

	/**
	 * TreeNode default constructor.
	 */
	public TreeNode()
	{
		label = ""; data = ""; children = new Vector<TreeNode>();
	}

	/**
	 * TreeNode constructor from a node label.
	 * 
	 * @param nodeLabel
	 */
	public TreeNode(String nodeLabel)
	{
		label = nodeLabel; data = ""; children = new Vector<TreeNode>();
	}

	/**
	 * TreeNode constructor with a label and data.
	 * 
	 * @param nodeLabel
	 * @param nodeData
	 */
	public TreeNode(String nodeLabel,String nodeData)
	{
		label = nodeLabel; data = nodeData; children = new Vector<TreeNode>();
	}

	/**
	 * TreeNode constructor with a label and number of children.
	 * 
	 * @param nodeLabel
	 * @param numOfChildren
	 */
	public TreeNode(String nodeLabel,int numOfChildren)
	{
		// numOfChildren is only the initial capacity; the vector starts empty.
		label = nodeLabel; data = ""; children = new Vector<TreeNode>(numOfChildren);
	}

	/**
	 * TreeNode constructor with a label, data and number of child nodes.
	 * 
	 * @param nodeLabel
	 * @param nodeData
	 * @param numOfChildren
	 */
	public TreeNode(String nodeLabel,String nodeData,int numOfChildren)
	{
		label = nodeLabel; data = nodeData; children = new Vector<TreeNode>(numOfChildren);
	}

	/*
	 * Add a child subTree at the end of children vector
	 */
	public void addChild(TreeNode child)
	{
		// children can be null after setChildren(null), so it is recreated here.
		if (children == null) children = new Vector<TreeNode>();
		children.add(child);
	}

	/*
	 * Insert a child subTree at a given index
	 */
	public void insertChildAt(int index,TreeNode child) throws ArrayIndexOutOfBoundsException
	{
		// An index equal to the child count is allowed and appends at the end.
		if ((index < 0) || (index > getNumOfChildren())) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		children.add(index, child);
	}

	/*
	 * Get a child subTree from a given index
	 */
	public TreeNode getChildAt(int index) throws ArrayIndexOutOfBoundsException
	{
		// An index equal to the child count passes this check. Vector.get then throws
		// ArrayIndexOutOfBoundsException itself.
		if ((index < 0) || (index > getNumOfChildren())) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return children.get(index);
	}

	/*
	 * Remove a child subTree from a given index
	 */
	public TreeNode removeChildAt(int index) throws ArrayIndexOutOfBoundsException
	{
		if ((index < 0) || (index > getNumOfChildren())) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return children.remove(index);
	}

	/*
	 * Remove a given child subTree from the children Vector
	 */
	public boolean removeChild(TreeNode tNode)
	{
		// Removes the first equal child and returns false when absent. TreeNode does not override
		// equals, so this matches by identity.
		return children.remove(tNode);
	}

	/*
	 * Update the tree node label
	 */
	public void setLabel(String nodeLabel)
	{
		label = nodeLabel;
	}

	/*
	 * Set the node's data
	 */
	public void setData(String nodeData)
	{
		data = nodeData;
	}

	/*
	 * Set the parent tree node
	 */
	public void setParent(TreeNode nodeParent)
	{
		parent = nodeParent;
	}

	/*
	 * Update the node's children
	 */
	public void setChildren(Vector<TreeNode> children)
	{
		this.children = children;
	}

	/*
	 * Update the node's index
	 */
	public void setIndex(int nodeIndex)
	{
		index = nodeIndex;
	}

	/*
	 * Return the tree node label
	 */
	public String getLabel()
	{
		return label;
	}

	/*
	 * Return the tree node data
	 */
	public String getData()
	{
		return data;
	}

	/*
	 * Return the parent tree node
	 */
	public TreeNode getParent()
	{
		return parent;
	}

	/*
	 * Get the parent label
	 */
	public String getParentLabel()
	{
		// A root node reports an empty parent label.
		if (getParent() != null) {
			return parent.getLabel();
		}
		return "";
	}

	/*
	 * Return the children vector
	 */
	public Vector<TreeNode> getChildren()
	{
		// When children is null, a fresh empty vector is returned. Adding to it does not change
		// this node.
		if (children == null) return (new Vector<TreeNode>());
		return children;
	}

	/*
	 * Return the number of children
	 */
	public int getNumOfChildren()
	{
		if (children == null) return 0;
		return children.size();
	}

	/*
	 * Return the index of the tree node
	 */
	public int getIndex()
	{
		return index;
	}

	/*
	 * Return the string representation of the tree node
	 */
	public String toString()
	{
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("TreeNode {label: ").append(getLabel()).append(", parent: (");
		strBuilder.append(getParentLabel()).append("), data: <");
		strBuilder.append(getData()).append(">, children: [");

		// Only the labels of direct children are listed, so this is not recursive. It reads the
		// field directly and throws if children is null.
		Iterator iter = children.iterator();
		int i = 0;
		while (iter.hasNext()) {
			if (i > 0) strBuilder.append(", ");
			strBuilder.append((((TreeNode)iter.next()).getLabel()));
			i++;
		}
		strBuilder.append("]").append("}");

		return strBuilder.toString();
	}
}
