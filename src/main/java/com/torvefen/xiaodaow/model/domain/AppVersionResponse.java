/*
 * Update information for the app and an optional patch. The getters never fail when a part is
 * missing: they fall back to -1 for the version, 0 for the update type, an empty string for text
 * and null for the summary.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.StringUtils;

import java.util.List;

public class AppVersionResponse extends BaseResponse {




    public Version version;
    public Patch   patch;

    public int getVersion() {
        return version != null ? version.versionnum : -1;
    }

    public int getUpdateType() {
        return version != null ? version.mandatory : 0;
    }

    public String getTitle() {
        return version != null ? version.title : "";
    }

    public String getUrl() {
        // Returns versionpath, and not the separate url field of Version.
        return version != null ? version.versionpath : "";
    }

    public String getHash() {
        return version != null ? version.hash : "";
    }

    public List<String> getSummary() {
        return version != null ? version.record : null;
    }

    public String getPatchUrl() {
        // Returns an empty string when the patch is absent or its url is empty. Patch.url is
        // private, but the enclosing class can read it.
        return patch != null && !StringUtils.isEmpty(patch.url) ? patch.url :"";
    }

    public class Version {

        public int mandatory;  //检查更新   0 新版本更新，1强制更新
        public int versionnum;//supervisor更新版本   这个是更新提示的
        public String versionpath;
        public String hash;
        public String title;
        public String url;
        public List<String> record;//新版本更新内容

    }

    public class Patch {

        /**
         * The JSON key patch_version maps to version, and versionpath maps to url.
         */
        @SerializedName("patch_version")
        public int    version;
        @SerializedName("versionpath")
        private String url;
        @SerializedName("hash")
        public String hash;
    }
}
