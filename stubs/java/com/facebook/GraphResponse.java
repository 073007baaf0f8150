// Stand-in for the Facebook SDK (a sign-in service that can't run here): the answer of a
// GraphRequest, built locally.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;

    GraphResponse(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + graphObject + "}";
    }
}
