package com.garrilix.common.bean.walk;

/**
 * List row type 12 (the Wi-Fi tool entry); it carries no data.
 */
public class HomeWifi {
}
