/*
 * Produces a fixed configuration table: createList returns a new ArrayList of 79 LinkedHashMap
 * entries, and it builds them again on every call because the class keeps no fields. Each entry
 * maps "component" to a small map of namespace and name strings. It maps "properties" to a map of
 * string keys and string values, mostly service base addresses plus a few plain settings.
 * createList appends each empty entry to the list first, then hands it to one private builder per
 * index, 0 to 78 in order, which fills it. Both levels track the map being filled with an explicit
 * Stack, so every push is popped before the next sibling is attached.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Only createList is public and reachable through IJsonListCreator; the 79 builders are private
 * and are called from nowhere but createList.
 */
public class G_app_service implements IJsonListCreator {
	public G_app_service() {
		// Boolean.FALSE is auto-unboxed to false, so the print never runs and constructing this
		// class has no visible effect; the Hack class literal still has to resolve when this file
		// is compiled.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// Builds one entry per component, each holding its "component" and "properties" maps.
	public ArrayList<Object> createList() {
		// The stack holds the result list at its bottom and at most one entry map above it, so its
		// depth alternates between 1 and 2 through the whole method.
		Stack<Object> stack = new Stack<Object>();
		// Capacity 79 equals the number of builder calls below, so the ArrayList's backing array
		// is sized once and never grows. Adding or removing a builder call without changing this
		// number only costs a resize or leaves unused slots.
		ArrayList<Object> list = new ArrayList<Object>(79);
		stack.push(list);

		// Re-reading the list from the stack works only because the previous block popped its map
		// and left the list on top. If a pop were dropped, this cast would receive a LinkedHashMap
		// and throw ClassCastException.
		list = (ArrayList<Object>) stack.peek();
		// Capacity 2 matches the two keys each builder adds to an entry, component and then
		// properties; it is a starting size, not a limit.
		stack.push(new LinkedHashMap<String, Object>(2));
		// The entry is appended before it is filled. This works because the list stores the
		// reference, so the keys the builder adds show up in this list element. It also fixes the
		// element's position to call order, here index 0.
		list.add(stack.peek());
		// The builder receives the map currently on top, and each builder here adds exactly
		// component and properties to it. It never touches this outer stack because it creates its
		// own.
		addComponent0((Map<String, Object>) stack.peek());
		// Popping puts the list back on top for the next block. Without it the next peek would
		// return this entry map.
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		// Second entry, at list index 1. Calls run in ascending order and each block adds exactly
		// one element, so every element's index equals the number in its builder's name.
		addComponent1((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent2((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent3((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent4((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent5((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent6((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent7((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent8((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent9((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent10((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent11((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent12((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent13((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent14((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent15((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent16((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		// Index 17 receives the entry with by far the largest properties map; its size makes no
		// difference to how it is attached here.
		addComponent17((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent18((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent19((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent20((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent21((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent22((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent23((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent24((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent25((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent26((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent27((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent28((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent29((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent30((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent31((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent32((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent33((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent34((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent35((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent36((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent37((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent38((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent39((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent40((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent41((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent42((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent43((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent44((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent45((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent46((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent47((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent48((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent49((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent50((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent51((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent52((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent53((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent54((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent55((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent56((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent57((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent58((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent59((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent60((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent61((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		// Index 62 receives an entry whose properties map is empty but present, so readers see the
		// key with zero pairs rather than a missing key.
		addComponent62((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent63((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent64((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent65((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent66((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent67((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent68((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent69((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent70((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent71((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent72((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent73((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent74((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent75((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent76((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		addComponent77((Map<String, Object>) stack.peek());
		stack.pop();

		list = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list.add(stack.peek());
		// Last of the 79 calls; after its pop the stack again holds only the list.
		addComponent78((Map<String, Object>) stack.peek());
		stack.pop();

		// The peek, rather than a pop, leaves the list on the local stack, which is discarded on
		// return. The caller gets the same list object pushed at the start, now holding 79
		// entries.
		list = (ArrayList<Object>) stack.peek();
		return list;
	}

	/**
	 * Fills entry 0 with its component identity and two train-related addresses. The caller has
	 * already put this empty map into the list, so every key written here becomes visible through
	 * that list element.
	 */
	private void addComponent0(Map<String, Object> stack_peek) {

		// This local stack is separate from createList's. It tracks which map is currently being
		// filled, starts with just the entry map, and never holds more than two maps.
		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		// Capacity 2 matches the namespace and name keys, the only two that any builder writes
		// into its component map.
		stack.push(new LinkedHashMap<String, Object>(2));
		// Attaching the child map before filling it works because the entry stores the reference;
		// the puts that follow through the map variable land in that same object.
		map.put("component", stack.peek());

		// From here map points at the component map, not the entry, so the next two puts form the
		// component identity.
		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.elearning");
		map.put("name", "train");
		// This pop sends the properties key to the entry. Without it the next peek would return
		// the component map, and properties would end up nested inside component.
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		// Each builder sizes its properties map to the number of keys it writes next, here 2; the
		// size is only a starting point, and any extra keys would make the map grow.
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// Values are stored as plain strings, scheme included, and are neither checked nor parsed
		// here. Both keys and both values are the same as those in component 17.
		map.put("train2_api_host", "http://elearning-train-api.edu.web.apps.example");
		map.put("train2_host", "http://elearning-train-gateway.edu.web.apps.example");
		// After this pop only the entry map remains on the local stack, which is dropped on
		// return. The entry now holds component and then properties, in that insertion order.
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 1 has a single property, so its properties map is created with capacity 1.
	 * ele_share_host holds the same address that component 26 stores under einteract_host, but the
	 * two are separate entries, and changing one leaves the other as it is.
	 */
	private void addComponent1(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearning-share");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ele_share_host", "http://auxo-share-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 2 also has one property. Its key mixes a hyphen and an underscore, so a lookup must
	 * use exactly ele-certificate_host; Map.get with an all-underscore spelling returns null.
	 */
	private void addComponent2(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-certificate");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ele-certificate_host", "http://auxo-certificate-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 3 writes four exam-related properties into a map presized to 4. eexam_host and
	 * eexam_host_resource equal the same-named keys in component 17, and eexam_host_video equals
	 * 17's elearning2_base. Component 26 gives eexam_host_resource a different address, so the
	 * value depends on which entry is read.
	 */
	private void addComponent3(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.hy");
		map.put("name", "e-exam");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// eexam_WrongBookApiHost comes before eexam_host because uppercase W sorts before
		// lowercase h in character order; the LinkedHashMap returns keys in exactly this insertion
		// order when iterated.
		map.put("eexam_WrongBookApiHost", "http://wrong-question-api.apps.example");
		map.put("eexam_host", "http://auxo-exam-service.edu.web.apps.example");
		map.put("eexam_host_resource", "http://resource-gateway.edu.web.apps.example");
		map.put("eexam_host_video", "http://cloud.e.portal.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 4 has four properties. task_host ends with a slash, while component 34 stores the same
	 * address under elemytask_host without one, so anything that appends a path to these values
	 * sees two different forms.
	 */
	private void addComponent4(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-my-study");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// emylearn_host repeats the value of the same key in components 17 and 26, and
		// emylearn_live_gateway_host repeats 17's elearning2_gateway.
		map.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("emylearn_live_gateway_host", "http://elearning-gateway.edu.web.apps.example");
		map.put("emylearnservice_host", "http://auxo-my-study-service.edu.web.apps.example");
		map.put("task_host", "http://elearning-task-api.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 5 has three properties, each an address with a version segment in its path.
	 * backpack_url and trade_url reappear with identical values in component 18, and backpack_url
	 * also appears in 23, 24 and 25, each time in its own properties map.
	 */
	private void addComponent5(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "lottery");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("backpack_url", "https://pack2.apps.example/v0.3");
		map.put("lottery_url", "https://lottery.apps.example/v0.2");
		map.put("trade_url", "https://trading.portal.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 6 has six properties in a map presized to 6. cs_service_name holds a plain service
	 * name rather than an address. The same key appears in components 7, 47 and 57 with other
	 * values, so it means something only together with the entry's component map.
	 */
	private void addComponent6(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "activity");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(6));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// share_url has the same host as activity_url but stops at a trailing slash, without the
		// version segment. interaction_url and mypage_url hold the values that entries 28 and 49
		// also use for those keys.
		map.put("activity_url", "https://activity01.apps.example/v0.3");
		map.put("cs_service_name", "activity01");
		map.put("interaction_url", "https://interaction.apps.example/v0.1/");
		map.put("mypage_url", "https://mypage.apps.example/v0.1/");
		map.put("page_url", "http://page.social.web.apps.example/");
		map.put("share_url", "https://activity01.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 7 holds two properties: its own cs_service_name value, and ndvote_service_host, an
	 * address with a version segment and no trailing slash.
	 */
	private void addComponent7(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social.component");
		map.put("name", "ndvote");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_service_name", "vote");
		map.put("ndvote_service_host", "https://new-vote.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 8 has one property whose value is the one-character string "4". Like every value here
	 * it is stored as a String, so a reader wanting a number has to parse it. Component 20 stores
	 * the same literal under MD_ENV.
	 */
	private void addComponent8(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "voting");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("VOTING_ENV", "4");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 9 has two properties: a service name under cs_download_service_name, and shorturl_url,
	 * an address that ends in a slash and has no version segment.
	 */
	private void addComponent9(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "socialShare");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_download_service_name", "fake_share");
		map.put("shorturl_url", "https://shorturl.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 10 has 11 properties with capacity 11, the largest map among entries 0 to 16. The keys
	 * are written in ascending character order, from dailyHost to userHost, which is also the
	 * order the LinkedHashMap returns them in.
	 */
	private void addComponent10(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.pbl");
		map.put("name", "pblcomponent");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(11));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("dailyHost", "https://sign-daily-completion.apps.example");
		// dailyPage keeps dailyHost's host but adds a query string and a fragment, all in one
		// value; nothing here splits or encodes it.
		map.put("dailyPage", "https://sign-daily-completion.apps.example/?_maf_menu_ids=none#/daily");
		// envInt is the string "8", not an int, despite its name; components 14 and 15 use the
		// same literal for wallet_env and payment_env.
		map.put("envInt", "8");
		map.put("guardHost", "https://pbl4guard.apps.example");
		map.put("h5Host", "https://pbl-h5-page.apps.example");
		map.put("levelHost", "https://level4culture.apps.example");
		map.put("pblHost", "https://pbl4personal.apps.example");
		map.put("signHost", "https://im-sign.apps.example");
		map.put("signOutHost", "https://sign-out.apps.example");
		map.put("taskHost", "https://pbl4task.apps.example");
		map.put("userHost", "https://pbl4user.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 11 has two properties. KEY_CS_SERVER_NAME here differs from the values stored under
	 * the same key in components 12 and 65. That works because each value lives in a separate
	 * properties map.
	 */
	private void addComponent11(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "collection");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("COLLECTIONS_ENVKEY", "https://im-favorite.apps.example/v0.1");
		map.put("KEY_CS_SERVER_NAME", "im_favorite");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 12 has four properties in a map presized to 4. KEY_CS_SERVER_NAME and
	 * KEY_SENSITIVE_SCOPE_CODE hold the same value here. KEY_SENSITIVE_SCOPE_CODE also appears in
	 * components 46 and 78 with different values.
	 */
	private void addComponent12(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "cloudalbum");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// The two ENVKEY values are addresses with version segments, and the two KEY_ values are
		// bare names. All four are Strings, so only the key tells which kind a value is.
		map.put("CLOUDALBUM_ENVKEY", "https://im-album.apps.example/v0.1");
		map.put("KEY_CS_SERVER_NAME", "im_album");
		map.put("KEY_SENSITIVE_SCOPE_CODE", "im_album");
		map.put("RENRENTONG_ENVKEY", "https://fjedu.apps.example/v0.2/api");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 13 has three properties. reward_host equals component 10's taskHost plus a trailing
	 * slash. rank_service_host has no trailing slash, while rank_service_host_v2 has one.
	 */
	private void addComponent13(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.pbl");
		map.put("name", "pblrankinglist");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("rank_service_host", "https://pbl4rank.apps.example");
		map.put("rank_service_host_v2", "https://rank-general.apps.example/");
		map.put("reward_host", "https://pbl4task.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 14 has six properties. wallet_cert, wallet_host and wallet_protocol_host are repeated
	 * with identical values in component 15, so changing an address in one builder leaves the
	 * other entry with the old value.
	 */
	private void addComponent14(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "wallet");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(6));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("loveFund_host", "https://accountancy.portal.example");
		map.put("uc_host", "https://aqapi.portal.example");
		map.put("wallet_cert", "https://zhifu-res.portal.example");
		// wallet_env is the string "8". wallet_protocol_host, two lines below, equals component
		// 10's h5Host plus a trailing slash.
		map.put("wallet_env", "8");
		map.put("wallet_host", "https://zhifu.portal.example");
		map.put("wallet_protocol_host", "https://pbl-h5-page.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 15 has four properties. It differs from entry 14 by naming its setting payment_env and
	 * by lacking loveFund_host and uc_host; its three wallet_ keys repeat 14's values.
	 */
	private void addComponent15(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "payment");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("payment_env", "8");
		map.put("wallet_cert", "https://zhifu-res.portal.example");
		map.put("wallet_host", "https://zhifu.portal.example");
		map.put("wallet_protocol_host", "https://pbl-h5-page.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 16 has three course-related properties. ecourse_host and ecourse_note_host match
	 * component 17's values, and ecourse_note_host also equals component 46's ele_note_api_host.
	 * ecourse_biz_data_host appears in no other entry.
	 */
	private void addComponent16(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearning-course");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ecourse_biz_data_host", "http://auxo-course.edu.web.apps.example");
		map.put("ecourse_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("ecourse_note_host", "http://elearning-note-api.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 17 has by far the largest properties map. Many of its 68 values repeat addresses
	 * stored by smaller entries such as 0, 3, 16, 19 and 30.
	 */
	private void addComponent17(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearning-configs");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		// This is the largest properties map, with 68 keys. Every key below is distinct, so no put
		// overwrites an earlier one in this map.
		stack.push(new LinkedHashMap<String, Object>(67));
		map.put("properties", stack.peek());

		// HashMap rounds the requested capacity of 67 up to a 128-slot table with a resize
		// threshold of 128 × 0.75 = 96. All 68 puts therefore fit without rehashing, even though
		// the requested capacity is one short.
		map = (Map<String, Object>) stack.peek();
		// WrongBookApiHost is written first because uppercase letters sort before lowercase in
		// character order. The rest follow that order down to userdata_host, and iteration returns
		// them exactly as written.
		map.put("WrongBookApiHost", "https://wrong-question-gateway.apps.example");
		map.put("admin_host", "http://admin-new.edu.web.apps.example");
		// app_key is the only value in this map that is a short code rather than an address; like
		// all the others it is a plain String.
		map.put("app_key", "zjyx");
		map.put("assist_host", "http://assist-gw.apps.example");
		map.put("business_course_attendence_gateway_host", "http://e-attendence-gateway.apps.example");
		map.put("business_course_exam_host", "https://auxo-exam-service.apps.example");
		map.put("business_course_exam_new_host", "https://elearning-exam-api.apps.example/");
		map.put("business_course_gateway_host", "https://business-course-gateway.apps.example");
		map.put("business_course_progress_host", "https://elearning-learning-progress-api.apps.example");
		map.put("business_course_service_host", "https://business-course-service.apps.example");
		map.put("e_rn_tag_host", "https://auxo-tag.apps.example");
		map.put("eappkey_host", "http://elearning-gateway.edu.web.apps.example");
		map.put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.apps.example");
		map.put("ecoupon_host", "http://coin-certificate-gateway.edu.web.apps.example");
		map.put("ecourse_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("ecourse_ndvideo-key", "https://ndvideo-key.apps.example");
		map.put("ecourse_note_host", "http://elearning-note-api.edu.web.apps.example");
		// ecourse_play_error is the only value in this map with path segments after the host, so
		// it names a complete endpoint rather than a base address.
		map.put("ecourse_play_error", "http://elearning-log.edu.web.apps.example/v1/log/play/error");
		map.put("edocument_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("eenroll_voucher_h5_host", "http://elearning-enroll-gateway.edu.web.apps.example");
		// eevaluation_host, einteract_host, eqa_gateway_host and eqa_host all repeat assist_host's
		// value here. Component 26 gives eevaluation_host, einteract_host and eqa_host three other
		// addresses, so the value a reader gets depends on which entry it reads.
		map.put("eevaluation_host", "http://assist-gw.apps.example");
		map.put("eexam_host", "http://auxo-exam-service.edu.web.apps.example");
		map.put("eexam_host_log", "http://elearning-gateway.edu.web.apps.example");
		map.put("eexam_host_resource", "http://resource-gateway.edu.web.apps.example");
		map.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.apps.example");
		map.put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.apps.example");
		map.put("einteract_host", "http://assist-gw.apps.example");
		map.put("elearning2_base", "http://cloud.e.portal.example");
		map.put("elearning2_gateway", "http://elearning-gateway.edu.web.apps.example");
		map.put("elearning2_log", "http://elearning-log.edu.web.apps.example");
		map.put("elearning2_net", "http://api.e.portal.example");
		map.put("elearning_tenant_api", "https://elearning-tenant-api.apps.example");
		map.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("eopencourses_2gateway_host", "http://opencourse2-gateway.apps.example");
		map.put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.apps.example");
		map.put("eqa_gateway_host", "http://assist-gw.apps.example");
		map.put("eqa_host", "http://assist-gw.apps.example");
		map.put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("eqa_mystudy_host", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("eqa_web_host", "http://assist.apps.example");
		map.put("erec_course_host", "http://auxo-recommend.apps.example");
		map.put("erecommend_gateway_host", "http://auxo-recommend-gateway.apps.example");
		map.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.apps.example");
		map.put("etag_host", "http://elearning-tag-gateway.edu.web.apps.example");
		map.put("evideo_91open", "http://cloud.e.portal.example");
		map.put("evideo_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("examplayer_abilityApiHost", "https://ability-exam-api.apps.example/");
		map.put("examplayer_abilityGatewayHost", "https://ability-exam-gateway.apps.example/");
		map.put("examplayer_answerApiHost", "https://elearning-answer-api.apps.example/");
		map.put("examplayer_answerGatewayHost", "https://elearning-answer-gateway.apps.example");
		map.put("examplayer_elearningGatewayHost", "https://elearning-gateway.apps.example");
		map.put("examplayer_examHost", "https://elearning-exam-api.apps.example/");
		map.put("examplayer_exerciseCourseApiHost", "https://elearning-course-exercise-api.apps.example");
		map.put("examplayer_markApiHost", "https://elearning-mark-api.apps.example/");
		map.put("examplayer_onlineExamGatewayHost", "https://elearning-onlineexam-gateway.apps.example");
		map.put("examplayer_onlineExamHost", "https://elearning-onlineexam-api.apps.example");
		map.put("examplayer_perodicExamApiHost", "https://elearning-periodicexam-api.apps.example/");
		map.put("examplayer_perodicExamGateawayHost", "https://elearning-periodicexam-gateway.apps.example");
		map.put("examplayer_pkApiHost", "https://elearning-pk-api.apps.example/");
		map.put("examplayer_pkHost", "https://elearning-pk-gateway.apps.example/");
		map.put("examplayer_resourceGatewayHost", "https://resource-gateway.apps.example");
		map.put("examplayer_wqApiHost", "https://wrong-question-api.apps.example");
		map.put("examplayer_wqGatewayHost", "https://wrong-question-gateway.apps.example");
		// exercise_api_host and exercise_gateway_host use https and no trailing slash here, while
		// component 50 stores the same keys with http and a trailing slash.
		map.put("exercise_api_host", "https://elearning-course-exercise-api.apps.example");
		map.put("exercise_gateway_host", "https://elearning-course-exercise-gateway.apps.example");
		map.put("train2_api_host", "http://elearning-train-api.edu.web.apps.example");
		map.put("train2_host", "http://elearning-train-gateway.edu.web.apps.example");
		map.put("userdata_host", "https://auxo-userdata-service.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 18 has three properties. backpack_url and trade_url repeat component 5's values, and
	 * award_url is the one address that appears in no other entry.
	 */
	private void addComponent18(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "playingreward");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("award_url", "https://award.apps.example/v0.1");
		map.put("backpack_url", "https://pack2.apps.example/v0.3");
		map.put("trade_url", "https://trading.portal.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 19 has four properties. The two evideo-prefixed keys it shares with component 17 carry
	 * the same values, and evideo_log equals 17's elearning2_log. resouceKey equals 17's
	 * ecourse_ndvideo-key and 67's videokey_host.
	 */
	private void addComponent19(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.hy.android.video");
		map.put("name", "video");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("evideo_91open", "http://cloud.e.portal.example");
		map.put("evideo_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("evideo_log", "http://elearning-log.edu.web.apps.example");
		map.put("resouceKey", "https://ndvideo-key.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 20 has one property, MD_ENV, whose value is the same one-character string as component
	 * 8's VOTING_ENV. Both are Strings, and nothing here links the two.
	 */
	private void addComponent20(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "model-app");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("MD_ENV", "4");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 21 has four properties. The two cs_ keys hold bare service names. host_url holds the
	 * same address that components 6, 28, 49, 69 and 72 store under mypage_url.
	 */
	private void addComponent21(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "appsetting");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_mypage_service_name", "mypage");
		map.put("cs_uploadlog_service_name", "maflogcollection");
		map.put("host_url", "https://mypage.apps.example/v0.1/");
		map.put("maflogcollection_url", "https://log-collector.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 22 has 17 properties in a map presized to 17. That capacity becomes a 32-slot table
	 * with a resize threshold of 24, so the 17 puts need no rehash.
	 */
	private void addComponent22(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp");
		map.put("name", "uc_component");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(17));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// CSAvatarInstance precedes CaptchaBaseUrl because uppercase S sorts before lowercase a.
		// The keys keep that character order throughout, and iteration returns them as written.
		map.put("CSAvatarInstance", "cscommon");
		map.put("CSFileInstance", "prod_content_uc_gateway");
		map.put("CSSessionUrl", "https://cscommon.portal.example/v0.1/");
		map.put("CaptchaBaseUrl", "https://captcha.portal.example/v0.1/");
		// ContentBaseUrl and ContentDownBaseUrl use http here, but component 37 stores the same
		// two keys with https; each entry keeps its own pair.
		map.put("ContentBaseUrl", "http://cs.portal.example/v0.1/");
		map.put("ContentDownBaseUrl", "http://cdncs.portal.example/v0.1/");
		map.put("OXUCBaseUrl", "https://smuc.portal.example/v0.93/");
		map.put("ProtocolUpdateUrl", "https://uc.portal.example");
		map.put("UCBaseUrl", "https://aqapi.portal.example/v0.93/");
		map.put("UCConfigBaseUrl", "https://uc-config.portal.example/v1.0/");
		map.put("UCH5BaseUrl", "https://uc-h5.apps.example/");
		map.put("UCNewVersionBaseUrl", "https://uc-gateway.portal.example/v1.1/");
		// The two UCSecurity values share one host and differ only in the value of the type query
		// parameter.
		map.put("UCSecurityDeviceUrl", "https://uc-security-login-h5-web.apps.example/?type=dev&_maf_menu_ids=none");
		map.put("UCSecurityRecordUrl", "https://uc-security-login-h5-web.apps.example/?type=log&_maf_menu_ids=none");
		map.put("UCThirdAuth", "https://auth-third.portal.example/v0.93/");
		map.put("UCVORGBaseUrl", "https://ucvorg.portal.example/v0.1/");
		map.put("UCWechatTransfer", "https://auth-third.portal.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 23 has two properties. send_flower_im_agent is a 15-digit numeric string, larger than
	 * Integer.MAX_VALUE (2147483647), so converting it needs Long rather than Integer; here it
	 * stays a String.
	 */
	private void addComponent23(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "flower");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("backpack_url", "https://pack2.apps.example/v0.3");
		map.put("send_flower_im_agent", "281474976720166");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 24 has seven properties presized to 7. cmtIrt_host_url and me_host_url hold the
	 * addresses other entries store under interaction_url and mypage_url, and backpack_url matches
	 * component 5. The other four addresses appear only in this entry.
	 */
	private void addComponent24(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "socialshop");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(7));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("after_sale_host_url", "https://aftersale.apps.example/v0.1");
		map.put("backpack_url", "https://pack2.apps.example/v0.3");
		map.put("cmtIrt_host_url", "https://interaction.apps.example/v0.1/");
		map.put("logistics_url", "https://logistics.apps.example/v0.1");
		map.put("me_host_url", "https://mypage.apps.example/v0.1/");
		map.put("seckill_host_url", "https://seckill.apps.example/v0.1/");
		map.put("socialshop_host_url", "https://shop2.portal.example/v0.3");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 25 has a single property, backpack_url, with the same value as in components 5, 18, 23
	 * and 24; component 77 stores that value under pack_url instead.
	 */
	private void addComponent25(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "backpack");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("backpack_url", "https://pack2.apps.example/v0.3");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 26 has 28 properties in a map created with capacity 28. Most keys also exist in
	 * component 17, but eevaluation_host, einteract_host, eqa_host and eexam_host_resource hold
	 * different values here. community_gateway appears in no other entry.
	 */
	private void addComponent26(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.hy");
		map.put("name", "elearning");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(28));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("community_gateway", "http://learning-community-gateway.apps.example");
		map.put("eappkey_host", "http://elearning-gateway.edu.web.apps.example");
		map.put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.apps.example");
		map.put("echannel_host", "http://api.p.portal.example");
		map.put("ecoupon_host", "http://coin-certificate-gateway.edu.web.apps.example");
		map.put("ecourse_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("edocument_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("eevaluation_host", "http://auxo-appraise-gateway.edu.web.apps.example");
		map.put("eexam_host", "http://auxo-exam-service.edu.web.apps.example");
		map.put("eexam_host_log", "http://elearning-gateway.edu.web.apps.example");
		// eexam_host_resource points at a different host from the same key in components 3 and 17;
		// the builder stores it as written, with no check across entries.
		map.put("eexam_host_resource", "http://resource-gateway.dev.web.example");
		map.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.apps.example");
		map.put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.apps.example");
		map.put("einteract_host", "http://auxo-share-gateway.edu.web.apps.example");
		map.put("elearning2_base", "http://cloud.e.portal.example");
		map.put("elearning2_gateway", "http://elearning-gateway.edu.web.apps.example");
		map.put("elearning2_log", "http://elearning-log.edu.web.apps.example");
		map.put("elearning2_net", "http://api.e.portal.example");
		map.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.apps.example");
		map.put("eqa_host", "http://auxo-qa-gateway.edu.web.apps.example");
		map.put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.apps.example");
		map.put("erecommend_gateway_host", "http://auxo-recommend-gateway.apps.example");
		map.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.apps.example");
		map.put("etag_host", "http://elearning-tag-gateway.edu.web.apps.example");
		map.put("evideo_91open", "http://cloud.e.portal.example");
		map.put("evideo_host", "http://auxo-gateway.edu.web.apps.example");
		map.put("train2_host", "http://elearning-train-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 27 has 31 properties, the second-largest map after entry 17. Nine of them, including
	 * AGENT_URL, HISTORY_MSG_URL and IM_LBS_HOST_PORT, also appear with identical values in
	 * component 61, so the two entries match only as long as both builders hold the same values.
	 */
	private void addComponent27(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "im");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(31));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// Some values here are bare service names rather than addresses: CS_SERVER_NAME and
		// CHAT_ROOM_CS_SERVER_NAME share one, and GROUP_AVATAR_SERVICE and IM_GROUP_FILE_SERVICE
		// share another.
		map.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
		map.put("AGENT_URL", "https://im-agent.apps.example/v0.2/api");
		// ALARM_CONFIG_API_BASE_URL_API holds only a host here, while component 54 stores the same
		// key with a version and api path appended.
		map.put("ALARM_CONFIG_API_BASE_URL_API", "https://im-notify.apps.example");
		map.put("APP_MENU_URL", "https://im-tools.apps.example/v0.1");
		map.put("CHAT_BACKGROUND_SERVICE", "imconfig");
		map.put("CHAT_BACKGROUND_URL", "https://imconfig.apps.example/v1.0/api");
		map.put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
		map.put("CHAT_ROOM_URL", "https://im-chatroom.apps.example");
		map.put("CS_SERVER_NAME", "chatroom");
		map.put("DEPARTMENT_GROUP_SERVICE", "orgnode_disk");
		map.put("ENTITY_GROUP_URL", "https://imcore.apps.example/v0.2/api");
		map.put("FRIEND_URL", "https://im-friend.apps.example/v0.1");
		map.put("GROUP_AVATAR_SERVICE", "im_group_file");
		map.put("GROUP_URL", "https://im-group.apps.example/v0.2");
		map.put("HISTORY_MSG_URL", "https://im-message-search.apps.example/v2.0/");
		map.put("IM_CHAT_SERVICE", "im_conversation_file");
		map.put("IM_CONFIG_URL", "https://im-config.apps.example");
		map.put("IM_CONV_FILE_URL", "https://im-conv-file.apps.example/v0.2");
		map.put("IM_GROUP_CONFIG_URL", "https://im-group-ext.apps.example/v0.1");
		map.put("IM_GROUP_FILE_SERVICE", "im_group_file");
		map.put("IM_GROUP_FILE_URL", "https://im-group-file.apps.example/v0.3");
		map.put("IM_GROUP_LEVEL_H5_URL", "https://im-group-grade.apps.example");
		map.put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://im-h5-pages.apps.example");
		// The braces in this value are literal placeholders. Nothing in this builder substitutes
		// brand, type or version, so the stored string keeps them as they are.
		map.put("IM_KEEP_ALIVE_URL",
				"https://im-h5-pages.apps.example/phone/?brand={brand}&type={type}&version={version}");
		// IM_LBS_HOST is a bare host name with no scheme, and its port is kept as a String under a
		// separate key, so whoever reads them has to combine the two.
		map.put("IM_LBS_HOST", "lbsim.apps.example");
		map.put("IM_LBS_HOST_PORT", "22200");
		map.put("IM_OFFICIAL_SERVER_NAME", "psp");
		map.put("IM_RECOMMEND_GROUP_URL", "https://auto-group.apps.example/v0.1/api");
		map.put("MEETING_URL", "https://im-conference.apps.example");
		map.put("PSP_URL", "https://imoa.portal.example/v1.8");
		map.put("QRCODE_LOGIN_URL", "https://qrcode.portal.example/v2.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 28 has six properties. interaction_host and microblog_host hold the same value,
	 * microblog_url adds a version path to it, and the last key holds a bare service name rather
	 * than an address.
	 */
	private void addComponent28(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "weibo");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(6));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("interaction_host", "https://microblog.apps.example");
		map.put("interaction_url", "https://interaction.apps.example/v0.1/");
		map.put("microblog_host", "https://microblog.apps.example");
		map.put("microblog_url", "https://microblog.apps.example/v0.1/");
		map.put("mypage_url", "https://mypage.apps.example/v0.1/");
		map.put("weibo_cs_service_name", "microblog");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 29 has one property, groupSpaceHost, whose value equals component 33's
	 * GROUPSPACE_PREFIX.
	 */
	private void addComponent29(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "group-space-biz");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("groupSpaceHost", "https://group-space.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 30 has one property, eassessment_host, with the same value as that key in components
	 * 17 and 26.
	 */
	private void addComponent30(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.elearning");
		map.put("name", "exam-center");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 31 has three enrollment properties. eenroll_gateway equals component 17's
	 * eenroll_voucher_h5_host, and eenroll_statistic is the only https value of the three.
	 */
	private void addComponent31(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearn-enroll");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("eenroll_api", "http://elearning-enroll-api.edu.web.apps.example");
		map.put("eenroll_gateway", "http://elearning-enroll-gateway.edu.web.apps.example");
		map.put("eenroll_statistic", "https://data-statistics-new.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 32 has ten properties mixing http and https. interaction_url lacks the trailing slash
	 * it has in entries 6 and 28. uc_url and vorg_url match component 22's UCBaseUrl and
	 * UCVORGBaseUrl without their trailing slashes.
	 */
	private void addComponent32(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "h5-social-biz");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(10));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("activity_url", "http://activity01.web.apps.example");
		map.put("cs_url", "http://cs.portal.example/v0.1");
		map.put("emotion_url", "http://im-emotion.social.web.apps.example");
		map.put("forum_url", "http://forum.web.apps.example/v0.1");
		map.put("interaction_url", "https://interaction.apps.example/v0.1");
		map.put("microblog_url", "http://microblog.web.apps.example/v0.1");
		// news_url and pack_url here differ from the values components 49 and 77 store under the
		// same keys. cs_url also differs from entry 49's in scheme and trailing slash.
		map.put("news_url", "http://news.web.apps.example");
		map.put("pack_url", "http://pack.web.apps.example/v0.3");
		map.put("uc_url", "https://aqapi.portal.example/v0.93");
		map.put("vorg_url", "https://ucvorg.portal.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 33 has 17 properties, 12 of them ending in _PREFIX. ENV holds a plain label rather
	 * than an address, and API_UC_PREFIX and UC_PREFIX hold the same value.
	 */
	private void addComponent33(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "im-h5");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(17));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ACTIVITY_PREFIX", "https://activity01.apps.example/v0.3");
		map.put("AGENT_PREFIX", "http://im-agent.web.apps.example/v0.2");
		map.put("ALBUM_PREFIX", "http://im-album.social.web.apps.example/v0.1");
		map.put("API_UC_PREFIX", "https://aqapi.portal.example/v0.93");
		map.put("CDNCS_PREFIX", "http://cdncs.portal.example/v0.1");
		map.put("CS_PREFIX", "http://cs.portal.example/v0.1");
		map.put("ENV", "PREPRODUCTION");
		map.put("FRIEND_PREFIX", "http://im-friend.web.apps.example/v0.1");
		map.put("GROUPSPACE_PREFIX", "https://group-space.apps.example");
		// The three _FACE_PATH values are service names shared with other entries. GROUP_FACE_PATH
		// matches component 27's GROUP_AVATAR_SERVICE, OA_FACE_PATH matches 27's
		// AGENT_AVATAR_SERVICE, and USER_FACE_PATH matches component 22's CSAvatarInstance.
		map.put("GROUP_FACE_PATH", "im_group_file");
		map.put("GROUP_PREFIX", "https://imgroup.portal.example/v0.2");
		map.put("IM_H5_PAGES_PREFIX", "https://im-h5-pages.apps.example");
		// MUTUAL_FRIENDS embeds a literal {uid} placeholder and a full query string; the builder
		// stores it unchanged and fills in nothing.
		map.put("MUTUAL_FRIENDS",
				"http://im-h5-online.social.web.apps.example/mutualFreinds/?_maf_menu_ids=none&_maf_show_progress_bar=false&uid={uid}");
		map.put("OA_FACE_PATH", "product_content_im_agent_avata");
		map.put("PBL4OTHERS_PREFIX", "https://pbl4others.apps.example/v0.8");
		map.put("UC_PREFIX", "https://aqapi.portal.example/v0.93");
		map.put("USER_FACE_PATH", "cscommon");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 34 has three properties. eforcelearn2_host repeats the value in components 17 and 26,
	 * and elemytask_host is component 4's task_host without the trailing slash.
	 */
	private void addComponent34(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-compulsory-learning-business");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.apps.example");
		map.put("elemytask_host", "http://elearning-task-api.apps.example");
		map.put("eoms_host", "https://eoms-api.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 35 has nine payment-related properties. Eight keys share the elepaycomponent_ prefix
	 * and the ninth is epaycomponent_cs_host; because "ela" sorts before "epa", that key comes
	 * last in insertion order.
	 */
	private void addComponent35(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-pay-component");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(9));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("elepaycomponent_ecart_gateway_host", "http://e-cart-gateway.apps.example/");
		map.put("elepaycomponent_ecart_service_host", "http://e-cart-service.apps.example/");
		map.put("elepaycomponent_egoods_gateway_host", "http://e-goods-gateway.apps.example");
		// Scheme and trailing slash vary from key to key here, and esales_gateway_host is the only
		// https value. Each value is stored exactly as written.
		map.put("elepaycomponent_esales_gateway_host", "https://e-sales-gateway.apps.example/");
		map.put("elepaycomponent_esales_service_host", "http://e-sales-service.apps.example/");
		map.put("elepaycomponent_evip_gateway_host", "http://elearning-vip-gateway.apps.example/");
		map.put("elepaycomponent_gateway_host", "http://auxo-pay-gateway.edu.web.apps.example");
		map.put("elepaycomponent_service_host", "http://auxo-pay-service.edu.web.apps.example");
		map.put("epaycomponent_cs_host", "http://cdncs.portal.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 36 has two properties, address_api_host and trade_host_url, holding the same value.
	 * They are separate keys, so changing one does not change the other.
	 */
	private void addComponent36(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social.component");
		map.put("name", "address-manage");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("address_api_host", "https://trade.apps.example");
		map.put("trade_host_url", "https://trade.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 37 has four content-service properties. ContentBaseUrl and ContentGlobalUrl hold the
	 * same value, and this entry's https pair differs from the http values component 22 uses for
	 * the same key names.
	 */
	private void addComponent37(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.library");
		map.put("name", "cscom");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ContentBaseUrl", "https://cs.portal.example/v0.1/");
		map.put("ContentDownBaseUrl", "https://cdncs.portal.example/v0.1/");
		map.put("ContentGlobalUrl", "https://cs.portal.example/v0.1/");
		// ContentImageHost packs four host names into one comma-separated String with no scheme.
		// This map does not split it, so a reader gets the whole list as a single value.
		map.put("ContentImageHost", "cs.portal.example,cl-cs.portal.example,fz-cs.portal.example,cdncs.portal.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 38 has five properties. echannel_host and erecommend_host match the values in
	 * component 26, while component 42 stores different addresses under those same two keys.
	 */
	private void addComponent38(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component.elsearch");
		map.put("name", "ele-search");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("echannel_host", "http://api.p.portal.example");
		map.put("echannelgateway_host", "http://elearning-channel-gateway.apps.example");
		map.put("ecounter_host", "http://elearning-counter-api.apps.example");
		map.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.apps.example");
		map.put("erecommendkeyword_host", "http://auxo-recommend.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 39 has two properties. Its namespace string is a prefix of this class's own package
	 * name, and its two addresses appear in no other entry.
	 */
	private void addComponent39(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.smartcan.appfactory");
		map.put("name", "main_component");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("exception_collection_host", "http://rlogger.oth.web.apps.example");
		map.put("report_service_host", "https://qc-report.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 40 has eleven examplayer_ properties. Seven keys, such as examplayer_markApiHost and
	 * examplayer_pkHost, also appear in component 17 with identical values. examplayer_ExamApiHost
	 * holds the same address as 17's examplayer_examHost under a different, case-sensitive key.
	 */
	private void addComponent40(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearning-exam-player");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(11));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		// examplayer_ExamApiHost is inserted first because uppercase E sorts before the lowercase
		// letters that start the other suffixes.
		map.put("examplayer_ExamApiHost", "https://elearning-exam-api.apps.example/");
		map.put("examplayer_answerApiHost", "https://elearning-answer-api.apps.example/");
		map.put("examplayer_businesscourseGatewayHost", "http://business-course-gateway.apps.example");
		map.put("examplayer_certificateApiHost", "https://auxo-certificate-gateway.apps.example");
		map.put("examplayer_markApiHost", "https://elearning-mark-api.apps.example/");
		map.put("examplayer_perodicExamApiHost", "https://elearning-periodicexam-api.apps.example/");
		map.put("examplayer_perodicExamGateawayHost", "https://elearning-periodicexam-gateway.apps.example");
		map.put("examplayer_pkApiHost", "https://elearning-pk-api.apps.example/");
		map.put("examplayer_pkHost", "https://elearning-pk-gateway.apps.example/");
		map.put("examplayer_questionnaireGatewayHost", "https://questionnaire-gateway.apps.example/");
		map.put("examplayer_resourceGatewayHost", "https://resource-gateway.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 41 has one property, PORTAL_URL, an address with a version segment and no trailing
	 * slash.
	 */
	private void addComponent41(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "aggregationsearchcomponent");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("PORTAL_URL", "https://search-config.apps.example/v1.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 42 has five properties. echannel_host and erecommend_host carry different values from
	 * the same keys in components 26 and 38; here erecommend_host equals component 17's
	 * erecommend_gateway_host.
	 */
	private void addComponent42(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-channel");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("echannel_host", "https://eduapi.portal.example");
		map.put("echannel_new_host", "http://elearning-channel-gateway.apps.example");
		map.put("econtent_host", "http://elearning-library-gateway.apps.example");
		map.put("erecommend_host", "http://auxo-recommend-gateway.apps.example");
		map.put("preview_host", "https://preview-gateway.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 43 has one property, QRCODE_BASE_URL, whose address differs from component 27's
	 * QRCODE_LOGIN_URL.
	 */
	private void addComponent43(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "qr-code");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("QRCODE_BASE_URL", "https://im-qrcode-redirect.apps.example/v1.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 44 has one property, erank_host, holding the value that component 17 stores under
	 * assist_host and four other keys.
	 */
	private void addComponent44(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-rank");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("erank_host", "http://assist-gw.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 45 has one property, lbs_url. It is a full address with a version path, unlike
	 * component 27's IM_LBS_HOST, which is a bare host name.
	 */
	private void addComponent45(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "lbs");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("lbs_url", "https://slbs.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 46 has three properties. KEY_SENSITIVE_SCOPE_CODE holds an upper-case value different
	 * from the ones in components 12 and 78, and ele_note_api_host equals component 16's
	 * ecourse_note_host.
	 */
	private void addComponent46(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-note");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("KEY_SENSITIVE_SCOPE_CODE", "ELEARNING-NOTE");
		map.put("ele_note_api_host", "http://elearning-note-api.edu.web.apps.example");
		map.put("ele_note_gate_way_host", "http://elearning-note-gateway.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 47 has four properties. host is a generic key also used in components 55 and 64 with
	 * other values. my_page_url is a different key, holding a different address, from the
	 * mypage_url used elsewhere.
	 */
	private void addComponent47(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "userinfo-view-single-app");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_service_name", "userinfo");
		map.put("host", "https://userinfo.apps.example/v0.1");
		map.put("model_host", "https://model.apps.example/v0.1");
		map.put("my_page_url", "https://mypage.social.web.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 48 has five properties. cloud_atlas_config_host and cloud_atlas_v_track_host share one
	 * value, and cloud_atlas_upload_service_name is a service name rather than an address.
	 */
	private void addComponent48(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component.cloudatlas");
		map.put("name", "cloud-atlas-component-bussiness");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cloud_atlas_config_host", "https://cloud-atlas-server.apps.example/");
		map.put("cloud_atlas_cs_host", "http://cs.portal.example/");
		map.put("cloud_atlas_host", "http://cloud-atlas-collection.oth.web.apps.example/");
		map.put("cloud_atlas_upload_service_name", "pro_content_visual_tracking");
		map.put("cloud_atlas_v_track_host", "https://cloud-atlas-server.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 49 has four properties, all https with trailing slashes. cs_url and news_url differ
	 * from the same keys in component 32, so each entry has to be read on its own.
	 */
	private void addComponent49(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "rnnews");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_url", "https://cs.portal.example/v0.1/");
		map.put("interaction_url", "https://interaction.apps.example/v0.1/");
		map.put("mypage_url", "https://mypage.apps.example/v0.1/");
		map.put("news_url", "https://news.apps.example/v0.2/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 50 has two properties whose keys also appear in component 17, but here both values use
	 * http and end with a slash.
	 */
	private void addComponent50(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "e-exercise-course");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("exercise_api_host", "http://elearning-course-exercise-api.apps.example/");
		map.put("exercise_gateway_host", "http://elearning-course-exercise-gateway.apps.example/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 51 has two properties, both addresses with a /v2/ path ending in a slash.
	 */
	private void addComponent51(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "lecture-management2");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("lectureV2_url", "https://lecturer2-api.apps.example/v2/");
		map.put("sonarV2_url", "https://lecturer2-gateway.apps.example/v2/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 52 has one property, floatingbutton_service_host, an address with no path or trailing
	 * slash.
	 */
	private void addComponent52(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "floating-button");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("floatingbutton_service_host", "https://pbl4remind.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 53 has one property, custom_form_host, whose address includes a version segment.
	 */
	private void addComponent53(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "custom-form");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("custom_form_host", "https://diyform-api.apps.example/v1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 54 has three properties. ALARM_CONFIG_API_BASE_URL_API and
	 * REMIND_CONFIG_API_BASE_URL_API hold the same value, which extends component 27's value for
	 * the ALARM key with a version and api path. REMIND_SERVICE_NAME is a bare name.
	 */
	private void addComponent54(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "remindcomponent");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ALARM_CONFIG_API_BASE_URL_API", "https://im-notify.apps.example/v1.0/api");
		map.put("REMIND_CONFIG_API_BASE_URL_API", "https://im-notify.apps.example/v1.0/api");
		map.put("REMIND_SERVICE_NAME", "im_reminder");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 55 has two properties. MIX_GATEWAY_SDK_URL is the host value plus a version and agent
	 * path, so editing one without the other would leave them pointing at different hosts.
	 */
	private void addComponent55(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "mix-gateway-biz");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("MIX_GATEWAY_SDK_URL", "https://combine-agent-api.apps.example/v1/agent");
		map.put("host", "https://combine-agent-api.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 56 has three properties whose values all repeat component 27. PROPERTY_BASE_URL equals
	 * IM_GROUP_FILE_URL, and the two service-name keys equal DEPARTMENT_GROUP_SERVICE and
	 * IM_GROUP_FILE_SERVICE.
	 */
	private void addComponent56(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "groupshareplug-in");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("PROPERTY_BASE_URL", "https://im-group-file.apps.example/v0.3");
		map.put("PROPERTY_SERVICE_NAME_DEPT_GROUP", "orgnode_disk");
		map.put("PROPERTY_SERVICE_NAME_NORMAL_GROUP", "im_group_file");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 57 has two properties. org_host equals component 22's UCNewVersionBaseUrl without the
	 * trailing slash. cs_service_name holds yet another value for a key shared with components 6,
	 * 7 and 47.
	 */
	private void addComponent57(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social3");
		map.put("name", "orgs");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("cs_service_name", "uc_gateway");
		map.put("org_host", "https://uc-gateway.portal.example/v1.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 58 has one property, edocument_host, matching the same key in components 17 and 26.
	 */
	private void addComponent58(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.hy.android");
		map.put("name", "reader");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("edocument_host", "http://auxo-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 59 has one property, RBAC_URL, an address with a version segment.
	 */
	private void addComponent59(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "rbaccmp");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("RBAC_URL", "https://rbac.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 60 has two properties. QUALITY_REPORT_SERVICE_URL is a full endpoint path, while
	 * qc_maf_server stops at its version segment. Component 39's report_service_host is a third,
	 * separate value.
	 */
	private void addComponent60(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "reportsdk");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("QUALITY_REPORT_SERVICE_URL", "https://qc-report-api.apps.example/v1/api/collect");
		map.put("qc_maf_server", "https://qc-report-collection.apps.example/v1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 61 has nine properties. Every one appears in component 27 with the same value,
	 * including the bare IM_LBS_HOST and its port string.
	 */
	private void addComponent61(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component.im");
		map.put("name", "im-coresdk");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(9));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
		map.put("AGENT_URL", "https://im-agent.apps.example/v0.2/api");
		map.put("APP_MENU_URL", "https://im-tools.apps.example/v0.1");
		map.put("ENTITY_GROUP_URL", "https://imcore.apps.example/v0.2/api");
		map.put("HISTORY_MSG_URL", "https://im-message-search.apps.example/v2.0/");
		map.put("IM_CHAT_SERVICE", "im_conversation_file");
		map.put("IM_CONV_FILE_URL", "https://im-conv-file.apps.example/v0.2");
		map.put("IM_LBS_HOST", "lbsim.apps.example");
		map.put("IM_LBS_HOST_PORT", "22200");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 62 still gets a component map and a properties key, but the properties map receives no
	 * puts, so readers find an empty map rather than a missing key.
	 */
	private void addComponent62(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "networkmonitorservercomponent");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		// LinkedHashMap accepts capacity 0; the map starts empty and would still grow if keys were
		// added.
		stack.push(new LinkedHashMap<String, Object>(0));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();

		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 63 has one property, interaction_url, with the same value as component 71 and the
	 * other entries that use that key with a trailing slash.
	 */
	private void addComponent63(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "commentsocialcomponent");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("interaction_url", "https://interaction.apps.example/v0.1/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 64 has six properties. Several keys are generic words such as host, collection and
	 * recommend, so their meaning comes from this entry's component map; host here differs from
	 * host in components 47 and 55.
	 */
	private void addComponent64(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "app-market-biz");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(6));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("app_market_host", "http://elearning-market-gateway.apps.example");
		map.put("appraise_gateway_host", "https://elearning-assessment-gateway.apps.example");
		map.put("collection", "http://assist.apps.example");
		map.put("host", "http://esp-resource-service.apps.example");
		map.put("pic_ref_path", "http://cs.portal.example/v0.1/static");
		map.put("recommend", "http://auxo-recommand-service.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 65 has two properties. KEY_CS_SERVER_NAME here is the third distinct value for that
	 * key, after those in components 11 and 12.
	 */
	private void addComponent65(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ui-emotion-panel");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("EMOTIONMALL_ENVKEY", "https://imemotion.portal.example/v0.3");
		map.put("KEY_CS_SERVER_NAME", "im_emotion");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 66 has two properties: a bare service name, and censor_url, an http address with a
	 * version segment.
	 */
	private void addComponent66(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.sensitivewordfilter");
		map.put("name", "sensitivewordfilter");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("censor_cs_server_name", "censor");
		map.put("censor_url", "http://censor.social.web.apps.example/v0.1");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 67 has five properties. progress_host is component 17's business_course_progress_host
	 * plus a trailing slash, gateway_host equals 17's eexam_host_resource, and videokey_host
	 * equals component 19's resouceKey.
	 */
	private void addComponent67(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-resources-activity");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("activity_host", "https://learning-activity-service.apps.example");
		map.put("gateway_host", "http://resource-gateway.edu.web.apps.example");
		map.put("progress_host", "https://elearning-learning-progress-api.apps.example/");
		map.put("resplay_host", "http://elearning-resplay-api.apps.example/");
		map.put("videokey_host", "https://ndvideo-key.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 68 has three properties. ele_barrier_train_gateway equals component 0's train2_host.
	 * ele_barrier_business_course_gateway matches component 40's http value, not the https value
	 * component 17 uses for business_course_gateway_host.
	 */
	private void addComponent68(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "elearning-barrier");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("ele_barrier_business_course_gateway", "http://business-course-gateway.apps.example");
		map.put("ele_barrier_level_game_gateway", "https://levelgame-gateway.apps.example");
		map.put("ele_barrier_train_gateway", "http://elearning-train-gateway.edu.web.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 69 has one property, mypage_url, with the same value as in component 72.
	 */
	private void addComponent69(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.android.org.server.adapter");
		map.put("name", "orgserveradapter");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("mypage_url", "https://mypage.apps.example/v0.1/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 70 has two properties holding the same https value, while components 17 and 44 store
	 * that host with http. The key ele-collection_host mixes a hyphen and underscores and must be
	 * spelled exactly.
	 */
	private void addComponent70(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "e101-collection");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("assist_host", "https://assist-gw.apps.example");
		map.put("ele-collection_host", "https://assist-gw.apps.example");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 71 has one property, interaction_url, the same as component 63's.
	 */
	private void addComponent71(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "cmtirt-sdk");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("interaction_url", "https://interaction.apps.example/v0.1/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Like entry 69, this entry has only mypage_url; the two properties maps are separate objects
	 * even though their contents are equal.
	 */
	private void addComponent72(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "mypagesdk");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("mypage_url", "https://mypage.apps.example/v0.1/");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 73 has one property whose address ends in a version segment and has no trailing slash.
	 */
	private void addComponent73(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "imcustomservice");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("im_customer_service_server_host", "https://im-custom-service.apps.example/v1.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 74 has one property, rewardcenter_url, an address with a version segment.
	 */
	private void addComponent74(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "rewardcenter");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("rewardcenter_url", "https://social-reward-center.apps.example/v1.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 75 has seven properties. SCOPE, SESSION_VERSION and VERSION are short literal strings
	 * rather than addresses, and SERVICE_NAME matches the last path segment of HOST. HOST and
	 * VERSION appear in component 76 with the same values.
	 */
	private void addComponent75(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.courseware");
		map.put("name", "courseware-exercise-master");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(7));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("HOST", "https://cdncs.portal.example/v0.1/static/esp_developer");
		map.put("REMOTE_PATH", "answer_attachments");
		map.put("SCOPE", "1");
		map.put("SERVICE_NAME", "esp_developer");
		// SESSION_HOST and SESSION_VERSION are stored separately; nothing here joins them into one
		// address.
		map.put("SESSION_HOST", "http://esp-developer-service.edu.web.apps.example");
		map.put("SESSION_VERSION", "v0.1");
		map.put("VERSION", "1.0.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 76 has two properties, HOST and VERSION, both equal to the same keys in component 75.
	 */
	private void addComponent76(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.courseware");
		map.put("name", "courseware-exercise-weaver");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("HOST", "https://cdncs.portal.example/v0.1/static/esp_developer");
		map.put("VERSION", "1.0.0");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 77 has one property, pack_url, whose value equals backpack_url in components 5, 18,
	 * 23, 24 and 25 but differs from component 32's pack_url.
	 */
	private void addComponent77(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.social");
		map.put("name", "backpack-sdk");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("pack_url", "https://pack2.apps.example/v0.3");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}

	/**
	 * Entry 78 is the last one createList appends, at index 78. Its only property is
	 * KEY_SENSITIVE_SCOPE_CODE, whose value differs from the same key in components 12 and 46.
	 */
	private void addComponent78(Map<String, Object> stack_peek) {

		Stack<Object> stack = new Stack<Object>();
		stack.push(stack_peek);

		Map<String, Object> map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map.put("component", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("namespace", "com.nd.sdp.component");
		map.put("name", "ele-qa");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map.put("properties", stack.peek());

		map = (Map<String, Object>) stack.peek();
		map.put("KEY_SENSITIVE_SCOPE_CODE", "ASSIST_QA");
		stack.pop();

		map = (Map<String, Object>) stack.peek();
	}
}
