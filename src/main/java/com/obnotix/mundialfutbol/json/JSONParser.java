package com.obnotix.mundialfutbol.json;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches JSON arrays over HTTP and keeps each response in app-private storage under a name
 * derived from its URL.
 */
public class JSONParser {

	Context context;

	public JSONParser(Context c) {
		context = c;
	}

	/**
	 * Drops the host prefix, then every '/', '.', '-' and '|', then re-adds the dot:
	 * "/api/scores.json" becomes "apiscoresjson", then "apiscores.json". Any other "json" in the
	 * path also gains a dot.
	 */
	private String getFilename(String url) {
		return url.replaceAll("http://www.livescores.example", "")
				.replaceAll("[/|.|-]", "").replaceAll("json", ".json");
	}

	/**
	 * Overwrites any earlier copy. Failures are only logged, so callers cannot tell that the cache
	 * was not written.
	 */
	public void writeTempFile(String filename, String file) {
		
		try {
			FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			outputStream.write(file.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" if the file cannot be opened. A read error keeps whatever was read so far. The
	 * bytes are decoded once, with the default charset.
	 */
	public String getTempFile(String filename) {

		ByteArrayOutputStream fileContent = new ByteArrayOutputStream();

		try {
			FileInputStream inputStream = context.openFileInput(filename);

			int n;

			byte[] buffer = new byte[1024];
			while ((n = inputStream.read(buffer)) != -1) {
				fileContent.write(buffer, 0, n);
			}
			inputStream.close();

		} catch (Exception e) {

		}

		return fileContent.toString();
	}

	public String getFileifExist(String filename) {

		File file = context.getFileStreamPath(filename);
		if (file.exists()) {
			return getTempFile(filename);
		} else {
			return "";
		}

	}

	/**
	 * The update feed ("apiupdate1.json", after its host when that is not the main one) never
	 * counts as cached, so that URL is always downloaded.
	 */
	public boolean existeCache(String url) {

		boolean existe = false;

		String filename = getFilename(url);

		if (!filename.equals("") && !filename.endsWith("apiupdate1.json")) {
			File file = context.getFileStreamPath(filename);

			// A copy saved no more than 3600 ms ago serves without a new request.
			if (file.length() >= 10 && System.currentTimeMillis() - file.lastModified() <= 3600) {
				existe = file.exists();
			}
		}

		return existe;
	}

	public JSONArray getJSONFromUrl(String url) {

		String result = getStringFromUrl(url);
		JSONArray jsonArray;

		// try parse the string to a JSON array
		try {
			jsonArray = new JSONArray(result);
		} catch (JSONException e) {			
			// Empty or unparsable text yields an empty array, never null.
			jsonArray = new JSONArray();
		}
		return jsonArray;
	}

	/**
	 * The body of url, downloaded and saved, or the saved copy; "" when neither can be had.
	 */
	public String getStringFromUrl(String url) {

		InputStream is = null;
		String result = "";

		// download, or read the cached copy
		try {

			// No usable cache: the body is read as ISO-8859-1, line breaks are normalised to "\n",
			// and the result is saved before parsing.
			if (!existeCache(url)) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);

				HttpResponse response = httpclient.execute(httpget);
				// An error answer is a failed request: the saved copy stays and serves.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
					throw new IOException(response.getStatusLine().toString());
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);

				StringBuilder sb = new StringBuilder();

				String line = null;

				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");
				}

				is.close();
				result = sb.toString();

				writeTempFile(getFilename(url), result);

			} else {
				result = getTempFile(getFilename(url));
			}

		} catch (ClientProtocolException e) {			
			// On a network failure or an error answer, fall back to any saved copy regardless of
			// age, or "" if there is none.
			result = getFileifExist(getFilename(url));
		} catch (IOException e) {			
			result = getFileifExist(getFilename(url));
		}
		return result;
	}
}
