/*
 * Worker entry for a selectable list, built from a name and, optionally, an initial selection
 * state.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * 描述：个人信息实体（分销平台）
 */
public class DistributionMasterBean extends SelectedBean implements Serializable {

	/**
	 * Passes the flag to the setSelected inherited from SelectedBean; the one-argument constructor
	 * skips that call.
	 */
	public DistributionMasterBean(String workerName, boolean isSelected) {
		this.workerName = workerName;
		setSelected(isSelected);
	}

	public DistributionMasterBean(String workerName) {
		this.workerName = workerName;
	}

	/**
	 * approvalNote : aa
	 * workerType : 师傅
	 * approvalStatus : 0
	 * workerId : 824
	 * approvalStatusName : 待审核
	 */

	public String approvalNote;
	public String workerType;
	/**
	 * approvalStatus and workerId are primitive ints, so they read 0 when the incoming data leaves
	 * them out.
	 */
	public int approvalStatus;
	public int workerId;
	public String workerName;
	public String workerPhone;
	public String approvalStatusName;
	public String workerHeadImageUrl;//师傅头像地址
}
