/*
 * Splits a header-style string such as "text/html; charset=utf-8" into a trimmed main value and an
 * ordered map of parameters. The constructor is private, so parse is the only way to build an
 * instance, and the getters then hand out the parsed parts.
 */
package app.header;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderValue {
	
	public static final String EMPTY = "";
	
	/**
	 * The part before the first ';', trimmed.
	 */
	private String value;

	/**
	 * The key=value parameters after the first ';', with surrounding quotes
	 * removed from the values.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	private HeaderValue() {}
	
	public static HeaderValue parse(String rawMimeType) {
		HeaderValue mimeType = new HeaderValue();
		// A string with no ';' gives a single element, so the parameter map stays empty.
		String[] array = rawMimeType.split(";");
		mimeType.value = array[0].trim();
		for (int i = 1; i < array.length; i++) {
			// A limit of 2 keeps any later '=' inside the value. A parameter without '=' maps to
			// EMPTY. A repeated key keeps its last value at its first position in the map.
			String[] keys = array[i].split("=", 2);
			String key = keys[0].trim();
			String value = EMPTY;
			if (keys.length > 1) {
				value = keys[1].trim();
				// Matching outer quotes are removed, so charset="utf-8" stores utf-8.
				if ((value.startsWith("\"") && value.endsWith("\"") && value.length() > 1)
						|| (value.startsWith("'") && value.endsWith("'") && value.length() > 2)) {
					value = value.substring(1, value.length() - 1);
				}
			}
			mimeType.params.put(key, value);
		}
		return mimeType;
	}

	public String getValue() {
		return value;
	}
	
	public Map<String, String> getParams() {
		return params;
	}
	
}
