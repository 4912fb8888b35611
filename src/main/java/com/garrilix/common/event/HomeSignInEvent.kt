package com.garrilix.common.event

/** A reward video started by the home cash-out popup was watched; position is the page's key (EventKeys.SIGN_IN). */
class HomeSignInEvent(val position: Int)
