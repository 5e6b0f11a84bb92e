package com.obnotix.mundialfutbol.json;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like JSONParser, with the same download, cache and fallback, for a body that is one JSON object.
 */
public class JSONParserLiga {

	JSONParser parser;

	public JSONParserLiga(Context c) {
		parser = new JSONParser(c);
	}

	/**
	 * Empty or unparsable text yields an empty object, never null.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			return new JSONObject(parser.getStringFromUrl(url));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
