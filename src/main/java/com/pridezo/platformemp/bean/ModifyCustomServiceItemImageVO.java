/*
 * Three string fields describing an image.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class ModifyCustomServiceItemImageVO implements Serializable {
    public String photoExampleName;
    public String imageSummary;
    public String createTime;

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so an unset field prints as 'null', e.g.
        // photoExampleName='null'.
        return "ModifyCustomServiceItemImageVO{" +
                "photoExampleName='" + photoExampleName + '\'' +
                ", imageSummary='" + imageSummary + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
