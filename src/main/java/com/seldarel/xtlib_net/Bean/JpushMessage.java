/*
 * Holds a push notification's title, content and link fields, and fills the link fields from a
 * JSON string. jsonData copies link_url, link_app_page, link_type and link_extras only when the
 * key is present and not null, so values set earlier survive for absent keys. When link_type is
 * "3", link_extras is parsed into an XTSocketPayCodeModel, which becomes extras. Any other type
 * leaves extras as it was. Title and content change only through their setters.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_net.Model.XTSocketPayCodeModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessage implements Serializable {

    private String title;
    private String content;
    private String link_url;
    private String link_app_page;
    private String link_type;
    private String link_extras;
    /**
     * Typed as Object because jsonData stores an XTSocketPayCodeModel here for link type "3", so
     * callers must check the type before casting.
     */
    private Object extras;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_app_page() {
        return link_app_page;
    }

    public void setLink_app_page(String link_app_page) {
        this.link_app_page = link_app_page;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    /**
     * A JSONException, for example from a string that is not a JSON object, is caught and ignored.
     * Fields assigned before it stay set and the rest keep their previous values.
     */
    public void jsonData(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.isNull("link_url")) {
                link_url = jsonObject.getString("link_url");
            }
            if (!jsonObject.isNull("link_app_page")) {
                link_app_page = jsonObject.getString("link_app_page");
            }
            if (!jsonObject.isNull("link_type")) {
                link_type = jsonObject.getString("link_type");
            }
            if (!jsonObject.isNull("link_extras")) {
                link_extras = jsonObject.getString("link_extras");
            }

            // link type "3" carries a pay code payload in link_extras
            if (StringUtils.isNotEmpty(link_type) && link_type.equals("3")) {
                // link_extras was read from this same JSON just above, so the pay code model
                // parses this message's extras before replacing extras.
                XTSocketPayCodeModel model = new XTSocketPayCodeModel();
                model.parseJsonString(link_extras);
                setExtras(model);
            }
        } catch (JSONException e) {
        }
    }

    public String getLink_extras() {
        return link_extras;
    }

    public void setLink_extras(String link_extras) {
        this.link_extras = link_extras;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }
}
