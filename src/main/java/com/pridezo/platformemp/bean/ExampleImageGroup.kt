package com.pridezo.platformemp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *# @ExampleImageGroup
 *@description: 施工样图实体类
 * 包具体的样例列表的实体类名
 *
 */
data class ExampleImageGroup(
        @SerializedName("exampleImageExplain")
        var exampleImageExplain: String = "",

        @SerializedName("exampleImageName")
        var exampleImageName: String = "",

        @SerializedName("exampleImageUrl")
        var exampleImageUrl: String = "",

        @SerializedName("groupIndex")
        var groupIndex: Int = 0,

        @SerializedName("serviceItemPhotoList")
        var serviceItemPhotoList: MutableList<ServiceItemPhoto>?

) : Serializable
