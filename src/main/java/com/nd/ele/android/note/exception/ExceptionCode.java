/*
 * Holds a server error code constant; no instances can be made.
 */
package com.nd.ele.android.note.exception;

/**
 * 封装一些暂时无法提供的Code
 */
public class ExceptionCode {
	private ExceptionCode() {
	}

	public static final String CENSOR_WORD_ERROR = "SDKCENSOR/CONTAIN_HARMONY_WORD";

}
