/*
 * Stand-in for the SDK framework's parameter container (the framework is not served by any
 * registry): named int and string values, in the order they were put.
 */
package com.hjr.sdkkit.framework.mw.entity;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsContainer {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	/**
	 * The values as a plug-in gets them, each under its own type.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof Integer) {
				bundle.putInt(entry.getKey(), (Integer) entry.getValue());
			} else {
				bundle.putString(entry.getKey(), (String) entry.getValue());
			}
		}
		return bundle;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
