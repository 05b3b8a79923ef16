/*
 * Enum singleton that builds tree nodes by reflection from type-to-class tables filled once in its
 * constructor. getNode and createNode instantiate the mapped class through its no-argument
 * constructor and then initialise it with id, parent id and label.
 */
package com.nd.android.mycontact.tree.node;

import java.util.HashMap;
import java.util.Map;

public enum NodeFactory {
	INSTANCE;
	
	private Map<NodeType, Class<? extends Node>> mMap;
	private Map<NodeType2, Class<? extends TreeNode2>> mMap2;
	NodeFactory(){
		mMap = new HashMap<NodeType, Class<? extends Node>>();
		mMap.put(NodeType.User, Node_User.class);
		mMap.put(NodeType.Depart, Node_Depart.class);
		mMap.put(NodeType.Org, Node_Org.class);
		mMap.put(NodeType.Default, Node.class);
		mMap2 = new HashMap<NodeType2, Class<? extends TreeNode2>>();
		mMap2.put(NodeType2.User, UserNode.class);
		mMap2.put(NodeType2.Depart, DepartNode.class);
		mMap2.put(NodeType2.Org, GroupNode2.class);
	}
	
	public Node getNode(NodeType type, long id, long pId, String label){
		Class<? extends Node> classDef = mMap.get(type);
		if(classDef != null){
			Node node;
			try {
				node = classDef.newInstance();
				node.initNode(id, pId, label);
				return node;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A type with no mapping, or a class that cannot be instantiated, ends in this plain Node.
		Node node = new Node();
		node.initNode(id, pId, label);
		return node;
	}

	/**
	 * Creates the TreeNode2 subclass mapped to the type; an unmapped type gives a plain TreeNode2.
	 */
	public TreeNode2 createNode(NodeType2 type, long id, long pId, String name){
		Class<? extends TreeNode2> classDef = mMap2.get(type);
		TreeNode2 node = new TreeNode2();
		if(classDef != null){
			try {
				// On failure, node keeps the plain TreeNode2 made above.
				node = classDef.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		node.init(id, pId, name);
		return node;
	}
}
