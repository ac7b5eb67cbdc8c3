/*
 * Looks up one string value by name in an XML file bundled in the app's assets, streaming through
 * it with a pull parser until a matching string element turns up. getUrlFromXml opens and parses
 * the asset and turns every failure or miss into an empty string, while findStringValue walks the
 * parser events and stops at the first match.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * assets 中 URL 配置文件读取工具类
 */
public class MetaDataUtil {

    @NonNull
    public static String getUrlFromXml(@NonNull Context context, String key) {
        // Stays null unless a match is found, and both catch blocks leave it null, so the check at
        // the end turns any failure into an empty string.
        String id = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("hihonor/remoteconfig_urls.xml");
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName and getAttributeValue with a null namespace
            // see element and attribute names exactly as written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            id = findStringValue(parser, key);
            inputStream.close();
        } catch (XmlPullParserException e) {
            Log.e("RemoteConfigManager", "Error parsing XML", e);
        } catch (IOException e) {
            Log.e("RemoteConfigManager", "Error reading XML file", e);
        }

        if (id == null) {
            id = "";
        }
        return id;
    }

    @Nullable
    private static String findStringValue(@NonNull XmlPullParser parser, String key)
            throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only elements named string are checked; for example <string name="k">v</string>
            // yields v for key k, and the first match in document order wins.
            if (eventType == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                // Calling equals on key means an element without a name attribute simply fails to
                // match.
                if (key.equals(name)) {
                    return parser.nextText();
                }
            }
            eventType = parser.next();
        }
        return null;
    }

}
