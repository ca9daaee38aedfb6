// Stand-in for the analytics SDK, which no registry serves: it builds the hits that EasyTracker logs.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Builds the fields of one analytics hit. */
public class MapBuilder {
	private final Map<String, String> fields = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(fields);
	}
}
