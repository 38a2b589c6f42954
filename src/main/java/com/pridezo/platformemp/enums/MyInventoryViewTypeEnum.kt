/*
 * Codes which inventory view is shown: own stock list, search results, or material-request list.
 */
package com.pridezo.platformemp.enums

enum class MyInventoryViewTypeEnum (var code: Int, var str: String){

    LIST(1," 我的库存列表"),
    SEARCH_LIST(2, "搜索列表"),
    APPLY_MATERIAL_LIST(3, "申领物料列表"),

}
