/*
 * Forwards each call unchanged to com.dalravan.common.util.Analytics, so both classes produce the
 * same log lines, and neither keeps any state.
 */
package com.dalravan.core.tools;

import java.util.Map;

/**
 * The same hits as com.dalravan.common.util.Analytics, under the names the fragments call.
 */
public class Analytics {

    public static void startTracking() { com.dalravan.common.util.Analytics.init(); }

    public static void trackScreen(String name) { com.dalravan.common.util.Analytics.trackScreen(name); }

    public static void trackEvent(Map<String, String> event, String type) { com.dalravan.common.util.Analytics.trackContent(event, type); }
}
