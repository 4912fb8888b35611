package com.garrilix.common.event

/** A reward video started by the newcomer sign-in popup was watched; key is EventKeys.ANSWER_HOME_SIGN_IN. */
class SignInEvent(val key: Int)
