/*
 * Second Volley JSON response listener that likewise discards each response.
 */
package com.altetro.wealth.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class PlaceholderJsonListenerB implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
    }
}
