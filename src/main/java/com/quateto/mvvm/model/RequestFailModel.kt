/*
 * Mutable error holder for a failed request, defaulting to false, zero and empty message.
 */
package com.quateto.mvvm.model

data class RequestFailModel(
    var serverError: Boolean = false,
    var errCode: Int = 0,
    var errMsg: String = "" // 错误信息
)
