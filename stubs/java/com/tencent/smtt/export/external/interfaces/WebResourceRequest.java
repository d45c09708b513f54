// Stand-in for the Tencent X5 WebResourceRequest: the system android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
