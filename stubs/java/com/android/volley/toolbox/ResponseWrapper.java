// Stand-in for ResponseWrapper of the app's modified volley (an add-on no registry serves): the
// marker type of the response classes that JsonDataRequest and UploadFileTask parse from JSON.
package com.android.volley.toolbox;

public interface ResponseWrapper {
}
