/*
 * HTTP helpers for one server: submitSuggestions posts text as a form field and returns the HTTP
 * status, while updata and updataAd send a GET whose query carries edit and an ad flag and return
 * the trimmed body. Both GET methods share readAll to read the response. Every method catches its
 * own exceptions, so callers get status 0 or an empty string on failure instead of an exception.
 */
package functions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class interNet {
	public boolean isConnectingToInternet() {
		return true;

	}

	public int submitSuggestions(String str) {
		int statusCode = 0;
		String urlStr = "http://poetry.example/sugg.php";
		// The client's connection manager is shut down in finally, whether the post worked or not.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {

			// Angle brackets become '|' and newlines "<br />" before the text is form-encoded as
			// UTF-8 under the key "sugg".
			str = str.replaceAll("<", "|");
			str = str.replaceAll(">", "|");
			str = str.replaceAll("\n", "<br />");

			HttpPost hp = new HttpPost(urlStr);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sugg", str));
			hp.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpResponse hr = httpClient.execute(hp);

			// Stays 0 if building or sending the request throws.
			statusCode = hr.getStatusLine().getStatusCode();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return statusCode;
	}

	public String updata(String edit) {
		String s = "";
		try {
			// edit goes into the query string as given; ad=0 here and ad=1 in updataAd is the only
			// difference between the two methods.
			URL url = new URL("http://poetry.example/updata.php?et=" + edit
					+ "&ad=0");

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			s = readAll(conn).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;

	}

	public String updataAd(String edit) {
		String s = "";
		try {
			URL url = new URL("http://poetry.example/updata.php?et=" + edit
					+ "&ad=1");

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			s = readAll(conn).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;

	}

	// Reads the whole response, 1024 bytes at a time, then closes the stream; the connection
	// is closed even when the read fails.
	private String readAll(HttpURLConnection conn) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			in.close();
			// Decodes the bytes with the platform default charset.
			return out.toString();
		} finally {
			conn.disconnect();
		}
	}
}
