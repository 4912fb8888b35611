package com.garrilix.common.event

/**
 * Alipay's answer to an authorisation: the Alipay user id, open id and auth code, with the identity
 * info when Alipay gives one.
 */
class AuthEvent {
    var userId: String? = null
    var alipayOpenId: String? = null
    var authCode: String? = null
    var identityInfo: String? = null
}
