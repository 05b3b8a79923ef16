package com.nd.android.mycontact.tree.node;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton mapping each NodeType to the Node subclass to create.
 */
public enum NodeFactory {
	INSTANCE;
	
	private Map<NodeType, Class<? extends Node>> mMap;
	NodeFactory(){
		mMap = new HashMap<NodeType, Class<? extends Node>>();
		mMap.put(NodeType.User, Node_User.class);
		mMap.put(NodeType.Depart, Node_Depart.class);
		mMap.put(NodeType.Org, Node_Org.class);
		mMap.put(NodeType.Default, Node.class);
	}
	
	public Node getNode(NodeType type, long id, long pId, String label){
		Class<? extends Node> classDef = mMap.get(type);
		if(classDef != null){
			Node node;
			try {
				// Needs an accessible no-argument constructor. If that fails, or the type is
				// unmapped, a plain Node is returned.
				node = classDef.newInstance();
				node.initNode(id, pId, label);
				return node;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Node node = new Node();
		node.initNode(id, pId, label);
		return node;
	}
}
