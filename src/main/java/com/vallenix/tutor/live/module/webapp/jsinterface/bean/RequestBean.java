/*
 * Performs a request from the web page and reports the outcome as JSON through ResponseCallback. A
 * url whose protocol starts with "file" is read from disk, but only inside the web app cache
 * directories. Any other url goes through the shared OkHttp client, using headers from a flat
 * name/value list and a text or binary body. Success yields ResponseData: the status, the
 * flattened headers, and the body as text or bytes according to responseType. Failure yields
 * FailureData with an error string. The I/O blocks, hence the worker-thread marks.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.support.annotation.WorkerThread;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.client.HttpMethod;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ApiClient2;
import unnamed.CacheDirectories;
import unnamed.IoUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.StrUtils;

public class RequestBean extends LiveBaseBean {

	private static final String PROTOCOL_FILE = "file";

	private static final String DEFAULT_CONTENT_TYPE = "application/json";
	private static final String RESPONSE_TYPE_TEXT = "text";
	private static final String RESPONSE_TYPE_ARRAY_BUFFER = "arraybuffer";

	private String url;
	/**
	 * Defaults when the page omits them: a GET request with a text response.
	 */
	private String method = HttpMethod.GET.getMethodName();
	/**
	 * Alternates names and values, e.g. ["contentType","text/plain","X-A","1"].
	 */
	private List<String> headers;
	private DataWrapper data;
	private String responseType = RESPONSE_TYPE_TEXT;

	/**
	 * Returns the entry after the last "contentType" entry, e.g. "text/plain" in the list above.
	 * Falls back to application/json when there is no such entry or nothing follows it.
	 */
	private String getContentType() {
		if (!ListUtils.isEmpty(headers)) {
			int index = headers.lastIndexOf("contentType");
			if (index != -1 && index + 1 < headers.size()) {
				return headers.get(index + 1);
			}
		}
		return DEFAULT_CONTENT_TYPE;
	}

	@WorkerThread
	public void handleRequest(ResponseCallback callback) {
		URL urlObj = null;

		try {
			urlObj = new URL(this.url);
			// to handle file protocol.
			if (urlObj.getProtocol().startsWith(PROTOCOL_FILE)) {
				executeFileRequest(urlObj.getPath(), callback);
				return;
			}

			executeHttpRequest(callback);
		} catch (MalformedURLException e) {
			Logger2.errorWithThrowable("handleRequest", e);
			// A url that cannot be parsed is reported as a failure with no response and the
			// exception's text as the error.
			onFailure(null, e, callback);
		}
	}

	@WorkerThread
	private void executeFileRequest(String filePath, ResponseCallback callback) {
		try {
			ResponseData data = ResponseData.createFromFile(filePath);
			if (callback != null && data != null) {
				callback.onResult(null, JsonUtils.toJson(data));
			}
		} catch (IOException e) {
			// A path outside the allowed directories raises FileNotFoundException from
			// createFromFile, so it is reported like any other read error.
			onFailure(null, e, callback);
		}
	}

	@WorkerThread
	private void executeHttpRequest(ResponseCallback callback) {
		Headers.Builder headerBuilder = new Headers.Builder();
		if (!ListUtils.isEmpty(headers)) {
			// Reads the list two entries at a time as name, value.
			for (int i = 0; i < headers.size(); i += 2) {
				headerBuilder.add(headers.get(i), headers.get(i + 1));
			}
		}

		RequestBody requestBody = null;
		if (data != null) {
			// Text wins when it has content; otherwise the binary part is sent. With no data the
			// body stays null, which is what OkHttp expects for GET.
			if (StrUtils.hasText(data.text)) {
				requestBody = RequestBody.create(
						MediaType.parse(getContentType()), this.data.text);
			} else {
				requestBody = RequestBody.create(
						MediaType.parse(getContentType()), this.data.binary);
			}
		}
		Request request = new Request.Builder().url(url)
				.headers(headerBuilder.build()).method(method, requestBody)
				.build();

		try {
			Response response = ApiClient2.getHttpClient()
					.newCall(request).execute();

			// execute blocks until the response arrives. A non-2xx response goes to onFailure with
			// the response, so the page still gets its status, headers and body.
			if (response != null && response.isSuccessful()) {
				onSuccess(response, callback);
			} else {
				onFailure(response, null, callback);
			}
		} catch (Exception e) {
			// This also catches anything thrown while onSuccess reads the body, turning it into a
			// failure result.
			onFailure(null, e, callback);
		}
	}

	private void onSuccess(Response response, ResponseCallback callback) {
		ResponseData responseData = ResponseData.createFromResponse(response, this);
		if (callback != null) {
			// A null error tells the callback the request succeeded.
			callback.onResult(null, JsonUtils.toJson(responseData));
		}
	}

	private void onFailure(Response response, Exception exception,
							ResponseCallback callback) {
		FailureData failureData = FailureData.createFromResponse(response,
				exception);
		if (callback != null) {
			// The same error string goes both as the first argument and inside the JSON.
			callback.onResult(failureData.error, JsonUtils.toJson(failureData));
		}
	}

	public interface ResponseCallback {
		/**
		 * @param error       on failure, a description of the error; otherwise null.
		 * @param resultValue the JSON-encoded result
		 */
		void onResult(String error, String resultValue);
	}

	static class FailureData extends BaseData {
		private ResponseData response;
		private String error;

		private FailureData() {
		}

		/**
		 * The error starts as response.toString(); when an exception is also given, its text
		 * replaces it. A failed response's body is always read as text.
		 */
		static FailureData createFromResponse(Response response, Exception exception) {
			FailureData responseData = new FailureData();
			if (response != null) {
				responseData.response = ResponseData.createFromResponse(response, null);
				responseData.error = response.toString();
			}
			if (exception != null) {
				responseData.error = exception.toString();
			}
			return responseData;
		}
	}

	static class ResponseData extends BaseData {
		private int status;
		private DataWrapper data;
		private List<String> headers;

		private ResponseData() {}

		/**
		 * Headers are flattened to [name0, value0, name1, value1, ...], and a repeated header name
		 * gives separate pairs. "text" reads the body as a string and "arraybuffer" as bytes, both
		 * ignoring case. Any other responseType closes the body and leaves data null.
		 */
		static ResponseData createFromResponse(Response response, RequestBean requestBean) {
			ResponseData responseData = new ResponseData();
			responseData.status = response.code();

			// transform headers to list
			int headersSize = response.headers().size();
			responseData.headers = new ArrayList<String>();
			Headers headers = response.headers();
			for (int i = 0; i < headersSize; i++) {
				responseData.headers.add(headers.name(i));
				responseData.headers.add(headers.value(i));
			}

			try {
				responseData.data = null;
				if (requestBean != null) {
					if (RESPONSE_TYPE_TEXT.equalsIgnoreCase(requestBean.responseType)) {
						responseData.data = DataWrapper.createFrom(response.body().string(), null);
					} else if (RESPONSE_TYPE_ARRAY_BUFFER.equalsIgnoreCase(requestBean.responseType)) {
						responseData.data = DataWrapper.createFrom(null, response.body().bytes());
					} else {
						response.body().close();
					}
				} else {
					// without a request bean, the body is read as text
					responseData.data = DataWrapper.createFrom(response.body().string(), null);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			return responseData;
		}

		static ResponseData createFromFile(String filePath) throws IOException {
			// Canonicalizing resolves ".." and symlinks before the location check, so
			// "webapp/../x" is judged as "x".
			File file = new File(filePath).getCanonicalFile();
			// Only the unpacked web apps are read: the live ones (external cache and cache "webapp") and the replays'
			// ("replay/<episode>/webapp"); any other path answers as a missing file.
			if (!file.exists() || !(isInside(file, CacheDirectories.subdirOfExternalCache("webapp"))
					|| isInside(file, CacheDirectories.subdirOfCache("webapp"))
					|| isInside(file, CacheDirectories.subdirOfCache("replay")))) {
				throw new FileNotFoundException(filePath);
			}

			ResponseData responseData = new ResponseData();
			// The whole file is read into memory. status stays 0 and headers stay null, since no
			// HTTP exchange takes place.
			responseData.data = DataWrapper.createFrom(null, IoUtils.readBytes(new FileInputStream(file)));

			return responseData;
		}

		private static boolean isInside(File file, File dir) throws IOException {
			// Requires the canonical directory path plus a separator as prefix. The directory
			// itself and siblings do not match: with dir /c/webapp, /c/webapp/a/x passes but
			// /c/webapp2/x does not.
			return file.getPath().startsWith(dir.getCanonicalPath() + File.separator);
		}
	}

	/**
	 * only one of text or binary is set.
	 */
	static class DataWrapper extends BaseData {
		private String text;
		private byte[] binary;

		private DataWrapper() {}

		static DataWrapper createFrom(String textData, byte[] binaryData) {
			DataWrapper data = new DataWrapper();
			if (textData != null) {
				data.text = textData;
			}
			if (binaryData != null) {
				// The bytes are copied, so later changes to the caller's array do not reach the
				// wrapper. When both arguments are null, neither field is set.
				data.binary = Arrays.copyOf(binaryData, binaryData.length);
			}
			return data;
		}
	}
}
