package com.elvalia.deeplinklib;

import android.net.Uri;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

import java.util.HashMap;
import java.util.Map;

import app.deeplink.handlers.DeepLinkHandler;
import app.deeplink.handlers.DeepLinkHandlerRegistry;

/**
 * Turns a deep link URI into the DeepLinkResult of its handler: the last path segment gives the
 * DeepLinkType (UNDEFINED when no type has that name), the query parameters go along with it.
 */
public final class LyrebirdDeepLink {

    private static LyrebirdDeepLink instance;

    private final DeepLinkHandlerRegistry registry = new DeepLinkHandlerRegistry();

    private LyrebirdDeepLink() {
    }

    /**
     * Synchronized so two threads asking first at the same time cannot each build an instance,
     * each with a registry of its own.
     */
    public static synchronized LyrebirdDeepLink getInstance() {
        if (instance == null) {
            instance = new LyrebirdDeepLink();
        }
        return instance;
    }

    /**
     * Returns null for a null url and for a link that no handler takes (an unknown type among
     * them).
     */
    public DeepLinkResult parseDeepLink(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);

        DeepLinkType type = DeepLinkType.UNDEFINED;
        // Null when the URI has no path; a name compared with null never matches, so the type
        // stays UNDEFINED.
        String typeName = uri.getLastPathSegment();
        for (DeepLinkType deepLinkType : DeepLinkType.all()) {
            if (deepLinkType.getDeepLinkTypeName().equals(typeName)) {
                type = deepLinkType;
                break;
            }
        }

        Map<String, String> parameters = new HashMap<>();
        // getQueryParameterNames throws for an opaque URI such as "mailto:x", so such links go on
        // with no parameters.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                // Only the first value of a repeated key is kept: "?a=1&a=2" gives a = "1".
                parameters.put(key, uri.getQueryParameter(key));
            }
        }

        DeepLinkObject deepLinkObject = new DeepLinkObject(type, parameters);
        DeepLinkHandler handler = registry.findHandler(deepLinkObject);
        return handler == null ? null : handler.resolve(deepLinkObject);
    }
}
