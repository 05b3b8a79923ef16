/*
 * Holds quick replies in display order. exchange moves one entry to a new index, resort copies
 * each list index into that entry's order, and isExist looks for an entry with the same text.
 */
package com.nd.module_im.im.bean;

import java.util.ArrayList;

/**
 * 表示一个快捷回复列表的实体对象
 */
public class QuickReplyList extends ArrayList<QuickReply> {

	private static final long serialVersionUID = 1L;

	public QuickReplyList() {
		super();
	}

	/**
	 * 交换两个回复的位置
	 * @param srcPostion 原回复位置
	 * @param destPosition 目标的回复位置
	 * @return 成功返回true <br>
	 *  srcPostion或destPosition不小于列表大小，或两者一正一负时返回false
	 */
	public boolean exchange(int srcPostion, int destPosition) {
		int size = size();
		if(size <= srcPostion || size <= destPosition 
				|| srcPostion * destPosition < 0) {
			return false;
		}
		QuickReply temp = get(srcPostion);
		// The entry is removed before it is inserted, so destPosition indexes the shortened list:
		// [A,B,C] with exchange(0,2) gives [B,C,A].
		remove(srcPostion);
		add(destPosition, temp);
		return true;
	}

	/** 
	 * 重新排序。(按存储在list中的位置排序) <br/>
	 */
	public void resort() {
		int size = size();
		for (int i=0; i<size; i++) {
			get(i).setOrder(i);
		}
	}
	
	public boolean isExist(String text) {
		for (QuickReply quickReply : this) {
			if (quickReply.getText().equals(text)) {
				return true;
			}
		}
		return false;
		
	}
}
