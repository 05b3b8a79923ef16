/*
 * Builds a fixed two-level table of page attributes and returns it through
 * IJsonMapCreator.createMap. createMap creates the top-level map and adds one entry per component
 * identifier. Each entry's value is a fresh inner map, which createMap passes to a private
 * add...Pages helper that fills it with one entry per page name. Every page entry is itself a
 * one-entry map holding "_allow_guest" as the string "true" or "false". Nothing is kept in fields,
 * so each createMap call returns a new, independent structure whose keys follow the insertion
 * order of the code below.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so every map it returns is built from scratch inside createMap and its helpers.
 * Changing a returned map therefore does not affect later calls.
 */
public class G_app_page_attributes implements IJsonMapCreator {

	public G_app_page_attributes() {
		if (false) 
		     System.out.println(Hack.class);
	}

	/**
	 * Returns the component-to-pages map. For example, the key "com.nd.social.weibo" maps to a
	 * two-entry map whose keys "weiboDetailPage" and "weiboSquareList" each hold
	 * {_allow_guest=true}.
	 */
	public Map<String, Object> createMap() {
       // The stack tracks which map is being written, and the map on top is the current parent.
       // Each block below peeks the parent, pushes a child, links it, fills it and pops it again.
       Stack<Object> stack = new Stack<Object>();
       
       // LinkedHashMap keeps keys in insertion order, so iterating the result follows the order of
       // the blocks below. The capacity 17 equals the number of components added and is only a
       // sizing hint; exceeding it would just grow the map.
       Map<String,Object> map =new LinkedHashMap<String,Object>(17);

       // The root must sit at the bottom of the stack so that every peek between blocks yields it
       // as the parent.
       stack.push(map);
// This peek returns the root because the initial push, or the pop at the end of the previous
// block, left it on top.
Map<String,Object> $com_nd_social_socialshop=(Map<String,Object>)stack.peek();

// The capacity 8 matches the eight pages that addSocialShopPages adds. The other blocks follow the
// same rule with their own counts.
stack.push(new LinkedHashMap<String,Object>(8));
// The child is put into the parent before it is filled. Because the parent holds the same
// reference, pages added afterwards still appear under this key.
$com_nd_social_socialshop.put("com.nd.social.socialshop", stack.peek());
// The helper receives the child map itself and works with its own local stack, so it never touches
// this method's stack.
addSocialShopPages((Map<String,Object>)stack.peek());
// Popping restores the root to the top. Without this pop, the next peek would return this child
// and the following component would be nested inside it.
stack.pop();
Map<String,Object> $com_nd_sdp_component_elearning_course=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_sdp_component_elearning_course.put("com.nd.sdp.component.elearning-course", stack.peek());
addElearningCoursePages((Map<String,Object>)stack.peek());
stack.pop();
// Every block repeats the same peek, push, put, fill, pop sequence. Adding a component means
// copying one block, setting the capacity to its page count and writing a matching helper.
Map<String,Object> $com_nd_hy_elearning=(Map<String,Object>)stack.peek();

// Four pages go under hy.elearning. "forcestudy?type=community" and "forcestudy" are separate
// literal keys; the query text is part of the key and is not parsed.
stack.push(new LinkedHashMap<String,Object>(4));
$com_nd_hy_elearning.put("com.nd.hy.elearning", stack.peek());
addHyElearningPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_social_weibo=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_social_weibo.put("com.nd.social.weibo", stack.peek());
addWeiboPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_smartcan_appfactory_main_component=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(5));
$com_nd_smartcan_appfactory_main_component.put("com.nd.smartcan.appfactory.main_component", stack.peek());
addMainComponentPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_ele_resources_activity=(Map<String,Object>)stack.peek();

// A component with a single page still gets its own one-entry inner map, so every component value
// keeps the same two-level shape.
stack.push(new LinkedHashMap<String,Object>(1));
$com_nd_sdp_component_ele_resources_activity.put("com.nd.sdp.component.ele-resources-activity", stack.peek());
addEleResourcesPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_userinfo_view_single_app=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$com_nd_sdp_component_userinfo_view_single_app.put("com.nd.sdp.component.userinfo-view-single-app", stack.peek());
addUserInfoPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_elearning_train=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_elearning_train.put("com.nd.elearning.train", stack.peek());
addTrainPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_ele_qa=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$com_nd_sdp_component_ele_qa.put("com.nd.sdp.component.ele-qa", stack.peek());
addQaPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_pbl_pblcomponent=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$com_nd_pbl_pblcomponent.put("com.nd.pbl.pblcomponent", stack.peek());
addPblPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_social_appsetting=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(4));
$com_nd_social_appsetting.put("com.nd.social.appsetting", stack.peek());
addAppSettingPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_elearning_businesscourse=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_sdp_component_elearning_businesscourse.put("com.nd.sdp.component.elearning-businesscourse", stack.peek());
addBusinessCoursePages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_social_activity=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_social_activity.put("com.nd.social.activity", stack.peek());
addActivityPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_ele_compulsory_learning_business=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(2));
$com_nd_sdp_component_ele_compulsory_learning_business.put("com.nd.sdp.component.ele-compulsory-learning-business", stack.peek());
addCompulsoryLearningPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_uc_component=(Map<String,Object>)stack.peek();

// Identifiers are stored as exact strings. Lookups against this map must use the same spelling,
// including the underscore in "uc_component".
stack.push(new LinkedHashMap<String,Object>(6));
$com_nd_sdp_uc_component.put("com.nd.sdp.uc_component", stack.peek());
addUcComponentPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_rnnews=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(3));
$com_nd_sdp_component_rnnews.put("com.nd.sdp.component.rnnews", stack.peek());
addRnNewsPages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $com_nd_sdp_component_ele_note=(Map<String,Object>)stack.peek();

// ele-note is added last, so it is the final key when the result is iterated.
stack.push(new LinkedHashMap<String,Object>(5));
$com_nd_sdp_component_ele_note.put("com.nd.sdp.component.ele-note", stack.peek());
addEleNotePages((Map<String,Object>)stack.peek());
stack.pop();
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

		// The returned root holds all 17 component entries. The stack is local and is discarded
		// when the method returns.
		return map;
	}
	/**
	 * Fills the socialshop map with eight pages, all marked "true". Each block pushes a one-entry
	 * page map, links it under the page name and pops it, so the map passed in stays on top for
	 * the next page.
	 */
	private void addSocialShopPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       // The map passed in becomes the parent that every following peek returns.
       stack.push(map);

       	    
	    /*写入本地的buddhaGoodsList*/
	    	
Map<String,Object> $buddhaGoodsList=(Map<String,Object>)stack.peek();

// Capacity 1 because each page map carries only the "_allow_guest" entry. Its value is the string
// "true" or "false", not a Boolean, so readers must compare text.
stack.push(new LinkedHashMap<String,Object>(1));
// The page name becomes the key in the component map. The flag is then written into the page map
// through the reference still on top of the stack.
$buddhaGoodsList.put("buddhaGoodsList", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
// Popping puts the component map back on top, so the next page is added beside this one rather
// than inside it.
stack.pop();

       	    
	    	
	    /*写入本地的goodsSearchResult*/
	    	
Map<String,Object> $goodsSearchResult=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$goodsSearchResult.put("goodsSearchResult", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的goodsList*/
	    	
Map<String,Object> $goodsList=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$goodsList.put("goodsList", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的categories*/
	    	
Map<String,Object> $categories=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$categories.put("categories", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的buddhaGoodsDetail*/
	    	
Map<String,Object> $buddhaGoodsDetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$buddhaGoodsDetail.put("buddhaGoodsDetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的goodsDetail*/
	    	
Map<String,Object> $goodsDetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$goodsDetail.put("goodsDetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的rnMain*/
	    	
Map<String,Object> $rnMain=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$rnMain.put("rnMain", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的tagDetail*/
	    	
Map<String,Object> $tagDetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$tagDetail.put("tagDetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Fills elearning-course with "alldownloadlist" and "ecourse", both marked "true".
	 */
	private void addElearningCoursePages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的alldownloadlist*/
	    	
Map<String,Object> $alldownloadlist=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$alldownloadlist.put("alldownloadlist", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的ecourse*/
	    	
Map<String,Object> $ecourse=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$ecourse.put("ecourse", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Fills hy.elearning with four pages. Only "forcestudy?type=community" is "false" while plain
	 * "forcestudy" is "true", so the same page name carries different guest flags with and without
	 * the query text.
	 */
	private void addHyElearningPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的forcestudy?type=community*/
	    	
Map<String,Object> $forcestudy_type_community=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$forcestudy_type_community.put("forcestudy?type=community", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       	    
	    	
	    /*写入本地的test*/
	    	
Map<String,Object> $test=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$test.put("test", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的mainFragment*/
	    	
Map<String,Object> $mainFragment=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$mainFragment.put("mainFragment", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的forcestudy*/
	    	
Map<String,Object> $forcestudy=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$forcestudy.put("forcestudy", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds the two weibo pages, both marked "true".
	 */
	private void addWeiboPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的weiboDetailPage*/
	    	
Map<String,Object> $weiboDetailPage=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$weiboDetailPage.put("weiboDetailPage", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的weiboSquareList*/
	    	
Map<String,Object> $weiboSquareList=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$weiboSquareList.put("weiboSquareList", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds five main_component pages, all marked "true". Their key order follows the blocks below,
	 * from "webview" to "main_virtual".
	 */
	private void addMainComponentPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的webview*/
	    	
Map<String,Object> $webview=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$webview.put("webview", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的main*/
	    	
Map<String,Object> $main=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$main.put("main", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的develop*/
	    	
Map<String,Object> $develop=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$develop.put("develop", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的benchmark*/
	    	
Map<String,Object> $benchmark=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$benchmark.put("benchmark", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的main_virtual*/
	    	
Map<String,Object> $main_virtual=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$main_virtual.put("main_virtual", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds a single "test" page marked "false". "test" also appears under other components, but
	 * each sits in its own inner map, so the entries do not collide or overwrite each other.
	 */
	private void addEleResourcesPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的test*/
	    	
Map<String,Object> $test=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$test.put("test", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds "userview" as the only page, marked "true".
	 */
	private void addUserInfoPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的userview*/
	    	
Map<String,Object> $userview=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$userview.put("userview", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds "etraincert" and "trainlist", both marked "true".
	 */
	private void addTrainPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的etraincert*/
	    	
Map<String,Object> $etraincert=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$etraincert.put("etraincert", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的trainlist*/
	    	
Map<String,Object> $trainlist=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$trainlist.put("trainlist", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds the single "qacenter" page, marked "true".
	 */
	private void addQaPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的qacenter*/
	    	
Map<String,Object> $qacenter=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$qacenter.put("qacenter", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds the single "me" page, marked "true".
	 */
	private void addPblPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的me*/
	    	
Map<String,Object> $me=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$me.put("me", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds four appsetting pages, all marked "true", in the order aboutUs, changeLanguage,
	 * historyVersion, appsetting.
	 */
	private void addAppSettingPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的aboutUs*/
	    	
Map<String,Object> $aboutUs=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$aboutUs.put("aboutUs", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的changeLanguage*/
	    	
Map<String,Object> $changeLanguage=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$changeLanguage.put("changeLanguage", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的historyVersion*/
	    	
Map<String,Object> $historyVersion=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$historyVersion.put("historyVersion", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的appsetting*/
	    	
Map<String,Object> $appsetting=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$appsetting.put("appsetting", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds "test" and "course", both "true". This "test" is independent of the "test" under
	 * ele-resources-activity, which is "false".
	 */
	private void addBusinessCoursePages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的test*/
	    	
Map<String,Object> $test=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$test.put("test", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的course*/
	    	
Map<String,Object> $course=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$course.put("course", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds "actList" and "actDetail", both marked "true".
	 */
	private void addActivityPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的actList*/
	    	
Map<String,Object> $actList=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$actList.put("actList", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的actDetail*/
	    	
Map<String,Object> $actDetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$actDetail.put("actDetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds "taskdetail" and "tasklist", both marked "false", so no page of this component allows
	 * guests.
	 */
	private void addCompulsoryLearningPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的taskdetail*/
	    	
Map<String,Object> $taskdetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$taskdetail.put("taskdetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       	    
	    	
	    /*写入本地的tasklist*/
	    	
Map<String,Object> $tasklist=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$tasklist.put("tasklist", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds six uc_component pages, all marked "true", in the order logout, setup_password,
	 * bind_mobile, login, third_login_success, register.
	 */
	private void addUcComponentPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的logout*/
	    	
Map<String,Object> $logout=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$logout.put("logout", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的setup_password*/
	    	
Map<String,Object> $setup_password=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$setup_password.put("setup_password", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的bind_mobile*/
	    	
Map<String,Object> $bind_mobile=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$bind_mobile.put("bind_mobile", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的login*/
	    	
Map<String,Object> $login=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$login.put("login", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的third_login_success*/
	    	
Map<String,Object> $third_login_success=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$third_login_success.put("third_login_success", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的register*/
	    	
Map<String,Object> $register=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$register.put("register", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	private void addRnNewsPages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的newsDetail*/
	    	
Map<String,Object> $newsDetail=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$newsDetail.put("newsDetail", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的newsTopic*/
	    	
Map<String,Object> $newsTopic=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$newsTopic.put("newsTopic", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的newsHomePage*/
	    	
Map<String,Object> $newsHomePage=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$newsHomePage.put("newsHomePage", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}

	/**
	 * Adds five ele-note pages. Four are "false" and only "test" is "true".
	 */
	private void addEleNotePages(Map<String,Object> map) {
       Stack<Object> stack = new Stack<Object>();
       
       stack.push(map);

       	    
	    /*写入本地的edit_note*/
	    	
Map<String,Object> $edit_note=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$edit_note.put("edit_note", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       	    
	    	
	    /*写入本地的add_note*/
	    	
Map<String,Object> $add_note=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$add_note.put("add_note", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       	    
	    	
	    /*写入本地的test*/
	    	
Map<String,Object> $test=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$test.put("test", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "true");
stack.pop();

       	    
	    	
	    /*写入本地的my_note*/
	    	
Map<String,Object> $my_note=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$my_note.put("my_note", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       	    
	    	
	    /*写入本地的my_note_book*/
	    	
Map<String,Object> $my_note_book=(Map<String,Object>)stack.peek();

stack.push(new LinkedHashMap<String,Object>(1));
$my_note_book.put("my_note_book", stack.peek());
((Map<String,Object>)stack.peek()).put("_allow_guest", "false");
stack.pop();

       
Map<String,Object> $nil=(Map<String,Object>)stack.peek();

	}



}
