package com.pridezo.platformemp.bean;

import java.io.Serializable;

/**
 * Integer rather than int so that null can mean there is nothing awaiting review.
 */
public class UnfinishedCertifiedInfo implements Serializable {

    /**
     *  待审核 1 ，审核中 2 ，审核失败 3  ，无待审核 null
     */
    public Integer approvalStatus;

    /**
     *　审核失败原因
     */
    public String approvalNote;
}
