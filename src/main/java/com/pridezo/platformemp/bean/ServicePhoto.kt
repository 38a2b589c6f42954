/*
 * Carries one service item's example image groups, fault description and handling result as
 * Gson-mapped JSON fields, serializable so it can be passed whole. Equality and hashing look only
 * at serviceItemId, so sets and maps collapse entries sharing an item id.
 */
package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServicePhoto(

        /**
         * 案例图片组
         */
        @SerializedName("exampleImageGroupList")
        var exampleImageGroupList: List<ExampleImageGroup>?,

        /**
         * 故障描述
         */
        @SerializedName("faultDesc")
        var faultDesc: String?,

        /**
         * 处理结论
         */
        @SerializedName("handleResult")
        var handleResult: String?,

        @SerializedName("isNeedResult")
        var isNeedResult: Int?,

        /**
         * 服务项id
         */
        @SerializedName("serviceItemId")
        var serviceItemId: Int = 0,

        /**
         * 服务项名称
         */
        @SerializedName("serviceItemName")
        var serviceItemName: String?

) : Serializable {

    // Two photos are equal when they belong to the same service item
    override fun equals(other: Any?): Boolean = when (other) {

        is ServicePhoto -> serviceItemId == other.serviceItemId
        else -> super.equals(other)
    }

    /**
     * Returning the id itself keeps hashing consistent with equals: two photos with serviceItemId
     * 5 both hash to 5, whatever their other fields hold.
     */
    override fun hashCode(): Int = serviceItemId

}
