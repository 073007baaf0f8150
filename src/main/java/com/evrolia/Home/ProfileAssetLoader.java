/*
 * Reads the asset profiles.json as UTF-8 text and maps each entry of its top-level JSON array onto
 * a Profile with Gson. readAssetText returns null when the asset cannot be opened or read.
 * loadProfiles returns null on any exception, including JSONArray rejecting that null text.
 * Callers must therefore handle null rather than an empty list.
 */
package com.evrolia.Home;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProfileAssetLoader {
    private static String readAssetText(Context context, String path) {
        try {
            AssetManager assets = context.getAssets();
            Log.d("Utils", "path " + path);
            InputStream stream = assets.open(path);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static List<Profile> loadProfiles(Context context) {
        try {
            Gson gson = new GsonBuilder().create();
            JSONArray array = new JSONArray(readAssetText(context, "profiles.json"));
            List<Profile> profiles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString hands back the element as JSON text, which Gson then parses into a
                // fresh Profile.
                String profileJsonObj = array.getString(i);
                Profile profile = gson.fromJson(profileJsonObj, Profile.class);
                profiles.add(profile);
            }
            return profiles;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
