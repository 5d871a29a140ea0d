/*
 * Base for observable, serializable binding models; each subclass fills its fields from a JSON
 * object.
 */
package com.seldarel.xtlib_base.base;

import android.databinding.BaseObservable;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class XTBaseModel extends BaseObservable implements Serializable {
    public abstract void parseJson(JSONObject json);
}
