/*
 * A feedback type's name and integer code, plus a list position that defaults to 0.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class FeedbackTypeBean implements Serializable {
	public String feedbackTypeName;
	public int feedbackTypeCode;
	public int index; // 下标
}
